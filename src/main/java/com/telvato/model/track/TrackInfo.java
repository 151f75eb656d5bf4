/*
 * Holds one stored toy record as plain fields: version code, MAC, device id, volume, battery,
 * storage figures, a ticket, a nickname, image path and URL, a refresh date, and several integer
 * mode flags. An object is filled either all at once by the full constructor or by the no-arg
 * constructor followed by setters. Only some fields can be reached from outside the package: nick,
 * imgPath, imgUrl, deviceId, vol, storageTotal, storageUsed, verCode and mac have both a getter
 * and a setter, and refreshDate and role have only a setter. No accessor checks or converts a
 * value.
 */
package com.telvato.model.track;

/**
 * Mutable record of a toy table row. Fields are package-private, so classes in this package may
 * read and write them directly. Others only get accessors for some fields.
 */
public final class TrackInfo {
    /**
     * Only the full constructor sets storageTime, and no accessor reads it, so code outside this
     * package cannot see it.
     */
    long storageTime;

    int verCode;
    String mac;
    int id;

    /**
     * vol is one of the few numeric fields with both a getter and a setter. wake, battery, online
     * and the other mode flags have neither.
     */
    int vol;
    int wake;

    int battery;
    int online;

    /**
     * The storage figures are floats with no unit or range enforced here. Whatever a caller stores
     * comes back unchanged from the getter.
     */
    float storageTotal;
    String deviceId;
    float storageUsed;

    /**
     * ticket, address and remark have no accessors, so outside this package they can only be set
     * through the full constructor.
     */
    String ticket;
    String imgPath;

    /**
     * refreshDate and role can be written through their setters, but this class cannot read them
     * back. A caller that needs them must read the field from inside the package.
     */
    String refreshDate;
    String nick;

    int musicMode;
    int bln;

    String role;
    String address;

    String remark;
    int voiceMode;

    int siri;
    int lowPower;

    String imgUrl;

    public final String getNick() {
        return this.nick;
    }

    public final void setStorageTotal(float storageTotal) {
        this.storageTotal = storageTotal;
    }

    public final void setVol(int vol) {
        this.vol = vol;
    }

    public final void setNick(String nick) {
        this.nick = nick;
    }

    public final String getImgPath() {
        return this.imgPath;
    }

    public final void setStorageUsed(float storageUsed) {
        this.storageUsed = storageUsed;
    }

    public final void setVerCode(int verCode) {
        this.verCode = verCode;
    }

    public final void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public final String getImgUrl() {
        return this.imgUrl;
    }

    public final void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final void setRefreshDate(String refreshDate) {
        this.refreshDate = refreshDate;
    }

    public final int getVol() {
        return this.vol;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final float getStorageTotal() {
        return this.storageTotal;
    }

    public final void setMac(String mac) {
        this.mac = mac;
    }

    public final float getStorageUsed() {
        return this.storageUsed;
    }

    public final int getVerCode() {
        return this.verCode;
    }

    public final String getMac() {
        return this.mac;
    }

    public final void setRole(String role) {
        this.role = role;
    }

    /**
     * Takes every field at once, in ToyDao's column order rather than field order.
     */
    public TrackInfo(int id, String deviceId, int vol, int battery, float storageTotal, float storageUsed, long storageTime,
            int verCode, int musicMode, String mac, String ticket, int voiceMode, int wake, int lowPower, int online,
            int bln, int siri, String nick, String remark, String role, String address, String imgPath,
            String imgUrl, String refreshDate) {
        // This 9999 is overwritten by the verCode argument a few lines below. The stored verCode
        // is therefore always the value the caller passes.
        this.verCode = 9999;
        this.id = id;
        this.deviceId = deviceId;
        this.vol = vol;
        this.battery = battery;
        this.storageTotal = storageTotal;
        this.storageUsed = storageUsed;
        this.storageTime = storageTime;
        this.verCode = verCode;
        this.musicMode = musicMode;
        this.mac = mac;
        this.ticket = ticket;
        this.voiceMode = voiceMode;
        this.wake = wake;
        this.lowPower = lowPower;
        this.online = online;
        this.bln = bln;
        this.siri = siri;
        this.nick = nick;
        this.remark = remark;
        this.role = role;
        this.address = address;
        this.imgPath = imgPath;
        this.imgUrl = imgUrl;
        this.refreshDate = refreshDate;
    }

    /**
     * verCode starts at 9999 rather than 0. Every other field keeps its Java default of 0, 0.0f or
     * null.
     */
    public TrackInfo() {
        this.verCode = 9999;
    }
}
