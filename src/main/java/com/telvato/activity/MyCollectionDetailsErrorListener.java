/*
 * Logs MediaPlayer errors on the details screen and ends playback through onPlayEnd. Returning
 * true marks the error handled, so MediaPlayer does not also call the completion listener and
 * onPlayEnd runs once.
 */
package com.telvato.activity;

import android.media.MediaPlayer;

import com.telvato.server.WawaLog;

/*package*/ final class MyCollectionDetailsErrorListener implements
		MediaPlayer.OnErrorListener
{
	/*package*/ final MyCollectionDetailsActivity activity;

	MyCollectionDetailsErrorListener(final MyCollectionDetailsActivity activity)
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
