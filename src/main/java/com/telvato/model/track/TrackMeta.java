/*
 * Holds a person-style record for a track: numeric id and uId, an hxId, nickname, role, address,
 * image path and URL, a remark and a refresh date. It is filled either by the ten-argument
 * constructor or by setters after the no-arg one, and each accessor copies its value in or out
 * unchanged. address can be read but not set from outside, and refreshDate can be set but not read
 * back.
 */
package com.telvato.model.track;

/**
 * Package-private record. id, uId and remark have no accessors here.
 */
public final class TrackMeta {
    int id;

    /**
     * The full constructor overwrites this 0 with its uId argument, so the 0 only holds for
     * objects made by the no-arg constructor.
     */
    int uId = 0;
    String nick;

    String role;
    String hxId;

    /**
     * address has a getter but no setter. Outside this package, its value is fixed by whatever the
     * full constructor received.
     */
    String address;
    String imgPath;

    String imgUrl;
    String remark;

    String refreshDate;
    /**
     * Both id and uId start at 0.
     */
    public TrackMeta() {
        this.id = 0;
    }

    public final String getImgUrl() {
        return this.imgUrl;
    }

    public final void setRefreshDate(String refreshDate) {
        this.refreshDate = refreshDate;
    }

    public final String getHxId() {
        return this.hxId;
    }

    public final void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public final String getNick() {
        return this.nick;
    }

    public final void setHxId(String hxId) {
        this.hxId = hxId;
    }

    public final String getRole() {
        return this.role;
    }

    public final void setNick(String nick) {
        this.nick = nick;
    }

    public final String getAddress() {
        return this.address;
    }

    public final void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public final String getImgPath() {
        return this.imgPath;
    }

    public final void setRole(String role) {
        this.role = role;
    }


    /**
     * Argument order differs from field order: hxId comes before nick, and remark before role.
     */
    public TrackMeta(int id, int uId, String hxId, String nick, String remark, String role, String address,
            String imgPath, String imgUrl, String refreshDate) {
        // The 0 is replaced at once by the id argument, so the stored id is exactly what the
        // caller passes.
        this.id = 0;
        this.id = id;
        this.uId = uId;
        this.hxId = hxId;
        this.nick = nick;
        this.remark = remark;
        this.role = role;
        this.address = address;
        this.imgPath = imgPath;
        this.imgUrl = imgUrl;
        this.refreshDate = refreshDate;
    }
}
