/*
 * Runs the group chat screen. onCreate binds views, builds three record pages and the message
 * list, then registers a broadcast receiver, a connection listener and a group listener, all of
 * which onDestroy removes again. Typed text and finished recordings become group messages through
 * addMessage, which stores them in the conversation and redraws the adapter; resending only resets
 * a message's status. Helper classes named CopyOfChatActivity$... act on the package-private
 * fields directly, and onActivityResult turns ContextMenu's result codes for request 3 into
 * translate, resend, send-to-toy, share or collect.
 */
package com.easemob.chatuidemo.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.voicerecognition.android.VoiceRecognitionClient;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.adapter.MessageRecylerAdapter;
import com.easemob.chatuidemo.widget.PasteEditText;
import com.telvato.R;
import com.telvato.activity.TranslationActivity;
import com.telvato.biz.impl.ConversationManager;
import com.telvato.biz.impl.GroupManager;
import com.telvato.biz.impl.ToySender;
import com.telvato.util.audio.VoiceRecorder;
import com.telvato.widget.ConfirmDialog;
import com.telvato.widget.RecordViewPager;
import com.telvato.widget.SingleButtonDialog;
import com.telvato.widget.SingleDismissCallback;
import com.telvato.widget.TimedDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The family chat: the group's conversation, hold-to-talk on the record pages, quick voices and
 * listening to the toy.
 */
public class CopyOfChatActivity extends BaseActivity {
	/**
	 * IM group id messages are sent to; set from the group manager at start and replaced by a
	 * resetconversation broadcast's "groupID".
	 */
	String toChatUsername;
	EMConversation conversation;
	MessageRecylerAdapter adapter;
	RecyclerView listView;
	CopyOfChatActivity$Myhandler handler;
	VoiceRecorder voiceRecorder;
	int mRecordState = 0;
	/**
	 * Recognizer state; stopBaiduVoiceRecognizer resets it to 0.
	 */
	int BaiduVoice_state = 0;
	boolean isRecognition = false;
	VoiceRecognitionClient recognitionClient;
	Vibrator vibrator;
	InputMethodManager manager;
	TimedDialog toastDialog;
	/**
	 * Confirm dialog built through the handler; its OK and cancel callbacks both set this back to
	 * null.
	 */
	ConfirmDialog alterDialog;
	ToySender toySender;
	View errorItem;
	TextView errorText;
	RecordViewPager record_viewpager;
	/**
	 * Labels of the three record pages, added in the same order as the pages themselves.
	 */
	List pageLabels = new ArrayList();
	View recordingContainer;
	TextView recordingHint;
	ImageView micImage;
	TextView mStartRecordTv;
	View rl_record_speek;
	View rl_record_message;
	View ll_normal_toolbar;
	View ll_checkstatus_toolbar;
	View rl_check_status_sure;
	View ll_edit_bar;
	PasteEditText mEditTextContent;
	CopyOfChatActivity$MyConnectionListener connectionListener;
	CopyOfChatActivity$MyGroupChangeListener groupChangeListener;

	// Ticks every 100 ms while the recognizer listens.
	Runnable mUpdateVolume = new Runnable() {
		@Override
		public void run() {
			// The runnable reposts itself only while isRecognition is true, so clearing the flag
			// ends the loop.
			if (isRecognition) {
				handler.postDelayed(this, 100L);
			}
		}
	};

	// New messages (send_music, and the IM's new-message broadcast, which also goes to message 6),
	// finished downloads (refresh_conversation) and a new group (resetconversation) all redraw the
	// list. A refused push to the toy (show.message) shows the push-failure text for "time" seconds.
	BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.telvato.parent.show.message".equals(intent.getAction())) {
				toastDialog.show("推送失败！无法连接玩具");
				// The extra is in seconds and becomes milliseconds here, e.g. 3 gives 3000; a
				// missing extra gives a zero delay.
				toastDialog.delayDismiss(intent.getIntExtra("time", 0) * 1000L);
				// Returns early so this notice neither redraws nor scrolls the list.
				return;
			}
			if ("com.telvato.parent.resetconversation".equals(intent.getAction())) {
				// Switches the screen to the new group: new target id, the manager's current
				// conversation, and the adapter rebound to it.
				toChatUsername = intent.getStringExtra("groupID");
				conversation = ConversationManager.getInstance().getCurrentConversation();
				adapter.resetConversation(conversation);
			} else {
				if (EMChatManager.getInstance().getNewMessageBroadcastAction().equals(intent.getAction())) {
					handler.obtainMessage(6, EMChatManager.getInstance().getMessage(intent.getStringExtra("msgid"))).sendToTarget();
				}
				adapter.refreshAllWithNew();
			}
			// Every action except show.message ends with the list scrolled to the newest row.
			adapter.scrollLast();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_copy);
		// Registered under "ChatActivity" so other screens can reach it; onDestroy removes the
		// entry.
		DemoApplication.getInstance().activits.put("ChatActivity", this);
		handler = new CopyOfChatActivity$Myhandler(this);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		toastDialog = new TimedDialog(this);
		toySender = new ToySender(this);
		errorItem = findViewById(R.id.ll_error_item);
		errorText = (TextView) findViewById(R.id.tv_connect_errormsg);
		recordingContainer = findViewById(R.id.recording_container);
		recordingHint = (TextView) findViewById(R.id.recording_hint);
		micImage = (ImageView) findViewById(R.id.mic_image);
		mStartRecordTv = (TextView) findViewById(R.id.tv_start_record);
		ll_normal_toolbar = findViewById(R.id.ll_normal_toolbar);
		ll_checkstatus_toolbar = findViewById(R.id.ll_checkstatus_toolbar);
		rl_check_status_sure = findViewById(R.id.rl_check_status_sure);
		ll_edit_bar = findViewById(R.id.ll_edit_bar);
		mEditTextContent = (PasteEditText) findViewById(R.id.et_sendmessage);
		// The recorder reports the microphone level as msg.what, which picks the mic image's
		// drawable level.
		voiceRecorder = new VoiceRecorder(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				micImage.setImageLevel(msg.what);
			}
		});

		CopyOfChatActivity$ToolBarListener toolBarListener = new CopyOfChatActivity$ToolBarListener(this);
		findViewById(R.id.btn_set_mode_keyboard).setOnClickListener(toolBarListener);
		findViewById(R.id.btn_send).setOnClickListener(toolBarListener);
		findViewById(R.id.rl_backtyuhua).setOnClickListener(new CopyOfChatActivity$ToolBarContainerListener(this));
		findViewById(R.id.rl_check_status_cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adapter.checkStatusCancle();
			}
		});
		rl_check_status_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adapter.checkStatusFinish();
			}
		});
		setUpRecordPages();

		toChatUsername = GroupManager.getInstance().getHxGroupId();
		conversation = ConversationManager.getInstance().getCurrentConversation();
		listView = (RecyclerView) findViewById(R.id.list);
		listView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new MessageRecylerAdapter(this, conversation);
		adapter.setCheckBoxCallback(new CopyOfChatActivity$MyCheckBoxCallback(this));
		listView.setAdapter(adapter);
		// Opens on the newest message.
		adapter.scrollLast();
		// Reaching the top of the list loads the next page of older messages.
		listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView view, int dx, int dy) {
				// Fires on each scroll event while row 0 is visible; loadMoreMessages itself stops
				// once every stored message is shown.
				if (((LinearLayoutManager) view.getLayoutManager()).findFirstVisibleItemPosition() == 0) {
					loadMoreMessages();
				}
			}
		});

		IntentFilter filter = new IntentFilter("com.telvato.parent.send_music");
		filter.addAction("com.telvato.parent.refresh_conversation");
		filter.addAction("com.telvato.parent.resetconversation");
		filter.addAction(EMChatManager.getInstance().getNewMessageBroadcastAction());
		filter.addAction("com.telvato.parent.show.message");
		// Unregistered in onDestroy, as are the two listeners added below.
		registerReceiver(refreshReceiver, filter);
		connectionListener = new CopyOfChatActivity$MyConnectionListener(this);
		EMChatManager.getInstance().addConnectionListener(connectionListener);
		groupChangeListener = new CopyOfChatActivity$MyGroupChangeListener(this);
		EMGroupManager.getInstance().addGroupChangeListener(groupChangeListener);
	}

	// Pages: 0 holds rl_record_speek (model 1), 1 holds rl_record_voice (model 0), 2 the quick voices.
	private void setUpRecordPages() {
		final List<View> pages = new ArrayList<View>();
		pages.add(getLayoutInflater().inflate(R.layout.layout_record_speek, null));
		pages.add(getLayoutInflater().inflate(R.layout.layout_record_message, null));
		pages.add(getLayoutInflater().inflate(R.layout.layout_record_qvoice, null));
		CopyOfChatActivity$PressToSpeakListen speakListen = new CopyOfChatActivity$PressToSpeakListen(this);
		rl_record_speek = pages.get(0).findViewById(R.id.rl_record_speek);
		rl_record_speek.setOnTouchListener(speakListen);
		rl_record_message = pages.get(1).findViewById(R.id.rl_record_voice);
		rl_record_message.setOnTouchListener(speakListen);
		CopyOfChatActivity$QVoiceClickListener qVoiceListener = new CopyOfChatActivity$QVoiceClickListener(this);
		// The four quick-voice buttons on page 2 share one click listener.
		for (int id : new int[] {R.id.ll_button_1, R.id.ll_button_2, R.id.ll_button_3, R.id.ll_button_4}) {
			pages.get(2).findViewById(id).setOnClickListener(qVoiceListener);
		}
		pageLabels.add(findViewById(R.id.tv_record_speek));
		pageLabels.add(findViewById(R.id.tv_record_message));
		pageLabels.add(findViewById(R.id.tv_record_qvoice));
		record_viewpager = (RecordViewPager) findViewById(R.id.record_viewpager);
		record_viewpager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page object is its view, so matching is by identity.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Views are attached on demand and detached in destroyItem, so a page view is in
				// the container at most once at a time.
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		record_viewpager.addOnPageChangeListener(new CopyOfChatActivity$MyOnPageChangeListener(this));
	}

	public RecyclerView getListView() {
		return listView;
	}

	/**
	 * Loads up to 20 older messages before the oldest one shown, then inserts the difference at
	 * the top; e.g. 40 shown and 60 after loading inserts rows 0 to 19.
	 */
	void loadMoreMessages() {
		int loaded = adapter.getItemCount();
		// Skips when there is no conversation, the list is empty, or the shown count already
		// equals the stored total.
		if (conversation != null && loaded > 0 && loaded < conversation.getAllMsgCount()) {
			conversation.loadMoreGroupMsgFromDB(adapter.getItem(0).getMsgId(), 20);
			adapter.refreshItemRangeInserted(0, conversation.getAllMessages().size() - loaded);
		}
	}

	// Stops the recording; one of a second or more is added to the conversation, and the adapter
	// sends it when it draws the new row.
	void recodFinish() {
		// Drops any pending handler message 32 so it cannot act after the recording has stopped.
		handler.removeMessages(32);
		// The returned length decides: positive makes a voice message, 0 means too short, negative
		// means the recording failed.
		int length = voiceRecorder.stopRecording();
		if (length > 0) {
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
			message.setChatType(EMMessage.ChatType.GroupChat);
			message.setTo(toChatUsername);
			message.addBody(new VoiceMessageBody(new File(voiceRecorder.getVoiceFilePath()), length));
			addMessage(message);
		} else if (length == 0) {
			Toast.makeText(this, "录音时间太短", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Nothing is sent without text or a group id, and the input is cleared only after a send, so
	 * unsent text stays.
	 */
	void sendText(String content) {
		if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(toChatUsername)) {
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			message.setChatType(EMMessage.ChatType.GroupChat);
			message.setTo(toChatUsername);
			message.addBody(new TextMessageBody(content));
			addMessage(message);
			mEditTextContent.setText("");
		}
	}

	/**
	 * Stores the message in the conversation first, so the redraw includes the new row before
	 * scrolling to it.
	 */
	private void addMessage(EMMessage message) {
		conversation.addMessage(message);
		adapter.refreshAllWithNew();
		adapter.scrollLast();
	}

	void push2Toy(String url, int id) {
		toySender.sendQVoice(url, id);
	}

	void listenToy(int minutes) {
		toySender.sendTimed(minutes);
	}

	void showScaleAnimation(View view) {
		// Grows the view from 1.0 to 1.2 about its centre over 150 ms; without fillAfter it snaps
		// back to normal size afterwards.
		ScaleAnimation animation = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F, view.getWidth() / 2F, view.getHeight() / 2F);
		animation.setDuration(150L);
		view.startAnimation(animation);
	}

	void initBaiduVoiceRecognizer() {
		recognitionClient = VoiceRecognitionClient.getInstance(this);
	}

	boolean startBaiduRecognizer() {
		// True only when the recognizer's start call answers 0; results arrive through
		// MyVoiceRecogListener.
		return recognitionClient.startVoiceRecognition(new CopyOfChatActivity$MyVoiceRecogListener(this)) == 0;
	}

	void stopBaiduVoiceRecognizer() {
		// Resets the state and hides the recording overlay before the client stops.
		BaiduVoice_state = 0;
		recordingContainer.setVisibility(View.INVISIBLE);
		recognitionClient.stopVoiceRecognition();
	}

	void cancelBaiduVoiceRecognizer() {
		stopBaiduVoiceRecognizer();
		// Cancel also clears the shown partial text, which a plain stop leaves in place.
		mStartRecordTv.setText("");
	}

	// The recognizer hands a list of candidates; the best one is shown, and a final one goes
	// into the text input.
	void updateRecognitionResult(Object result, boolean finished) {
		// Non-list or empty results are ignored; e.g. a finished ["hello", "hollow"] shows "hello"
		// and puts it in the input.
		if (result instanceof List && !((List) result).isEmpty()) {
			String text = String.valueOf(((List) result).get(0));
			mStartRecordTv.setText(text);
			if (finished) {
				mEditTextContent.setText(text);
			}
		}
	}

	void showConflictDialog() {
		SingleButtonDialog dialog = new SingleButtonDialog(this);
		dialog.setTitle("下线通知");
		dialog.setMessage("同一帐号已在其他设备登录");
		dialog.setDismissCallback(new SingleDismissCallback() {
			@Override
			public void onDimiss() {
				// Closing the dialog logs the IM account out, ends this screen and opens the login
				// home screen.
				EMChatManager.getInstance().logout(null);
				finish();
				startActivity(new Intent(CopyOfChatActivity.this, LoginHomeActivityV2.class));
			}
		});
		dialog.show();
	}

	String getTopActivity(Context context) {
		List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) context.getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1);
		// Class name of the top activity of the most recent task, or "" when no task is listed.
		return tasks.isEmpty() ? "" : tasks.get(0).topActivity.getClassName();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every handled result carries data, so a null intent is ignored.
		if (data == null) {
			return;
		}
		int position = data.getIntExtra("position", -1);
		// Request 3 is the message menu, whose result code names the chosen action.
		if (requestCode == 3) {
			switch (resultCode) {
			case ContextMenu.RESULT_TRANSLATE:
				startActivity(new Intent(this, TranslationActivity.class).putExtra("path", data.getStringExtra("local_path")));
				break;
			case ContextMenu.RESULT_RESEND:
				resend(position);
				break;
			case ContextMenu.RESULT_SEND_TOY:
				VoiceMessageBody body = (VoiceMessageBody) adapter.getItem(position).getBody();
				// The voice's remote address, with "https:" turned into "http:", goes to the
				// adapter with the IM access token and the body's secret.
				adapter.send2WQ(body.getRemoteUrl().replaceAll("https:", "http:"), EMChatManager.getInstance().getAccessToken(), body.getSecret());
				break;
			case ContextMenu.RESULT_SHARE:
			case ContextMenu.RESULT_COLLECT:
				// Share hands the checked paths to ShareActivity (0), collect to CollectionActivity (1).
				adapter.setServiceType(resultCode == ContextMenu.RESULT_SHARE ? 0 : 1);
				// Entering check mode swaps the normal toolbar for the check-status toolbar, with
				// the long-pressed message already checked.
				adapter.enableCheckStatus();
				adapter.setFirstChecked(adapter.getItem(position));
				ll_normal_toolbar.setVisibility(View.GONE);
				ll_checkstatus_toolbar.setVisibility(View.VISIBLE);
				break;
			default:
			}
		} else if ((requestCode == 5 || requestCode == 6) && resultCode == RESULT_OK) {
			resend(position);
		}
	}

	// A message set back to CREATE is sent again when its row is drawn.
	private void resend(int position) {
		adapter.getItem(position).status = EMMessage.Status.CREATE;
		adapter.refreshOne(position);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes each registration made in onCreate, and cancels a recording still in progress.
		unregisterReceiver(refreshReceiver);
		EMChatManager.getInstance().removeConnectionListener(connectionListener);
		EMGroupManager.getInstance().removeGroupChangeListener(groupChangeListener);
		if (voiceRecorder.isRecording()) {
			voiceRecorder.cancelRecording();
		}
		DemoApplication.getInstance().activits.remove("ChatActivity");
	}
}
