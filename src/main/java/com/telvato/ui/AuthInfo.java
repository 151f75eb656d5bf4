package com.telvato.ui;

/**
 * Fields are set only through setters. This class exposes no getters.
 */
public final class AuthInfo {
    private String appId;
    private String secret;

    private String token;

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    public final void setSecret(String secret) {
        this.secret = secret;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public AuthInfo() {
    }
}
