/*
 * Pushes timer, voice and media commands to paired toys, choosing the path by how many members
 * GroupManager reports. With none, it only shows a notice that is dismissed after a delay. With
 * exactly one, it posts handler message 1 for the in-progress dialog and runs the matching task on
 * TaskExecutor. With two or more, it opens ToyListSelectActivity with the request in extras so a
 * device can be picked there. Results come back from the task callbacks to the main-looper
 * handler, which updates the TimedDialog.
 */
package com.telvato.biz.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.telvato.activity.ToyListSelectActivity;
import com.telvato.widget.TimedDialog;

public final class ToySender
{	
	Activity activity;
	
	Handler handler;
	
	public ToySender(Activity paramActivity)
	{
        this.activity = paramActivity;
        // Binding the handler to the main looper lets callbacks that arrive on background threads
        // update the dialog on the UI thread.
        this.handler = new Handler(Looper.getMainLooper(), new SendStatusHandler(this));
        this.toast = new TimedDialog(activity);
	}
	
	public final void sendTimed(int minutes){
		String deviceId;
		if (GroupManager.getInstance().getSortedMembers().size() <= 0){
	        toast.show("你还没有连接玩具呢");	        
	        toast.delayDismiss(1500L);
	    }else if (GroupManager.getInstance().getSortedMembers().size()<2) {
	    	    deviceId = (String) GroupManager.getInstance().getSortedMembers().get(0);
	    	    handler.sendEmptyMessage(1);
		    TaskExecutor.getInstance().execute(new SendTimedTask(this, minutes, deviceId));
	    }else{
		    Intent localIntent = new Intent(activity, ToyListSelectActivity.class);
		    localIntent.putExtra("time", minutes);
		    localIntent.putExtra("type", "listen");
		    activity.startActivity(localIntent);
		}
	}
	
	public final void sendQVoice(String url, int id){
		String deviceId;
		if (GroupManager.getInstance().getSortedMembers().size() <= 0){
	        toast.show("你还没有连接玩具呢");	        
	        toast.delayDismiss(1500L);
	    }else if (GroupManager.getInstance().getSortedMembers().size()<2) {
	    	    deviceId = (String) GroupManager.getInstance().getSortedMembers().get(0);	    	    
	    	    handler.sendEmptyMessage(1);
		    TaskExecutor.getInstance().execute(new SendQVoiceTask(this, id, url, deviceId));
	    }else{
		    Intent localIntent = new Intent(activity, ToyListSelectActivity.class);
		    localIntent.putExtra("qv_url", url);
		    localIntent.putExtra("qv_id", id);
		    localIntent.putExtra("type", "qvoice");
		    activity.startActivity(localIntent);
	    }
	}
	
	public final void sendMedia(String url, String name, String mediaId){
		String deviceId;
		if  (GroupManager.getInstance().getSortedMembers().size() <= 0){
	        toast.show("你还没有连接玩具呢");	        
	        toast.delayDismiss(1500L);
	    } else if (GroupManager.getInstance().getSortedMembers().size() <2) {
	    	    deviceId = (String) GroupManager.getInstance().getSortedMembers().get(0);    	    
	    	    handler.sendEmptyMessage(1);
		    TaskExecutor.getInstance().execute(new SendMediaTask(this, url, mediaId, name, deviceId));	
	    }else {
		    // Media details travel in a Bundle under "bundle", with imgUrl set to null, rather
		    // than as the separate extras the other two methods use.
		    Bundle b = new Bundle();
		    b.putString("mediaid", mediaId);
		    b.putString("url", url);
		    b.putString("name", name);
		    b.putString("imgUrl", null);
		    Intent localIntent = new Intent(activity, ToyListSelectActivity.class);
		    localIntent.putExtra("bundle", b);
		    activity.startActivity(localIntent);
		}
	}
	
	/**
	 * Assigned in the constructor, and shared by the no-device notice here and by
	 * SendStatusHandler's status messages.
	 */
	TimedDialog toast = null;
}
