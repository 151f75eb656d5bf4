/*
 * Builds one AMR file from several voice files on a background thread. It creates a uniquely named
 * file in the app audio directory and writes the header bytes. It then passes the new path and
 * each source path, in array order, to ShareActivity.convertToAmr. The new path and its measured
 * duration are stored on the activity, and message 5 then tells ShareHandler to show the length.
 */
package com.telvato.activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

import com.telvato.config.AppConfig;
import com.telvato.server.WawaLog;
import com.telvato.util.TimeUtils;

// Joins the given voice files into one new AMR file
final class ShareVoiceInitTask implements Runnable {

	final ShareActivity activity;
	private final String[] paths;

	ShareVoiceInitTask(ShareActivity activity, String[] paths) {
		super();
		this.activity = activity;
		this.paths = paths;
	}

	@Override
	public final void run() {
		try {
			final String path = new StringBuilder(String.valueOf(AppConfig.getAudioDir())).append(UUID.randomUUID().toString()).append(".amr").toString();
			final File file = new File(path);
			if (!file.exists()) {
				final File dir = file.getParentFile();
				if (!dir.exists()) {
					dir.mkdirs();
				}
				file.createNewFile();
			}
			// The header is written and the stream closed before any source is converted, so the
			// new file already begins with it.
			final OutputStream output = new FileOutputStream(file);
			// AMR file header "#!AMR\n"
			final byte[] bytes = new byte[] { 0x23, 0x21, 0x41, 0x4d, 0x52, 0x0a};
			output.write(bytes, 0, bytes.length);
			output.flush();
			output.close();
			for (int i=0; i<paths.length; i++) {
				WawaLog.debug("ShareActivity", "initData() " + i + " : " + paths[i]);
				activity.convertToAmr(path,paths[i]);
			}
			// Both fields are set before message 5 goes out because ShareHandler reads voiceLength
			// when it handles that message.
			activity.voicePath = path;
			activity.voiceLength = TimeUtils.getAudioDuration(activity.voicePath);
			activity.handler.sendEmptyMessage(5);
			WawaLog.debug("ShareActivity", "initData() result:" + activity.voicePath);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
