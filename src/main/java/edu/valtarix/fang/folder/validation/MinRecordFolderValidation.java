/*
 * Checks a recording folder tree and returns whether it is complete. The top folder is listed once
 * to see which of three Constant subfolders are present. Each present one is then checked, and for
 * each absent one the parent path, a code and the name go to lackFolder. The DIPU_SOUNDER branch
 * uses dipuExists, the CULTURE_SOUNDER branch checks VERBAL_CULTURE, and the MINYU_SOUNDER branch
 * walks four fixed child folders. A folder counts as full when hasSurplusFolder returns false for
 * it, and currentPathLabel tracks the path under check while the inherited fileCount is bumped on
 * the way.
 */
package edu.valtarix.fang.folder.validation;

import edu.valtarix.fang.common.util.Constant;

import java.io.File;

import javax.swing.JLabel;
import javax.swing.JTextArea;

/**
 * 民语录音文件夹验证
 */
public class MinRecordFolderValidation extends BaseFolderValidation {
	
	/**
	 * Returns true only when fullSounder, fullProcess and fullOther all end true. An absent branch
	 * leaves its flag false, so the result is false, yet the other branches are still checked and
	 * reported.
	 */
	public boolean fullValidation(String path , JTextArea printArea,JLabel currentPathLabel){
		boolean fullRecord = false;
		currentPathLabel.setText(path);
		File file = new File(path);
		String fileNames[] = file.list();
		boolean sounder = false;
		boolean process = false;
		boolean other = false;
		boolean fullSounder = false;
		boolean fullProcess = false;
		boolean fullOther = false;
		// Only presence is recorded here. Entries matching none of the three constants are
		// ignored, so listing order and extra entries do not matter.
		for(String filename : fileNames){
			if(filename.equals(Constant.DIPU_SOUNDER))
				sounder = true;
			else if (filename.equals(Constant.CULTURE_SOUNDER))
				process = true;
			else if (filename.equals(Constant.MINYU_SOUNDER))
				other = true;
		}
		
		//地普检验
		if(sounder){
			String dipuPath = path + "/" + Constant.DIPU_SOUNDER;
			currentPathLabel.setText(dipuPath);
			fullSounder = dipuExists(printArea , dipuPath , currentPathLabel);
		}else{
			lackFolder(printArea, path , "1101" , Constant.DIPU_SOUNDER);
		}
		
		//文化发音人
		if(process){
			String cultureSounderPath = path + "/" + Constant.CULTURE_SOUNDER;
			String verbal = cultureSounderPath + "/" + Constant.VERBAL_CULTURE;
			// The workbook is expected beside the folder, not inside it: VERBAL_CULTURE and
			// VERBAL_CULTURE.xls both sit directly under the culture folder. A missing workbook is
			// warned about but does not change fullProcess.
			String excelPath = verbal + ".xls";
			File excelFile = new File(excelPath);
			if(!excelFile.exists()){
				lostFileWarning(printArea, cultureSounderPath, Constant.VERBAL_CULTURE + ".xls");
			}
			currentPathLabel.setText(verbal);
			File verbalFile = new File(verbal);
			if(verbalFile.exists()){
				Boolean surplus = hasSurplusFolder(printArea , verbal);
				fullProcess =  surplus == false ? true : false;
			}else{
				lackFolder(printArea, cultureSounderPath, "1062", Constant.VERBAL_CULTURE);
			}
			// Incremented once per present culture folder, whether or not VERBAL_CULTURE exists
			// under it.
			++fileCount;
		}else{
			lackFolder(printArea, path, "1053", Constant.CULTURE_SOUNDER);
		}
		//民语发音人
		if(other){
			String minyu_Sounder = path + "/" + Constant.MINYU_SOUNDER;
			file = new File(minyu_Sounder);
			fileNames = file.list();
			boolean 
			vocabulary = false , discourse = false,
			phonological = false , grammary = false , fullVocabulary = false ,
			fullDiscourse = false , fullPhonolog = false , fullGrammary =false;
			
			// Each entry is matched against the four expected names, and anything else only
			// increments fileCount. Sibling workbooks such as the vocabulary .xls also land in
			// that else branch, so they are counted rather than failing the check.
			for(String filename : fileNames){
				String nowPath = minyu_Sounder + "/" + filename;
				currentPathLabel.setText(nowPath);
				String excelPath = nowPath + ".xls";
				File excelFile = new File(excelPath);
				if(filename.equals("词汇")){
					if(!excelFile.exists()){
						lostFileWarning(printArea, minyu_Sounder, filename + ".xls");
					}
					// hasSurplusFolder runs even when the .xls is missing, so the full flag
					// depends only on the folder's contents.
					Boolean surplus = hasSurplusFolder(printArea, nowPath);
					fullVocabulary = surplus == false ? true : false;
					vocabulary = true;
				}else if(filename.equals("话语")){
					if(!excelFile.exists()){
						lostFileWarning(printArea, minyu_Sounder, filename + ".xls");
					}
					Boolean surplus = hasSurplusFolder(printArea, nowPath);
					fullDiscourse = surplus == false ? true : false;
					discourse = true;
				}else if(filename.equals(Constant.PHONOLOGICAL)){
					if(!excelFile.exists()){
						lostFileWarning(printArea, minyu_Sounder, filename + ".xls");
					}
					Boolean surplus = hasSurplusFolder(printArea, nowPath);
					fullPhonolog = surplus == false ? true : false;
					phonological = true;
				}else if(filename.equals(Constant.GRAMMAR)){
					if(!excelFile.exists()){
						lostFileWarning(printArea, minyu_Sounder, filename + ".xls");
					}
					Boolean surplus = hasSurplusFolder(printArea, nowPath);
					fullGrammary = surplus == false ? true : false;
					grammary = true;
				}else{
					++fileCount;
				}
			}
			
			// The absence checks run after the loop, so each missing child is reported once
			// regardless of listing order.
			if(!vocabulary){
				lackFolder(printArea, minyu_Sounder , "1058" , "词汇");
			}
			if(!phonological){
				lackFolder(printArea, minyu_Sounder , "1103" , Constant.PHONOLOGICAL);
			}
			if(!grammary){
				lackFolder(printArea, minyu_Sounder , "1059" , Constant.GRAMMAR);
			}
			if(!discourse){
				lackFolder(printArea, minyu_Sounder , "1104" , "话语");
			}
			
			// A child needs both its presence flag and its full flag. A present folder for which
			// hasSurplusFolder returned true still leaves fullOther false.
			if(vocabulary && fullVocabulary && grammary && fullGrammary 
					&& discourse && fullDiscourse && phonological && fullPhonolog){
				fullOther = true;
			}else{
				fullOther = false;
			}
			
		}else{
			lackFolder(printArea, path , "1102" , Constant.MINYU_SOUNDER);
		}
		
		if(fullSounder && fullProcess && fullOther){
			fullRecord = true;
		}
		return fullRecord;
	}
	/**
	 * 地普文件夹内容验证
	 */
	public boolean dipuExists(JTextArea printArea , String path,JLabel currentPathLabel){
		// DIPU and DIPU.xls both live directly under the given path. A missing workbook is only
		// warned about, and the return value reflects the folder alone.
		String dpPath = path + "/" + Constant.DIPU;
		String excelPath = dpPath +".xls";
		File excelFile = new File(excelPath);
		if(!excelFile.exists()){
			lostFileWarning(printArea, path, Constant.DIPU + ".xls");
		}
		currentPathLabel.setText(dpPath);
		// Counted before the existence check, so every call increments fileCount even when the
		// DIPU folder is absent.
		++fileCount;
		File file = new File(dpPath);
		if(file.exists()){
			Boolean surplus = hasSurplusFolder(printArea , dpPath);
			if(surplus){
				return false;
			}else{
				return true;
			}
		}else{
			lackFolder(printArea, path, "1063", Constant.DIPU);
			return false;
		}
	}

	
}
