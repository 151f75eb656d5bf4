// Stand-in for the WeChat SDK's WXAPIFactory: answers as an installed WeChat app; sign-in hands a fresh code to <package>.wxapi.WXEntryActivity.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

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
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (req instanceof SendAuth.Req) {
                    context.startActivity(new Intent()
                            .setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("wx_auth_code", UUID.randomUUID().toString().replace("-", "")));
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
