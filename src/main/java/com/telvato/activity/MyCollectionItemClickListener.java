/*
 * Opens the details screen for the collection list tapped on MyCollectionActivity, looking up the
 * row's DownloadTask by position in the activity's adapter.
 */
package com.telvato.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telvato.ui.DownloadTask;

/*package*/ final class MyCollectionItemClickListener implements
		AdapterView.OnItemClickListener
{
	/*package*/ final MyCollectionActivity activity;

	MyCollectionItemClickListener(final MyCollectionActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * The task's listId is sent as list_id and its listName as list_name.
	 */
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id)
	{
		// Both extras come from this one task, so the details screen gets the same list id and
		// name as the tapped row.
		final DownloadTask task = activity.adapter.getTask(position);
		Intent intent = new Intent(activity, MyCollectionDetailsActivity.class);
		intent.putExtra("list_id", task.listId);
		intent.putExtra("list_name", task.listName);
		activity.startActivity(intent);
	}
}
