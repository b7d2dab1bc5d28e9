/*
 * Popup window built around a caller-supplied view and size, made focusable, closable by an
 * outside touch, and shown over a semi-transparent black background.
 */
package com.ss.wisdom.UI;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 分类窗口
 */
@SuppressLint("ViewConstructor")
public class ClassifyPopupWindow extends PopupWindow {


    public ClassifyPopupWindow(View contentView, int width, int height) {
        setContentView(contentView);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        // update applies the focus and outside-touch settings to a window that may already be
        // showing.
        update();
        ColorDrawable dw = new ColorDrawable(
                Color.parseColor("#55000000"));
        // A background drawable must be set for outside touches to dismiss the popup on older
        // Android versions.
        setBackgroundDrawable(dw);
    }
}
