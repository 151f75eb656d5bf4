/*
 * Shows the messages of one chat conversation in a RecyclerView, one row per message, with a row
 * layout picked from the message's type, its direction and a few boolean attributes. The adapter
 * copies the conversation's messages into an array. Every count, lookup and bind reads that array,
 * and the refresh methods re-read the conversation before notifying. Binding does more than draw.
 * A sent text or voice message with a status other than success, failure or in-progress is handed
 * to the chat manager, and the send callbacks post back to the UI thread to update and rebind the
 * row. A separate edit mode shows checkboxes on voice rows, collects picked messages by id, and
 * reports the count and the final selection through a CheckBoxCallback.
 */
package com.easemob.chatuidemo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.AlertDialog;
import com.easemob.chatuidemo.activity.CopyOfChatActivity;
import com.easemob.chatuidemo.activity.ContextMenu;
import com.easemob.chatuidemo.activity.WebViewActivity;
import com.easemob.chatuidemo.task.LoadImageTask;
import com.easemob.chatuidemo.utils.ImageCache;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.telvato.R;
import com.telvato.activity.BabyFMActivity;
import com.telvato.activity.ToyListSelectActivity;
import com.telvato.activity.ToyPlayHistoryActivity;
import com.telvato.activity.ToySettingActivity;
import com.telvato.activity.UserInfoActivity;
import com.telvato.biz.impl.GroupManager;
import com.telvato.biz.impl.UserInfoManager;
import com.telvato.biz.impl.UserInfoManager2;
import com.telvato.server.OnlineMusicPlayListener;
import com.telvato.server.ServerApi;
import com.telvato.server.WawaLog;
import com.telvato.setup.model.NotificationMessage;
import com.telvato.util.TicketMarks;
import com.telvato.util.TimeUtils;
import com.telvato.util.VoicePlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.PatternSyntaxException;

public class MessageRecylerAdapter extends RecyclerView.Adapter {
	
	private final static String TAG = "MessageRecylerAdapter";
	/**
	 * Host screen, cast in the constructor, so the adapter can only be built with a
	 * CopyOfChatActivity. It also supplies the list used for scrolling and receives the dialog and
	 * context-menu results started from rows.
	 */
	CopyOfChatActivity activity;
	EMConversation conversation;
	/**
	 * Snapshot of the conversation's messages in display order. It stays null until the first load
	 * succeeds, and getItemCount reports 0 while it is null.
	 */
	EMMessage[] messages = null;
	/**
	 * Selected messages in edit mode, keyed by message id. enableCheckStatus creates it and
	 * checkStatusCancle sets it back to null, so it only exists between those calls.
	 */
	public Map mCheckedItem;// 选中的item列表
	/**
	 * True while rows show selection checkboxes. Only the voice handlers read it, so other row
	 * kinds never show a checkbox.
	 */
	public boolean mCheckBoxStatus = false;
	/**
	 * Service type set by setServiceType. It is only passed on to CheckBoxCallback.finsh when a
	 * selection is finished.
	 */
	int type = 0;//服务类型

	/**
	 * View-type ids returned by getItemViewType and switched on in createViewHolderByMessage.
	 * Received and sent images share MESSAGE_TYPE_RECV_IMAGE, so both use the received-picture
	 * layout.
	 */
	private static final int MESSAGE_TYPE_RECV_TXT = 1;
	private static final int MESSAGE_TYPE_SENT_TXT = 2;
	private static final int MESSAGE_TYPE_RECV_IMAGE = 3;
	private static final int MESSAGE_TYPE_SENT_VOICE = 4;
	private static final int MESSAGE_TYPE_RECV_VOICE = 5;
	private static final int MESSAGE_TYPE_MUSIC = 6;
	private static final int MESSAGE_TYPE_SYSTEM = 7;
	
	public static final int VIEW_TYPE_HEADER = 1000;
	public static final int VIEW_TYPE_FOOTER = 2000;
	/** The message whose music OnlineMusicPlayListener plays now, or null. */
	public static String playMusicId = null;

	/**
	 * Loads the first snapshot at once, so getItemCount is right before the RecyclerView first
	 * asks for it.
	 */
	public MessageRecylerAdapter(Activity activity, EMConversation conversation) {
		this.activity = (CopyOfChatActivity) activity;
		this.conversation = conversation;
		getAllMessageFromConversation(conversation);
		notifyDataSetChanged();
	}

	/**
	 * Inflates the layout that matches the view type and wraps it in the matching holder.
	 * onBindViewHolder casts holders with the same type rules, so the two switches must stay in
	 * step. An unknown type, including the -1 that getItemViewType gives for unsupported messages,
	 * falls to the default branch and gets a system row.
	 */
	private RecyclerView.ViewHolder createViewHolderByMessage(int viewtype,ViewGroup parent) {
		BaseHolder holder = null;
		switch (viewtype) {
		case MESSAGE_TYPE_RECV_TXT:
			return new TextRecvHolder(LayoutInflater.from(activity).inflate(R.layout.row_received_message, parent , false));
		case MESSAGE_TYPE_RECV_IMAGE:
			return new ImgRecvHolder(LayoutInflater.from(activity).inflate(R.layout.row_received_picture, parent , false));
		case MESSAGE_TYPE_RECV_VOICE:
			return new VoiceRecvHolder(LayoutInflater.from(activity).inflate(R.layout.row_received_voice, parent , false));
		case MESSAGE_TYPE_SENT_TXT:
			return new TextSendHolder(LayoutInflater.from(activity).inflate(R.layout.row_sent_message, parent , false));
		case MESSAGE_TYPE_SENT_VOICE:
			return new VoiceSendHolder(LayoutInflater.from(activity).inflate(R.layout.row_sent_voice, parent , false));
		case MESSAGE_TYPE_MUSIC:
			return new MusicHolder(LayoutInflater.from(activity).inflate(R.layout.row_music_search, parent , false));
		case MESSAGE_TYPE_SYSTEM:
			return new SystemHolder(LayoutInflater.from(activity).inflate(R.layout.row_system_msg, parent , false));
		default:
			holder = new SystemHolder(LayoutInflater.from(activity).inflate(R.layout.row_system_msg, parent , false));
		}
		return holder;
	}

	/**
	 * Copies the conversation's message list into the messages array and returns its length. If
	 * anything throws, the exception is swallowed and 0 is returned. refreshAllWithNew then sees
	 * no growth and falls back to a full notifyDataSetChanged.
	 */
	private int getAllMessageFromConversation(EMConversation conversation) {
		try {
			List<EMMessage> list = conversation.getAllMessages();
			messages = list.toArray(new EMMessage[list.size()]);
			for (int i = 0; i < messages.length; i++) {
				conversation.getMessage(i);
			}
			return list.size();
		} catch (Exception e) {

		}
		return 0;
	}

	@Override
	public int getItemCount() {
		return messages != null ? messages.length : 0;
	}

	/**
	 * Returns null instead of throwing when the array is not loaded yet or the position is past
	 * its end. getItemViewType and onBindViewHolder both check for that null.
	 */
	public EMMessage getItem(int position) {
		return (messages != null && position < messages.length) ? messages[position] : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Maps a message to its row kind. A TXT message flagged "system" or "is_system_music" becomes
	 * SYSTEM, whatever its direction. An IMAGE flagged "is_music" becomes MUSIC, and any other
	 * image uses the received-image row. For example, a received VOICE message gives
	 * MESSAGE_TYPE_RECV_VOICE (5). Other message types, or a null item, give -1.
	 */
	@Override
	public int getItemViewType(int position) {
		int type = -1;
		EMMessage message = getItem(position);
		if(message==null){
			WawaLog.debug(TAG, "getItemViewType message == null"+position);
			return type;
		}
		if (message.getType() == EMMessage.Type.TXT) {
			type = message.getBooleanAttribute("system", false) || message.getBooleanAttribute("is_system_music", false) ? MESSAGE_TYPE_SYSTEM : message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_TXT : MESSAGE_TYPE_SENT_TXT;
		} else if (message.getType() == EMMessage.Type.IMAGE) {
			type = message.getBooleanAttribute("is_music", false) ? MESSAGE_TYPE_MUSIC : MESSAGE_TYPE_RECV_IMAGE;
		} else if (message.getType() == EMMessage.Type.VOICE) {
			type = message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VOICE : MESSAGE_TYPE_SENT_VOICE;
		}

		return type;
	}

	/**
	 * Shows the image stored under thumbernailPath from the in-memory ImageCache if it is there.
	 * Otherwise it starts a LoadImageTask with the thumbnail URL, local path, remote URL, chat
	 * type, target view, activity and message, and that task fills the view later. It always
	 * returns true.
	 */
	private boolean showImageView(final String thumbernailPath,final ImageView iv, final EMMessage message) {
		Bitmap bitmap = ImageCache.getInstance().get(thumbernailPath);
		if (bitmap != null) {
			iv.setImageBitmap(bitmap);
		} else {
			new LoadImageTask().execute(((ImageMessageBody) message.getBody())
					.getThumbnailUrl(), thumbernailPath,
					((ImageMessageBody) message.getBody()).getRemoteUrl(),
					message.getChatType(), iv, activity, message);
		}
		return true;
	}

	/**
	 * Binds a received voice row: avatar and nickname, the optional selection checkbox,
	 * tap-to-play, long-press menu, playing animation and the per-status visibility of progress,
	 * failure icon, duration and unread dot.
	 */
	protected void handleVoiceRecvMsg(final VoiceRecvHolder  holder, final EMMessage message, final int position) {
		final VoiceMessageBody voiceBody = (VoiceMessageBody) message.getBody();
		setUserImgHead(message, holder.head_iv);
		setUserNick(message, holder.tv_userId);
		// In edit mode the checkbox state comes from whether this message's id is in mCheckedItem,
		// so a recycled row shows the right tick for the message it now holds.
		if (mCheckBoxStatus) {
			// 编辑消息
			holder.cbx_select.setVisibility(View.VISIBLE);
			WawaLog.debug(
					"checkbox",
					"msgid=" + message.getMsgId() + " mCheckedItem size="
							+ (mCheckedItem == null ? null : mCheckedItem.size()));
			if (mCheckedItem != null && mCheckedItem.containsKey(message.getMsgId())) {
				holder.cbx_select.setChecked(true);
			} else {
				holder.cbx_select.setChecked(false);
			}
			holder.cbx_select.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// setChecked above runs while the listener left by the row's previous message
					// is still attached. Checking isPressed keeps that programmatic change from
					// adding or removing the wrong message in mCheckedItem.
					if (buttonView.isPressed()) {
						// 此处判断，防止代码修改引起刷新
						if (isChecked) {
							mCheckedItem.put(message.getMsgId(), message);
						} else {
							mCheckedItem.remove(message.getMsgId());
						}
						if (mCheckBoxCallback != null)
							mCheckBoxCallback.onChange(mCheckedItem.size());
					}
				}
			});
		} else {
			holder.cbx_select.setVisibility(View.GONE);
		}
		// VoicePlayer gets this adapter and the row position, so it can refresh the row when
		// playback starts or stops.
		holder.ll_voice_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VoicePlayer.getInstance(activity).play(message, MessageRecylerAdapter.this, position);
			}
		});
		// Opens ContextMenu for result with request code 3. position, type and msgid are put both
		// in the bundle and as direct extras, under the same keys and with the same values.
		holder.ll_voice_play.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("msgid", message.getMsgId());
				bundle.putString("from", message.getFrom());
				if (message.direct == EMMessage.Direct.SEND) {
					bundle.putString("direct", "send");
				} else {
					bundle.putString("direct", "receive");
				}
				bundle.putInt("type", EMMessage.Type.VOICE.ordinal());
				bundle.putInt("position", position);
				bundle.putInt("voice_length", voiceBody.getLength());
				bundle.putString("local_path", voiceBody.getLocalUrl());
				bundle.putString("remote_url", voiceBody.getRemoteUrl());
				Intent contextMenu = new Intent(activity, ContextMenu.class);
				contextMenu.putExtras(bundle);
				contextMenu.putExtra("position", position);
				contextMenu.putExtra("type", EMMessage.Type.VOICE.ordinal());
				contextMenu.putExtra("msgid", message.getMsgId());
				activity.startActivityForResult(contextMenu, 3);
				return true;
			}
		});
		// The animated icon is used only when VoicePlayer is playing and its playing id equals
		// this message's id. isPlaying is tested first, so getPlayingMessageId is only read while
		// something plays. Every other case resets to the still icon, which clears any animation
		// left on a recycled row.
		if (VoicePlayer.getInstance(activity).isPlaying()
				&& VoicePlayer.getInstance(activity).getPlayingMessageId()
						.equals(message.getMsgId())) {
			holder.iv_voice_icon.setImageResource(R.anim.voice_from_icon);
			AnimationDrawable voiceAnimation = (AnimationDrawable) holder.iv_voice_icon
					.getDrawable();
			voiceAnimation.start();
		} else {
			holder.iv_voice_icon.setImageResource(R.drawable.chatfrom_voice_playing);
		}
		// Only SUCCESS shows the duration, the padding marks and the unread dot. FAIL shows the
		// failure icon, INPROGRESS shows the spinner, and any other status is drawn like FAIL.
		switch (message.status) {
		case SUCCESS:
			holder.pb.setVisibility(View.GONE);
			holder.iv_msg_status.setVisibility(View.GONE);
			if (voiceBody == null) {
				holder.tv_length.setVisibility(View.GONE);
			} else {
				holder.tv_length.setVisibility(View.VISIBLE);
				// Duration followed by a double-quote mark, so a length of 5 shows as 5".
				holder.tv_length.setText(voiceBody.getLength() + "\"");
			}
			holder.tv_voice_length_padding.setVisibility(View.VISIBLE);
			holder.tv_voice_length_padding.setText(TicketMarks.marksFor(voiceBody.getLength()));
			// isListened decides the unread dot, so the dot goes away once the message counts as
			// listened and the row is rebound.
			if (message.isListened()) {
				holder.iv_unread_status.setVisibility(View.GONE);
			} else {
				holder.iv_unread_status.setVisibility(View.VISIBLE);
			}
			break;
		case FAIL:
			holder.iv_unread_status.setVisibility(View.GONE);
			holder.pb.setVisibility(View.GONE);
			holder.iv_msg_status.setVisibility(View.VISIBLE);
			holder.tv_length.setVisibility(View.GONE);
			holder.tv_voice_length_padding.setVisibility(View.GONE);
			break;
		case INPROGRESS:
			holder.iv_unread_status.setVisibility(View.GONE);
			holder.pb.setVisibility(View.VISIBLE);
			holder.iv_msg_status.setVisibility(View.GONE);
			holder.tv_length.setVisibility(View.GONE);
			holder.tv_voice_length_padding.setVisibility(View.GONE);
			// While the voice file is still downloading, the row waits for the download. Success
			// and error both post refreshOne for this position to the UI thread, so the row is
			// rebound with the new status. Progress ticks are ignored.
			voiceBody.setDownloadCallback(new EMCallBack() {
				@Override
				public void onSuccess() {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							refreshOne(position);
						}
					});
				}

				@Override
				public void onError(int code, String message) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							refreshOne(position);
						}
					});
				}

				@Override
				public void onProgress(int progress, String status) {

				}
			});
			break;
		default:
			holder.iv_unread_status.setVisibility(View.GONE);
			holder.pb.setVisibility(View.GONE);
			holder.iv_msg_status.setVisibility(View.VISIBLE);
			holder.tv_length.setVisibility(View.GONE);
			holder.tv_voice_length_padding.setVisibility(View.GONE);
		}
		WawaLog.info(TAG, "handleVoiceRecvMsg message status:" + message.status);
	}
	
	
	/**
	 * Binds a sent voice row the same way as a received one, minus the nickname and unread dot. A
	 * failed message gets a tappable failure icon, and a message whose status is none of the three
	 * known ones is sent from here.
	 */
	protected void handleVoiceSendMsg(final VoiceSendHolder  holder, final EMMessage message, final int position) {
		final VoiceMessageBody voiceBody = (VoiceMessageBody) message.getBody();
		setUserImgHead(message, holder.head_iv);
		if (mCheckBoxStatus) {
			// 编辑消息
			holder.cbx_select.setVisibility(View.VISIBLE);
			WawaLog.debug(
					"checkbox",
					"msgid=" + message.getMsgId() + " mCheckedItem size="
							+ (mCheckedItem == null ? null : mCheckedItem.size()));
			if (mCheckedItem != null && mCheckedItem.containsKey(message.getMsgId())) {
				holder.cbx_select.setChecked(true);
			} else {
				holder.cbx_select.setChecked(false);
			}
			holder.cbx_select.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (buttonView.isPressed()) {
						// 此处判断，防止代码修改引起刷新
						if (isChecked) {
							mCheckedItem.put(message.getMsgId(), message);
						} else {
							mCheckedItem.remove(message.getMsgId());
						}
						if (mCheckBoxCallback != null)
							mCheckBoxCallback.onChange(mCheckedItem.size());
					}
				}
			});
		} else {
			holder.cbx_select.setVisibility(View.GONE);
		}
		holder.ll_voice_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VoicePlayer.getInstance(activity).play(message, MessageRecylerAdapter.this, position);
			}
		});
		holder.ll_voice_play.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("msgid", message.getMsgId());
				bundle.putString("from", message.getFrom());
				if (message.direct == EMMessage.Direct.SEND) {
					bundle.putString("direct", "send");
				} else {
					bundle.putString("direct", "receive");
				}
				bundle.putInt("type", EMMessage.Type.VOICE.ordinal());
				bundle.putInt("position", position);
				bundle.putInt("voice_length", voiceBody.getLength());
				bundle.putString("local_path", voiceBody.getLocalUrl());
				bundle.putString("remote_url", voiceBody.getRemoteUrl());
				Intent contextMenu = new Intent(activity, ContextMenu.class);
				contextMenu.putExtras(bundle);
				contextMenu.putExtra("position", position);
				contextMenu.putExtra("type", EMMessage.Type.VOICE.ordinal());
				contextMenu.putExtra("msgid", message.getMsgId());
				activity.startActivityForResult(contextMenu, 3);
				return true;
			}
		});
		if (VoicePlayer.getInstance(activity).isPlaying()
				&& VoicePlayer.getInstance(activity).getPlayingMessageId()
						.equals(message.getMsgId())) {
			holder.iv_voice_icon.setImageResource(R.anim.voice_to_icon);
			AnimationDrawable voiceAnimation = (AnimationDrawable) holder.iv_voice_icon
					.getDrawable();
			voiceAnimation.start();
		} else {
			holder.iv_voice_icon.setImageResource(R.drawable.chatto_voice_playing);
		}
		switch (message.status) {
		case SUCCESS:
			holder.pb.setVisibility(View.GONE);
			holder.iv_msg_status.setVisibility(View.GONE);
			if (voiceBody == null) {
				holder.tv_length.setVisibility(View.GONE);
			} else {
				holder.tv_length.setVisibility(View.VISIBLE);
				holder.tv_length.setText(voiceBody.getLength() + "\"");
			}
			holder.tv_voice_length_padding.setVisibility(View.VISIBLE);
			holder.tv_voice_length_padding.setText(TicketMarks.marksFor(voiceBody.getLength()));
			break;
		case FAIL:
			holder.pb.setVisibility(View.GONE);
			holder.iv_msg_status.setVisibility(View.VISIBLE);
			holder.tv_length.setVisibility(View.GONE);
			holder.tv_voice_length_padding.setVisibility(View.GONE);
			// Tapping the failure icon opens the AlertDialog screen for result with cancel enabled
			// and the row position. Request code 6 lets the result be told apart from the
			// text-message dialog, which uses 5.
			holder.iv_msg_status.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity, AlertDialog.class);
					intent.putExtra("msg", activity.getString(R.string.send_fail));
					intent.putExtra("title", activity.getString(R.string.send_failure));
					intent.putExtra("cancel", true);
					intent.putExtra("position", position);
					activity.startActivityForResult(intent, 6);
				}
			});
			break;
		case INPROGRESS:
			holder.pb.setVisibility(View.VISIBLE);
			holder.iv_msg_status.setVisibility(View.GONE);
			holder.tv_length.setVisibility(View.GONE);
			holder.tv_voice_length_padding.setVisibility(View.GONE);
			break;
		// Any other status counts as not yet sent. The spinner is shown and sendVoiceMsg hands the
		// message to the chat manager; its callback updates this holder and rebinds the row.
		default:
			holder.iv_msg_status.setVisibility(View.GONE);
			holder.pb.setVisibility(View.VISIBLE);
			holder.tv_length.setVisibility(View.GONE);
			holder.tv_voice_length_padding.setVisibility(View.GONE);
			sendVoiceMsg(message, holder, position);
			break;
		}
		WawaLog.info(TAG, "handleVoiceSendMsg message status:" + message.status);
	}
	
	/**
	 * Binds a sent text row: emoji-expanded text, own avatar, long-press menu, and sending state
	 * by status. Unsent messages are sent from the default branch.
	 */
	protected void handleTextSendMsg(final TextSendHolder holder,final EMMessage message,final int position) {
		TextMessageBody txtBody = (TextMessageBody) message.getBody();
		Spannable span = SmileUtils.getSmiledText(activity,
				(txtBody).getMessage());
		// 设置内容
		holder.tv_content.setText(span, BufferType.SPANNABLE);
		// 设置头像
		setUserImgHead(message, holder.iv_head);
		// Long press opens ContextMenu with request code 3 and the TXT type ordinal. Received text
		// rows use the same code, so the menu's result handling covers both directions.
		holder.tv_content.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("msgid", message.getMsgId());
				bundle.putString("from", message.getFrom());
				bundle.putInt("type", EMMessage.Type.TXT.ordinal());
				bundle.putInt("position", position);
				Intent contextMenu = new Intent(activity, ContextMenu.class);
				contextMenu.putExtra("position", position);
				contextMenu.putExtras(bundle);
				contextMenu.putExtra("type", EMMessage.Type.TXT.ordinal());
				contextMenu.putExtra("msgid", message.getMsgId());
				activity.startActivityForResult(contextMenu, 3);
				return true;
			}
		});

		switch (message.status) {
		case SUCCESS:
			// An exception while hiding the progress and status views is caught and logged with
			// the message text, sender and recipient, so binding goes on with the other rows.
			try {
				holder.pb_sending.setVisibility(View.GONE);
				holder.iv_status.setVisibility(View.GONE);
			} catch (Exception e) {
				String text = txtBody.getMessage();
				String from = message.getFrom();
				String to = message.getTo();
				WawaLog.debug(TAG, "catch Exception:" + text);
				WawaLog.debug(TAG, "from:" + from);
				WawaLog.debug(TAG, "to:" + to);
			}
			break;
		case FAIL:
			holder.pb_sending.setVisibility(View.GONE);
			holder.iv_status.setVisibility(View.VISIBLE);
			// 失败消息的点击，点击出menu
			holder.iv_status.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same failure dialog as for voice, but with request code 5, so a result can
					// be told apart from the voice case (6).
					Intent intent = new Intent(activity, AlertDialog.class);
					intent.putExtra("msg", activity.getString(R.string.send_fail));
					intent.putExtra("title", activity.getString(R.string.send_failure));
					intent.putExtra("cancel", true);
					intent.putExtra("position", position);
					activity.startActivityForResult(intent, 5);
				}
			});
			break;
		case INPROGRESS:
			holder.pb_sending.setVisibility(View.VISIBLE);
			holder.iv_status.setVisibility(View.GONE);
			break;
		default:
			// 其余状态按待发送处理：显示发送中并发送
			holder.pb_sending.setVisibility(View.VISIBLE);
			holder.iv_status.setVisibility(View.GONE);
			sendTextMsg(message, holder, position);
			break;
		}
	}

	/**
	 * Sends through the chat manager. Success and error both go to updateTextMsgView, which reads
	 * the message's own status, so one handler covers both outcomes. Progress is ignored.
	 */
	public void sendTextMsg(final EMMessage message,final TextSendHolder holder ,final int position) {
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			
			@Override
			public void onSuccess() {
				updateTextMsgView(message, holder, position);
			}
			
			@Override
			public void onProgress(int progress, String status) {
				
			}
			
			@Override
			public void onError(int code, String error) {
				WawaLog.debug(TAG, "huanxin send msg failed! "+"errcode="+code 
						+"  errmsg="+error);
				updateTextMsgView(message, holder, position);
			}
		});
	}
	
	/**
	 * Send callbacks need not come on the main thread, so the view changes are posted with
	 * runOnUiThread. After setting the spinner and failure icon by status, refreshOne rebinds the
	 * row from the message itself.
	 */
	protected void updateTextMsgView(final EMMessage message,final TextSendHolder holder ,final int position){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				switch (message.status) {
				case SUCCESS:
					try {
						holder.pb_sending.setVisibility(View.GONE);
						holder.iv_status.setVisibility(View.GONE);
					} catch (Exception e) {
					}
					break;
				case FAIL:
					holder.pb_sending.setVisibility(View.GONE);
					holder.iv_status.setVisibility(View.VISIBLE);
					break;
				case INPROGRESS:
					holder.pb_sending.setVisibility(View.VISIBLE);
					holder.iv_status.setVisibility(View.GONE);
					break;
				default:
					break;
				}
				refreshOne(position);
			}
		});
	}
	
	/**
	 * Wraps a voice file's URL in a NotificationMessage with the given token and secret, then
	 * sends its JSON through ServerApi. Success and progress are ignored; only listed error codes
	 * lead to a broadcast.
	 */
	public void send2WQ(String url,String token,String secret){
		NotificationMessage notification = new NotificationMessage();
		notification.setToken(token);
		notification.setSecret(secret);
		// The item string is the notification's timestamp, type and the URL, each followed by '@'.
		// For timestamp T, type P and url U it reads T@P@U@.
		String item = "";
		item+=notification.timestamp+"@";
		item+=notification.type+"@";
		item+=url+"@";
		notification.setItem(item);
		ServerApi.getInstance(activity).sendTextAsync(notification.toJson(), new EMCallBack() {
			
			@Override
			public void onSuccess() {
				
			}
			
			@Override
			public void onProgress(int progress, String status) {
				
			}
			
			@Override
			public void onError(int code, String message) {
				// Only error codes -1 and -1012 send the "com.telvato.parent.show.message"
				// broadcast with extras type 8 and time 5. Every other failure is dropped
				// silently.
				if(code==-1 || code==-1012){
					Intent intent2 =new Intent("com.telvato.parent.show.message");
					intent2.putExtra("type", 8);
					intent2.putExtra("time", 5);
					activity.sendBroadcast(intent2);
				}
			}
		});
	}
	
	/**
	 * Binds an image row: sender avatar and nick, optional title and description, a click that
	 * follows the "url" attribute, and the picture, either from cache or loaded.
	 */
	protected void handleImgRecvMsg(ImgRecvHolder holder, final EMMessage message) {
			setUserImgHead(message, holder.head_iv);
			setUserNick(message, holder.tv_userId);
			String title = message.getStringAttribute("title", "");
			String description = message.getStringAttribute("description","");
			// Title and description are shown only when both attributes are non-empty. Even then
			// the description appears only on received messages, and without both texts both views
			// are hidden.
			if(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(description)){
				holder.tv_title.setText(title);
				holder.tv_description.setText(description);
				holder.tv_title.setVisibility(View.VISIBLE);
				if (message.direct == EMMessage.Direct.RECEIVE) {
					holder.tv_description
							.setVisibility(View.VISIBLE);
				} else {
					holder.tv_description
							.setVisibility(View.GONE);
				}
			}
			else{
				holder.tv_title.setVisibility(View.GONE);
				holder.tv_description.setVisibility(View.GONE);
			}
			holder.rl_img_row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String url = message.getStringAttribute("url", "");
					if(TextUtils.isEmpty(url)){
						return;
					}
					if(url.contains("http://") || url.contains("https://")){
						Intent intent = new Intent(activity,WebViewActivity.class);
						intent.putExtra("url", url);
						intent.putExtra("title",message.getStringAttribute("title",""));
						activity.startActivity(intent);
					}
					else if(url.contains("native://")){
						String[]  strings = url.split("native://");
						if(!TextUtils.isEmpty(strings[1])){
							int nativeCode = TextUtils.isDigitsOnly(strings[1]) ? Integer.valueOf(strings[1]) : -1;
							switch (nativeCode) {
							case 1:
								//娃娃切换
								Intent intent = new Intent(activity,ToySettingActivity.class);
								activity.startActivity(intent);
								break;
							case 3:
								//娃娃最近播放
								Intent intent1 = new Intent(activity,ToyPlayHistoryActivity.class);
								activity.startActivity(intent1);
								break;
							case 5:
								//家长信息完善
								Intent intent_a = new Intent(activity,UserInfoActivity.class);
								intent_a.putExtra("hxid", DemoApplication.getInstance().getUserName());
								intent_a.putExtra("owner", "");
								activity.startActivity(intent_a);
								break;

							default:
								break;
							}
						}
					}
				}
			});
			holder.rl_btn_play.setClickable(true);
			holder.iv.setBackgroundResource(R.drawable.default_image);
			holder.rl_btn_play.setClickable(false);
			// While the message is in progress only the placeholder image is set. Otherwise the
			// progress views are hidden and the download-failed image is set first, and it stays
			// unless a local path exists for showImageView to replace it.
			if (message.status == EMMessage.Status.INPROGRESS) {
				holder.iv.setImageResource(R.drawable.default_image);
			} else {
				holder.pb.setVisibility(View.GONE);
				holder.tv.setVisibility(View.GONE);
				holder.iv.setImageResource(R.drawable.download_failed);
				ImageMessageBody imgBody = (ImageMessageBody) message.getBody();
				if (imgBody.getLocalUrl() != null) {
					showImageView(imgBody.getLocalUrl(), holder.iv, message);
				}
			}
	}
	
	/**
	 * Fills a system row's single text view. A pushed-song notice and a family-join notice get
	 * coloured highlights, and other system texts are shown as is. A message with neither
	 * attribute leaves the text view as it was.
	 */
	protected void handleSystemMsg(SystemHolder holder, final EMMessage message) {
			TextMessageBody txtBody = (TextMessageBody) message.getBody();
			// Builds "<who> pushed song <music>" (in the UI language). who is a fixed word for
			// "you" when the sender is the logged-in user, and the sender's display name
			// otherwise. Both parts are coloured #57C4FA at the place indexOf finds. For who = "你"
			// and music "ABC" the text is "你推送了歌曲ABC", and the spans cover 0..1 and 6..9.
			if (message.getBooleanAttribute("is_system_music", false)) {
				String sender = message.getFrom();
				String music = txtBody.getMessage();
				String who = "";
				if(DemoApplication.getInstance().getUserName().equals(sender))
					who = "你";
				else 
					who = UserInfoManager.getInstance(activity).getDisplayName(sender);
				holder.tv_sys_info.setText(who+"推送了歌曲"+music);
				
			    CharSequence str = holder.tv_sys_info.getText();			
			    SpannableStringBuilder builder = new SpannableStringBuilder(str.toString());		     
			    ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.parseColor("#57C4FA"));
			    builder.setSpan(highlightSpan, str.toString().indexOf(who), str.toString().indexOf(who) + who.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#57C4FA")), str.toString().indexOf(music), str.toString().indexOf(music) + music.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			    holder.tv_sys_info.setText(builder);
			    
			} else if (message.getBooleanAttribute("system", false)) {
				// Toy-play notices show the body text only. The "+ \"\"" turns a null body text
				// into the string "null" instead of passing null.
				boolean isToyPlay = message.getBooleanAttribute("sys_is_toyplay", false);
				if(isToyPlay){
					String mid = message.getStringAttribute("mid", "");
					holder.tv_sys_info.setText(txtBody.getMessage()+"");
				}
				else{
					// Family-join notices put the display name of the "who" attribute in front of
					// the body and colour that name, found with indexOf, in the same blue.
					boolean joinFamily = message.getBooleanAttribute("join_family", false);
					if(joinFamily){
						String who = message.getStringAttribute("who","");
						who = UserInfoManager.getInstance(activity).getDisplayName(who);						
						holder.tv_sys_info.setText(who+txtBody.getMessage());
					    CharSequence str = holder.tv_sys_info.getText();			
					    SpannableStringBuilder builder = new SpannableStringBuilder(str.toString());		     
					    ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.parseColor("#57C4FA"));
					    builder.setSpan(highlightSpan, str.toString().indexOf(who), str.toString().indexOf(who) + who.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					    holder.tv_sys_info.setText(builder);
					}else{
						holder.tv_sys_info.setText(txtBody.getMessage()+"");						
					}
				}

			}
	}
	
	/**
	 * Binds a received text row: emoji-expanded content, sender avatar and nickname, and the same
	 * long-press context menu as sent text, with request code 3.
	 */
	protected void handleTextRecvMsg(TextRecvHolder holder,final EMMessage message, final int pos) {
			TextMessageBody recvtxtbody = (TextMessageBody) message.getBody();
			Spannable span = SmileUtils.getSmiledText(activity,
					(recvtxtbody).getMessage());
			// 设置内容
			holder.tv_content.setText(span, BufferType.SPANNABLE);
			// 设置头像
			setUserImgHead(message, holder.iv_head);
			setUserNick(message, holder.tv_userId);
			holder.tv_content.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("msgid", message.getMsgId());
					bundle.putString("from", message.getFrom());
					bundle.putInt("type",
							EMMessage.Type.TXT.ordinal());
					bundle.putInt("position", pos);
					Intent contextMenu = new Intent(activity, ContextMenu.class);
					contextMenu.putExtra("position", pos);
					contextMenu.putExtras(bundle);
					contextMenu.putExtra("type",
							EMMessage.Type.TXT.ordinal());
					contextMenu.putExtra("msgid", message.getMsgId());
					activity.startActivityForResult(contextMenu,
							3);
					return true;
				}
			});
	}
	
	/**
	 * Binds a music-search card: a headline built from the result count and keyword, a "load more"
	 * row that opens BabyFMActivity, and up to seven song rows filled from the attributes
	 * music_item_one through music_item_serven.
	 */
	protected void handleMusicMsg(MusicHolder holder, final EMMessage message) {
		int size = message.getIntAttribute("music_size", 0);
		String key_word = message.getStringAttribute("music_key_world", "");
		StringBuilder songName = new StringBuilder();
		if (!TextUtils.isEmpty(key_word)) {
			songName.append("\"").append(key_word).append("\"");
		}
		// With keyword K the headline is the one-result form with "K" in quotes when music_size is
		// 0 (or missing), and the "search "K" results as follows" form otherwise. With no keyword
		// the quotes are left out.
		String music_title = size == 0 ? "共1个" + songName.toString() + "结果"
				: "搜索" + songName.toString() + "结果如下";
		holder.tv_search_title.setText(music_title);
		// 加载更多
		holder.rl_load_for_more.setVisibility(View.VISIBLE);
		holder.rl_load_for_more.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,BabyFMActivity.class);
				activity.startActivity(intent);
			}
		});
		// Each of the seven slots goes through setUpMusicItemVIew with its own views and attribute
		// key. An empty attribute hides that row, so fewer results show fewer rows.
		String music_one = message.getStringAttribute("music_item_one", "");
		setUpMusicItemVIew(holder.rl_music_row_1, holder.tv_title_1, holder.rl_music_icon_1,
				holder.rl_btn_helper_1, holder.iv_music_icon_1, music_one, message, "music_item_one");
		String music_two = message.getStringAttribute("music_item_two", "");
		setUpMusicItemVIew(holder.rl_music_row_2,holder.tv_title_2,holder.rl_music_icon_2,
				holder.rl_btn_helper_2, holder.iv_music_icon_2, music_two, message, "music_item_two");
		String music_three = message.getStringAttribute("music_item_three", "");
		setUpMusicItemVIew(holder.rl_music_row_3,holder.tv_title_3,holder.rl_music_icon_3,
				holder.rl_btn_helper_3, holder.iv_music_icon_3,music_three, message, "music_item_three");
		String music_four = message.getStringAttribute("music_item_four", "");
		setUpMusicItemVIew(holder.rl_music_row_4,holder.tv_title_4,holder.rl_music_icon_4
				,holder.rl_btn_helper_4, holder.iv_music_icon_4, music_four, message, "music_item_four");
		String music_five = message.getStringAttribute("music_item_five", "");
		setUpMusicItemVIew(holder.rl_music_row_5,holder.tv_title_5,holder.rl_music_icon_5
				,holder.rl_btn_helper_5, holder.iv_music_icon_5, music_five, message, "music_item_five");
		String music_six = message.getStringAttribute("music_item_six", "");
		setUpMusicItemVIew(holder.rl_music_row_6,holder.tv_title_6,holder.rl_music_icon_6
				,holder.rl_btn_helper_6, holder.iv_music_icon_6, music_six, message, "music_item_six");
		String music_serven = message.getStringAttribute("music_item_serven", "");
		setUpMusicItemVIew(holder.rl_music_row_7,holder.tv_title_7,holder.rl_music_icon_7,
				holder.rl_btn_helper_7, holder.iv_music_icon_7, music_serven, message, "music_item_serven");
	
	}
	
	/**
	 * Fills one song row from an item string of the form id@&name@&url. An empty item hides the
	 * row and stops there, skipping the null check on the other views.
	 */
	public void setUpMusicItemVIew(RelativeLayout rl_music_row,TextView tv_name,RelativeLayout rl_music_icon,RelativeLayout rl_btn_helper,
			ImageView img_music,final String item,final EMMessage message,String attributeKey){
		if(TextUtils.isEmpty(item)){
			if(rl_music_row != null){
				rl_music_row.setVisibility(View.GONE);
			}
			return;
		}
		rl_music_row.setVisibility(View.VISIBLE);
	    img_music.setBackgroundResource(R.drawable.default_image);
		// After the split, strings[0] is the media id, strings[1] the song name shown in the row,
		// and strings[2] the playable URL. An item without the separator leaves the row visible
		// and its views untouched.
		if(item.contains("@&")){
			final String[] strings = item.split("@&");
			if(strings.length >= 2)
				tv_name.setText(strings[1]);
			// With fewer than three parts the name may still show, but both click listeners are
			// cleared, so a recycled row cannot play or share an earlier song.
			if(strings.length < 3){
				rl_music_icon.setOnClickListener(null);
				rl_btn_helper.setOnClickListener(null);
				return;
			}
			// The icon gets an OnlineMusicPlayListener for the URL and media id. The helper button
			// opens ToyListSelectActivity with a bundle of id, URL and name, a null image URL, and
			// type "music".
			rl_music_icon.setOnClickListener(new OnlineMusicPlayListener(strings[2], img_music, activity, message, strings[0]));
			rl_btn_helper.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("mediaid", strings[0]);
					bundle.putString("url", strings[2]);
					bundle.putString("name", strings[1]);
					bundle.putString("imgUrl", null);
					Intent intent = new Intent(activity,ToyListSelectActivity.class);
					intent.putExtra("bundle", bundle);
					intent.putExtra("type", "music");
					activity.startActivity(intent);
				}
			});
		}
	}
	
	/**
	 * Sends a voice message. On success it updates the row and forwards the uploaded file to
	 * send2WQ with the access token and the file's secret. On error it only updates the row.
	 */
	public void sendVoiceMsg(final EMMessage message,final VoiceSendHolder holder,final int position) {
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			
			@Override
			public void onSuccess() {
				updateVoiceMsgView(message, holder, position);
				VoiceMessageBody voiceBody = (VoiceMessageBody)message.getBody();
				String url = voiceBody.getRemoteUrl();
				String secret = voiceBody.getSecret();
				String accessToken = EMChatManager.getInstance().getAccessToken();
				// Every "https:" in the remote URL becomes "http:" before forwarding. replaceAll
				// takes a regex, but this pattern has no special characters, so it acts as a plain
				// text replace.
				if(url.contains("https:")){
					try {
						url = url.replaceAll("https:", "http:");
						
					} catch (PatternSyntaxException e) {
						e.printStackTrace();
					}catch (NullPointerException e) {
						e.printStackTrace();
					}	
				}
				send2WQ(url, accessToken, secret);
			}
			
			@Override
			public void onProgress(int progress, String status) {
				
			}
			
			@Override
			public void onError(int code, String error) {
				WawaLog.debug(TAG, "huanxin send msg failed! "+"errcode="+code 
						+"  errmsg="+error);
				updateVoiceMsgView(message, holder, position);
			}
		});
	}
	
	/**
	 * Same as updateTextMsgView for voice rows: posted to the UI thread, progress and failure icon
	 * set from the message's status, then the row is rebound with refreshOne.
	 */
	protected void updateVoiceMsgView(final EMMessage message,final VoiceSendHolder holder ,final int position){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				switch (message.status) {
				case SUCCESS:
					holder.pb.setVisibility(View.GONE);
					holder.iv_msg_status.setVisibility(View.GONE);
					break;
				case FAIL:
					holder.pb.setVisibility(View.GONE);
					holder.iv_msg_status.setVisibility(View.VISIBLE);
					break;
				case INPROGRESS:
					holder.pb.setVisibility(View.VISIBLE);
					holder.iv_msg_status.setVisibility(View.GONE);
					break;
				default:
					break;
				}
				refreshOne(position);
			}
		});
	}
	
	/**
	 * Sets a sender label on tv and tags the view with the sender id, presumably so a later
	 * asynchronous nickname load can check it still targets the same user. The raw id is shown in
	 * grey until a nickname arrives.
	 */
	public void setUserNick(final EMMessage message,final TextView tv) {
		String username = message.getFrom();
		tv.setTag(username);
		// Sender id "8877" gets a fixed orange label and a fixed display name instead of a
		// looked-up nickname.
		if ("8877".equals(username)) {
			tv.setTextColor(Color.parseColor("#f38519"));
			tv.setText("示例小助手");
		} else {
			tv.setText(username);
			tv.setTextColor(Color.parseColor("#7a7a7a"));
			// Senders who are group members get their nick from UserInfoManager2, and all others
			// from UserInfoManager.
			if (GroupManager.getInstance().containsMember(username)) {
				UserInfoManager2.getInstance(activity).loadNickInto(username, tv);
			} else {
				UserInfoManager.getInstance(activity).displayNick(username, tv);
			}
		}
	}
	
	/**
	 * Loads the sender's avatar into imageView, choosing the manager the same way setUserNick
	 * does. Group members fall back to default_head and others to parent_head.
	 */
	public void setUserImgHead(final EMMessage message,final ImageView imageView) {
		String from = message.getFrom();
		if (GroupManager.getInstance().containsMember(from)) {
			UserInfoManager2.getInstance(activity).loadHeadInto(from, imageView, R.drawable.default_head);
		} else {
			UserInfoManager.getInstance(activity).displayHead(from, imageView, R.drawable.parent_head);
		}
	}
	
	/**
	 * Base of every row holder. Each row layout must contain a view with id timestamp, because
	 * onBindViewHolder calls showMessageTime, and so dereferences it, for every bound message.
	 */
	public static class BaseHolder extends RecyclerView.ViewHolder{
		TextView timestamp;
		public BaseHolder(View view) {
			super(view);
			timestamp = (TextView) view.findViewById(R.id.timestamp);
		}
	}
	
	/**
	 * Views of a received text row: avatar, content and sender label.
	 */
	public static final class TextRecvHolder extends BaseHolder{
		ImageView iv_head;
		TextView tv_content;
		TextView tv_userId;
		public TextRecvHolder(View view) {
			super(view);
			iv_head = (ImageView) view.findViewById(R.id.iv_userhead);
			tv_content = (TextView) view.findViewById(R.id.tv_chatcontent);
			tv_userId = (TextView) view.findViewById(R.id.tv_userid);
		}
	}
	
	/**
	 * Views of a sent text row: sending spinner, failure icon, avatar and content.
	 */
	public static final class TextSendHolder extends BaseHolder{
		ProgressBar pb_sending;
		ImageView iv_status;
		ImageView iv_head;
		TextView tv_content;
		public TextSendHolder(View view) {
			super(view);
			pb_sending = (ProgressBar) view.findViewById(R.id.pb_sending);
			iv_status = (ImageView) view.findViewById(R.id.msg_status);
			iv_head = (ImageView) view.findViewById(R.id.iv_userhead);
			tv_content = (TextView) view.findViewById(R.id.tv_chatcontent);
		}
	}
	
	/**
	 * The one text view of a system notice row. It is also the fallback holder for unknown view
	 * types.
	 */
	public static final class SystemHolder extends BaseHolder{
		TextView tv_sys_info;
		public SystemHolder(View view) {
			super(view);
			tv_sys_info = (TextView) view.findViewById(R.id.tx_sys_info);
		}
	}
	
	/**
	 * Looks up the music card's headline, load-more row and seven song rows. Each song row has a
	 * row container, a title, a play area, a helper button and an icon image, matched by suffix 1
	 * to 7 in setUpMusicItemVIew.
	 */
	public static final class MusicHolder extends BaseHolder{
		 LinearLayout ll_music_root;
		 RelativeLayout rl_load_for_more;
		 TextView tv_search_title;
		 RelativeLayout rl_music_row_1;
		 RelativeLayout rl_music_row_2;
		 RelativeLayout rl_music_row_3;
		 TextView tv_title_1;
		 TextView tv_title_2;
		 TextView tv_title_3;
		 RelativeLayout rl_music_row_4;
		 TextView tv_title_4;
		 RelativeLayout rl_music_row_5;
		 TextView tv_title_5;
		 RelativeLayout rl_music_row_6;
		 TextView tv_title_6;
		 RelativeLayout rl_music_row_7;
		 TextView tv_title_7;
		 RelativeLayout rl_music_icon_1;
		 RelativeLayout rl_btn_helper_1;
		 ImageView iv_music_icon_1;
		 RelativeLayout rl_music_icon_2;
		 RelativeLayout rl_btn_helper_2;
		 ImageView iv_music_icon_2;
		 RelativeLayout rl_music_icon_3;
		 RelativeLayout rl_btn_helper_3;
		 ImageView iv_music_icon_3;
		 RelativeLayout rl_music_icon_4;
		 RelativeLayout rl_btn_helper_4;
		 ImageView iv_music_icon_4;
		 RelativeLayout rl_music_icon_5;
		 RelativeLayout rl_btn_helper_5;
		 ImageView iv_music_icon_5;
		 RelativeLayout rl_music_icon_6;
		 RelativeLayout rl_btn_helper_6;
		 ImageView iv_music_icon_6;
		 RelativeLayout rl_music_icon_7;
		 RelativeLayout rl_btn_helper_7;
		 ImageView iv_music_icon_7;
		public MusicHolder(View view) {
			super(view);
			ll_music_root =  (LinearLayout) view.findViewById(R.id.ll_music_root);
			rl_load_for_more =  (RelativeLayout) view.findViewById(R.id.rl_load_for_more);
			tv_search_title =  (TextView) view.findViewById(R.id.tv_search_title);
			rl_music_row_1 =  (RelativeLayout) view.findViewById(R.id.rl_music_row_1);
			rl_music_row_2 = (RelativeLayout) view.findViewById(R.id.rl_music_row_2);
			rl_music_row_3 =  (RelativeLayout) view.findViewById(R.id.rl_music_row_3);
			tv_title_1 = (TextView)view.findViewById(R.id.tv_title_1);
			tv_title_2 = (TextView)view.findViewById(R.id.tv_title_2);
			tv_title_3 = (TextView)view.findViewById(R.id.tv_title_3);
			rl_music_row_4 =  (RelativeLayout) view.findViewById(R.id.rl_music_row_4);
	        tv_title_4 = (TextView)view.findViewById(R.id.tv_title_4);
	        rl_music_row_5 =  (RelativeLayout) view.findViewById(R.id.rl_music_row_5);
			tv_title_5 = (TextView)view.findViewById(R.id.tv_title_5);
			rl_music_row_6 =  (RelativeLayout) view.findViewById(R.id.rl_music_row_6);
			tv_title_6 = (TextView)view.findViewById(R.id.tv_title_6);
			rl_music_row_7 =  (RelativeLayout) view.findViewById(R.id.rl_music_row_7);
			tv_title_7 = (TextView)view.findViewById(R.id.tv_title_7);
			rl_music_icon_1 =  (RelativeLayout) view.findViewById(R.id.rl_music_icon_1);
			rl_btn_helper_1 =  (RelativeLayout) view.findViewById(R.id.rl_btn_helper_1);
			iv_music_icon_1 = (ImageView)view.findViewById(R.id.iv_music_icon_1);
			rl_music_icon_2 =  (RelativeLayout) view.findViewById(R.id.rl_music_icon_2);
			rl_btn_helper_2 =  (RelativeLayout) view.findViewById(R.id.rl_btn_helper_2);
			iv_music_icon_2 = (ImageView)view.findViewById(R.id.iv_music_icon_2);
			rl_music_icon_3 =  (RelativeLayout) view.findViewById(R.id.rl_music_icon_3);
			rl_btn_helper_3 =  (RelativeLayout) view.findViewById(R.id.rl_btn_helper_3);
			iv_music_icon_3 = (ImageView)view.findViewById(R.id.iv_music_icon_3);
			rl_music_icon_4 =  (RelativeLayout) view.findViewById(R.id.rl_music_icon_4);
			rl_btn_helper_4 =  (RelativeLayout) view.findViewById(R.id.rl_btn_helper_4);
			iv_music_icon_4 = (ImageView)view.findViewById(R.id.iv_music_icon_4);
			rl_music_icon_5 =  (RelativeLayout) view.findViewById(R.id.rl_music_icon_5);
			rl_btn_helper_5 =  (RelativeLayout) view.findViewById(R.id.rl_btn_helper_5);
			iv_music_icon_5 = (ImageView)view.findViewById(R.id.iv_music_icon_5);
			rl_music_icon_6 =  (RelativeLayout) view.findViewById(R.id.rl_music_icon_6);
			rl_btn_helper_6 =  (RelativeLayout) view.findViewById(R.id.rl_btn_helper_6);
			iv_music_icon_6 = (ImageView)view.findViewById(R.id.iv_music_icon_6);
			rl_music_icon_7 =  (RelativeLayout) view.findViewById(R.id.rl_music_icon_7);
			rl_btn_helper_7 =  (RelativeLayout) view.findViewById(R.id.rl_btn_helper_7);
			iv_music_icon_7 = (ImageView)view.findViewById(R.id.iv_music_icon_7);
		}
	}
	
	/**
	 * Views of a sent voice row, including the checkbox used in edit mode.
	 */
	public static final class VoiceSendHolder extends BaseHolder{
		View ll_voice_play;
		ImageView iv_voice_icon;
		ImageView head_iv;
		TextView tv_length;
		ProgressBar pb;
		ImageView iv_msg_status;
		TextView tv_voice_length_padding;
		CheckBox cbx_select;
		public VoiceSendHolder(View view) {
			super(view);
			ll_voice_play =  view.findViewById(R.id.ll_voice_play);//找到语音播放的根view
			iv_voice_icon = (ImageView) view.findViewById(R.id.iv_voice_icon);//语音播放的icon，播放时显示动画
			head_iv = (ImageView) view.findViewById(R.id.iv_userhead);//头像
			tv_length = (TextView) view.findViewById(R.id.tv_length);//语音时长
			pb = (ProgressBar) view.findViewById(R.id.pb_sending);
			iv_msg_status = (ImageView) view.findViewById(R.id.msg_status);
			tv_voice_length_padding = (TextView) view.findViewById(R.id.tx_voice_length_padding);
			cbx_select = (CheckBox) view.findViewById(R.id.cbx_select);// 编辑状态下选择此消息
		}
	}
	
	/**
	 * Views of a received voice row, adding the sender label and the unread dot to the sent-row
	 * set.
	 */
	public static final class VoiceRecvHolder extends BaseHolder{
		View ll_voice_play;
		ImageView iv_voice_icon;
		ImageView head_iv;
		TextView tv_length;
		ProgressBar pb;
		ImageView iv_msg_status;
		TextView tv_userId;
		ImageView iv_unread_status;
		TextView tv_voice_length_padding;
		CheckBox cbx_select;
		public VoiceRecvHolder(View view) {
			super(view);
			ll_voice_play =  view.findViewById(R.id.ll_voice_play);//找到语音播放的根view
			iv_voice_icon = (ImageView) view.findViewById(R.id.iv_voice_icon);//语音播放的icon，播放时显示动画
			head_iv = (ImageView) view.findViewById(R.id.iv_userhead);//头像
			tv_length = (TextView) view.findViewById(R.id.tv_length);//语音时长
			pb = (ProgressBar) view.findViewById(R.id.pb_sending);
			iv_msg_status = (ImageView) view.findViewById(R.id.msg_status);
			tv_userId = (TextView) view.findViewById(R.id.tv_userid);
			iv_unread_status = (ImageView) view.findViewById(R.id.iv_unread_voice);// 是否已读
			tv_voice_length_padding = (TextView) view.findViewById(R.id.tx_voice_length_padding);
			cbx_select = (CheckBox) view.findViewById(R.id.cbx_select);// 编辑状态下选择此消息
		}
	}
	
	/**
	 * Views of an image row. pb and tv are the download progress pair hidden once the image is no
	 * longer in progress.
	 */
	public static final class ImgRecvHolder extends BaseHolder{
		RelativeLayout rl_img_row;
		TextView tv_title;
		TextView tv_description;
		ImageView iv;
		ImageView head_iv;
		TextView tv;
		ProgressBar pb;
		ImageView staus_iv;
		RelativeLayout rl_btn_play;
		TextView tv_userId;
		public ImgRecvHolder(View view) {
			super(view);
			rl_img_row = (RelativeLayout) view.findViewById(R.id.rl_img_descption_row);
			tv_title = (TextView) view.findViewById(R.id.tv_title);//标题
			tv_description = (TextView) view.findViewById(R.id.tv_des);//描述
			iv = ((ImageView) view.findViewById(R.id.iv_receive_picture));
			head_iv = (ImageView) view.findViewById(R.id.iv_userhead);
			tv = (TextView) view.findViewById(R.id.tv_percentage);
			pb = (ProgressBar) view.findViewById(R.id.progressBar);
			staus_iv = (ImageView) view.findViewById(R.id.msg_status);
			// 播放按钮
			rl_btn_play = (RelativeLayout) view.findViewById(R.id.rl_btn_play);
			tv_userId = (TextView) view.findViewById(R.id.tv_userid);
		}
	}

	/**
	 * Decides whether the row shows a time header, then casts the holder to the subclass for the
	 * message's kind and calls its handler. The cast follows the same rules as getItemViewType, so
	 * a mismatch there would throw ClassCastException here.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		EMMessage message = getItem(position);
		if (message != null) {
			BaseHolder holder_base = (BaseHolder)holder;
			long timestamp = message.getMsgTime();// 消息时间
			// The first row always shows its time. It is also flagged "first_position" on the
			// message, and that flag later forces the time to show wherever the message appears.
			if (position == 0) {
				showMessageTime(holder_base, timestamp, true);
				message.setAttribute("first_position", true);
			} else {
				// 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms, small enough for int arithmetic.
				// Messages whose distance from the server clock is beyond that always show their
				// time.
				long EXPIRE_DAY = 3 * 24 * 60 * 60 * 1000;// 三天
				long interval = Math.abs(TimeUtils.getServerTimeMillis() - timestamp);
				//三天之外的消息总是显示时间
				if (interval > EXPIRE_DAY) {
					showMessageTime(holder_base, timestamp, true);
				} else if(getItemViewType(position) == MESSAGE_TYPE_MUSIC) {
					showMessageTime(holder_base, timestamp, true);
				} else {
					long pretimestamp = getItem(position - 1).getMsgTime();
					// Inside the three-day window the time is hidden when the previous message
					// came less than 60 s earlier and this one is not flagged first_position. For
					// example, previous at 10:00:00 and this at 10:00:40 gives 40,000 < 60,000, so
					// the time is hidden, while 10:01:10 would show it.
					if (Math.abs(timestamp - pretimestamp) < 60 * 1000&&!message.getBooleanAttribute("first_position", false)){
						showMessageTime(holder_base, timestamp, false);
					}else{
						showMessageTime(holder_base, timestamp, true);
					}
				}
			}
			// Dispatch mirrors getItemViewType. Messages of other types get only the time header.
			if (message.getType() == EMMessage.Type.TXT) {
				if (message.getBooleanAttribute("system", false) || message.getBooleanAttribute("is_system_music", false))
					handleSystemMsg((SystemHolder) holder, message);
				else if (message.direct == EMMessage.Direct.RECEIVE)
					handleTextRecvMsg((TextRecvHolder) holder, message, position);
				else
					handleTextSendMsg((TextSendHolder) holder, message, position);
			} else if (message.getType() == EMMessage.Type.IMAGE) {
				if (message.getBooleanAttribute("is_music", false))
					handleMusicMsg((MusicHolder) holder, message);
				else
					handleImgRecvMsg((ImgRecvHolder) holder, message);
			} else if (message.getType() == EMMessage.Type.VOICE) {
				if (message.direct == EMMessage.Direct.RECEIVE)
					handleVoiceRecvMsg((VoiceRecvHolder) holder, message, position);
				else
					handleVoiceSendMsg((VoiceSendHolder) holder, message, position);
			}
		}
	}

	/**
	 * Holder creation is delegated to createViewHolderByMessage, keyed by the id from
	 * getItemViewType.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		WawaLog.debug(TAG, "onCreateViewHolder:" + viewType);
		return createViewHolderByMessage(viewType, parent);
	}

	/**
	 * Shows the header with TimeUtils' relative date-time text, or hides it with GONE so the row
	 * takes no space for it.
	 */
	private void showMessageTime(BaseHolder holder,long timestamp,boolean show) {
		if (show) {
			holder.timestamp.setVisibility(View.VISIBLE);
			holder.timestamp.setText(TimeUtils.formatRelativeDateTime(timestamp));
		}else{
			holder.timestamp.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Rebinds every row without re-reading the conversation, so it only picks up changes to
	 * message objects already in the snapshot.
	 */
	public void refreshAll() {
		notifyDataSetChanged();
	}

	/**
	 * 刷新页面--加载最新
	 */
	public void refreshAllWithNew() {
		// Re-reads the conversation and, when it grew, announces only the appended range. For
		// example, 10 rows before and 13 after gives notifyItemRangeInserted(10, 3). No growth, or
		// a failed load returning 0, falls back to a full refresh.
		int count = getItemCount();
		int newCount = getAllMessageFromConversation(conversation);
		if((newCount - count)>0){
			notifyItemRangeInserted(count, newCount - count);
		}else{
			notifyDataSetChanged();
		}
	}

	/**
	 * 刷新页面--加载更多 比如从数据库加载了数据到list
	 */
	public void refreshItemRangeInserted(int position,final int size) {
		// Re-reads the conversation and announces size rows inserted at position. With 20 rows on
		// screen and 10 older ones loaded at position 0, it inserts 0..9 and then marks rows
		// 10..29 changed, so they rebind and their time headers are judged again against their new
		// neighbours.
		getAllMessageFromConversation(conversation);
		notifyItemRangeInserted(position, size);
		if(size < getItemCount()){
			notifyItemRangeChanged(size,getItemCount() - size);
		}
	}

	/**
	 * Rebinds one row when the position is in range. An out-of-range position, such as one
	 * recorded before the list shrank, falls back to a full refresh.
	 */
	public void refreshOne(final int position) {
		if(position < getItemCount()){
			notifyItemChanged(position);
		}else{
			notifyDataSetChanged();
		}
	}

	/**
	 * change conversation when switch
	 * @param mconversation
	 */
	public void resetConversation(EMConversation mconversation){
		// A null conversation is ignored and the current one stays. Otherwise the snapshot is
		// reloaded from the new conversation and every row is rebound.
		if(mconversation == null)
			return;
		this.conversation = mconversation;
		getAllMessageFromConversation(conversation);
		notifyDataSetChanged();
	}

	/**
	 * Scrolls the activity's list so the last row is in view. An empty list does nothing.
	 */
	public void scrollLast() {
		int pos = getItemCount();
		if (pos > 0) {
			activity.getListView().getLayoutManager().scrollToPosition(pos-1);
		}
	}

	/**
	 * Rebinds and scrolls to the row when it exists. An out-of-range position only triggers a full
	 * refresh, without scrolling.
	 */
	public void scrollTo(final int position) {
		if(position < getItemCount()){
			notifyItemChanged(position);
			activity.getListView().getLayoutManager().scrollToPosition(position);
		}else{
			notifyDataSetChanged();
		}
	}
	
	// 编辑选择状态的callback
	public interface CheckBoxCallback {
		/**
		 * Called with the current number of selected messages after a checkbox tap and from
		 * setFirstChecked.
		 */
		public void onChange(int count);

		/**
		 * Called by checkStatusFinish with the selection map and the service type set through
		 * setServiceType.
		 */
		public void finsh(Map map, int type);

		/**
		 * Called by checkStatusCancle after the selection has been cleared and dropped.
		 */
		public void cancle();

	}

	/**
	 * Listener told about selection changes. It may be null; each call site checks for that first.
	 */
	CheckBoxCallback mCheckBoxCallback;

	/*
	 * 设置编辑框callback
	 */
	public void setCheckBoxCallback(CheckBoxCallback callback) {
		mCheckBoxCallback = callback;
	}

	/**
	 * True between enableCheckStatus and either checkStatusFinish or checkStatusCancle.
	 */
	public boolean isInCheckStatus() {
		return mCheckBoxStatus;
	}

	/*
	 * 设置选中的消息，具体调用应该在enableCheckStatus()后
	 * @param msg
	 */
	public void setFirstChecked(EMMessage msg) {

		if (msg == null)
			return;
		// Adds msg to the selection by id, so choosing the same message twice keeps one entry.
		// Then it reports the count and rebinds all rows, so its checkbox shows as ticked.
		mCheckedItem.put(msg.getMsgId(), msg);
		if (mCheckBoxCallback != null)
			mCheckBoxCallback.onChange(mCheckedItem.size());
		notifyDataSetChanged();

	}

	/**
	 * 开启选中状态设置
	 */
	public void enableCheckStatus() {
		// Starts edit mode with an empty selection, reusing the map if one exists. The full rebind
		// makes voice rows show their checkboxes.
		if (mCheckedItem == null)
			mCheckedItem = new HashMap<String, EMMessage>();
		mCheckedItem.clear();
		mCheckBoxStatus = true;
		notifyDataSetChanged();

	}
	
	/**
	 * Leaves edit mode but keeps the selection. The map is passed to the callback and also
	 * returned, so either the caller or the listener can act on the chosen messages.
	 */
	public Map checkStatusFinish(){
		mCheckBoxStatus = false;
		notifyDataSetChanged();
		if (mCheckBoxCallback != null){
			mCheckBoxCallback.finsh(mCheckedItem,type);
		}
		return mCheckedItem;
	}
	
	/**
	 * Leaves edit mode and drops the selection. The map is cleared and set to null, so
	 * setFirstChecked needs a new enableCheckStatus before it can be used again.
	 */
	public void checkStatusCancle(){
		if(mCheckedItem != null){
			mCheckedItem.clear();
			mCheckedItem = null;
		}
		mCheckBoxStatus = false;
		notifyDataSetChanged();
		if(mCheckBoxCallback != null){
			mCheckBoxCallback.cancle();
		}
	}
	
	/**
	 * Stores the service type that checkStatusFinish forwards to CheckBoxCallback.finsh.
	 */
	public void setServiceType(int type){
		this.type = type;
	}
}
