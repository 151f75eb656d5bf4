/*
 * Stores a contact record filled through setters, including a nested AuthInfo. time and count are
 * stored as strings, so no parsing or range checks happen here.
 */
package com.telvato.ui;

/**
 * All fields start null and change only through the setters. Getters exist only for id, url
 * and name.
 */
public final class ContactInfo {
    /**
     * auth can be set but not read back through this class, and AuthInfo has no getters either.
     */
    private AuthInfo auth;

    private String url;
    private String name;

    private String time;
    private String count;

    private String id;
    public final String getId() {
        return this.id;
    }

    public final void setAuth(AuthInfo auth) {
        this.auth = auth;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getName() {
        return this.name;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final void setCount(String count) {
        this.count = count;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public ContactInfo() {
    }
}
