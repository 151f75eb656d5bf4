package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.DemoApplication;
import com.telvato.R;

/**
 * The long-press menu of a message. It hands the chosen action back to the chat as the result
 * code, with the message's extras (position, local_path, ...) as the result data.
 */
public class ContextMenu extends Activity {
	static final int RESULT_TRANSLATE = 1;
	static final int RESULT_RESEND = 2;
	static final int RESULT_SEND_TOY = 3;
	static final int RESULT_SHARE = 4;
	static final int RESULT_COLLECT = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		boolean sent = DemoApplication.getInstance().getUserName().equals(intent.getStringExtra("from"));
		boolean voice = intent.getIntExtra("type", -1) == EMMessage.Type.VOICE.ordinal();
		if (voice) {
			setContentView(R.layout.context_menu_for_voice);
			// Only an uploaded voice has an address the toy can fetch.
			if (TextUtils.isEmpty(intent.getStringExtra("remote_url"))) {
				findViewById(R.id.tv_send_back).setVisibility(View.GONE);
			}
		} else {
			setContentView(R.layout.context_menu_for_text);
		}
		if (!sent) {
			findViewById(R.id.ll_resend).setVisibility(View.GONE);
			// Resend is the text menu's only item: with it hidden there is nothing to show.
			if (!voice) {
				finish();
			}
		}
	}

	private void answer(int resultCode) {
		setResult(resultCode, new Intent().putExtras(getIntent()));
		finish();
	}

	public void translate(View view) {
		answer(RESULT_TRANSLATE);
	}

	public void resend(View view) {
		answer(RESULT_RESEND);
	}

	public void sendToToy(View view) {
		answer(RESULT_SEND_TOY);
	}

	public void share(View view) {
		answer(RESULT_SHARE);
	}

	public void collect(View view) {
		answer(RESULT_COLLECT);
	}
}
