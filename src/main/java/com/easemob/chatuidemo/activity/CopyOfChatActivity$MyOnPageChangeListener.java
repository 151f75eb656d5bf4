/*
 * Keeps the record pager's label colors and the global message mode in step with the selected
 * page. It also drops a pending recording start as soon as the user begins to swipe.
 */
package com.easemob.chatuidemo.activity;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.telvato.R;
import com.telvato.config.AppConfig;

class CopyOfChatActivity$MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
   final CopyOfChatActivity activity;

   CopyOfChatActivity$MyOnPageChangeListener(CopyOfChatActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onPageScrollStateChanged(int index) {
      // A swipe drops any pending recording start (message 34), so swiping never begins a
      // recording.
      if(index == ViewPager.SCROLL_STATE_DRAGGING) {
         this.activity.handler.removeMessages(34);
      }

   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   @Override
   public void onPageSelected(int index) {
      // The index is checked against the label count, so selecting a page without a label changes
      // neither colors nor mode.
      if(this.activity.pageLabels.size() > index) {
         for(int i = 0; i < this.activity.pageLabels.size(); ++i) {
            if(i == index) {
               ((TextView)this.activity.pageLabels.get(i)).setTextColor(this.activity.getResources().getColor(R.color.tv_record_color_selected));
            } else {
               ((TextView)this.activity.pageLabels.get(i)).setTextColor(this.activity.getResources().getColor(R.color.tv_record_color_));
            }
         }
         // Page 0 sets message mode 1 and page 1 sets mode 0, while any other page keeps the
         // current mode; Myhandler also sets the mode from a touch message's arg1 when recording
         // starts.
         if(index == 0) {
            AppConfig.setMessageModel(1);
         }else if(index == 1){
            AppConfig.setMessageModel(0);
         }
      }

   }
}
