/*
 * Forwards each MediaPlayer playback completion to MyCollectionActivity.onPlayEnd, the same call
 * its error listener makes after a playback error.
 */
package com.telvato.activity;

import android.media.MediaPlayer;

/*package*/ final class MyCollectionCompletionListener implements
		MediaPlayer.OnCompletionListener
{
	/*package*/ final MyCollectionActivity activity;

	MyCollectionCompletionListener(final MyCollectionActivity activity)
	{
		this.activity = activity;
	}

	public void onCompletion(final MediaPlayer mp)
	{
		activity.onPlayEnd();
	}
}
