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
	 * Passes the clicked item's string straight to handleItemClick.
	 */
	public void onClick(final String arg)
	{
		activity.handleItemClick(arg);
	}
}
