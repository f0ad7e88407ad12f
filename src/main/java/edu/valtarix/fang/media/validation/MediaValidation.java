/*
 * Walks a directory tree and checks each picture, video and WAV file it finds against the minimum
 * media parameters in Constant. mediaValidation recurses through subdirectories, chooses a checker
 * by file extension, shows the file's path in the label, and then runs the matching check. Each
 * check reads properties through a probe that is shared across all files. Every failed rule passes
 * a message to runPrint and a record to appendToList, with code 1028 for pictures, 1026 for video,
 * 1024 for audio and 1020 for channel count.
 */
package edu.valtarix.fang.media.validation;

import edu.valtarix.fang.common.util.Constant;
import edu.valtarix.fang.data.validation.BaseValidation;
import edu.valtarix.fang.media.ImageProbe;
import edu.valtarix.fang.media.ImageProperties;
import edu.valtarix.fang.media.MediaProbe;
import edu.valtarix.fang.media.MediaProperties;

import java.io.File;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JTextArea;

public class MediaValidation extends BaseValidation {

    /**
     * The probes are built once here and reused for every file in the walk. The file count starts
     * at zero, and repeated calls on the same instance keep adding to it.
     */
    public MediaValidation() throws IOException {
        this.probe = new MediaProbe();
        this.imgProbe = new ImageProbe();
        this.fileCount = 0;
    }

    /**
     * 对每个视频文件、音频文件、图片文件进行检测
     *
     * @param path
     * @throws IOException
     */

    public void mediaValidation(String path, JTextArea printArea,
            JLabel currentPathLabel) throws IOException {
        File file = new File(path);
        // list() returns null when the path is not a directory or cannot be read, so that case
        // ends the call without doing anything.
        String[] filenames = file.list();
        // not a directory or not readable
        if (filenames == null) {
            return;
        }
        for (String filename : filenames) {
            // Children are joined with "/" rather than File.separator, and the walk visits them in
            // whatever order list() returns.
            String currentPath = path + "/" + filename;
            File currentFile = new File(currentPath);
            if (currentFile.isDirectory()) {
                // Subdirectories are handled depth-first by recursion before the loop moves to the
                // next sibling, so the label and output follow that order.
                mediaValidation(currentPath, printArea, currentPathLabel);
            } else {
                // Pictures are tested first, then video, then WAV. The extension sets do not
                // overlap, so each file gets at most one check.
                if (isPicture(filename)) {
                    currentPathLabel.setText(currentPath);
                    checkPictureParam(printArea, currentPath);
                } else if(isVideo(filename)) {
                    currentPathLabel.setText(currentPath);
                    checkVideoParam(printArea, currentPath);
                } else if(filename.toLowerCase().endsWith(".wav")) {
                    currentPathLabel.setText(currentPath);
                    checkAudioParam(printArea, currentPath);
                }
                // The count goes up for every regular file, including ones that match no media
                // type, so it counts files scanned, not files checked.
                this.fileCount += 1;
            }

        }

    }

    public boolean isVideo(String fileName) {
        // Matching ignores case because the name is lowercased, so "CLIP.MP4" counts as video.
        // Only the suffix is looked at, never the file's contents.
        if (fileName.toLowerCase().endsWith(".m2ts")
                || fileName.toLowerCase().endsWith(".mts")
                || fileName.toLowerCase().endsWith(".mpeg")
                || fileName.toLowerCase().endsWith(".mpg")
                || fileName.toLowerCase().endsWith(".mp4")
                || fileName.toLowerCase().endsWith(".avi")
                || fileName.toLowerCase().endsWith(".mov")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isPicture(String fileName) {
        if (fileName.toLowerCase().endsWith(".jpg")
                || fileName.toLowerCase().endsWith(".png")
                || fileName.toLowerCase().endsWith(".jpeg")
                || fileName.toLowerCase().endsWith(".gif")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检测图片参数
     *
     * @param printArea
     * @param path
     * @throws IOException
     */
    public void checkPictureParam(JTextArea printArea, String path)
            throws IOException {
        ImageProperties imgProb = imgProbe.parse(path);
        // Only the total pixel count is compared, not each side. For example, 5000 x 2000 has the
        // same area as 4000 x 2500, so both get the same result even though one side is narrower.
        if (imgProb.getWidth() * imgProb.getHeight() < Constant.IMG_WIDTH * Constant.IMG_HEIGHT) {
            runPrint(printArea, "严重性错误，文件 <" + path + "> " + "图片分辨率为："
                    + imgProb.getWidth() + " x " + imgProb.getHeight()
                    + "，长宽乘积低于规定参数：1200万像素");
            appendToList(
                    "1028",
                    "严重性错误",
                    path,
                    "图片分辨率为低于规定参数",
                    "图片分辨率为：" + imgProb.getWidth() + " x "
                            + imgProb.getHeight() + "，长宽乘积低于规定参数：1200万像素");
        }
    }

    /**
     * 检测视频参数
     *
     * @param printArea
     * @param videoPath
     * @throws IOException
     */
    public void checkVideoParam(JTextArea printArea, String videoPath)
            throws IOException {
        MediaProperties videoProb = probe.parse(videoPath);
        int videoWidth = videoProb.getVideoWidth();
        int videoHeight = videoProb.getVideoHeight();
        float bitrate = videoProb.getVideoBitrate();
        float fps = videoProb.getVideoFPS();
        // The duration from the probe is multiplied by 60, so 2.5 becomes 150.0, and that value is
        // compared with V_DURATION and reported in seconds.
        double duration = videoProb.getDuration() * 60.0;

        // The four video checks run independently. One file can produce up to four records, all
        // with code 1026.
        if (videoWidth * videoHeight < Constant.V_WIDTH * Constant.V_HEIGHT) {
            runPrint(printArea, "严重性错误，文件 <" + videoPath + "> " + "视频分辨率为："
                    + videoWidth + " x " + videoHeight + "，低于规定参数："
                    + Constant.V_WIDTH + " x " + Constant.V_HEIGHT);
            appendToList(
                    "1026",
                    "严重性错误",
                    videoPath,
                    "视频分辨率低于规定参数",
                    "视频分辨率为：" + videoWidth + " x " + videoHeight
                            + "，低于规定参数：" + Constant.V_WIDTH + " x " + Constant.V_HEIGHT);
        }
        // The bitrate and frame rate are floats compared with strict less-than, so a value exactly
        // equal to the constant passes.
        if (bitrate < Constant.V_BITRATE) {
            runPrint(printArea, "严重性错误，文件 <" + videoPath + "> " + "视频比特率为："
                    + bitrate + " kbps，低于规定参数：" + Constant.V_BITRATE + " kbps");
            appendToList("1026", "严重性错误", videoPath, "视频比特率低于规定参数",
                    "视频比特率为：" + bitrate + " kbps，低于规定参数："
                            + Constant.V_BITRATE + " kbps");
        }
        if (fps < Constant.V_FPS) {
            runPrint(printArea, "严重性错误，文件 <" + videoPath + "> " + "视频帧速率为："
                    + fps + " 帧/秒，低于规定参数：" + Constant.V_FPS + " 帧/秒");
            appendToList("1026", "严重性错误", videoPath, "视频帧速率低于规定参数",
                    "视频帧速率为：" + fps + " 帧/秒，低于规定参数：" + Constant.V_FPS
                            + " 帧/秒");
        }
        if (duration < Constant.V_DURATION) {
            runPrint(printArea, "严重性错误，文件 <" + videoPath + "> " + "视频时长为："
                    + duration + " 秒，低于规定参数：" + Constant.V_DURATION + " 秒");
            appendToList("1026", "严重性错误", videoPath, "视频时长低于规定参数",
                    "视频时长为：" + duration + " 秒，低于规定参数：" + Constant.V_DURATION
                            + " 秒");

        }
    }

    /**
     * 检测音频参数
     *
     * @param printArea
     * @param audioPath
     * @throws IOException
     */
    public void checkAudioParam(JTextArea printArea, String audioPath)
            throws IOException {
        MediaProperties audioProb = probe.parse(audioPath);
        int sampleRate = audioProb.getAudioSampleRate();
        int bitDepth = audioProb.getAudioBitDepth();
        int channel = audioProb.getAudioChannel();
        // When both the sample rate and the bit depth are zero, the file is reported as damaged
        // and the other audio checks are skipped. This stops one bad file from also producing rate
        // and depth records.
        if (sampleRate == 0 && bitDepth == 0) {
            runPrint(printArea, "严重性错误，文件 <" + audioPath + "> "
                    + "录音文件损坏，该录音文件采样率和采样精度均为0");
            appendToList("1024", "严重性错误", audioPath, "录音文件损坏", "该录音文件采样率和采样精度均为0");
        } else {
            if (sampleRate < Constant.A_SAMPLE_RATE) {
                runPrint(printArea, "严重性错误，文件 <" + audioPath + "> "
                        + "该录音文件采样率为：" + audioProb.getAudioSampleRate()
                        + "HZ，低于规定参数：" + Constant.A_SAMPLE_RATE + "HZ");
                appendToList("1024", "严重性错误", audioPath, "录音文件采样率低于规定参数",
                        "该录音文件采样率为：" + audioProb.getAudioSampleRate()
                                + "HZ," + "低于规定参数：" + Constant.A_SAMPLE_RATE
                                + "HZ");
            }
            if (bitDepth < Constant.A_BIT_DEPTH) {
                runPrint(printArea, "严重性错误，文件 <" + audioPath + "> "
                        + "该录音文件采样精度为：" + audioProb.getAudioBitDepth()
                        + "bit，低于规定参数：" + Constant.A_BIT_DEPTH + "bit");
                appendToList("1024", "严重性错误", audioPath, "录音文件采样精度低于规定参数",
                        "该录音文件采样精度为：" + audioProb.getAudioBitDepth()
                                + "bit，低于规定参数：" + Constant.A_BIT_DEPTH + "bit");
            }
            // Anything other than exactly one channel is reported, both stereo and zero. This
            // check runs even when the rate and depth checks have already failed.
            if (channel != 1) {
                runPrint(printArea, "严重性错误，文件 <" + audioPath + "> "
                        + "该录音文件不是单声道");
                appendToList("1020", "严重性错误", audioPath, "录音文件不是单声道",
                        "按照规范改为单声道");

            }
        }
    }

}
