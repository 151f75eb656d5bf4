/*
 * Switches the assistant input bar between voice mode and keyboard mode, and opens or closes its
 * header, emoji and send panel. It does all of this by setting visibility on views held as
 * AssistantActivity fields. Each click reads the current visibility of those views to pick the
 * next state, so that visibility is the only state it keeps. In keyboard mode a ShowKeyboardTask,
 * posted to the activity handler, opens the soft keyboard.
 */
package com.telvato.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.telvato.R;

final class AssistantClickListener implements View.OnClickListener {
	final AssistantActivity activity;

	AssistantClickListener(AssistantActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {

		switch (view.getId()) {
		// Voice mode hides the keyboard and input bar, swaps this button for the keyboard button,
		// and shows the more button with the voice_normal image.
		case R.id.button_voice: {
			AssistantActivity.hideKeyboard(this.activity);
			this.activity.inputBar.setVisibility(View.GONE);
			view.setVisibility(View.GONE);
			this.activity.keyboardButton.setVisibility(View.VISIBLE);
			this.activity.bottomView.setVisibility(View.VISIBLE);
			this.activity.toolbarView.setVisibility(View.GONE);
			this.activity.moreButton.setVisibility(View.VISIBLE);
			ImageView img = (ImageView) this.activity.moreButton
					.findViewById(R.id.btn_more_img);
			img.setImageResource(R.drawable.voice_normal);

			// An emoji button that is INVISIBLE matches neither branch, so the panel is left as it
			// is.
			if (this.activity.emojiButton.getVisibility() == View.VISIBLE) {
				if (this.activity.headerView.getVisibility() == View.GONE) {
					this.activity.headerView.setVisibility(View.VISIBLE);
				}
				this.activity.sendButton.setVisibility(View.GONE);
			} else if (this.activity.emojiButton.getVisibility() == View.GONE) {
				this.activity.emojiButton.setVisibility(View.VISIBLE);
				this.activity.headerView.setVisibility(View.VISIBLE);
			}
			break;
		}
		case R.id.button_keyboard:
			this.activity.headerView.setVisibility(View.GONE);
			this.activity.emojiButton.setVisibility(View.GONE);
			this.activity.sendButton.setVisibility(View.GONE);
			this.activity.inputBar.setVisibility(View.VISIBLE);
			view.setVisibility(View.GONE);
			this.activity.voiceButton.setVisibility(View.VISIBLE);
			// With empty text the bottom view shows and the toolbar hides; typed text such as "hi"
			// shows the toolbar instead.
			if (TextUtils.isEmpty(this.activity.inputEdit.getEditableText()
					.toString())) {
				this.activity.bottomView.setVisibility(View.VISIBLE);
				this.activity.toolbarView.setVisibility(View.GONE);
			} else {
				this.activity.bottomView.setVisibility(View.GONE);
				this.activity.toolbarView.setVisibility(View.VISIBLE);
			}

			this.activity.moreButton.setVisibility(View.GONE);
			// The task runs 100 ms later on the handler's thread, after this click and the
			// visibility changes above have been applied.
			this.activity.handler.postDelayed(new ShowKeyboardTask(this), 100L);
			break;
		case R.id.image_more: {
			// When the emoji button already shows, this press either collapses the panel (if send
			// is visible) or swaps the header for send. It then returns before the voice_normal
			// image below is set.
			if (this.activity.emojiButton.getVisibility() == View.VISIBLE) {
				if (this.activity.sendButton.getVisibility() == View.VISIBLE) {
					this.activity.sendButton.setVisibility(View.GONE);
					this.activity.headerView.setVisibility(View.GONE);
					this.activity.emojiButton.setVisibility(View.GONE);
					ImageView img = (ImageView) this.activity
							.findViewById(R.id.btn_more_img);
					img.setImageResource(R.drawable.voice_low);
				} else {
					if (this.activity.headerView.getVisibility() == View.VISIBLE) {
						this.activity.headerView.setVisibility(View.GONE);
					}
					this.activity.sendButton.setVisibility(View.VISIBLE);
				}
				return;
			} else if (this.activity.inputBar.getVisibility() == View.VISIBLE) {
				// Leaves keyboard mode first, so the panel opens in its place with the more button
				// shown.
				AssistantActivity.hideKeyboard(this.activity);
				this.activity.inputBar.setVisibility(View.GONE);
				this.activity.moreButton.setVisibility(View.VISIBLE);
			}
			this.activity.emojiButton.setVisibility(View.VISIBLE);
			this.activity.sendButton.setVisibility(View.VISIBLE);
			ImageView img = (ImageView) this.activity
					.findViewById(R.id.btn_more_img);
			img.setImageResource(R.drawable.voice_normal);
			break;
		}
		case R.id.button_more: {
			// Works as a toggle: a press with emoji visible hides header, emoji and send and sets
			// voice_low; the next press, with emoji gone, shows header and emoji and sets
			// voice_normal.
			if (this.activity.emojiButton.getVisibility() == View.VISIBLE) {
				this.activity.headerView.setVisibility(View.GONE);
				this.activity.emojiButton.setVisibility(View.GONE);
				this.activity.sendButton.setVisibility(View.GONE);
				ImageView img = (ImageView) this.activity
						.findViewById(R.id.btn_more_img);
				img.setImageResource(R.drawable.voice_low);
				return;
			} else if (this.activity.emojiButton.getVisibility() == View.GONE) {
				this.activity.headerView.setVisibility(View.VISIBLE);
				this.activity.emojiButton.setVisibility(View.VISIBLE);
				if (this.activity.sendButton.getVisibility() == View.VISIBLE) {
					this.activity.sendButton.setVisibility(View.GONE);
				}
			} else {
				// Reached only when the emoji button is INVISIBLE; nothing changes.
				return;
			}
			ImageView img2 = (ImageView) this.activity
					.findViewById(R.id.btn_more_img);
			img2.setImageResource(R.drawable.voice_normal);
			break;
		}
		case R.id.layout_toolbar:
			break;
		default:
			break;
		}
		return;
	}
}
