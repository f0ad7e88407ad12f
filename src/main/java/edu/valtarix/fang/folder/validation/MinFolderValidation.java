/*
 * Checks one city folder using the Min* family of validators. The folder must contain 录音, 视频, 照片
 * and 模板表, and each one is delegated to a newly created Min* validator. Missing folders are
 * reported with codes 1041 to 1044, and the result is true only if all four validations pass.
 */
package edu.valtarix.fang.folder.validation;

import edu.valtarix.fang.data.read.file.ReadExcel;

import java.io.File;

import javax.swing.JLabel;
import javax.swing.JTextArea;

public class MinFolderValidation extends BaseFolderValidation {
	/**
	 * Resets the shared static fileCount and creates the reader, so each check starts with a fresh
	 * count.
	 */
	public MinFolderValidation(){
		fileCount = 0;
		readExcel = new ReadExcel();
	}
	/**
	 * 全目录校验
	 * @param path
	 * @param printArea
	 * @param currentPathLabel
	 * @return
	 */
	public boolean fullValidation(String path, JTextArea printArea, JLabel currentPathLabel){
		boolean fullCityFolder = false;
		File cityFile = new File(path);
		String[] folder = cityFile.list();
		boolean hasRecord = false;
		boolean hasVideo = false;
		boolean hasPicture = false;
		boolean hasTemplate = false;
		boolean fullRecordFolder = false;
		boolean fullVideoFolder = false;
		boolean fullPictureFolder = false;
		boolean fullTemplateFolder = false;
		
		// Dispatch uses an else-if chain, so each entry matches at most one branch; unmatched
		// entries only add to fileCount.
		for(String singleFolder:folder){
			if(singleFolder.equals("录音")){//录音
				String recordPath = path + "/" + "录音";
				MinRecordFolderValidation folderValidation = new MinRecordFolderValidation();
				fullRecordFolder = folderValidation.fullValidation(recordPath, printArea, currentPathLabel);
				hasRecord = true;
			}else if(singleFolder.equals("视频")){//视频
				String videoPath = path + "/" + "视频";
				MinVideoFolderValidation folderValidation = new MinVideoFolderValidation();
				fullVideoFolder = folderValidation.fullValidation(videoPath, printArea, currentPathLabel);
				hasVideo = true;
			}else if(singleFolder.equals("照片")){//照片
				String picturePath = path + "/" + "照片";
				MinPictureFolderValidation folderValidation = new MinPictureFolderValidation();
				fullPictureFolder = folderValidation.fullValidation(picturePath, printArea, currentPathLabel);
				hasPicture = true;
			}else if(singleFolder.equals("模板表")){
				String templatePath = path + "/" + "模板表";
				MinTemplateFolderValidation folderValidation = new MinTemplateFolderValidation();
				fullTemplateFolder = folderValidation.fullValidation(templatePath, printArea, currentPathLabel);
				hasTemplate = true;
			}else{
				fileCount++;
			}
		} 
		// A missing folder also leaves its full flag false, which forces the result below to
		// false.
		if(!hasRecord){
			lackFolder(printArea, path, "1041","录音");
		}
		if(!hasVideo){
			lackFolder(printArea, path, "1042","视频");
		}
		if(!hasPicture){
			lackFolder(printArea, path, "1043","照片");
		}
		if(!hasTemplate){
			lackFolder(printArea, path, "1044","模板表");
		}
		// Example: if 视频 exists but its validator returns false, the method returns false even
		// though no folder is missing.
		if(fullPictureFolder && fullRecordFolder && fullVideoFolder && fullTemplateFolder){
			fullCityFolder = true;
		}else{
			fullCityFolder = false;
		}
		return fullCityFolder;
	}
}
