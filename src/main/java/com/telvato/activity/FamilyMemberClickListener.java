/*
 * Handles taps on family list items and opens UserInfoActivity for the tapped entry. The raw
 * position is shifted by the activity's header count and is ignored when it lands on a header or
 * past the adapter's content count. The profile opens with userType 1 for current group members
 * and 2 for anyone else, and the owner id is passed along.
 */
package com.telvato.activity;

import android.content.Intent;
import android.view.View;

import com.telvato.assistant.OnItemClickListener;
import com.telvato.biz.impl.GroupManager;
import com.telvato.server.WawaLog;

final class FamilyMemberClickListener implements OnItemClickListener {
    final FamilyActivity activity;

    FamilyMemberClickListener(FamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view, int position) {
        // With one header, position 0 gives -1 and is ignored, while position 3 reads content item
        // 2.
        int realPosition = position - this.activity.getHeaderCount();
        if (realPosition >= 0) {
            WawaLog.debug("FamilyActivity", "item position" + position);
            WawaLog.debug("FamilyActivity", "item realpostion" + realPosition);
            WawaLog.debug("FamilyActivity", "item realcount" + this.activity.familyAdapter.getContentCount());
            if (realPosition < this.activity.familyAdapter.getContentCount()) {
                WawaLog.debug("FamilyActivity", "item=" + this.activity.familyAdapter.getDataItem(realPosition));
                String hxid = this.activity.familyAdapter.getDataItem(realPosition);
                Intent aboutAvatarIntent = new Intent(this.activity, UserInfoActivity.class);
                aboutAvatarIntent.putExtra("hxid", hxid);
                if (GroupManager.getInstance().containsMember(hxid)) {
                    aboutAvatarIntent.putExtra("userType", 1);
                } else {
                    aboutAvatarIntent.putExtra("userType", 2);
                }
                aboutAvatarIntent.putExtra("owner", GroupManager.getInstance().getOwnerId());
                this.activity.startActivity(aboutAvatarIntent);
            }
        }
    }
}
