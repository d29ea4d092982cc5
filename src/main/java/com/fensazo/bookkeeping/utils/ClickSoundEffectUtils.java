/*
 * Plays the system key-click effect when the app's sound switch allows it. It uses one
 * AudioManager held by a lazily created singleton.
 */
package com.fensazo.bookkeeping.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * The click sound of the buttons, played while the sound switch is on.
 */
public class ClickSoundEffectUtils {

    private static ClickSoundEffectUtils sInstance;
    private final AudioManager audioManager;

    private ClickSoundEffectUtils(Context context) {
        // The application context is used, so the singleton never holds on to the screen that
        // first asked for it.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized ClickSoundEffectUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ClickSoundEffectUtils(context);
        }
        return sInstance;
    }

    public void PlayClick() {
        if (SharedPreferenceUtils.getInstance().getSoundSwitch()) {
            audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
    }
}
