/*
 * Shows a title-less two-button prompt whose title and message are passed to show. The Dialog is
 * created once and reused. Each show while it is hidden inflates a new layout, wires both buttons
 * to the one PromptClickListener made in the constructor, and sets a PromptDismissListener. As a
 * result, clicking OK runs okCallback, and every dismissal runs dismissCallback.
 */
package com.telvato.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.telvato.R;

/**
 * PromptDialog
 *
 */
public final class PromptDialog {

    Activity         activity;;
    Dialog           dialog         = null;
    DismissCallback  dismissCallback = null;
    OkCallback       okCallback      = null;
    ActionCallback   actionCallback  = null;
    View.OnClickListener clickListener;

    /** 构造函数 */
    public PromptDialog(Activity activity) {
        this.activity = activity;

        clickListener = new PromptClickListener(this);
    }

    /**
     * 设置dismiss回调
     *
     * @param callback
     */
    public final void setDismissCallback(DismissCallback callback) {
        this.dismissCallback = callback;
    }

    /**
     * 设置ok回调
     *
     * @param callback
     */
    public final void setOkCallback(OkCallback callback) {
        this.okCallback = callback;
    }

    /** 显示提示对话框 */
    public final void show(String title, String message) {
        if (dialog == null) {
            dialog = new Dialog(activity);
            // 必须在设置内容之前调用
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        // Calling show while the dialog is visible ignores the new title and message.
        if (!dialog.isShowing()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_checkupdate, null);

            // A null message or title leaves the layout's own text in place instead of clearing
            // it.
            if (message != null) {
                TextView textView = (TextView) view.findViewById(R.id.alert_message);
                textView.setText(message);
            }

            if (title != null) {
                TextView textTitle = (TextView) view.findViewById(R.id.title);
                textTitle.setText(title);
            }

            view.findViewById(R.id.dialog_ok).setOnClickListener(clickListener);
            view.findViewById(R.id.dialog_cancle).setOnClickListener(clickListener);

            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            // Cancel, OK, the back key and any other close all end in a dismissal, so
            // dismissCallback runs for each of them.
            dialog.setOnDismissListener(new PromptDismissListener(this));
            dialog.show();
        }
    }
}
