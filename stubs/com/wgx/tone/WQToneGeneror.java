// Stand-in for the sound-wave Wi-Fi pairing library's WQToneGeneror: writes the network details as tones into a WAV file (PCM 16-bit mono).
package com.wgx.tone;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class WQToneGeneror {
    private static final int RATE = 8000;
    private static final int TONE_SAMPLES = RATE / 25;

    /** One 40 ms tone per half byte of "ssid\npassword\nsecurity\nuid" (500 Hz + 150 Hz per value); 0 on success, -1 when the file can't be written. */
    public int generate(String ssid, String password, int security, int uid, String path) {
        byte[] text = (ssid + "\n" + password + "\n" + security + "\n" + uid).getBytes(StandardCharsets.UTF_8);
        int dataSize = text.length * 2 * TONE_SAMPLES * 2;
        ByteBuffer wav = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataSize).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataSize);
        for (byte b : text) {
            for (int nibble : new int[] {(b >> 4) & 15, b & 15}) {
                double step = 2 * Math.PI * (500 + 150 * nibble) / RATE;
                for (int i = 0; i < TONE_SAMPLES; i++) {
                    wav.putShort((short) (Math.sin(step * i) * 12000));
                }
            }
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(wav.array());
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }
}
