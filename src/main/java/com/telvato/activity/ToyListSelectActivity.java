/*
 * Lets the user choose toys, taken from the group's sorted members, as targets for one send
 * action. The "type" extra picks that action: music (the default, which carries a bundle), listen
 * (a time in minutes, default 5) or qvoice (an id and a url). The selection list is made here and
 * handed to the adapter, so the activity and the adapter hold the same instance. Each send method
 * queues a task built with this activity on the TaskExecutor singleton. The listen and qvoice
 * sends first post message 0 to the handler.
 */
package com.telvato.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.telvato.R;
import com.telvato.assistant.ToySelectAdapter;
import com.telvato.biz.impl.GroupManager;
import com.telvato.biz.impl.TaskExecutor;
import com.telvato.widget.TimedDialog;

import java.util.ArrayList;
import java.util.List;

public class ToyListSelectActivity extends BaseActivity {
	ListView listView ;
	ToySelectAdapter adapter;
	List<String> selectedToyIds;
	
	TextView titleView;
	TextView cancelView, confirmView;
	
	TimedDialog loadingDialog = null;
	ToyListSendHandler handler;
	Bundle bundle;
	
	ToyListItemClickListener itemClickListener;
	ToyListClickListener clickListener;
	
	/**
	 * Static, so every instance shares it, and it keeps the last type read after the activity is
	 * gone.
	 */
	static String listType;
	int listTime = 5;
	int qvId = 0;
	String qvUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listType = getIntent().getStringExtra("type");
		// A missing or empty type falls back to "music", which then reads the bundle extra.
		if(TextUtils.isEmpty(listType)) {
			listType = "music";
		}
		if("music".equals(listType)) {
			bundle = getIntent().getBundleExtra("bundle");
		}else if("listen".equals(listType)) {
			listTime = getIntent().getIntExtra("time",5);
		}else if("qvoice".equals(listType)) {
			// Without a qv_id extra the id becomes 5. A missing qv_url leaves qvUrl null.
			qvId = getIntent().getIntExtra("qv_id",5);
			qvUrl = getIntent().getStringExtra("qv_url");

		}
		
		// Extras are read before the layout is inflated, and every view lookup below comes after
		// it.
		setContentView(R.layout.today_toylist_select_activity);

		titleView = (TextView)findViewById(R.id.tv_title);
		listView = (ListView)findViewById(R.id.lv_toy_song);
		confirmView = (TextView)findViewById(R.id.confirm_edit);
		cancelView = (TextView)findViewById(R.id.cancel_edit);
		clickListener = new ToyListClickListener(this);
		cancelView.setOnClickListener(clickListener);
		confirmView.setOnClickListener(clickListener);
		
		loadingDialog = new TimedDialog(this);
		// Created before any send method can run, since sendListen and sendQVoice post to it at
		// once.
		handler = new ToyListSendHandler(this);
		// Created empty here, so the adapter starts with no toys chosen.
		this.selectedToyIds = new ArrayList<String>();
		// The third argument is the same list object kept in selectedToyIds, not a copy.
		adapter = new ToySelectAdapter(this,GroupManager.getInstance().getSortedMembers(),this.selectedToyIds);
		listView.setAdapter(adapter);
		itemClickListener = new ToyListItemClickListener(this);
		listView.setOnItemClickListener(itemClickListener);

		// selectedToyIds is always empty at this point, so confirm always starts disabled.
		if(selectedToyIds.size() > 0) {
			confirmView.setEnabled(true);
		}else {
			confirmView.setEnabled(false);

		}


	}

	/**
	 * The task runs on the executor, not on the UI thread, and this method returns as soon as it
	 * is queued.
	 */
	public final void sendMusic() {
		TaskExecutor.getInstance().execute(new ToyListSendMusicTask(this));
	}

	/**
	 * The minutes come from the caller, and this method does not read the listTime field.
	 */
	public final void sendListen(int minutes) {
		// Posts message 0 before queuing the task, unlike sendMusic, which posts nothing.
		handler.sendEmptyMessage(0);
		TaskExecutor.getInstance().execute(new ToyListSendIdTask(this, minutes)) ;
	}
	
	/**
	 * The message is posted first and the task queued second, the same order sendListen uses.
	 */
	public final void sendQVoice(){
		handler.sendEmptyMessage(0);
		TaskExecutor.getInstance().execute(new ToyListQvoiceSendTask(this));

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}


}
