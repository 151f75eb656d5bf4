/*
 * Volley error callback for a search request: logs the error message and shows a no-results note
 * that closes after 1.5 s, the same text the response listener shows for replies it cannot parse.
 */
package com.telvato.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telvato.server.WawaLog;

/*package*/ final class SearchErrorListener implements Response.ErrorListener
{
	/*package*/ final SearchActivity activity;

	SearchErrorListener(final SearchActivity activity)
	{
		this.activity = activity;
	}

	public final void onErrorResponse(final VolleyError error)
	{
		WawaLog.debug("SearchActivity", "result:" + error.getMessage());
		activity.loadingDialog.show("没有搜索结果");
		activity.loadingDialog.delayDismiss(1500L);
	}
}
