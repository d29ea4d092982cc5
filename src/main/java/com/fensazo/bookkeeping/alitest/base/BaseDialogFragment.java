/*
 * Base for dialog fragments. It inflates the subclass's layout, passes the view to initView, and
 * sizes the dialog window when the dialog starts.
 */
package com.fensazo.bookkeeping.alitest.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * 对话框基类：子类给出布局、宽度和位置，在 initView 里初始化
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public abstract int getLayoutId();

    /**
     * Used as the window width, in pixels or as a LayoutParams constant. The height is always wrap
     * content.
     */
    public abstract int getWidth();

    public abstract int gravity();

    public abstract void initView(View v);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is sized in onStart, after the dialog exists, so the subclass width and
        // gravity replace the defaults each time it starts.
        Window window = getDialog().getWindow();
        window.setLayout(getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(gravity());
    }
}
