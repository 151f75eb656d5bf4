package com.telvato.ui;

/**
 * Package-private fields. duration can be set here, but this class has no getter for it.
 */
public final class UserProfile {

    int duration;

    String songId;
    String name;

    String url;
    String coverUrl;

    String coverId;
    public final String getSongId() {
        return this.songId;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final void setSongId(String songId) {
        this.songId = songId;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getCoverUrl() {
        return this.coverUrl;
    }

    public final void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public final String getCoverId() {
        return this.coverId;
    }

    public final void setCoverId(String coverId) {
        this.coverId = coverId;
    }

    /**
     * duration defaults to 360000, which is six minutes if read as milliseconds. The other fields
     * start null.
     */
    public UserProfile() {
        this.duration = 360000;
    }
}
