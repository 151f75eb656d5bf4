/*
 * Runs CollectionActivity's messages on the handler's thread. Codes 0 and 1 stop and start the
 * play animation, 3 uploads the merged audio, saves the record and closes the screen, 4 shows a
 * failure toast, and 5 shows the duration and its marks.
 */
package com.telvato.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvato.util.TicketMarks;
import com.telvato.util.TimeUtils;

final class CollectionHandler extends Handler {

	final CollectionActivity collectionActivity;
	
	CollectionHandler(CollectionActivity collect) {
		collectionActivity = collect;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
    	case 0:
			CollectionActivity.stopPlayAnimation(collectionActivity);
    		break;
    	case 1:
	  		CollectionActivity.startPlayAnimation(collectionActivity);
	  		break;
    	case 3 :
			// Message 3 carries a Bundle with "token", "url" and "key". The audio is uploaded with
			// the key and token, the record is saved with the url, and then the screen finishes.
			Bundle data = (Bundle)msg.obj;
			String token = data.getString("token");
			String url = data.getString("url");
			String key = data.getString("key");
			
			// playPath is the merged file that CollectionAudioSaver set before sending message 5.
			collectionActivity.uploadVoice(key, token, collectionActivity.playPath);

			// The same server timestamp goes into the JSON and the request, so both refer to one
			// moment.
			long now = TimeUtils.getServerTimeMillis();
			String voiceJson = collectionActivity.buildVoiceJson(url, now, CollectionActivity.description);
			collectionActivity.sendServiceKeyRequest(voiceJson, now);
			
			collectionActivity.finish();
    		break;
    	case 4 :
	  		Toast.makeText(collectionActivity, "操作失败", 1000).show();
	  		break;
    	case 5 :
	  		// The duration is followed by a double quote mark, so a voiceLength of 12 shows as
	  		// 12".
	  		collectionActivity.subTipView.setText(new StringBuilder(String.valueOf(collectionActivity.voiceLength)).append("\"").toString());
	  		// TicketMarks turns the same length into the main tip text.
	  		collectionActivity.tipView.setText(TicketMarks.marksFor(collectionActivity.voiceLength));
	  		break;
    	default:
			break;
		}
	}
	
}
