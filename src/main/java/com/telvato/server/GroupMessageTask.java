package com.telvato.server;

import com.easemob.EMCallBack;
import com.telvato.setup.model.PlaylistMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends one playlist message naming the media item to every given toy, then reports success.
 */
final class GroupMessageTask implements Runnable {

    private final String mediaId;
    private final String url;
    private final int current;
    private final List toyIds;
    private final EMCallBack callback;
    final ServerApi owner;

    GroupMessageTask(ServerApi serverApi, String mediaId, String url, int current, List toyIds, EMCallBack callback) {
        this.owner = serverApi;
        this.mediaId = mediaId;
        this.url = url;
        this.current = current;
        this.toyIds = toyIds;
        this.callback = callback;
    }

    @Override
    public void run() {
        PlaylistMessage msg = new PlaylistMessage();
        // Item format is mediaId@type@url@ with a trailing @. For example, mediaId 42 and url u
        // with type t give "42@t@u@".
        String item = mediaId + "@" + msg.type + "@" + url + "@";
        List<String> items = new ArrayList<String>();
        items.add(item);
        msg.setItems(items);
        msg.setCurrent(current);
        msg.setMode(1);

        for (int i = 0; i < toyIds.size(); i++) {
            String toyId = (String) toyIds.get(i);
            // Each send passes no callback, so a failure for one toy is not seen here.
            owner.sendPairedTextAsync(msg.toJson(), toyId, null);
        }

        if (callback != null)
            callback.onSuccess();
    }
}
