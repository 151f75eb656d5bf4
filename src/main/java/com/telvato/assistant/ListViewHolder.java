/*
 * Holds the device-list header: a NoScrollListView plus the header's title, subtitle and arrow
 * views and the header area.
 */
package com.telvato.assistant;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvato.R;
import com.telvato.widget.NoScrollListView;

public final class ListViewHolder extends BaseViewHolder {

    NoScrollListView listView;

    TextView headerTitle;

    TextView subtitle;

    ImageView arrowView;

    RelativeLayout headerLayout;

    public ListViewHolder(View itemView) {
        super(itemView);
        // RecyclerAdapter sets this list's adapter once per header item.
        listView = (NoScrollListView) itemView.findViewById(R.id.change_role_list);
        headerTitle = (TextView) itemView.findViewById(R.id.name);
        subtitle = (TextView) itemView.findViewById(R.id.sub_title);
        // The arrow image is found under the avatar id in this layout.
        arrowView = (ImageView) itemView.findViewById(R.id.avatar);
        headerLayout = (RelativeLayout) itemView.findViewById(R.id.change_role_header);
    }
}
