package com.telvato.ui;

public  final  class DownloadTask {
    public String listName;
    public String ownerHxid;
    /**
     * Starts at -1 rather than 0, unlike createTime.
     */
    public long listId = -1;
    public long createTime;

}
