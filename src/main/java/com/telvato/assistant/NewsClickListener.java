package com.telvato.assistant;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.WebViewActivity;
import com.telvato.activity.ToyPlayHistoryActivity;
import com.telvato.activity.ToySettingActivity;
import com.telvato.activity.UserInfoActivity;
import com.telvato.chat.WQNewsMsgBody;

/**
 * 新闻点击
 * 
 */
final class NewsClickListener implements View.OnClickListener {

    final AssistantMessageAdapter adapter;

    private final WQNewsMsgBody body;

    NewsClickListener(AssistantMessageAdapter adapter, WQNewsMsgBody body) {
        this.adapter = adapter;
        this.body = body;
    }

    /**
     * Non-numeric text becomes -1, which matches no case, so the click is ignored.
     */
    private static int parseCode(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public final void onClick(View v) {
        String url = body.getUrl();
        if (!TextUtils.isEmpty(url)) {
            // contains, not startsWith, so the scheme may appear anywhere in the url.
            if (url.contains("http://") || url.contains("https://")) {
                Intent intent = new Intent(adapter.activity, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", body.getTitle());
                adapter.activity.startActivity(intent);
            } else if (url.contains("native://")) {
                String[] parts = url.split("native://");
                if (!TextUtils.isEmpty(parts[1])) {
                    switch (parseCode(parts[1])) {
                    // 玩具设置
                    case 1:
                        Intent settingIntent = new Intent(adapter.activity, ToySettingActivity.class);
                        adapter.activity.startActivity(settingIntent);
                        break;

                    // 玩具播放记录
                    case 3:
                        Intent historyIntent = new Intent(adapter.activity, ToyPlayHistoryActivity.class);
                        adapter.activity.startActivity(historyIntent);
                        break;

                    // 个人资料
                    case 5:
                        Intent detailIntent = new Intent(adapter.activity, UserInfoActivity.class);
                        detailIntent.putExtra("hxid", DemoApplication.getInstance().getUserName());
                        // The current user's own name goes in as hxid, with an empty owner value.
                        detailIntent.putExtra("owner", "");
                        adapter.activity.startActivity(detailIntent);
                        break;
                    }
                }

            }

        }
    }

}
