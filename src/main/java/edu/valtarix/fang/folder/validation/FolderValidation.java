/*
 * Runs the full directory check: root, then each province, then each city folder, then the four
 * required subfolders. Each subfolder is handed to a newly created specialised validator, which
 * returns whether that subfolder is complete. Missing subfolders are reported through lackFolder
 * with codes 1041 to 1044. cityLevelValidation repeats the city step for a single path, without
 * progress messages or the name-suffix rule.
 */
package edu.valtarix.fang.folder.validation;

import edu.valtarix.fang.data.read.file.ReadExcel;

import java.io.File;

import javax.swing.JLabel;
import javax.swing.JTextArea;

public class FolderValidation extends BaseFolderValidation {
	/**
	 * Resets the static fileCount shared with all other validators, so a new run starts counting
	 * from zero.
	 */
	public FolderValidation() {
		fileCount = 0;
		readExcel = new ReadExcel();
	}
	/**
	 * 按省、市县逐级进行全目录校验
	 * @param path
	 * @param printArea
	 * @param currentPathLabel
	 * @return
	 */
    public boolean fullValidation(String path, JTextArea printArea, JLabel currentPathLabel) {
        // fullFolder records that at least one city was complete, and lackCityFolder that any city
        // was not. The method returns true only when both hold in the right way, so a root with no
        // valid city folders yields false even though nothing failed.
        boolean fullFolder = false;
        boolean lackCityFolder = false;
        File file = new File(path);
        String[] files = file.list();
        for (String filename : files) {//以省为中心
            //省份
            String provincePath = path + "/" + filename;
            // Shows which province is being processed. The sub-validators may replace this text
            // with deeper paths.
            currentPathLabel.setText(provincePath);
            File provinceFile = new File(provincePath);
            // Every entry under the root is treated as a province directory; a plain file here
            // gives a null listing, and the loop then throws.
            String[] citys = provinceFile.list();
            for (String city : citys) {//市/县
                //市县
                String cityPath = provincePath + "/" + city;
                File cityFile = new File(cityPath);
                // Only folders whose names end with this suffix are validated. Any other entry is
                // reported through errorName and affects neither fullFolder nor lackCityFolder.
                if (city.endsWith("需交文件电子版")) {
                    String[] folder = cityFile.list();
                    boolean hasRecord = false;
                    boolean hasVideo = false;
                    boolean hasPicture = false;
                    boolean hasTemplate = false;
                    boolean fullRecordFolder = false;
                    boolean fullVideoFolder = false;
                    boolean fullPictureFolder = false;
                    boolean fullTemplateFolder = false;

                    // These four ifs are independent, and fileCount is incremented for every
                    // entry, including the four recognised ones.
                    for (String singleFolder : folder) {
                        if (singleFolder.equals("录音")) {
                            //录音
                            String recordPath = cityPath + "/" + "录音";
                            RecordFolderValidation folderValidation = new RecordFolderValidation();
                            // The result is kept only in this city's local flag; the new validator
                            // instance is discarded afterwards.
                            fullRecordFolder = folderValidation.fullValidation(recordPath, printArea, currentPathLabel);
                            hasRecord = true;
                        }
                        if (singleFolder.equals("视频")) {
                            //视频
                            String videoPath = cityPath + "/" + "视频";
                            VideoFolderValidation folderValidation = new VideoFolderValidation();
                            fullVideoFolder = folderValidation.fullValidation(videoPath, printArea, currentPathLabel);
                            hasVideo = true;
                        }
                        if (singleFolder.equals("照片")) {
                            //照片
                            String picturePath = cityPath + "/" + "照片";
                            PictureFolderValidation folderValidation = new PictureFolderValidation();
                            fullPictureFolder = folderValidation.fullValidation(picturePath, printArea, currentPathLabel);
                            hasPicture = true;
                        }
                        if (singleFolder.equals("模板表")) {
                            //模板表
                            String templatePath = cityPath + "/" + "模板表";
                            TemplateFolderValidation folderValidation = new TemplateFolderValidation();
                            fullTemplateFolder = folderValidation.fullValidation(templatePath, printArea, currentPathLabel);
                            hasTemplate = true;
                        }
                        fileCount++;
                    }
                    // Each absent folder leaves its full flag false, so the city is also marked
                    // incomplete below.
                    if (!hasRecord) {
                        lackFolder(printArea, cityPath, "1041", "录音");
                    }
                    if (!hasVideo) {
                        lackFolder(printArea, cityPath, "1042", "视频");
                    }
                    if (!hasPicture) {
                        lackFolder(printArea, cityPath, "1043", "照片");
                    }
                    if (!hasTemplate) {
                        lackFolder(printArea, cityPath, "1044", "模板表");
                    }
                    // A city passes only if all four sub-validations returned true. A single
                    // failure sets lackCityFolder, which makes the whole run fail.
                    if (fullPictureFolder && fullRecordFolder && fullVideoFolder && fullTemplateFolder) {
                        printArea.append("<" + cityPath + ">" + "文件目录结构完整，正在进行下一步校验：\n");
                        printArea.selectAll();
                        fullFolder = true;
                    } else {
                        printArea.append("****** <" + cityPath + ">" + "文件目录结构不完整，请修复以上问题后再次运行校验！\n\n");
                        printArea.selectAll();
                        lackCityFolder = true;
                    }
                } else {
                    errorName(printArea, cityPath);
                }
            }
        }
        // 任一县市不完整，整体即不完整
        return fullFolder && !lackCityFolder;
    }
    /**
     * 市县级目录校验
     * @param cityPath
     * @param printArea
     * @param currentPathLabel
     * @return
     */
    public boolean cityLevelValidation(String cityPath, JTextArea printArea, JLabel currentPathLabel) {
        // Checks one city folder the same way as the inner block of fullValidation. Example: a
        // folder containing only 录音, 视频 and 照片 reports code 1044 and returns false. Unlike
        // fullValidation, it does not check the folder name and appends no completion message.
        boolean fullCityFolder = false;
        File cityFile = new File(cityPath);
        String[] folder = cityFile.list();
        boolean hasRecord = false;
        boolean hasVideo = false;
        boolean hasPicture = false;
        boolean hasTemplate = false;
        boolean fullRecordFolder = false;
        boolean fullVideoFolder = false;
        boolean fullPictureFolder = false;
        boolean fullTemplateFolder = false;

        for (String singleFolder : folder) {
            if (singleFolder.equals("录音")) {//录音
                String recordPath = cityPath + "/" + "录音";
                RecordFolderValidation folderValidation = new RecordFolderValidation();
                fullRecordFolder = folderValidation.fullValidation(recordPath, printArea, currentPathLabel);
                hasRecord = true;
            } else if (singleFolder.equals("视频")) {//视频
                String videoPath = cityPath + "/" + "视频";
                VideoFolderValidation folderValidation = new VideoFolderValidation();
                fullVideoFolder = folderValidation.fullValidation(videoPath, printArea, currentPathLabel);
                hasVideo = true;
            } else if (singleFolder.equals("照片")) {//照片
                String picturePath = cityPath + "/" + "照片";
                PictureFolderValidation folderValidation = new PictureFolderValidation();
                fullPictureFolder = folderValidation.fullValidation(picturePath, printArea, currentPathLabel);
                hasPicture = true;
            } else if (singleFolder.equals("模板表")) {//模板表
                String templatePath = cityPath + "/" + "模板表";
                TemplateFolderValidation folderValidation = new TemplateFolderValidation();
                fullTemplateFolder = folderValidation.fullValidation(templatePath, printArea, currentPathLabel);
                hasTemplate = true;
            } else {
                // Here only unrecognised entries are counted, unlike the loop in fullValidation.
                fileCount++;
            }
        }
        if (!hasRecord) {
            lackFolder(printArea, cityPath, "1041", "录音");
        }
        if (!hasVideo) {
            lackFolder(printArea, cityPath, "1042", "视频");
        }
        if (!hasPicture) {
            lackFolder(printArea, cityPath, "1043", "照片");
        }
        if (!hasTemplate) {
            lackFolder(printArea, cityPath, "1044", "模板表");
        }
        // All four subfolders must exist and pass their own validation.
        if (fullPictureFolder && fullRecordFolder && fullVideoFolder && fullTemplateFolder) {
            fullCityFolder = true;
        } else {
            fullCityFolder = false;
        }

        return fullCityFolder;
    }

}
