/*
 * Listens to the speech synthesizer and turns its streamed PCM output into one AMR file per
 * sentence. Chunks are appended to the TtsVoiceManager's shared outputStream, which is opened
 * lazily at its static pcmFilePath. At end of sentence the PCM becomes a WAV, the WAV becomes an
 * AMR, both intermediates are deleted, and the finish listener gets the AMR path. Clearing the
 * manager's speaking flag, on success, on a caught exception and in onError, is what lets
 * TtsVoiceManager.speak start the next queued text. Every other callback does nothing.
 */
package com.telvato.biz.impl;

import com.baidu.speechsynthesizer.SpeechSynthesizer;
import com.baidu.speechsynthesizer.SpeechSynthesizerListener;
import com.baidu.speechsynthesizer.publicutility.SpeechError;
import com.telvato.config.AppConfig;
import com.telvato.server.WawaLog;
import com.telvato.util.TimeUtils;
import com.telvato.util.audio.WavConverter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

// 语音合成的回调函数
public final class TtsSynthesizerListenerAdapter implements SpeechSynthesizerListener {
	final TtsVoiceManager ttsManager;

	public TtsSynthesizerListenerAdapter(TtsVoiceManager ttsManager) {
		this.ttsManager = ttsManager;
	}

	/**
	 * Closes quietly and nulls the stream, so the next chunk opens a fresh file instead of writing
	 * to a closed stream.
	 */
	private void closeOutput() {
		if (ttsManager.outputStream != null) {
			try {
				ttsManager.outputStream.close();
			} catch (IOException ignored) {
			}
			ttsManager.outputStream = null;
		}
	}

	@Override
	public final void onSynthesizeFinish(SpeechSynthesizer synthesizer) {
	}

	/**
	 * 有新语音数据合成
	 */
	@Override
	public final void onNewDataArrive(SpeechSynthesizer synthesizer, byte[] audioData, boolean isEndOfSentence) {
		WawaLog.debug("TTSVoiceManager", "onNewDataArrive length=" + audioData.length
				+ (isEndOfSentence ? " *end" : " *continue"));
		try {
			// Only the first chunk of a sentence opens the stream; a new FileOutputStream
			// truncates any existing file at that path.
			if (ttsManager.outputStream == null) { // 判断输出流是否为空
				WawaLog.debug("TTSVoiceManager", "saveToFile voiceOutputStream == null");
				File pcmFile = new File(ttsManager.pcmFilePath);
				if (!pcmFile.exists()) {
					try {
						// A failure here is only printed; the FileOutputStream constructor below
						// then throws FileNotFoundException, which the first catch handles.
						pcmFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				ttsManager.outputStream = new FileOutputStream(pcmFile);
			}

			// An empty chunk is not written, but it can still carry the end-of-sentence flag
			// checked below.
			if (audioData.length > 0) { // 传输过来的语音数据不为空，写入流中
				ttsManager.outputStream.write(audioData, 0, audioData.length);
			}

			if (isEndOfSentence) { // 传输完毕
				// Closing before conversion ensures every PCM byte is in the file the converter
				// reads.
				ttsManager.outputStream.close(); // 关闭输出流
				ttsManager.outputStream = null;
				// The WAV name is built from the audio dir, the uid and the server time, so each
				// sentence gets its own file.
				String wavPath = AppConfig.getAudioDir() + AppConfig.getUid() + TimeUtils.getServerTimeMillis() + ".wav";
				WavConverter.convertToWav(ttsManager.pcmFilePath, wavPath); // 转换成wav
				// 删除pcm文件
				File pcmFile = new File(ttsManager.pcmFilePath);
				if (pcmFile.exists()) {
					pcmFile.delete();
				}

				// 转换成amr
				ttsManager.convertWavToAmr(wavPath);
				// 删除wav文件
				File wavFile = new File(wavPath);
				if (wavFile.exists()) {
					wavFile.delete();
				}

				// The reported path uses the same ".wav" to ".amr" replacement as convertWavToAmr,
				// so it names the file just written.
				if (ttsManager.finishListener != null) {
					// 回调合成完成
					ttsManager.finishListener.onTTSFinsh(wavPath.replace(".wav", ".amr"));
				}
				// Clearing this lets the waiting loop in TtsVoiceManager.speak move on to the next
				// queued text.
				ttsManager.speaking = false;
			}

		} catch (FileNotFoundException e) {
			// This branch also clears speaking, like the two below.
			ttsManager.speaking = false;
			e.printStackTrace();
		} catch (IOException e) {
			// Closing and nulling the stream here keeps the next sentence from writing into a
			// half-used stream.
			closeOutput();
			ttsManager.speaking = false;
			e.printStackTrace();
		} catch (Exception e) {
			ttsManager.speaking = false;
			e.printStackTrace();
		}

	}

	@Override
	public final void onSpeechStart(SpeechSynthesizer synthesizer) {
	}

	@Override
	public final void onSpeechProgressChanged(SpeechSynthesizer synthesizer, int progress) {
	}

	@Override
	public final void onSpeechFinish(SpeechSynthesizer synthesizer) {
	}

	@Override
	public final void onError(SpeechSynthesizer synthesizer, SpeechError error) {
		// Same cleanup as the IOException path, so an engine error does not leave speak waiting
		// forever.
		closeOutput();
		ttsManager.speaking = false;
	}

	@Override
	public final void onCancel(SpeechSynthesizer synthesizer) {
	}

	@Override
	public final void onStartWorking(SpeechSynthesizer synthesizer) {
	}

	@Override
	public final void onSpeechResume(SpeechSynthesizer synthesizer) {
	}

	@Override
	public final void onSpeechPause(SpeechSynthesizer synthesizer) {
	}

	@Override
	public final void onBufferProgressChanged(SpeechSynthesizer synthesizer, int progress) {
	}
}
