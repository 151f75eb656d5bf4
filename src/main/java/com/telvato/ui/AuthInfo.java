/*
 * Holds a path, suffix and picture URL that can only be set. All three fields are private and have
 * no getters, so nothing outside the class can read them.
 */
package com.telvato.ui;

public final class AuthInfo {
    private String path;
    private String suffix;

    private String picUrl;

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public final void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public AuthInfo() {
    }
}
