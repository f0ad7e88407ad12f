/*
 * Checks a picture folder tree with three top-level parts: the speaker folder, Constant.PROCESS
 * and the other folder. The speaker folder's child list goes to baseVaildation, after which the
 * inherited flags dipu1 through cultureSounder decide which of eight speaker subfolders are
 * checked and which are passed to lackFolder with their codes. Each subfolder present, along with
 * PROCESS and the other folder, is full when hasSurplusFolder returns false. The method returns
 * true only if all eight speaker subfolders and both other parts are full.
 */
package edu.valtarix.fang.folder.validation;

import edu.valtarix.fang.common.util.Constant;

import java.io.File;

import javax.swing.JLabel;
import javax.swing.JTextArea;

/**<p>文件名:	PictureFolderValidation.java</p>
  */
public class PictureFolderValidation extends BaseFolderValidation{
	
	//图片文件夹验证，返回值代表该文件夹是否符合要求。
	public boolean fullValidation(String path , JTextArea printArea,JLabel currentPathLabel){
		boolean fullPictureFolder = false;
		currentPathLabel.setText(path);
		File pictureFile = new File(path);
		String fileNameList[] = pictureFile.list();
		boolean sounder = false;
		boolean process = false;
		boolean other = false;
		boolean fullSounder = false;
		boolean fullProcess = false;
		boolean fullOther = false;
		// Only presence of the three top-level names is recorded; other entries are ignored.
		for(String fileName : fileNameList){
			if(fileName.equals("发音人"))
				sounder = true;
			else if (fileName.equals(Constant.PROCESS))
				process = true;
			else if (fileName.equals("其他"))
				other = true;
		}
		if(sounder){
			String sounderPath = path + "/" + "发音人";
			currentPathLabel.setText(sounderPath);
			File sounderFile = new File(sounderPath);
			String childFolderList[] = sounderFile.list();
			// The flags read below are inherited, and this call on the child listing comes first
			// so that they are consulted after it.
			baseVaildation(childFolderList);
			boolean fullDipu1 = false , fullDipu2 = false , fullDipu3 = false , 
					fullOldman = false , fullYoungMan = false  , fullOldWomen = false
					, fullYoungWomen = false , fullCulture = false;
			// Each speaker subfolder follows one pattern: if its flag is set, update the label and
			// check it with hasSurplusFolder, otherwise report it with its own code. Its full flag
			// stays false when the subfolder is absent.
			if(dipu1){
				String dp1Path = sounderPath + "/" + "地普1";
				currentPathLabel.setText(dp1Path);
				Boolean surplus = hasSurplusFolder(printArea , dp1Path);
				fullDipu1 = surplus == false ? true : false;
			}else{
				lackFolder(printArea,sounderPath,"1045","地普1");
			}
			if(dipu2){
				String dp2Path = sounderPath + "/" + "地普2";
				currentPathLabel.setText(dp2Path);
				Boolean surplus = hasSurplusFolder(printArea , dp2Path);
				fullDipu2 = surplus == false ? true : false;
			}else{
				lackFolder(printArea,sounderPath,"1046","地普2");
			}
			if(dipu3){
				String dp3Path = sounderPath + "/" + "地普3";
				currentPathLabel.setText(dp3Path);
				Boolean surplus = hasSurplusFolder(printArea , dp3Path);
				fullDipu3 = surplus == false ? true : false;
			}else{
				lackFolder(printArea,sounderPath,"1047","地普3");
			}
			if(oldMan){
				String oldManPath = sounderPath + "/" + "方言老男";
				currentPathLabel.setText(oldManPath);
				Boolean surplus = hasSurplusFolder(printArea , oldManPath);
				fullOldman = surplus == false ? true : false;
			}else{
				lackFolder(printArea,sounderPath,"1048","方言老男");
			}
			if(oldWomen){
				String oldWomenPath = sounderPath + "/" + "方言老女";
				currentPathLabel.setText(oldWomenPath);
				Boolean surplus = hasSurplusFolder(printArea , oldWomenPath);
				fullOldWomen = surplus == false ? true : false;
			}else{
				lackFolder(printArea,sounderPath,"1049","方言老女");
			}
			
			if(youngMan){
				String youngManPath = sounderPath + "/" + "方言青男";
				currentPathLabel.setText(youngManPath);
				Boolean surplus = hasSurplusFolder(printArea , youngManPath);
				fullYoungMan = surplus == false ? true : false;
			}else{
				lackFolder(printArea,sounderPath,"1050","方言青男");
			}
			if(youngWomen){
				String youngWomenPath = sounderPath + "/" + "方言青女";
				currentPathLabel.setText(youngWomenPath);
				Boolean surplus = hasSurplusFolder(printArea , youngWomenPath);
				fullYoungWomen = surplus == false ? true : false;
			}else{
				lackFolder(printArea,sounderPath,"1051","方言青女");
			}
			if(cultureSounder){
				String cultureSounderPath = sounderPath + "/" + Constant.CULTURE_SOUNDER;
				currentPathLabel.setText(cultureSounderPath);
				Boolean surplus = hasSurplusFolder(printArea , cultureSounderPath);
				fullCulture = surplus == false ? true : false;
			}else{
				lackFolder(printArea,sounderPath,"1053",Constant.CULTURE_SOUNDER);
			}
			// All eight subfolders must be full for fullSounder; a single absent or
			// surplus-holding one leaves it false.
			if(fullDipu1 && fullDipu2 && fullDipu3 && fullOldman && fullOldWomen 
					&& fullYoungMan && fullYoungWomen && fullCulture){
				fullSounder = true;
			}
		}else{
			lackFolder(printArea, path, "1055", "发音人");
		}
		// Unlike the speaker branch, the PROCESS and other branches do not change
		// currentPathLabel, so the label keeps the last speaker path.
		if(process){
			String processPath = path + "/" + Constant.PROCESS;
			Boolean surplus = hasSurplusFolder(printArea , processPath);
			fullProcess = surplus==false ? true : false;
		}else{
			lackFolder(printArea, path, "1056", Constant.PROCESS);
		}
		if(other){
			String otherPath = path + "/" + "其他";
			Boolean surplus = hasSurplusFolder(printArea , otherPath);
			fullOther = surplus == false ? true : false;
		}else{
			lackFolder(printArea, path, "1054", "其他");
		}
		// Combines the three parts: for example, full speaker and PROCESS folders with a missing
		// other folder give false.
		if(fullSounder && fullProcess && fullOther){
			fullPictureFolder = true;
		}
		return fullPictureFolder;
	}

	
	

}
