/*
 * Row-click handler for SelectPopupWindow: dismisses the popup. Then, if a SelectListener is set,
 * it logs the row's name from the adapter and passes that name to onSelected.
 */
package com.telvato.widget;

import android.view.View;
import android.widget.AdapterView;

import com.telvato.server.WawaLog;

final class SelectItemClickListener implements AdapterView.OnItemClickListener {
	final SelectPopupWindow popup;
	
	SelectItemClickListener(SelectPopupWindow popup){
		this.popup=popup;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		popup.dismiss();
		if(popup.listener!=null){
			WawaLog.debug("wgg", popup.adapter.getName(position));
			popup.listener.onSelected(popup.adapter.getName(position));
		}
	}

}
