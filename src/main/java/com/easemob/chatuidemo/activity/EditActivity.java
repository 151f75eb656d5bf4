/*
 * Single-field editor that returns the typed text as the "data" extra with RESULT_OK on save;
 * leaving through back sets no result.
 */
package com.easemob.chatuidemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chatuidemo.R;

/**
 * 编辑一行文字：extras title 和 data 进，data 出
 */
public class EditActivity extends BaseActivity {

	private EditText editText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);
		((TextView) findViewById(R.id.title_string)).setText(getIntent().getStringExtra("title"));
		editText = (EditText) findViewById(R.id.edittext);
		editText.setText(getIntent().getStringExtra("data"));
	}

	public void save(View view) {
		// The text goes back untrimmed, exactly as typed.
		setResult(RESULT_OK, new Intent().putExtra("data", editText.getText().toString()));
		finish();
	}
}
