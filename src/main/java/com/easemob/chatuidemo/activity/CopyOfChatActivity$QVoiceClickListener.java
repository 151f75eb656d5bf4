/*
 * Click handler for four quick-voice buttons. Each sends a fixed audio clip address and a matching
 * numeric id to the toy through push2Toy; clicks on other views do nothing.
 */
package com.easemob.chatuidemo.activity;

import android.view.View;

import com.telvato.R;

public class CopyOfChatActivity$QVoiceClickListener implements View.OnClickListener
{
    final CopyOfChatActivity activity;
    
    public CopyOfChatActivity$QVoiceClickListener(CopyOfChatActivity copyofchatactivity)
    {
        super();
        activity = copyofchatactivity;
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        
        switch(id) {
	        // Each id is 10 plus the number in the clip's file name; for example, button 3 sends
	        // clip 5 with id 15. Keep the two in step when adding a button.
	        case R.id.ll_button_1:
	        	activity.push2Toy("http://qvoice.example/app/wx/qvoice/1.amr", 11);
	            break;
	        case R.id.ll_button_2:
	        	activity.push2Toy("http://qvoice.example/app/wx/qvoice/2.amr", 12);
	            break;
	        case R.id.ll_button_3:
	        	activity.push2Toy("http://qvoice.example/app/wx/qvoice/5.amr", 15);
	            break;
	        case R.id.ll_button_4:
	        	activity.push2Toy("http://qvoice.example/app/wx/qvoice/6.amr", 16);
	            break;
	         default:
	        	break;
        }
    }
}
