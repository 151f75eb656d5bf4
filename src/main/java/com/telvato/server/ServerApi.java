/*
 * Wraps the app's server endpoints, file uploads and chat messaging in one class. Most static
 * methods build a JSONObject of parameters, add a server-aligned timestamp ts and an auth value,
 * post it through NetHelper, and return either the raw reply text or a locally built {errcode,
 * errmsg} JSON when something fails. The auth value is made by encrypting a concatenation of some
 * parameters with ts and URL-encoding the result. Three methods (registerWwqq, getMediaInfo,
 * getUploadToken) watch for a server errcode of -2 and pass the server's ts to
 * TimeUtils.alignServerTime, so later ts values follow the server clock. Instance methods need the
 * singleton from getInstance; all but sendMusicMsg only queue a task on TaskExecutor, handing it
 * this instance.
 */
package com.telvato.server;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.DemoApplication;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;
import com.telvato.auth.request.FileUploadRequest;
import com.telvato.auth.request.ServiceKeyRequest;
import com.telvato.biz.DataCallback;
import com.telvato.biz.ResultCallback;
import com.telvato.biz.impl.GroupManager;
import com.telvato.biz.impl.TaskExecutor;
import com.telvato.exception.ApiException;
import com.telvato.net.NetHelper;
import com.telvato.util.CryptoUtil;
import com.telvato.util.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Final with a private constructor, so the only instance is the one getInstance builds.
 */
public final class ServerApi {

    /**
     * Created by the first getInstance call; every later call returns this same object.
     */
    private static ServerApi instance = null;
    /**
     * Context from the first getInstance call; sendMusicMsg sends its broadcast through it. It is
     * package-private, so other classes in this package can read it.
     */
    Context context;

    private ServerApi(Context context) {
        this.context = context;
    }

    public static ServerApi getInstance(Context context) {
        // The instance is built only while instance is null, so a Context passed on any later call
        // is ignored.
        if (instance == null) {
            instance = new ServerApi(context);
        }
        return instance;
    }

    /**
     * 微信登录
     *
     * @param code
     * @return
     */
    public static String loginWeChat2(String code) {
        // Posts a login of user_type wx with the given code and returns the server's raw JSON
        // text. Like registerWwqq and loginWwqq, it signs with CryptoUtil.encrypt, while the other
        // signed calls use encryptWithDefaultIv. Worked auth: code abc and ts 1000 give the
        // plaintext wxabc1000, which is encrypted and then URL-encoded as UTF-8.
        JSONObject param = new JSONObject();
        try {
            param.put("user_type", "wx");
            param.put("code", code);
            // ts is read once and used both as the ts field and inside the auth plaintext, so the
            // two always agree.
            long ts = TimeUtils.getServerTimeMillis();
            param.put("ts", ts);
            param.put("auth", URLEncoder.encode(
                    CryptoUtil.encrypt(("wx" + code + ts)
                            .trim()), "UTF-8"));
            String parmJson = param.toString();

            WawaLog.debug("WawaServer", "loginWeChat() parm:" + parmJson);
            String result = NetHelper.getInstance().postJson("http://api.toyserver.example/V2/user_login_wx.aspx", parmJson);
            WawaLog.debug("WawaServer", "loginWeChat() result:" + result);
            return result;
        } catch (UnsupportedEncodingException e) {
            WawaLog.debug("WawaServer", "loginWeChat() UnsupportedEncodingException..");
            e.printStackTrace();
        } catch (IOException e) {
            WawaLog.debug("WawaServer", "loginWeChat()  IOException..");
            e.printStackTrace();
            try {
                JSONObject result = new JSONObject();
                result.put("errcode", -1012);
                result.put("errmsg", "无法连接到服务器");
                return result.toString();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } catch (JSONException e) {
            WawaLog.debug("WawaServer", "loginWeChat()  JSONException.");
            try {
                JSONObject result = new JSONObject();
                result.put("errcode", -1011);
                result.put("errmsg", "json参数错误");
                return result.toString();
            } catch (JSONException e1) {
                e1.printStackTrace();
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Any other exception is only logged, and the method returns null.
            WawaLog.debug("WawaServer", "loginWeChat()  Exception..");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 仅仅，不下载，获取用户头像，昵称等信息
     *
     * @param userId
     * @param appType
     * @return
     */
    public static String getUserInfo2(String userId, int appType) {
        // Looks up another user's avatar and nickname without downloading anything, and returns
        // the reply text. Unlike loginWeChat2, every failure branch produces an error object: -101
        // for encoding, -1012 for connection, -1011 for JSON and -102 for anything else.
        WawaLog.debug("WawaServer", "(仅仅，不下载)获取用户头像、昵称等信息;userid=" + userId);
        JSONObject param = new JSONObject();
        String result = null;
        try {
            // id and ts each come from a separate getServerTimeMillis call, so they can differ.
            // Only ts goes into auth.
            param.put("id", String.valueOf(TimeUtils.getServerTimeMillis()));
            param.put("tousername", userId);
            // username is the signed-in user taken from the application singleton, while
            // tousername is the user being looked up.
            param.put("username", DemoApplication.getInstance().getUserName());
            param.put("apptype", String.valueOf(appType));

            long ts = TimeUtils.getServerTimeMillis();
            param.put("ts", ts);
            // Worked auth: userId u1, appType 2 and ts 1000 concatenate to u121000, because the
            // int is appended as its decimal text.
            param.put("auth", URLEncoder.encode(
                    CryptoUtil.encryptWithDefaultIv((userId + appType + ts)
                            .trim()), "UTF-8"));
            WawaLog.debug("WawaServer", "getUserInfo()  param:" + param.toString());
            result = NetHelper.getInstance().postJson("http://api.toyserver.example/V1/getuserinfo.aspx", param.toString());
            WawaLog.debug("WawaServer", "(仅仅，不下载) getUserInfo() 结果:" + result);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            WawaLog.debug("WawaServer", "loginWWQQ UnsupportedEncodingException..");
            try {
                JSONObject json = new JSONObject();
                json.put("errcode", -101);
                json.put("errmsg", "不支持该编码");
                result = json.toString();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } catch (IOException e) {
            WawaLog.debug("WawaServer", "loginWWQQ IOException..");
            e.printStackTrace();
            try {
                JSONObject json = new JSONObject();
                json.put("errcode", -1012);
                json.put("errmsg", "无法连接到服务器");
                result = json.toString();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            try {
                JSONObject json = new JSONObject();
                json.put("errcode", -1011);
                json.put("errmsg", "json参数错误");
                result = json.toString();
            } catch (JSONException e1) {
                e1.printStackTrace();
                WawaLog.debug("WawaServer", "loginWWQQ JSONException..");
            }
        } catch (Exception e) {
            e.printStackTrace();
            WawaLog.debug("WawaServer", "loginWWQQ Exception..");
            try {
                JSONObject json = new JSONObject();
                json.put("errcode", -102);
                json.put("errmsg", "未知错误");
                result = json.toString();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 百度语音识别
     *
     * @param speech
     * @param len
     * @return
     */
    public static String baiduSpeechToText(String speech, long len) {
        // Sends speech data and its length to the server for recognition and returns the raw
        // reply. Every exception is only printed, so any failure returns null rather than an error
        // JSON.
        JSONObject param = new JSONObject();
        String result = null;
        try {
            String username = DemoApplication.getInstance().getUserName();
            param.put("username", username);
            param.put("speech", speech);
            param.put("len", len);
            long ts = TimeUtils.getServerTimeMillis();
            param.put("ts", ts);
            // Worked auth: username bob, len 3200 and ts 1000 give the plaintext bob32001000.
            param.put("auth", URLEncoder.encode(
                    CryptoUtil.encryptWithDefaultIv((username + len + ts)
                            .trim()), "UTF-8"));
            WawaLog.debug("WawaServer", "doBaiduTTS()  param:" + param.toString());
            result = NetHelper.getInstance().postJson("http://api.toyserver.example/V1/baidu_speech.aspx", param.toString());
            WawaLog.debug("WawaServer", "doBaiduTTS() result:" + result);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 更新用户信息接口
     *
     * @param userName
     * @param toUserName
     * @param appType
     * @param nickName
     * @param userIcon
     * @param ralation
     * @return
     */
    public static String updateUserInfo2(String userName, String toUserName, int appType, String nickName, String userIcon, String ralation, String address) {
        // Updates the profile of toUserName on behalf of userName. With org.json, putting a null
        // value removes the key, so any optional field passed as null is left out of the request.
        // Failures map to -1012, -1011 or -102 error JSON.
        String result = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("tousername", toUserName);// 对方用户名
            obj.put("username", userName);
            obj.put("apptype", String.valueOf(appType));
            obj.put("user_nickname", nickName);// 用户昵称(选传)
            obj.put("user_relation", ralation);// 用户与幼儿关系(选传)
            obj.put("user_headimgurl", userIcon);// 用户头像(选传)
            obj.put("user_address", address);// 用户地址
            long ts = TimeUtils.getServerTimeMillis();
            obj.put("ts", ts);
            // Auth is built from toUserName, not userName: toUserName t1, appType 2 and ts 1000
            // give t121000.
            obj.put("auth", URLEncoder.encode(
                    CryptoUtil.encryptWithDefaultIv((toUserName + appType + ts)
                            .trim()), "UTF-8"));
            String paramJson = obj.toString();
            Log.d("WawaServer", "updateUserInfo()  param:" + paramJson);
            result = NetHelper.getInstance().postJson("http://api.toyserver.example/V1/updateuserinfo.aspx", paramJson);
            Log.d("WawaServer", "updateUserInfo()  resukt=" + result);
        } catch (IOException e) {
            WawaLog.debug("WawaServer", "updateUserInfo() IOException..");
            e.printStackTrace();
            try {
                JSONObject json = new JSONObject();
                json.put("errcode", -1012);
                json.put("errmsg", "无法连接到服务器");
                result = json.toString();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            WawaLog.debug("WawaServer", "updateUserInfo() JSONException..");
            try {
                JSONObject json = new JSONObject();
                json.put("errcode", -1011);
                json.put("errmsg", "json参数错误");
                result = json.toString();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            WawaLog.debug("WawaServer", "updateUserInfo() Exception..");
            try {
                JSONObject json = new JSONObject();
                json.put("errcode", -102);
                json.put("errmsg", "未知错误");
                result = json.toString();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 上传文件到七牛
     *
     * @param filePath
     * @param key
     * @param token
     * @return
     */
    public static String uploadToQiniu(String filePath, String key, String token) {
        // Uploads a local file as a multipart form with the given token and key, and wraps the
        // upload host's JSON reply as result inside {errcode 0, errmsg, result}. An empty or null
        // path gives -10 and a missing file gives -11.
        String result = null;
        JSONObject error = new JSONObject();
        // TextUtils.isEmpty treats both null and "" as empty, so neither reaches new File.
        if (TextUtils.isEmpty(filePath)) {
            try {
                error.put("errcode", -10);
                error.put("errmsg", "file path is null");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            result = error.toString();
        } else {
            File f = new File(filePath);
            if (f.exists()) {
                try {
                    Log.d("WawaServer", "uploadQN() key=" + key);
                    // The whole file is sent as an octet-stream part named file with no filename;
                    // token and key follow as plain form fields.
                    RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), f);
                    MultipartBuilder mb = new MultipartBuilder().type(MultipartBuilder.FORM);
                    mb.addFormDataPart("file", null, fileBody);
                    mb.addFormDataPart("token",
                            token);
                    mb.addFormDataPart("key",
                            key);

                    RequestBody requestBody = mb.build();
                    String response = NetHelper.getInstance().postFile("http://upload.qiniu.com", requestBody, null);
                    Log.d("WawaServer", "uploadQiNiu result:" + response);
                    // The same error object is reused as the success wrapper. If the reply is not
                    // valid JSON, the inner catch leaves result null.
                    try {
                        error.put("errcode", 0);
                        error.put("errmsg", "上传成功");
                        error.put("result", new JSONObject(response));
                        result = error.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    // A failure while building or sending the upload also leaves result null, so
                    // callers see null as well as the errcode values.
                    e.printStackTrace();
                }
            } else {
                try {
                    error.put("errcode", -11);
                    error.put("errmsg", "file is not exits");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                result = error.toString();
            }
        }
        return result;
    }

    /**
     * 获取微信ticket,获取JS-SDK使用
     *
     * @param userName
     * @param mac
     * @param deviceId
     * @param accessToken
     * @return
     */
    public static String getWxTicket(String userName, String mac, String deviceId, String accessToken) {
        // Requests a ticket for use by the JS-SDK, keyed by user, device and access token, and
        // returns the reply text or a -1012, -1011 or -102 error JSON.
        String result = null;
        try {
            JSONObject param = new JSONObject();
            param.put("username", userName);
            param.put("mac", mac);
            param.put("deviceid", deviceId);
            param.put("access_token", accessToken);
            long ts = TimeUtils.getServerTimeMillis();
            param.put("ts", ts);
            // Worked auth: deviceId d1, mac m1 and ts 1000 give d1m11000. username and
            // access_token are sent but not signed.
            param.put("auth", URLEncoder.encode(
                    CryptoUtil.encryptWithDefaultIv((deviceId + mac + ts)
                            .trim()), "UTF-8"));
            String paramJson = param.toString();
            // Only username and deviceid are logged; mac and access_token stay out of the log.
            WawaLog.debug("WawaServer", "getWXTicket() Param: username=" + userName + ", deviceid=" + deviceId);
            result = NetHelper.getInstance().postJson("http://api.toyserver.example/V1/getwxticket.aspx", paramJson);
            WawaLog.debug("WawaServer", "getWXTicket() result=" + result);
        } catch (IOException e) {
            WawaLog.debug("WawaServer", "getWXTicket() IOException..");
            e.printStackTrace();
            try {
                JSONObject json = new JSONObject();
                json.put("errcode", -1012);
                json.put("errmsg", "无法连接到服务器");
                result = json.toString();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            WawaLog.debug("WawaServer", "getWXTicket() JSONException..");
            try {
                JSONObject json = new JSONObject();
                json.put("errcode", -1011);
                json.put("errmsg", "json参数错误");
                result = json.toString();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            WawaLog.debug("WawaServer", "bindUserCID() Exception..");
            try {
                JSONObject json = new JSONObject();
                json.put("errcode", -102);
                json.put("errmsg", "未知错误");
                result = json.toString();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 用户注册接口
     *
     * @param username
     * @return
     * @throws ApiException
     */
    public static JSONObject registerWwqq(String username, String password) throws ApiException {
        // Registers a user with a name and password. It returns the parsed reply when errcode is
        // 0, throws ApiException carrying the server's errcode and errmsg when errcode is nonzero,
        // and returns null on encoding, network, JSON or other failures.
        JSONObject param = new JSONObject();
        JSONObject result = null;
        try {
            param.put("user_type", "wwqq");// 第三方诸如微信、微博,QQ等
            param.put("user_name", username);
            param.put("user_password", password);
            long ts = TimeUtils.getServerTimeMillis();
            param.put("ts", ts);
            // Same signing as loginWwqq: username amy and ts 1000 give wwqqamy1000. The password
            // is sent but not part of auth.
            param.put("auth", URLEncoder.encode(
                    CryptoUtil.encrypt(("wwqq" + username + ts)
                            .trim()), "UTF-8"));
            String paramJson = param.toString();
            String resultString = NetHelper.getInstance().postJson("http://api.toyserver.example/V1/user_register.aspx", paramJson);
            WawaLog.debug("WawaServer", "regiest() resultt:" + resultString);

            result = new JSONObject(resultString);
            // getInt throws JSONException when errcode is missing, and that path returns null.
            int errorcode = result.getInt("errcode");
            if (errorcode != 0) {
                // For -2, the server's ts is passed with the local clock to alignServerTime, so
                // later ts values match the server. The exception is still thrown afterwards, and
                // the registration is not retried here.
                if (errorcode == -2) {
                    // 时间不一致，这时进行时间同步
                    long clientTime = result.optLong("ts", 0);
                    // optLong defaults to 0, and 0 is taken to mean that the reply carried no ts,
                    // so no alignment happens.
                    if (clientTime != 0) {
                        TimeUtils.alignServerTime(clientTime, System.currentTimeMillis());
                    }
                }
                // getString throws JSONException if errmsg is absent, so a nonzero errcode without
                // errmsg returns null instead of throwing ApiException.
                String message = result.getString("errmsg");
                ApiException exce = new ApiException(message);
                exce.setErrorCode(errorcode);
                throw exce;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result = null;
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        } catch (ApiException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * 用户登录接口
     *
     * @param username
     * @return
     */
    public static String loginWwqq(String username, String password) {
        // Logs in with a name and password and returns the raw reply text. Failures map to -101,
        // -1012, -1011 or -102 error JSON. Unlike registerWwqq, it does not inspect errcode, so a
        // -2 reply does not align the clock here.
        JSONObject param = new JSONObject();
        try {
            param.put("user_type", "wwqq");// 第三方诸如微信、微博,QQ等
            param.put("user_name", username);
            param.put("user_password", password);
            long ts = TimeUtils.getServerTimeMillis();
            param.put("ts", ts);
            param.put("auth", URLEncoder.encode(
                    CryptoUtil.encrypt(("wwqq" + username + ts)
                            .trim()), "UTF-8"));
            String paramJson = param.toString();
            // Only user_name is logged, keeping the password and auth out of the log.
            WawaLog.debug("WawaServer", "loginWWQQ parm: user_name=" + username);
            String result = NetHelper.getInstance().postJson("http://api.toyserver.example/V2/user_login.aspx", paramJson);
            WawaLog.debug("WawaServer", "loginWWQQ result:" + result);
            return result;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            WawaLog.debug("WawaServer", "loginWWQQ UnsupportedEncodingException..");
            try {
                JSONObject json = new JSONObject();
                json.put("errcode", -101);
                json.put("errmsg", "不支持该编码");
                return json.toString();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } catch (IOException e) {
            WawaLog.debug("WawaServer", "loginWWQQ IOException..");
            e.printStackTrace();
            try {
                JSONObject json = new JSONObject();
                json.put("errcode", -1012);
                json.put("errmsg", "无法连接到服务器");
                return json.toString();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            try {
                JSONObject json = new JSONObject();
                json.put("errcode", -1011);
                json.put("errmsg", "json参数错误");
                return json.toString();
            } catch (JSONException e1) {
                e1.printStackTrace();
                WawaLog.debug("WawaServer", "loginWWQQ JSONException..");
            }
        } catch (Exception e) {
            e.printStackTrace();
            WawaLog.debug("WawaServer", "loginWWQQ Exception..");
            try {
                JSONObject json = new JSONObject();
                json.put("errcode", -102);
                json.put("errmsg", "未知错误");
                return json.toString();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取媒体信息
     *
     * @param mediaID
     * @return
     */
    public static JSONObject getMediaInfo(String mediaID) {
        // Fetches media details by id and returns the parsed reply whatever its errcode. It
        // returns null when the request, the encoding or the parsing fails.
        JSONObject param = new JSONObject();
        JSONObject reusltJson = null;
        try {
            param.put("sid", mediaID);
            long ts = TimeUtils.getServerTimeMillis();
            param.put("ts", ts);
            String username = DemoApplication.getInstance().getUserName();
            param.put("username", username);
            param.put("auth", URLEncoder.encode(
                    CryptoUtil.encryptWithDefaultIv((mediaID + ts)
                            .trim()), "utf-8"));
            String paramJson = param.toString();
            String result = NetHelper.getInstance().postJson("http://api.toyserver.example/V1/getmediainfo.aspx", paramJson);
            Log.d("WawaServer", "result:" + result);
            reusltJson = new JSONObject(result);
            int errorCode = reusltJson.getInt("errcode");
            // A -2 reply still returns the reply object after alignment, so the caller decides
            // whether to retry.
            if (errorCode == -2) {
                long clientTs = reusltJson.optLong("ts", 0);
                if (clientTs != 0) {
                    TimeUtils.alignServerTime(clientTs, System.currentTimeMillis());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reusltJson;
    }

    /**
     * 获取上传Token
     *
     * @param fileName
     * @param type
     * @return
     */
    public static JSONObject getUploadToken(String fileName, int type) {
        // Asks for an upload token for a file name and a type, which is stored as the request's
        // flag. The request body comes from FileUploadRequest.toJson rather than being built here.
        // Only JSONException is caught; on that path the result stays null.
        FileUploadRequest uploadRequest = new FileUploadRequest();
        uploadRequest.setFileName(fileName);
        uploadRequest.setFlag(type);
        JSONObject resultJson = null;
        try {
            String result = NetHelper.getInstance().postJson("http://api.toyserver.example/V1/getuploadtoken.aspx", uploadRequest.toJson());
            resultJson = new JSONObject(result);
            Log.d("WawaServer", "getUploadToken result:" + result);
            int errorCode = resultJson.getInt("errcode");
            // Time alignment on -2 works as it does in registerWwqq, but the reply is returned
            // rather than thrown.
            if (errorCode == -2) {
                long ts = resultJson.optLong("ts", 0);
                if (ts != 0) {
                    TimeUtils.alignServerTime(ts, System.currentTimeMillis());
                }
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return resultJson;
    }

    /**
     * 软件更新
     *
     * @param param
     * @return
     */
    public static JSONObject checkUpdates(String param) {
        // param must already be JSON text; it is posted unchanged. The reply is parsed and
        // returned, or null if parsing fails.
        WawaLog.debug("WawaServer", "正在检查更新..");
        JSONObject jb = null;
        try {
            String result = NetHelper.getInstance().postJson("http://api.toyserver.example/V1/checksoftupdates.aspx", param);
            jb = new JSONObject(result);
        } catch (JSONException e) {
            WawaLog.debug("WawaServer", "checkUpdates:: JSONException");
            e.printStackTrace();
        }
        return jb;
    }

    /**
     * 上传文件到环信
     *
     * @param filePath
     * @param token
     * @return
     */
    public static JSONObject uploadChatFile(String filePath, String token) {
        // Uploads a local file to the chat server's chatfiles endpoint with a bearer token. It
        // returns the parsed reply, or null if the file does not exist or any step fails. Unlike
        // uploadToQiniu, a missing file gives null, not an error object.
        JSONObject resultJb = null;
        File f = new File(filePath);
        if (f.exists()) {
            try {
                Log.d("WawaServer", "uploadHX() :" + filePath);
                RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), f);
                MultipartBuilder mb = new MultipartBuilder().type(MultipartBuilder.FORM);
                mb.addFormDataPart("file", null, fileBody);
                RequestBody requestBody = mb.build();
                Headers.Builder hb = new Headers.Builder();
                // The token goes into a standard Authorization header as Bearer <token>, and
                // restrict-access is set to true alongside it.
                hb.add("Authorization", "Bearer " + token)
                        .add("restrict-access", "true");
                Headers headers = hb.build();

                String response = NetHelper.getInstance().postFile("http://a1.easemob.com:80/example-org/example-app" + "/chatfiles", requestBody, headers);
                Log.d("WawaServer", "uploadFile result:" + response);
                resultJb = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resultJb;
    }

    /**
     * 判断设备是否在线
     *
     * @param userName
     * @param groupId
     * @return
     */
    public static String checkDeviceOnline2(String userName, String groupId) {
        // Asks whether the device in a group is online and returns the reply text or a -1012,
        // -1011 or -102 error JSON. As in updateUserInfo2, an encoding failure lands in the
        // IOException branch.
        String result = null;
        try {
            JSONObject param = new JSONObject();
            param.put("groupid", groupId);
            param.put("username", userName);
            long ts = TimeUtils.getServerTimeMillis();
            param.put("ts", ts);
            // Worked auth: userName p1, groupId g9 and ts 1000 give p1g91000.
            param.put("auth", URLEncoder.encode(
                    CryptoUtil.encryptWithDefaultIv((userName + groupId + ts)
                            .trim()), "UTF-8"));
            String paramJson = param.toString();
            Log.d("WawaServer", "checkDeviceOnline()  param:" + paramJson);
            result = NetHelper.getInstance().postJson("http://api.toyserver.example/V2/checkdeviceonline.aspx", paramJson);
            Log.d("WawaServer", "checkDeviceOnline()  resukt=" + result);
        } catch (IOException e) {
            WawaLog.debug("WawaServer", "checkDeviceOnline() IOException..");
            e.printStackTrace();
            try {
                JSONObject json = new JSONObject();
                json.put("errcode", -1012);
                json.put("errmsg", "无法连接到服务器");
                result = json.toString();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            WawaLog.debug("WawaServer", "checkDeviceOnline() JSONException..");
            try {
                JSONObject json = new JSONObject();
                json.put("errcode", -1011);
                json.put("errmsg", "json参数错误");
                result = json.toString();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            WawaLog.debug("WawaServer", "checkDeviceOnline() Exception..");
            try {
                JSONObject json = new JSONObject();
                json.put("errcode", -102);
                json.put("errmsg", "未知错误");
                result = json.toString();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 获取设备更新信息
     *
     * @return
     */
    public static JSONObject checkToyUpdates() {
        // Posts with a null body and returns the parsed reply, or null if it is not valid JSON. No
        // auth or ts is sent.
        WawaLog.debug("WawaServer", "正在检查玩具更新..");
        JSONObject result = null;
        try {
            String resultJson = NetHelper.getInstance().postJson("http://api.toyserver.example/V1/checkdeviceupdates.aspx", null);
            result = new JSONObject(resultJson);
        } catch (JSONException e) {
            WawaLog.debug("WawaServer", "checkToyUpdates:: JSONException");
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Queues a bind check with no callback. It returns before the task runs, and the task receives
     * this instance.
     */
    public final void checkBindsAsync() {
        TaskExecutor.getInstance().execute(new CheckBindsTask(this));
    }

    public final void fetchBindsAsync(DataCallback callback) {
        // Same pattern as checkBindsAsync, but the fetched data is delivered through callback on
        // whatever thread the task uses.
        TaskExecutor.getInstance().execute(new FetchBindsTask(this, callback));
    }

    public final void sendCustomMessage(ServiceKeyRequest cmd, ResultCallback callback) {
        // Queues a ServiceSaveTask carrying cmd; its outcome goes to callback, not to a return
        // value.
        TaskExecutor.getInstance().execute(new ServiceSaveTask(this, cmd, callback));
    }

    /***
     * 获取用户信息：头像和昵称
     *
     * @param username
     * @param type
     * @param callback
     */
    public final void fetchUserInfoAsync(String username, int type, ResultCallback callback) {
        WawaLog.debug("WawaServer", "获取用户头像、昵称等信息;userid=" + username + ";usertype=" + type);
        // The task receives this instance, the user and the type; the avatar and nickname come
        // back through callback.
        TaskExecutor.getInstance().execute(new UserInfoTask(this,
                username, type, callback));
    }

    public final void sendTextAsync(String payload, EMCallBack callback) {
        // Group send. Compare sendPairedTextAsync, which also takes a single recipient user name.
        TaskExecutor.getInstance().execute(new SendGroupMsgTask(this, payload, callback));
    }

    public final void sendPairedTextAsync(String payload, String toUsername, EMCallBack callback) {
        // Hands the payload and recipient to SendUserMessageTask; delivery status is reported
        // through the EMCallBack.
        TaskExecutor.getInstance().execute(new SendUserMessageTask(this,
                payload, toUsername, callback));
    }

    public final void changeGroupOwnerAsync(String hxGroupId, String newOwner, String groupId,
                                ResultCallback callback) {
        // Both the chat-group id hxGroupId and the server-side groupId are passed on unchanged.
        TaskExecutor.getInstance().execute(new ChangeGroupOwnerTask(this, hxGroupId,
                newOwner, groupId, callback));
    }

    /**
     * 更新用户信息
     *
     * @param toUserName
     * @param nickName
     * @param headImgUrl
     * @param relation
     * @param address
     * @param callback
     */
    public final void updateUserInfoAsync(String toUserName, String nickName, String headImgUrl, String relation, String address, ResultCallback callback) {
        // appType is fixed at 2 here. The task receives relation before headImgUrl, which is the
        // reverse of this method's parameter order.
        TaskExecutor.getInstance().execute(new UpdateUserInfoTask(this, toUserName,
                2, nickName, relation, headImgUrl, address, callback));
    }

    public final void quitGroupAsync(String userName, String toUserName, String groupId, boolean isOwner,
                                  int appType, ResultCallback callback) {
        // The task receives appType before isOwner, which is the reverse of this method's
        // parameter order.
        TaskExecutor.getInstance().execute(new QuitGroupTask(this, userName, toUserName,
                groupId, appType, isOwner, callback));
    }

    public final void sendGroupMessagesAsync(String url, String mediaId,
                                             List toyIds, EMCallBack callback) {
        // mediaId is passed before url, along with a fixed 0, and toyIds is a raw List handed over
        // unchanged.
        TaskExecutor.getInstance().execute(new GroupMessageTask(this, mediaId, url, 0,
                toyIds, callback));
    }

    public final void syncTimeAsync() {
        // Queues a time sync task; TimeUtils server time depends on alignment like this being
        // done.
        TaskExecutor.getInstance().execute(new TimeSyncTask(this));
    }

    public final void joinGroupAsync(String groupNumber, EMCallBack callback) {
        // Joins a group by its number; success or failure is reported through the EMCallBack.
        TaskExecutor.getInstance().execute(new JoinGroupTask(this, groupNumber, callback));
    }

    /**
     * 发送音乐
     *
     * @param url
     */

    public final void sendMusicMsg(String url, String mediaId, String name) {
        // Unlike the other instance methods, this one builds and sends the message on the caller's
        // thread. It targets the current chat group from GroupManager.
        WawaLog.error("WawaServer", "sendMusicMsg:" + url);
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);

        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setTo(GroupManager.getInstance().getHxGroupId());
        // The body text is the display name when one is given; otherwise it falls back to mediaId.
        // For example, a null or "" name with mediaId 42 sends 42. url is only logged.
        if (TextUtils.isEmpty(name)) {
            message.addBody(new TextMessageBody(mediaId));
        } else {
            message.addBody(new TextMessageBody(name));
        }
        // The is_system_music flag is what marks this text message as music, as opposed to an
        // ordinary chat text.
        message.setAttribute("is_system_music", true);
        message.setFrom(EMChatManager.getInstance().getCurrentUser());
        // A random UUID gives each message a unique id, and the time comes from the server-aligned
        // clock rather than the device clock.
        message.setMsgId(UUID.randomUUID().toString());
        message.setMsgTime(TimeUtils.getServerTimeMillis());
        // The null callback means the send result is not observed here.
        EMChatManager.getInstance().sendGroupMessage(message, null);

        // The broadcast is sent right after the send call, without waiting for delivery, using the
        // Context stored by the first getInstance call.
        context.sendBroadcast(new Intent("com.telvato.parent.send_music"));
    }

    public final void fetchWeixinTokenAsync() {
        // Queues a task that fetches a WeChat access token, using the same pattern as the other
        // async methods.
        TaskExecutor.getInstance().execute(new WeiXinTokenTask(this));
    }
}
