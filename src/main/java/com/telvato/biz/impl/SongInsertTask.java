package com.telvato.biz.impl;

/**
 * Stores one song record. The constructor arguments are, in order: media id, name, url, album
 * picture url, album id and cost time.
 */
final class SongInsertTask implements Runnable {

    private final String mediaId;
    private final String name;
    private final String url;
    private final String albumPicUrl;
    private final String albumId;
    private final int costTime;
    final SongsInfoManager manager;

    SongInsertTask(SongsInfoManager songsinfomanager, String mediaId, String name, String url, String albumPicUrl, String albumId, int costTime) {
        manager = songsinfomanager;
        this.mediaId = mediaId;
        this.name = name;
        this.url = url;
        this.albumPicUrl = albumPicUrl;
        this.albumId = albumId;
        this.costTime = costTime;
    }

    @Override
    public final void run() {
        manager.songsDao.saveSong(mediaId, name, url, albumPicUrl, albumId, costTime);
    }
}
