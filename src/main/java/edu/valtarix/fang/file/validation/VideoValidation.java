/*
 * Checks a video submission folder tree and reports each problem into a text area. validation
 * lists the root, passes the names to baseVaildation, then reads inherited flags to decide, for
 * each expected subfolder, whether to descend into it or report it missing through lackFolder with
 * a code. Inside each content folder every entry is counted, shown in the label, matched against a
 * name pattern, optionally looked up in a norm table loaded from an .xls template, and, if it is a
 * video, probed for its duration. The durations are summed and compared to thresholds.
 * validationDipu and validationDiscAbout hold the per-folder loops that several branches reuse.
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
 * The flags, fileCount, probe, normalTemplateRootPath and every reporting helper used here are
 * inherited, not declared in this class.
 */
public class VideoValidation extends BaseFileValidation {

	/**
	 * Matches a name that begins with exactly four digits followed by one non-digit: 0001abc.mp4
	 * passes, while 001a.mp4 fails at the fourth character and 00012.mp4 fails because the fifth
	 * character is a digit.
	 */
	private String regEx = "^\\d{4}\\D";
	
	public VideoValidation() throws IOException {
		
		// The probe is shared by every duration lookup below, so it must be set before validation
		// runs; an IOException from its construction propagates to the caller.
		probe = new MediaProbe();
	}

	@Override
	public void validation(String path, JTextArea printArea, JLabel currentPathLabel) throws IOException {

		File videoFile = new File(path);
		String[] fileNameList = videoFile.list();
		// The presence flags tested below are read only after the root listing has been passed
		// here, so this call must come first.
		baseVaildation(fileNameList);
		// 验证地普
		if (dipu1) {
			String dp1Path = path + "/" + "地普1";
			validationDipu(printArea, dp1Path,currentPathLabel);
		} else {
			// A missing expected folder is reported with its own code and name, and validation
			// goes on with the next folder instead of stopping.
			lackFolder(printArea, path, "1045", "地普1");
		}
		if (dipu2) {
			String dp2Path = path + "/" + "地普2";
			validationDipu(printArea, dp2Path,currentPathLabel);
		} else {
			lackFolder(printArea, path, "1046", "地普2");
		}
		if (dipu3) {
			String dp3Path = path + "/" + "地普3";
			validationDipu(printArea, dp3Path,currentPathLabel);
		} else {
			lackFolder(printArea, path, "1047", "地普3");
		}
		
		// 语言文化镜像
		if (cultureSounder) {

			String cultureSounderPath = path + "/" + Constant.CULTURE_SOUNDER;
			File cultureSounderFile = new File(cultureSounderPath);

			// 语言文化镜像目录下的文件列表
			String[] csFiles = cultureSounderFile.list();

			boolean verbal = false;
			
			// 是否有语言文化目录
			for (String csFile : csFiles) {

				// There is no break, so the whole listing is scanned; the flag only records
				// whether the name appears at all.
				if (csFile.equals(Constant.VERBAL_CULTURE)) {

					verbal = true;
				}
			}

			// 处理语言文化
			if (verbal) {

				// Sum of probed durations for this one folder; it starts at zero for each folder
				// checked.
				double totalTime = 0;

				// 语言文化目录
				String verbalCultruePath = cultureSounderPath + "/" + Constant.VERBAL_CULTURE;

				// 替换“视频”为“录音”，获取规范表的路径
				String temp = verbalCultruePath.substring(verbalCultruePath.lastIndexOf("视频")).replace("视频", "录音");
				// The path must contain 视频, or lastIndexOf gives -1 and substring throws; the part
				// from its last occurrence is rewritten, so root/视频/X/Y becomes
				// normalTemplateRootPath + 录音/X/Y.xls.
				String normExcelPath = normalTemplateRootPath + temp + ".xls";
				// Only the key set of this map is used below, as the list of allowed file names.
				Map<String, String> cultureMap = NormUtils.getNormMap(normExcelPath);

				// 所有视频文件的List
				File vcFile = new File(verbalCultruePath);
				String[] videoFiles = vcFile.list();

				Pattern pattern = Pattern.compile(regEx);
				for (String fileName : videoFiles) {

					// Every listed entry is counted and shown, including entries that later turn
					// out not to be videos.
					fileCount ++;
					String videoPath = verbalCultruePath + "/" + fileName;
					currentPathLabel.setText(videoPath);
					String key = "";
					if (fileName.lastIndexOf(".") > -1) {
						// The key is the name without its last extension, so 0001abc.mp4 gives
						// 0001abc; a name without a dot keeps the empty key and is still looked
						// up.
						key = fileName.substring(0, fileName.lastIndexOf("."));
					}
					// 判断是否存在于规范字典中
					if(!cultureMap.containsKey(key)){
						
						outsideCollection(printArea, videoPath);
					}
					
					// The three checks are independent, so one file can be reported as outside the
					// collection, misnamed and not a video all at once.
					Matcher m = pattern.matcher(fileName);
					if (!m.find()) {

						fileNameError(printArea, videoPath);
					}

					// Only files accepted by isVideo are probed; any other file adds nothing to
					// the total.
					if (isVideo(fileName)) {

						MediaProperties videoProb = probe.parse(videoPath);
						totalTime += videoProb.getDuration();

					} else {

						warningVideo(printArea, videoPath);
					}

				}

				// A zero total also results when the folder holds only non-video files, and that
				// case is reported as lacking videos.
				if (totalTime <= 0) {

					lackVideos(printArea, verbalCultruePath);
					
				} else {
					
					// A total above 0 but under 20, for example 5 + 6 + 7 = 18, is reported as too
					// short; 20 or more passes.
					if (totalTime < 20) {
						
						totalLessThan20(printArea, verbalCultruePath,"视频");
					}
				}
			} else {

				lackFolder(printArea, cultureSounderPath, "1062", Constant.VERBAL_CULTURE);
			}

		} else {

			lackFolder(printArea, path, "1053", Constant.CULTURE_SOUNDER);
		}
		
		// 方言多人
		if (more){
			
			String moreFileStr = path + "/" + "方言多人";
			
			File moreFile = new File(moreFileStr);
			String[] fileList = moreFile.list();
			
			boolean existDisc = false;
			
			for ( String thisFile : fileList){
				
				if (thisFile.equals(Constant.DISC_DIALOG)){
					
					existDisc = true;
					// Unlike the other scans this one stops at the first match, which gives the
					// same flag value.
					break;
				}
			}
			
			if (existDisc){
				
				String dialogPath = moreFileStr + "/" + Constant.DISC_DIALOG;
				
				// Same template path rule as for the culture folder: the text from the last 视频
				// onward becomes 录音 and .xls is appended.
				String temp = dialogPath.substring(dialogPath.lastIndexOf("视频")).replace("视频", "录音");
				String normExcelPath = normalTemplateRootPath + temp + ".xls";
				Map<String, String> dialogMap = NormUtils.getNormMap(normExcelPath);
				
				File dialogFile = new File(dialogPath);
				String[] videoFiles = dialogFile.list();
				double totalTime = 0;
				
				Pattern pattern = Pattern.compile(regEx);
				for (String fileName : videoFiles){
					
					fileCount ++;
					String videoPath = dialogPath + "/" + fileName;
					currentPathLabel.setText(videoPath);
					
					// 关键词判断
					String key = "";
					if (fileName.lastIndexOf(".") > -1) {
						key = fileName.substring(0, fileName.lastIndexOf("."));
					}
					if(!dialogMap.containsKey(key)){
						
						outsideCollection(printArea, videoPath);
					}
					
					Matcher m = pattern.matcher(fileName);
					if (!m.find()) {

						fileNameError(printArea, videoPath);
					}

					if (isVideo(fileName)) {

						MediaProperties videoProb = probe.parse(videoPath);
						totalTime += videoProb.getDuration();

					} else {

						warningVideo(printArea, videoPath);
					}
				}
				if (totalTime <= 0) {
					
					lackVideos(printArea, dialogPath);
					
				} else {
					
					if (totalTime < 20) {
						
						totalLessThan20(printArea, dialogPath,"视频");
					}
				}
			}else{
				
				lackFolder(printArea, moreFileStr, "1061", Constant.DISC_DIALOG);
			}
				
		}else {
			
			lackFolder(printArea, path, "1052", "方言多人");
		}
		
		// 方言青女
		if (youngWomen){
			
			// Only the DISC_ABOUT subfolder is required here; its absence is reported with the
			// same code the other speaker folders use.
			String youngWomenPath = path + "/" + "方言青女"; 

			File youngWoemnFile = new File(youngWomenPath);
			String[] ywmfiles = youngWoemnFile.list();
			
			boolean discAbout = false;
			for (String ywmfile : ywmfiles){
				
				if (ywmfile.equals(Constant.DISC_ABOUT)){
					
					discAbout = true;
				}
			}
			
			if (discAbout){
				
				validationDiscAbout(printArea, youngWomenPath, currentPathLabel);
			}else{

				lackFolder(printArea, youngWomenPath, "1060", Constant.DISC_ABOUT);
			}
			
		}else{
			
			lackFolder(printArea, path, "1051", "方言青女");
		}
		
		// 方言老女
		if (oldWomen){
			
			String oldWomenPath = path + "/" + "方言老女"; 

			File oldWoemnFile = new File(oldWomenPath);
			String[] owmfiles = oldWoemnFile.list();
			
			boolean discAbout = false;
			for (String owmfile : owmfiles){
				
				if (owmfile.equals(Constant.DISC_ABOUT)){
					
					discAbout = true;
				}
			}
			
			if (discAbout){
				
				validationDiscAbout(printArea, oldWomenPath, currentPathLabel);
				
			}else{

				lackFolder(printArea, oldWomenPath, "1060", Constant.DISC_ABOUT);
			}
			
		}else {
			
			lackFolder(printArea, path, "1049", "方言老女");
		}
		
		// 方言青男
		if (youngMan){
			
			String youngManPath = path + "/" + "方言青男"; 

			File youngManFile = new File(youngManPath);
			String[] ymfiles = youngManFile.list();
			
			boolean word = false;
			boolean discAbout = false;
			for (String ymfile : ymfiles){
				
				if (ymfile.equals(Constant.DISC_ABOUT)){
					
					discAbout = true;
					
				}else if (ymfile.equals("单字")) {
					
					word = true;
				}
			}
			
			// The 单字 folder only has to exist; its contents are not examined.
			if (!word){
				
				lackFolder(printArea, youngManPath, "1057", "单字");
			}
			
			if (discAbout){
				
				validationDiscAbout(printArea, youngManPath, currentPathLabel);
				
			}else{

				lackFolder(printArea, youngManPath, "1060", Constant.DISC_ABOUT);
			}
			
		}else{
			
			lackFolder(printArea, path, "1050", "方言青男");
		}
		
		// 方言老男
		if (oldMan){
			
			String oldManPath = path + "/" + "方言老男"; 

			File oldManFile = new File(oldManPath);
			String[] omfiles = oldManFile.list();
			
			boolean word = false;
			boolean vocabulary = false;
			boolean grammary = false;
			boolean discAbout = false;
			for (String omfile : omfiles){
				
				if (omfile.equals("单字")){
					
					word = true;
					
				}else if ( omfile.equals("词汇")) {
					
					vocabulary = true;
				}else if ( omfile.equals(Constant.GRAMMAR)){
					
					grammary = true;
				}else if (omfile.equals(Constant.DISC_ABOUT)){
					
					discAbout = true;
				}
			}
			// Each required subfolder is reported on its own, so a folder missing all three gets
			// three reports, plus one more when DISC_ABOUT is absent too.
			if (!word){
				
				lackFolder(printArea, oldManPath, "1057", "单字");
			}
			
			if (!vocabulary){
				
				lackFolder(printArea, oldManPath, "1058", "词汇");
			}
			
			if (!grammary){
				
				lackFolder(printArea, oldManPath, "1059", Constant.GRAMMAR);
			}
			
			if (discAbout){
				
				validationDiscAbout(printArea, oldManPath, currentPathLabel);
				
			}else{

				lackFolder(printArea, oldManPath, "1060", Constant.DISC_ABOUT);
			}
			
		}else {
			
			lackFolder(printArea, path, "1048", "方言老男");
		}
	}
	
	/**
	 * Checks the DIPU folder under one 地普 folder. Unlike the other content folders it has no norm
	 * table lookup and no minimum total; only a zero total is reported.
	 */
	public void validationDipu(JTextArea printArea, String path, JLabel currentPathLabel) throws IOException{
		
		String dpPath = path + "/" + Constant.DIPU;
		
		Pattern pattern = Pattern.compile(regEx);
		
		File dipuFile = new File(dpPath);
		// Existence is tested before listing, so a missing DIPU folder is reported under code 1063
		// instead of being scanned.
		if (dipuFile.exists()) {

			String[] videoList = dipuFile.list();
			double totalDuration = 0;
			for (String videoName : videoList) {
				
				fileCount ++;
				String videoPath = dpPath + "/" + videoName;
				currentPathLabel.setText(videoPath);
				
				// 文件名正则表达式判断
				Matcher m = pattern.matcher(videoName);
				if (!m.find()) {

					fileNameError(printArea, videoPath);
				}

				if (isVideo(videoName)) {

					MediaProperties videoProb = probe.parse(videoPath);
					
					// A file whose name contains 0001牛郎和织女 and whose duration is under 3 is
					// reported on its own, and its duration still counts toward the folder total.
					if (videoName.contains("0001牛郎和织女") && videoProb.getDuration() < 3) {
						
						singleLessThan3(printArea, videoPath,"视频");
					} 
					
					totalDuration += videoProb.getDuration();

					
				} else {

					warningVideo(printArea, videoPath);
				}
			}

			if (totalDuration <= 0) {
				
				lackVideos(printArea, dpPath);
			}
		} else {

			lackFolder(printArea, path, "1063", Constant.DIPU);
		}
	}
	
	/**
	 * 
	 * 验证方言关于
	 * 
	 * @param printArea
	 * @param path
	 * @param currentPathLabel
	 * @throws IOException 
	 */
	public void validationDiscAbout(JTextArea printArea, String path, JLabel currentPathLabel) throws IOException{
		
		// Shared by the four speaker folders; the norm table is chosen from this folder's own
		// path, so each speaker folder is checked against its own .xls under the template root.
		String discAboutPath = path + "/" + Constant.DISC_ABOUT;
		String temp = discAboutPath.substring(discAboutPath.lastIndexOf("视频")).replace("视频", "录音");
		String normExcelPath = normalTemplateRootPath + temp + ".xls";
		Map<String, String> talkMap = NormUtils.getNormMap(normExcelPath);
		
		File discFile = new File(discAboutPath);
		String[] videoFiles = discFile.list();
		double totalTime = 0;
		
		Pattern pattern = Pattern.compile(regEx);
		for (String fileName : videoFiles){
			
			fileCount ++;
			String videoPath = discAboutPath + "/" + fileName;
			currentPathLabel.setText(videoPath);
			
			// 关键词判断
			String key = "";
			if (fileName.lastIndexOf(".") > -1) {
				key = fileName.substring(0, fileName.lastIndexOf("."));
			}
			if(!talkMap.containsKey(key)){
				
				outsideCollection(printArea, videoPath);
			}
			
			Matcher m = pattern.matcher(fileName);
			if (!m.find()) {

				fileNameError(printArea, videoPath);
			}

			if (isVideo(fileName)) {

				MediaProperties videoProb = probe.parse(videoPath);
				totalTime += videoProb.getDuration();

			} else {

				warningVideo(printArea, videoPath);
			}
		}
		
		if (totalTime <= 0) {
			
			lackVideos(printArea, discAboutPath);
			
		} else {
			
			// Same thresholds as the other timed folders: a total above 0 but under 20 is reported
			// with the 视频 label.
			if (totalTime < 20) {
				
				totalLessThan20(printArea, discAboutPath,"视频");
			}
		}
	}
}
