/*
 * Finishes an image crop for ClipImageActivity in two handler steps. Message 1 logs the clipped
 * size and queues message 2. Message 2 scales the bitmap to 96 by 96, encodes it as JPEG into
 * resultBytes and finishes the activity.
 */
package com.telvato.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.telvato.server.WawaLog;

import java.io.ByteArrayOutputStream;

@SuppressLint("HandlerLeak") 
final class ClipImageHandler extends Handler {

	final ClipImageActivity clipActivity;
	
	ClipImageHandler(final ClipImageActivity clip) {
		clipActivity = clip;
	}

	@Override
	public final void handleMessage(Message msg) {
		 switch (msg.what) {
         case 1:
        	 WawaLog.debug("ClipImageActivity", "clip: width= " 
					+ clipActivity.clipBitmap.getWidth() + " height=" + clipActivity.clipBitmap.getHeight());
        	 clipActivity.handler.sendEmptyMessage(2);
             break;
         case 2:
        	 ByteArrayOutputStream os = new ByteArrayOutputStream();
        	 // createScaledBitmap can return the source itself when the size already matches. The
        	 // old bitmap is therefore recycled only when a different one came back; otherwise the
        	 // bitmap still in use would be freed.
        	 Bitmap tmpBitmap = Bitmap.createScaledBitmap(clipActivity.clipBitmap , 96, 96, true);
        	 if ( null != tmpBitmap && tmpBitmap != clipActivity.clipBitmap ) {
        		 clipActivity.clipBitmap.recycle();
			     clipActivity.clipBitmap = tmpBitmap;
			 }
			 WawaLog.debug("ClipImageActivity", "createScaledBitmap: width= " 
						+ clipActivity.clipBitmap.getWidth() + " height=" + clipActivity.clipBitmap.getHeight());
			 // Quality 100 asks the JPEG encoder for its least lossy output.
			 clipActivity.clipBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);//将原图或者压缩之后的图压缩成100%
			 clipActivity.resultBytes = os.toByteArray();
			 // The bitmap is recycled once its bytes are copied out, so it must not be drawn after
			 // this point.
			 clipActivity.clipBitmap.recycle();
			 clipActivity.finish();
             break;
         }
	}
	
}
