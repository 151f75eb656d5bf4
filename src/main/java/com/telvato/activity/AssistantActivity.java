/*
 * Hosts the assistant chat screen. It has a message list fed from the assistant conversation held
 * by ConversationManager, an input bar with keyboard, voice, more, emoji and send controls, and a
 * house background image. onCreate binds the views and sends taps on several controls to one
 * AssistantClickListener. It attaches focus, text, touch and broadcast listeners, each constructed
 * with this activity so they can reach its package-visible fields. The receiver registered in
 * onCreate is unregistered in onDestroy, where the background bitmap is also recycled.
 */
package com.telvato.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.widget.PasteEditText;
import com.telvato.R;
import com.telvato.assistant.AssistantMessageAdapter;
import com.telvato.biz.impl.ConversationManager;
import com.telvato.chat.WQConversation;

public class AssistantActivity extends BaseActivity {
    View headerView;
    View toolbarView;
    View bottomView;
    View voiceButton;
    View keyboardButton;
    View moreButton;
    RelativeLayout inputBar;
    PasteEditText inputEdit;
    View emojiButton;
    View sendButton;
    RecyclerView chatList;
    private View placeholderView;
    ImageView avatarImage;
    AssistantClickListener clickListener;
    AssistantActionReceiver broadcastReceiver;
    Bitmap background;
    AssistantHandler handler;
    AssistantMessageAdapter chatAdapter;

    private PasteEditText secondInputEdit;

    // 收起软键盘
    static void hideKeyboard(AssistantActivity activity) {
        if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && activity.getCurrentFocus() != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns the RecyclerView bound in onCreate; null before onCreate has run.
     */
    public final RecyclerView getChatList() {
        return chatList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assistant);
        RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
        // Releases any bitmap still held before a new one is decoded, so a previous decode is not
        // left unreleased.
        if (background != null)
            background.recycle();
        background = BitmapFactory.decodeResource(getResources(), R.drawable.bg_house);
        // decodeResource can return null, and in that case the container keeps the background from
        // its layout.
        if (background != null)
            container.setBackgroundDrawable(new BitmapDrawable(
                    getResources(), background));
        headerView = findViewById(R.id.layout_header);
        // One listener instance is shared by the keyboard, voice, more-image, more-button and
        // toolbar views.
        clickListener = new AssistantClickListener(this);

        keyboardButton = findViewById(R.id.button_keyboard);
        keyboardButton.setOnClickListener(clickListener);
        voiceButton = findViewById(R.id.button_voice);
        voiceButton.setOnClickListener(clickListener);

        bottomView = findViewById(R.id.image_more);
        bottomView.setOnClickListener(clickListener);

        moreButton = findViewById(R.id.button_more);
        moreButton.setOnClickListener(clickListener);

        toolbarView = findViewById(R.id.layout_toolbar);
        toolbarView.setOnClickListener(clickListener);

        inputBar = (RelativeLayout) findViewById(R.id.layout_input_container);
        emojiButton = findViewById(R.id.image_emoji);
        sendButton = findViewById(R.id.button_send);

        avatarImage = (ImageView) findViewById(R.id.avatar);
        secondInputEdit = (PasteEditText) findViewById(R.id.edit_second_input);
        placeholderView = findViewById(R.id.placeholder);
        chatList = (RecyclerView) findViewById(R.id.list);

        inputEdit = (PasteEditText) findViewById(R.id.edit_input);
        inputEdit.setOnFocusChangeListener(new AssistantFocusListener(this));
        inputEdit.addTextChangedListener(new AssistantTextWatcher(this));

        handler = new AssistantHandler(this);

        // The adapter reads its messages from the assistant conversation returned by
        // ConversationManager's single instance.
        WQConversation conversation = ConversationManager.getInstance().getAssistantConversation();

        chatAdapter = new AssistantMessageAdapter(this, conversation);

        LayoutInflater
                .from(this)
                .inflate(R.layout.layout_assistant_divider_header, null);
        chatList.setAdapter(chatAdapter);
        chatList.setItemAnimator(new DefaultItemAnimator());
        // Vertical and not reversed, so position 0 is at the top and the last position is at the
        // bottom.
        chatList.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));

        // Jumps to the last item: with 12 items this is scrollToPosition(11). An empty list is
        // left alone, since itemCount - 1 would be -1.
        int itemCount = chatAdapter.getItemCount();
        if (itemCount > 0)
            chatList.getLayoutManager().scrollToPosition(itemCount - 1);
        chatList.setOnTouchListener(new AssistantTouchListener(this));

        // Tells RecyclerView that item changes do not change the list view's own size, so it can
        // skip a full relayout on each change.
        chatList.setHasFixedSize(true);

        // Receives broadcasts with this action string while the activity lives; this registration
        // pairs with unregisterReceiver in onDestroy.
        broadcastReceiver = new AssistantActionReceiver(this);
        IntentFilter filter = new IntentFilter(
                "com.telvato.parent.receiv.assistant");
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Recycles the bitmap and drops the reference so that no later code uses a recycled
        // bitmap.
        if (background != null) {
            background.recycle();
            background = null;
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. That exception and any other are swallowed so that super.onDestroy() still
        // runs.
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (IllegalArgumentException illegalArgumentException) {
            ;
        } catch (Exception e) {
            ;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


}
