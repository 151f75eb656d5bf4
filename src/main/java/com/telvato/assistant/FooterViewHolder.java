/*
 * Holds a footer row's action button and hint area. RecyclerAdapter toggles the hint and wires
 * both to the footer item's callbacks.
 */
package com.telvato.assistant;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.telvato.R;

public final class FooterViewHolder extends RecyclerView.ViewHolder {
    Button actionButton;

    View hintView;
    
    public FooterViewHolder(View itemView) {
        super(itemView);
        actionButton = (Button) itemView.findViewById(R.id.page_footer_btn);
        hintView = itemView.findViewById(R.id.add_more_layout);
    }
}
