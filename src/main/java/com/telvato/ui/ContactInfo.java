package com.telvato.ui;

/**
 * All fields start null and change only through the setters. Getters exist only for name, phone
 * and email.
 */
public final class ContactInfo {
    private AuthInfo auth;

    private String phone;
    private String email;

    private String company;
    private String address;

    private String name;
    public final String getName() {
        return this.name;
    }

    public final void setAuth(AuthInfo auth) {
        this.auth = auth;
    }

    public final void setName(String name) {
        this.name = name;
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

    public final void setCompany(String company) {
        this.company = company;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public ContactInfo() {
    }
}
