/*
 * Row views of one contact, kept in the row's tag so ContactListAdapter can reuse them without
 * another lookup.
 */
package com.telvato.assistant;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 家庭成员列表项
 */
final class ContactListViewHolder {
    ImageView avatarView;

    RelativeLayout adminBadge;

    RelativeLayout selfBadge;

    TextView nameView;

    TextView statusView;

    View sectionHeader;

    TextView sectionTitle;
}
