/*
 * Runnable that ToySender hands to TaskExecutor to push one media item to a single paired device.
 * It first sends the music message through ServerApi. Then it wraps the item in a one-entry
 * playlist with current 0 and mode 1 and sends that asynchronously, with SendMediaCallback
 * reporting the outcome.
 */
package com.telvato.biz.impl;

import java.util.ArrayList;

import com.telvato.server.ServerApi;
import com.telvato.setup.model.PlaylistMessage;

final class SendMediaTask implements Runnable
{

	SendMediaTask(ToySender toySender, String url,
			String mediaId, String name, String deviceId) {
		    owner = toySender;
        this.url = url;
        this.mediaId = mediaId;
        this.name = name;
        this.deviceId = deviceId;
	}

    @Override
    public final void run()
    {
        ServerApi.getInstance(owner.activity).sendMusicMsg(url, mediaId, name);
        PlaylistMessage plMessage = new PlaylistMessage();
        // The item string is mediaId, type and url, each followed by "@"; mediaId "42" and url "u"
        // give "42@" + type + "@u@".
        String mdstring =mediaId+"@";
        mdstring +=plMessage.type+"@";
        mdstring += url+"@";
        ArrayList<String> items = new ArrayList<String>();
        items.add(mdstring);
        plMessage.setItems(items);
        plMessage.setCurrent(0);
        plMessage.setMode(1);
        ServerApi.getInstance(owner.activity).sendPairedTextAsync(plMessage.toJson(), deviceId,new SendMediaCallback(this));
    }
    
    private final String deviceId;
    private final String mediaId;
    private final String name;
    final ToySender owner;
    private final String url;

}
