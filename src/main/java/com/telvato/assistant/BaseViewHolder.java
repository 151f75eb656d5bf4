/*
 * Plain RecyclerView holder that the header holders extend; it adds nothing.
 */
package com.telvato.assistant;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
