package com.telvato.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Two-button dialog with title and message, defaulting to 提示 / 确认 / 取消. Both callbacks are
 * optional.
 */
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
		// Built once and reused with the same activity.
		if(dialog==null){
			dialog=new Dialog(activity, 2131361796);
		}
		
		// If already showing, the call does nothing. Otherwise the layout is inflated again, so
		// the latest setter values apply.
		if(!dialog.isShowing()){
			View view=LayoutInflater.from(activity).inflate(2130903112, null);
			dialog.setContentView(view);
			dialog.setCanceledOnTouchOutside(false);
			
			TextView textView=(TextView) view.findViewById(2131624289);
			textView.setText(message);
			textView=(TextView) view.findViewById(2131623988);
			textView.setText(title);
			
			textView=(TextView) view.findViewById(2131624293);
			// Concatenation turns a null label into the text "null".
			textView.setText(""+confirmText);
			textView.setOnClickListener(new ConfirmOkListener(this));
			
			textView=(TextView) view.findViewById(2131624292);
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
