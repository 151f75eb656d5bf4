/*
 * Lists family member user names in a ListView, one row per name, with avatar, nickname, role text
 * and badges for the group owner and the logged-in user. getView reuses rows through a
 * ContactListViewHolder kept in the row's tag. It resets every badge and text on each call,
 * because a reused row still carries the previous name's state. Avatars, nicknames and roles come
 * from UserInfoManager, and owner and membership checks come from GroupManager.
 */
package com.telvato.assistant;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.R;
import com.telvato.biz.impl.GroupManager;
import com.telvato.biz.impl.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭成员列表适配器
 */
public final class ContactListAdapter extends BaseAdapter {

    List items;

    Context context;

    LayoutInflater inflater;

    public ContactListAdapter(Context context, List items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount() returns 0 instead of failing.
        if (items == null) {
            this.items = new ArrayList();
        } else {
            this.items = items;
        }
    }

    public final String getContact(int position) {
        // Items are expected to be user name strings; any other type fails this cast.
        return (String) items.get(position);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getContact(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ContactListViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ContactListViewHolder();
            convertView = inflater.inflate(R.layout.row_ease_contact, parent, false);
            viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
            viewHolder.adminBadge = (RelativeLayout) convertView.findViewById(R.id.admin_layout);
            viewHolder.selfBadge = (RelativeLayout) convertView.findViewById(R.id.owner_layout);
            viewHolder.sectionTitle = (TextView) convertView.findViewById(R.id.header_text);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
            viewHolder.sectionHeader = convertView.findViewById(R.id.header_layout);
            viewHolder.statusView = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ContactListViewHolder) convertView.getTag();
        }

        String username = getContact(position);
        // 隐藏分组标题
        viewHolder.sectionHeader.setVisibility(View.GONE);

        // 是否显示管理员图标
        if (username.equals(GroupManager.getInstance().getOwnerId())) {
            viewHolder.adminBadge.setVisibility(View.VISIBLE);
        } else {
            viewHolder.adminBadge.setVisibility(View.GONE);
        }
        // 是否为当前登录用户
        if (getContact(position).equals(DemoApplication.getInstance().getUserName())) {
            viewHolder.selfBadge.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selfBadge.setVisibility(View.GONE);
        }

        // Names that GroupManager reports as members start from the toy head instead of the user
        // avatar, and displayHead gets whichever default applies.
        int defaultIcon = R.drawable.default_useravatar;
        if (GroupManager.getInstance().containsMember(username)) {
            defaultIcon = R.drawable.icon_toy_head;
        }

        UserInfoManager.getInstance(context).displayHead(username, viewHolder.avatarView, defaultIcon);

        // 小助手账号
        if ("8877".equals(username)) {
            // The status cleared here is set again by the role step below, which runs for every
            // name.
            viewHolder.nameView.setText("乐乐小助手");
            viewHolder.statusView.setText("");
        } else {
            // 设置用户昵称
            UserInfoManager.getInstance(context).displayNick(username, viewHolder.nameView);
        }

        // 显示头衔
        String role = UserInfoManager.getInstance(context).getUserRole(username);
        // With no role, the status falls back to a fixed text, and a group member's name is
        // replaced with a fixed label. That label is set after displayNick has been called for the
        // row.
        if (!TextUtils.isEmpty(role)) {
            viewHolder.statusView.setText(role);
        } else {
            viewHolder.statusView.setText("未设置角色");
            if (GroupManager.getInstance().containsMember(username)) {
                viewHolder.nameView.setText("小宝贝");
            }
        }

        return convertView;
    }
}
