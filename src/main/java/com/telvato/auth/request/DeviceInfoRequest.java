/*
 * Produces the JSON payload that uploads device details for the current chat user. The constructor
 * fixes the server time and user name; callers fill deviceId and deviceInfo, then call toJson,
 * which signs user name plus timestamp into a URL-encoded auth token and Base64-URL-encodes the
 * info text.
 */
package com.telvato.auth.request;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.config.AppConfig;
import com.telvato.util.Base64UrlUtil;
import com.telvato.util.CryptoUtil;
import com.telvato.util.TimeUtils;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传设备信息
 *
 */
public final class DeviceInfoRequest extends BaseSignedRequest {

    /**
     * 当前环信用户名
     */
    private String userName;
    /**
     * 时间戳
     */
    public long timestamp;
    /**
     * 设备ID
     */
    public String deviceId;
    /**
     * 设备信息
     */
    public String deviceInfo;
    /**
     * 鉴权串
     */
    public String authToken;

    public DeviceInfoRequest() {
        super();
        signSecret = AppConfig.getAesIv();
        this.timestamp = TimeUtils.getServerTimeMillis();
        this.userName = DemoApplication.getInstance().getUserName();
    }

    public final String toJson() {
        StringBuilder builder = new StringBuilder();
        // Only user name and timestamp enter the signature, e.g. user u1 at timestamp 12345 signs
        // the string u112345; deviceId and deviceInfo are sent but not signed.
        builder.append(this.userName).append(String.valueOf(this.timestamp));
        try {
            this.authToken = URLEncoder.encode(CryptoUtil.encryptWithDefaultIv(builder.toString().trim()), "utf-8");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject json = new JSONObject();
        try {
            json.put("username", this.userName);
            json.put("deviceid", this.deviceId);
            json.put("ts", this.timestamp);
            json.put("info", Base64UrlUtil.encodeUrlSafe(this.deviceInfo));
            json.put("auth", this.authToken);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
