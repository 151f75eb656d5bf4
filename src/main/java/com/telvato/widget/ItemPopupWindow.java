/*
 * Shows a list popup backed by a WifiListAdapter. The constructor inflates the list layout and
 * binds the adapter. It routes row clicks to ItemClickListener, which dismisses the popup and
 * hands the chosen result to the ScanResultCallback. It also attaches ItemOutsideTouchListener,
 * which dismisses the popup on releases above the content. setItems replaces the stored list and
 * passes it to the adapter.
 */
package com.telvato.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.telvato.R;
import com.telvato.activity.ScanResultCallback;
import com.telvato.assistant.WifiListAdapter;

import java.util.List;

/**
 * ItemPopupWindow
 *
 */
public final class ItemPopupWindow extends PopupWindow {
	List            items;
	View            contentView;
	private ListView listView;
	WifiListAdapter adapter;
	ScanResultCallback  listener=null;
	
	public ItemPopupWindow(Activity activity, List items, int size, ScanResultCallback listener){
		super(activity);
		
		this.items=items;
		this.listener=listener;
    	          
        //View   
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_wifi_list, null);
        
        //数据    
        listView=(ListView) contentView.findViewById(R.id.list_wifi_info);
        
        adapter=new WifiListAdapter(activity, this.items);
        listView.setAdapter(adapter);
        
        //监听器    
        listView.setOnItemClickListener(new ItemClickListener(this));
       
        //设置视图   
        this.setContentView(contentView); 
        // The same size is used for both sides, so, for example, 600 gives a 600 by 600 pixel
        // window.
        this.setWidth(size); //设置窗口宽   
        this.setHeight(size); //设置窗口高   
        this.setFocusable(true); //设置窗口可获取焦点   
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
        contentView.setOnTouchListener(new ItemOutsideTouchListener(this)); //外部touch
	}
	
	public final void setItems(List items){
		this.items=items;
		adapter.setResults(this.items);
	}
	
	
}
