// Stand-in for the Easemob IM SDK's EMGroup: a chat group's owner and members.
package com.easemob.chat;

import java.util.List;

public class EMGroup {
    private final String owner;
    private final List<String> members;

    EMGroup(String owner, List<String> members) {
        this.owner = owner;
        this.members = members;
    }

    public String getOwner() {
        return owner;
    }

    public List<String> getMembers() {
        return members;
    }
}
