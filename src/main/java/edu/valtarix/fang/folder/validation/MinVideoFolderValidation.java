/*
 * Checks a video folder tree and returns whether it is complete, using three Constant subfolders
 * found by one listing of the top folder. Present subfolders are checked and absent ones are
 * passed to lackFolder with a code. The DIPU_SOUNDER branch goes through dipuExists, the
 * CULTURE_SOUNDER branch looks only for VERBAL_CULTURE, and the MINYU_SOUNDER branch walks four
 * fixed child folders. Folders are judged by hasSurplusFolder returning false, and no .xls
 * workbooks are looked for anywhere.
 */
package edu.valtarix.fang.folder.validation;

import edu.valtarix.fang.common.util.Constant;

import java.io.File;

import javax.swing.JLabel;
import javax.swing.JTextArea;

/**
* 民语视频文件夹验证
*/
public class MinVideoFolderValidation extends BaseFolderValidation {
	
	/**
	 * The result is the AND of three branch flags that all start false. For example, a tree with
	 * every folder clean except one surplus-holding grammar folder returns false, while all other
	 * branches are still reported.
	 */
	public boolean fullValidation(String path , JTextArea printArea,JLabel currentPathLabel){
		boolean fullVideo = false;
		currentPathLabel.setText(path);
		File file = new File(path);
		String fileNames[] = file.list();
		boolean sounder = false;
		boolean process = false;
		boolean other = false;
		boolean fullSounder = false;
		boolean fullProcess = false;
		boolean fullOther = false;
		// Sets presence flags only; names outside the three constants are skipped here.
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
			// The label shows the VERBAL_CULTURE path even when that folder turns out not to
			// exist.
			currentPathLabel.setText(verbal);
			File verbalFile = new File(verbal);
			if(verbalFile.exists()){
				Boolean surplus = hasSurplusFolder(printArea , verbal);
				fullProcess =  surplus == false ? true : false;
			}else{
				lackFolder(printArea, cultureSounderPath, "1062", Constant.VERBAL_CULTURE);
			}
			// Incremented for every present culture folder, independent of the VERBAL_CULTURE
			// outcome.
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
			
			// Unrecognised entries only raise fileCount. A child's full flag is written when its
			// folder is seen, and the presence flag records that it was seen at all.
			for(String filename : fileNames){
				String nowPath = minyu_Sounder + "/" + filename;
				currentPathLabel.setText(nowPath);
				if(filename.equals("词汇")){
					Boolean surplus = hasSurplusFolder(printArea, nowPath);
					fullVocabulary = surplus == false ? true : false;
					vocabulary = true;
				}else if(filename.equals("话语")){
					Boolean surplus = hasSurplusFolder(printArea, nowPath);
					fullDiscourse = surplus == false ? true : false;
					discourse = true;
				}else if(filename.equals(Constant.PHONOLOGICAL)){
					Boolean surplus = hasSurplusFolder(printArea, nowPath);
					fullPhonolog = surplus == false ? true : false;
					phonological = true;
				}else if(filename.equals(Constant.GRAMMAR)){
					Boolean surplus = hasSurplusFolder(printArea, nowPath);
					fullGrammary = surplus == false ? true : false;
					grammary = true;
				}else{
					++fileCount;
				}
			}
			
			// Missing-child reports come after the whole listing has been scanned, in a fixed
			// order: vocabulary, phonology, grammar, discourse.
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
			
			// All eight flags must be true. A child that is present but has hasSurplusFolder true,
			// or is absent, makes fullOther false.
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
			fullVideo = true;
		}
		return fullVideo;
	}
	/**
	 * 地普文件夹内容验证
	 */
	public boolean dipuExists(JTextArea printArea , String path,JLabel currentPathLabel){
		// Looks only for the DIPU folder under the given path. True means it exists and
		// hasSurplusFolder reported nothing extra, and false covers both failure cases.
		String dpPath = path + "/" + Constant.DIPU;
		currentPathLabel.setText(dpPath);
		// Raised before the existence check, so each call counts once even when DIPU is missing.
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
