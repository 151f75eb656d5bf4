/*
 * Builds a full-width bottom popup of tag buttons. The constructor inflates the layout, keeps its
 * LinearLayout container, sets size, focus, animation and a transparent background, and creates
 * one TagClickListener. The cancel view and every later button share that listener. addButton tags
 * a view and appends it to the container. Clicking the view sends its tag to the TagSelectListener
 * and closes the popup.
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
public final class TagPopupWindow extends PopupWindow {
    private View             contentView; // 菜单视图
    LinearLayout             container; // 按钮容器
    TagSelectListener        listener; // 监听器
    String                   title; // 菜单的标题

    TagClickListener            clickListener; // 按钮点击监听器

    /** 构造函数 */
    public TagPopupWindow(Activity activity) {
        super(activity);
        // 创建视图
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_history_bottom_bar, null);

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
        this.setOutsideTouchable(false); // 外部 touch
        this.setAnimationStyle(R.style.popup_animation); // 动画风格

        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);

        // 建立按钮监听
        clickListener = new TagClickListener(this);

        // The cancel view goes through the same listener, so it reports its own tag, or null if it
        // has none, before dismissing.
        contentView.findViewById(R.id.tv_cancle).setOnClickListener(clickListener);
    }

    /**
     * 增加按钮
     *
     * @param view
     * @param tag
     */
    public final void addButton(View view, String tag) {
        // A null view or tag is skipped, so every added button carries a String tag for the
        // listener.
        if (view == null || tag == null) {
            return;
        }

        view.setTag(tag);
        view.setOnClickListener(clickListener); // 建立按钮监听
        // Orientation is set to horizontal on each add, so buttons line up side by side whatever
        // the layout declares.
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.addView(view);
    }

    /**
     * 设置监听器
     *
     * @param listener
     */
    public final void setOnTagSelectListener(TagSelectListener listener) {
        // A null argument is ignored, so once a listener is set this method cannot clear it.
        if (listener != null) {
            this.listener = listener;
        }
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
