// Stand-in for the Easemob IM SDK's EMChatOptions: voice messages play through the speaker.
package com.easemob.chat;

public class EMChatOptions {
    public boolean getUseSpeaker() {
        return true;
    }
}
