/*
 * Row-click handler for ItemPopupWindow: dismisses the popup. Then, when a ScanResultCallback is
 * set, it logs the clicked row's capabilities and passes that row's adapter result to the
 * callback.
 */
package com.telvato.widget;

import android.view.View;
import android.widget.AdapterView;

import com.telvato.server.WawaLog;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	final ItemPopupWindow popup;

	ItemClickListener(ItemPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		popup.dismiss();
		if (popup.listener != null) {
			WawaLog.debug("wgg", popup.adapter.getResult(position).capabilities);
			popup.listener.onScanResult(popup.adapter.getResult(position));
		}
	}

}
