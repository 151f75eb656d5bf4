/*
 * A single click handler for both PromptDialog buttons, chosen by view id. Cancel only dismisses.
 * OK calls okCallback first, if one is set, and then dismisses.
 */
package com.telvato.widget;

import android.view.View;

import com.telvato.R;

final class PromptClickListener implements View.OnClickListener {
	final PromptDialog dialog;
	
	PromptClickListener(PromptDialog dialog){
		this.dialog=dialog;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.dialog_cancle: {
			dialog.dialog.dismiss();
			break;
		}
		
		case R.id.dialog_ok: {
			if(dialog.okCallback!=null){
				dialog.okCallback.onOk();
			}
			dialog.dialog.dismiss();
			break;
		}
		}
	}
	
}
