/*
 * Item-click listener that keeps a reference to MyCollectionDetailsActivity; onItemClick has an
 * empty body, so tapping a list row triggers nothing here.
 */
package com.telvato.activity;

import android.view.View;
import android.widget.AdapterView;

/*package*/ final class MyCollectionDetailsItemClickListener implements
		AdapterView.OnItemClickListener
{
	/*package*/ final MyCollectionDetailsActivity activity;

	MyCollectionDetailsItemClickListener(
			final MyCollectionDetailsActivity activity)
	{
		this.activity = activity;
	}

	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id)
	{
	}
}
