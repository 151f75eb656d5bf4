/*
 * Bridges the OnStringActionListener interface to MyCollectionDetailsActivity, so whatever holds
 * this callback can trigger the activity's item handling without knowing the activity type.
 */
package com.telvato.activity;

import com.telvato.assistant.OnStringActionListener;

public final class MyCollectionDetailsCallback implements
		OnStringActionListener
{
	/*package*/ final MyCollectionDetailsActivity activity;

	public MyCollectionDetailsCallback(final MyCollectionDetailsActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Passes the clicked song's id straight to handleItemClick.
	 */
	public void onClick(final String songId)
	{
		activity.handleItemClick(songId);
	}
}
