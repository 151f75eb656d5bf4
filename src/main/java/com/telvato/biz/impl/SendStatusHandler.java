/*
 * Drives ToySender's TimedDialog from messages on the main looper. Code 1 shows the in-progress
 * text, code 2 shows an optional error text, and code 3 shows the success text.
 */
package com.telvato.biz.impl;

import android.os.Handler;
import android.os.Message;

final class SendStatusHandler
    implements Handler.Callback
{

	SendStatusHandler(ToySender toySender) {
		    owner = toySender;
	}

    @Override
    public final boolean handleMessage(Message msg)
    {
        switch (msg.what) {
          default:
              break;
          case 1:
              owner.toast.show("正在发送..");
              return true;
          case 2:
              String text = (String) msg.obj;
              if (text != null)
            	  owner.toast.show(text);
              // The delayed dismissal is scheduled even when msg.obj is null, so a failure without
              // text still closes the dialog left open by message 1.
              owner.toast.delayDismiss(1500L);
              return true;
          case 3:
              owner.toast.show("发送成功！");            
              owner.toast.delayDismiss(1500L);
              break;
        }
        // Every message, known or not, is reported as handled.
        return true;
    }
    
    final ToySender owner;
}
