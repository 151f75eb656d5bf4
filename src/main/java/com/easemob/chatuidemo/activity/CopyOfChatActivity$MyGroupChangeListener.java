/*
 * Reacts to group events from the chat SDK for the chat screen; the application and invitation
 * callbacks do nothing. When a group is destroyed, or the user is removed from it, and the group
 * id equals the current conversation's user name, the activity sends a matching broadcast action.
 * It then clears the current conversation and finishes.
 */
package com.easemob.chatuidemo.activity;

import android.content.Intent;

import com.easemob.chat.GroupChangeListener;
import com.telvato.biz.impl.ConversationManager;
import com.telvato.server.WawaLog;

class CopyOfChatActivity$MyGroupChangeListener implements GroupChangeListener {
   final CopyOfChatActivity activity;

   CopyOfChatActivity$MyGroupChangeListener(CopyOfChatActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onApplicationAccept(String groupId, String groupName, String accepter) {
   }

   @Override
   public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
   }

   @Override
   public void onApplicationReceived(String groupId, String groupName, String applicant, String reason) {
   }

   @Override
   public void onGroupDestroy(String groupId, String groupName) {
      // Events for other groups are ignored by this comparison; getCurrentConversation() must
      // return a conversation here, because a null result throws.
      if(groupId.equals(ConversationManager.getInstance().getCurrentConversation().getUserName())) {
         // The broadcast goes out before the conversation is cleared and the activity finishes,
         // and its action differs from the removal case so receivers can tell the two apart.
         this.activity.sendBroadcast(new Intent("com.telvato.parent.onuser_destroy"));
         ConversationManager.getInstance().clearConversation();
         this.activity.finish();
      }

   }

   @Override
   public void onInvitationAccpted(String groupId, String invitee, String reason) {
   }

   @Override
   public void onInvitationDeclined(String groupId, String invitee, String reason) {
   }

   @Override
   public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
   }

   @Override
   public void onUserRemoved(String groupId, String groupName) {
      // Logs the top activity before the group check, so the line appears even for other groups.
      WawaLog.debug("ChatActivity", "onUserRemoved:" + this.activity.getTopActivity(this.activity));
      if(groupId.equals(ConversationManager.getInstance().getCurrentConversation().getUserName())) {
         this.activity.sendBroadcast(new Intent("com.telvato.parent.onuser_removed"));
         ConversationManager.getInstance().clearConversation();
         this.activity.finish();
      }

   }
}
