package com.telvato.util;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/** Accepts the cpu0, cpu1, ... entries of the sysfs cpu directory. */
final class CpuDirFilter implements FileFilter {

	@Override
	public boolean accept(File file) {
		return Pattern.matches("cpu[0-9]+", file.getName());
	}
}
