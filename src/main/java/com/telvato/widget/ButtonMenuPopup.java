/*
 * Builds a full-width popup, sized to its content, from an inflated bottom-bar layout, and keeps
 * its LinearLayout container, listener and title in package-private fields that same-package
 * helpers read. The constructor sets size, focus, animation and a transparent background, then
 * creates one ButtonMenuClickListener bound to this popup. That listener reads listener on each
 * click and calls dismiss. setTitle only stores the string in title.
 */
package com.telvato.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.telvato.R;

/**
 * <h3>带按钮的菜单</h3>
 *
 */
public final class ButtonMenuPopup extends PopupWindow {
    private View             contentView; // 菜单视图
    LinearLayout             container; // 按钮容器
    ButtonMenuListener       listener; // 监听器
    String                   title; // 菜单的标题

    ButtonMenuClickListener    buttonListener; // 按钮点击监听器

    /** 构造函数 */
    public ButtonMenuPopup(Activity activity) {
        super(activity);
        // 创建视图
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means the root layout's own layout_* attributes are not
        // applied; the window size set below decides the size instead.
        contentView = inflater.inflate(R.layout.layout_bottom_bar, null);

        // 容器
        container = (LinearLayout) contentView.findViewById(R.id.ll_view_content);

        // 设置View
        this.setContentView(contentView);
        contentView.setFocusable(true); // 设置view能够接听事件
        contentView.setFocusableInTouchMode(true); // 使view获得焦点
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT); // 设置弹出窗口的宽
        activity.getResources();
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置弹出窗口的高
        this.setFocusable(true); // 设置弹出窗口可获得焦点
        // With outside touches off, taps beyond the window are not treated as a reason to close
        // it.
        this.setOutsideTouchable(false); // 外部 touch
        this.setAnimationStyle(R.style.popup_animation); // 动画风格

        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);

        // 建立按钮监听
        buttonListener = new ButtonMenuClickListener(this);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public final void setTitle(String title) {
        this.title = title;
    }
}
