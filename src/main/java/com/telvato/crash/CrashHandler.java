/*
 * Installs a process-wide handler for uncaught exceptions that records the crash and ends the app.
 * init must run first: it creates the log directory, keeps the application context and the
 * previous default handler, then registers this singleton. On a crash, uncaughtException shows a
 * toast on a separate thread, gathers version data and Build fields, and saveCrashLog writes a
 * timestamped text file and queues LogUploadTask on TaskExecutor to post it. The process is then
 * killed after a wait.
 */
package com.telvato.crash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import com.easemob.chat.EMChat;
import com.easemob.chatuidemo.DemoApplication;
import com.telvato.biz.impl.GroupManager;
import com.telvato.biz.impl.TaskExecutor;
import com.telvato.config.AppConfig;
import com.telvato.util.TimeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 捕获系统中未被捕获的异常，并保存到日志目录中，同时尝试上传到服务器
 *
 */
@SuppressLint("SimpleDateFormat")
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Eager singleton reached through getInstance; logDir and appContext are static and are set by
     * init.
     */
    private static CrashHandler instance = new CrashHandler();
    /**
     * 异常日志保存路径
     */
    public static String logDir = "";
    /**
     * 上下文
     */
    static Context appContext;
    /**
     * 系统默认的UncaughtException处理类
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    String versionName;
    String versionCode;
    public final String uploadUrl = "http://logs.example/tools/uploadlog.aspx";
    /**
     * Filled with Build field names and string values during uncaughtException and read by
     * saveCrashLog; the key TIME is treated as epoch milliseconds.
     */
    private final Map extraInfo = new HashMap();

    private CrashHandler() {}

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * 保存错误信息到日志文件中
     */
    private String saveCrashLog(final Throwable throwable) {
        final StringBuffer sb = new StringBuffer();
        // One pattern serves both the TIME entry and the file name, so each file is named crash-
        // plus 14 digits plus .txt.
        final SimpleDateFormat logFormatter = new SimpleDateFormat("yyyyMMddHHmmss");

        sb.append("时间:" + TimeUtils.formatServerNow() + "\n");
        sb.append("versionName=" + this.versionName + "\n");      
        sb.append("versionCode=" + this.versionCode + "\n");
        sb.append("babykiss_id=" + AppConfig.getWawaUsername() + "\n");      
        sb.append("huanxin-name=" + DemoApplication.getInstance().getUserName() + "\n");
        sb.append("huanxin-version=" + EMChat.getInstance().getVersion() + "\n");
        sb.append("gid=" + GroupManager.getInstance().getGroupId() + "\n");
        sb.append("/************************************/\n");
        
        // 追加收集到的设备信息
        for (final Iterator iter = this.extraInfo.entrySet().iterator(); iter.hasNext();) {
            final Map.Entry entry = (Map.Entry) iter.next();
            final String key = (String) entry.getKey();
            final String value = (String) entry.getValue();
            if (key.equals("TIME")) {
            	// Build.TIME was stored as text, so it is parsed back to a long and reformatted
            	// with the same pattern.
            	final Date date = new Date(Long.valueOf(value + ""));
            	sb.append(key + "=" + logFormatter.format(date) + "\n");
            }
            else {
            	sb.append(key + "=" + value + "\n");
            }
        }

        final Writer writer = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        // Walks the cause chain and prints each cause's trace into the same writer, after the
        // device data already in the buffer.
        Throwable cause = throwable.getCause();
        while (cause != null) {
        	cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String errorLog = writer.toString();
        Log.d("wgg", "程序崩溃...：" + errorLog);
        sb.append(errorLog);

        String fileName = null;
        try {
            final long timestamp = System.currentTimeMillis();
            final String logTime = logFormatter.format(new Date(timestamp));
            fileName = "crash-" + logTime + ".txt";
            // Two crashes in the same second share a name; the stream opens in append mode, so the
            // second report is added to the existing file instead of replacing it.
            final File logFile = new File(logDir + File.separator + fileName);
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            final FileOutputStream fos = new FileOutputStream(logFile, true);
            try {
                fos.write(sb.toString().getBytes());
            } finally {
                fos.close();
            }
            if (logFile.exists()) {
                // The upload runs later on TaskExecutor; the method returns the file name, or null
                // when any step in this block threw, in which case no upload was queued.
                TaskExecutor.getInstance().execute(new LogUploadTask(logFile));
            }
        }
        catch (Exception e) {
            Log.e("wgg", "an error occured while writing file...", e);
            fileName = null;
        }
        return fileName;

    }

    /**
     * 初始化
     */
    public final void init(final Context context) {
        CrashHandler.logDir = AppConfig.getLogDir();
        final File logDirFolder = new File(CrashHandler.logDir);
        if (!logDirFolder.exists()) {
            logDirFolder.mkdirs();
        }
        CrashHandler.appContext = context;
        // The previous default handler is saved before this object replaces it; a second call to
        // init would save this object itself as the previous handler.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public final void uncaughtException(final Thread thread, final Throwable throwable) {
        boolean handleException = false;
        if (throwable != null) {
            handleException = true;
            // The toast thread starts before data collection, so the message can appear while the
            // log is being written.
            final CrashToastThread toast = new CrashToastThread(this);
            toast.start();
            final Context context = CrashHandler.appContext;
            // 收集设备参数信息
            try {
                final PackageManager pm = context.getPackageManager();
                // On NameNotFoundException the version fields keep earlier values, which are null
                // on a first crash, and the log then shows null.
                final PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                if (pi != null) {
                    this.versionName = pi.versionName == null ? "null" : pi.versionName;
                    this.versionCode = pi.versionCode + "";
                }
            }
            catch (final PackageManager.NameNotFoundException e) {
                Log.e("wgg", "an error occured when collect package info", e);
            }
            // Reads every declared field of android.os.Build as a static value and stores its
            // string form; a field that holds null or cannot be read statically throws, is logged
            // and skipped.
            final Field[] fields = Build.class.getDeclaredFields();
            for (final Field field : fields) {
                try {
                    field.setAccessible(true);
                    this.extraInfo.put(field.getName(), field.get(null).toString());
                }
                catch (final Exception e) {
                    Log.e("wgg", "an error occured when collect crash info", e);
                }
            }
            saveCrashLog(throwable);
        }
        // 如果未处理且系统提供了默认的异常处理器，则交给系统去结束程序，否则就由自己结束自己
        if (!handleException && this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, throwable);
        }
        else {
            try {
                Thread.sleep(7000);
            }
            catch (final InterruptedException e) {
                // nothing to do
            }
            Process.killProcess(Process.myPid());
            System.exit(0);

        }
    }
}
