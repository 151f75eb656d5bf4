// Stand-in for the account-history library's LoginRecord: the record of a successful sign-in is dropped.
package com.account.history;

public class LoginRecord {
    public static void save(String type, String account) {
    }
}
