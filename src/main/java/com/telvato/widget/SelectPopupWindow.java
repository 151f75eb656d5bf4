/*
 * Shows a list popup of the given width and height, backed by a FloatWinToyListAdapter. The
 * constructor inflates the list layout, binds the adapter and routes row clicks to
 * SelectItemClickListener. That listener dismisses the popup and reports the chosen name to the
 * SelectListener. The constructor also attaches SelectOutsideTouchListener, which dismisses the
 * popup on releases above the content. setItems swaps in a new list.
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
import com.telvato.assistant.FloatWinToyListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * SelectPopupWindow
 *
 */
public final class SelectPopupWindow extends PopupWindow {
	List            items;
	View            contentView;
	private ListView listView;
	FloatWinToyListAdapter adapter;
	SelectListener  listener=null;
	
	public SelectPopupWindow(Activity activity, int width, int height, List items, SelectListener listener){
		super(activity);
		
		this.listener=listener;
    	          
        //View   
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_floatwin_toy_list, null);
        
        //数据    
        listView=(ListView) contentView.findViewById(R.id.list_wifi_info);
        
        // A null list becomes an empty ArrayList, so the adapter is built with a non-null list.
        if(items==null){
        	this.items=new ArrayList();
        }else{
        	this.items=items;
        }
        
        adapter=new FloatWinToyListAdapter(activity, this.items);
        listView.setAdapter(adapter);
        
        //监听器    
        listView.setOnItemClickListener(new SelectItemClickListener(this));
       
        //设置视图   
        this.setContentView(contentView); 
        this.setWidth(width); //设置窗口宽   
        this.setHeight(height); //设置窗口高   
        this.setFocusable(true); //设置窗口可获取焦点   
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
        contentView.setOnTouchListener(new SelectOutsideTouchListener(this)); //外部touch
	}
	
	public final void setItems(List items){
		// A null argument is ignored, so the current list stays in place instead of being
		// replaced.
		if(items!=null){
			this.items=items;
			adapter.setItems(this.items);
		}
	}
}
