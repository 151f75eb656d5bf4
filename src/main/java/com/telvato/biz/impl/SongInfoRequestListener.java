/*
 * Notified once per request when a batch's song info is delivered or re-sent.
 */
package com.telvato.biz.impl;

public interface SongInfoRequestListener {

	void onSongInfoUpdated(SongInfoRequest songinforequest);
}
