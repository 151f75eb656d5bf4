package com.telvato.activity;

import android.os.Message;
import android.util.Base64;

import com.telvato.server.ServerApi;
import com.telvato.util.SystemUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Reads a whole file, Base64-encodes it and sends it to the speech call. The returned text is
 * posted as message 2.
 */
final class FileEncodeTask implements Runnable {
    final TranslationActivity activity;
    private final String filePath;

    FileEncodeTask(final TranslationActivity translationActivity, final String str) {
        this.activity = translationActivity;
        this.filePath = str;
    }

    @Override
    public final void run() {
        try {
            String str = this.filePath;
            File file = new File(str);
            FileInputStream fileInputStream2 = new FileInputStream(file);
            // The buffer size comes from the file length cast to int.
            byte[] bArr = new byte[((int) file.length())];
            fileInputStream2.read(bArr);
            fileInputStream2.close();
            String encodeToString = Base64.encodeToString(bArr, Base64.NO_WRAP);
            long fileLength = SystemUtils.getFileLength(this.filePath);
            // The returned instance is not kept. The speech call below is static.
            ServerApi.getInstance(this.activity.getApplicationContext());
            String recognizedText = ServerApi.baiduSpeechToText(encodeToString, fileLength);
            Message message = Message.obtain();
            message.what = 2;
            message.obj = recognizedText;
            this.activity.resultHandler.sendMessage(message);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }
}
