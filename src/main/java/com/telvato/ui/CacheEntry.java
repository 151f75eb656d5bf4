package com.telvato.ui;

/**
 * key and value start null and expiresAt starts at 0 until set. value has a setter but no getter.
 */
public final class CacheEntry {
    String key;
    long expiresAt;

    String value;

    public final String getKey() {
        return this.key;
    }

    public final void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final long getExpiresAt() {
        return this.expiresAt;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public CacheEntry() {
    }
}
