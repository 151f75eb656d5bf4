package com.telvato.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * SingleButtonDialog
 *
 */
public final class SingleButtonDialog {
	Activity activity;
	Dialog   dialog;

	SingleDismissCallback dismissCallback;

	String text;
	String title = "提示";

	public final void show() {
		// Built once and reused with the same activity.
		if (dialog == null) {
			dialog = new Dialog(activity, 2131361796);
		}

		// If already showing, the call does nothing and new text or title is dropped.
		if (!dialog.isShowing()) {
			View view = LayoutInflater.from(activity).inflate(2130903113, null);
			dialog.setContentView(view);
			dialog.setCanceledOnTouchOutside(false);

			TextView textView = (TextView) view.findViewById(2131624289);
			textView.setText(text);
			textView = (TextView) view.findViewById(2131623988);
			textView.setText(title);

			// Only this button reports the close. Closing by other means does not call
			// dismissCallback.
			textView = (TextView) view.findViewById(2131624294);
			textView.setOnClickListener(new SingleClickListener(this));

			dialog.show();
		}
	}

	public SingleButtonDialog(Activity activity) {
		this.dialog = null;
		this.dismissCallback = null;

		this.activity = activity;
	}

	public final void setDismissCallback(SingleDismissCallback callback) {
		this.dismissCallback = callback;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setMessage(String text) {
		this.text = text;
	}
}
