/*
 * Puts a user's nick into a TextView once loadNickInto resolves that user's info, replacing the
 * user id that loadNickInto wrote there as a placeholder.
 */
package com.telvato.biz.impl;

import android.text.TextUtils;
import android.widget.TextView;

import com.telvato.model.track.TrackInfo;
import com.telvato.server.WawaLog;

final class NickTextUpdater extends ImageTarget
{
    final UserInfoManager2 manager2;

    NickTextUpdater(UserInfoManager2 manager, UserInfoManager2 manager2, TextView textView)
    {
        super(manager, textView);
        this.manager2 = manager2;
    }

    @Override
    public final void onImageLoaded(ImageRequest request)
    {
        // The tag holds the latest user id set by loadNickInto, so results for an earlier user are
        // dropped.
        if (view.getTag() == null || !view.getTag().equals(request.key))
        {
            return;
        }
        
        String nick = null;
        TrackInfo userInfo = request.mediaInfo;
        if (userInfo != null)
        {
            nick = userInfo.getNick();
            WawaLog.debug("DeviceInfoManager", "onResponse nick=" + nick);
        }

        if (!TextUtils.isEmpty(nick))
        {
            String txt = view.getText().toString();
            // Every occurrence of the id is replaced: text "u42 joined" with key "u42" and nick
            // "Bob" becomes "Bob joined". Text without the id is left as it is.
            if (txt.contains(request.key))
            {
                txt = txt.replace(request.key, nick);
                view.setText(txt);
            } else
            {
                view.setText(txt);
            }
        } else
        {
            // With no info or an empty nick, the whole text becomes the id and any surrounding
            // text is dropped.
            view.setText(request.key);
        }
    }
}
