package com.telvato.widget;

/**
 * <h3>tag选择监听器</h3>
 *
 */
public interface TagSelectListener {
    /** tag选择处理 */
    void onClick(String tag);
}
