// Stand-in for the Easemob IM SDK's EMChatManager: sign-in (its user kept in the app's storage, as the SDK keeps it) and the conversations and messages, kept in memory.
package com.easemob.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EMChatManager {
    private static final String FILES = "http://a1.easemob.com/example-org/example-app/chatfiles";
    private static final EMChatManager instance = new EMChatManager();
    private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private final EMChatOptions options = new EMChatOptions();
    // Sends finish off the caller's thread, as the SDK's do.
    private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "em-send");
        thread.setDaemon(true);
        return thread;
    });
    private volatile String currentUser;
    private volatile String accessToken;

    public static EMChatManager getInstance() {
        return instance;
    }

    /**
     * Any non-empty name and password sign in at once, with a random UUID as the token; the SDK
     * instead checks the credentials with the IM server, and this stub checks none.
     */
    public void login(String userName, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            callback.onError(-1005, "invalid user name or password");
            return;
        }
        currentUser = userName;
        accessToken = UUID.randomUUID().toString();
        saved().edit().putString("user", userName).commit();
        callback.onSuccess();
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
    }

    public void logout(EMCallBack callback) {
        currentUser = null;
        accessToken = null;
        saved().edit().remove("user").commit();
        done(callback, null);
    }

    private static SharedPreferences saved() {
        return EMChat.getInstance().appContext.getSharedPreferences("easemob_login", Context.MODE_PRIVATE);
    }

    /** At app start the user signed in last is signed in again, as the SDK does. */
    void restore() {
        currentUser = saved().getString("user", null);
        accessToken = currentUser == null ? null : UUID.randomUUID().toString();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public EMChatOptions getChatOptions() {
        return options;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public EMConversation getConversation(String userName) {
        synchronized (conversations) {
            EMConversation conversation = conversations.get(userName);
            if (conversation == null) {
                conversation = new EMConversation(userName);
                conversations.put(userName, conversation);
            }
            return conversation;
        }
    }

    public EMMessage getMessage(String msgId) {
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                EMMessage message = conversation.find(msgId);
                if (message != null) {
                    return message;
                }
            }
        }
        return null;
    }

    public void importMessage(EMMessage message, boolean addToConversation) {
        getConversation(message.conversationId()).addMessage(message);
    }

    public void updateMessageBody(EMMessage message) {
        EMMessage stored = getMessage(message.getMsgId());
        if (stored != null) {
            stored.addBody(message.getBody());
            stored.status = message.status;
        }
    }

    public void setMessageListened(EMMessage message) {
        message.listened = true;
    }

    public void sendGroupMessage(EMMessage message, EMCallBack callback) {
        sendMessage(message, callback);
    }

    /** Adds the message to its conversation at once; sends it (a voice file goes to the IM file service) and calls back from the send thread. */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        message.status = EMMessage.Status.INPROGRESS;
        getConversation(message.conversationId()).addMessage(message);
        sender.execute(() -> {
            try {
                if (currentUser == null) {
                    throw new IOException("not logged in");
                }
                // Only a voice body's file leaves the process here: every other message is marked
                // SUCCESS without being sent anywhere, whereas the SDK delivers messages to the IM
                // server.
                if (message.getBody() instanceof VoiceMessageBody) {
                    upload((VoiceMessageBody) message.getBody());
                }
                message.status = EMMessage.Status.SUCCESS;
                done(callback, null);
            } catch (IOException | JSONException e) {
                message.status = EMMessage.Status.FAIL;
                done(callback, e.toString());
            }
        });
    }

    /** Fetches a voice message's file from the IM file service when it is not on disk. */
    public void asyncFetchMessage(EMMessage message) {
        VoiceMessageBody body = (VoiceMessageBody) message.getBody();
        File file = new File(body.getLocalUrl());
        try {
            if (!file.isFile()) {
                if (body.remoteUrl == null) {
                    throw new IOException("no file to fetch");
                }
                try (InputStream in = new URL(body.remoteUrl).openStream()) {
                    Files.write(file.toPath(), in.readAllBytes());
                }
            }
            message.status = EMMessage.Status.SUCCESS;
            done(body.downloadCallback, null);
        } catch (IOException e) {
            message.status = EMMessage.Status.FAIL;
            done(body.downloadCallback, e.toString());
        }
    }

    private static void upload(VoiceMessageBody body) throws IOException, JSONException {
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection connection = (HttpURLConnection) new URL(FILES).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"voice.amr\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(Files.readAllBytes(new File(body.getLocalUrl()).toPath()));
            out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        JSONObject entity = new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getJSONArray("entities").getJSONObject(0);
        body.remoteUrl = FILES + "/" + entity.getString("uuid");
        body.secret = entity.getString("share-secret");
    }

    private static void done(EMCallBack callback, String error) {
        if (callback == null) {
            return;
        }
        if (error == null) {
            callback.onSuccess();
        } else {
            callback.onError(-1, error);
        }
    }

    public String getNewMessageBroadcastAction() {
        return "easemob.newmsg";
    }

    /** The IM server's side: a message arrives for this user; it is stored and its id broadcast as the SDK does. */
    public void deliver(EMMessage message) {
        importMessage(message, true);
        EMChat.getInstance().appContext.sendBroadcast(new android.content.Intent(getNewMessageBroadcastAction())
                .putExtra("msgid", message.getMsgId()).putExtra("from", message.getFrom()));
    }
}
