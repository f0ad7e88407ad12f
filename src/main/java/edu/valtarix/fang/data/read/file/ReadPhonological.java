/*
 * Reads a phonology workbook into three lists stored under the keys "soundList", "finalsList" and
 * "toneList". Sheet names come from ReadExcel.getSheetName, which opens the file a second time,
 * and each name is looked up in the workbook opened here. Text from the second column of each
 * sheet goes into the list chosen by the sheet's name, and sheets with any other name are read but
 * add nothing. An invalid format yields null instead of a map, while I/O errors reach the caller.
 */
package edu.valtarix.fang.data.read.file;

import edu.valtarix.fang.data.validation.BaseValidation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class ReadPhonological extends BaseValidation {

	private final static Logger logger = Logger.getLogger(ReadPhonological.class); 
	
	public static Map<String, ArrayList<String>> getMap(String path) throws IOException{
		// On success all three keys are put in the map, even when a list stays empty.
		Map<String, ArrayList<String>> phonologicalMap = new HashMap<String, ArrayList<String>>();
		ArrayList<String> soundList = new ArrayList<String>();
		ArrayList<String> finalsList = new ArrayList<String>();
		ArrayList<String> toneList = new ArrayList<String>();
		
		
		// Opened before the try, so a missing file throws FileNotFoundException to the caller and
		// the finally never runs.
		InputStream inp = new FileInputStream(new File(path));
		Workbook workbook = null;
		try {
			workbook = WorkbookFactory.create(inp);
			ReadExcel readExcel = new ReadExcel();
			// getSheetName logs its own failures and returns an empty list, so in that case the
			// map comes back with three empty lists and no exception.
			List<String> sheetNames = readExcel.getSheetName(path);
			// counter sheet
			for(String sheetName : sheetNames){
				
				Sheet sheet = workbook.getSheet(sheetName);
				// 获取表格最后一行的下标（首行为标题）
				int rowNum = sheet.getLastRowNum() - sheet.getFirstRowNum(); 
				// counter every row
				// 为了防止有空行，进行每声判断
				Cell cell = null;  
				Row row = null;
				// Row 0 is skipped as a header; rows 1 through the last row are read, and only
				// column 1 (the second column).
				for (int ri = 1; ri <= rowNum; ri++) {
					// The bound is the last row index minus the first, not the last index: with
					// rows 0 to 10 the bound is 10 and rows 1 to 10 are read; with rows 2 to 10
					// the bound is 8 and rows 1 to 8 are read.
					row = sheet.getRow(ri);
					if(row != null){
						cell = row.getCell(1);
						// Blank cells are dropped before conversion, so the lists hold no empty
						// entries.
						if (cell != null && !"".equals(cell.toString())) {
							if(sheetName.equals("声母")){
								soundList.add(cellToString(cell));
							}
							else if(sheetName.equals("韵母")){
								finalsList.add(cellToString(cell));
							}
							else if(sheetName.equals("声调")){
								// Only tone cells are switched to string type before conversion,
								// so cellToString sees text for them whatever type they were
								// stored as; this changes the in-memory workbook only.
								cell.setCellType(Cell.CELL_TYPE_STRING);
								toneList.add(cellToString(cell));
							}
						} 
					}
				}
			}
			phonologicalMap.put("soundList", soundList);
			phonologicalMap.put("finalsList", finalsList);
			phonologicalMap.put("toneList", toneList);
			
		} catch (InvalidFormatException e) {
			e.printStackTrace();
			logger.error("读取Excel表格出错 <" + path + "> 错误详情：" + e.toString());  
			
			// Null is the only sign of a format error, so callers must check for it before reading
			// the lists.
			phonologicalMap = null;
		}finally{
			inp.close();
		}
		
		return phonologicalMap;
	}
	

	

}
