/*
 * Receives a failure as an integer code plus a message text.
 */
package com.telvato.biz.impl;

public interface ErrorCallback
{
    abstract void onError(int code, String message);
}
