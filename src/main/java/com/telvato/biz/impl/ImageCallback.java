/*
 * Called with an ImageLoadRequest2; each request keeps one such callback.
 */
package com.telvato.biz.impl;

public interface ImageCallback
{
    abstract void onLoaded(ImageLoadRequest2 request);
}
