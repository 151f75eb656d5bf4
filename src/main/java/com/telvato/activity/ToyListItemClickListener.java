/*
 * Toggles a toy's id in ToyListSelectActivity.selectedToyIds when its row is clicked and redraws
 * the list so the selection shows. The confirm view is enabled only while at least one toy is
 * selected.
 */
package com.telvato.activity;

import android.view.View;
import android.widget.AdapterView;

import com.telvato.server.WawaLog;

// Toggles the selection of a toy
final class ToyListItemClickListener implements AdapterView.OnItemClickListener {
	final ToyListSelectActivity activity;
	
	ToyListItemClickListener(ToyListSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		WawaLog.debug("ToyListSelectActivity", "onItemClick:" + position);
		String targetId = activity.adapter.getToyId(position);
		// Clicking the same row twice adds and then removes its id, so this path keeps each id at
		// most once.
		if (activity.selectedToyIds.contains(targetId)) {
			activity.selectedToyIds.remove(targetId);
		} else {
			activity.selectedToyIds.add(targetId);
		}
		activity.adapter.notifyDataSetChanged();
		if (activity.selectedToyIds.size() > 0) {
			activity.confirmView.setEnabled(true);
		} else {
			activity.confirmView.setEnabled(false);
		}
	}
}
