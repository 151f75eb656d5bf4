package com.telvato.server;

import com.easemob.EMCallBack;
import com.telvato.setup.model.PlaylistMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends one playlist message describing the group to every member, then reports success.
 */
final class GroupMessageTask implements Runnable {

    private final String groupId;
    private final String hxGroupId;
    private final int groupType;
    private final List members;
    private final EMCallBack callback;
    final ServerApi owner;

    GroupMessageTask(ServerApi serverApi, String groupId, String hxGroupId, int type, List members, EMCallBack callback) {
        this.owner = serverApi;
        this.groupId = groupId;
        this.hxGroupId = hxGroupId;
        this.groupType = type;
        this.members = members;
        this.callback = callback;
    }

    @Override
    public void run() {
        PlaylistMessage msg = new PlaylistMessage();
        // Item format is groupId@type@hxGroupId@ with a trailing @. For example, ids g1 and h9
        // with type t give "g1@t@h9@".
        String item = groupId + "@" + msg.type + "@" + hxGroupId + "@";
        List<String> items = new ArrayList<String>();
        items.add(item);
        msg.setItems(items);
        msg.setCurrent(groupType);
        msg.setMode(1);

        for (int i = 0; i < members.size(); i++) {
            String member = (String) members.get(i);
            // Each send passes no callback, so a failure for one member is not seen here.
            owner.sendPairedTextAsync(msg.toJson(), member, null);
        }

        if (callback != null)
            callback.onSuccess();
    }
}
