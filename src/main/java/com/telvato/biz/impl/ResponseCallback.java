/*
 * Receives the TrackMeta result; SendTask stores one as successCallback.
 */
package com.telvato.biz.impl;

import com.telvato.model.track.TrackMeta;

public interface ResponseCallback
{
    abstract void onSuccess(TrackMeta paramMeta);
}
