/*
 * Builds the group screen as one RecyclerView list: header rows, then toy and member user names,
 * then footer rows. Each view type carries the section and the index within it: headers are 1000
 * plus the index, all content rows are 0, and footers are 2000 plus the index. onCreateViewHolder
 * turns these back into list indexes. Header and footer views are inflated once and cached on
 * their ListItem or ItemHolder. Content rows report their position through clickListener, and
 * footer buttons call the footer item's listener. addHeader and addFooter don't notify, so rows
 * added after display appear only when the list is next notified.
 */
package com.telvato.assistant;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.R;
import com.telvato.biz.impl.GroupManager;
import com.telvato.biz.impl.UserInfoManager;
import com.telvato.biz.impl.UserInfoManager2;
import com.telvato.server.WawaLog;
import com.telvato.ui.ItemHolder;
import com.telvato.ui.ListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Order is headers, then toyItems, then memberItems, then footers. With 2 headers, 1 toy, 3 member
 * items and 1 footer there are 7 rows: 0–1 headers, 2 toy, 3–5 members and 6 footer.
 */
public final class RecyclerAdapter extends RecyclerView.Adapter {

    Context context;

    /**
     * Read by ItemClickListener at click time, so it may be set or replaced after rows are bound.
     */
    OnItemClickListener clickListener;

    /**
     * Holds ListItem entries; a header's index here equals its view type minus 1000.
     */
    private final List headers = new ArrayList();

    /**
     * Holds ItemHolder entries; a footer's index here equals its view type minus 2000.
     */
    private final List footers = new ArrayList();

    /**
     * 群成员
     */
    private List memberItems;

    /**
     * 宝宝列表
     */
    private List toyItems;

    public RecyclerAdapter(List memberItems, List toyItems, Context context) {
        // Both lists are kept as given. Either may be null, and then it counts as empty.
        this.memberItems = memberItems;
        this.toyItems = toyItems;
        this.context = context;
    }

    /**
     * 获取Footer数量
     */
    private int getFooterCount() {
        return footers.size();
    }

    /**
     * 获取宝宝数量
     */
    private int getToyCount() {
        return null == toyItems ? 0 : toyItems.size();
    }

    /**
     * 获取Header数量
     */
    public final int getHeaderCount() {
        return headers.size();
    }

    /**
     * 获取当前position的item信息
     */
    public final String getDataItem(int index) {
        // index is a content index, counted after the headers. Outside 0 to getContentCount()-1
        // the result is null.
        if (index < 0 || index >= getContentCount()) {
            return null;
        }
        if (index < getToyCount()) {
            return (String) toyItems.get(index);
        } else {
            // Indexes past the toys are shifted. With 1 toy, content index 2 reads memberItems
            // index 1.
            return (String) memberItems.get(index - getToyCount());
        }
    }

    /**
     * 设置position的item被点击的响应
     */
    public final void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * 添加页脚
     */
    public final void addFooter(ItemHolder item) {
        footers.add(item);
    }

    /**
     * 添加页头
     */
    public final void addHeader(ListItem header) {
        headers.add(header);
    }

    /**
     * 获取内容信息数量
     */
    public final int getContentCount() {
        return getDataCount() + getToyCount();
    }

    /**
     * 获取群成员数量
     */
    public final int getDataCount() {
        return memberItems == null ? 0 : memberItems.size();
    }

    @Override
    public final int getItemCount() {
        // Equals the header count plus getContentCount() plus the footer count.
        return getHeaderCount() + (memberItems == null ? 0 : memberItems.size()) + (toyItems == null ? 0 : toyItems.size())
                + getFooterCount();
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        WawaLog.debug("RecyclerAdapter", "getItemViewType position:" + position);
        // Example with 2 headers, 1 toy, 3 members and 1 footer: position 1 gives 1001, position 4
        // gives 0 and position 6 gives 2000. The types stay apart only while there are fewer than
        // 1000 headers.
        int viewType = position;

        if (position < getHeaderCount()) {
            // Header不能与群成员的viewType重复
            viewType = position + 1000;
        } else if (position < getItemCount() - getFooterCount()) {
            // 群成员位置
            viewType = 0;
        } else {
            // Footer不能与Header的viewType重复
            viewType = position - (getItemCount() - getFooterCount()) + 2000;
        }
        return viewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        WawaLog.debug("RecyclerAdapter", "onBindViewHolder position:" + position);
        WawaLog.debug("RecyclerAdapter", "itemCount:" + getItemCount());
        WawaLog.debug("RecyclerAdapter", "header count:" + getHeaderCount());
        WawaLog.debug("RecyclerAdapter", "footer count:" + getFooterCount());

        if (position < getHeaderCount()) {
            // 设置头部信息
            ListItem headerItem = (ListItem) headers.get(position);
            // The title "two" marks the device-list header. onCreateViewHolder makes its
            // ListViewHolder on the same check, so both checks must match.
            if ("two".equals(headerItem.title)) {
                // 设备列表
                ListViewHolder listHolder = (ListViewHolder) holder;
                // The device adapter is built from GroupManager's sorted members on the first bind
                // only. Later binds keep it, and the cached header view keeps the list with it.
                if (headerItem.adapter == null) {
                    headerItem.adapter = new DeviceListAdapter(context, GroupManager.getInstance().getSortedMembers());
                    listHolder.listView.setAdapter(headerItem.adapter);
                    listHolder.listView.setFocusable(false);
                }

            } else {
                // 群ID
                TitleViewHolder titleHolder = (TitleViewHolder) holder;
                // Appending an empty string turns the group id into text.
                titleHolder.titleView.setText(GroupManager.getInstance().getGroupId() + "");
            }

        } else if (position < getItemCount() - getFooterCount()) {
            // 设置宝宝和群成员信息
            int memberPosition = position - getHeaderCount();
            WawaLog.debug("RecyclerAdapter", "item position:" + memberPosition);
            String username = getDataItem(memberPosition);
            ContactViewHolder contactHolder = (ContactViewHolder) holder;

            // 设置group member view type的头相关逻辑
            if (getToyCount() > 0 && memberPosition == 0) {
                contactHolder.sectionHeader.setVisibility(View.VISIBLE);
                contactHolder.sectionTitle.setText("宝宝");
            } else {
                if (getDataCount() > 0 && (memberPosition - getToyCount()) == 0) {
                    // 显示家长成员文字
                    contactHolder.sectionHeader.setVisibility(View.VISIBLE);
                    contactHolder.sectionTitle.setText("家长成员");
                } else {
                    // 隐藏头部
                    contactHolder.sectionHeader.setVisibility(View.GONE);
                }
            }

            // 是否显示管理员图标
            if (username.equals(GroupManager.getInstance().getOwnerId())) {
                contactHolder.adminBadge.setVisibility(View.VISIBLE);
            } else {
                contactHolder.adminBadge.setVisibility(View.GONE);
            }

            // 是否为当前登录用户
            if (username.equals(DemoApplication.getInstance().getUserName())) {
                contactHolder.selfBadge.setVisibility(View.VISIBLE);
            } else {
                contactHolder.selfBadge.setVisibility(View.GONE);
            }

            // Names that GroupManager reports as members are shown as toys, with the toy head and
            // a fixed status. Other names get a user avatar, nickname and role.
            if (GroupManager.getInstance().containsMember(username)) {
                // 设置群成员
                UserInfoManager2.getInstance(context).loadHeadInto(username, contactHolder.avatarView, R.drawable.icon_toy_head);
                // The raw user name shows until the nickname load replaces it.
                contactHolder.nameView.setText(username);
                // 显示昵称
                UserInfoManager2.getInstance(context).loadNickInto(username, contactHolder.nameView);
                contactHolder.statusView.setText("智能玩具");
            } else {
                // 其他用户
                UserInfoManager.getInstance(context).displayHead(username, contactHolder.avatarView,
                        R.drawable.default_useravatar);
                contactHolder.nameView.setText(username);
                // 显示昵称
                UserInfoManager.getInstance(context).displayNick(username, contactHolder.nameView);

                String role = UserInfoManager.getInstance(context).getUserRole(username);
                if (!TextUtils.isEmpty(role)) {
                    contactHolder.statusView.setText(role);
                } else {
                    // Null clears any role left over from a recycled row.
                    contactHolder.statusView.setText(null);
                }
            }

            // A new listener on each bind captures this adapter position.
            contactHolder.root.setOnClickListener(new ItemClickListener(this, position));
        } else {
            // 设置页脚信息
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // Example: with 2 headers and 4 content rows, adapter position 6 is footer 0.
            int footerPos = position - getHeaderCount() - getContentCount();
            ItemHolder item = (ItemHolder) footers.get(footerPos);

            // getDataCount() counts members only, not toys. INVISIBLE keeps the hint's space in
            // the row.
            if (DemoApplication.getInstance().getUserName().equals(GroupManager.getInstance().getOwnerId())
                    && getDataCount() >= 2) {
                // 管理员且成员数不少于2时显示更多入口
                footerHolder.hintView.setVisibility(View.VISIBLE);
            } else {
                // 隐藏更多入口
                footerHolder.hintView.setVisibility(View.INVISIBLE);
            }

            // 设置ADD MORE点击监听
            AddClickListener addClickListener = new AddClickListener(this, item);
            footerHolder.actionButton.setOnClickListener(addClickListener);
            footerHolder.hintView.setOnClickListener(new MoreClickListener(this, item));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WawaLog.debug("RecyclerAdapter", "onCreateViewHolder viewType:" + viewType);
        RecyclerView.ViewHolder viewHolder;
        // Content rows share type 0. A type below 2000 is a header (1001 reads headers[1]), and
        // anything else is a footer.
        if (viewType == 0) {
            // 群成员View信息
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ease_contact, parent, false);
            viewHolder = new ContactViewHolder(view);
        } else if (viewType < 2000) {
            // 动态添加Header View
            ListItem item = (ListItem) headers.get(viewType - 1000);
            View header = item.view;
            // The view inflated from item.layoutId is cached on the item and reused afterwards.
            if (header == null) {
                header = LayoutInflater.from(context).inflate(item.layoutId, parent, false);
                item.view = header;
            }
            // This must match the "two" check in onBindViewHolder, which casts the holder to
            // ListViewHolder.
            if ("two".equals(item.title)) {
                viewHolder = new ListViewHolder(header);
            } else {
                viewHolder = new TitleViewHolder(header);
            }
        } else {
            // 动态添加Footer View
            View footer = ((ItemHolder) footers.get(viewType - 2000)).view;
            if (footer == null) {
                ItemHolder item = (ItemHolder) footers.get(viewType - 2000);
                footer = LayoutInflater.from(context).inflate(item.layoutId, parent, false);
                item.view = footer;
            }
            viewHolder = new FooterViewHolder(footer);
        }

        return viewHolder;
    }
}
