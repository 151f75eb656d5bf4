// Stand-in for the WeChat SDK's WXMediaMessage: a shared message with its title and content.
package com.tencent.mm.sdk.modelmsg;

public final class WXMediaMessage {
    public final WXWebpageObject mediaObject;
    public String title;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
