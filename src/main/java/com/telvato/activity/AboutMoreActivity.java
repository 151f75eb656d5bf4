/*
 * Builds a fixed "more" screen from drawable resources: a two-page image banner with a row of
 * indicator dots beneath it, and three grids of icon-and-label entries. onCreate creates the
 * banner pages in code and hands them to a ViewPagerAdapter. It gives each grid its own
 * NamedCountAdapter, and it attaches page-change and item-click listeners that each receive this
 * activity. currentIndicator records which dot shows the highlighted image.
 */
package com.telvato.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.telvato.R;
import com.telvato.assistant.NamedCountAdapter;
import com.telvato.assistant.ViewPagerAdapter;
import com.telvato.ui.NamedCount;
import com.telvato.server.WawaLog;
import com.telvato.widget.TimedDialog;

import java.util.ArrayList;

@SuppressLint("SetJavaScriptEnabled")
public class AboutMoreActivity extends BaseActivity {

    String url = "http://portal.example/fm/index.html";

    TextView titleView;

    String emptyText = "";

    TimedDialog loadingDialogHelper = null;

    ViewPager bannerPager;
    LinearLayout indicatorLayout;
    /**
     * Banner pages in display order; the size of this list also sets how many indicator dots the
     * loop in onCreate creates.
     */
    ArrayList bannerViews;
    ViewPagerAdapter bannerAdapter;
    /**
     * The dot currently drawn with the highlighted image; null until onCreate picks the first dot
     * after the pager is set up.
     */
    ImageView currentIndicator = null;

    /**
     * Grids for the story, game and tool entries, in that order; each gets its own adapter and its
     * own click listener bound to this activity.
     */
    GridView toyGrid;
    GridView toyGrid2;
    GridView toyGrid3;

    @Override
    public void back(View view) {
        super.back(view);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutmore);

        bannerPager = (ViewPager) findViewById(R.id.viewpager_banner);
        indicatorLayout = (LinearLayout) findViewById(R.id.layout_indicator);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("更多");
        toyGrid = (GridView) findViewById(R.id.toylistView);
        toyGrid2 = (GridView) findViewById(R.id.toylistView2);
        toyGrid3 = (GridView) findViewById(R.id.toylistView3);


        // banner
        bannerViews = new ArrayList();
        ImageView storyBanner = new ImageView(this);
        storyBanner.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.banner_songstory));
        storyBanner.setScaleType(ImageView.ScaleType.FIT_XY);
        bannerViews.add(storyBanner);
        ImageView tempBanner = new ImageView(this);
        tempBanner.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.banner_temp));
        tempBanner.setScaleType(ImageView.ScaleType.FIT_XY);
        bannerViews.add(tempBanner);

        // Decoded only to be measured: every indicator is sized to this bitmap's width and height,
        // although it displays the page_indicator image.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.d1);
        // One dot per banner page, so the two pages above give two dots, at child index 0 and 1 of
        // indicatorLayout.
        for (int j = 0; j < bannerViews.size(); j++) {

            ImageView indicator = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
            // 5 pixels of margin on every side of each dot.
            params.setMargins(5, 5, 5, 5);
            indicator.setLayoutParams(params);
            indicator.setImageResource(R.drawable.page_indicator);
            indicatorLayout.addView(indicator);

        }
        bannerAdapter = new ViewPagerAdapter(bannerViews);
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.addOnPageChangeListener(new AboutMorePageListener(this));
        // Starts on the first page and highlights child 0 to match; the getChildAt(0) lookup needs
        // the loop above to have added at least one dot, which holds while bannerViews is
        // non-empty.
        bannerPager.setCurrentItem(0);
        currentIndicator = (ImageView) indicatorLayout.getChildAt(0);
        currentIndicator.setImageResource(R.drawable.d2);

        // Each entry is a label and an icon resource; NamedCountAdapter shows them in list order.
        ArrayList<NamedCount> storyItems = new ArrayList();
        storyItems.add(new NamedCount("马修讲故事", R.drawable.toy_1));
        storyItems.add(new NamedCount("畅畅一家讲故事", R.drawable.toy_3));
        storyItems.add(new NamedCount("凯叔讲故事", R.drawable.toy_2));
        toyGrid.setAdapter(new NamedCountAdapter(this, storyItems));
        // A separate listener instance is built for each of the three grids, all bound to this
        // activity.
        toyGrid.setOnItemClickListener(new AboutMoreItemClickListener(this));
        ArrayList<NamedCount> gameItems = new ArrayList();
        gameItems.add(new NamedCount("打豆豆", R.drawable.d4));
        gameItems.add(new NamedCount("打老鼠", R.drawable.d6));
        toyGrid2.setAdapter(new NamedCountAdapter(this, gameItems));
        toyGrid2.setOnItemClickListener(new AboutMoreItemClickListener(this));
        ArrayList<NamedCount> toolItems = new ArrayList();
        toolItems.add(new NamedCount("儿童天气", R.drawable.weather));
        toolItems.add(new NamedCount("儿童疫苗", R.drawable.vaccine));
        toolItems.add(new NamedCount("宝贝计划", R.drawable.plan));
        toolItems.add(new NamedCount("Q版语音", R.drawable.qversion));
        toyGrid3.setAdapter(new NamedCountAdapter(this, toolItems));
        toyGrid3.setOnItemClickListener(new AboutMoreItemClickListener(this));

    }


    @Override
    protected void onDestroy() {
        WawaLog.debug("wgg", "webView onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
