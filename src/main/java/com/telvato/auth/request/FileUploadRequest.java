/*
 * Creates the authorization payload a client sends before uploading a file. Timestamp and user
 * name are taken when the object is built; setFileName and setFlag fill the rest, and toJson signs
 * user name, file name and timestamp into a URL-encoded token. getTimestamp exposes the signed
 * time so a caller can reuse the same value.
 */
package com.telvato.auth.request;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.util.CryptoUtil;
import com.telvato.util.TimeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户端调用上传文件前，需要经过此接口鉴权
 *
 */
public final class FileUploadRequest{
 
    /**
     * 文件名
     */
    private String fileName;
    /**
     * 时间戳
     */
    private long timestamp = TimeUtils.getServerTimeMillis();
    /**
     * 鉴权
     */
    private String authToken;
    private int flag = 0;
    /**
     * 当前环信用户名
     */
    private String userName = DemoApplication.getInstance().getUserName();
    
    /**
     * 获取时间戳
     */
    public final long getTimestamp() {
        return this.timestamp;
    }
    
    public final void setFlag(final int flag) {
        this.flag = flag;
    }
    
    public final void setFileName(final String filenname) {
        this.fileName = filenname;
    }

    /**
     * 转成json，同时生成token
     */
    public final String toJson() {
        JSONObject json = new JSONObject();
        try {
            // String concatenation turns a null fileName into the text null, so set the name
            // before calling; flag defaults to 0 and is not part of the signed string.
            this.authToken = URLEncoder.encode(CryptoUtil.encryptWithDefaultIv(this.userName + this.fileName + String.valueOf(this.timestamp)), "utf-8");
            json.put("username", this.userName);
            json.put("ts", this.timestamp);
            json.put("flag", this.flag);
            json.put("filename", this.fileName);
            json.put("auth", this.authToken);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
