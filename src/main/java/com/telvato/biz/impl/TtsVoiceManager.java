/*
 * Process-wide singleton around the speech synthesizer that turns queued text into AMR voice
 * files. speak enqueues a text; the first caller becomes the draining thread, and later callers
 * only enqueue and return. The draining thread sends one text at a time to the engine and waits
 * while speaking is true. TtsSynthesizerListenerAdapter, built in the constructor with this
 * instance, writes the PCM to pcmFilePath and produces the AMR. It then reports the path to
 * finishListener, so setFinishListener must be called before speak for the result to be seen.
 */
package com.telvato.biz.impl;

import android.content.Context;
import android.media.AmrInputStream;
import android.os.Environment;

import com.baidu.speechsynthesizer.SpeechSynthesizer;
import com.baidu.speechsynthesizer.publicutility.DataInfoUtils;
import com.baidu.speechsynthesizer.publicutility.SpeechLogger;
import com.easemob.chatuidemo.DemoApplication;
import com.telvato.config.AppConfig;
import com.telvato.util.TimeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

public final class TtsVoiceManager {
    /**
     * volatile, so getInstance's unlocked first check sees a fully constructed instance.
     */
    private static volatile TtsVoiceManager instance = null;
    static Object lock = new Object();
    private static final String licencePath = Environment.getExternalStorageDirectory() + "/tts/baidu_tts_licence.dat";

    // 合成状态
    boolean synthesizing = false; // 是否正在处理合成队列
    /**
     * Set by speak when synthesize returns 0 and cleared by the adapter when the sentence is
     * finished or fails.
     */
    boolean speaking = false; // 当前文本是否正在合成
    /**
     * A Vector, so adds from callers and removes by the draining thread are each synchronized.
     */
    Vector textQueue = null;

    // 语音文件输出流, 用于保存合成的pcm数据
    FileOutputStream outputStream = null;
    TtsFinishListener finishListener = null;
    private int paramIndex = 0;
    long sampleRate = 6600L;
    /**
     * Static and replaced for every text; the adapter reads it when opening and when deleting the
     * PCM file.
     */
    static String pcmFilePath = null;

    Context context; // 应用上下文
    private SpeechSynthesizer synthesizer;

    private TtsVoiceManager() {
        context = DemoApplication.getInstance();

        // The required native libraries must load before SpeechSynthesizer.newInstance; an
        // UnsatisfiedLinkError from any of them escapes the constructor.
        System.loadLibrary("gnustl_shared");

        try {
            // The only optional library: if it fails to load, this is logged and construction
            // continues.
            System.loadLibrary("BDSpeechDecoder_V1");
        } catch (UnsatisfiedLinkError e) {
            SpeechLogger.logD("load BDSpeechDecoder_V1 failed, ignore");
        }
        System.loadLibrary("bd_etts");

        System.loadLibrary("bds");

        // The adapter receives this instance, which ties synthesizer callbacks to this manager's
        // stream and flags.
        synthesizer = SpeechSynthesizer.newInstance(2, context, "holder",
                new TtsSynthesizerListenerAdapter(this));
        // 使用时请替换成自己申请的 api_key、secret_key 和 app_id
        synthesizer.setApiKey("YOUR_API_KEY", "YOUR_SECRET_KEY");
        synthesizer.setAppId("YOUR_APP_ID");
        // The model files are read from the app's native lib directory, where they are packaged
        // with a .so suffix.
        String textFilePath = context.getApplicationInfo().dataDir + "/lib/libbd_etts_text.dat.so";
        String speechFilePath = context.getApplicationInfo().dataDir + "/lib/libbd_etts_speech_female.dat.so";
        synthesizer.setParam("tts_text_model_file", textFilePath);
        synthesizer.setParam("tts_speech_model_file", speechFilePath);
        // 校验模型数据文件
        DataInfoUtils.verifyDataFile(textFilePath);
        DataInfoUtils.getDataFileParam(textFilePath, 0);
        DataInfoUtils.getDataFileParam(textFilePath, 1);
        DataInfoUtils.getDataFileParam(textFilePath, 2);
        DataInfoUtils.getDataFileParam(textFilePath, 3);
        DataInfoUtils.getDataFileParam(textFilePath, 4);

        // initEngine runs after both model file parameters are set, so the engine starts with
        // them.
        synthesizer.initEngine();

        textQueue = new Vector();
    }

    public static TtsVoiceManager getInstance() {
        // Double-checked locking: the outer check skips the lock once created, and the inner one
        // stops two racing threads from each building an instance.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new TtsVoiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * 转成amr
     *
     * @param wavPath
     * @throws IOException
     */
    static void convertWavToAmr(String wavPath) throws IOException {
        // AmrInputStream reads the WAV's audio bytes and returns encoded AMR data. The inner
        // finally closes the output and the outer one closes the AMR stream, even when writing
        // fails.
        InputStream inputStream = new FileInputStream(wavPath);
        AmrInputStream amrStream = new AmrInputStream(inputStream);
        try {
            // For example "/audio/42.wav" becomes "/audio/42.amr"; the adapter derives the
            // reported path the same way.
            String amrPath = wavPath.replace(".wav", ".amr");
            File amrFile = new File(amrPath);
            amrFile.createNewFile();
            OutputStream amrOutputStream = new FileOutputStream(amrFile);
            try {
                byte[] buff = new byte[1024];
                int len = 0;

                // amr文件头 "#!AMR\n"
                amrOutputStream.write(0x23);
                amrOutputStream.write(0x21);
                amrOutputStream.write(0x41);
                amrOutputStream.write(0x4D);
                amrOutputStream.write(0x52);
                amrOutputStream.write(0x0A);

                // Copies until read returns 0 or -1.
                while ((len = amrStream.read(buff)) > 0) {
                    amrOutputStream.write(buff, 0, len);
                }
            } finally {
                amrOutputStream.close();
            }
        } finally {
            amrStream.close();
        }
    }

    public final void setFinishListener(TtsFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * 合成入口
     *
     * @param text
     */
    public final void speak(String text) {
        // Only the enqueue and the synthesizing check are locked. A second caller sees
        // synthesizing set and returns at once, and its text is drained by the thread already
        // looping.
        synchronized (this) {
            textQueue.add(text);
            if (synthesizing) {
                return;
            }

            synthesizing = true;
        }
        // While the adapter has not cleared speaking, the loop repeats this check without
        // sleeping, which blocks the draining caller until every queued text has been started and
        // finished.
        while (textQueue.size() > 0) {
            if (speaking) {
                continue;
            }
            try {
                // remove(0) takes texts in the order they were added; if the queue empties between
                // the size check and here, the IndexOutOfBoundsException is ignored and the loop
                // re-checks.
                String cur_text = (String) textQueue.remove(0);
                // 每次合成前设置参数
                synthesizer.setParam("per", "0");
                // 设置合成的音量
                synthesizer.setParam("vol", "8");
                // 设置合成的语速,调整播报速度
                synthesizer.setParam("spd", "5");
                // 设置合成的语调
                synthesizer.setParam("pit", "5");
                // 设置音频编码格式
                synthesizer.setParam("aue", "1");
                // 设置采样率
                synthesizer.setParam("sample_rate", "1");
                // Updated to 8000 on every text, so the 6600 initial value only holds before the
                // first speak.
                sampleRate = 8000L;
                // 设置语种
                synthesizer.setParam("lan", "ZH");

                // A fresh timestamped PCM path per text, set before synthesize so the adapter's
                // first chunk opens the right file.
                pcmFilePath = AppConfig.getAudioDir() + TimeUtils.getServerTimeMillis() + ".pcm";
                // Only a 0 result sets speaking; any other result leaves it false, so the next
                // text is tried at once.
                if (synthesizer.synthesize(cur_text) == 0) {
                    speaking = true;
                }

            } catch (IndexOutOfBoundsException e) {
            } catch (Exception e) {
            }
        }
        // Reset under the lock so the next speak call becomes the draining thread again.
        synchronized (this) {
            synthesizing = false;
        }
    }
}
