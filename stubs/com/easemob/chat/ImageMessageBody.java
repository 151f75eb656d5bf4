// Stand-in for the Easemob IM SDK's ImageMessageBody: where a picture message's image and thumbnail are.
package com.easemob.chat;

public class ImageMessageBody extends MessageBody {
    private String localUrl;
    private String thumbnailUrl;
    private String remoteUrl;

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }
}
