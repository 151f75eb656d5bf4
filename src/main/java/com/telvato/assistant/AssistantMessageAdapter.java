/*
 * Shows the assistant conversation's messages in a RecyclerView, with one row type for news
 * messages and one for play-dynamic messages. The adapter reads its list from the conversation,
 * and refresh() re-reads it, notifying only an inserted range when the list grew. Each bind first
 * decides whether the row shows a time label. It then fills the type-specific views, and news rows
 * get a NewsClickListener that opens the linked page or screen.
 */
package com.telvato.assistant;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.R;
import com.telvato.activity.AssistantActivity;
import com.telvato.biz.impl.SongsInfoManager;
import com.telvato.biz.impl.UserInfoManager2;
import com.telvato.chat.MessageType;
import com.telvato.chat.WQConversation;
import com.telvato.chat.WQMessage;
import com.telvato.chat.WQNewsMsgBody;
import com.telvato.chat.WQPalyDynamicMsgBody;
import com.telvato.server.WawaLog;
import com.telvato.util.TimeUtils;

import java.util.List;

public final class AssistantMessageAdapter extends RecyclerView.Adapter {

    AssistantActivity activity;

    WQConversation conversation;

    /**
     * Messages as the conversation returns them. This is replaced on each refresh() and read by
     * position with a cast to WQMessage.
     */
    List items;

    public AssistantMessageAdapter(AssistantActivity activity, WQConversation conversation) {
        this.conversation = conversation;
        this.activity = activity;
        this.items = conversation.getMessages();
    }

    private WQMessage getMessage(int position) {
        return (WQMessage) items.get(position);
    }

    public final void refresh() {
        // The old count must be read before items is replaced, since getItemCount() reads the
        // field. Example: 5 messages growing to 8 notifies 3 rows inserted at position 5, while an
        // equal or smaller list falls through to a full redraw.
        int messageCount = getItemCount();
        this.items = conversation.getMessages();
        int updateSize = items.size();
        // 插入消息，不需要刷新列表
        if (updateSize - messageCount > 0) {
            notifyItemRangeInserted(messageCount, updateSize - messageCount);
            return;
        }

        // 刷新消息，更新列表
        notifyDataSetChanged();
    }

    /**
     * With no messages nothing is scrolled.
     */
    public final void scrollToBottom() {
        if (getItemCount() > 0) {
            activity.getChatList().getLayoutManager().scrollToPosition(getItemCount() - 1);
        }
    }

    /**
     * 显示或隐藏时间
     */
    private static void bindTime(TimeViewHolder timeViewHolder, long timestamp, boolean showTime) {

        // GONE rather than INVISIBLE, so rows without a label take up no space for it.
        if (showTime) {
            timeViewHolder.timeView.setVisibility(View.VISIBLE);
            timeViewHolder.timeView.setText(TimeUtils.formatRelativeDateTime(timestamp));
        } else {
            timeViewHolder.timeView.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        WQMessage message = getMessage(position);
        // A null entry, or a message that is neither PLAYDYNAMIC nor NEWS, keeps -1.
        // onCreateViewHolder then gives it the play-dynamic layout, and onBindViewHolder binds
        // only its time.
        int viewType = -1;
        if (message != null) {
            if (message.type == MessageType.PLAYDYNAMIC) {
                // 玩具播放动态
                viewType = 1;
            } else if (message.type == MessageType.NEWS) {
                // 新闻
                viewType = 0;
            }
        }

        return viewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WQMessage message = getMessage(position);
        // 是否需要显示时间
        boolean showTime;
        TimeViewHolder timeViewHolder = (TimeViewHolder) holder;
        // Every holder is a TimeViewHolder, so the time is bound for all rows. Position 0
        // short-circuits the condition, so getMessage(-1) is never reached. Example: a recent
        // message at 10:00:59 after one at 10:00:00 hides the label, while one at 10:01:00 shows
        // it.
        long timestamp = message.getTime();
        // 第一条消息、3天前的消息或与上条消息相隔至少1分钟的消息显示时间
        if (position == 0 || Math.abs(TimeUtils.getServerTimeMillis() - timestamp) > 3 * DateUtils.DAY_IN_MILLIS
                || Math.abs(timestamp - getMessage(position - 1).getTime()) >= DateUtils.MINUTE_IN_MILLIS) {
            showTime = true;
        } else {
            showTime = false;
        }
        bindTime(timeViewHolder, timestamp, showTime);

        switch (getItemViewType(position)) {
        case 1:
            PlayDynamicViewHolder playDynamicViewHolder = (PlayDynamicViewHolder) holder;
            handlePlayDynamicMsg(playDynamicViewHolder, message);
            break;
        case 0:
            NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
            handleNewsMsg(newsViewHolder, message);
            break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // View type 0 is news, and any other value gets the play-dynamic layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(activity).inflate(R.layout.row_assistant_news_msg, parent, false);
            viewHolder = new NewsViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.row_assistant_play_dynamic_msg, parent, false);
            viewHolder = new PlayDynamicViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * 处理玩具动态消息
     * 
     * @param holder
     * @param message
     */
    private void handlePlayDynamicMsg(final PlayDynamicViewHolder holder, WQMessage message) {
        WawaLog.debug("WQMessageAdapter", "handlePlayDynamicMsg():" + message.toString());
        WQPalyDynamicMsgBody body = (WQPalyDynamicMsgBody) message.getBody();
        String sender = message.getFromUser();
        String mediaId = body.getMediaId();
        // String.valueOf turns a null sender into the text null. Both manager calls below get the
        // same view, so what finally shows depends on them.
        StringBuilder builder = new StringBuilder(String.valueOf(sender));
        builder.append("正在播放").append(mediaId);
        String contentStr = builder.toString();

        holder.contentView.setText(contentStr);
        UserInfoManager2.getInstance(activity).loadNickInto(sender, holder.contentView);
        // 获取宝宝正在播放的歌曲名
        StringBuilder text = new StringBuilder(String.valueOf(sender));
        text.append("正在播放").append(mediaId);
        SongsInfoManager.getInstance().get(mediaId, holder.contentView, text.toString());
    }

    /**
     * 处理新闻消息
     * 
     * @param holder
     * @param message
     */
    private void handleNewsMsg(final NewsViewHolder holder, WQMessage message) {
        WawaLog.debug("WQMessageAdapter", "handleNewsMsg():" + message.toString());

        WQNewsMsgBody body = (WQNewsMsgBody) message.getBody();

        // Avatar, name and name color are fixed for every news row. Only the title, description,
        // picture and click target come from the body.
        holder.avatarView.setImageResource(R.drawable.icon_qin_xiao_zhu);
        holder.nameView.setTextColor(Color.parseColor("#f38519"));
        holder.nameView.setText("乐乐小助手");
        holder.titleView.setText(body.getTitle());
        holder.descView.setText(body.getDesc());
        // Volley's listener shows default_img_failed both while loading and on error.
        com.android.volley.toolbox.ImageLoader.ImageListener imgListener = com.android.volley.toolbox.ImageLoader.getImageListener(holder.imageView,
                R.drawable.default_img_failed, R.drawable.default_img_failed);
        DemoApplication.getInstance().mImageLoader.get(body.getPicUrl(), imgListener);

        // A new listener on each bind makes a recycled row open the body it now shows.
        holder.container.setOnClickListener(new NewsClickListener(this, body));
    }
}
