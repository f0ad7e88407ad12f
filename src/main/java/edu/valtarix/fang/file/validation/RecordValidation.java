/*
 * Checks a recording folder tree and writes each problem it finds to a text area, showing the file
 * being checked in a label. validation first hands the root's entry names to baseVaildation, then
 * reads inherited flags such as dipu1 and oldMan to decide which subfolders to check and which to
 * report as missing. validationDipu and validationDiscAbout handle folders that repeat across
 * speakers; the dialog and verbal-culture folders are checked inline with the same steps. Per
 * audio file, those steps are: look its base name up in an Excel template map, match the name
 * pattern, add the probed duration, and look for a matching file under the 视频 tree. The inherited
 * fileCount grows by one per entry checked, and the inherited probe is shared by every duration
 * lookup.
 */
package edu.valtarix.fang.file.validation;

import edu.valtarix.fang.common.util.Constant;
import edu.valtarix.fang.common.util.NormUtils;
import edu.valtarix.fang.media.MediaProbe;
import edu.valtarix.fang.media.MediaProperties;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JLabel;
import javax.swing.JTextArea;

/**
 * 录音数据校验
 *
 */
public class RecordValidation extends BaseFileValidation {
    /**
     * find() on this pattern needs four digits at the very start, then a non-digit: "0001.wav"
     * matches, while "12345.wav" (a digit fifth) and "123.wav" (only three digits) fail.
     */
    private String regEx = "^\\d{4}\\D";        //文件名中的正则表达式

    /**
     * Every duration lookup in this class goes through the inherited probe field, so it must be
     * set here before any validation call.
     */
    public RecordValidation() throws IOException {
        probe = new MediaProbe();
    }

    /**
     * 对录音数据进行校验
     *
     * @param path           文件路径名
     * @param printArea      输出面板
     * @param currentPathLabel
     * @throws IOException
     */
    @Override
    public void validation(String path, JTextArea printArea, JLabel currentPathLabel) throws IOException {

        //先获取本地路径
        File file=new File(path);
        // path must be a readable directory, because File.list() returns null otherwise and the
        // loops below iterate these arrays without a null check.
        String[] fileNames = file.list();  //为该文件夹下的全部文件名
        // This call comes before the flags are read, and the flags below are taken from the
        // inherited state once it returns.
        baseVaildation(fileNames);

        /** 对地普1，2，3进行校验 **/
        if (dipu1) {
            // Each 地普 folder present goes to validationDipu, and each absent one is reported under
            // its own code (1045, 1046, 1047).
            String dp1Path = path + "/" + "地普1";
            validationDipu(printArea, dp1Path, currentPathLabel);
        } else {
            lackFolder(printArea, path, "1045", "地普1");
        }
        if (dipu2) {
            String dp2Path = path + "/" + "地普2";
            validationDipu(printArea, dp2Path, currentPathLabel);
        } else {
            lackFolder(printArea, path, "1046", "地普2");
        }
        if (dipu3) {
            String dp3Path = path + "/" + "地普3";
            validationDipu(printArea, dp3Path, currentPathLabel);
        } else {
            lackFolder(printArea, path, "1047", "地普3");
        }

        /** 方言多人校验 **/
        if (more) {
            String moreFilePath = path + "/" + "方言多人";
            File moreFile = new File(moreFilePath);
            String[] moreFileNames = moreFile.list();
            boolean existDisc = false;
            // The match is exact and case-sensitive, so a folder whose name differs only in letter
            // case counts as absent.
            for (String thisFile : moreFileNames) {
                if (thisFile.equals(Constant.DISC_DIALOG)) {
                    existDisc = true;
                }
            }

            if (existDisc) {
                String discPath = moreFilePath + "/" + Constant.DISC_DIALOG;
                //首先从标准模板中获取音频名和标准文本的mapping
                String DirPrefix = discPath.substring(discPath.lastIndexOf("录音"));
                // The template path keeps everything from the last "录音" onward: for
                // ".../录音/方言多人/X" it becomes normalTemplateRootPath + "录音/方言多人/X.xls", so discPath
                // must contain "录音" or substring(-1) throws.
                String normExcelPath = normalTemplateRootPath + DirPrefix + ".xls";
                Map<String, String> dialogMap = NormUtils.getNormMap(normExcelPath);
                File discFile = new File(discPath);
                String[] discFiles = discFile.list();      //该文件夹下的全部文件名
                double totalTime = 0;
                Pattern pattern = Pattern.compile(regEx);
                for (String thisDiscFile : discFiles) {
                    // The counter grows for every entry, including non-audio files and folders.
                    fileCount++;
                    String audioPath = discPath + "/" + thisDiscFile;
                    currentPathLabel.setText(audioPath);

                    String key = "";
                    // The key is the name up to the last dot, so "0001.wav" gives "0001" and
                    // "a.b.wav" gives "a.b"; a name with no dot is looked up as the empty string.
                    if (thisDiscFile.lastIndexOf(".") > -1) {
                        key = thisDiscFile.substring(0, thisDiscFile.lastIndexOf("."));
                    }
                    // A file missing from the template is still checked below; the report here
                    // does not skip the rest of the loop.
                    if (!dialogMap.containsKey(key)) {
                        //文件名不在标准模板中
                        outsideCollection(printArea, audioPath);
                    }
                    Matcher m = pattern.matcher(thisDiscFile);
                    if (!m.find()) {
                        fileNameError(printArea,audioPath);
                    }
                    // Only .wav files add to the total, so a folder holding only other formats
                    // gets one warning per file and totals zero.
                    if (isAudio(thisDiscFile)) {
                        MediaProperties audioProb=probe.parse(audioPath);
                        totalTime+=audioProb.getDuration();

                    } else {
                        //非音频，报警告
                        warningAudio(printArea, audioPath);
                    }

                    // String.replace swaps every "录音" in the path, not only the last one, so the
                    // video tree must mirror the recording tree at each such segment.
                    String videoPath = audioPath.replace("录音", "视频");
                    // The name reported as missing drops ".wav" case-sensitively, so "A.WAV" is
                    // passed on unchanged.
                    if (!checkVideoExist(videoPath)) {
                        //对应的视频不存在
                        lackBigVideo(printArea, discPath.replace("录音", "视频"), thisDiscFile.replace(".wav", ""));
                    }
                }

                // For two files of 8.5 and 9 the total is 17.5, which is positive but below 20 and
                // triggers totalLessThan20; a total of 0 instead reports the folder as having no
                // audio.
                if (totalTime <= 0) {
                    lackAudios(printArea, discPath);
                } else if (totalTime < 20) {
                    totalLessThan20(printArea, discPath, "录音");
                }
            } else {
                //不存在方言多人文件夹下的光盘对话
                lackFolder(printArea, moreFilePath, "1061", Constant.DISC_DIALOG);
            }

        } else {
            //不存在该文件夹
            lackFolder(printArea, path, "1052", "方言多人");
        }

        /** 方言老男校验 **/
        if (oldMan) {
            String oldManPath = path + "/" + "方言老男";
            File oldManFile = new File(oldManPath);
            String[] oldManFiles = oldManFile.list();

            boolean word = false;
            boolean vocabulary = false;
            boolean grammary = false;
            boolean discAbout = false;

            // Of the four subfolders looked for here, each missing one is reported under its own
            // code, but only DISC_ABOUT is checked further.
            for (String oldManFileName : oldManFiles) {
                if (oldManFileName.equals("单字")) {
                    word = true;
                } else if (oldManFileName.equals("词汇")) {
                    vocabulary = true;
                } else if (oldManFileName.equals(Constant.GRAMMAR)) {
                    grammary = true;
                } else if (oldManFileName.equals(Constant.DISC_ABOUT)) {
                    discAbout=true;
                }
            }

            if (!word) {
                //没有单字文件夹
                lackFolder(printArea, oldManPath, "1057", "单字");
            }
            if (!vocabulary) {
                //没有词汇文件夹
                lackFolder(printArea, oldManPath, "1058", "词汇");
            }
            if (!grammary) {
                //没有语法文件夹
                lackFolder(printArea, oldManPath, "1059", Constant.GRAMMAR);
            }
            // Code 1060 is also used for a missing DISC_ABOUT under the other three speaker
            // folders.
            if (!discAbout) {
                lackFolder(printArea, oldManPath, "1060", Constant.DISC_ABOUT);
            } else {
                //对光盘对话进行校验
                validationDiscAbout(printArea, oldManPath, currentPathLabel);
            }

        } else {
            lackFolder(printArea, path, "1048", "方言老男");
        }

        /** 方言老女校验 **/
        if (oldWomen) {
            String oldWomenPath = path + "/" + "方言老女";
            File oldWomenFile = new File(oldWomenPath);
            String[] oldWomenFiles = oldWomenFile.list();

            boolean discAbout = false;
            for (String oldWomenFileName : oldWomenFiles) {
                if (oldWomenFileName.equals(Constant.DISC_ABOUT)) {
                    discAbout = true;
                }
            }

            // Only DISC_ABOUT is looked for under 方言老女, with no 单字 check.
            if (discAbout) {
                //对光盘对话进行校验
                validationDiscAbout(printArea, oldWomenPath, currentPathLabel);
            } else {
                lackFolder(printArea, oldWomenPath, "1060", Constant.DISC_ABOUT);
            }
        } else {
            lackFolder(printArea, path, "1049", "方言老女");
        }

        /** 方言青男校验 **/
        if (youngMan) {
            String youngManPath = path + "/" + "方言青男";
            File youngManFile = new File(youngManPath);
            String[] youngManFiles = youngManFile.list();

            boolean word = false;
            boolean discAbout = false;
            // 方言青男 is checked for 单字 and DISC_ABOUT only; a missing 单字 reuses code 1057 from the
            // 方言老男 check.
            for (String youngManFileName : youngManFiles) {
                if (youngManFileName.equals("单字")) {
                    word = true;
                } else if (youngManFileName.equals(Constant.DISC_ABOUT)) {
                    discAbout = true;
                }
            }

            if (!word) {
                lackFolder(printArea, youngManPath, "1057", "单字");
            }

            if (discAbout) {
                //对光盘对话进行校验
                validationDiscAbout(printArea, youngManPath, currentPathLabel);
            } else {
                lackFolder(printArea, youngManPath, "1060", Constant.DISC_ABOUT);
            }

        } else {
            lackFolder(printArea, path, "1050", "方言青男");
        }

        /** 方言青女校验 **/
        if (youngWomen) {
            String youngWomenPath = path + "/" + "方言青女";
            File youngWomenFile = new File(youngWomenPath);
            String[] youngWomenFiles = youngWomenFile.list();

            boolean discAbout = false;
            // 方言青女, like 方言老女, needs only DISC_ABOUT.
            for (String youngWomenFileName : youngWomenFiles) {
                if (youngWomenFileName.equals(Constant.DISC_ABOUT)) {
                    discAbout = true;
                }
            }

            if (discAbout) {
                //对光盘对话进行校验
                validationDiscAbout(printArea, youngWomenPath, currentPathLabel);
            } else {
                lackFolder(printArea, youngWomenPath, "1060", Constant.DISC_ABOUT);
            }

        } else {
            lackFolder(printArea, path, "1051", "方言青女");
        }

        /** 文化发声校验 **/
        if (cultureSounder) {
            String cultureSounderPath = path + "/" + Constant.CULTURE_SOUNDER;
            File cultureSounderFile = new File(cultureSounderPath);
            String[] cultureSounderFiles = cultureSounderFile.list();

            boolean verbal = false;
            for (String cultureFileName : cultureSounderFiles) {
                if (cultureFileName.equals(Constant.VERBAL_CULTURE)) {
                    verbal = true;
                }
            }

            if (verbal) {
                // The verbal-culture folder goes through the same template, name, duration and
                // video steps and the same totals as the 方言多人 dialog folder.
                String verbalPath = cultureSounderPath + "/" + Constant.VERBAL_CULTURE;
                //首先从标准模板中获取音频名和标准文本的mapping
                String DirPrefix = verbalPath.substring(verbalPath.lastIndexOf("录音"));
                String normExcelPath = normalTemplateRootPath + DirPrefix + ".xls";
                Map<String, String> cultureMap = NormUtils.getNormMap(normExcelPath);
                File vcFile = new File(verbalPath);
                String[] wavFiles = vcFile.list();      //该文件夹下的全部文件名
                double totalTime = 0.0;
                Pattern pattern = Pattern.compile(regEx);
                for (String thisWavFile : wavFiles) {
                    fileCount++;
                    String audioPath = verbalPath + "/" + thisWavFile;
                    currentPathLabel.setText(audioPath);

                    String key = "";
                    if (thisWavFile.lastIndexOf(".") > -1) {
                        key = thisWavFile.substring(0, thisWavFile.lastIndexOf("."));
                    }
                    if (!cultureMap.containsKey(key)) {
                        //文件名不在标准模板中
                        outsideCollection(printArea, audioPath);
                    }
                    Matcher m = pattern.matcher(thisWavFile);
                    if (!m.find()) {
                        fileNameError(printArea,audioPath);
                    }

                    if (isAudio(thisWavFile)) {
                        MediaProperties audioProb=probe.parse(audioPath);
                        totalTime+=audioProb.getDuration();
                    } else {
                        //非音频，报警告
                        warningAudio(printArea, audioPath);
                    }

                    String videoPath = audioPath.replace("录音", "视频");
                    if (!checkVideoExist(videoPath)) {
                        //对应的视频不存在
                        lackBigVideo(printArea, verbalPath.replace("录音", "视频"), thisWavFile.replace(".wav", ""));
                    }
                }

                if (totalTime <= 0) {
                    lackAudios(printArea, verbalPath);
                } else if (totalTime < 20) {
                    totalLessThan20(printArea, verbalPath, "录音");
                }
            } else {
                // The culture folder exists here but lacks VERBAL_CULTURE, so the report is made
                // against cultureSounderPath.
                lackFolder(printArea, cultureSounderPath, "1062", Constant.VERBAL_CULTURE);
            }
        } else {
            lackFolder(printArea, path, "1053", Constant.CULTURE_SOUNDER);
        }

    }

    /**
     *  对地普文件夹进行校验
     * @param printArea
     * @param path
     * @param currentPathLabel
     * @throws IOException
     */
    public void validationDipu(JTextArea printArea, String path,JLabel currentPathLabel) throws IOException {
        // The audio files sit one level below the 地普 folder, in its Constant.DIPU subfolder, which
        // is tested with exists() before listing.
        String dpPath = path + "/" + Constant.DIPU;
        File dipuFile = new File(dpPath);
        if (!dipuFile.exists()) {
            lackFolder(printArea, path, "1063", Constant.DIPU);
        } else {
            String[] wavFiles = dipuFile.list();
            double totalDuration = 0;
            // One flag per expected file is set while scanning and read after the loop to report
            // whichever of the three never appeared.
            boolean nnzn = false;
            boolean csyxr = false;
            boolean dxscg = false;
            for (String wavFile : wavFiles) {       //检查每一个音频和视频
                fileCount++;
                String thisWavFile = dpPath + "/" + wavFile;
                // The matching video path comes from the audio path by the same "录音" to "视频"
                // replacement used elsewhere.
                String thisVideoPath=thisWavFile.replace("录音", "视频");
                currentPathLabel.setText(thisWavFile);
                // Every entry gets the name-pattern check, but unlike the disc folders no template
                // map is consulted here.
                Pattern pattern = Pattern.compile(regEx);
                Matcher m = pattern.matcher(wavFile);
                if (!m.find()) {
                    fileNameError(printArea,thisWavFile);
                }
                // Only DIPU_0001 is tested for audio and duration; DIPU_0002 and DIPU_0003 get
                // only a video check, and any other entry only the name check.
                if (wavFile.equals(Constant.DIPU_0001)) {
                    nnzn = true;
                    if (isAudio(wavFile)) {
                        //是音频范畴
                        MediaProperties audioProb=probe.parse(thisWavFile);
                        // Only this branch adds to the sum, so it holds just DIPU_0001's duration:
                        // 2.4 is below 3 and triggers singleLessThan3.
                        totalDuration+=audioProb.getDuration();
                        if (totalDuration < 3) {
                            //时长低于3秒
                            singleLessThan3(printArea, thisWavFile, "录音");
                        }
                    } else {
                        warningAudio(printArea,thisWavFile);
                    }
                    if (!checkVideoExist(thisVideoPath)) {
                        lackBigVideo(printArea, dpPath.replace("录音", "视频"), Constant.DIPU_0001.replace(".wav", ""));
                    }

                } else if (wavFile.equals(Constant.DIPU_0002)) {
                    csyxr = true;
                    if (!checkVideoExist(thisVideoPath)) {
                        lackBigVideo(printArea, dpPath.replace("录音", "视频"), Constant.DIPU_0002.replace(".wav", ""));
                    }
                } else if (wavFile.equals(Constant.DIPU_0003)) {
                    dxscg = true;
                    if (!checkVideoExist(thisVideoPath)) {
                        lackBigVideo(printArea, dpPath.replace("录音", "视频"), Constant.DIPU_0003.replace(".wav", ""));
                    }
                }
            }
            // Each of the three expected files is reported separately when absent.
            if (!nnzn) {
                lackNNZN(printArea, dpPath, Constant.DIPU_0001);
            }
            if (!csyxr) {
                lackNNZN(printArea, dpPath, Constant.DIPU_0002);
            }
            if (!dxscg) {
                lackNNZN(printArea, dpPath, Constant.DIPU_0003);
            }
            // An overall no-audio report is added only when none of the three appeared.
            if (!nnzn && !csyxr && !dxscg) {
                lackAudios(printArea, dpPath);
            }
        }
    }

    /**
     * 对光盘对话进行校验
     *
     * @param printArea      输出面板
     * @param path           光盘对话的路径
     * @param currentPathLabel
     * @throws IOException
     */
    public void validationDiscAbout(JTextArea printArea, String path, JLabel currentPathLabel) throws IOException {
        String discAboutPath = path + "/" + Constant.DISC_ABOUT;
        //首先从标准模板中获取音频名和标准文本的mapping
        String DirPrefix = discAboutPath.substring(discAboutPath.lastIndexOf("录音"));
        String normExcelPath = normalTemplateRootPath + DirPrefix + ".xls";
        Map<String, String> talkMap = NormUtils.getNormMap(normExcelPath);

        File discFile = new File(discAboutPath);
        // Same precondition as above: DISC_ABOUT must be a readable directory here, since list()
        // would return null otherwise.
        String[] wavFiles = discFile.list();
        double totalTime = 0;
        Pattern pattern = Pattern.compile(regEx);
        // Each entry runs the same template, name, audio and video checks as the inline dialog
        // loop in validation.
        for (String thisWavFile : wavFiles) {
            fileCount++;
            String audioPath = discAboutPath + "/" + thisWavFile;
            currentPathLabel.setText(audioPath);
            String key = "";
            if (thisWavFile.lastIndexOf(".") > -1) {
                key = thisWavFile.substring(0, thisWavFile.lastIndexOf("."));
            }
            if (!talkMap.containsKey(key)) {
                //文件名不在标准模板中
                outsideCollection(printArea, audioPath);
            }
            Matcher m = pattern.matcher(thisWavFile);
            if (!m.find()) {
                fileNameError(printArea,audioPath);
            }
            if (isAudio(thisWavFile)) {
                MediaProperties audioProb = probe.parse(audioPath);
                totalTime+=audioProb.getDuration();
            } else {
                warningAudio(printArea, audioPath);
            }
            String videoPath = audioPath.replace("录音", "视频");
            if (!checkVideoExist(videoPath)) {
                //对应的视频不存在
                lackBigVideo(printArea, discAboutPath.replace("录音", "视频"), thisWavFile.replace(".wav", ""));
            }
        }

        // The thresholds match the inline loops: a zero total means no usable audio, and a
        // positive total below 20 is reported as too short.
        if (totalTime <= 0) {
            lackAudios(printArea, discAboutPath);
        } else if (totalTime < 20) {
            totalLessThan20(printArea, discAboutPath, "录音");
        }
    }

    /**
     *  判断该文件是否为音频
     * @param fileName
     * @return boolean
     */
    public boolean isAudio(String fileName) {
        // The suffix test ignores case, so "A.WAV" counts as audio, while "a.wav.bak" does not.
        if (fileName.toLowerCase().endsWith(".wav")) {
            return true;
        }
        return false;
    }

}
