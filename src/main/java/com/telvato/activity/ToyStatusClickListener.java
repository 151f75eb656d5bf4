/*
 * Routes clicks on the toy status screen by view id. Three buttons call activity methods for
 * settings, version check and storage. Two open a confirmation dialog activity and wait for its
 * result, and one opens the toy settings screen and closes this one. Ids not listed do nothing.
 */
package com.telvato.activity;

import android.content.Intent;
import android.view.View;

import com.telvato.R;

final class ToyStatusClickListener implements View.OnClickListener {
    final ToyStatusActivity activity;

    ToyStatusClickListener(final ToyStatusActivity toyStatusActivity) {
        this.activity = toyStatusActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rightpager:
                this.activity.showSettingPage();
                return;
            case R.id.goodscursor:
                this.activity.checkVersion();
                return;
            case R.id.leftButton:
                this.activity.showStoragePage();
                return;
            case R.id.historyClearBtn:
                // Request code 101 marks the storage-format confirmation, so its result can be
                // told apart from the reset confirmation's 102. Its text warns that songs cached
                // on the toy will be erased.
                intent = new Intent(this.activity, WarmAlertDialog.class);
                intent.putExtra("msg", "格式化存储后,玩具上缓存的歌曲将会被清除！");
                intent.putExtra("title", "确定要格式化存储吗?");
                this.activity.startActivityForResult(intent, 101);
                return;
            case R.id.optionalBtn:
                this.activity.startActivity(new Intent(this.activity, ToySettingActivity.class));
                // Calling finish() right after startActivity drops this screen from the back
                // stack, so Back from the settings screen does not return here.
                this.activity.finish();
                return;
            case R.id.clearLogBtn:
                intent = new Intent(this.activity, WarmAlertDialog.class);
                intent.putExtra("msg", "恢复出场设置后，玩具会清除配置信息并且无法再接收信息。需要重新连接、配置。");
                intent.putExtra("title", "确定要恢复出厂设置吗?");
                this.activity.startActivityForResult(intent, 102);
                return;
            default:
                return;
        }
    }
}
