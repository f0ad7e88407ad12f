/*
 * Checks a template folder against a fixed layout and writes each problem to a Swing text area
 * through reporting methods inherited from BaseFolderValidation. fullValidation visits seven
 * expected subfolders. In each one it confirms that the required files exist, flags .xlsx or .docx
 * copies and surplus entries, and sends each required .xls to the workbook checks.
 * validationSheetName compares sheet names and header rows with a reference workbook at the same
 * relative path under normalTemplateRootPath. validationExcelContent and validationDiscContent
 * compare entries row by row. Each check records failures in a local list and returns true only
 * when that list stays empty.
 */
package edu.valtarix.fang.folder.validation;

import edu.valtarix.fang.common.util.Constant;
import edu.valtarix.fang.data.read.file.ReadExcel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class TemplateFolderValidation extends BaseFolderValidation{

	/**
	 * Lowercased names are matched with find, so ".+" needs at least one character before the
	 * extension and no dot is required: "photo.JPG" matches, "jpg" alone does not.
	 */
	private String regex = ".+(jpg|png|gif|mp4|mpeg|mpg|m2t|mts|m2ts|mov|avi|wav|mp3)$";
	private Pattern mediaPattern = Pattern.compile(regex);
	/**
	 * Replaced on every isMedia call; it holds only the matcher for the last name tested.
	 */
	private Matcher mediaMatcher;

	/**
	 * Both workbooks are reassigned by each of the three validation methods, so after a call they
	 * hold the last user file and reference file opened.
	 */
	private Workbook workbook;
	private Workbook normalWorkbook;
	/**
	 * Used only to list sheet names, for the checked file and for its reference copy.
	 */
	private ReadExcel readExcel = new ReadExcel();


	/**
	 * Returns true only if all seven subfolder flags end up true; otherwise each problem has
	 * already been written to printArea as it was found.
	 */
	public boolean fullValidation(String path, JTextArea printArea,JLabel currentPathLabel){
		//统计这个文件夹中文件总个数
		boolean fullTemplateFolder = false;
		// The label is overwritten at each file and sheet step, so it shows the item currently
		// being checked.
		currentPathLabel.setText(path);
		File templateFile = new File(path);
		// This listing goes to the base check before the folder flags below are read, so the base
		// check must run first.
		String[] fileNameList = templateFile.list();

		//基础验证
		this.baseVaildation(fileNameList);


		//验证左侧树所有文件夹的是否完整
		boolean fullOldman = false;
		// Each flag starts false and is set only when its folder has every required file, passes
		// the workbook checks and has no surplus or wrong-format entry.
		boolean fullYoungMan = false;
		boolean fullOldWomen = false;
		boolean fullYoungWomen =false;
		boolean fullMultiplayer = false;
		boolean fullCultureSounder =false;
		boolean fullOtherFolder =false;
		//基本条件，一级文件夹#oldMan#youngMan#oldWomen#youngWomen#more#cultureSounderVoice#other
		if(oldMan){
			//方言老男
			//加入基本文件全，加入excel的sheet和excel内容完整
			String oldManPath = path + "/" + "方言老男";
			// list() runs on the subfolder path built from the literal name, so the enhanced for
			// loop below depends on that folder existing as a directory.
			File oldManFile = new File(oldManPath);
			String[] documents = oldManFile.list();
			boolean keyword = false;
			boolean vocabulary =false;
			boolean grammar = false;
			boolean discAbout=false;
			boolean phonological = false;
			boolean phonoExplain = false;
			boolean fullSheetName = false;
			boolean clearFolder = true;

			// A surplus subfolder does not stop the file loop, so missing and wrong files are
			// still reported in the same pass.
			clearFolder = !hasSurplusFolder(printArea,oldManPath);
			// These lists collect failures only; an add(false) marks the folder incomplete, and
			// isEmpty() later means every check passed.
			ArrayList<Boolean> excelIsOK = new ArrayList<Boolean>();//判断sheetName和内容是否完整
			ArrayList<Boolean> folderClear = new ArrayList<Boolean>();//反馈文件夹是否干净
			// Each listed entry is classified by its base name, so names repeated with different
			// extensions, such as "单字.xls" and "单字.xlsx", are handled one by one.
			for(String filename :documents){
				currentPathLabel.setText(oldManPath + "/" + filename);
				String name = "";
				// The base name is everything before the last dot: "单字.xls" gives lastIndexOf 2
				// and name "单字". With no dot, name stays empty.
				int index = filename.lastIndexOf(".");
				if(index > -1){
					name = filename.substring(0,index);
				}
				String documentFile = oldManPath + "/" + filename;
				if(name.equals("单字")){
					// The extension is lowercased here, so "单字.XLS" also counts. ".xlsx" does not
					// end with ".xls", so the two branches cannot overlap. A name with any other
					// extension, such as "单字.csv", sets nothing and leaves the file reported as
					// missing.
					if(filename.toLowerCase().endsWith(".xls")){
						keyword = true;
						// Both checks run even when the sheet names fail, so the content problems
						// for the same file are also reported in one pass.
						boolean sheetNameOk = validationSheetName(printArea,documentFile,currentPathLabel);
						boolean contentOk = validationExcelContent(printArea,documentFile,currentPathLabel);
						if(!sheetNameOk){
							excelIsOK.add(false);
						}
						if(!contentOk){
							excelIsOK.add(false);
						}
					}else if(filename.toLowerCase().endsWith(".xlsx")){
						// An .xlsx with the right name marks the folder unclear, but it does not
						// set the presence flag. If only the .xlsx exists, the file is also
						// reported as missing below.
						folderClear.add(false);
						fileVersionError(printArea,documentFile);
					}

				}else if(name.equals("词汇")){
					if(filename.toLowerCase().endsWith(".xls")){
						vocabulary=true;
						boolean sheetNameOk = validationSheetName(printArea,documentFile,currentPathLabel);
						boolean contentOk = validationExcelContent(printArea,documentFile,currentPathLabel);
						if(!sheetNameOk){
							excelIsOK.add(false);
						}
						if(!contentOk){
							excelIsOK.add(false);
						}
					}else if(filename.toLowerCase().endsWith(".xlsx")){
						folderClear.add(false);
						fileVersionError(printArea,documentFile);
					}

				}else if(name.equals(Constant.GRAMMAR)){
					if(filename.toLowerCase().endsWith(".xls")){
						grammar=true;
						boolean sheetNameOk = validationSheetName(printArea,documentFile,currentPathLabel);
						boolean contentOk = validationExcelContent(printArea,documentFile,currentPathLabel);
						if(!sheetNameOk){
							excelIsOK.add(false);
						}
						if(!contentOk){
							excelIsOK.add(false);
						}
					}else if(filename.toLowerCase().endsWith(".xlsx")){
						folderClear.add(false);
						fileVersionError(printArea,documentFile);
					}

				}else if(name.equals(Constant.DISC_ABOUT)){
					if(filename.toLowerCase().endsWith(".xls")){
						discAbout=true;
						boolean sheetNameOk = validationSheetName(printArea,documentFile,currentPathLabel);
						// This file type goes to validationDiscContent, which compares only the
						// first column, instead of validationExcelContent.
						boolean contentOk = validationDiscContent(printArea,documentFile,currentPathLabel);
						if(!sheetNameOk){
							excelIsOK.add(false);
						}
						if(!contentOk){
							excelIsOK.add(false);
						}
					}else if(filename.toLowerCase().endsWith(".xlsx")){
						folderClear.add(false);
						fileVersionError(printArea,documentFile);
					}

				}else if(name.equals(Constant.PHONOLOGICAL)){
					// Only sheet names and headers are checked for this workbook; its rows are not
					// compared with the reference.
					if(filename.toLowerCase().endsWith(".xls")){
						phonological=true;
						boolean sheetNameOk = validationSheetName(printArea,documentFile,currentPathLabel);
						if(!sheetNameOk){
							excelIsOK.add(false);
						}
					}else if(filename.toLowerCase().endsWith(".xlsx")){
						folderClear.add(false);
						fileVersionError(printArea,documentFile);
					}

				}
				else if(name.equals(Constant.PHO_EXPLAIN)){
					// The .doc file is only checked for presence; its content is never opened.
					if(filename.toLowerCase().endsWith(".doc")){
						phonoExplain=true;
					}else if(filename.toLowerCase().endsWith(".docx")){
						folderClear.add(false);
						fileVersionError(printArea,documentFile);
					}
				}else {
					// Any other base name, including one with no extension, is reported as
					// surplus. That report does not add to folderClear, so it alone does not mark
					// the folder incomplete.
					surplusFile(printArea,oldManPath,filename);
				}
				// Counts every listed entry, including surplus and wrong-format ones.
				fileCount++;
			}
			// Missing-file reports come after the loop, once every entry has had the chance to set
			// its flag. Each call passes its own fixed code string.
			if(!keyword){
				lackFile(printArea,oldManPath,"1030","单字.xls");
			}
			if(!vocabulary){
				lackFile(printArea,oldManPath,"1031","词汇.xls");
			}
			if(!grammar){
				lackFile(printArea,oldManPath,"1032",Constant.GRAMMAR+".xls");
			}
			if(!discAbout){
				lackFile(printArea,oldManPath,"1035",Constant.DISC_ABOUT+".xls");
			}
			if(!phonological){
				lackFile(printArea,oldManPath,"1033",Constant.PHONOLOGICAL+".xls");
			}
			if(!phonoExplain){
				lackFile(printArea,oldManPath,"1034",Constant.PHO_EXPLAIN+".doc");
			}
			// True only when no sheet-name or content check failed for any workbook in this
			// folder.
			fullSheetName = excelIsOK.isEmpty();


			//判断是否满足文件夹完整条件
			if(keyword&&vocabulary&&grammar&&discAbout&&phonological&&phonoExplain&&fullSheetName&&clearFolder&&folderClear.isEmpty()){
				// Reached only when all six files are present, every workbook check passed, there
				// is no surplus folder and no .xlsx or .docx copy was seen.
				fullOldman = true;
			}
		}else{
			// When the subfolder is absent, only the folder is reported; its files are not listed
			// as missing one by one.
			lackFolder(printArea,path,"1048","方言老男");
		}


		if(youngMan){
			//方言青男
			//加入基本文件全，加入excel的sheet和excel内容完整
			String younManPath = path + "/" + "方言青男";
			File youngManFile = new File(younManPath);
			String[] documents = youngManFile.list();
			//验证方言青男基本文件
			boolean keyword = false;
			boolean phonological = false;
			boolean discAbout = false;
			boolean phonoExplain = false;
			boolean fullSheetName = false;
			boolean clearFolder = true;
			clearFolder = !hasSurplusFolder(printArea,younManPath);
			ArrayList<Boolean> excelIsOK = new ArrayList<Boolean>();//判断sheetName和内容是否完整
			ArrayList<Boolean> folderClear = new ArrayList<Boolean>();//判断文件夹是否干净
			for(String filename :documents){
				currentPathLabel.setText(younManPath + "/" +filename);
				String name = "";
				int index = filename.lastIndexOf(".");
				if(index>-1){
					name = filename.substring(0, index);
				}
				String documentFile=younManPath+"/"+filename;
				if (name.equals("单字")) {
					// Unlike the previous folder, extensions here are compared exactly as written,
					// so "单字.XLS" falls into neither branch and is later reported as missing.
					if(filename.endsWith(".xls")){
						keyword = true;
						boolean sheetNameOk = validationSheetName(printArea,documentFile,currentPathLabel);
						boolean contentOk = validationExcelContent(printArea,documentFile,currentPathLabel);
						if(!sheetNameOk){
							excelIsOK.add(false);
						}
						if(!contentOk){
							excelIsOK.add(false);
						}
					}else if(filename.endsWith(".xlsx")){
						folderClear.add(false);
						fileVersionError(printArea,documentFile);
					}
				} else if (name.equals(Constant.PHONOLOGICAL)) {
					if(filename.endsWith(".xls")){
						phonological = true;
						boolean sheetNameOk = validationSheetName(printArea,documentFile,currentPathLabel);
						if(!sheetNameOk){
							excelIsOK.add(false);
						}
					}else if(filename.endsWith(".xlsx")){
						folderClear.add(false);
						fileVersionError(printArea,documentFile);
					}

				}else if (name.equals(Constant.DISC_ABOUT)){
					if(filename.endsWith(".xls")){
						discAbout = true;
						boolean sheetNameOk = validationSheetName(printArea,documentFile,currentPathLabel);
						boolean contentOk = validationDiscContent(printArea,documentFile,currentPathLabel);
						if(!sheetNameOk){
							excelIsOK.add(false);
						}
						if(!contentOk){
							excelIsOK.add(false);
						}
					}else if(filename.endsWith(".xlsx")){
						folderClear.add(false);
						fileVersionError(printArea,documentFile);
					}
				} else if (name.equals(Constant.PHO_EXPLAIN)) {
					if(filename.endsWith(".doc")){
						phonoExplain = true;
					}else if(filename.endsWith(".docx")){
						folderClear.add(false);
						fileVersionError(printArea,documentFile);
					}
				} else {
					surplusFile(printArea,younManPath,filename);
				}
				fileCount++;
			}
			if(!keyword){
				lackFile(printArea,younManPath,"1030","单字.xls");
			}
			if(!phonological){
				lackFile(printArea,younManPath,"1033",Constant.PHONOLOGICAL+".xls");
			}
			if(!discAbout){
				lackFile(printArea,younManPath,"1035",Constant.DISC_ABOUT+".xls");
			}
			if(!phonoExplain){
				lackFile(printArea,younManPath,"1034",Constant.PHO_EXPLAIN+".doc");
			}

			fullSheetName = excelIsOK.isEmpty();

			//判断是否满足文件完整条件
			if(keyword&&phonological&&phonoExplain&&discAbout&&fullSheetName&&clearFolder&&folderClear.isEmpty()){
				// This folder needs four files; there is no vocabulary or grammar workbook here.
				fullYoungMan = true;
			}

		}else{
			lackFolder(printArea,path,"1050","方言青男");
		}

		if(oldWomen){
			//方言老女
			String oldWomenPath = path + "/" + "方言老女";
			File oldWomenFile = new File(oldWomenPath);
			String[] documents = oldWomenFile.list();
			boolean discAbout = false;
			boolean clearFolder = true;
			clearFolder = !hasSurplusFolder(printArea,oldWomenPath);
			ArrayList<Boolean> folderCelar = new ArrayList<Boolean>();
			ArrayList<Boolean> excelIsOK = new ArrayList<Boolean>();

			for(String filename :documents){
				currentPathLabel.setText(oldWomenPath + "/" +filename);
				String name = "";
				int index = filename.lastIndexOf(".");
				if(index>-1){
					name = filename.substring(0, index);
				}
				String documentFile=oldWomenPath+"/"+filename;
				if (name.equals(Constant.DISC_ABOUT)){
					if(filename.endsWith(".xls")){
						discAbout = true;
						boolean sheetNameOk = validationSheetName(printArea,documentFile,currentPathLabel);
						boolean contentOk = validationDiscContent(printArea,documentFile,currentPathLabel);
						if(!sheetNameOk){
							excelIsOK.add(false);
						}
						if(!contentOk){
							excelIsOK.add(false);
						}
					}else if(filename.endsWith(".xlsx")){
						folderCelar.add(false);
						fileVersionError(printArea,oldWomenPath+"/"+filename);
					}
				} else {
					surplusFile(printArea,oldWomenPath,filename);
				}
				fileCount++;
			}
			// The result is computed before the missing-file report; the order has no effect,
			// because lackFile only reports.
			if(discAbout&&clearFolder&&excelIsOK.isEmpty()&&folderCelar.isEmpty()){
				fullOldWomen = true;
			}
			if(!discAbout){
				lackFile(printArea,oldWomenPath,"1035",Constant.DISC_ABOUT+".xls");
			}
		}else{
			lackFolder(printArea,path,"1049","方言老女");
		}

		if(youngWomen){
			//方言青女
			String youngWomenPath = path + "/" + "方言青女";
			File youngWomenFile = new File(youngWomenPath);
			String[] documents = youngWomenFile.list();
			boolean discAbout = false;
			boolean clearFolder = true;
			clearFolder = !hasSurplusFolder(printArea,youngWomenPath);
			ArrayList<Boolean> folderCelar = new ArrayList<Boolean>();
			ArrayList<Boolean> excelIsOK = new ArrayList<Boolean>();
			for(String filename :documents){
				currentPathLabel.setText(youngWomenPath + "/" +filename);
				String name = "";
				int index = filename.lastIndexOf(".");
				if(index>-1){
					name = filename.substring(0, index);
				}
				String documentFile=youngWomenPath+"/"+filename;
				if (name.equals(Constant.DISC_ABOUT)){
					if(filename.endsWith(".xls")){
						discAbout = true;
						boolean sheetNameOk = validationSheetName(printArea,documentFile,currentPathLabel);
						boolean contentOk = validationDiscContent(printArea,documentFile,currentPathLabel);
						if(!sheetNameOk){
							excelIsOK.add(false);
						}
						if(!contentOk){
							excelIsOK.add(false);
						}
					}else if(filename.endsWith(".xlsx")){
						folderCelar.add(false);
						fileVersionError(printArea,youngWomenPath+"/"+filename);
					}
				} else {
					surplusFile(printArea,youngWomenPath,filename);
				}
				fileCount++;
			}
			if(discAbout&&clearFolder&&excelIsOK.isEmpty()&&folderCelar.isEmpty()){
				fullYoungWomen = true;
			}
			if(!discAbout){
				lackFile(printArea,youngWomenPath,"1035",Constant.DISC_ABOUT+".xls");
			}
		}else{
			lackFolder(printArea,path,"1051","方言青女");
		}

		// This folder expects a single DISC_DIALOG workbook, checked with the first-column
		// comparison.
		if(more){
			//方言多人
			String multiplayerPath = path + "/" + "方言多人";
			File multiplayerFile = new File(multiplayerPath);
			String[] document = multiplayerFile.list();
			boolean discDialog = false;
			boolean clearFolder = true;
			clearFolder = !hasSurplusFolder(printArea,multiplayerPath);
			ArrayList<Boolean> folderClear = new ArrayList<Boolean>();
			ArrayList<Boolean> excelIsOK = new ArrayList<Boolean>();
			for(String filename :document){
				currentPathLabel.setText(multiplayerPath + "/" +filename);
				String name = "";
				int index = filename.lastIndexOf(".");
				if(index>-1){
					name = filename.substring(0, index);
				}
				String documentFile = multiplayerPath+"/"+filename;
				if (name.equals(Constant.DISC_DIALOG)){
					if(filename.endsWith(".xls")){
						discDialog = true;
						boolean sheetNameOk = validationSheetName(printArea,documentFile,currentPathLabel);
						boolean contentOk = validationDiscContent(printArea,documentFile,currentPathLabel);
						if(!sheetNameOk){
							excelIsOK.add(false);
						}
						if(!contentOk){
							excelIsOK.add(false);
						}
					}else if(filename.endsWith(".xlsx")){
						folderClear.add(false);
						fileVersionError(printArea,multiplayerPath+"/"+filename);
					}
				} else {
					surplusFile(printArea,multiplayerPath,filename);
				}
				fileCount++;
			}
			if(discDialog&&clearFolder&&excelIsOK.isEmpty()&&folderClear.isEmpty()){
				fullMultiplayer = true;
			}
			if(!discDialog){
				lackFile(printArea,multiplayerPath,"1036",Constant.DISC_DIALOG+".xls");
			}
		}else{
			lackFolder(printArea,path,"1052","方言多人");
		}

		if(cultureSounder){
			//文化有声语料
			String cultureSounderPath =path+ "/" +Constant.CULTURE_SOUNDER;
			File cultureSounderFile = new File(cultureSounderPath);
			String[] documents = cultureSounderFile.list();
			boolean culture = false;
			boolean clearFolder = true;
			clearFolder = !hasSurplusFolder(printArea,cultureSounderPath);
			ArrayList<Boolean> sheetNameIsOK = new ArrayList<Boolean>();
			ArrayList<Boolean> folderClear = new ArrayList<Boolean>();
			for(String filename :documents){
				currentPathLabel.setText(cultureSounderPath + "/" +filename);
				String name = "";
				int index = filename.lastIndexOf(".");
				if(index>-1){
					name = filename.substring(0, index);
				}
				String documentFile = cultureSounderPath+"/"+filename;
				if (name.equals(Constant.VERBAL_CULTURE)){
					if(filename.endsWith(".xls")){
						culture = true;
						boolean sheetNameOk = validationSheetName(printArea,documentFile,currentPathLabel);
						if(!sheetNameOk){
							sheetNameIsOK.add(false);
						}
					}else if(filename.endsWith(".xlsx")){
						folderClear.add(false);
						fileVersionError(printArea,cultureSounderPath+"/"+filename);
					}
				} else {
					// Entries other than the expected workbook are reported only if they are
					// directories or media files. Any other stray file is passed over silently and
					// does not affect the result.
					File transferFile= new File(cultureSounderPath+"/"+filename);
					if(transferFile.isDirectory()){
						surplusFile(printArea,cultureSounderPath,filename);
					}else{
						// isMedia tests only the ending, so "notes_mp3" would be reported while
						// "clip.webm" would not.
						if(this.isMedia(filename)){
							surplusFile(printArea,cultureSounderPath, filename);
						}
					}
				}
				fileCount++;
			}
			if(culture&&clearFolder&&folderClear.isEmpty()&&sheetNameIsOK.isEmpty()){
				fullCultureSounder = true;
			}
			if(!culture){
				lackFile(printArea,cultureSounderPath,"1037",Constant.VERBAL_CULTURE+".xls");
			}
		}else{
			lackFolder(printArea,path,"1053",Constant.CULTURE_SOUNDER);
		}

		if(other){
			//其他
			String otherPath = path + "/" + "其他";
			File otherFile = new File(otherPath);
			String[] documents = otherFile.list();
			boolean overview = false;
			boolean codeTable= false;
			boolean recordTable= false;
			boolean fullSheetName = false;
			boolean clearFolder = true;
			clearFolder = !hasSurplusFolder(printArea,otherPath);
			ArrayList<Boolean> sheetNameIsOK = new ArrayList<Boolean>();
			ArrayList<Boolean> folderClear = new ArrayList<Boolean>();
			for(String filename :documents){
				currentPathLabel.setText(otherPath + "/" +filename);
				String name = "";
				int index = filename.lastIndexOf(".");
				if(index>-1){
					name = filename.substring(0, index);
				}
				String documentFile = otherPath+"/"+filename;
				if (name.equals(Constant.OVERVIEW)) {
					if(filename.endsWith(".xls")){
						overview = true;
						boolean sheetNameOk = validationSheetName(printArea,documentFile,currentPathLabel);
						if(!sheetNameOk){
							sheetNameIsOK.add(false);
						}
					}else if(filename.endsWith(".xlsx")){
						folderClear.add(false);
						fileVersionError(printArea,documentFile);
					}
				} else if (name.equals(Constant.CODE_TABLE)) {
					if(filename.endsWith(".xls")){
						codeTable = true;
						boolean sheetNameOk = validationSheetName(printArea,documentFile,currentPathLabel);
						if(!sheetNameOk){
							sheetNameIsOK.add(false);
						}
					}else if(filename.endsWith(".xlsx")){
						folderClear.add(false);
						fileVersionError(printArea, documentFile);
					}
				} else if (name.equals(Constant.RECORD_TABLE)) {
					// As in the first folder, the .doc record table is checked for presence only.
					if(filename.endsWith(".doc")){
						recordTable = true;
					}else if(filename.endsWith(".docx")){
						folderClear.add(false);
						fileVersionError(printArea, documentFile);
					}
				} else {
					surplusFile(printArea,otherPath,filename);
				}
				fileCount++;
			}

			if(!overview){
				lackFile(printArea,otherPath,"1038",Constant.OVERVIEW+".xls");
			}
			if(!codeTable){
				lackFile(printArea,otherPath,"1039",Constant.CODE_TABLE+".xls");
			}
			if(!recordTable){
				lackFile(printArea,otherPath,"1040",Constant.RECORD_TABLE+".doc");
			}

			fullSheetName = sheetNameIsOK.isEmpty();
			// Needs the two workbooks with valid sheets, the .doc file, no surplus folder and no
			// wrong-format copies.
			if(overview&&codeTable&&recordTable&&fullSheetName&&clearFolder&&folderClear.isEmpty()){
				fullOtherFolder = true;
			}
		}else{
			lackFolder(printArea,path,"1054","其他");
		}

		// Missing folders leave their flag false, so a single absent subfolder makes the whole
		// result false.
		if(fullOldman&&fullOldWomen&&fullYoungMan&&fullYoungWomen&&fullMultiplayer&&fullCultureSounder&&fullOtherFolder){
			fullTemplateFolder = true;
		}

		return fullTemplateFolder;
	}

	/**
	 * 验证excel中的sheetName是否完整，默认该路径的excel表格(后缀名已经修正)的文件
	 * 一定存在。
	 * @param path
	 * @return
	 */
	public boolean validationSheetName(JTextArea printArea,String path,JLabel currentPathLabel) {
		// Every failure found below adds false here. Mismatches in count, name or header all make
		// the method return false while still reporting each detail.
		ArrayList<Boolean> sheetIsOk = new ArrayList<Boolean>();
		currentPathLabel.setText(path);
		// The path must contain "模板表", or substring(-1) throws. For example,
		// ".../x/模板表/方言老男/单字.xls" gives the tail "模板表/方言老男/单字.xls", which is appended to the
		// reference root.
		String temp = path.substring(path.lastIndexOf("模板表"));
		String normalTemplatePath = normalTemplateRootPath+temp;
		//调查表后缀名在表格和模板文件之间的修正
		if(normalTemplatePath.endsWith(".xlsx")){
			normalTemplatePath = normalTemplatePath.replace(".xlsx", ".xls");
		}
		ArrayList<String> thisSheetNames = readExcel.getSheetName(path);
		ArrayList<String> normalSheetNames = readExcel.getSheetName(normalTemplatePath);

		// With equal counts, sheets are compared by position: a correct name in the wrong order
		// counts as a mismatch.
		Boolean sizeIsEqual = thisSheetNames.size() == normalSheetNames.size();
		if (sizeIsEqual) {
			for (int si = 0; si < thisSheetNames.size(); si++) {
				String thisSheet = thisSheetNames.get(si);
				String normalSheet = normalSheetNames.get(si);
				// A name containing "sheet" in any case, such as "Sheet1", is reported as a
				// default name instead of being compared with the reference.
				if (thisSheet.toLowerCase().contains("sheet")) {
					//sheetName不合法(包含Sheet)，反馈错误日志
					sheetNameError(printArea,path,thisSheet);
					sheetIsOk.add(false);
				} else {
					if (!normalSheet.equals(thisSheet)) {
						//sheetName和模板中的命名不一致
						irregularSheetName(printArea,path,thisSheet, normalSheet);
						sheetIsOk.add(false);
					}
				}
			}
		} else {
			// With fewer sheets, each default-looking name and each reference sheet absent from
			// the file is reported. One false covers all of them.
			if (thisSheetNames.size() < normalSheetNames.size()) {
				//sheet数量比模板少
				if(thisSheetNames.size()>=1){
					for(String sheetName :thisSheetNames){
						//sheet名称不合法
						if(sheetName.toLowerCase().contains("sheet")){
							sheetNameError(printArea,path,sheetName);
						}
					}
					for(String normalSheet :normalSheetNames){
						boolean lackSheet = true;
						for(String sheetName :thisSheetNames){
							if(sheetName.equals(normalSheet)){
								lackSheet = false;
								break;
							}
						}
						if(lackSheet){
							lackSheet(printArea,path,normalSheet);
						}
					}
				}else{
					readExcelError(printArea,path);
				}
				sheetIsOk.add(false);
			} else {
				// With more sheets, each name that is not in the reference is reported as extra.
				// Default-looking names are reported as well and may also count as extra.
				if (thisSheetNames.size() > normalSheetNames.size()) {
					//sheet数量比模板多
					for(String sheetName :thisSheetNames){
						boolean moreSheet = true;
						if(sheetName.toLowerCase().contains("sheet")){
							//sheet名称不正确
							sheetNameError(printArea,path,sheetName);
						}
						for(String normalSheet :normalSheetNames){
							if(normalSheet.equals(sheetName)){
								moreSheet = false;
								break;
							}
						}
						if(moreSheet){
							moreSheet(printArea,path,sheetName);
						}
					}
					// One false covers all the extra sheets; sizes that are equal add nothing
					// here.
					sheetIsOk.add(false);
				}
			}
		}

		//对标题进行检查
		InputStream inp = null;
		// Both files are opened again with POI, separately from the sheet-name lists above, so
		// that the header rows can be read.
		InputStream normalInp = null;
		try {
			inp = new FileInputStream(new File(path));
			normalInp = new FileInputStream(new File(normalTemplatePath));
			workbook = WorkbookFactory.create(inp);
			normalWorkbook = WorkbookFactory.create(normalInp);
			// Only sheets present in the checked file are examined here; reference sheets missing
			// from it were handled above.
			for (String sheetName : thisSheetNames) {
				Sheet sheet = workbook.getSheet(sheetName);
				Sheet normalSheet = normalWorkbook.getSheet(sheetName);
				// Lookup is by name, not position, so in the equal-count case a renamed sheet is
				// reported again here as an extra sheet.
				if(normalSheet!=null){
					Row titleRow = sheet.getRow(0);
					Row normalTitleRow = normalSheet.getRow(0);
					// A missing first row is reported as row 1, and that sheet's header comparison
					// is skipped.
					if(titleRow == null){
						lackRow(printArea,path,1);
						sheetIsOk.add(false);
						continue;
					}
					// getLastCellNum is one past the last cell index, so these are column counts.
					// The longer row decides how far the comparison runs.
					int cellNum = titleRow.getLastCellNum();
					int normalCellNum = normalTitleRow.getLastCellNum();
					if(cellNum>=normalCellNum){
						for(int ci=0;ci<cellNum;ci++){
							Cell titleCell = titleRow.getCell(ci);
							Cell normalCell = normalTitleRow.getCell(ci);
							if(normalCell!=null){
								String titleStr = cellToString(titleCell);
								String normalTitleStr = cellToString(normalCell);
								if(!titleStr.equals(normalTitleStr)){
									cellNotEqual(printArea,path,ci+1,titleStr, normalTitleStr);
									sheetIsOk.add(false);
								}
							}else{
								// A column that the file has and the reference lacks is reported
								// by its header text, not by its number.
								moreColumns(printArea,path,cellToString(titleCell));
								sheetIsOk.add(false);
							}
						}
					}
					else{
						// Walks the reference columns. If the reference has 5 and the file 3, the
						// cells at indexes 3 and 4 return null and are reported as missing columns
						// 4 and 5.
						for(int ni=0;ni<normalCellNum;ni++){
							Cell titleCell = titleRow.getCell(ni);
							Cell normalCell = normalTitleRow.getCell(ni);
							if(titleCell!=null){
								String titleStr = cellToString(titleCell);
								String normalTitleStr = cellToString(normalCell);
								if(!normalTitleStr.equals(titleStr)){
									cellNotEqual(printArea,path,ni+1,titleStr, normalTitleStr);
									sheetIsOk.add(false);
								}

							}else{
								lackColumns(printArea,path,ni+1,cellToString(normalCell));
								sheetIsOk.add(false);
							}
						}
					}
				}
				else{
					moreSheet(printArea,path,sheetName);
					sheetIsOk.add(false);
				}
			}


		} catch (FileNotFoundException e) {
			// Read failures are only logged, so the result depends on the failures already
			// recorded. A workbook that could not be opened may still return true if the
			// sheet-name checks passed.
			e.printStackTrace();
			logger.error(e.toString());
		} catch (InvalidFormatException e) {
			e.printStackTrace();
			logger.error(e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			logger.error(e.toString());
		}finally{
			try {
				// Each stream is closed separately in finally, and only if it was opened, so a
				// failure on the second file still closes the first.
				if(inp!=null){
					inp.close();
				}
				if(normalInp!=null){
					normalInp.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// True only when no count, name or header check added a failure.
		return sheetIsOk.isEmpty();
	}

	/**
	 * Compares columns 0 and 1 of every non-blank data row in each reference sheet against the
	 * same row index in the checked file. Sheets are matched by name, and every difference is
	 * reported with a 1-based row number.
	 */
	public boolean validationExcelContent(JTextArea printArea,String path,JLabel currentPathLabel){
		ArrayList<Boolean> contentIsOk = new ArrayList<Boolean>();
		currentPathLabel.setText(path);
		// Shares the "模板表" path precondition and the .xlsx-to-.xls mapping with
		// validationSheetName.
		String temp = path.substring(path.lastIndexOf("模板表"));
		String normalTemplatePath = normalTemplateRootPath+temp;
		//调查表后缀名在表格和模板文件之间的修正
		if(normalTemplatePath.endsWith(".xlsx")){
			normalTemplatePath = normalTemplatePath.replace(".xlsx", ".xls");
		}
		ArrayList<String> normalSheetNames = readExcel.getSheetName(normalTemplatePath);

		//调查内容的验证
		InputStream inp = null;
		InputStream normalInp = null;
		try {
			inp = new FileInputStream(new File(path));
			normalInp = new FileInputStream(new File(normalTemplatePath));
			try {
				// An unreadable file returns false straight away; finally still runs, so both
				// streams are closed.
				this.workbook = WorkbookFactory.create(inp);
			} catch (Exception e) {
				logger.error("读取Excel表格出错，路径<"+path+">"+e.toString());
				// 读取错误已由之前的 validationSheetName 报告
				return false;
			}
			// The reference workbook is not inside the inner try, so a failure there reaches the
			// outer catches and only logs.
			normalWorkbook = WorkbookFactory.create(normalInp);
			for(String normalSheetName :normalSheetNames){
				Sheet normalSheet = normalWorkbook.getSheet(normalSheetName);
				Sheet sheet = workbook.getSheet(normalSheetName);
				// A reference sheet that is missing from the file is reported, then skipped so
				// that no rows are read from a null sheet.
				if(sheet == null){
					lackSheet(printArea,path,normalSheetName);
					contentIsOk.add(false);
					continue;
				}
				// getLastRowNum is the 0-based index of the last row, so the loop bound is
				// inclusive.
				int rowNum = normalSheet.getLastRowNum();
				// Starts at 1 to skip the header row and runs through the last row. Rows are paired
				// by the same index, so inserting a row into the file shifts every later comparison.
				for(int ri =1;ri<=rowNum;ri++){
					Row normalRow = normalSheet.getRow(ri);
					// Blank reference rows are skipped entirely, so extra content in the file at
					// those indexes goes unreported.
					if(!isBlankRow(normalRow)){
						Row row = sheet.getRow(ri);
						if(!isBlankRow(row)){
							Cell normalSerialCell = normalRow.getCell(0);
							Cell normalEntryCell = normalRow.getCell(1);
							Cell serialCell = row.getCell(0);
							Cell entryCell = row.getCell(1);
							String normalSerialStr = cellToString(normalSerialCell);
							String normalEntryStr = cellToString(normalEntryCell);
							String serialStr = cellToString(serialCell);
							String entryStr = cellToString(entryCell);

							// Cell text is compared with exact String.equals, so any difference in
							// spacing or case counts as a mismatch.
							if(!normalSerialStr.equals(serialStr)){
								contentNotEqual(printArea,path,"编号",ri+1, normalSerialStr);
								contentIsOk.add(false);
							}
							if(!normalEntryStr.equals(entryStr)){
								contentNotEqual(printArea,path,"调查条目",ri+1, normalEntryStr);
								contentIsOk.add(false);
							}
						}else{
							// The reference has content here but the file row is null or blank;
							// ri+1 turns the 0-based index into the row number shown in a
							// spreadsheet.
							lackRow(printArea,path,ri+1);
							contentIsOk.add(false);
						}
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			logger.error(e.toString());
		} catch (InvalidFormatException e) {
			e.printStackTrace();
			logger.error(e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			logger.error(e.toString());
		}finally{
			try {
				if(inp!=null){
					inp.close();
				}
				if(normalInp!=null){
					normalInp.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Returns true when every reference sheet exists and every non-blank row matched; logged
		// I/O failures add nothing to the list.
		return contentIsOk.isEmpty();
	}

	/**
	 * 方言表格中调查条目(第一列)的验证
	 * @return
	 */
	public boolean validationDiscContent(JTextArea printArea,String path,JLabel currentPathLabel){
		// Works like validationExcelContent but compares only column 0, the entry text, and does
		// not check a serial-number column.
		ArrayList<Boolean> contentIsOk = new ArrayList<Boolean>();
		currentPathLabel.setText(path);
		String temp = path.substring(path.lastIndexOf("模板表"));
		String normalTemplatePath = normalTemplateRootPath+temp;
		//调查表后缀名在表格和模板文件之间的修正
		if(normalTemplatePath.endsWith(".xlsx")){
			normalTemplatePath = normalTemplatePath.replace(".xlsx", ".xls");
		}
		ArrayList<String> normalSheetNames = readExcel.getSheetName(normalTemplatePath);

		//调查内容的验证
		InputStream inp = null;
		InputStream normalInp = null;
		try {
			inp = new FileInputStream(new File(path));
			normalInp = new FileInputStream(new File(normalTemplatePath));
			try{
				// Any exception while reading the checked workbook ends the method with false; the
				// outer finally still closes both streams.
				this.workbook = WorkbookFactory.create(inp);
			}catch (Exception e) {
				logger.error("读取Excel表格出错，路径<"+path+">"+e.toString());
				// 读取错误已由之前的 validationSheetName 报告
				return false;
			}

			normalWorkbook = WorkbookFactory.create(normalInp);
			for(String normalSheetName :normalSheetNames){
				Sheet normalSheet = normalWorkbook.getSheet(normalSheetName);
				Sheet sheet = workbook.getSheet(normalSheetName);
				if(sheet == null){
					lackSheet(printArea,path,normalSheetName);
					contentIsOk.add(false);
					continue;
				}
				int rowNum = normalSheet.getLastRowNum();
				// Starts at row index 1 and runs inclusively to the last reference row, pairing
				// rows by index exactly as the two-column check does.
				for(int ri =1;ri<=rowNum;ri++){
					Row normalRow = normalSheet.getRow(ri);
					if(!isBlankRow(normalRow)){
						Row row = sheet.getRow(ri);
						if(!isBlankRow(row)){
							// Only the first cell of each row is compared; other columns may
							// differ freely.
							Cell normalEntryCell = normalRow.getCell(0);
							Cell entryCell = row.getCell(0);
							String normalEntryStr = cellToString(normalEntryCell);
							String entryStr = cellToString(entryCell);
							if(!normalEntryStr.equals(entryStr)){
								contentNotEqual(printArea,path,"调查条目",ri+1, normalEntryStr);
								contentIsOk.add(false);
							}
						}else{
							lackRow(printArea,path,ri+1);
							contentIsOk.add(false);
						}
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			logger.error(e.toString());
		} catch (InvalidFormatException e) {
			e.printStackTrace();
			logger.error(e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			logger.error(e.toString());
		}finally{
			try {
				if(inp!=null){
					inp.close();
				}
				if(normalInp!=null){
					normalInp.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return contentIsOk.isEmpty();
	}


	/**
	 * obtain if this row is a blankRow
	 * @param row
	 * @return
	 */
	public static boolean isBlankRow(Row row){
		// A null row counts as blank; sheet.getRow returns null for rows that were never written.
		if(row == null)
			return true;
		boolean flag = true;
		int colNum = row.getLastCellNum();
		for(int ci = 0;ci<colNum;ci++){
			// CREATE_NULL_AS_BLANK returns a blank cell for a gap, so gaps give an empty value and
			// never a null.
			Cell cell = row.getCell(ci, Row.CREATE_NULL_AS_BLANK);
			String value = "";
			if(cell!=null){
				switch (cell.getCellType()){
				case Cell.CELL_TYPE_NUMERIC:	
					// Numeric values are cast to int, so 3.7 reads "3"; a cell holding 0 gives
					// "0", which makes the row non-blank.
					value = String.valueOf((int)cell.getNumericCellValue());
					break;
				case Cell.CELL_TYPE_STRING: 
					value =  cell.getStringCellValue();
					break;
				case Cell.CELL_TYPE_BOOLEAN: 
					value = String.valueOf(cell.getBooleanCellValue()); 		
					break;	
				case Cell.CELL_TYPE_FORMULA: 
					// A formula cell yields its formula text, not its result, so any formula makes
					// the row non-blank.
					value= String.valueOf(cell.getCellFormula());
					break;	
				default: 		
					break;
				}
				// Blank and error cells keep value "". The first cell with non-whitespace text
				// ends the scan.
				if(!value.trim().equals("")){
					flag = false;
					break;
				}
			}
		}
		// A row with no cells has a getLastCellNum below 1, so the loop never runs and the row
		// counts as blank.
		return flag;
	}
	
	/**
	 * Takes a bare file name. Lowercasing before matching makes the extension test
	 * case-insensitive.
	 */
	public boolean isMedia(String fileName){
		mediaMatcher = mediaPattern.matcher(fileName.toLowerCase());
		return mediaMatcher.find();
	}


}
