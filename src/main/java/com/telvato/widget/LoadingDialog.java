package com.telvato.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telvato.R;

/**
 * <h3>等待进度框</h3>
 *
 */
public final class LoadingDialog {
	/**
	 * A single static dialog shared by all callers. isShowing is reset only through
	 * LoadingCancelListener.
	 */
	static Dialog  dialog;
	static boolean isShowing = false;
	static TextView messageView;

	/** 隐藏对话框 */
	public static void dismiss() {
		// cancel rather than dismiss, so the cancel listener runs and clears isShowing.
		if (isShowing && dialog.isShowing()) {
			dialog.cancel();
		}
	}

	/** 显示等待框 */
	public static void show(Context context, String message) {
		// While the flag is set and the dialog's activity is not finishing, the existing dialog is
		// reused. Only its text changes, and show is called again.
		if (!isShowing || (dialog.getOwnerActivity() != null && dialog.getOwnerActivity().isFinishing())) {
			isShowing = true;

			dialog = new Dialog(context, R.style.dialog_theme);
			if (context instanceof Activity) dialog.setOwnerActivity((Activity) context);
			View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress_msg_view, null);
			messageView = (TextView) view.findViewById(R.id.tv_description);
			dialog.setContentView(view);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnCancelListener(new LoadingCancelListener());
		}

		messageView.setText(message);
		dialog.show();
	}

}
