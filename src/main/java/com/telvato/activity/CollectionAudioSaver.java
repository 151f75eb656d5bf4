/*
 * Runs in the background for CollectionActivity and joins several voice files into one new AMR
 * file. It writes the AMR header to a fresh file under the audio directory and lets the activity
 * append each source path in array order. It then stores the merged path and its duration, and
 * sends message 5 to update the UI.
 */
package com.telvato.activity;

import com.telvato.server.WawaLog;
import com.telvato.config.AppConfig;
import com.telvato.util.TimeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

final class CollectionAudioSaver implements Runnable {
	
	final CollectionActivity collectionActivity;
	
	/**
	 * Source recordings to merge, in playback order.
	 */
	private final String[] paths;
	
	CollectionAudioSaver(CollectionActivity collect, String[] pathList) {
		collectionActivity = collect;
		paths = pathList;
	}

	@Override
	public final void run() {
	  	
	  	try {
	  		
			// A random UUID name means each run writes a new file instead of appending to an older
			// one.
			String path = AppConfig.getAudioDir()+UUID.randomUUID().toString()+".amr";
			
			File file = new File(path);
			if(!file.exists()) {
				File parentFile = new File(file.getParent());
				if (!parentFile.exists()) {
					parentFile.mkdirs();
				}
				file.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(file);
			// AMR file header "#!AMR\n"
			byte header[] = new byte[]{0x23, 0x21, 0x41, 0x4D, 0x52, 0x0A};
			// The header is written and the stream closed before writeVoiceFile is given the same
			// path for each source.
			fos.write(header,0,header.length);
			fos.flush();
			fos.close();
			
	  		for (int i = 0; i < paths.length; i++) {
	  			WawaLog.debug("CollectionActivity", "initData() "+i+" : "+paths[i]);
	  			collectionActivity.writeVoiceFile(path, paths[i]);
			}
	  		
	  		collectionActivity.playPath = path;
	  		collectionActivity.voiceLength = TimeUtils.getAudioDuration(collectionActivity.playPath);
			collectionActivity.handler.sendEmptyMessage(5);
			
			WawaLog.debug("CollectionActivity", "initData() result:"+path);
		} catch (IOException e) {
			e.printStackTrace();
		}
	  }
	
}
