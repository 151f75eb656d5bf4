package com.telvato.model.track;

/**
 * Package-private record. sequence, level and path have no accessors here.
 */
public final class TrackMeta {
    int sequence;

    int level = 0;
    String name;

    String role;
    String code;

    String host;
    String port;

    String remark;
    String path;

    String note;
    /**
     * Both sequence and level start at 0.
     */
    public TrackMeta() {
        this.sequence = 0;
    }

    public final String getRemark() {
        return this.remark;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final String getCode() {
        return this.code;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final String getName() {
        return this.name;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final String getRole() {
        return this.role;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getHost() {
        return this.host;
    }

    public final void setPort(String port) {
        this.port = port;
    }

    public final String getPort() {
        return this.port;
    }

    public final void setRole(String role) {
        this.role = role;
    }


    /**
     * Argument order differs from field order: code comes before name, and path before role.
     */
    public TrackMeta(int sequence, int level, String code, String name, String path, String role, String host,
            String port, String remark, String note) {
        this.sequence = 0;
        this.sequence = sequence;
        this.level = level;
        this.code = code;
        this.name = name;
        this.path = path;
        this.role = role;
        this.host = host;
        this.port = port;
        this.remark = remark;
        this.note = note;
    }
}
