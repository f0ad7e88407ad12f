/*
 * Validates a picture folder. It must contain 发音人, the Constant.PROCESS folder and 其他, and 发音人
 * must in turn contain three sounder subfolders. Every one of these leaf folders must hold no
 * subfolders, which hasSurplusFolder checks. Missing folders are reported with distinct codes. The
 * result is true only when every required folder exists and contains no nested directories.
 */
package edu.valtarix.fang.folder.validation;

import edu.valtarix.fang.common.util.Constant;

import java.io.File;

import javax.swing.JLabel;
import javax.swing.JTextArea;

public class MinPictureFolderValidation extends BaseFolderValidation {

	/**
	 * 照片目录校验
	 * @param path
	 * @param printArea
	 * @param currentPathLabel
	 * @return
	 */
	public boolean fullValidation(String path,JTextArea printArea, JLabel currentPathLabel){
		boolean fullPictureFolder = false;
		currentPathLabel.setText(path);
		File pictureFile = new File(path);
		String[] fileNameList = pictureFile.list();
		boolean sounder = false;
		boolean process = false;
		// These locals shadow the inherited fields of the same names, so this method leaves the
		// fields unchanged.
		boolean other = false;

		boolean fullSounder = false;
		boolean fullProcess = false;
		boolean fullOther = false;
		// The first pass only records which names are present. The checks run afterwards in a
		// fixed order, so the order of entries in the listing does not matter.
		for(String fileName:fileNameList){
			if(fileName.equals("发音人")){
				sounder = true;
			}else if(fileName.equals(Constant.PROCESS)){
				process = true;
			}else if(fileName.equals("其他")){
				other = true;
			}
		}
		if(sounder){
			String sounderPath = path+"/"+"发音人";
			currentPathLabel.setText(sounderPath);
			File sounderFile = new File(sounderPath);
			String[] sounderList = sounderFile.list();
			boolean dipuSounder = false;
			boolean cultureSounder = false;
			boolean minyuSounder = false;
			boolean fullDipuSounder = false;
			boolean fullCultureSounder = false;
			boolean fullMinyuSounder = false;
			for(String filename:sounderList){
				if(filename.equals(Constant.DIPU_SOUNDER)){
					dipuSounder = true;
				}else if(filename.equals(Constant.CULTURE_SOUNDER)){
					cultureSounder = true;
				}else if(filename.equals(Constant.MINYU_SOUNDER)){
					minyuSounder = true;
				}
			}
			//地普
			if(dipuSounder){
				String dipuSounderPath = sounderPath+"/"+Constant.DIPU_SOUNDER;
				currentPathLabel.setText(dipuSounderPath);
				// The leaf folder counts as complete when it contains no subfolders; any subfolder
				// found is reported inside hasSurplusFolder.
				fullDipuSounder =! hasSurplusFolder(printArea, dipuSounderPath);
			}else{
				lackFolder(printArea, sounderPath,"1101",Constant.DIPU_SOUNDER);
			}
			//民语
			if(minyuSounder){
				String minyuSounderPath = sounderPath+"/"+Constant.MINYU_SOUNDER;
				currentPathLabel.setText(minyuSounderPath);
				fullMinyuSounder =! hasSurplusFolder(printArea, minyuSounderPath);
			}
			else{
				lackFolder(printArea, sounderPath, "1102", Constant.MINYU_SOUNDER);
			}
			//文化界
			if(cultureSounder){
				String cultureSounderPath = sounderPath+"/"+Constant.CULTURE_SOUNDER;
				currentPathLabel.setText(cultureSounderPath);
				fullCultureSounder =! hasSurplusFolder(printArea, cultureSounderPath);
			}else{
				lackFolder(printArea, sounderPath, "1053", Constant.CULTURE_SOUNDER);
			}
			// Each sounder folder must both exist and be free of subfolders. Example: if the MINYU
			// folder is missing, code 1102 is reported and fullSounder stays false.
			if(dipuSounder && fullDipuSounder && minyuSounder && fullMinyuSounder && cultureSounder
					&& fullCultureSounder){
				fullSounder = true;
			}
		}
		else{
			// Without 发音人, fullSounder keeps its initial false, so the picture folder fails.
			lackFolder(printArea, path, "1055","发音人");
		}
		//过程
		if(process){
			String processPath = path+"/"+Constant.PROCESS;
			// The label is not updated for this folder or for 其他, so it keeps showing the last
			// sounder path.
			fullProcess =! hasSurplusFolder(printArea, processPath);
		}
		else{
			lackFolder(printArea, path, "1056",Constant.PROCESS);
		}
		//其他
		if(other){
			String otherPath = path+"/"+"其他";
			fullOther =! hasSurplusFolder(printArea, otherPath);
		}
		else{
			lackFolder(printArea, path, "1054","其他");
		}
		// All three top-level parts must pass for the picture folder to count as complete.
		if(fullSounder && fullProcess && fullOther){
			fullPictureFolder = true;
		}
		else{
			fullPictureFolder = false;
		}
		return fullPictureFolder;
	}

}
