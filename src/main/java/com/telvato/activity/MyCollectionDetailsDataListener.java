/*
 * On user info completion, redraws the details list through the activity's adapter, skipping the
 * redraw while that adapter is still null.
 */
package com.telvato.activity;

import com.telvato.biz.impl.UserInfoCallback;

/*package*/ final class MyCollectionDetailsDataListener implements
		UserInfoCallback
{
	/*package*/ final MyCollectionDetailsActivity activity;

	MyCollectionDetailsDataListener(final MyCollectionDetailsActivity activity)
	{
		this.activity = activity;
	}

	public final void onComplete()
	{
		if (activity.adapter != null)
			activity.adapter.notifyDataSetChanged();
	}
}
