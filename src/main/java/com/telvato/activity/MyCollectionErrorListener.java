/*
 * Logs MediaPlayer errors on the collection screen and ends playback through onPlayEnd. Returning
 * true marks the error handled, so the completion listener is not called as well.
 */
package com.telvato.activity;

import android.media.MediaPlayer;

import com.telvato.server.WawaLog;

/*package*/ final class MyCollectionErrorListener implements
		MediaPlayer.OnErrorListener
{
	/*package*/ final MyCollectionActivity activity;

	MyCollectionErrorListener(final MyCollectionActivity activity)
	{
		this.activity = activity;
	}

	public final boolean onError(final MediaPlayer mp, final int what,
			final int extra)
	{
		WawaLog.debug("MyCollectionActivity", "onError what=" + what
				+ "  extra=" + extra);
		activity.onPlayEnd();
		return true;
	}
}
