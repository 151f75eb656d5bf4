/*
 * Shows a two-button confirmation dialog whose message, title, button texts and callbacks are set
 * through setters before show. show creates the Dialog once and reuses it. While the dialog is
 * hidden, each call inflates a fresh layout, fills in its texts and attaches a ConfirmOkListener
 * and a ConfirmCancelListener; these dismiss the dialog and then call okCallback or
 * cancelCallback.
 */
package com.telvato.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telvato.R;

public final class ConfirmDialog {
	String message;
	String title="提示";
	String confirmText="确认";
	String cancelText="取消";
	
	OkListener okCallback=null;
	CancelCallback cancelCallback=null;
	
	Dialog dialog=null;
	Activity activity;
	
	public final void show(){
		if(dialog==null){
			dialog=new Dialog(activity, R.style.dialog_theme);
		}
		
		// If the dialog is already showing, show does nothing, so setter changes made in the
		// meantime appear only on the next show after it closes.
		if(!dialog.isShowing()){
			View view=LayoutInflater.from(activity).inflate(R.layout.alert_dialog_checkupdate, null);
			dialog.setContentView(view);
			dialog.setCanceledOnTouchOutside(false);
			
			TextView textView=(TextView) view.findViewById(R.id.alert_message);
			textView.setText(message);
			textView=(TextView) view.findViewById(R.id.title);
			textView.setText(title);
			
			textView=(TextView) view.findViewById(R.id.dialog_ok);
			// String concatenation turns a null confirmText into the text "null" instead of
			// passing null to setText; the same holds for cancelText below.
			textView.setText(""+confirmText);
			textView.setOnClickListener(new ConfirmOkListener(this));
			
			textView=(TextView) view.findViewById(R.id.dialog_cancle);
			textView.setText(""+cancelText);
			textView.setOnClickListener(new ConfirmCancelListener(this));
			
			dialog.show();
		}
	}
	
	public ConfirmDialog(Activity activity){
		this.activity=activity;
	}
	
	public final void setCancelCallback(CancelCallback callback){
		this.cancelCallback=callback;
	}
	
	public final void setOkCallback(OkListener callback){
		this.okCallback=callback;
	}
	
	public final void setConfirmText(String confirmText) {
		this.confirmText = confirmText;
	}
	
	public final void setCancelText(String cancelText) {
		this.cancelText = cancelText;
	}
	
	public final void setTitle(String title) {
		this.title = title;
	}
	
	public final void setMessage(String message) {
		this.message = message;
	}
	
}
