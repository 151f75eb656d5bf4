/*
 * Wraps one shared OkHttpClient for blocking HTTP calls. getInstance lazily creates the single
 * helper with double-checked locking; postFile and postJson return response text or a JSON object
 * holding errcode and errmsg, while downloadFile and fetchFile write the body to disk through
 * saveBody and return integer codes. Every method executes synchronously, so callers run them on
 * background threads, as the crash upload does. Each call resets the connect timeout to ten
 * seconds on the shared client.
 */
package com.telvato.net;

import android.util.Log;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.telvato.server.WawaLog;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP网络请求
 */
public final class NetHelper {
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built helper to
     * other threads.
     */
    static volatile NetHelper instance = null;
    static Object lock = new Object();

    /**
     * Content type for postJson bodies; RequestBody.create encodes the string using this utf-8
     * charset.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * One client reused by all four request methods; the timeout each method sets stays on it for
     * later calls.
     */
    OkHttpClient client = null;

    private NetHelper() {
        this.client = new OkHttpClient();
    }

    /**
     * The first null check skips locking once the helper exists; the second, under the lock, stops
     * two racing threads from each building a client.
     */
    public static NetHelper getInstance() {
        if (instance == null) {
            synchronized (NetHelper.lock) {
                if (instance == null) {
                    instance = new NetHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 上传文件，返回json字符串结果
     *
     * @param url     上传路径
     * @param body    要上传的请求体
     * @param headers 请求头部
     * @return json字符串，请求失败时为null
     */
    public final String postFile(final String url, final RequestBody body, Headers headers) {
        // Returns the body text on a 2xx reply, null on any other status, a JSON with errcode -1
        // for a null url or body or an unexpected exception, and errcode -99 for an I/O failure.
        Log.v("NetHelper", "upFilePost() :" + url);
        final String NET_ERROR = "errcode";
        final String NET_ERROR_MSG = "errmsg";
        String result = null;
        if (url == null || body == null) {
            try {
                final JSONObject json = new JSONObject();
                json.put(NET_ERROR, -1);
                json.put(NET_ERROR_MSG, "url或文件为空");
                result = json.toString();
            }
            catch (final Exception e1) {}
            return result;
        }
        try {
            // This changes the shared client, so it affects every later request, not only this
            // upload.
            this.client.setConnectTimeout(10, TimeUnit.SECONDS);// 上传文件超时设置（单位：秒）

            Request request = null;
            if (headers == null) { // 没有请求头时不传递headers
                request = new Request.Builder().url(url).post(body).build();
            }
            else {
                request = new Request.Builder().url(url).headers(headers).post(body).build();
            }

            // execute blocks the calling thread until the response headers arrive or the
            // connection fails.
            final Response response = this.client.newCall(request).execute();
            final int resCode = response.code();
            if (response.isSuccessful()) {
                Log.i("NetHelper", "获取输入流");
                final InputStream is = response.body().byteStream();
                Log.i("NetHelper", "获取输入流完成");
                final InputStreamReader reader = new InputStreamReader(is, "utf-8");
                final BufferedReader in = new BufferedReader(reader);
                final StringBuilder sb = new StringBuilder();
                String rLine = null;
                Log.i("NetHelper", "读取返回值");
                // readLine drops line breaks, so a multi-line reply comes back joined, e.g. a
                // reply of {, "a":1 and } on three lines becomes {"a":1}.
                while ((rLine = in.readLine()) != null) {
                    sb.append(rLine);
                }
                in.close();
                is.close();
                result = sb.toString();
            }
            else {
                Log.i("NetHelper", "出错了！！responseCode=" + resCode);
                // The body is closed to release the connection; result stays null, which callers
                // see as a failure with no error code.
                response.body().close();
            }
        }
        catch (final IOException e) {
            e.printStackTrace();
            try {
                final JSONObject json = new JSONObject();
                json.put(NET_ERROR, -99);
                json.put(NET_ERROR_MSG, "IO错误");
                result = json.toString();
            }
            catch (final Exception e1) {}
        }
        catch (final Exception e) {
            e.printStackTrace();
            try {
                final JSONObject json = new JSONObject();
                json.put(NET_ERROR, -1);
                json.put(NET_ERROR_MSG, "未知错误");
                result = json.toString();
            }
            catch (final Exception e1) {}
        }
        Log.i("NetHelper", "upFilePost() :" + result);
        return result;
    }

    /**
     * 用post方式发送json至服务端，json为null时使用get方式
     *
     * @param url  请求url
     * @param json 要发送的json
     * @return json
     */
    public final String postJson(final String url, final String json) {
        // Sends a GET when json is null, otherwise a POST with the JSON media type. A non-2xx
        // reply becomes a JSON of errcode and errmsg built from the status, e.g. 404 gives errcode
        // 404; an IOException yields errcode -101. Other runtime exceptions are not caught and
        // reach the caller.
        final String NET_ERROR = "errcode";
        final String NET_ERROR_MSG = "errmsg";
        String result = null;
        try {
            WawaLog.verbose("NetHelper", "reqJsonPost() url=" + url);
            this.client.setConnectTimeout(10, TimeUnit.SECONDS);

            Request request = null;
            RequestBody body = null;
            if (json == null) {
                request = new Request.Builder().url(url).build();
            }
            else {
                body = RequestBody.create(NetHelper.JSON_MEDIA_TYPE, json);
                request = new Request.Builder().url(url).post(body).build();
            }
            final Response response = this.client.newCall(request).execute();
            final int resCode = response.code();
            final String resMsg = response.message();
            final MediaType contentType = response.body().contentType();
            if (response.isSuccessful()) {
                WawaLog.info("NetHelper", "reqJsonPost() url=" + url + "  responseCode=" + 200 + " contentType=" + contentType);
                // string() reads the whole body into memory and closes it, so the full reply size
                // is held at once.
                result = response.body().string();
            }
            else {
                WawaLog.warn("NetHelper", "reqJsonPost() url=" + url + "  responseCode=" + resCode + " contentType=" + contentType);
                response.body().close();
                try {
                    final JSONObject jo = new JSONObject();
                    jo.put(NET_ERROR, resCode);
                    jo.put(NET_ERROR_MSG, resMsg);
                    result = jo.toString();
                }
                catch (final Exception e1) {}
            }
        }
        catch (final IOException e) {
            e.printStackTrace(); // 若无网络连接或网络不可用或超时均会走到这里
            try {
                final JSONObject jo = new JSONObject();
                jo.put(NET_ERROR, -101);
                jo.put(NET_ERROR_MSG, "无法连接服务器");
                result = jo.toString();
            }
            catch (final JSONException e2) {}
        }
        return result;
    }

    /**
     * @param url      请求url
     * @param fileName 保存路径：含路径的文件名
     * @return 返回错误代码
     */
    public final int downloadFile(final String url, final String fileName) {
        // Downloads url to fileName, then rereads the saved file as text and returns its errcode
        // value; a body that is not JSON, or JSON without errcode, leaves result 0, so 0 covers
        // both success and ordinary downloads. A non-2xx status returns the status itself, and an
        // I/O failure returns -1.
        final String NET_ERROR = "errcode";
        int result = 0;
        try {
            WawaLog.verbose("NetHelper", "reqFilePost() url=" + url);
            this.client.setConnectTimeout(10, TimeUnit.SECONDS);

            Request request = null;
            request = new Request.Builder().url(url).build();

            final Response response = this.client.newCall(request).execute();
            final int resCode = response.code();
            final MediaType contentType = response.body().contentType();
            if (response.isSuccessful()) {
                WawaLog.info("NetHelper", "reqFilePost() url=" + url + "  responseCode=" + 200 + " contentType=" 
            			 + contentType);
                saveBody(response, fileName);

                // The reread uses the default charset and joins lines without breaks, e.g. a saved
                // file containing {"errcode":3} makes the method return 3.
                final InputStream fileIn = new FileInputStream(fileName);
                final BufferedReader in = new BufferedReader(new InputStreamReader(fileIn));
                final StringBuilder sb = new StringBuilder();
                String rLine = null;
                while ((rLine = in.readLine()) != null) {
                    sb.append(rLine);
                }
                in.close();
                fileIn.close();
                final String body = sb.toString();
                try {
                    final JSONObject json = new JSONObject(body);
                    result = json.getInt(NET_ERROR);
                }
                catch (final JSONException e) {
                    e.printStackTrace();
                }
            }
            else {
                WawaLog.warn("NetHelper", "reqFilePost() url=" + url + "  responseCode=" + resCode + " contentType=" + contentType);
                response.body().close();
                result = resCode;
            }
        }
        catch (final IOException e) {
            e.printStackTrace();
            result = -1;
        }
        return result;
    }

    /**
     * 获取文件
     *
     * @param url          请求url
     * @param fileFullName 保存路径：含路径的文件名
     * @return 成功返回0，返回html时为-2，否则返回错误代码
     */
    public final int fetchFile(final String url, final String fileFullName) {
        // Starts at -1, so a null url returns -1 without any request; the same value is reused for
        // I/O failure.
        int result = -1;
        WawaLog.verbose("NetHelper", "reqFileGet() url=" + url);
        if (url == null) {
            return result;
        }
        try {
            this.client.setConnectTimeout(10, TimeUnit.SECONDS);
            final Request request = new Request.Builder().url(url).build();

            final Response response = this.client.newCall(request).execute();
            final int resCode = response.code();
            final MediaType contentType = response.body().contentType();
            if (response.isSuccessful()) {
                WawaLog.info("NetHelper", "reqFileGet() url=" + url + "  responseCode=" + 200 + " contentType=" + contentType);
                // An HTML content type on a 2xx reply is treated as an error page: the body is
                // discarded, nothing is written, and -2 is returned; text/html; charset=utf-8 also
                // matches.
                if (contentType != null && contentType.toString().contains("text/html")) {
                    response.body().close();
                    result = -2;
                    return result;
                }
                saveBody(response, fileFullName);
                result = 0;
            }
            else {
                WawaLog.warn("NetHelper", "reqFileGet() url=" + url + "  responseCode=" + resCode + " contentType=" + contentType);
                response.body().close();
                // Non-2xx statuses are returned as they are, e.g. 404 returns 404, distinct from
                // 0, -1 and -2.
                result = resCode;
            }
        }
        catch (final IOException e) {
            e.printStackTrace();
            result = -1;
        }
        return result;
    }

    /** Writes the response body to fileName; both streams are closed whatever happens. */
    private static void saveBody(final Response response, final String fileName) throws IOException {
        final InputStream is = response.body().byteStream();
        try {
            // FileOutputStream truncates an existing file, so a new download replaces earlier
            // content; any IOException propagates to the caller's catch.
            final OutputStream os = new FileOutputStream(fileName);
            try {
                // Copies in 1 MiB chunks; read returns -1 only at end of stream, and each write
                // covers just the i bytes read, so a 2.5 MiB body needs at least three reads.
                final byte buffer[] = new byte[1024 * 1024];
                int i = -1;
                while ((i = is.read(buffer)) != (-1)) {
                    os.write(buffer, 0, i);
                }
                os.flush();
            }
            finally {
                os.close();
            }
        }
        finally {
            is.close();
        }
    }
}
