/*
 * Runnable that re-notifies every request in a batch without changing its song info. Requests are
 * notified in list order, null entries are skipped, and each request's listener receives the
 * request itself.
 */
package com.telvato.biz.impl;

import java.util.Iterator;

final class PendingNotifyTask implements Runnable {

    private final SongInfoRequestBatch batch;
    final SongsInfoManager manager;

    PendingNotifyTask(SongsInfoManager songsinfomanager, SongInfoRequestBatch songinforequestbatch) {
        manager = songsinfomanager;
        batch = songinforequestbatch;
    }

    @Override
    public final void run() {

        Iterator<SongInfoRequest> iterator = batch.requests.iterator();

        do {
            if (!iterator.hasNext())
                return;
            SongInfoRequest songinforequest = iterator.next();
            if (songinforequest != null)
                songinforequest.listener.onSongInfoUpdated(songinforequest);
        } while (true);
    }
}
