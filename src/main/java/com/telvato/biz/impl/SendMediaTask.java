package com.telvato.biz.impl;

import java.util.ArrayList;

import com.telvato.server.ServerApi;
import com.telvato.setup.model.PlaylistMessage;

final class SendMediaTask implements Runnable
{

	SendMediaTask(ToySender toySender, String paramString1,
			String paramString2, String paramString3, String paramString4) {
		    owner = toySender;
        this.url = paramString1;
        this.mediaId = paramString2;
        this.name = paramString3;
        this.deviceId = paramString4;
	}

    @Override
    public final void run()
    {
        // This call is made before the playlist is built; only the paired send below reports
        // status back.
        ServerApi.getInstance(owner.activity).sendMusicMsg(url, mediaId, name);
        PlaylistMessage plMessage = new PlaylistMessage();
        // The item is mediaId@type@url@ with a trailing @; mediaId "42" and url "u" give "42@" +
        // type + "@u@".
        String mdstring =mediaId+"@";
        mdstring +=plMessage.type+"@";
        mdstring += url+"@";
        ArrayList<String> items = new ArrayList<String>();
        items.add(mdstring);
        plMessage.setItems(items);
        // The playlist holds a single item, so the current index is 0.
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
