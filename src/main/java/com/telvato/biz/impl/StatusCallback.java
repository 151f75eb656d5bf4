/*
 * Reports a failure code and message; SendTask keeps one as errorCallback.
 */
package com.telvato.biz.impl;

public interface StatusCallback
{
    abstract void onError2(int code, String message);
}
