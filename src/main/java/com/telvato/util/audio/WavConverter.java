/*
 * Wraps a raw sample file in a 44-byte WAV header. The source is read once to count its bytes, a
 * WavHeader is filled and serialized, and then the source is reopened and copied after the header.
 */
package com.telvato.util.audio;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class WavConverter {

    public static void convertToWav(final String from, final String to) throws IOException {

        //这里读入原始的文件，只是为了读取文件数据用，实际没有用到文件头，后面把wav的文件头接上去后，再转换
        FileInputStream in = new FileInputStream(from);
        try {

        FileOutputStream out = new FileOutputStream(to);
        try {

        int fileLength = 0;

        byte[] buffer = new byte[4096];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            fileLength += n;
        }

        in.close();

        /* 以下为新添加的wav格式头信息 */
        /* 1.RIFF/WAVE header */
        final WavHeader head = new WavHeader();
        // The RIFF size leaves out the 8-byte RIFF id and size fields, hence data plus 36; 16000
        // data bytes give 16036.
        head.chunkSize = (fileLength + 36);
        /* 2.fmt chunk */
        head.fmtSize = 16; //pcm
        head.bitsPerSample = 16;
        head.numChannels = 1;
        head.audioFormat = 1;
        head.sampleRate = 8000;
        // Mono 16-bit samples give a block of 2 bytes and, at 8000 Hz, 16000 bytes per second.
        head.blockAlign = (short) (head.numChannels * head.bitsPerSample / 8);
        head.byteRate = head.blockAlign * head.sampleRate;
        /* 3.data chunk */
        head.dataSize = fileLength;

        final byte[] wavHeaderData = head.toBytes();
        assert wavHeaderData.length == 44;
        out.write(wavHeaderData, 0, wavHeaderData.length);

        in = new FileInputStream(from);
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        in.close();
        out.close();
        System.out.println("Convert OK!");
        } finally {
            out.close();
        }
        } finally {
            // By this point in refers to the reopened stream, so this closes the second read of
            // the source.
            in.close();
        }

    }

}
