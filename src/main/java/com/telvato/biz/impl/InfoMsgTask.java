/*
 * Builds a type-7 bundle with the info text, the current conversation's user name as "to" and a
 * saveDB flag, then passes it to the owner's enqueueBundle; queueInfoMessage runs it on a new
 * thread.
 */
package com.telvato.biz.impl;

import android.os.Bundle;

final class InfoMsgTask implements Runnable {
    final ReceiveMsgManager owner;
    private final String info;
    private final boolean saveDB;

    InfoMsgTask(ReceiveMsgManager manager, String info, boolean saveDB) {
        this.owner = manager;
        this.info = info;
        this.saveDB = true;
    }

    @Override
    public final void run() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 7);
        bundle.putString("info", this.info);
        bundle.putString("to", ConversationManager.getInstance().getCurrentConversation().getUserName());
        bundle.putBoolean("saveDB", this.saveDB);
        this.owner.enqueueBundle(bundle);
    }
}
