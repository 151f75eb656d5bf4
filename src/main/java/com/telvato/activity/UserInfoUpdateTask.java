/*
 * Sends edited profile fields for one account to the server, then mirrors the accepted changes
 * into the local user caches and reports through updateHandler. After the server call it posts
 * UserInfoUpdateDoneTask to close the loading dialog and reads errcode and errmsg from the reply.
 * On errcode 0 it updates UserInfoManager2 when the static userType is 1, or UserInfoManager
 * otherwise, and then sends message 5. A nonzero errcode is forwarded with errmsg, and a reply
 * that fails to parse becomes code -1001 with a fixed text.
 */
package com.telvato.activity;

import android.os.Message;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.biz.impl.UserInfoManager;
import com.telvato.biz.impl.UserInfoManager2;
import com.telvato.server.ServerApi;

import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoUpdateTask implements Runnable {
    final UserInfoActivity activity;
    private final String nickName;
    private final String signature;

    private final String email;
    private final String extra;
  
    private final String accountId;
    private final int type;

    UserInfoUpdateTask(final UserInfoActivity userInfoActivity, final String nickName, final String signature, final String email, final String extra, final String accountId, final int type) {
        this.activity = userInfoActivity;
        this.nickName = nickName;
        this.signature = signature;

        this.email = email;
        this.extra = extra;
   
        this.accountId = accountId;
        this.type = type;
    }

    @Override
    public final void run() {
        try {
            String str;
            String str2;
            String str3;
            String str4 = this.nickName;
            String str5 = this.signature;
            String str6 = this.email;
            String str7 = this.extra;
            // Null fields become empty strings only for the request; the cache checks below use
            // the original fields, where null means leave unchanged.
            if (str7 == null) {
                str = "";
            } else {
                str = str7;
            }
            if (str4 == null) {
                str2 = "";
            } else {
                str2 = str4;
            }
            if (str5 == null) {
                str3 = "";
            } else {
                str3 = str5;
            }
            // str5 is reused here: its signature is already copied to str3, and it now holds the
            // email.
            if (str6 == null) {
                str5 = "";
            } else {
                str5 = str6;
            }
            // Arguments go as user name, accountId, type, nickname, email, signature, extra. For
            // example, a null email is sent as an empty string.
            String result = ServerApi.getInstance(this.activity.getApplicationContext()).updateUserInfo2(DemoApplication.getInstance().getUserName(), this.accountId, this.type, str2, str5, str3,str);
            // The dialog is dismissed as soon as the reply is back, before parsing, so it closes
            // on success, server error and parse failure alike.
            this.activity.runOnUiThread(new UserInfoUpdateDoneTask(this));
            JSONObject jSONObject = new JSONObject(result);
            // getInt and getString throw JSONException when a key is missing, which leads to the
            // -1001 path.
            int i = jSONObject.getInt("errcode");
            str3 = jSONObject.getString("errmsg");
            if (i == 0) {
                // Each cached value is rewritten only when the new field is non-null and differs
                // from the stored one. Example: nickname "A" over a cached "A" writes nothing.
                if (UserInfoActivity.userType == 1) {
                    if (!(this.nickName == null || this.nickName.equals(UserInfoManager2.getInstance(this.activity.getApplicationContext()).getDisplayName(this.accountId)))) {
                    	UserInfoManager2.getInstance(this.activity.getApplicationContext()).saveUserNick(this.accountId, this.nickName);
                    }
                    // For userType 1 only two fields are cached; the signature is not written
                    // locally.
                    if (!(this.email == null || this.email.equals(UserInfoManager2.getInstance(this.activity.getApplicationContext()).getHeadUrl(this.accountId)))) {
                    	UserInfoManager2.getInstance(this.activity.getApplicationContext()).saveUserHeadUrl(this.accountId, this.email);
                    }
                } else {
                    if (!(this.nickName == null || this.nickName.equals(UserInfoManager.getInstance(this.activity.getApplicationContext()).getDisplayName(this.accountId)))) {
                    	UserInfoManager.getInstance(this.activity.getApplicationContext()).updateUserNick2(this.accountId, this.nickName);
                    }
                    if (!(this.email == null || this.email.equals(UserInfoManager.getInstance(this.activity.getApplicationContext()).getRemoteHeadUrl(this.accountId)))) {
                    	UserInfoManager.getInstance(this.activity.getApplicationContext()).updateUserImgRemotePath2(this.accountId, this.email);
                    }
                    // Only this manager also receives the signature, through updateUserRole2.
                    if (!(this.signature == null || this.signature.equals(UserInfoManager.getInstance(this.activity.getApplicationContext()).getUserRole(this.accountId)))) {
                    	UserInfoManager.getInstance(this.activity.getApplicationContext()).updateUserRole2(this.accountId, this.signature);
                    }
                }
                // Message 5 is sent only after every cache write, and it makes
                // UserInfoMessageHandler refresh the profile.
                this.activity.updateHandler.sendEmptyMessage(5);
                return;
            }
            Message message = new Message();
            message.what = i;
            message.obj = str3;
            this.activity.updateHandler.sendMessage(message);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            Message message2 = new Message();
            // -1001 has no special case in UserInfoMessageHandler, so it shows this text with the
            // code appended.
            message2.what = -1001;
            message2.obj = "解析出错";
            this.activity.updateHandler.sendMessage(message2);
        }
    }
}
