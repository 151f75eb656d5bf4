/*
 * Shows a translation result for the audio file whose path arrives in the "path" extra. onCreate
 * starts a FileEncodeTask on the shared TaskExecutor with that path. Results are meant for
 * resultView through TranslationResultHandler, which is built before the task starts.
 */
package com.telvato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.voicerecognition.android.VoiceRecognitionClient;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.telvato.R;
import com.telvato.biz.impl.TaskExecutor;
import com.telvato.server.WawaLog;

/**
 * <p>
 * 翻译页面
 * </p>
 * 
 * 此页面负责显示翻译结果
 * */
public class TranslationActivity extends BaseActivity {

	TextView resultView;
	TranslationResultHandler resultHandler;

	private VoiceRecognitionClient voiceClient = null;
	SearchVoiceStatusListener statusListener = null;
	/**
	 * Recognition flag, false at start.
	 */
	boolean recognizing = false;

	String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_translation);
		Intent args = getIntent();
		path = args.getStringExtra("path");
		resultView = (TextView) findViewById(R.id.search_result);
		resultHandler = new TranslationResultHandler(this);
		// The encoding runs off the UI thread. resultHandler already exists at this point, so the
		// task can post to it.
		TaskExecutor.getInstance().execute(new FileEncodeTask(this, path));
		WawaLog.debug("TranslationActivity", "mPath=" + path);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
