/*
 * Process-wide registry holding one ToyPlaySession per device id, created on first request.
 * getSession returns null for a null id. Otherwise it reads the concurrent map without locking,
 * and only on a miss does it re-check under the static lock before creating and storing a session.
 * Two threads asking for the same new id therefore get the same session.
 */
package com.telvato.biz.impl;

import java.util.Collection;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import com.telvato.server.WawaLog;

public final class ToyPlayManager {
    private static final String TAG;
    static volatile ToyPlayManager instance;
    private static Object instanceLock;
    Vector playSessions;
    Map sessionsByDevice;

    private ToyPlayManager() {
        playSessions = new Vector();
        sessionsByDevice = new ConcurrentHashMap();
    }

    public static ToyPlayManager getInstance() {
        if(instance == null)
            synchronized(instanceLock) {
                if(instance == null)
                    instance = new ToyPlayManager();
            }

        return instance;
    }

    public final ToyPlaySession getSession(String deviceid) {
        ToyPlaySession session = null;
        if(deviceid != null) {
            if(sessionsByDevice.containsKey(deviceid)) {
                WawaLog.debug(TAG, "init():实例已存在，直接获取.deviceid=" + deviceid);
                session = (ToyPlaySession)sessionsByDevice.get(deviceid);
            } else {
                synchronized(instanceLock) {
                    // Re-check under the lock, since another thread may have stored a session
                    // between the first check and taking the lock.
                    if(sessionsByDevice.containsKey(deviceid)) {
                        WawaLog.debug(TAG, "init():实例已存在，直接获取.deviceid=" + deviceid);
                        session = (ToyPlaySession)sessionsByDevice.get(deviceid);
                    } else {
                        session = new ToyPlaySession(deviceid);
                        sessionsByDevice.put(deviceid, session);
                        WawaLog.debug(TAG, "init():实例未存在，实例化.deviceid=" + deviceid);
                    }
                }
            }

        }

        return session;
    }

    public final Collection getAllSessions() {
        // This is the map's live values view, so it reflects sessions added later.
        return sessionsByDevice.values();
    }

    static {
        TAG = null;
        instance = null;
        // The static initializer creates the lock, so it exists before getInstance or getSession
        // first locks on it.
        instanceLock = new Object();
    }
}
