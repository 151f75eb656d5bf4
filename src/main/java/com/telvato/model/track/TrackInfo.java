package com.telvato.model.track;

/**
 * Mutable track record. Fields are package-private, so classes in this package may read and write
 * them directly. Others only get accessors for some fields.
 */
public final class TrackInfo {
    long timestamp;

    int status;
    String artist;
    int trackId;

    int duration;
    int rating;

    int position;
    int mode;

    float volume;
    String title;
    float speed;

    String album;
    String category;

    String extra;
    String label;

    int index;
    int flags;

    String role;
    String description;

    String note;
    int count;

    int offset;
    int level;

    String tag;

    public final String getLabel() {
        return this.label;
    }

    public final void setVolume(float volume) {
        this.volume = volume;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final String getCategory() {
        return this.category;
    }

    public final void setSpeed(float speed) {
        this.speed = speed;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final String getTag() {
        return this.tag;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final float getVolume() {
        return this.volume;
    }

    public final void setArtist(String artist) {
        this.artist = artist;
    }

    public final float getSpeed() {
        return this.speed;
    }

    public final int getStatus() {
        return this.status;
    }

    public final String getArtist() {
        return this.artist;
    }

    public final void setRole(String role) {
        this.role = role;
    }

    /**
     * Takes every field at once, but three arguments land under other names: sequence is stored in
     * level, level in flags and name in role.
     */
    public TrackInfo(int trackId, String title, int duration, int position, float volume, float speed, long timestamp,
            int status, int index, String artist, String album, int count, int rating, int sequence, int mode,
            int level, int offset, String label, String note, String name, String description, String category,
            String tag, String extra) {
        this.status = 9999;
        this.trackId = trackId;
        this.title = title;
        this.duration = duration;
        this.position = position;
        this.volume = volume;
        this.speed = speed;
        this.timestamp = timestamp;
        this.status = status;
        this.index = index;
        this.artist = artist;
        this.album = album;
        this.count = count;
        this.rating = rating;
        this.level = sequence;
        this.mode = mode;
        this.flags = level;
        this.offset = offset;
        this.label = label;
        this.note = note;
        this.role = name;
        this.description = description;
        this.category = category;
        this.tag = tag;
        this.extra = extra;
    }

    /**
     * status starts at 9999 rather than 0. Every other field keeps its Java default of 0, 0.0f or
     * null.
     */
    public TrackInfo() {
        this.status = 9999;
    }
}
