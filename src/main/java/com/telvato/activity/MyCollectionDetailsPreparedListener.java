/*
 * Calls start on the MediaPlayer as soon as it reports that preparation is done, so audio on the
 * details screen begins with no further step.
 */
package com.telvato.activity;

import android.media.MediaPlayer;

/*package*/ final class MyCollectionDetailsPreparedListener implements
		MediaPlayer.OnPreparedListener
{
	/*package*/ final MyCollectionDetailsActivity activity;

	MyCollectionDetailsPreparedListener(
			final MyCollectionDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mp)
	{
		mp.start();
	}
}
