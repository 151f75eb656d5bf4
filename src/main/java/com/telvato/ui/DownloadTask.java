package com.telvato.ui;

public  final  class DownloadTask {
    public String url;
    public String mimeType;
    /**
     * Starts at -1 rather than 0, unlike length.
     */
    public long expiresAt = -1;
    public long length;

}
