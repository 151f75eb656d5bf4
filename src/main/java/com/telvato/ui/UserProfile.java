package com.telvato.ui;

/**
 * Package-private fields. timeoutMs can be set here, but this class has no getter for it.
 */
public final class UserProfile {

    int timeoutMs;

    String token;
    String phone;

    String email;
    String avatarUrl;

    String address;
    public final String getToken() {
        return this.token;
    }

    public final void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final String getEmail() {
        return this.email;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final String getAvatarUrl() {
        return this.avatarUrl;
    }

    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public final String getAddress() {
        return this.address;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    /**
     * timeoutMs defaults to 360000, which is six minutes if read as milliseconds. The other fields
     * start null.
     */
    public UserProfile() {
        this.timeoutMs = 360000;
    }
}
