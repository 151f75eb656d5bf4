/*
 * Resets the assistant screen's input area on each touch: hides the keyboard and headerView, hides
 * emojiButton, puts back the emoji toggle's default selector drawable and shows the rl_btn_parent
 * row, then returns false so the event is not consumed and the touched view still handles it.
 */
package com.telvato.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.telvato.R;

/*package*/ final class AssistantTouchListener implements View.OnTouchListener
{
	/*package*/ final AssistantActivity activity;

	AssistantTouchListener(final AssistantActivity activity)
	{
		this.activity = activity;
	}

	public final boolean onTouch(final View v, final MotionEvent event)
	{
		AssistantActivity.hideKeyboard(activity);
		if (activity.headerView.getVisibility() == View.VISIBLE)
		{
			activity.headerView.setVisibility(View.GONE);
		}
		activity.emojiButton.setVisibility(View.GONE);
		final ImageView emojiIcon = (ImageView) activity.findViewById(R.id.iv_chatting_set_emoji);
		emojiIcon.setImageResource(R.drawable.selector_chatting_set_emoji);
		activity.findViewById(R.id.rl_btn_parent).setVisibility(View.VISIBLE);
		return false;
	}
}
