/*
 * Header row showing the group id. RecyclerAdapter uses it for any header whose title isn't "two".
 */
package com.telvato.assistant;

import android.view.View;
import android.widget.TextView;

import com.telvato.R;

/**
 * GROUP ID视图
 */
public final class TitleViewHolder extends BaseViewHolder {
    TextView titleView;

    public TitleViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.change_role_item_desc);
    }
}
