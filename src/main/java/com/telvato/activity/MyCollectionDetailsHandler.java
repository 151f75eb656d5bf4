/*
 * Plays audio on the handler's thread: message 1 carries a URL in obj, which must be a String, and
 * goes to MyCollectionDetailsActivity.play; other codes are ignored.
 */
package com.telvato.activity;

import android.os.Handler;
import android.os.Message;

/*package*/ final class MyCollectionDetailsHandler extends Handler
{
	/*package*/ final MyCollectionDetailsActivity activity;

	MyCollectionDetailsHandler(final MyCollectionDetailsActivity activity)
	{
		this.activity = activity;
	}

	public final void handleMessage(final Message msg)
	{
		switch (msg.what)
		{
		case 1:
			// 播放
			String url = (String) msg.obj;
			activity.play(url);
			break;
		default:
			break;
		}
	}
}
