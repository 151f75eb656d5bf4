/*
 * Handles the search screen's two buttons: tv_search runs a search with the typed text, skipping
 * it when the text is empty, and llyt_cancel hides the keyboard and closes search.
 */
package com.telvato.activity;

import android.text.TextUtils;
import android.view.View;

import com.telvato.R;

public final class SearchClickListener implements View.OnClickListener
{
	/*package*/ final SearchActivity activity;

	public SearchClickListener(final SearchActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(final View v)
	{
		int resid = v.getId();
		switch (resid)
		{
		case R.id.tv_search:
			String key = activity.searchInput.getText().toString();
			if (!TextUtils.isEmpty(key))
			{
				activity.search(key);
			}
			break;
		case R.id.llyt_cancel:
			activity.hideKeyboard();
			activity.closeSearch();
			break;
		default:
			break;
		}
	}
}
