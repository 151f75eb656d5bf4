package com.telvato.biz.impl;

/**
 * Stores one song record. The constructor arguments are, in order: name, artist, album, file path,
 * url and duration.
 */
final class SongInsertTask implements Runnable {

    private final String songName;
    private final String artist;
    private final String album;
    private final String filePath;
    private final String url;
    private final int duration;
    final SongsInfoManager manager;

    SongInsertTask(SongsInfoManager songsinfomanager, String s, String s1, String s2, String s3, String s4, int i) {
        manager = songsinfomanager;
        songName = s;
        artist = s1;
        album = s2;
        filePath = s3;
        url = s4;
        duration = i;
    }

    @Override
    public final void run() {
        manager.songsDao.saveSong(songName, artist, album, filePath, url, duration);
    }
}
