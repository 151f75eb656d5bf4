/*
 * Click listener for MyCollectionDetailsActivity views; onClick reads the clicked view's id and
 * leaves the activity unchanged.
 */
package com.telvato.activity;

import android.view.View;

public final class MyCollectionDetailsClickListener implements
		View.OnClickListener
{
	/*package*/ final MyCollectionDetailsActivity activity;

	public MyCollectionDetailsClickListener(final MyCollectionDetailsActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(final View v)
	{
		v.getId();
	}
}
