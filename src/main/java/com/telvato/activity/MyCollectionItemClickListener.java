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
	 * The task's expiresAt is sent as list_id and its url as list_name.
	 */
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id)
	{
		final DownloadTask task = activity.adapter.getTask(position);
		Intent intent = new Intent(activity, MyCollectionDetailsActivity.class);
		intent.putExtra("list_id", task.expiresAt);
		intent.putExtra("list_name", task.url);
		activity.startActivity(intent);
	}
}
