/*
 * Callback that RecyclerAdapter invokes with the clicked view and its adapter position.
 */
package com.telvato.assistant;

import android.view.View;

/**
 * RecyclerView每个item的点击事件
 */
public interface OnItemClickListener {

    void onClick(View view, int position);
}
