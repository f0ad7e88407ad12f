/*
 * Checks a survey folder that should hold four subfolders named 录音, 视频, 照片 and 模板表. Each one found
 * is handed to its own Min-prefixed validator along with the shared text area and path label, so
 * all output lands in the same place. Each one missing is reported through the inherited
 * lackFolder with its own code, 1041 to 1044. Validators run in directory-listing order, which
 * File.list does not fix, and the missing-folder reports always come after all of them, in a fixed
 * order.
 */
package edu.valtarix.fang.data.validation;

import edu.valtarix.fang.data.read.file.ReadExcel;
import edu.valtarix.fang.file.validation.MinPictureValidation;
import edu.valtarix.fang.file.validation.MinRecordValidation;
import edu.valtarix.fang.file.validation.MinTemplateValidation;
import edu.valtarix.fang.file.validation.MinVideoValidation;
import edu.valtarix.fang.media.ImageProbe;
import edu.valtarix.fang.media.MediaProbe;

import java.io.File;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JTextArea;

public class MinorityValidation extends BaseValidation {

	/**
	 * Sets up the fields inherited from BaseValidation; fileCount starts at zero for each new
	 * instance.
	 */
	public MinorityValidation() throws IOException {
		// 初始化函数
		readExcel = new ReadExcel();
		probe = new MediaProbe();
		imgProbe = new ImageProbe();
		fileCount = 0;
	}
	
	@Override
	public void validation(String path, JTextArea printArea, JLabel currentPathLabel) throws IOException {
		File file = new File(path);
		// File.list returns null when path is not a readable directory, and then the loop below
		// throws NullPointerException.
		String[] folder = file.list();
		
		boolean hasRecord = false;
		boolean hasVideo = false;
		boolean hasPicture = false;
		boolean hasTemplate = false;
		
		// Names are matched exactly, so a plain file with one of these names also counts, and each
		// subpath is built by joining with "/".
		for(String singleFolder : folder){

			// 对录音文件夹进行处理
			if(singleFolder.equals("录音")){
				String recordPath = path + "/" + "录音";
				MinRecordValidation recordValidation  = new MinRecordValidation();
				// A new validator is made for each matched folder, so none of its state carries
				// over between runs.
				recordValidation.validation(recordPath, printArea, currentPathLabel);
				hasRecord = true;
			}
			
			// 对视频文件夹进行处理
			if(singleFolder.equals("视频")){
				String videoPath = path + "/" + "视频";
				
				MinVideoValidation videoValidation = new MinVideoValidation();
				videoValidation.validation(videoPath,printArea, currentPathLabel);
				hasVideo = true;
			}
			
			// 对照片文件夹进行处理
			if(singleFolder.equals("照片")){
				String picturePath = path + "/" + "照片";
				
				MinPictureValidation pictureValidation = new MinPictureValidation();
				pictureValidation.validation(picturePath,printArea, currentPathLabel);
				hasPicture = true;
			}
			
			// 对模板表格文件夹进行处理
			if(singleFolder.equals("模板表")){
				String templatePath = path + "/" + "模板表";
				
				MinTemplateValidation templateValidation = new MinTemplateValidation();
				templateValidation.validation(templatePath,printArea, currentPathLabel);
				hasTemplate = true;
			}
		}
		
		// A flag is set only when its exact name appeared in the listing, so each absent folder
		// gets its own report and code.
		if(!hasRecord){
			lackFolder(printArea, path, "1041", "录音");
		}
		if(!hasVideo){
			lackFolder(printArea, path, "1042", "视频");
		}
		if(!hasPicture){
			lackFolder(printArea, path, "1043", "照片");
		}
		if(!hasTemplate){
			lackFolder(printArea, path, "1044", "模板表");
		}
	}

}
