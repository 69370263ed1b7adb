// Stands in for MP3Recorder (a microphone with a native MP3 encoder): start() writes a short silent MP3
// (ten MPEG-1 Layer III frames, 128 kbit/s, 44.1 kHz) to the file, stop() closes it; getVolume() reports a
// steady level while recording and 0 otherwise.
package com.czt.mp3recorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {
    private static final int VOLUME = 500;
    private final File file;
    private volatile FileOutputStream out;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        out = new FileOutputStream(file);
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0x64;
        for (int i = 0; i < 10; i++) out.write(frame);
        out.flush();
    }

    public void stop() {
        if (out == null) return;
        try {
            out.close();
        } catch (IOException ignored) {
        }
        out = null;
    }

    public int getVolume() {
        return out != null ? VOLUME : 0;
    }
}
