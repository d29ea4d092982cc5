/*
 * Base for the app's hint dialogs, giving each one message, one confirm button and two callbacks.
 */
package com.fensazo.bookkeeping.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.fensazo.bookkeeping.R;

/**
 * A message with a confirm button: confirming calls enSure, closing the dialog calls onDismiss.
 */
class HintDialog extends Dialog {

    HintDialog(Context context, String text, Runnable enSure, Runnable onDismiss) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_hint);
        ((TextView) findViewById(R.id.hint_text)).setText(text);
        // Confirming also dismisses the dialog, so onDismiss runs as well as enSure.
        findViewById(R.id.hint_ok).setOnClickListener(v -> {
            dismiss();
            enSure.run();
        });
        setOnDismissListener(dialog -> onDismiss.run());
    }
}
