/*
 * Shows a one-button notice dialog whose title and message are set beforehand. The Dialog is
 * created on the first show and reused. Each show while it is hidden inflates a fresh layout,
 * fills in both texts and wires the button to SingleClickListener. That listener dismisses the
 * dialog, then calls dismissCallback if one is set. While the dialog is showing, show does
 * nothing.
 */
package com.telvato.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telvato.R;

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
		if (dialog == null) {
			dialog = new Dialog(activity, R.style.dialog_theme);
		}

		if (!dialog.isShowing()) {
			View view = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_configration, null);
			dialog.setContentView(view);
			dialog.setCanceledOnTouchOutside(false);

			TextView textView = (TextView) view.findViewById(R.id.alert_message);
			textView.setText(text);
			textView = (TextView) view.findViewById(R.id.title);
			textView.setText(title);

			textView = (TextView) view.findViewById(R.id.tv_ok);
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
