/*
 * SongInfoRequestListener that writes a song's name into one TextView once its info arrives. The
 * view's tag works as a guard: the update only applies if the tag still equals the request key.
 * This leaves a reused view, now showing another song, untouched. When the request carries text
 * and the view text contains the key, the key is replaced by the song name and the name is
 * coloured. Otherwise the view is set to the song name or to its current text.
 */
package com.telvato.biz.impl;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.telvato.server.WawaLog;
import com.telvato.ui.UserProfile;

final class SongTextUpdater implements SongInfoRequestListener {

    private final TextView textView;
    final SongsInfoManager manager;

    SongTextUpdater(SongsInfoManager songsinfomanager, TextView textview) {
        manager = songsinfomanager;
        textView = textview;
    }

    @Override
    public final void onSongInfoUpdated(SongInfoRequest songinforequest) {
        String viewText;
        String songName;
        WawaLog.verbose("SongsInfoManager", (new StringBuilder("\u5237\u65B0:")).append(textView.getText().toString()).toString());
        // The tag check drops results for a view that has since been bound to a different song id,
        // or to no id at all.
        if (textView.getTag() == null || !textView.getTag().equals(songinforequest.key)) {
            return;
        }
        UserProfile userprofile = songinforequest.songInfo;
        // With no profile, the view keeps whatever it shows.
        if (userprofile == null) {
            return;
        }
        songName = userprofile.getName();
        // If text is null, or the view text is empty, control falls through to the final setText
        // and the view shows only the song name.
        if (songinforequest.text != null) {
            viewText = textView.getText().toString();
            if (!TextUtils.isEmpty(viewText)) {
                if (viewText.contains(songinforequest.key)) {
                    // 用歌曲信息替换文本中的key并高亮显示
                    String replaced = viewText.replace(songinforequest.key, songName);
                    SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder(replaced);
                    ForegroundColorSpan foregroundcolorspan = new ForegroundColorSpan(Color.parseColor("#57C4FA"));
                    // Colours the first occurrence of the name; in the example above start is 8
                    // and end is 13.
                    int start = replaced.indexOf(songName);
                    int end = start + songName.length();
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at
                    // either edge of the span.
                    spannablestringbuilder.setSpan(foregroundcolorspan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(spannablestringbuilder);
                    return;
                }
                // The key is absent, so the current text is set again as a plain String, which
                // drops any earlier spans.
                textView.setText(viewText);
                return;
            }
        }
        textView.setText(songName);
    }
}
