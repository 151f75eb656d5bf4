package com.telvato.widget;

import android.view.View;

final class PromptClickListener implements View.OnClickListener {
	final PromptDialog dialog;
	
	PromptClickListener(PromptDialog dialog){
		this.dialog=dialog;
	}

	@Override
	public final void onClick(View view) {
		// Cancel only closes the dialog. Confirm runs onOk first and then closes, so the dismiss
		// callback comes after it. Other ids are ignored.
		switch (view.getId()) {
		case 2131624292: {
			dialog.dialog.dismiss();
			break;
		}
		
		case 2131624293: {
			if(dialog.okCallback!=null){
				dialog.okCallback.onOk();
			}
			dialog.dialog.dismiss();
			break;
		}
		}
	}
	
}
