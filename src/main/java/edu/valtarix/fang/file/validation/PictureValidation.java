/*
 * Checks a photo directory for three top-level folders and, inside the speaker folder, eight role
 * subfolders, reporting each missing one through lackFolder and validating each present one with
 * validationPicture. The role flags such as oldMan are read right after baseVaildation receives
 * the speaker folder listing, so that call must come first. validationPicture counts files, needs
 * at least one .jpg or .png, and applies naming rules through numPattern and goodPattern, with
 * stricter rules outside the culture speaker folder.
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

public class PictureValidation extends BaseFileValidation {
	/**正则表达式：照片命名最低要求，0000+中文，或0000+中文+下划线与中文组成的字符串**/
	private String goodRegx = "^\\d{4}[\u4e00-\u9fa5]+[_\u4e00-\u9fa5]*\\.(jpg|jpeg|png|gif)$";
	
	public PictureValidation(){
		imgProbe = new ImageProbe();
		// CASE_INSENSITIVE lets ".JPG" match, but only jpg and png names reach this pattern
		// because isPicture admits no others.
		goodPattern = Pattern.compile(goodRegx, Pattern.CASE_INSENSITIVE);
	}
	
	@Override
	public void validation(String path,JTextArea printArea, JLabel currentPathLabel) throws IOException {
		boolean sounder=false,process=false,other=false;
		File pictureFile = new File(path);
		String[] fileNameList = pictureFile.list();
		for(String fileName:fileNameList){
			if(fileName.equals("发音人")){
				sounder=true;
			} else if(fileName.equals(Constant.PROCESS)){
				process=true;
			} else if(fileName.equals("其他")){
				other = true;
			}
		}
		//必须以名字为准
		if(sounder){
			String sounderPath = path+"/"+"发音人";
			File sounderFile = new File(sounderPath);
			String[] childFolderList = sounderFile.list();
			// The role flags below are read only after this call receives the child folder list.
			baseVaildation(childFolderList);
			if(oldMan){
				String oldManPath = sounderPath+"/"+"方言老男";
				validationPicture(printArea,oldManPath,currentPathLabel);
			} else {
				lackFolder(printArea,sounderPath,"1048","方言老男");
			}
			if(youngMan){
				String youngManPath = sounderPath+"/"+"方言青男";
				validationPicture(printArea,youngManPath,currentPathLabel);
			} else {
				lackFolder(printArea,sounderPath,"1050","方言青男");
			}
			if(oldWomen){
				String oldWomenPath = sounderPath+"/"+"方言老女";
				validationPicture(printArea,oldWomenPath,currentPathLabel);
			} else {
				lackFolder(printArea,sounderPath,"1049","方言老女");
			}
			if(youngWomen){
				String youngWomenPath = sounderPath+"/"+"方言青女";
				validationPicture(printArea,youngWomenPath,currentPathLabel);
			} else {
				lackFolder(printArea,sounderPath,"1051","方言青女");
			}
			if(cultureSounder){
				String cultureSounderPath = sounderPath+"/"+Constant.CULTURE_SOUNDER;
				validationPicture(printArea,cultureSounderPath,currentPathLabel);
			} else {
				lackFolder(printArea,sounderPath,"1053",Constant.CULTURE_SOUNDER);
			}
			if(dipu1){
				String dipu1Path = sounderPath+"/"+"地普1";
				validationPicture(printArea,dipu1Path,currentPathLabel);
			} else {
				lackFolder(printArea,sounderPath,"1045","地普1");
			}
			if(dipu2){
				String dipu2Path = sounderPath+"/"+"地普2";
				validationPicture(printArea,dipu2Path,currentPathLabel);
			} else {
				lackFolder(printArea,sounderPath,"1046","地普2");
			}
			if(dipu3){
				String dipu3Path = sounderPath+"/"+"地普3";
				validationPicture(printArea,dipu3Path,currentPathLabel);
			} else {
				lackFolder(printArea,sounderPath,"1047","地普3");
			}
		} else {
			lackFolder(printArea,path,"1055","发音人");
		}
		if(process){
			String processPath = path+"/"+Constant.PROCESS;
			validationPicture(printArea,processPath,currentPathLabel);
		} else {
			lackFolder(printArea,path,"1056",Constant.PROCESS);
		}
		if(other){
			String otherPath = path+"/"+"其他";
			validationPicture(printArea,otherPath,currentPathLabel);
		} else {
			lackFolder(printArea,path,"1054","其他");
		}
	}
	public void validationPicture(JTextArea printArea,String path,JLabel currentPathLabel) throws IOException {
		File parentFile = new File(path);
		String[] picNameList = parentFile.list();
		int totalPic=0;
		Matcher nuMatcher = null;
		Matcher goodMatcher = null;
		Map<String,String> headNumMap = new HashMap<String,String>();
		// The path must contain "需交文件电子版". city is the text between the last "/" before it and the
		// marker itself: "/d/AB需交文件电子版/照片/其他" gives "AB".
		String city = path.substring(0, path.indexOf("需交文件电子版"));
		city = city.substring(city.lastIndexOf("/")+1);
		for(String picName:picNameList){
			// Thumbs.db is skipped entirely, so it is neither counted in fileCount nor reported.
			if(!picName.equals("Thumbs.db")){
				fileCount++;
				String picPath = path+"/"+picName;
				currentPathLabel.setText(picPath);
				if(isPicture(picName)){
					totalPic++;
					nuMatcher = numPattern.matcher(picName);
					if(nuMatcher.find()){
						//口头文化发音人的照片只校验命名格式，不检查编号重复
						if(path.contains(Constant.CULTURE_SOUNDER)){
							goodMatcher = goodPattern.matcher(picName);
							if(!goodMatcher.find()){
								picFileNameError(printArea,picPath);
							}
						} else {
							String numKey = nuMatcher.group(0);
							// headNumMap is local to this call, so numbers only need to be unique
							// within one folder. A repeat is reported and skips the naming checks.
							if(headNumMap.containsKey(numKey)){
								numberRepeatError(printArea,picPath);
							} else {
								headNumMap.put(numKey, numKey);
								goodMatcher = goodPattern.matcher(picName);
								if(!goodMatcher.find()){
									picFileNameError(printArea,picPath);
								} else {
									String prefix = picName.substring(0, picName.lastIndexOf("."));
									// A name like "0001照片_.jpg" matches goodRegx but is still
									// reported, because its stem ends in an underscore.
									if(prefix.endsWith("_")){
										picDescError(printArea,picPath);
									}
									//其他文件夹规定，只能是0000+参与人所在的城市
									if(path.contains("照片/其他")){
										// Pattern.quote makes the city match literally, and the ^
										// anchor requires four digits followed directly by it.
										String otherPatternStr = "^\\d{4}"+Pattern.quote(city);
										Pattern otherPattern = Pattern.compile(otherPatternStr);
										Matcher otherMatcher = otherPattern.matcher(picName);
										if(!otherMatcher.find()){
											picOtherError(printArea,picPath);
										}
									}
								}
							}
						}
					} else {
						fileNameError(printArea,picPath);
					}
				} else {
					warningPicture(printArea,picPath);
				}
			}
		}
		// Only .jpg and .png files raise totalPic, so a folder holding only other files is
		// reported as lacking pictures.
		if(totalPic<=0){
			lackPictures(printArea,path);
		}
	}
	public boolean isPicture(String fileName){
		// The extension test ignores case, so "A.PNG" counts.
		if(fileName.toLowerCase().endsWith(".jpg")||fileName.toLowerCase().endsWith(".png")){
			return true;
		}
		return false;
		
	}
	
}
