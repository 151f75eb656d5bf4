/*
 * Writes a display name into a TextView when a nick binding arrives, provided the view's tag still
 * equals the binding key. An empty or missing nick falls back, in order, to a fixed label for
 * group members, another label for id "8877", the last eight characters of longer ids
 * ("abcdefghij12" gives "efghij12"), or else the id itself.
 */
package com.telvato.biz.impl;

import android.text.TextUtils;
import android.widget.TextView;

import com.telvato.model.track.TrackMeta;

final class NickTextViewListener extends TextViewTarget {
	NickTextViewListener(UserInfoManager owner, UserInfoManager manager, TextView textView) {
		super(owner, textView);
		this.manager = manager;
	}

	final UserInfoManager manager;

	@Override
	public final void bind(ImageBinding request) {
		if ((textView.getTag() != null)) {
			if(textView.getTag().equals(request.key)){
			TrackMeta user = request.response;
			String nick = null;
			if(user != null){
				nick = user.getNick();
			}
			if(TextUtils.isEmpty(nick)){
				if(GroupManager.getInstance().containsMember(request.key)){
					nick = "智能玩具";
				}else if("8877".equals(request.key)){
					nick = "系统";
				}else if(request.key.length() > 8){
					nick = request.key.substring(request.key.length()-8,request.key.length());
				}else{
					nick = request.key;
				}
			}
		
			textView.setText(nick);
			}
		}
	}
}
