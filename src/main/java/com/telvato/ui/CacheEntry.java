package com.telvato.ui;

/**
 * mediaId and deviceId start null and playTime starts at 0 until set. deviceId has a setter but
 * no getter.
 */
public final class CacheEntry {
    String mediaId;
    long playTime;

    String deviceId;

    public final String getMediaId() {
        return this.mediaId;
    }

    public final void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public final void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public final long getPlayTime() {
        return this.playTime;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public CacheEntry() {
    }
}
