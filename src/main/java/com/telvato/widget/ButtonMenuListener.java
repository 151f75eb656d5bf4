package com.telvato.widget;

/**
 * <h3>带按钮的菜单监听器</h3>
 *
 */
public interface ButtonMenuListener {
    /** 项目点击处理 */
    void onClick(String tag);
}
