/*
 * Holds checks run over source recording folders and their spreadsheets. baseVaildation turns on
 * one boolean flag for each recognized folder name. The static helpers read trimmed cell text, add
 * errors to the shared error list, look for a video under several extensions and detect blank
 * rows. getTransferDuration opens a spreadsheet, checks the bracketed phonetic note in the last
 * non-blank row, and returns the milliseconds from the first row's start time to that row's end
 * time. The flags start false and are only ever set to true, so a reused instance keeps flags from
 * earlier calls.
 */
package edu.valtarix.fang.file.validation;

import edu.valtarix.fang.common.util.Constant;
import edu.valtarix.fang.data.modal.ErrorMessageModal;
import edu.valtarix.fang.data.validation.BaseValidation;
import edu.valtarix.fang.media.MediaProbe;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTextArea;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * <p>文件名称：BaseFileValidation.java </p>
 * <p>文件描述：源数据格式化检验</p>
 *
 */
public class BaseFileValidation extends BaseValidation {

	// 编号正则
	private String numRegx = "^\\d{4}";
	// 已填正则
	private String goodRegx = "^\\d{4}[\u4e00-\u9fa5]";
	
	/**
	 * Field initializers run in order, so the regex strings above are set before they are
	 * compiled. numPattern needs four leading digits, and goodPattern also needs a CJK character
	 * right after them: "0001多" matches both patterns, while "0001" matches only numPattern.
	 */
	public Pattern numPattern = Pattern.compile(numRegx);
	public Pattern goodPattern = Pattern.compile(goodRegx);
	
	public MediaProbe probe;
	
	// 标识地普1标识
	public boolean dipu1 = false;
	// 标识地普2标识
	public boolean dipu2 = false;
	// 标识地普3标识
	public boolean dipu3 = false;
	// 标识方言多人标识
	public boolean more = false;
	// 标识方言老男标识
	public boolean oldMan = false;
	// 标识方言老女标识
	public boolean oldWomen = false;
	// 标识方言青男标识
	public boolean youngMan = false;
	// 标识方言青女标识
	public boolean youngWomen = false;
	public boolean cultureSounder = false;
	// 标识其他标识
	public boolean other = false;
	

	/**
	 * 
	 * <p>方法名称：baseVaildation</p>
	 * <p>功能描述：根据文件夹名称设置对应的存在标识</p>
	 *
	 */
	public void baseVaildation(String [] fileNameList) {
		// Names must match exactly. Unknown names are ignored, and a repeated name just sets the
		// same flag again.
		for (String fileName : fileNameList) {
			if(fileName.equals("地普1")) {
				dipu1 = true;
			} else if(fileName.equals("地普2")) {
				dipu2 = true;
			} else if(fileName.equals("地普3")) {
				dipu3 = true;
			} else if(fileName.equals("方言多人")) {
				more = true;
			} else if(fileName.equals("方言老男")) {
				oldMan = true;
			} else if(fileName.equals("方言老女")) {
				oldWomen = true;
			} else if(fileName.equals("方言青男")) {
				youngMan = true;
			} else if(fileName.equals("方言青女")) {
				youngWomen = true;
			} else if(fileName.equals(Constant.CULTURE_SOUNDER)) {
				cultureSounder = true;
			} else if(fileName.equals("其他")) {
				other = true;
			}
		}
	}


	/**
	 * 
	 * <p>方法名称：getCellString</p>
	 * <p>功能描述：获取指定单元格的字符串内容</p>
	 *
	 * @param workbook
	 * @param sheetNum
	 * @param rowNum
	 * @param cellNum
	 * @return
	 */
	public static String getCellString(Workbook workbook,int sheetNum,int rowNum,int cellNum) {
		Sheet sheet = workbook.getSheetAt(sheetNum);//获取sheet
		
		Row row = sheet.getRow(rowNum);// 获取行
		
		Cell cell = row.getCell(cellNum);//获取cell
		 
		// The text is trimmed, so leading and trailing spaces in the sheet never reach callers.
		return cellToString(cell).trim();
	}
	
	/**
	 * 
	 * <p>功能描述：将错误信息加入错误列表，传入参数为（出错号，错误级别，出错文件路径，出错内容，修改意见）</p>
	 *
	 * @param errorCode
	 */
	public static void appendToList(String errorCode, String errorLevel,
			String errorPath, String errorArea, String reviseIdea) {
		// The modal is added to the static errorMsgList, so errors build up across calls and
		// instances.
		ErrorMessageModal modal = new ErrorMessageModal(errorCode, errorLevel, errorPath, errorArea, reviseIdea);
		errorMsgList.add(modal);
	}
	/**
	 *
	 * <p>方法名称：checkVideoExist</p>
	 * <p>功能描述：检查是否有对应的视频文件</p>
	 */
	public static boolean checkVideoExist(String videoPath){
		// 初始化视频文件存在标识位
		boolean flag = false;
		// 各类视频后缀文件名
		String [] suffixs = {".m2ts", ".mts", ".mp4", ".mpeg", ".mpg", ".m2t", ".mov", ".avi"};
		// 循环遍历
		for(String suffix : suffixs){
			// 对文件路径后缀进行修改
			videoPath = videoPath.substring(0, videoPath.lastIndexOf(".")) + suffix;
			// 文件创建
			File file = new File(videoPath);
			// 判断文件是否存在
			if(file.exists()){
				flag = true;
				break;
			}
		}
		// Each pass cuts the path at its last dot and adds the next extension: "a/0001多.wav" is
		// tried as "a/0001多.m2ts", then "a/0001多.mts" and so on. Returns true at the first file
		// found and false if none of the eight exist.
		return flag;
	}
	
	/**
	 *
	 * <p>方法名称：isBlankRow</p>
	 * <p>功能描述：校验表格中的行是否为空行</p>
	 */
	public static boolean isBlankRow(Row row){
		// A null row counts as blank.
		if(row == null){
			return true;
		}
		boolean flag = true;
		// getLastCellNum is one past the last cell, hence the strict bound. A row with no cells
		// gives -1 for both bounds, so the loop is skipped and the row counts as blank.
		for(int ci = row.getFirstCellNum(); ci < row.getLastCellNum(); ci++){
			// CREATE_NULL_AS_BLANK turns gaps between cells into blank cells, which leave value
			// empty.
			Cell cell = row.getCell(ci, Row.CREATE_NULL_AS_BLANK);
			String value = "";
			if(cell != null){
				switch(cell.getCellType()){
				case Cell.CELL_TYPE_BLANK:
					break;
				case Cell.CELL_TYPE_BOOLEAN:
					value = String.valueOf(cell.getBooleanCellValue());
					break;
				case Cell.CELL_TYPE_ERROR:
					break;
				// A formula cell counts as filled because of its formula text, whatever its
				// computed value is.
				case Cell.CELL_TYPE_FORMULA:
					value = String.valueOf(cell.getCellFormula());
					break;
				case Cell.CELL_TYPE_NUMERIC:
					// Numbers are cast to int, so 0 becomes "0" and still marks the row as
					// non-blank.
					value = String.valueOf((int)cell.getNumericCellValue());
					break;
				case Cell.CELL_TYPE_STRING:
					value = cell.getStringCellValue();
					break;
				default:
					break;
				}
				// The first cell with non-whitespace text ends the scan.
				if(!value.trim().equals("")){
					flag = false;
					break;
				}
			}
		}
		return flag;
	}
	
	
	/**
	 * 
	 * <p>方法名称：isVideo</p>
	 * <p>功能描述：判断该文件是否为视频文件</p>
	 */
	public boolean isVideo(String fileName) {
		// The extension test ignores case and accepts eight video extensions.
		if(fileName.toLowerCase().endsWith(".m2ts") || fileName.toLowerCase().endsWith(".mts") || 
				fileName.toLowerCase().endsWith(".mp4") || fileName.toLowerCase().endsWith(".mpeg") ||
				fileName.toLowerCase().endsWith(".mpg") || fileName.toLowerCase().endsWith(".m2t") ||
				fileName.toLowerCase().endsWith(".avi") || fileName.toLowerCase().endsWith(".mov")){
			return true;
		}
		return false;
	}
	
	
	/**
	 * 
	 * <p>功能描述：计算表格中首行开始时间到末行结束时间的时长（毫秒）</p>
	 */
	public long getTransferDuration(String xlsPath,JTextArea printArea) {
		// Times may be hh:mm:ss or mm:ss, with an optional fraction after the last dot.
		String regex = "\\d{2}\\:\\d{2}\\:\\d{2}";
		String sortRegex = "\\d{2}\\:\\d{2}";
		// 设置正则对象
		Pattern pattern = Pattern.compile(regex);
		Pattern sortPattern = Pattern.compile(sortRegex);
		// 时间匹配对象
		Matcher matcher = null;
		Matcher sortMatcher = null;
		InputStream inp = null;
		// workbook is reset so a workbook left from an earlier call is not read if this file fails
		// to open.
		workbook = null;
		try {
			inp = new FileInputStream(new File(xlsPath));
			workbook = WorkbookFactory.create(inp);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			logger.debug(e.toString());
		} catch (InvalidFormatException e) {
			e.printStackTrace();
			logger.debug(e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			logger.debug(e.toString());
		} finally {
			try {
				if (inp != null) {
					inp.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				logger.debug(e.toString());
			}
		}
		// 表格无法打开或读取时报告错误，时长按0计
		if (workbook == null) {
			readExcelError(printArea, xlsPath);
			return 0;
		}
		Sheet sheet = workbook.getSheet("sheet1");
		if(sheet != null){
			int lastRowNum = sheet.getLastRowNum();
			// Row 1 is the first data row; row 0 is treated as a header.
			Row firstRow = sheet.getRow(1);
			Row lastRow = sheet.getRow(lastRowNum);
			// 从末行向上查找最后一个非空行
			for (int li = lastRowNum; li > 0; li--) {
				// The upward scan stops above row 0 and skips trailing blank rows. If every row is
				// blank, lastRow stays the sheet's last row.
				Row row = sheet.getRow(li);
				if (isBlankRow(row)) {
					continue;
				} else {
					lastRow = sheet.getRow(li);
					break;
				}
			}
			// 获得第一行的开始时间
			Cell startCell = firstRow.getCell(0);
			// 获取最后一行的结束时间
			Cell endCell = lastRow.getCell(1);
			// 获取最后一行的音标
			Cell msgCell = lastRow.getCell(5);
			// 转化单元格数据为字符串类型
			String startTimeStr = cellToString(startCell);
			String endTimeStr = cellToString(endCell);
			String sounderStr = cellToString(msgCell);
			// 进行是否有音标的空行检测
			if(!sounderStr.equals("") && sounderStr != null){
				// The whole trimmed text must be wrapped in ASCII or full-width parentheses, mixed
				// freely, such as "（pa）" or "(pa）".
				String sre = "^(\\(|\\（)([\\S\\s]*)(\\）|\\))$";
				Pattern spa = Pattern.compile(sre);
				Matcher sma = spa.matcher(sounderStr.trim());
				// 判断是否满足音标填写规范（用括号括起来）
				if(!sma.find()){
					// If column 5 is filled but not bracketed, column 6 is tried, without
					// trimming. The sheet is reported as disordered only if column 6 is empty or
					// also unbracketed. An empty column 5 is reported as a missing remark instead.
					msgCell = lastRow.getCell(6);
					sounderStr = cellToString(msgCell);
					if(!sounderStr.equals("") && sounderStr != null){
						sma = spa.matcher(sounderStr);
						// 判断是否满足音标括号规范
						if(!sma.find()){
							// 音标不符合括号规范则报错
							remarkDisordered(printArea, xlsPath);
						}
					} else {
						// 当前所在音标单元格为空则报错
						remarkDisordered(printArea, xlsPath);
					}
				}
			} else {
				// 当前所在的音标单元格为空则报错
				lackRemark(printArea, xlsPath);
			}
			long startTime = 0;
			long endTime = 0;
			// 转化开始时间
			if(!endTimeStr.equals("") && endTimeStr != null){
				matcher = pattern.matcher(startTimeStr);
				sortMatcher = sortPattern.matcher(startTimeStr);
				// The three-part form is tried first, so "00:01:02" is read as hh:mm:ss. Digits
				// after the last dot are added as milliseconds as written: "00:01:02.5" gives
				// 60000 + 2000 + 5 = 62005. With no dot, substring(0) returns the whole string,
				// parsing fails and the milliseconds are 0.
				if(matcher.find()){
					String timeStr = matcher.group(0);
					String [] timeGroup = timeStr.split(":");
					long hour = Long.parseLong(timeGroup[0]) * 60 * 60 * 1000;
					long minute = Long.parseLong(timeGroup[1]) * 60 * 1000;
					long second = Long.parseLong(timeGroup[2]) * 1000;
					String millisecondStr = startTimeStr.substring(startTimeStr.lastIndexOf(".") + 1);
					long millisecond = 0;
					try {
						millisecond = Long.parseLong(millisecondStr);
					} catch (Exception e) {
						millisecond = 0;
					}
					startTime = hour + minute + second + millisecond;
				} else if(sortMatcher.find()){
					String timeStr = sortMatcher.group(0);
					String [] timeGroup = timeStr.split(":");
					long minute = Long.parseLong(timeGroup[0]) * 60 * 1000;
					long second = Long.parseLong(timeGroup[1]) * 1000;
					String millisecondStr = startTimeStr.substring(startTimeStr.lastIndexOf(".") + 1);
					long millisecond = 0;
					try {
						millisecond = Long.parseLong(millisecondStr);
					} catch (Exception e) {
						millisecond = 0;
					}
					startTime = minute + second + millisecond;
				}
				// 转化结束时间
				matcher.reset();
				sortMatcher.reset();
				// The end time gets fresh matchers and is parsed by the same two rules as the
				// start time.
				matcher = pattern.matcher(endTimeStr);
				sortMatcher = sortPattern.matcher(endTimeStr);
				if(matcher.find()){
					String timeStr = matcher.group(0);
					String [] timeGroup = timeStr.split(":");
					long hour = Long.parseLong(timeGroup[0]) * 60 * 60 * 1000;
					long minute = Long.parseLong(timeGroup[1]) * 60 * 1000;
					long second = Long.parseLong(timeGroup[2]) * 1000;
					String millisecondStr = endTimeStr.substring(endTimeStr.lastIndexOf(".") + 1);
					long millisecond = 0;
					try {
						millisecond = Long.parseLong(millisecondStr);
					} catch (Exception e) {
						millisecond = 0;
					}
					endTime = hour + minute + second + millisecond;
				} else if(sortMatcher.find()){
					String timeStr = sortMatcher.group(0);
					String [] timeGroup = timeStr.split(":");
					long minute = Long.parseLong(timeGroup[0]) * 60 * 1000;
					long second = Long.parseLong(timeGroup[1]) * 1000;
					String millisecondStr = endTimeStr.substring(endTimeStr.lastIndexOf(".") + 1);
					long millisecond = 0;
					try {
						millisecond = Long.parseLong(millisecondStr);
					} catch (Exception e) {
						millisecond = 0;
					}
					endTime = minute + second + millisecond;
				}
			} else {
				// 当前的结束单元格时间表示为空则必须报错
				remarkNonstandard(printArea, xlsPath);
			}
			// If the end time is earlier than the start time, the result is negative.
			return endTime - startTime;
		}else{
			// 文件中没有提供sheet1则报错
			remarkFileError(printArea, xlsPath);
		}
		// Reached only when sheet1 is absent, after that error has been reported.
		return 0;
	}

}
