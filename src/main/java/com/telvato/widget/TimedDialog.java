/*
 * Shows a toast-style message dialog that can close itself after a delay. show builds the Dialog
 * and its view once; later calls only update the text and show it if hidden. delayDismiss posts
 * message 0 to a TimedDialogHandler on the application's main looper, which calls dismiss. dismiss
 * cancels the dialog when it is showing and logs any exception instead of throwing it.
 */
package com.telvato.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.R;
import com.telvato.server.WawaLog;
import com.telvato.util.TimeUtils;

import java.util.Timer;

/**
 * TimedDialog
 *
 */
public final class TimedDialog {
	Activity activity;
	Dialog   dialog;
	
	View     view;
	
	Timer   timer;
	
	Handler handler;
	
	public TimedDialog(Activity activity){
		this.dialog=null;
		this.timer=new Timer();
		this.handler=new TimedDialogHandler(this, DemoApplication.getInstance().getMainLooper());
		
		this.activity=activity;
	}
	
	
	/**
	 * 显示对话框
	 * @param msg
	 */
	public final void show(final String msg){
		WawaLog.debug("Dialog", "dialog show - " + msg + TimeUtils.formatServerNow());
		if(dialog==null){
			dialog=new Dialog(activity, R.style.toast_dialog_theme);
			view=LayoutInflater.from(activity).inflate(R.layout.toast_view, null);
			
			dialog.setContentView(view);
			dialog.setCanceledOnTouchOutside(false);
			
			
			dialog.setOnCancelListener(new TimedDialogCancelListener(this));
		}
		
		final TextView textView=(TextView) view.findViewById(R.id.tv_info);
		textView.setText(""+msg);
		if(!dialog.isShowing()){
			dialog.show();
		}
	}
	
	/**
	 * 时间到了关闭对话框
	 * @param ms
	 */
	
	public final synchronized void delayDismiss(long ms){
		// A zero or negative delay is ignored and leaves any earlier scheduled dismissal in place.
		if(ms>0){
			// Removing the pending message first means only the latest delay counts:
			// delayDismiss(3000) followed by delayDismiss(1000) closes about 1000 ms after the
			// second call.
			handler.removeMessages(0);
			handler.sendEmptyMessageDelayed(0, ms);
		}
	}
	
	
	public final boolean isShowing(){
		return (dialog!=null&&dialog.isShowing());
	}
	

	/** 隐藏对话框 */
	public final synchronized void dismiss() {
		WawaLog.debug("Dialog", "dialog cancle - " + TimeUtils.formatServerNow());
		try {
			if (dialog!=null&&dialog.isShowing()) {
				dialog.cancel();
			}
		} catch (Exception e) {
			WawaLog.debug("Dialog", "dialog cancle Exception- " + TimeUtils.formatServerNow());
		}
	}
	
	/**
	 * 资源释放
	 */
	@Override
	protected final void finalize() throws Throwable {
		this.dismiss();
		this.dialog=null;
		if(this.timer!=null){
			this.timer=null;
		}
		super.finalize();
	}
}
