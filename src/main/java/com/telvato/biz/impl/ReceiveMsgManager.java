/*
 * Turns raw push payloads into chat records and side effects. receiveMsg lets MessageDeduplicator
 * filter each payload, then branches on the JSON "type": voice, news, system and play-status
 * payloads become Bundles tagged with an int "type", while status, event and srv_event payloads
 * only mark toys online, broadcast intents or call the DeviceEventListener. Bundles go through
 * enqueueBundle into the shared pendingBundles list, which starts a ReceiveQueueRunnable on
 * TaskExecutor if none is marked started. The static import methods read the keys these Bundles
 * carry, store EMMessage or WQMessage records and broadcast an intent. Voice downloads are tracked
 * in downloadEntities by media id, so importVoice can settle a message at import or leave its id
 * on the entry for later.
 */
package com.telvato.biz.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.chatuidemo.DemoApplication;
import com.telvato.config.AppConfig;
import com.telvato.chat.MessageType;
import com.telvato.chat.WQConversation;
import com.telvato.chat.WQMessage;
import com.telvato.chat.WQNewsMsgBody;
import com.telvato.chat.WQPalyDynamicMsgBody;
import com.telvato.server.ServerApi;
import com.telvato.server.WawaLog;
import com.telvato.util.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地数据存入数据库
 */
public final class ReceiveMsgManager {
	private static final String TAG = "ReceiveFileMsgManager";
	/**
	 * Receives alarm, shake and low-power callbacks; every call site checks it for null first, so
	 * with no listener those events are only logged or ignored.
	 */
	DeviceEventListener systemListener;
	/**
	 * volatile so that the double-checked getInstance never hands out a reference to a partly
	 * built instance.
	 */
	static volatile ReceiveMsgManager instance = null;
	static Object lock = new Object();
	/**
	 * Static flag read and set by startDispatch under the singleton's monitor.
	 */
	static boolean started = false;
	/**
	 * Bundles waiting for the queue runnable; accesses in this file lock the list itself.
	 */
	List pendingBundles ;
	/**
	 * Maps media id to MediaDownloadInfo for voice downloads, guarded by its own monitor in
	 * addDownloadEntity and importVoice.
	 */
	Map downloadEntities;
	public static long sequence = 1;
	static int retryCount = 4;
	static int counter = 0;
	private ReceiveMsgManager() {
		pendingBundles = new ArrayList();
		downloadEntities = new HashMap();
	}

	public static ReceiveMsgManager getInstance() {
		// The first check skips locking once the instance exists; the second, inside the lock,
		// stops two racing threads from each creating one.
		if (instance == null) { 
			synchronized (lock) {
				if (instance == null) {
					WawaLog.debug(TAG, "AdapterManager init..");
					instance = new ReceiveMsgManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Stores a news card in the assistant conversation from the keys receiveMsg puts in type-1
	 * bundles (url, picurl, title, description, ts), with a fixed sender id, then broadcasts the
	 * assistant intent.
	 */
	static void importNews(Bundle bundle) {
		WawaLog.debug("ReceivMsg", "时间：" + TimeUtils.formatServerNow() + "  importNews:" + bundle.getString("url"));
		WQConversation conversationWrapper = ConversationManager.getInstance().getAssistantConversation();
		WQMessage message = WQMessage.createReceived(MessageType.NEWS);
		message.setTime(bundle.getLong("ts"));
		message.setFromUser("8877");
		message.setToUser(conversationWrapper.getConversationId());
		WQNewsMsgBody newsMsgBody = new WQNewsMsgBody();
		String picUrl = bundle.getString("picurl");
		String url = bundle.getString("url");
		String title = bundle.getString("title");
		String description = bundle.getString("description");
		newsMsgBody.setTitle(title);
		newsMsgBody.setPicUrl(picUrl);
		newsMsgBody.setUrl(url);
		newsMsgBody.setDesc(description);
		message.setBody(newsMsgBody);
		conversationWrapper.addMessage(message);
		DemoApplication.applicationContext.sendBroadcast(new Intent("com.telvato.parent.receiv.assistant"));
	}

	/**
	 * Imports a group voice message for a type-2 bundle under a fresh UUID, first with a body
	 * pointing at the expected audio file and download=false, then reconciles it with any download
	 * entry for the same media id.
	 */
	static void importVoice(ReceiveMsgManager manager, Bundle bundle) {
		EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.VOICE);
		message.setChatType(EMMessage.ChatType.GroupChat);
		String mediaId = bundle.getString("wx_media_id");
		String msgId = UUID.randomUUID().toString();
		message.setMsgId(msgId);
		message.setTo(bundle.getString("to"));
		message.setFrom(bundle.getString("from"));
		message.setMsgTime(bundle.getLong("ts"));
		message.setAttribute("wx_media_id", mediaId);
		message.setAttribute("wq", true);
		int length = bundle.getInt("length");
		VoiceMessageBody body = new VoiceMessageBody(new File(AppConfig.getAudioFile(mediaId)), length);
		message.setAttribute("download", false);
		message.addBody(body);
		WawaLog.debug(TAG, "importVoice msgStatus 1 =" + message.status);
		EMChatManager.getInstance().importMessage(message, true);
		WawaLog.debug(TAG, "importVoice msgStatus 2 =" + message.status);
		// Set after importMessage, so INPROGRESS is the in-memory state that the branches below
		// may replace.
		message.status = EMMessage.Status.INPROGRESS;
		WawaLog.debug(TAG, "importVoice msgStatus 3 =" + message.status);
		// Holding downloadEntities, the lock addDownloadEntity also takes, keeps the lookup and
		// the removal or messageId update from interleaving with other holders.
		synchronized (manager.downloadEntities) {
			// With no entry for this media id, the message keeps INPROGRESS and nothing records
			// its id.
			if (manager.downloadEntities.containsKey(mediaId)) {
				MediaDownloadInfo entity = (MediaDownloadInfo) manager.downloadEntities.get(mediaId);
				if (entity.localPath != null) {
					// 语音已下载完成
					WawaLog.debug(TAG, "importVoice entity.mPath != null  status=" + message.status);
					manager.downloadEntities.remove(mediaId);
					// A length of 0, which receiveMsg sends for a missing, unparsable or over-60
					// duration, is replaced by the duration measured from the downloaded file.
					int duration = length == 0 ? TimeUtils.getAudioDuration(entity.localPath) : length;
					message.addBody(new VoiceMessageBody(new File(entity.localPath), duration));
					message.setAttribute("download", true);
					message.status = EMMessage.Status.SUCCESS;
					EMChatManager.getInstance().updateMessageBody(message);
				} else if (entity.downloaded) {
					manager.downloadEntities.remove(mediaId);
					message.status = EMMessage.Status.FAIL;
					EMChatManager.getInstance().updateMessageBody(message);
				} else {
					// 下载未完成，记录消息id以便下载完成后更新
					entity.messageId = msgId;
				}
			}
		}
		WawaLog.debug(TAG, "importVoice msgStatus=" + message.status);
		DemoApplication.applicationContext.sendBroadcast(new Intent("com.telvato.parent.send_music"));
	}

	/**
	 * Builds the same record as importPlayDynamic, but from arguments rather than a bundle.
	 */
	public static void sendPlayDynamicMsg(String from, String mediaId, long timestamp) {
		WQConversation conversationWrapper = ConversationManager.getInstance().getAssistantConversation();
		WQMessage message = WQMessage.createReceived(MessageType.PLAYDYNAMIC);
		message.setTime(timestamp);
		message.setFromUser(from);
		message.setToUser(conversationWrapper.getConversationId());
		WQPalyDynamicMsgBody wqPalyDynamicMsgBody = new WQPalyDynamicMsgBody();
		wqPalyDynamicMsgBody.setMediaId(mediaId);
		message.setBody(wqPalyDynamicMsgBody);
		conversationWrapper.addMessage(message);

		DemoApplication.applicationContext.sendBroadcast(new Intent("com.telvato.parent.receiv.assistant"));
	}

	/**
	 * Returns true only when the entity was stored; null or an already-tracked media id returns
	 * false and leaves the existing entry untouched.
	 */
	private boolean addDownloadEntity(MediaDownloadInfo entity) {
		boolean result = false;
		if (entity != null) {
			synchronized (downloadEntities) {
				if (!downloadEntities.containsKey(entity.mediaId)) {
					downloadEntities.put(entity.mediaId, entity);
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Submits a ReceiveQueueRunnable only while started is false and sets it true at once; nothing
	 * in this file clears it, so later bundles rely on that runnable reading pendingBundles.
	 */
	private synchronized void startDispatch() {
		if (!started) {
			started = true;
			TaskExecutor.getInstance().execute(new ReceiveQueueRunnable(this));
		}
	}

	/**
	 * Stores a read, system-flagged group text for a type-5 bundle, copying join_family and who as
	 * attributes.
	 */
	static void importSystem(Bundle bundle) {
		EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		message.setChatType(EMMessage.ChatType.GroupChat);
		message.setTo(bundle.getString("to"));
		message.status = EMMessage.Status.SUCCESS;
		message.setAttribute("system", true);
		String info = bundle.getString("info");
		TextMessageBody body = new TextMessageBody(info);
		message.setAttribute("join_family", bundle.getBoolean("join_family"));
		message.setAttribute("who", bundle.getString("who"));
		message.setFrom("8877");
		message.setUnread(false);
		message.addBody(body);
		// Bundles built from plain system text carry no ts, so the current server time is used.
		long ts = bundle.getLong("ts", TimeUtils.getServerTimeMillis());
		message.setMsgTime(ts);
		WawaLog.debug(TAG, "msg time= " + TimeUtils.formatDateTime(ts) + "login time=" + TimeUtils.getClockOffset());
		EMChatManager.getInstance().importMessage(message, true);
		DemoApplication.applicationContext.sendBroadcast(new Intent("com.telvato.parent.send_music"));
	}


	/**
	 * Only toys already listed as group members are marked online; any other sender id is ignored.
	 */
	private static void updateToyOnline(String toyId) {
		WawaLog.debug(TAG, "setToyOnlieState 消息来自:" + toyId);
		if(GroupManager.getInstance().containsMember(toyId)) {
			WawaLog.debug(TAG, "setToyOnlieState:设置玩具上线..");
			GroupManager.getInstance().addOnlineToy(toyId);
		}
	}

	/**
	 * Runs DeviceStatusRunnable on TaskExecutor instead of the caller's thread.
	 */
	private void notifyToyStateChanged() {
		TaskExecutor.getInstance().execute(new DeviceStatusRunnable(this));
	}

	/**
	 * Adds a play-dynamic record to the assistant conversation from the mid, from and ts keys that
	 * type-3 bundles carry.
	 */
	static void importPlayDynamic(Bundle bundle) {
		WQConversation conversationWrapper = ConversationManager.getInstance().getAssistantConversation();
		String mediaId = bundle.getString("mid");
		WQMessage message = WQMessage.createReceived(MessageType.PLAYDYNAMIC);
		message.setTime(bundle.getLong("ts"));
		message.setFromUser(bundle.getString("from"));
		message.setToUser(conversationWrapper.getConversationId());
		WQPalyDynamicMsgBody wqPalyDynamicMsgBody = new WQPalyDynamicMsgBody();
		wqPalyDynamicMsgBody.setMediaId(mediaId);
		message.setBody(wqPalyDynamicMsgBody);
		conversationWrapper.addMessage(message);
		DemoApplication.applicationContext.sendBroadcast(new Intent("com.telvato.parent.receiv.assistant"));
	}

	/**
	 * Imports a text message from info and to; a missing ts reads as 0 from Bundle.getLong, as
	 * with InfoMsgTask's bundles, unlike importSystem which falls back to server time.
	 */
	static void importInfo(Bundle bundle) {
		String info = bundle.getString("info");
		EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		message.setChatType(EMMessage.ChatType.GroupChat);
		message.setFrom("8877");
		message.setTo(bundle.getString("to"));
		message.status = EMMessage.Status.SUCCESS;
		message.addBody(new TextMessageBody(info));
		message.setMsgTime(bundle.getLong("ts"));
		message.setMsgId(UUID.randomUUID().toString());
		message.status = EMMessage.Status.SUCCESS;
		EMChatManager.getInstance().importMessage(message, true);
		DemoApplication.applicationContext.sendBroadcast(new Intent("com.telvato.parent.send_music"));
	}

	/**
	 * Appends under the list lock, then ensures the dispatcher is started; callable from any
	 * thread, as InfoMsgTask and ShareMsgTask do from their own threads.
	 */
	final void enqueueBundle(Bundle bundle) {
		WawaLog.debug(TAG, "pushMsgToList ");
		synchronized (pendingBundles) {
			pendingBundles.add(bundle);
		}
		startDispatch();
	}

	public final void setSystemListener(DeviceEventListener listener) {
		this.systemListener = listener;
	}

	/**
	 * Each call starts a new thread, so two calls in a row can enqueue their bundles in either
	 * order.
	 */
	public final void queueInfoMessage(final String info) {
		new Thread(new InfoMsgTask(this, info,  true)).start();
	}

	/**
	 * channel is used only for deduplication and logging.
	 */
	public final void receiveMsg(String msg, int channel) {
		try {
			WawaLog.debug(TAG, "时间：" + TimeUtils.formatServerNow() + "  接收透传:" + msg);
			WawaLog.debug("ReceivMsg", "时间：" + TimeUtils.formatServerNow() + "  接收透传:" + msg);
			// Null means the deduplicator filtered the payload, and the method does nothing
			// further.
			JSONObject json = MessageDeduplicator.getInstance().parseUnseenMessage(msg, channel);
			WawaLog.debug(TAG, "receiveMsg 消息过滤结果:" + (json == null ? "已被过滤" : "未过滤") + " 来自:" + channel);
			if (json != null) {
				// getString throws when type is missing, which lands in the outer JSONException
				// handler.
				String type = json.getString("type");
				if ("message".equals(type)) { //语音
					try {
						EMConversation conversationWrapper = ConversationManager.getInstance().getCurrentConversation();
						if(conversationWrapper != null) {
							String conversationId = conversationWrapper.getUserName();
							String data = json.getString("item");
							// item is '@'-separated: index 2 is the media id and optional index 3
							// the duration; fewer than three parts drops the message.
							String[] items = data.split("@");
							if (items.length > 2) {
								Bundle bundle = new Bundle();
								bundle.putString("wx_media_id",items[2]);
								long ts = json.getLong("id");
								// Accepts ids no more than three days (259,200,000 ms) before
								// TimeUtils.getClockOffset(); older voice payloads are dropped
								// with no download.
								if(ts >= (TimeUtils.getClockOffset() - 3 * 86400 * 1000)) {
									updateToyOnline(json.optString("from", ""));

									String fileId = items[2];
									// The entity is registered before the download is queued, so
									// importVoice finds it whether or not the download has ended.
									MediaDownloadInfo entity = new MediaDownloadInfo(this, fileId);
									addDownloadEntity(entity);
									DownloadManager.getInstance().enqueueDownload(entity.mediaId, new MediaDownloadListener(this));
									int duration = 0;
									try {
										// An unparsable value or one over 60 leaves 0: "75"
										// becomes 0, "12" stays 12.
										if(items.length > 3) {
											duration = Integer.valueOf(items[3]);
											if (duration > 60)
												duration = 0;
										}
									} catch (NumberFormatException e) { }
									bundle.putInt("length", duration);
									bundle.putInt("type", 2);
									bundle.putLong("ts",ts);
									// A missing from throws here, after the download was already
									// queued, and no bundle is enqueued.
									bundle.putString("from", json.getString("from"));
									bundle.putString("to", conversationId);

									enqueueBundle(bundle);
								}
							}
						}
					} catch (JSONException e) {
						WawaLog.debug(TAG, "receiveVoice json解析出错....");
						e.printStackTrace();
					}
				} else if ("news".equals(type)) {
					try {
						// A wifisetting key marks a Wi-Fi setup result rather than news.
						if (json.has("wifisetting")) { //如果有wifi设置返回
							// getString throws when hxgroupid is absent, which skips both
							// broadcasts below.
							if (!TextUtils.isEmpty(json.getString("hxgroupid"))) {
								ServerApi.getInstance(DemoApplication.applicationContext).fetchBindsAsync(null);
							}
							String macAddr = null;
							JSONArray arrMac = json.optJSONArray("target");
							if (arrMac != null && arrMac.length() > 0) {
								macAddr = arrMac.getString(0);
							}
							// A missing bindtype counts as 5, the failure value.
							if (json.optInt("bindtype", 5) == 5) { //设置wifi失败
								DemoApplication.applicationContext.sendBroadcast(new Intent("com.telvato.parent.config_wifi_failed"));
							} else {
								DemoApplication.applicationContext.sendBroadcast(new Intent("com.telvato.parent.config_wifi_success")
								.putExtra("groupid", macAddr));
							}
						}else { //新闻
							String url = json.getString("url");
							String pic_url = json.getString("picurl");
							String title = json.getString("title");
							String description = json.getString("description");
							Bundle bundle = new Bundle();
							bundle.putInt("type", 1);
							bundle.putString("url", url);
							// An id of 8899 is replaced with the current server time; any other id
							// is kept as the timestamp.
							long t = json.getLong("id");
							if(t == 8899) {
								t = TimeUtils.getServerTimeMillis();
							}
							bundle.putLong("ts", t);
							bundle.putString("title", title);
							bundle.putString("description", description);
							bundle.putString("picurl", pic_url);

							enqueueBundle(bundle);
						}
					} catch (JSONException e) {
						WawaLog.debug(TAG, "receiveNews json解析出错....");
						e.printStackTrace();
					}
				} else if ("system".equals(type)) {
					WawaLog.debug(TAG, "receiveSystem()..");
					/*来自系统的消息*/
					try {
						String information = json.getString("msg");
						long sendTime = json.optLong("timestamp", TimeUtils.getServerTimeMillis());
						Bundle bundle = new Bundle();
						bundle.putInt("type", 5);
						// Payloads of the form action::user, e.g. join::u1, split into
						// items[0]=join and items[1]=u1; plain text is stored as is, with no
						// join_family and no ts.
						if(information.contains("::")) {
							String[] items = information.split("::");
							bundle.putBoolean("join_family", true);
							bundle.putString("who", items[1]);
							bundle.putLong("ts", sendTime);
							/*进行解析，设置提示语句*/
							if("join".equals(items[0])) {
								information = "加入了家庭圈";
								GroupManager.getInstance().addMember(items[1]);
								String userName = items[1];
								// Request type 1 when user info is already held, 2 otherwise; no
								// fetch is made for the logged-in user's own name.
								int requestType = 2;
								if(UserInfoManager2.getInstance(DemoApplication.applicationContext).hasUserInfo(userName)) {
									requestType = 1;
								}
								if(!userName.equals(DemoApplication.getInstance().getUserName())) {
									ServerApi.getInstance(DemoApplication.applicationContext).fetchUserInfoAsync(userName, requestType, null);
								}
							} else if("quit".equals(items[0])) {
								information = "退出了家庭圈";
								GroupManager.getInstance().removeMember(items[1]);
							} else if ("newdevice".equals(items[0])) {
								information = "加入了家庭圈";
								ServerApi.getInstance(DemoApplication.applicationContext).fetchBindsAsync(null);
							} else if ("exchange".equals(items[0])) {
								if (!TextUtils.isEmpty(items[1])
										&& !items[1].equals(GroupManager.getInstance().getHxGroupId())) {
									GroupManager.getInstance().exchangeHxGroupId(items[1]);
									return;
								}
								ServerApi.getInstance(DemoApplication.applicationContext).fetchBindsAsync(null);
								return;
							}
						}
						// With no conversation yet (a user whose group is not loaded) there is no
						// chat line to add.
						if(ConversationManager.getInstance().getCurrentConversation() == null) {
							// Membership and binding changes above have already run even when no
							// chat line is added here.
							return;
						}
						bundle.putString("to", ConversationManager.getInstance().getCurrentConversation().getUserName());
						bundle.putString("info", information);
						enqueueBundle(bundle);
					} catch (JSONException e) {
						WawaLog.debug(TAG, "receiveSystem JSONException.");
						e.printStackTrace();
					}
				} else if ("playstatus".equals(type)) { //播放闹钟故事等
					try {
						EMConversation chatConversation = ConversationManager.getInstance().getCurrentConversation();
						if(chatConversation != null) {
							String conversationId = chatConversation.getUserName();
							// All these fields, including ntime whose value is discarded, are
							// required; a missing one throws and the handler drops the whole
							// payload.
							String action = json.getString("status");
							long sendTime = json.getLong("id");
							String from = json.getString("from");
							String mid = json.getString("mid");
							int totalTime = json.getInt("totaltime");
							int rate = json.getInt("rate");
							String nid = json.getString("nid");
							json.getInt("ntime");

							// Payloads more than 50 minutes (3,000,000 ms) from server time in
							// either direction are only logged.
							if (Math.abs(TimeUtils.getServerTimeMillis() - sendTime) > 50 * 60 * 1000) {
								WawaLog.debug(TAG, "receivePlayStatus() 消息超时 ");
								WawaLog.debug(TAG, "sendtime=" + TimeUtils.formatDateTime(sendTime) + " now:" + TimeUtils.formatServerNow());
							} else {
								// A mid or nid in 600001–600004 goes to the alarm callback, only
								// for play or switch, and never creates a chat line or touches
								// play sessions.
								if ("600001".equals(mid) || "600002".equals(mid)
										|| "600003".equals(mid)|| "600004".equals(mid) || "600001".equals(nid)
										|| "600002".equals(nid) || "600003".equals(nid) || "600004".equals(nid)) {
									if("play".equals(action) || "switch".equals(action)) {
										WawaLog.debug(TAG, "mSystemGlobaiListener == null?" + (systemListener == null));
										if(systemListener != null) {
											systemListener.onRecvAlarm();
										}
									}
								} else {
									updateToyOnline(from);

									Bundle bundle = new Bundle();
									bundle.putInt("type",3);
									bundle.putLong("ts",sendTime);
									bundle.putString("to",conversationId);
									bundle.putString("from",from);
									bundle.putString("status", action);
									bundle.putString("mid",mid);
									bundle.putInt("rate",rate);

									// Only play and switch produce a chat line; other statuses
									// only act on the sender's session below.
									if("play".equals(action) || "switch".equals(action)) {
										enqueueBundle(bundle);
									}

									// play records mid with the reported rate, switch records nid
									// with rate 0, and any other status stops playback; each needs
									// an existing session for from.
									if("play".equals(action)) {
										ToyPlaySession replaySession = ToyPlayManager.getInstance().getSession(from);
										if(replaySession != null) {
											replaySession.recordPlay(mid, from, rate, sendTime, totalTime);
										}
									} else if ("switch".equals(action)) {
										ToyPlaySession replaySession = ToyPlayManager.getInstance().getSession(from);
										if(replaySession != null) {
											replaySession.recordPlay(nid, from, 0, sendTime, totalTime);
										}
									} else {
										ToyPlaySession replaySession = ToyPlayManager.getInstance().getSession(from);
										if(replaySession != null) {
											replaySession.stopPlaying();
										}
									}
								}
							}
						}
					} catch (JSONException e) {
						WawaLog.debug(TAG, "receivePlayStatus JSON 解析出错...");
						e.printStackTrace();
					}
				}else if( "status".equals(type)) {
					try {
						// from defaults to empty, and the whole JSON is broadcast unchanged for
						// receivers to parse.
						String from = json.optString("from", "");
						updateToyOnline(from);
						Intent intent = new Intent("com.telvato.parent.receiv.status");
						intent.putExtra("data", json.toString());
						DemoApplication.applicationContext.sendBroadcast(intent);
						// A vol of -1, or none, leaves the stored volume unchanged.
						int volume = json.optInt("vol", -1);
						if(volume != -1) {
							UserInfoManager2.getInstance(DemoApplication.applicationContext).setVolume(from, volume);
						}
					} catch (NumberFormatException e) {
						WawaLog.debug(TAG, "receiveToystatus NumberFormatException.");
						e.printStackTrace();
					}
				} else if ("event".equals(type)) { //低电量和动作
					try {
						EMConversation chatConversation = ConversationManager.getInstance().getCurrentConversation();
						if(chatConversation != null) {
							chatConversation.getUserName();
							// shake==1 fires onRecvShake whatever the payload's age; otherwise it
							// is a low-power report, dropped entirely when over 35 s old, e.g. an
							// id 40 s ago returns before any callback or online update.
							int shake = json.optInt("shake");
							json.optInt("lowpower");
							long timestamp = json.getLong("id");
							if (shake == 1) {
								if (systemListener != null) {
									systemListener.onRecvShake();
								}
							} else {
								// Age is measured against the device clock here, unlike the server
								// time used for playstatus.
								if (System.currentTimeMillis() - timestamp > 35000)
									return;
								if(systemListener != null) {
									systemListener.onRecvLowPower(20);
								}
							}
							// A shake older than 35 s has still fired its callback above but does
							// not mark the toy online.
							if (System.currentTimeMillis() - timestamp <= 35000) { //消息超过35秒则不做处理
								String from = json.optString("from", "");
								updateToyOnline(from);
							}
						}
					} catch (JSONException e) {
						WawaLog.debug(TAG, "receiveToyEvent JSONException.");
						e.printStackTrace();
					}
				} else if ("srv_event".equals(type)) {
					try {
						String action = json.getString("event");
						json.optString("from", null);

						// Both events trigger the same device status refresh; other events are
						// ignored.
						switch (action) {
							case "toy_offline":
								notifyToyStateChanged();
								break;
							case "toy_online":
								notifyToyStateChanged();
								break;
							default:
								break;
						}
					} catch (JSONException e) {
						WawaLog.debug(TAG, "receiveSrvEvent JSONException.");
						e.printStackTrace();
					}
				} 
			}
		} catch (JSONException e) {
			WawaLog.debug(TAG, "receiveMsg JSONException...");
			e.printStackTrace();
		}
	}

	/**
	 * The download starts only if no entry exists for fileId. The given messageId is stored as the
	 * message id to update when the download ends.
	 */
	public final void reDownloadVoice2(String fileId, String messageId) {
		MediaDownloadInfo entity = new MediaDownloadInfo(this, fileId);
		entity.messageId = messageId;
		// When an entry already exists nothing is queued, and that entry's messageId is left as it
		// was.
		if (addDownloadEntity(entity)) {
			WawaLog.debug(TAG, "reDownloadVoice():开始重新下载");
			DownloadManager.getInstance().enqueueDownload(fileId, new MediaDownloadListener(this));
		}
	}

	/**
	 * Like queueInfoMessage, each call starts a fresh thread, so ordering against other queued
	 * bundles is not fixed.
	 */
	public final void queueShareMessage(String title, String desc, String imgPath, String url) {
		new Thread(new ShareMsgTask(this, title, desc, imgPath, url, false)).start();
	}
}
