/*
 * Responds to the family screen's exit and change-owner controls. The group owner may leave only
 * when the adapter holds a single entry, and is then asked to confirm dissolving the circle; an
 * owner with more entries gets a refusal toast instead. Non-owners are asked to confirm leaving.
 * Both confirmations start WarmAlertDialog for a result with request code 1 and the owner change
 * uses code 2, so the activity can tell the results apart.
 */
package com.telvato.activity;

import android.content.Intent;
import android.widget.Toast;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.biz.impl.GroupManager;
import com.telvato.ui.ControlListener;

final class FamilyExitListener implements ControlListener {
    final FamilyActivity activity;

    FamilyExitListener(FamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onExitClick() {
        if (DemoApplication.getInstance().getUserName().equals(GroupManager.getInstance().getOwnerId())) {
            if (activity.familyAdapter.getDataCount() == 1) {
                Intent it = new Intent(activity, WarmAlertDialog.class);
                it.putExtra("msg", "当前家庭圈只有你一个人，退出后将解散家庭圈。你确定解散家庭圈吗？");
                it.putExtra("title", "娃娃亲亲");
                activity.startActivityForResult(it, 1);
            } else {
                Toast.makeText(activity, "管理员不能退出群", Toast.LENGTH_SHORT).show();
            }
        } else {
            Intent intent = new Intent(activity, WarmAlertDialog.class);
            intent.putExtra("msg", "确定要退出家庭圈吗");
            intent.putExtra("title", "娃娃亲亲");
            activity.startActivityForResult(intent, 1);
        }
    }

    @Override
    public final void onChangeOwnerClick() {
        activity.startActivityForResult(new Intent(activity, ChangeGrouOwner.class), 2);
    }
}
