/*
 * Checks a survey folder for the four subfolders 录音, 视频, 照片 and 模板表, with the same flow as
 * MinorityValidation but using the plain Record, Video, Picture and Template validators. Each
 * subfolder found is validated with the shared text area and path label; each one absent is
 * reported through lackFolder with codes 1041 to 1044, the same codes MinorityValidation uses, so
 * a code alone does not show which checker reported it. Missing-folder reports follow all
 * subfolder validation.
 */
package edu.valtarix.fang.data.validation;

import edu.valtarix.fang.data.read.file.ReadExcel;
import edu.valtarix.fang.file.validation.PictureValidation;
import edu.valtarix.fang.file.validation.RecordValidation;
import edu.valtarix.fang.file.validation.TemplateValidation;
import edu.valtarix.fang.file.validation.VideoValidation;
import edu.valtarix.fang.media.ImageProbe;
import edu.valtarix.fang.media.MediaProbe;

import java.io.File;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JTextArea;

public class YubaoValidation extends BaseValidation{

	/**
	 * Sets up the fields inherited from BaseValidation, with fileCount reset to zero for each new
	 * instance.
	 */
	public YubaoValidation() throws IOException {
		// 初始化函数
		readExcel = new ReadExcel();
		probe = new MediaProbe();
		imgProbe = new ImageProbe();
		fileCount = 0;
	}
	
	@Override
	public void validation(String path, JTextArea printArea, JLabel currentPathLabel) throws IOException {
		File file = new File(path);
		// Null when path is not a readable directory, in which case the loop below throws
		// NullPointerException.
		String[] folder = file.list();
		
		boolean hasRecord = false;
		boolean hasVideo = false;
		boolean hasPicture = false;
		boolean hasTemplate = false;
		
		for(String singleFolder : folder){

			// 对录音文件夹进行处理
			if(singleFolder.equals("录音")){
				String recordPath = path + "/" + "录音";
				// Each validator is created afresh and writes into the same printArea and
				// currentPathLabel as this method.
				RecordValidation recordValidation  = new RecordValidation();
				recordValidation.validation(recordPath, printArea, currentPathLabel);
				hasRecord = true;
			}
			
			// 对视频文件夹进行处理
			if(singleFolder.equals("视频")){
				String videoPath = path + "/" + "视频";
				
				VideoValidation videoValidation = new VideoValidation();
				videoValidation.validation(videoPath,printArea, currentPathLabel);
				hasVideo = true;
			}
			
			// 对照片文件夹进行处理
			if(singleFolder.equals("照片")){
				String picturePath = path + "/" + "照片";
				
				PictureValidation pictureValidation = new PictureValidation();
				pictureValidation.validation(picturePath,printArea, currentPathLabel);
				hasPicture = true;
			}
			
			// 对模板表格文件夹进行处理
			if(singleFolder.equals("模板表")){
				String templatePath = path + "/" + "模板表";
				
				TemplateValidation templateValidation = new TemplateValidation();
				templateValidation.validation(templatePath,printArea, currentPathLabel);
				hasTemplate = true;
			}
		}
		
		// Flags are set only inside the matching branch above, so these reports cover exactly the
		// names absent from the listing.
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
