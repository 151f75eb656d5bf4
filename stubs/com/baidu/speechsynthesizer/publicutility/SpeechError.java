// Stand-in for the Baidu speech synthesis SDK's SpeechError: a failed synthesis.
package com.baidu.speechsynthesizer.publicutility;

public class SpeechError {
}
