/*
 * Receives the AMR file path once a text has been synthesized and converted.
 */
package com.telvato.biz.impl;

/**
 * 语音合成并转换成amr之后的回调函数
 * 
 */
public interface TtsFinishListener {
	void onTTSFinsh(String amrPath);
}
