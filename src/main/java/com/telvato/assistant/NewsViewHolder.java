/*
 * News row holder that adds the tappable container, picture, avatar and text views to the
 * inherited time label.
 */
package com.telvato.assistant;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvato.R;

/**
 * 新闻信息ViewHolder
 */
public final class NewsViewHolder extends TimeViewHolder {

    RelativeLayout container;

    ImageView imageView;

    ImageView avatarView;

    TextView titleView;

    TextView descView;

    TextView nameView;

    public NewsViewHolder(View itemView) {
        super(itemView);
        avatarView = (ImageView) itemView.findViewById(R.id.avatar_img);
        container = (RelativeLayout) itemView.findViewById(R.id.container_news);
        // descView is bound to textTop and titleView to textBottom, so the description sits in the
        // view with the top id.
        descView = (TextView) itemView.findViewById(R.id.textTop);
        imageView = (ImageView) itemView.findViewById(R.id.image_news);
        titleView = (TextView) itemView.findViewById(R.id.textBottom);
        nameView = (TextView) itemView.findViewById(R.id.name_news);
    }
}
