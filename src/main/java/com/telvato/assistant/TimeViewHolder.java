/*
 * Base holder for assistant message rows. It finds the time label that AssistantMessageAdapter
 * shows or hides on every bind.
 */
package com.telvato.assistant;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telvato.R;

public class TimeViewHolder extends RecyclerView.ViewHolder {

    TextView timeView;

    public TimeViewHolder(View itemView) {
        super(itemView);
        timeView = (TextView) itemView.findViewById(R.id.row_message_time);
    }

}
