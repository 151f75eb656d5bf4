/*
 * Background thread that runs a logcat command for the ReceivMsg tag and reads its output line by
 * line. Each non-empty line that contains the process id is prefixed with a server timestamp and
 * appended to a per-day file. LogcatRecorder creates and starts the thread and stops it by
 * clearing the running flag. The thread then releases the process, the reader and the file itself.
 */
package com.telvato.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

final class LogcatReader extends Thread {
	
	private boolean running = true;
	private BufferedReader reader = null;
	private Process process = null;
	private String pidFilter;
	String command = null;
	private FileOutputStream outputStream = null;
	final LogcatRecorder owner;
	
	public LogcatReader(LogcatRecorder logcatRecorder, String pid, String logDir) {
		owner = logcatRecorder;
		this.pidFilter = pid;
		try {
			// If the file cannot be opened, outputStream stays null, and lines are still read but
			// not written.
			File file = new File(logDir, new StringBuilder().append(TimeUtils.getTodayDate()).append(".txt").toString());
			outputStream = new FileOutputStream(file, true);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		command = new StringBuilder().append("logcat -s ReceivMsg | grep \"(").append(pid).append(")\"").toString();
	}

	public final void requestStop() {
		running = false;
	}

	@Override
	public final void run() {
		try {
			process = Runtime.getRuntime().exec(command);
			reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
			String line = null;
			// readLine blocks, so a stop request is noticed only when another line arrives or the
			// stream ends.
			while (running && (line = reader.readLine()) != null) {				
				
				// return if is stop
				if (!running) {
					break;
				}
				
				if (line.length() == 0) {
					continue;
				}
				if (outputStream != null && line.contains(pidFilter)) {
					outputStream.write(new StringBuilder().append(TimeUtils.formatServerNow()).append("  ").append(line).append("\n").toString().getBytes());
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (process != null) {
				process.destroy();
				process = null;
			}

			if (reader != null) {
				try {
					reader.close();
					reader = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				outputStream = null;
			}
		}
	}
}
