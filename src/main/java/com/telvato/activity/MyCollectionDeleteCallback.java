package com.telvato.activity;

import com.telvato.assistant.OnCollectionItemClickListener;
import com.telvato.ui.DownloadTask;

public final class MyCollectionDeleteCallback implements
		OnCollectionItemClickListener
{
	/*package*/ final MyCollectionActivity activity;

	public MyCollectionDeleteCallback(final MyCollectionActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Deletes the list whose id the task carries in listId.
	 */
	@Override
	public void onClick(final DownloadTask task)
	{
		long listId = task.listId;
		activity.handleItemClick(listId);
	}
}
