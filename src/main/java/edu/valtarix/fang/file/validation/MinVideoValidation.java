/*
 * Checks a speaker video directory for three expected subfolders, whose names come from Constant.
 * Each missing folder is reported through lackFolder with a numeric code, and each present one is
 * walked file by file. Every file is counted in fileCount, shown in currentPathLabel and matched
 * against regEx. When isVideo accepts a file, the MediaProbe built in the constructor parses it
 * and its duration adds to a per-folder total. Folders backed by a spreadsheet template also
 * report file stems missing from it, and a total of zero, or under 20 in some folders, is
 * reported.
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

public class MinVideoValidation extends BaseFileValidation {
	/**正则表达式：视频命名最低要求，四位数字开头，后接非数字字符**/
	private String regEx = "^\\d{4}\\D";

	/**
	 * Every parse call in the validation methods relies on this probe, so it is created before any
	 * of them can run.
	 */
	public MinVideoValidation() throws IOException{
		probe = new MediaProbe();
	}
	@Override
	public void validation(String filePath, JTextArea printArea,
			JLabel currentPathLabel) throws IOException {
		// The flags record which of the three subfolders appear among the direct entries of
		// filePath; equals makes the match exact and case-sensitive.
		boolean dipuSounder = false;
		boolean cultureSounder = false;
		boolean minyuSounder = false;
		File videoFile = new File(filePath);
		String[] fileNameList = videoFile.list();
		for(String filename:fileNameList){
			if(filename.equals(Constant.DIPU_SOUNDER)){
				dipuSounder = true;
			} else if(filename.equals(Constant.CULTURE_SOUNDER)){
				cultureSounder = true;
			} else if (filename.equals(Constant.MINYU_SOUNDER)){
				minyuSounder = true;
			}
		}
		//比较名称
		if(dipuSounder){
			String dipuSounderPath = filePath+"/"+Constant.DIPU_SOUNDER;
			validationDipu(printArea,dipuSounderPath,currentPathLabel);
		} else {
			lackFolder(printArea,filePath,"1101",Constant.DIPU_SOUNDER);
		}
		if(cultureSounder){
			//验证下一级别文件夹
			String cultureSounderPath = filePath+"/"+Constant.CULTURE_SOUNDER;
			//获得录音模板的路径
			String temp = cultureSounderPath.substring(cultureSounderPath.lastIndexOf("视频"));
			temp = temp.replace("视频", "录音");
			String normExcelPath = normalTemplateRootPath +temp+"/"+Constant.VERBAL_CULTURE+".xls";
			File cultureSounderFile = new File(cultureSounderPath);
			String[] csFiles = cultureSounderFile.list();
			// Only the VERBAL_CULTURE entry matters inside the culture folder, and other entries
			// are ignored.
			boolean verbal=false;
			for(String csFile:csFiles){
				if(csFile.equals(Constant.VERBAL_CULTURE)){
					verbal = true;
				}
			}
			if(verbal){
				String verbalCultruePath = cultureSounderPath+"/"+Constant.VERBAL_CULTURE;
				File vcFile = new File(verbalCultruePath);
				String[] videoFiles = vcFile.list();
				double totalTime = 0;
				Pattern pattern = Pattern.compile(regEx);
				for(String fileName:videoFiles){
					fileCount++;
					String videoPath = verbalCultruePath+"/"+fileName;
					currentPathLabel.setText(videoPath);
					Map<String,String> cultureMap = NormUtils.getNormMap(normExcelPath);
					String key = ""; 
					// The key is the name before its last dot, so "0001a.b.mp4" gives "0001a.b",
					// and a name with no dot gives an empty key that is checked against the
					// template as is.
					if(fileName.lastIndexOf(".")>-1){
						key = fileName.substring(0, fileName.lastIndexOf("."));
					}
					if(!cultureMap.containsKey(key)){
						outsideCollection(printArea,videoPath);
					}
					// The template, naming and video checks are independent, so one file can
					// produce several reports.
					Matcher m=pattern.matcher(fileName);
					if(!m.find()){
						fileNameError(printArea,videoPath);
					}
					if(isVideo(fileName)){
						MediaProperties videoProb = probe.parse(videoPath);
						totalTime += videoProb.getDuration();
					} else {
						warningVideo(printArea,videoPath);
					}
				}
				// A zero total means no file was accepted by isVideo or none reported any
				// duration. Totals above zero but below 20 get the short-total report, and 20 or
				// more passes.
				if(totalTime<=0){
					lackVideos(printArea,verbalCultruePath);
				}else if(totalTime<20){
					totalLessThan20(printArea,verbalCultruePath,"视频");
				}
			} else {
				lackFolder(printArea,cultureSounderPath,"1062",Constant.VERBAL_CULTURE);
			}
		}else {
			lackFolder(printArea,filePath,"1053",Constant.CULTURE_SOUNDER);
		}
		if(minyuSounder){
			String minyuSounderPath = filePath+"/"+Constant.MINYU_SOUNDER;
			File minyuSounderFile = new File(minyuSounderPath);
			String[] msfiles = minyuSounderFile.list();
			// Vocabulary and grammar are only checked for presence, while discourse and
			// phonological folders are also walked.
			boolean vocabulary=false,discourse=false;
			boolean phonological=false,grammary=false;
			for(String msfile:msfiles){
				if(msfile.equals("词汇")){
					vocabulary=true;
				} else if (msfile.equals("话语")){
					discourse=true;
				} else if (msfile.equals(Constant.PHONOLOGICAL)){
					phonological=true;
				} else if (msfile.equals(Constant.GRAMMAR)){
					grammary=true;
				}
			}
			if(!vocabulary){
				lackFolder(printArea,minyuSounderPath,"1058","词汇");
			}
			if(!grammary){
				//没有文件夹
				lackFolder(printArea,minyuSounderPath,"1059",Constant.GRAMMAR);
			}
			if(!discourse){
				lackFolder(printArea,minyuSounderPath,"1104","话语");
			} else {
				// It receives the parent folder and appends "话语" itself, unlike
				// validationPhonological, which receives the full folder path.
				validationDiscourse(printArea,minyuSounderPath,currentPathLabel);
			}
			if(!phonological){
				lackFolder(printArea,minyuSounderPath,"1103",Constant.PHONOLOGICAL);
			} else {
				//验证文件夹
				String phonologicalPath = minyuSounderPath+"/"+Constant.PHONOLOGICAL;
				validationPhonological(printArea,phonologicalPath,currentPathLabel);
			}
		} else {
			lackFolder(printArea,filePath,"1102",Constant.MINYU_SOUNDER);
		}
	}
	/**
	 * 验证地普文件夹中的视频：命名、格式及总时长
	 */
	public void validationDipu(JTextArea printArea,String filePath,JLabel currentPathLabel) throws IOException {
		// Dipu videos sit one level deeper, in the DIPU folder inside the DIPU_SOUNDER folder
		// passed in.
		String dpPath = filePath+"/"+Constant.DIPU;
		File dipuFile = new File(dpPath);
		if(dipuFile.exists()){
			String[] videoList = dipuFile.list();
			//验证命名
			double totalDuration = 0;
			for(String videoName:videoList){
				fileCount++;
				String videoPath = dpPath+"/"+videoName;
				currentPathLabel.setText(videoPath);
				Pattern pattern = Pattern.compile(regEx);	
				Matcher m=pattern.matcher(videoName);
				if(!m.find()){
					fileNameError(printArea,videoPath);
				}
				if(isVideo(videoName)){
					MediaProperties videoProb = probe.parse(videoPath);
					// Only a file whose name contains "0001讲述话题" has a single-file minimum of 3.
					// It is reported when shorter but still adds to the total.
					if(videoName.contains("0001讲述话题")&&videoProb.getDuration()<3){
						singleLessThan3(printArea,videoPath,"视频");
					}
					totalDuration+=videoProb.getDuration();
				} else {
					warningVideo(printArea,videoPath);
				}
			}
			// Only an empty total is reported here. There is no 20 minimum as in the culture and
			// discourse folders.
			if(totalDuration<=0){
				lackVideos(printArea,dpPath);
			}
		}else {
			lackFolder(printArea,filePath,"1063",Constant.DIPU);
		}
	}
	public void validationDiscourse(JTextArea printArea,String filePath, JLabel currentPathLabel) throws IOException{
		String discoursePath = filePath+"/"+"话语";
		String temp = discoursePath.substring(discoursePath.lastIndexOf("视频"));
		temp = temp.replace("视频", "录音");
		// The template is the folder path itself plus ".xls", not a file named inside the folder
		// as in the culture case.
		String normExcelPath = normalTemplateRootPath+temp+".xls";
		File discourseFile = new File(discoursePath);
		String[] videoFiles = discourseFile.list();
		double totalTime = 0;
		Pattern pattern = Pattern.compile(regEx);
		for(String fileName:videoFiles){
			fileCount++;
			String videoPath = discoursePath+"/"+fileName;
			currentPathLabel.setText(videoPath);
			Map<String,String> talkMap = NormUtils.getNormMap(normExcelPath);
			String key = ""; 
			if(fileName.lastIndexOf(".")>-1){
				key = fileName.substring(0, fileName.lastIndexOf("."));
			}
			if(!talkMap.containsKey(key)){
				outsideCollection(printArea,videoPath);
			}
			Matcher m=pattern.matcher(fileName);
			if(!m.find()){
				fileNameError(printArea,videoPath);
			}
			if(isVideo(fileName)){
				MediaProperties videoProb = probe.parse(videoPath);
				totalTime += videoProb.getDuration();
			} else {
				warningVideo(printArea,videoPath);
			}
		}
		if(totalTime<=0){
			lackVideos(printArea,discoursePath);
		} else if(totalTime<20){
			totalLessThan20(printArea,discoursePath,"视频");
		}
	}
	public void validationPhonological(JTextArea printArea,String filePath, JLabel currentPathLabel) throws IOException {
		String temp = filePath.substring(filePath.lastIndexOf("视频"));
		temp = temp.replace("视频", "录音");
		String normExcelPath = normalTemplateRootPath+temp+".xls";
		File phonologicalFile = new File(filePath);
		String[] videoFiles = phonologicalFile.list();
		double totalTime = 0;
		Pattern pattern = Pattern.compile(regEx);
		for(String fileName:videoFiles){
			fileCount++;
			String videoPath = filePath+"/"+fileName;
			currentPathLabel.setText(videoPath);
			Map<String,String> phonologicalMap = NormUtils.getNormMap(normExcelPath);
			String key = ""; 
			if(fileName.lastIndexOf(".")>-1){
				key = fileName.substring(0, fileName.lastIndexOf("."));
			}
			if(!phonologicalMap.containsKey(key)){
				outsideCollection(printArea,videoPath);
			}
			Matcher m=pattern.matcher(fileName);
			if(!m.find()){
				fileNameError(printArea,videoPath);
			}
			if(isVideo(fileName)){
				MediaProperties videoProb = probe.parse(videoPath);
				totalTime += videoProb.getDuration();
			} else {
				warningVideo(printArea,videoPath);
			}
		}
		// As in the dipu folder, only a zero total is reported.
		if(totalTime<=0){
			lackVideos(printArea,filePath);
		}
	}
}
