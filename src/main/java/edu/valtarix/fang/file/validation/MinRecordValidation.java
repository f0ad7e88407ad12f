/*
 * Checks a recording delivery folder. validation looks for three speaker folders under path, sends
 * each one found to a checker, and reports a missing one through lackFolder with its code.
 * validationDipu requires three named files in the DIPU folder. The discourse, phonological and
 * verbal-culture checks compare each file's base name with a norm spreadsheet's keys, check the
 * four-digit prefix, sum .wav durations from the inherited probe, and report folders with no
 * audio. Discourse files, verbal-culture files and the three DIPU files also need a video
 * counterpart, found by swapping "录音" for "视频" in the path.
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
 * 录音文件夹检验方法类
 */
public class MinRecordValidation extends BaseFileValidation {
	/**
	 * Requires four digits followed by a non-digit at the start: "0001a.wav" matches, while
	 * "00012.wav" and "001a.wav" do not.
	 */
	private String regEx = "^\\d{4}\\D";
	
	
	/**
	 * Assigns the inherited probe that every duration lookup below uses.
	 */
	public MinRecordValidation()throws IOException {
		probe = new MediaProbe();
	}

	/**
	 * 录音文件夹检验方法
	 * @param: printArea 输出区域
	 * @param: path 检查的string路径
	 * @param: currentPathLabel 显示当前检查路径的标签 
	 * @return: void
	 */
	@Override
	public void validation(String path,
			JTextArea printArea,JLabel currentPathLabel) throws IOException {
		File file = new File(path);
		String[] fileNameList = file.list();
		boolean dipuSounder=false,cultureSounder=false,minyuSounder=false;;
		for (String filename : fileNameList) {
			if (filename.equals(Constant.DIPU_SOUNDER)) {
				dipuSounder = true;
			} else if (filename.equals(Constant.CULTURE_SOUNDER)) {
				cultureSounder = true;
			} else if (filename.equals(Constant.MINYU_SOUNDER)) {
				minyuSounder = true;
			}
		}
		
		if (dipuSounder) {
			String dipuSounderPath = path + "/"+Constant.DIPU_SOUNDER;
			validationDipu(printArea, dipuSounderPath,currentPathLabel);
		} else {
			lackFolder(printArea, path, "1101", Constant.DIPU_SOUNDER);
		}

		if (minyuSounder) {
			String minyuSounderPath = path + "/"+Constant.MINYU_SOUNDER;
			File minyuSounderFile = new File(minyuSounderPath);
			String[] msfiles = minyuSounderFile.list();
			// The vocabulary and grammar folders are only checked for presence.
			// validationDiscourse receives the speaker path, not its own folder, and appends "话语"
			// itself.
			boolean vocabulary=false,discourse=false,
			phonological=false,grammary=false;
			for (String msfile : msfiles) {
				if (msfile.equals("词汇")) {
					vocabulary = true;
				} else if (msfile.equals("话语")) {
					discourse = true;
				} else if (msfile.equals(Constant.PHONOLOGICAL)) {
					phonological = true;
				} else if (msfile.equals(Constant.GRAMMAR)) {
					grammary = true;
				}
			}
			
			if (!vocabulary) {
				lackFolder(printArea, minyuSounderPath, "1058", "词汇");
			}
			
			if (!grammary) {
				lackFolder(printArea, minyuSounderPath, "1059", Constant.GRAMMAR);
			}
			
			if (!discourse) {
				lackFolder(printArea, minyuSounderPath, "1104", "话语");
			} else {
				validationDiscourse(printArea, minyuSounderPath,currentPathLabel);
			}

			if (!phonological) {
				lackFolder(printArea, minyuSounderPath, "1103", Constant.PHONOLOGICAL);
			} else {
				String phonologicalPath = minyuSounderPath + "/"+Constant.PHONOLOGICAL;
				validationPhonological(printArea, phonologicalPath,currentPathLabel);
			}
		} else {
			lackFolder(printArea, path, "1102", Constant.MINYU_SOUNDER);
		}

		if (cultureSounder) {
			String cultureSounderPath = path + "/"+Constant.CULTURE_SOUNDER;
			// temp runs from the last "录音" to the end. For a path ending in "/录音", the spreadsheet
			// becomes normalTemplateRootPath + "录音/" + culture folder + "/" + VERBAL_CULTURE +
			// ".xls".
			String temp = cultureSounderPath.substring(cultureSounderPath.lastIndexOf("录音"));
			String normExcelPath = normalTemplateRootPath+temp+"/"+Constant.VERBAL_CULTURE+".xls";
			File cultureSounderFile = new File(cultureSounderPath);
			String[] csFiles = cultureSounderFile.list();
			boolean verbal = false;
			for (String csFile : csFiles) {
				if (csFile.equals(Constant.VERBAL_CULTURE)){
					verbal = true;
				}
			}
			if(!verbal){
				lackFolder(printArea, cultureSounderPath, "1062", Constant.VERBAL_CULTURE);
				// Without the verbal folder, nothing else in the culture branch remains to check,
				// so the method ends here.
				return;
			}
			Map<String, String> cultureMap = NormUtils.getNormMap(normExcelPath);
			String verbalCultruePath = cultureSounderPath + "/"+Constant.VERBAL_CULTURE;
			File vcFile = new File(verbalCultruePath);
			String[] wavFiles = vcFile.list();
			double totalTime = 0.0;
			Pattern pattern = Pattern.compile(regEx);
			for (String thisWavFile : wavFiles) {
				fileCount++;
				String audioPath = verbalCultruePath +"/"+ thisWavFile;
				currentPathLabel.setText(audioPath);
				// The key is the name minus its last extension, so "0001x.wav" is looked up as
				// "0001x". The name check, duration sum and video lookup still run for a file
				// outside the collection.
				String key = "";
				if(thisWavFile.lastIndexOf(".") > -1){
					key = thisWavFile.substring(0, thisWavFile.lastIndexOf("."));
				}
				
				if(!cultureMap.containsKey(key)){
					outsideCollection(printArea, audioPath);
				}
				
				Matcher m = pattern.matcher(thisWavFile);
				if (!m.find()) {
					fileNameError(printArea, audioPath);
				}
				
				if(isAudio(thisWavFile)){
					//统计音频时长
					MediaProperties audioProb = probe.parse(audioPath);
					totalTime += audioProb.getDuration();
				} else{
					warningAudio(printArea, audioPath);
				}
				
				//检查视频是否存在
				String videoPath = audioPath.replace("录音", "视频");
				if(!checkVideoExist(videoPath)){
					lackBigVideo(printArea,verbalCultruePath.replace("录音", "视频"),thisWavFile.replace(".wav", ""));
				}
				
			}
			
			// Durations are summed in getDuration's units. No .wav, or an all-zero total, gives
			// lackAudios; a positive total under 20 gives totalLessThan20. Because of the else-if,
			// the two reports never both appear.
			if (totalTime <= 0.0) {
				lackAudios(printArea, verbalCultruePath);
			} else if (totalTime < 20) {
				totalLessThan20(printArea, verbalCultruePath,"录音");
			}
		} else {
			lackFolder(printArea, path, "1053", Constant.CULTURE_SOUNDER);
		}

	}

	/**
	 * DIPU录音文件夹检验方法
	 * @param: printArea 输出区域
	 * @param: path 检查的string路径
	 * @param: currentPathLabel 显示当前检查路径的标签 
	 * @return: void
	 */
	public void validationDipu(JTextArea printArea, String path,
			JLabel currentPathLabel) throws IOException {
		//检查必须有的DIPU文件夹
		String dpPath = path + "/"+Constant.DIPU;
		File dipuFile = new File(dpPath);
		// If the DIPU folder is absent, only lackFolder is reported for this speaker folder.
		if (dipuFile.exists()) {
			String[] wavFileList = dipuFile.list();
			double totalDuration = 0.0;
			boolean jsht=false,csyxr=false,dxscg=false;
			for (String wavFile : wavFileList) {
				fileCount++;
				String thisWavFile = dpPath + "/"+ wavFile;
				String thisVideoPath = thisWavFile.replace("录音", "视频");
				currentPathLabel.setText(thisWavFile);
				// 文件命名规则检测
				Pattern pattern = Pattern.compile(regEx);
				Matcher m = pattern.matcher(wavFile);
				if (!m.find()) {
					fileNameError(printArea, thisWavFile);
				}
				
				//文件时长统计 和 必须文件的全检查
				if(wavFile.equals(Constant.DIPU_MIN_0001)){
					jsht = true;
					if (isAudio(wavFile)) {
						MediaProperties audioProb = probe.parse(thisWavFile);
						totalDuration += audioProb.getDuration();
						
						//检查时长必须超过3秒钟
						if(totalDuration < 3){
							singleLessThan3(printArea, thisWavFile,"录音");
						}
					} else {
						warningAudio(printArea, thisWavFile);
					}
					
					//检查视频是否存在
					if(!checkVideoExist(thisVideoPath)){
						lackBigVideo(printArea, dpPath.replace("录音", "视频"),
								Constant.DIPU_MIN_0001.replace(".wav", ""));
					}
				}else if(wavFile.equals(Constant.DIPU_0002)){
					csyxr = true;
					//检查视频是否存在
					if(!checkVideoExist(thisVideoPath)){
						lackBigVideo(printArea, dpPath.replace("录音", "视频"),
								Constant.DIPU_0002.replace(".wav", ""));
					}
				}else if(wavFile.equals(Constant.DIPU_0003)){
					dxscg = true;
					//检查视频是否存在
					if(!checkVideoExist(thisVideoPath)){
						lackBigVideo(printArea, dpPath.replace("录音", "视频"),
								Constant.DIPU_0003.replace(".wav", ""));
					}
				}
			}
			
			// Each missing required file is reported on its own; when all three are missing,
			// lackAudios is reported as well.
			if (!jsht) {
				lackNNZN(printArea, dpPath, Constant.DIPU_MIN_0001);
			}  
			
			if (!csyxr) {
				lackNNZN(printArea, dpPath, Constant.DIPU_0002);
			}
			
			if (!dxscg) {
				lackNNZN(printArea, dpPath, Constant.DIPU_0003);
			}
			
			if(!jsht && !csyxr && !dxscg){
				lackAudios(printArea, dpPath);
			}

		} else {
			lackFolder(printArea, path, "1063", Constant.DIPU);
		}
	}

	/**
	 * 话语录音文件夹检验方法
	 * @param: printArea 输出区域
	 * @param: path 检查的string路径
	 * @param: currentPathLabel 显示当前检查路径的标签 
	 * @return: void
	 */
	public void validationDiscourse(JTextArea printArea, String path,
			JLabel currentPathLabel) throws IOException {
		String discoursePath = path + "/"+"话语";
		String temp = discoursePath.substring(discoursePath.lastIndexOf("录音"));
		// For a speaker path ending in "/录音/S", the spreadsheet is normalTemplateRootPath +
		// "录音/S/话语.xls".
		String normExcelPath = normalTemplateRootPath+temp+".xls";
		Map<String, String> talkMap = NormUtils.getNormMap(normExcelPath);
		File discFile = new File(discoursePath);
		String[] wavFiles = discFile.list();
		double totalTime = 0.0;
		Pattern pattern = Pattern.compile(regEx);
		for (String thisWavFile : wavFiles) {
			fileCount++;
			String audioPath = discoursePath +"/"+ thisWavFile;
			currentPathLabel.setText(audioPath);
			
			String key = "";
			if(thisWavFile.lastIndexOf(".") > -1){
				key = thisWavFile.substring(0, thisWavFile.lastIndexOf("."));
			}
			
			if(!talkMap.containsKey(key)){
				outsideCollection(printArea, audioPath);
			}
			
			Matcher m = pattern.matcher(thisWavFile);
			if (!m.find()) {
				fileNameError(printArea, audioPath);
			}
			
			if (isAudio(thisWavFile)) {
				MediaProperties audioProb = probe.parse(audioPath);
				totalTime += audioProb.getDuration();
			} else {
				warningAudio(printArea, audioPath);
			}
			
			//检查视频是否存在
			String videoPath = audioPath.replace("录音", "视频");
			if(!checkVideoExist(videoPath)){
				lackBigVideo(printArea,discoursePath.replace("录音", "视频"),
						thisWavFile.replace(".wav", ""));
			}
		}
		if (totalTime <= 0.0) {
			lackAudios(printArea, discoursePath);
		} else if (totalTime < 20) {
			totalLessThan20(printArea, discoursePath, "录音");
		}
		
	}


	/**
	 * 音系录音文件夹检验方法
	 * @param: printArea 输出区域
	 * @param: path 检查的string路径
	 * @param: currentPathLabel 显示当前检查路径的标签 
	 * @return: void
	 */
	public void validationPhonological(JTextArea printArea,
			String path,JLabel currentPathLabel) throws IOException {
		// Unlike the discourse check, path here is already the phonological folder, so the
		// spreadsheet path is its own path from the last "录音" plus ".xls".
		String temp = path.substring(path.lastIndexOf("录音"));
		String normExcelPath = normalTemplateRootPath+temp+".xls";
		Map<String, String> phonologicalMap = NormUtils.getNormMap(normExcelPath);
		
		File phonologicalFile = new File(path);
		String[] audioFiles = phonologicalFile.list();
		double totalTime = 0.0;
		Pattern pattern = Pattern.compile(regEx);
		for (String fileName : audioFiles) {
			fileCount++;
			String audioPath = path +"/"+ fileName;
			currentPathLabel.setText(audioPath);
			
			String key = "";
			if(fileName.lastIndexOf(".") > -1){
				key = fileName.substring(0, fileName.lastIndexOf("."));
			}
			
			if(!phonologicalMap.containsKey(key)){
				outsideCollection(printArea, audioPath);
			}
			
			Matcher m = pattern.matcher(fileName);
			if (!m.find()) {
				fileNameError(printArea, audioPath);
			}
			// 统计音频时长
			if (isAudio(fileName)) {
				MediaProperties audioProb = probe.parse(audioPath);
				totalTime += audioProb.getDuration();
			} else {
				warningAudio(printArea, audioPath);
			}
			
		}
		// This check has no video lookup and no minimum of 20; only a zero or absent total is
		// reported.
		if (totalTime <= 0.0) {
			lackAudios(printArea, path);
		}

	}

	/**
	 * Only a case-insensitive ".wav" ending counts as audio. Other files get warningAudio and add
	 * no duration.
	 */
	public boolean isAudio(String fileName) {
		if (fileName.toLowerCase().endsWith(".wav")){
			return true;
		}else {
			return false;
		}
	}

}
