/*
 * Checks a template folder against a fixed layout of three subfolders, each of which must hold
 * specific .xls or .doc files. .xlsx and .docx copies are reported as version errors, and
 * unexpected entries are reported as surplus. For each required spreadsheet, fullValidation calls
 * validationSheetName and, for two of the tables, validationExcelContent. Both compare the file
 * with a standard copy whose path is built from normalTemplateRootPath. Findings go to the text
 * area through inherited report methods while the label shows the path being checked, and each
 * check returns a boolean that fullValidation combines per folder and then overall.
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

import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * 校验模板表文件夹的目录结构，并与标准模板比对表格的表名、标题行和内容
 */
public class MinTemplateFolderValidation extends BaseFolderValidation {

	/**
	 * Both workbooks are reassigned by every call to validationSheetName and
	 * validationExcelContent, so they only ever hold the most recently opened pair.
	 */
	private Workbook workbook;
	private Workbook normalWorkbook;
	
	/**
	 * Used only to list sheet names, both for the checked file and for its standard counterpart.
	 */
	private ReadExcel readExcel=new ReadExcel();
	
	public boolean fullValidation(String path, JTextArea printArea,
			JLabel currentPathLabel) {
		boolean fullTemplateFolder=false;
		currentPathLabel.setText(path);
		// path is expected to be an existing directory; File.list() returns null otherwise, and
		// the loop below would then throw.
		File templateFile=new File(path);
		String[] fileNameList=templateFile.list();
		boolean minyuSounder=false;
		boolean cultureSounder=false;
		boolean otherFolder=false;//其他
		
		boolean fullMinyuSounder=false;
		boolean fullCultureSounder=false;
		boolean fullOtherFolder=false;
		
		// Records which of the three required subfolders are present; any other entry at this
		// level is neither flagged nor reported here.
		for(String filename:fileNameList){
			if(filename.equals(Constant.MINYU_SOUNDER)){
				minyuSounder=true;
			}else if(filename.equals(Constant.CULTURE_SOUNDER)){
				cultureSounder=true;
			}else if(filename.equals("其他")){
				otherFolder=true;
			}
		}
		
		if(minyuSounder){
			String minyuSounderPath=path+"/"+Constant.MINYU_SOUNDER;
			File minyuSounderFile=new File(minyuSounderPath);
			String[] documents=minyuSounderFile.list();
			
			boolean vocabulary=false; //词汇
			boolean discourse=false;
			boolean phonological=false;
			boolean phonoExplain=false;
			boolean grammar=false;
			boolean fullSheetName=false;
			// clearFolder is true when the inherited hasSurplusFolder finds no extra subfolders
			// under this folder.
			boolean clearFolder=!hasSurplusFolder(printArea,minyuSounderPath);
			// These lists act as failure collectors: a false is added for each problem, so
			// isEmpty() later means the files passed.
			ArrayList<Boolean> excelIsOK=new ArrayList<Boolean>();
			ArrayList<Boolean> folderClear=new ArrayList<Boolean>();
			
			for(String filename:documents){
				String documentFile=minyuSounderPath+"/"+filename;
				currentPathLabel.setText(documentFile);
				String name="";
				// name is the base name before the last dot, e.g. "词汇.xls" gives "词汇". A name
				// without a dot leaves name empty, so it falls through to the surplus report.
				int index=filename.lastIndexOf(".");
				if(index>-1){
					name=filename.substring(0,index);
				}
				if(name.equals("词汇")){//词汇表格
					// Extensions are compared in lower case here, so ".XLS" also counts. A
					// matching base name with any other extension sets no flag and is not called
					// surplus, so it is later reported as missing.
					if(filename.toLowerCase().endsWith(".xls")){
						vocabulary=true;
						// Both checks run even when the first fails, so every sheet-name, title
						// and content problem is reported in one pass.
						boolean sheetNameOk=validationSheetName(printArea, documentFile,currentPathLabel);
						boolean contentOk=validationExcelContent(printArea, documentFile, currentPathLabel);
						if(!sheetNameOk){
							excelIsOK.add(false);
						}
						if(!contentOk){
							excelIsOK.add(false);
						}
					}else if(filename.toLowerCase().endsWith(".xlsx")){
						folderClear.add(false);
						fileVersionError(printArea, documentFile);
					}
					
				}else if(name.equals(Constant.GRAMMAR)){
					if(filename.toLowerCase().endsWith(".xls")){
						grammar=true;
						boolean sheetNameOk=validationSheetName(printArea, documentFile,currentPathLabel);
						boolean contentOk=validationExcelContent(printArea, documentFile, currentPathLabel);
						if(!sheetNameOk){
							excelIsOK.add(false);
						}
						if(!contentOk){
							excelIsOK.add(false);
						}
					}else if(filename.toLowerCase().endsWith(".xlsx")){
						folderClear.add(false);
						fileVersionError(printArea, documentFile);
					}
					
				}else if(name.equals("话语")){//话语表格
					// The discourse table gets the sheet-name and title-row check only, with no
					// content comparison.
					if(filename.toLowerCase().endsWith(".xls")){
						discourse=true;
						boolean sheetNameOk=validationSheetName(printArea, documentFile,currentPathLabel);
						if(!sheetNameOk){
							excelIsOK.add(false);
						}
					}else if(filename.toLowerCase().endsWith(".xlsx")){
						folderClear.add(false);
						fileVersionError(printArea, documentFile);
					}
					
				}else if(name.equals(Constant.PHONOLOGICAL)){
					if(filename.toLowerCase().endsWith(".xls")){
						phonological=true;
						boolean sheetNameOk=validationSheetName(printArea,documentFile,currentPathLabel);
						if(!sheetNameOk){
							excelIsOK.add(false);
						}
					}else if(filename.toLowerCase().endsWith(".xlsx")){
						folderClear.add(false);
						fileVersionError(printArea,documentFile);
					}
					
				}else if(name.equals(Constant.PHO_EXPLAIN)){
					// Word documents are only checked for presence and extension; their contents
					// are not opened.
					if(filename.toLowerCase().endsWith(".doc")){
						phonoExplain=true;
					}else if(filename.toLowerCase().endsWith(".docx")){
						folderClear.add(false);
						fileVersionError(printArea,documentFile);
					}
				}
				else{//文档中存在多余文件
					surplusFile(printArea, minyuSounderPath, filename);
				}
				// fileCount is inherited and counts every entry visited, surplus entries included.
				fileCount++;
			}
			// Each required file that was not seen is reported with its own numeric code.
			if(!vocabulary){
				lackFile(printArea, minyuSounderPath, "1030", "词汇.xls");
			}
			if(!grammar){
				lackFile(printArea, minyuSounderPath, "1031", Constant.GRAMMAR+".xls");
			}
			if(!discourse){
				lackFile(printArea, minyuSounderPath, "1105", "话语.xls");
			}
			if(!phonological){
				lackFile(printArea, minyuSounderPath, "1033", Constant.PHONOLOGICAL+".xls");
			}
			if(!phonoExplain){
				lackFile(printArea, minyuSounderPath, "1034", Constant.PHO_EXPLAIN+".doc");
			}
			fullSheetName=excelIsOK.isEmpty();
			
			// Missing vocabulary, grammar, phonology or explanation files, a failed sheet or
			// content check, an extra subfolder or a wrong-version file keeps this folder's result
			// false.
			if(vocabulary&&grammar&&phonological&&phonoExplain&&fullSheetName&&clearFolder&&folderClear.isEmpty()){
				fullMinyuSounder=true;
			}
		}else{
			lackFolder(printArea, path, "1102", Constant.MINYU_SOUNDER);
		}
		
		//验证文化目录
		if(cultureSounder){
			String cultureSounderPath=path+"/"+Constant.CULTURE_SOUNDER;
			File cultureSounderFile=new File(cultureSounderPath);
			String[] documents=cultureSounderFile.list();
			boolean culture=false;
			boolean clearFolder=!hasSurplusFolder(printArea,cultureSounderPath);
			ArrayList<Boolean> folderClear=new ArrayList<Boolean>();
			
			for(String filename:documents){
				currentPathLabel.setText(cultureSounderPath+"/"+filename);
				String name="";
				int index=filename.lastIndexOf(".");
				if(index>-1){
					name=filename.substring(0,index);
				}
				if(name.equals(Constant.VERBAL_CULTURE)){
					// Unlike the first folder, extensions here are matched case-sensitively, so
					// "X.XLS" sets nothing.
					if(filename.endsWith(".xls")){
						culture=true;
					}else if(filename.endsWith(".xlsx")){
						folderClear.add(false);
						fileVersionError(printArea, cultureSounderPath+"/"+filename);
					}
				}else{
					File transferFile=new File(cultureSounderPath+"/"+filename);
					// Entries that do not match are reported as surplus only when they are
					// directories; extra plain files go unreported.
					if(transferFile.isDirectory()){
						surplusFile(printArea, cultureSounderPath, filename);
					}
				}
				fileCount++;
			}
			if(culture&&clearFolder&&folderClear.isEmpty()){
				fullCultureSounder=true;
			}
			if(!culture){
				lackFile(printArea, cultureSounderPath, "1037",Constant.VERBAL_CULTURE+".xls");
			}
		}else{
			lackFolder(printArea, path, "1053", Constant.CULTURE_SOUNDER);
		}
		
		//验证其他文件夹
		if(otherFolder){
			String otherPath=path+"/"+"其他";
			File otherFile=new File(otherPath);
			String[] documents=otherFile.list();
			boolean overview=false;
			boolean recordTable=false;
			boolean fullSheetName=false;
			boolean clearFolder=!hasSurplusFolder(printArea,otherPath);
			ArrayList<Boolean> sheetNameIsOK=new ArrayList<Boolean>();
			ArrayList<Boolean> folderClear=new ArrayList<Boolean>();
			
			for(String filename:documents){
				currentPathLabel.setText(otherPath+"/"+filename);
				String name="";
				int index=filename.lastIndexOf(".");
				if(index>-1){
					name=filename.substring(0,index);
				}
				
				String documentFile=otherPath+"/"+filename;
				if(name.equals(Constant.OVERVIEW)){
					// Only the sheet names and title row of the overview spreadsheet are checked;
					// its rows are not compared.
					if(filename.endsWith(".xls")){
						overview=true;
						boolean sheetNameOk=validationSheetName(printArea, documentFile,currentPathLabel);
						if(!sheetNameOk){
							sheetNameIsOK.add(false);
						}
					}else if(filename.endsWith(".xlsx")){
						folderClear.add(false);
						fileVersionError(printArea, documentFile);
					}
				}
				else if(name.equals(Constant.RECORD_TABLE)){
					if(filename.endsWith(".doc")){
						recordTable=true;
					}else if(filename.endsWith(".docx")){
						folderClear.add(false);
						fileVersionError(printArea,documentFile);
					}
				}else{
					surplusFile(printArea, otherPath, filename);
				}
				fileCount++;
			}
			if(!overview){
				lackFile(printArea, otherPath, "1038", Constant.OVERVIEW+".xls");
			}
			if(!recordTable){
				lackFile(printArea, otherPath, "1040", Constant.RECORD_TABLE+".doc");
			}
			fullSheetName=sheetNameIsOK.isEmpty();
			if(overview&&recordTable&&fullSheetName&&clearFolder&&folderClear.isEmpty()){
				fullOtherFolder=true;
			}
		}else{
			lackFolder(printArea, path, "1054", "其他");
		}
		
		// The template folder passes only when all three subfolders passed their own checks.
		if(fullMinyuSounder&&fullCultureSounder&&fullOtherFolder){
			fullTemplateFolder=true;
		}
		
		return fullTemplateFolder;
	}

	public boolean validationSheetName(JTextArea printArea,
			String path,JLabel currentPathLabel) {
		ArrayList<Boolean> sheetIsOk=new ArrayList<Boolean>();
		currentPathLabel.setText(path);
		// The part of the path from the last "模板表" onward is appended to the standard root. For
		// example, ".../x/模板表/a/词汇.xls" with root "R/" gives "R/模板表/a/词汇.xls". A path without
		// "模板表" makes lastIndexOf return -1, and substring then throws.
		String temp=path.substring(path.lastIndexOf("模板表"));
		String normalTemplatePath=normalTemplateRootPath+temp;
		// An .xlsx name is mapped to .xls so the standard side is always looked up as .xls.
		if(normalTemplatePath.endsWith(".xlsx")){
			normalTemplatePath=normalTemplatePath.replace(".xlsx", ".xls");
		}
		ArrayList<String> thisSheetNames=readExcel.getSheetName(path);
		ArrayList<String> normalSheetNames=readExcel.getSheetName(normalTemplatePath);
		// With equal counts, sheets are compared by position. A name containing "sheet" in any
		// case is reported as a default name instead of being compared with the standard.
		if(thisSheetNames.size()==normalSheetNames.size()){
			int si=0;
			while(si<thisSheetNames.size()){
				String thisSheet=thisSheetNames.get(si);
				String normalSheet=normalSheetNames.get(si);
				if(thisSheet.toLowerCase().contains("sheet")){
					sheetNameError(printArea, path, thisSheet);
					sheetIsOk.add(false);
				}else{
					if(!normalSheet.equals(thisSheet)){
						irregularSheetName(printArea, path, thisSheet, normalSheet);
						sheetIsOk.add(false);
					}
				}
				si++;
			}
		}else if(thisSheetNames.size()<normalSheetNames.size()){
			//校验表名是否全部都有
			if(thisSheetNames.size()>=1){
				for(String sheetName:thisSheetNames){
					if(sheetName.toLowerCase().contains("sheet")){
						sheetNameError(printArea, path, sheetName);
					}
				}
				for(String normalSheet:normalSheetNames){
					boolean lackSheet=true;
					for(String sheetName:thisSheetNames){
						if(sheetName.equals(normalSheet)){
							lackSheet=false;
							break;
						}
					}
					if(lackSheet){
						lackSheet(printArea, path, normalSheet);
					}
				}
			}else{
				readExcelError(printArea, path);
			}
			sheetIsOk.add(false);
		}else if(thisSheetNames.size()>normalSheetNames.size()){
			//校验表名是否全部都有
			for(String sheetName:thisSheetNames){
				boolean moreSheet=true;
				if(sheetName.toLowerCase().contains("sheet")){
					sheetNameError(printArea, path, sheetName);
				}
				for(String normalSheet:normalSheetNames){
					if(normalSheet.equals(sheetName)){
						moreSheet=false;
						break;
					}
				}
				if(moreSheet){
					moreSheet(printArea, path, sheetName);
				}
			}
			sheetIsOk.add(false);
		}
		//验证表名是否与标准一致，以及标题行是否存在
		InputStream inp=null;
		InputStream normalInp=null;
		try {
			inp = new FileInputStream(new File(path));
			normalInp=new FileInputStream(new File(normalTemplatePath));
			workbook = WorkbookFactory.create(inp);
			normalWorkbook = WorkbookFactory.create(normalInp);
			for(String sheetName:thisSheetNames){
				Sheet sheet=workbook.getSheet(sheetName);
				Sheet normalSheet=normalWorkbook.getSheet(sheetName);
				if(normalSheet!=null){
					// sheet cannot be null because its name came from this same workbook.
					Row titleRow=sheet.getRow(0);
					Row normalTitleRow=normalSheet.getRow(0);
					if(isBlankRow(titleRow)){
						lackRow(printArea, path, 1);
						sheetIsOk.add(false);
					}else{
						// getLastCellNum is one past the last cell index, and the loop covers the
						// wider of the two rows. For example, 5 title cells against 4 standard
						// cells compares indices 0 to 3 and reports index 4 as an extra column.
						int cellNum=titleRow.getLastCellNum();
						int normalCellNum=normalTitleRow.getLastCellNum();
						if(cellNum>=normalCellNum){
							for(int ci=0;ci<cellNum;ci++){//发现多余标准列的列名
								Cell titleCell=titleRow.getCell(ci);
								Cell normalCell=normalTitleRow.getCell(ci);
								if(normalCell!=null){
									String titleStr=cellToString(titleCell);
									String normalTitleStr=cellToString(normalCell);
									if(!titleStr.equals(normalTitleStr)){
										cellNotEqual(printArea,path,ci+1,titleStr,normalTitleStr);
										sheetIsOk.add(false);
									}
								}else{//表格多余列
									moreColumns(printArea,path,cellToString(titleCell));
									sheetIsOk.add(false);
								}
							}
						}else{
							// When the title row is shorter, each standard column it lacks is
							// reported with its 1-based position, e.g. index 2 as column 3.
							for(int ni=0;ni<normalCellNum;ni++){//缺少标准列
								Cell titleCell=titleRow.getCell(ni);
								Cell normalCell=normalTitleRow.getCell(ni);
								if(titleCell!=null){
									String titleStr=cellToString(titleCell);
									String normalTitleStr=cellToString(normalCell);
									if(!normalTitleStr.equals(titleStr)){
										cellNotEqual(printArea,path,ni+1,titleStr,normalTitleStr);
										sheetIsOk.add(false);
									}
								}else{
									lackColumns(printArea,path,ni+1,cellToString(normalCell));
									sheetIsOk.add(false);
								}
							}
						}
					}
				}else{
					moreSheet(printArea, path, sheetName);
					sheetIsOk.add(false);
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
		return sheetIsOk.isEmpty();
	}
	
	/**
	 * Compares the first two columns of each data row with the standard file and returns true only
	 * if nothing differed and no error occurred.
	 */
	public boolean validationExcelContent(JTextArea printArea, String path, JLabel currentPathLabel){
		ArrayList<Boolean> contentIsOk=new ArrayList<Boolean>();
		currentPathLabel.setText(path);
		String temp=path.substring(path.lastIndexOf("模板表"));
		String normalTemplatePath=normalTemplateRootPath+temp;
		if(normalTemplatePath.endsWith(".xlsx")){
			normalTemplatePath=normalTemplatePath.replace(".xlsx", ".xls");
		}
		
		// The iteration is driven by the standard's sheet list, so extra sheets in the checked
		// file are ignored here; validationSheetName reports them.
		ArrayList<String> normalSheetNames=readExcel.getSheetName(normalTemplatePath);
		
		InputStream inp=null;
		InputStream normalInp=null;
		try {
			inp = new FileInputStream(new File(path));
			normalInp=new FileInputStream(new File(normalTemplatePath));
			// A parse failure of this file ends the comparison; validationSheetName, which runs
			// first, has reported it.
			try {
				workbook = WorkbookFactory.create(inp);
			} catch (Exception e) {
				logger.error("读取Excel表格出错，路径<"+path+">"+e.toString());
				return false;
			}
			normalWorkbook = WorkbookFactory.create(normalInp);
			
			for(String normalSheetName:normalSheetNames){
				Sheet normalSheet=normalWorkbook.getSheet(normalSheetName);
				Sheet sheet=workbook.getSheet(normalSheetName);
				// A standard sheet that is absent by name in this file is reported as missing.
				if(sheet==null){
					lackSheet(printArea, path, normalSheetName);
					contentIsOk.add(false);
				}else{
					// Row 0 is the title row checked in validationSheetName, so comparison starts at
					// row 1 and runs through the last row.
					int rowNum=normalSheet.getLastRowNum();
					
					for(int ri=1;ri<=rowNum;ri++){
						Row normalRow=normalSheet.getRow(ri);
						// Blank standard rows are skipped. A non-blank standard row whose
						// counterpart is blank is reported as missing, with a 1-based number (ri 4
						// is shown as row 5).
						if(!isBlankRow(normalRow)){
							Row row=sheet.getRow(ri);
							if(!isBlankRow(row)){
								Cell normalSerialCell=normalRow.getCell(0);
								Cell normalEntryCell=normalRow.getCell(1);
								Cell serialCell=row.getCell(0);
								Cell entryCell=row.getCell(1);
								
								String normalSerialStr=cellToString(normalSerialCell);
								String normalEntryStr=cellToString(normalEntryCell);
								String serialStr=cellToString(serialCell);
								String entryStr=cellToString(entryCell);
								
								// Values are compared as strings produced by cellToString; the
								// labels name the serial-number column and the survey-entry
								// column.
								if(!normalSerialStr.equals(serialStr)){
									contentNotEqual(printArea,path,"编号",ri+1,normalSerialStr);
									contentIsOk.add(false);
								}
								if(!normalEntryStr.equals(entryStr)){
									contentNotEqual(printArea,path,"调查条目",ri+1,normalEntryStr);
									contentIsOk.add(false);
								}
								
							}else{
								lackRow(printArea, path, ri+1);
								contentIsOk.add(false);
							}
						}
					}
					
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			logger.error(e.toString());
			contentIsOk.add(false);
		} catch (InvalidFormatException e) {
			e.printStackTrace();
			logger.error(e.toString());
			contentIsOk.add(false);
		} catch (IOException e) {
			e.printStackTrace();
			logger.error(e.toString());
			contentIsOk.add(false);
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
	 * 判断是否为空白行
	 */
	public static boolean isBlankRow(Row row){
		// A null row, which is how POI returns a row that was never written, counts as blank.
		if(row==null){
			return true;
		}
		boolean flag=true;
		
		// getLastCellNum is -1 for a row with no cells, so the loop does not run and the row
		// counts as blank.
		int colNum=row.getLastCellNum();
		
		for(int ci=0;ci<colNum;ci++){
			// CREATE_NULL_AS_BLANK returns a blank cell for undefined positions. Blank and error
			// cell types match no case and leave value empty.
			Cell cell=row.getCell(ci, Row.CREATE_NULL_AS_BLANK);
			String value="";
			if(cell!=null){
				switch (cell.getCellType()) {
				case Cell.CELL_TYPE_NUMERIC:
					// Numbers are truncated to int, so 0 gives "0" and makes the row non-blank.
					// Formula cells are judged by their formula text, not their result.
					value = String.valueOf( (int) cell.getNumericCellValue());
					break;
				case Cell.CELL_TYPE_FORMULA:
					value = String.valueOf(cell.getCellFormula());
					break;
				case Cell.CELL_TYPE_STRING:
					value = cell.getStringCellValue();
					break;
				case Cell.CELL_TYPE_BOOLEAN:
					value = String.valueOf(cell.getBooleanCellValue());
					break;
				}
				// The first cell whose trimmed text is non-empty ends the scan and marks the row
				// as not blank.
				if(!value.trim().equals("")){
					flag=false;
					break;
				}
			}
		}
		
		return flag;
	}

}
