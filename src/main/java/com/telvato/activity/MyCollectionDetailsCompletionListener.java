/*
 * Forwards each MediaPlayer playback completion on the details screen to
 * MyCollectionDetailsActivity.onPlayEnd, which the details error listener also calls after a
 * failure.
 */
package com.telvato.activity;

import android.media.MediaPlayer;

/*package*/ final class MyCollectionDetailsCompletionListener implements
		MediaPlayer.OnCompletionListener
{
	/*package*/ final MyCollectionDetailsActivity activity;

	MyCollectionDetailsCompletionListener(
			final MyCollectionDetailsActivity activity)
	{
		this.activity = activity;
	}

	public void onCompletion(final MediaPlayer mp)
	{
		activity.onPlayEnd();
	}
}
