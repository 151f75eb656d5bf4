/*
 * Discover screen whose five feature areas share one click listener. startScan shows a confirm
 * dialog that is built on first use and reused afterwards. Its cancel and confirm buttons go to
 * FindMoreCancelListener and FindMoreOkListener, each holding this activity.
 */
package com.telvato.activity;

import android.os.Bundle;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.telvato.R;
import com.telvato.widget.ConfirmDialog;
import com.telvato.widget.LoadingDialog;
import com.telvato.widget.TimedDialog;

/**
 * 发现：切克闹、时光胶囊、娃娃闹钟、原创漫画集、更多
 */
public class FindMoreActivity extends BaseActivity {

	FindMoreHandler handler = new FindMoreHandler(this);
	TimedDialog hintView;
	ConfirmDialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_more);
		hintView = new TimedDialog(this);
		FindMoreClickListener listener = new FindMoreClickListener(this);
		findViewById(R.id.out_area).setOnClickListener(listener);
		findViewById(R.id.capsules_area).setOnClickListener(listener);
		findViewById(R.id.alarm_area).setOnClickListener(listener);
		findViewById(R.id.elec_comic_area).setOnClickListener(listener);
		findViewById(R.id.setting_area).setOnClickListener(listener);
	}

	/**
	 * Closes the loading dialog through LoadingDialog's static method, not through a field of this
	 * activity.
	 */
	final void dismissLoadingDialog() {
		LoadingDialog.dismiss();
	}

	/** 没有连接玩具时提示去连接 */
	final void startScan() {
		// The dialog is configured only on the first call; later calls show the same instance
		// again.
		if (dialog == null) {
			dialog = new ConfirmDialog(this);
			dialog.setTitle("提示");
			dialog.setMessage("你还没有连接玩具");
			dialog.setCancelText("先逛逛");
			dialog.setConfirmText("连接玩具");
			dialog.setCancelCallback(new FindMoreCancelListener(this));
			dialog.setOkCallback(new FindMoreOkListener(this));
		}
		dialog.show();
	}
}
