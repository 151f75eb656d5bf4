/*
 * Builds a type-9 share bundle with title, desc, imgPath, url, the current conversation's user
 * name as "to" and a saveDB flag, and passes it to the owner's enqueueBundle; queueShareMessage
 * runs it on its own thread.
 */
package com.telvato.biz.impl;

import android.os.Bundle;

final class ShareMsgTask implements Runnable {

    final ReceiveMsgManager owner;
    private final String title;
    private final String desc;
    private final String imgPath;
    private final String url;
    private final boolean saveDB;

    ShareMsgTask(ReceiveMsgManager manager, String title, String desc, String imgPath, String url, boolean saveDB) {
        this.owner = manager;
        this.title = title;
        this.desc = desc;
        this.imgPath = imgPath;
        this.url = url;
        this.saveDB = false;
    }

    @Override
    public final void run() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 9);
        bundle.putString("title", this.title);
        bundle.putString("desc", this.desc);
        bundle.putString("imgPath", this.imgPath);
        bundle.putString("url", this.url);
        // The conversation is read when run executes, not when the task is built, so the bundle
        // goes to whichever conversation is current at that moment.
        bundle.putString("to", ConversationManager.getInstance().getCurrentConversation().getUserName());
        bundle.putBoolean("saveDB", this.saveDB);
        this.owner.enqueueBundle(bundle);
    }
}
