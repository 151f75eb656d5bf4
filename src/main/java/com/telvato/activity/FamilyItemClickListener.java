/*
 * Opens UserInfoActivity for the entry tapped in the list backed by memberAdapter. It passes the
 * entry's name as hxid, userType 1 and the current group owner id. The position is used directly
 * as the adapter index, with no header offset and no membership check.
 */
package com.telvato.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telvato.biz.impl.GroupManager;

final class FamilyItemClickListener implements AdapterView.OnItemClickListener {
    final FamilyActivity activity;

    FamilyItemClickListener(FamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String item = activity.memberAdapter.getName(position);
        Intent aboutAvatarIntent = new Intent(activity, UserInfoActivity.class);
        aboutAvatarIntent.putExtra("hxid", item);
        aboutAvatarIntent.putExtra("userType", 1);
        aboutAvatarIntent.putExtra("owner", GroupManager.getInstance().getOwnerId());
        activity.startActivity(aboutAvatarIntent);
    }
}
