package com.telvato.assistant;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvato.R;

/**
 * 群成员结构
 */
public final class ContactViewHolder extends RecyclerView.ViewHolder {
    View root;

    ImageView avatarView;

    RelativeLayout adminBadge;

    RelativeLayout selfBadge;

    TextView nameView;

    TextView statusView;

    View sectionHeader;

    TextView sectionTitle;

    /**
     * root is the whole row and takes the click listener. adminBadge (admin_layout) shows for the
     * group owner, and selfBadge (owner_layout) shows for the logged-in user.
     */
    public ContactViewHolder(View itemView) {
        super(itemView);
        root = itemView;
        avatarView = (ImageView) itemView.findViewById(R.id.avatar);
        adminBadge = (RelativeLayout) itemView.findViewById(R.id.admin_layout);
        selfBadge = (RelativeLayout) itemView.findViewById(R.id.owner_layout);
        sectionTitle = (TextView) itemView.findViewById(R.id.header_text);
        sectionHeader = itemView.findViewById(R.id.header_layout);
        nameView = (TextView) itemView.findViewById(R.id.name);
        statusView = (TextView) itemView.findViewById(R.id.status);
    }
}
