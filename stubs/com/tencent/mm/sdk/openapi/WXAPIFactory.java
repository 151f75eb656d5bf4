// Stand-in for the WeChat SDK's WXAPIFactory: answers as an installed WeChat app; sign-in hands a fresh code of this phone's WeChat user ("<user id>_<nonce>") to <package>.wxapi.WXEntryActivity.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.UUID;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                // Always true, unlike the SDK, which checks the device.
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Only a sign-in request does anything: it starts this app's own WXEntryActivity
                // with a code instead of opening WeChat. Every other request goes nowhere yet
                // still returns true, unlike the SDK, which hands it to WeChat.
                if (req instanceof SendAuth.Req) {
                    SharedPreferences wechat = context.getSharedPreferences("wechat_user", Context.MODE_PRIVATE);
                    if (!wechat.contains("id")) {
                        wechat.edit().putString("id", UUID.randomUUID().toString().replace("-", "")).commit();
                    }
                    context.startActivity(new Intent()
                            .setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("wx_auth_code", wechat.getString("id", "") + "_" + UUID.randomUUID().toString().replace("-", "")));
                }
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra("wx_auth_code")) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.code = intent.getStringExtra("wx_auth_code");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
