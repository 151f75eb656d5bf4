/*
 * Holds the fields of a 44-byte PCM WAV header and serializes them in declaration order into
 * little-endian bytes, using three write helpers on a ByteArrayOutputStream.
 */
package com.telvato.util.audio;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class WavHeader {
    public final char[] riffId = {'R', 'I', 'F', 'F'};

    public int chunkSize;

    public char[] waveId = {'W', 'A', 'V', 'E'};

    public char[] fmtId = {'f', 'm', 't', ' '};

    public int fmtSize;

    public short audioFormat;

    public short numChannels;

    public int sampleRate;

    public int byteRate;

    public short blockAlign;

    public short bitsPerSample;

    public char[] dataId = {'d', 'a', 't', 'a'};

    public int dataSize;

    private static void writeShort(ByteArrayOutputStream out, int value) throws IOException {
        final byte[] data = new byte[2];
        // Shifting left and then arithmetic-right isolates one byte at a time, written low byte
        // first: 8000, hex 1F40, becomes 0x40 then 0x1F.
        data[1] = (byte) ((value << 16) >> 24);
        data[0] = (byte) ((value << 24) >> 24);
        out.write(data);
    }

    private static void writeChars(ByteArrayOutputStream out, char[] value) {
        for (int i = 0; i < value.length; i++) {
            // ByteArrayOutputStream.write keeps only the low 8 bits of each char, so these ASCII
            // tags take one byte per character.
            out.write(value[i]);
        }
    }

    private static void writeInt(ByteArrayOutputStream out, int value) throws IOException {
        final byte[] data = new byte[4];
        // Bytes go out least significant first, matching the little-endian layout WAV readers
        // expect.
        data[3] = (byte) (value >> 24);
        data[2] = (byte) ((value << 8) >> 24);
        data[1] = (byte) ((value << 16) >> 24);
        data[0] = (byte) ((value << 24) >> 24);
        out.write(data);
    }

    public final byte[] toBytes() throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        
        // Four 4-byte tags, five 4-byte ints and four 2-byte shorts total 44 bytes; the order
        // follows the WAV layout, so reordering these writes breaks readers.
        writeChars(out, this.riffId);
        writeInt(out, this.chunkSize);
        writeChars(out, this.waveId);
        writeChars(out, this.fmtId);
        writeInt(out, this.fmtSize);
        writeShort(out, this.audioFormat);
        writeShort(out, this.numChannels);
        writeInt(out, this.sampleRate);
        writeInt(out, this.byteRate);
        writeShort(out, this.blockAlign);
        writeShort(out, this.bitsPerSample);

        writeChars(out, this.dataId);
        writeInt(out, this.dataSize);

        out.flush();
        final byte[] ret = out.toByteArray();

        out.close();

        return ret;
    }
}
