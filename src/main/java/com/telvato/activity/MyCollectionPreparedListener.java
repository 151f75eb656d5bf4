/*
 * Calls start on the MediaPlayer as soon as it reports it is prepared, so collection audio begins
 * with no further step.
 */
package com.telvato.activity;

import android.media.MediaPlayer;

/*package*/ final class MyCollectionPreparedListener implements
		MediaPlayer.OnPreparedListener
{
	/*package*/ final MyCollectionActivity activity;

	MyCollectionPreparedListener(final MyCollectionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mp)
	{
		mp.start();
	}
}
