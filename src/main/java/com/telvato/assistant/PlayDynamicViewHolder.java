/*
 * Play-dynamic row: the inherited time label plus one text view that AssistantMessageAdapter fills
 * with the sender and media text.
 */
package com.telvato.assistant;

import android.view.View;
import android.widget.TextView;

import com.telvato.R;

/**
 * 玩具播放动态ViewHolder
 */
public final class PlayDynamicViewHolder extends TimeViewHolder {
    TextView contentView;
    
    public PlayDynamicViewHolder(View itemView) {
        super(itemView);
        contentView = (TextView) itemView.findViewById(R.id.msg_action_content_tv);
    }
}
