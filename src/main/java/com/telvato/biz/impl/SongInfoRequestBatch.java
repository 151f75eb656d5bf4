/*
 * Groups the requests waiting on the same SongInfoTask. The constructor always adds the first
 * request, so a batch never starts empty, and addRequest appends later ones in arrival order.
 */
package com.telvato.biz.impl;

import java.util.LinkedList;

public final class SongInfoRequestBatch {

    SongInfoTask task;
    /**
     * Raw list that both update tasks iterate as SongInfoRequest, so only SongInfoRequest objects
     * or nulls should be added.
     */
    final LinkedList requests;
    final SongsInfoManager manager;

    public SongInfoRequestBatch(SongsInfoManager songsinfomanager, SongInfoTask songinfotask, SongInfoRequest songinforequest) {
        super();
        manager = songsinfomanager;
        requests = new LinkedList();
        task = songinfotask;
        requests.add(songinforequest);
    }

    public final void addRequest(SongInfoRequest songinforequest) {
        requests.add(songinforequest);
    }
}
