/*
 * Receives a path string; ImageFetchTask keeps one as successCallback.
 */
package com.telvato.biz.impl;

public interface UrlCallback
{
    abstract void onResult(String path);
}
