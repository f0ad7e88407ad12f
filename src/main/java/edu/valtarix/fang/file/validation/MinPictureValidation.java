/*
 * Checks a picture delivery folder. validation looks under path for "发音人", the process folder and
 * "其他", and under "发音人" for three speaker folders; each missing one is reported through lackFolder
 * with its code. Each folder that is found goes to validationPicture. That method walks the
 * folder's files, counts pictures, checks names against the numbering and naming patterns, rejects
 * repeated numbers within the folder, and reports a folder with no pictures. Results are written
 * to printArea, and currentPathLabel shows the file being checked.
 */
package edu.valtarix.fang.file.validation;

import edu.valtarix.fang.common.util.Constant;
import edu.valtarix.fang.media.ImageProbe;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JLabel;
import javax.swing.JTextArea;

/**
 * 图像文件夹检验方法类
 */
public class MinPictureValidation extends BaseFileValidation {
	/**
	 * Accepts four digits, then at least one character in the CJK ideograph range, then any mix of
	 * those and underscores, then an image extension. It is compiled case-insensitively, so "0001"
	 * followed by ideographs and ".JPG" matches. A trailing underscore before the dot also
	 * matches, which validationPicture rejects separately.
	 */
	private String goodRegx = "^\\d{4}[\u4e00-\u9fa5]+[_\u4e00-\u9fa5]*\\.(jpg|jpeg|png|gif)$";
	
	
	/**
	 * Sets the inherited imgProbe and goodPattern fields, so goodPattern is ready before any
	 * validationPicture call.
	 */
	public MinPictureValidation() {
		imgProbe = new ImageProbe();
		goodPattern = Pattern.compile(goodRegx,Pattern.CASE_INSENSITIVE);
	}

	/**
	 * 图像文件夹检验方法（发音人、过程、其他）
	 * @param: printArea 输出区域
	 * @param: path 检查的string路径
	 * @param: currentPathLabel 显示当前检查路径的标签 
	 * @return: void
	 */
	@Override
	public void validation(String path,
			JTextArea printArea,JLabel currentPathLabel) throws IOException {
		File pictureFile = new File(path);
		// Requires path to be an existing directory, since File.list() returns null for anything
		// else.
		String[] fileNameList = pictureFile.list();
		boolean sounder=false,process=false,other=false;;
		for (String fileName : fileNameList) {
			if (fileName.equals("发音人")) {
				sounder = true;
			}else if(fileName.equals(Constant.PROCESS)){
				process = true;
			}else if(fileName.equals("其他")){
				other = true;
			}
		}
		
		// A missing speaker folder is reported once, and none of its three speaker subfolders is
		// checked.
		if(!sounder){
			lackFolder(printArea, path, "1055", "发音人");
		}else{
			String sounderPath = path+"/"+"发音人";
			File sounderFile = new File(sounderPath);
			String[] sounderList = sounderFile.list();
			boolean dipuSounder=false,cultureSounder=false,minyuSounder=false;;
			for (String filename : sounderList) {
				if (filename.equals(Constant.DIPU_SOUNDER)) {
					dipuSounder = true;
				} else if (filename.equals(Constant.CULTURE_SOUNDER)) {
					cultureSounder = true;
				} else if (filename.equals(Constant.MINYU_SOUNDER)) {
					minyuSounder = true;
				}
			}
			
			if (dipuSounder) {
				String dipuSounderPath = sounderPath + "/"+Constant.DIPU_SOUNDER;
				validationPicture(printArea, dipuSounderPath,currentPathLabel);
			} else {
				lackFolder(printArea, sounderPath, "1101", Constant.DIPU_SOUNDER);
			}

			if (minyuSounder) {
				String minSounderPath = sounderPath + "/"+Constant.MINYU_SOUNDER;
				validationPicture(printArea, minSounderPath,currentPathLabel);
			} else {
				lackFolder(printArea, sounderPath, "1102", Constant.MINYU_SOUNDER);
			}

			if (cultureSounder) {
				String cultureSounderPath = sounderPath + "/"+Constant.CULTURE_SOUNDER;
				validationPicture(printArea, cultureSounderPath,currentPathLabel);
			} else {
				lackFolder(printArea, sounderPath, "1053", Constant.CULTURE_SOUNDER);
			}
		}
		
		// The process and other folders are checked whether or not the speaker folder existed.
		if (process) {
			String processPath = path+"/"+Constant.PROCESS;
			validationPicture(printArea, processPath,currentPathLabel);
		} else {
			lackFolder(printArea, path, "1056", Constant.PROCESS);
		}

		if (other) {
			String otherPath = path+"/"+"其他";
			validationPicture(printArea, otherPath,currentPathLabel);
		} else {
			lackFolder(printArea, path, "1054", "其他");
		}
		
	}

	/**
	 * 图像文件夹检验方法
	 * @param: printArea 输出区域
	 * @param: path 检查的string路径
	 * @param: currentPathLabel 显示当前检查路径的标签 
	 * @return: void
	 */
	public void validationPicture(JTextArea printArea, String path,
			JLabel currentPathLabel) throws IOException {
		File pictureFolder = new File(path);
		String[] picNameList = pictureFolder.list();
		int totalPic = 0;
		Matcher nuMatcher = null;
		Matcher goodMatcher = null;
		Map<String, String> headNumMap = new HashMap<String, String>();

		// The city is the text between the last "/" and the "需交文件电子版" marker, so
		// "/d/ABC需交文件电子版/照片/其他" gives "ABC". The path must contain the marker, or substring
		// receives -1 and throws.
		String city = path.substring(0, path.indexOf("需交文件电子版"));
		city = city.substring(city.lastIndexOf("/")+1);
		for (String picName : picNameList) {
			// Thumbs.db is skipped entirely and is not counted in fileCount.
			if (!picName.equals("Thumbs.db")) {
				fileCount++;
				String picPath = path+"/"+picName;
				currentPathLabel.setText(picPath);
				// Only .jpg and .png count as pictures, so a .gif or .jpeg name that goodRegx
				// would accept is reported by warningPicture instead.
				if (isPicture(picName)) {
					totalPic++;
					nuMatcher = numPattern.matcher(picName);
					if (nuMatcher.find()) {
						//culture发音人的场合，不需要比较重复问题。
						if(path.contains(Constant.CULTURE_SOUNDER)){
							//图像命名规则检测
							goodMatcher = goodPattern.matcher(picName);
							if (!goodMatcher.find()) {
								picFileNameError(printArea, picPath);
							}
						}else{
							// The whole numPattern match is the key. The first file with a number
							// claims it, and each later one is reported as a repeat and skips the
							// naming checks.
							String numKey = nuMatcher.group(0);
							if (headNumMap.containsKey(numKey)) {
								numberRepeatError(printArea, picPath);
							} else {
								headNumMap.put(numKey, numKey);
								
								//图像命名规则检测
								goodMatcher = goodPattern.matcher(picName);
								if (!goodMatcher.find()) {
									picFileNameError(printArea, picPath);
								}else{
									//检查说明词不能以下划线结束
									String prefix = picName.substring(0, picName.lastIndexOf("."));
									// For example, "0001说明_.jpg" passes goodRegx, but its prefix
									// "0001说明_" ends with "_", so picDescError fires.
									if(prefix.endsWith("_")){
										picDescError(printArea, picPath);
									}
									
									// Only under "照片/其他" must the name start with four digits
									// followed by the city; with city "ABC", "0001ABC说明.jpg"
									// passes.
									if(path.contains("照片/其他")){
										String otherPatternStr = "^\\d{4}"+city;
										Pattern otherPattern = Pattern.compile(otherPatternStr);
										Matcher otherMatcher = otherPattern.matcher(picName);
										//地点检测
										if(!otherMatcher.find()){
											picOtherError(printArea, picPath);
										}
									}
								}
							}
						}
					} else {
						fileNameError(printArea, picPath);
					}
				} else {
					warningPicture(printArea, picPath);
				}
			}
		}
		// Reached when no file in the folder is a .jpg or .png, including when the folder is
		// empty.
		if(totalPic <= 0){
			lackPictures(printArea, path);
		}
	}

	/**
	 * The extension test ignores case, so ".PNG" counts.
	 */
	public boolean isPicture(String fileName) {
		if (!fileName.toLowerCase().endsWith(".jpg") && !fileName.toLowerCase().endsWith(".png")){
			return false;
		}else{
			return true;
		}
	}

}
