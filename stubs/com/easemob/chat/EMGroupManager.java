// Stand-in for the Easemob IM SDK's EMGroupManager: reads groups from the IM's REST host and tells listeners of changes.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();
    private final List<GroupChangeListener> listeners = new CopyOnWriteArrayList<GroupChangeListener>();

    public static EMGroupManager getInstance() {
        return instance;
    }

    public void addGroupChangeListener(GroupChangeListener listener) {
        listeners.add(listener);
    }

    public void removeGroupChangeListener(GroupChangeListener listener) {
        listeners.remove(listener);
    }

    /** A group the server no longer has is reported destroyed (not the empty id of a user with no group yet); one that no longer lists the user, left. */
    public EMGroup getGroupFromServer(String groupId) throws EaseMobException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    "http://a1.easemob.com/example-org/example-app/chatgroups/" + groupId).openConnection();
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_NOT_FOUND && !groupId.isEmpty()) {
                for (GroupChangeListener listener : listeners) {
                    listener.onGroupDestroy(groupId, groupId);
                }
            }
            if (code != HttpURLConnection.HTTP_OK) {
                throw new EaseMobException("group " + groupId + ": HTTP " + code);
            }
            JSONObject json = new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            JSONArray array = json.getJSONArray("members");
            List<String> members = new ArrayList<String>();
            for (int i = 0; i < array.length(); i++) {
                members.add(array.getString(i));
            }
            String owner = json.getString("owner");
            String user = EMChatManager.getInstance().getCurrentUser();
            if (user != null && !user.equals(owner) && !members.contains(user)) {
                for (GroupChangeListener listener : listeners) {
                    listener.onUserRemoved(groupId, groupId);
                }
            }
            return new EMGroup(owner, members);
        } catch (IOException | JSONException e) {
            throw new EaseMobException(e.toString());
        }
    }

    /** The groups live on the server stand-in; nothing is cached here. */
    public void createOrUpdateLocalGroup(EMGroup group) {
    }
}
