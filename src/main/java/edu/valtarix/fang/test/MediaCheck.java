/*
 * Console entry point that probes one fixed audio file with MediaProbe and prints the returned
 * MediaProperties, then its sample rate, bit depth and channel count.
 */
package edu.valtarix.fang.test;

import edu.valtarix.fang.media.MediaProbe;
import edu.valtarix.fang.media.MediaProperties;

import java.io.IOException;

public class MediaCheck {
    public static void main(String[] args) throws IOException {
        // The doubled escapes leave two backslashes between path parts in the resulting string.
        String audioPath = "I:\\\\2020收2019汉语方言已校验备份数据\\\\湖北\\\\潜江需交文件电子版\\\\录音\\\\方言老男\\\\词汇\\\\0001太阳.wav";
        MediaProbe probe = new MediaProbe();
        MediaProperties audioProb = probe.parse(audioPath);
        //音频
        int sampleRate = audioProb.getAudioSampleRate();
        int bitDepth = audioProb.getAudioBitDepth();
        int channel = audioProb.getAudioChannel();
        System.out.println(audioProb.toString());
        System.out.println("音频采样率:"+sampleRate);
        System.out.println("采样精度:"+bitDepth);
        System.out.println("声道:"+channel);
    }
}
