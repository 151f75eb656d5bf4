// Stand-in for the WeChat SDK's WXMediaMessage: a shared message with its title and content.
package com.tencent.mm.sdk.modelmsg;

public final class WXMediaMessage {
    public String title;

    public WXMediaMessage(WXWebpageObject mediaObject) {
    }
}
