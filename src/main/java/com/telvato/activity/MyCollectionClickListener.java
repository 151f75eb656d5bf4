/*
 * Handles clicks on the collection screen: rlyt_list opens the details screen for the fixed
 * favorites entry and llyt_search opens search; other ids do nothing.
 */
package com.telvato.activity;

import android.content.Intent;
import android.view.View;

import com.telvato.R;

public final class MyCollectionClickListener implements
		View.OnClickListener
{
	/*package*/ final MyCollectionActivity activity;

	public MyCollectionClickListener(final MyCollectionActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(final View v)
	{
		final int resid = v.getId();
		switch (resid)
		{
		case R.id.rlyt_list:
			Intent intent = new Intent(activity,
					MyCollectionDetailsActivity.class);
			// This entry always sends list id -1 with a fixed name, while item clicks send a
			// task's own listId.
			intent.putExtra("list_id", -1L);
			intent.putExtra("list_name", "我的最爱");
			activity.startActivity(intent);
			break;
		case R.id.llyt_search:
			activity.startActivity(new Intent(activity, SearchActivity.class));
			break;
		default:
			break;
		}
	}
}
