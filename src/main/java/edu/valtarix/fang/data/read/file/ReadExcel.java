/*
 * Reads sheet names and single-cell text from spreadsheet files on disk with Apache POI. Three
 * name readers differ only in how they open the file: one for the XML (.xlsx) format, one for the
 * older binary (.xls) format, and one that lets WorkbookFactory detect either. Each call opens the
 * file anew, reads it and returns; no workbook is kept between calls. Checked errors are not
 * thrown but printed or logged, and the caller gets an empty list or empty string, so an empty
 * result can mean an unreadable file as well as an empty workbook.
 */
package edu.valtarix.fang.data.read.file;

import edu.valtarix.fang.data.validation.BaseValidation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ReadExcel {
	
	/**
	 * Used by getSheetName and getCellString; the two format-specific readers print to standard
	 * error instead.
	 */
	private Logger logger =  Logger.getLogger(ReadExcel.class); 
	/*
	 * 获取sheet的名字。
	 * 函数，参数为一个xlsx格式的Excel文件
	 * 返回值为：sheet名数组
	 * */
	public ArrayList<String> getSheetNameOfXlsx(String path) {
		ArrayList<String> sheetName = new ArrayList<String>();
        try { 
            XSSFWorkbook xwb = new XSSFWorkbook(path); 
            // Names are added in sheet index order, so position i in the returned list matches
            // getSheetAt(i).
            for (int i = 0; i < xwb.getNumberOfSheets(); i++) { 
                XSSFSheet st = xwb.getSheetAt(i); 
                sheetName.add(st.getSheetName());
            } 
        } catch (IOException e) { 
            System.err.println(e.toString()); 
        } 
		return sheetName;
	}
	
	/*
	 * 获取sheet的名字。
	 * 函数，参数为一个xls格式的Excel文件
	 * 返回值为：sheet名数组
	 * */
	public ArrayList<String> getSheetNameOfXls(String path) {
		ArrayList<String> sheetName = new ArrayList<String>();
        try { 
            FileInputStream inp = new FileInputStream(path);
            HSSFWorkbook workbook = new HSSFWorkbook(inp); 
            // HSSFWorkbook reads the whole stream in its constructor, so the workbook stays usable
            // for the loop after the stream is closed.
            inp.close();
            for (int i = 0; i < workbook.getNumberOfSheets(); i++) { 
            	HSSFSheet st = workbook.getSheetAt(i); 
                sheetName.add(st.getSheetName());
            } 
        } catch (FileNotFoundException e) { 
            System.err.println(e.toString()); 
        } catch (IOException e) { 
            System.err.println(e.toString()); 
        } 
		return sheetName;
	}
	
	/*
	 * 获取sheet的名字。
	 * 函数，参数为一个xlsx或者xls格式的Excel文件
	 * 返回值为：sheet名数组
	 * */
	public ArrayList<String> getSheetName(String path) {
		ArrayList<String> arrayList = new ArrayList<String>();
		try {
			InputStream inp = new FileInputStream(new File(path));
            Workbook workbook;
            // The finally closes the stream whether or not create succeeds; the workbook is
            // already built in memory, so the loop below does not need the stream.
            try {
            	workbook = WorkbookFactory.create(inp);
            } finally {
            	inp.close();
            }
            Sheet sheet = null;
            for (int i = 0; i < workbook.getNumberOfSheets(); i++) {
				sheet = workbook.getSheetAt(i);
				arrayList.add(sheet.getSheetName());
			}
            
		} catch (FileNotFoundException e) {
			// Checked exceptions can only come from opening, creating or closing, all before the
			// loop, so in these cases the returned list is empty.
			logger.error("获取Excel sheetName 出错：" + e.toString());
		} catch (InvalidFormatException e) {
			logger.error("获取Excel sheetName 出错：" + e.toString());
		} catch (IOException e) {
			logger.error("获取Excel sheetName 出错：" + e.toString());
		}
		return arrayList;
	}
	
	
	/*
	 * 获取特定sheet的特定单元格的内容。
	 * 函数，读取的Excel文件必须是一个xlsx或者xls格式的Excel文件
	 * 参数：获取文件的地址，sheet的名字，单元格的行位置和列位置
	 * 返回值为：单元格的内容
	 * */
	public String getCellString(String xlsPath, String sheetName, int rowIndex, int cellIndex) {
		// Stays empty when the file cannot be read, so a caller cannot tell an unreadable file
		// from a blank cell.
		String result = "";
		
		try {
			InputStream inp = new FileInputStream(new File(xlsPath));
            Workbook workbook;
            try {
            	workbook = WorkbookFactory.create(inp);
            } finally {
            	inp.close();
            }
            Sheet sheet = workbook.getSheet(sheetName);
            // rowIndex and cellIndex are zero-based, as in POI. A missing sheet, row or cell gives
            // an empty result.
            Row row = sheet == null ? null : sheet.getRow(rowIndex);
            Cell cell = row == null ? null : row.getCell(cellIndex);
            
            // Turning the cell's stored type into text is left to the shared BaseValidation
            // helper, which the validators also use.
            result = BaseValidation.cellToString(cell);
        } catch (FileNotFoundException e) {
			logger.error("获取Excel sheetName 出错：" + e.toString());
		} catch (InvalidFormatException e) {
			logger.error("获取Excel sheetName 出错：" + e.toString());
		} catch (IOException e) {
			logger.error("获取Excel sheetName 出错：" + e.toString());
		}
		
		return result;
	}


}
