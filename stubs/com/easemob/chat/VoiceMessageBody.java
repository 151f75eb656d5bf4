// Stand-in for the Easemob IM SDK's VoiceMessageBody: a voice message's file, length and upload address.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.io.File;

public class VoiceMessageBody extends MessageBody {
    private final String localUrl;
    private final int length;
    String remoteUrl;
    String secret;
    EMCallBack downloadCallback;

    public VoiceMessageBody(File file, int length) {
        this.localUrl = file.getAbsolutePath();
        this.length = length;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public int getLength() {
        return length;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getSecret() {
        return secret;
    }

    public void setDownloadCallback(EMCallBack callback) {
        downloadCallback = callback;
    }
}
