/*
 * Runnable that posts one crash log file as a multipart form part named file, using the file's
 * name, through NetHelper.postFile without extra headers, then logs the reply. It runs on a
 * TaskExecutor thread because postFile blocks until a response or error.
 */
package com.telvato.crash;

import android.util.Log;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;
import com.telvato.net.NetHelper;

import java.io.File;

final class LogUploadTask implements Runnable {
	private final File logFile;

	LogUploadTask(final File file) {
		super();
		this.logFile = file;
	}

	@Override
	public final void run() {
		RequestBody fileBody = RequestBody.create(MediaType
				.parse("application/octet-stream"),
				this.logFile);
		MultipartBuilder builder = new MultipartBuilder()
				.type(MultipartBuilder.FORM);
		builder.addFormDataPart("file", this.logFile.getName(), fileBody);
		RequestBody requestBody = builder.build();
		String result = NetHelper.getInstance().postFile(
				"http://logs.example/tools/uploadlog.aspx",
				requestBody, null);
		Log.d("wgg", "sendErrorLogToServer() result=" + result);
	}
}
