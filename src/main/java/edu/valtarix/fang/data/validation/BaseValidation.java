/*
 * Collects validation findings and exports them as an Excel error report. Each reporting helper
 * does two things: it shows a message in a Swing text area through runPrint, and it stores a
 * five-field ErrorMessageModal in the static errorMsgList through appendToList. Because the list
 * is static, entries from every instance and subclass pile up in one place, and nothing in this
 * class clears it. exportExcal reads that list afterwards, so the helpers have to run before the
 * export, or the export finds nothing. cellToString turns spreadsheet cells into text for the
 * checks, and validation is an empty hook that subclasses override.
 */
package edu.valtarix.fang.data.validation;

import edu.valtarix.fang.common.util.DateUtils;
import edu.valtarix.fang.data.modal.ErrorMessageModal;
import edu.valtarix.fang.data.read.file.ReadExcel;
import edu.valtarix.fang.data.write.WriteExcel;
import edu.valtarix.fang.media.ImageProbe;
import edu.valtarix.fang.media.MediaProbe;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * The instance fields hold one validator's helpers and its timestamp formatter. The static fields,
 * including the error list, are shared by every instance.
 */
public class BaseValidation {
	/**
	 * runPrint and exportExcal both log to this logger. Because runPrint is static, it cannot use
	 * an instance field.
	 */
	public final static Logger logger = Logger
			.getLogger(BaseValidation.class);
	//时间格式化类
	public SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
	//Excel写实体类
	public WriteExcel writeExcel;
	//读取Excel文件实体类
	public ReadExcel readExcel;

	//Workbook类
	public Workbook workbook = null;
	//音视频探测实现类
	public MediaProbe probe;
	//图片探测实现类
	public ImageProbe imgProbe;
	//主目录绝对路径
	public static String ROOT_PATH = "";
	//文件夹个数统计
	public static int fileCount = 0;
	//错误信息集合
	public static List<ErrorMessageModal> errorMsgList = new ArrayList<ErrorMessageModal>();
	//基准目录
	public static String normalTemplateRootPath = "./dist/需交文件电子版（汉语方言）/";

	/**
	 * 验证方法，供子类重写
	 * @param path 主目录路径
	 * @param printArea 日志显示组件
	 * @param currentPathLabel 状态栏显示组件
	 * @throws IOException
	 */
	public void validation(String path, JTextArea printArea, JLabel currentPathLabel) throws IOException {

	}


	/**
	 * 用于在日志显示组件添加错误信息
	 * @param printArea
	 * @param content
	 */
	public static void runPrint(JTextArea printArea, String content) {
		// A stop's interrupt that came while the check was busy elsewhere is cleared first: an
		// append that has to wait for the text area's lock (the event thread may be painting)
		// throws an Error while the thread is interrupted.
		Thread.interrupted();
		// The appended newline keeps each message on its own line. The caller's text is not
		// changed in any other way.
		printArea.append(content + "\n");
		// selectAll puts the caret's dot at the end of the text. With the default caret this keeps
		// the newest line in view after each append.
		printArea.selectAll();
		// The catch is narrow on purpose: only InterruptedException from the sleep is handled
		// here. Anything thrown by append reaches the caller.
		try {
			// This pauses 1 ms for every printed line. If the thread is interrupted, the exception
			// is only logged and printing goes on; the interrupt is not kept, for the same reason.
			Thread.sleep(1);
		} catch (InterruptedException e) {
			// The stack trace goes to standard error, and a one-line summary goes to the log.
			e.printStackTrace();
			logger.error(e.toString());
		}
	}

	/**
	 * 将errorMsgList里的错误信息导出到Excel文件中
	 * @param exportPath
	 * @param cityName
	 * @param province
	 * @return
	 */
	public String exportExcal(String exportPath, String cityName, String province) {
		//Excel文件路径
		String path;
		//获取当前时间
		Date date = new Date();
		//格式化时间
		String dateStr = format.format(date);
		//拼接Excel文件路径
		path = exportPath + "/" + province +  "_" + cityName + "_Error_" + dateStr + ".xls";
		//当错误信息集合内有记录时执行
		if (errorMsgList.size() > 0 && errorMsgList != null) {
			// Exceptions that reach the outer catch, and a failed final write, make the method
			// return "false". IOExceptions of the first write are logged and the method carries
			// on; the read-back then fails if the file is not there.
			try {
				//创建Workbook实例
				HSSFWorkbook workbook = new HSSFWorkbook();
				//创建样式实例
				HSSFCellStyle cellStyle = workbook.createCellStyle();
				//定义行实例
				HSSFRow row;
				//现在工作簿
				HSSFSheet sheet = workbook.createSheet("错误报告");
				//定义行起始点
				int beginRow = 0;
				//设置行
				row = sheet.createRow(beginRow++);
				//设置每个单元格的宽度
				sheet.setColumnWidth(0, 3000);
				// Widths are in 1/256 of a character. For example, 3000 is about 11.7 characters,
				// and column 2 (the path column) at 30000 is about 117. The order matches the
				// header fields: code, level, path, detail, suggestion.
				sheet.setColumnWidth(1, 3000);
				// The path column is the widest because it holds full file paths.
				sheet.setColumnWidth(2, 30000);
				// Column 3 holds the error detail text.
				sheet.setColumnWidth(3, 10000);
				// Column 4 holds the suggested fix.
				sheet.setColumnWidth(4, 15000);
				//设置行高
				row.setHeight((short) 350);
				//设置单元格文字位于居中
				cellStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
				//创建字体样式
				HSSFFont font = workbook.createFont();
				//粗体
				font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
				//设置字体样式
				cellStyle.setFont(font);
				//将列名按顺序封装成Bean
				ErrorMessageModal firstModal = new ErrorMessageModal("错误代码",
						"错误级别", "所在路径", "错误详情", "修改建议");
				//创建写Excel实体类
				writeExcel = new WriteExcel();
				//调用写入单元格方法写入错误信息
				writeExcel.setCell(row, cellStyle, firstModal);
				//定义文件输出流
				FileOutputStream fileOutputStream = null;
				// The first write saves a workbook that holds only the bold header row at row 0.
				// This creates the file that is read back below.
				try {
					//实例化文件输出流
					fileOutputStream = new FileOutputStream(path);
					//写入Excel文件中
					workbook.write(fileOutputStream);
					//执行
					fileOutputStream.flush();
				} catch (FileNotFoundException e) {
					// FileNotFoundException is caught before its superclass IOException. It is
					// raised when the path cannot be opened, for example when exportPath is not an
					// existing directory. Both branches log the same text.
					e.printStackTrace();
					// The message goes to both standard error and the log, and the method then
					// carries on to the read-back.
					logger.error("写入错误信息到Excel时出错：" + e.toString());
				} catch (IOException e) {
					// Other write or flush failures end up here and are handled the same way.
					e.printStackTrace();
					// After this branch the file may be missing or partly written. That only shows
					// up when it is reopened below.
					logger.error("写入错误信息到Excel时出错：" + e.toString());
				} finally {
					//流关闭
					try {
						// The stream is closed in finally, so the handle is released before the
						// same path is opened again for reading and rewriting.
						fileOutputStream.close();
					} catch (IOException e) {
						// A failed close is only logged. It does not change the return value.
						e.printStackTrace();
						// The log text is the same for all three catches around the first write,
						// so the log alone does not show which step failed.
						logger.error("写入错误信息到Excel时出错：" + e.toString());
					}
				}
				//读取本次创建的Excel文件
				workbook = new HSSFWorkbook(new FileInputStream(path));
				//定义样式实例
				cellStyle = workbook.createCellStyle();
				//创建工作簿实例
				sheet = workbook.getSheet("错误报告");
				//设置每个单元格的宽度
				sheet.setColumnWidth(0, 3000);
				// The reopened workbook is a new object, so the widths are set again here on the
				// sheet that was read back.
				sheet.setColumnWidth(1, 3000);
				// These are the same widths as the first pass. Columns left unset here would fall
				// back to the default width.
				sheet.setColumnWidth(2, 30000);
				// Column 3 again gets 10000 units, about 39 characters.
				sheet.setColumnWidth(3, 10000);
				// The data rows reuse a single style that has no bold font. Only the header row
				// created in the first pass is bold.
				sheet.setColumnWidth(4, 15000);
				//遍历错误信息集合并将信息写入Excel文件
				for (int i = 0; i < errorMsgList.size(); i++) {
					//取出当前的类记录
					ErrorMessageModal modal = errorMsgList.get(i);
					//设置行起始位置
					beginRow = sheet.getLastRowNum() + 1;
					//创建行实例
					row = sheet.createRow(beginRow++);
					//设置行高
					row.setHeight((short) 350);
					//设置单元格文字居中
					cellStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
					//调用写入单元格方法将一条记录写入Excel
					writeExcel.setCell(row, cellStyle, modal);
				}
				// Each data row is placed at getLastRowNum()+1, so error i of the list lands at
				// row i+1. For example, three errors fill rows 1 to 3 under the header. This
				// second write replaces the header-only file with the full report.
				try {
					//实例化文件输出流
					fileOutputStream = new FileOutputStream(path);
					//写入Excel文件
					workbook.write(fileOutputStream);
					//执行
					fileOutputStream.flush();
				} catch (FileNotFoundException e) {
					// Unlike the first write, a failure here makes the result "false".
					e.printStackTrace();
					logger.error("写入错误信息到Excel时出错：" + e.toString());
					// The return only completes after the finally block below has tried to close
					// the stream.
					return "false";
				} catch (IOException e) {
					// The same rule applies to any other IOException during write or flush.
					e.printStackTrace();
					logger.error("写入错误信息到Excel时出错：" + e.toString());
					// The caller gets "false" even though an earlier, header-only file may still
					// exist at the path.
					return "false";
				} finally {
					//关闭流
					try {
						// This close runs both on success and before a "false" return. "true" is
						// returned only after this point.
						fileOutputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
						// A close failure is logged, but the method still returns "true" if the
						// write succeeded.
						logger.error("写入错误信息到Excel时出错：" + e.toString());
					}
				}
			} catch (Exception e) {
				// This catches failures that no inner catch handles: reading back the file,
				// finding the "错误报告" sheet, or setCell. Only the message is logged here, with no
				// stack trace.
				logger.error("导出错误信息出错：" + e.toString());
				// Returning "false" here skips the success return below.
				return "false";
			}

			//成功返回true
			return "true";
		} else {
			//未执行或没有异常信息则返回null
			return "null";
		}
	}

	/**
	 * 将一条异常信息封装成Bean
	 * @param errorCode
	 * @param errorLevel
	 * @param errorPath
	 * @param errorArea
	 * @param reviseIdea
	 */
	public static void appendToList(String errorCode, String errorLevel, String errorPath, String errorArea,
									   String reviseIdea) {

		// The five arguments go into the model in the same order as the report's header row: code,
		// level, path, detail, suggestion.
		ErrorMessageModal modal = new ErrorMessageModal(errorCode, errorLevel, errorPath, errorArea, reviseIdea);
		// Entries are always appended. Repeated findings are not merged, so the same error
		// reported twice gives two report rows.
		errorMsgList.add(modal);
	}

	/**
	 * 将传入的Cell内的内容转换为String类型并返回。
	 * @param cell
	 * @return
	 */
	public static String cellToString(Cell cell) {
		// This "" is what comes back for a null cell, a blank cell, and any cell type that has no
		// case below.
		String value = "";
		if (cell != null) {
			// The switch picks the conversion from the cell's stored type. A formula cell is read
			// by its formula text, not by its cached result.
			switch (cell.getCellType()) {
				case Cell.CELL_TYPE_NUMERIC: {
					// Casting to int drops the fraction, so 3.7 gives "3".
					value = String.valueOf((int) cell.getNumericCellValue());
					// getDataFormat returns the style's number-format index. That index, not the
					// stored value, decides which branch below is used.
					short format = cell.getCellStyle().getDataFormat();
					// The code comment marks these four indexes as date formats. Their values are
					// shown as year-month-day using the yyyy年MM月dd日 pattern.
					if (format == 14 || format == 31 || format == 57 || format == 58) { // 日期
						// The numeric value is a serial day count that DateUtil.getJavaDate turns
						// into a Date.
						double d = cell.getNumericCellValue();
						Date date = DateUtil.getJavaDate(d);
						value = DateUtils.DateToString(date, "yyyy年MM月dd日");
					} else if (format == 20 || format == 32) { // 时间
						// These two indexes are shown as hours and minutes only. For example, 0.5
						// is half a day, so it becomes "12:00".
						double d = cell.getNumericCellValue();
						Date date = DateUtil.getJavaDate(d);
						value = DateUtils.DateToString(date, "HH:mm");
					} else {
						// Other formats that DateUtil still sees as dates use Date.toString().
						// That output looks different from the yyyy年MM月dd日 text above.
						if (DateUtil.isCellDateFormatted(cell)) {
							value = String.valueOf(cell.getDateCellValue());
						} else {
							// This changes the cell's type in the workbook itself. If the same
							// cell is read again, it goes through the string case.
							cell.setCellType(Cell.CELL_TYPE_STRING);
							String temp = cell.getStringCellValue();
							// 判断是否包含小数点，如果不含小数点，则以字符串读取，如果含小数点，则转换为Double类型的字符串
							if (temp.indexOf(".") > -1) {
								// Double formatting can change the text. For example, "0.0001"
								// comes back as "1.0E-4", while "3.5" stays "3.5".
								value = String.valueOf(new Double(temp)).trim();
							} else {
								// Text with no point is kept as written, apart from trimming. A
								// whole number such as 12 comes back as "12" and not "12.0".
								value = temp.trim();
							}
						}
					}
					break;
				}
				case Cell.CELL_TYPE_STRING: {
					// String cells are returned without trimming, unlike the numeric path.
					value = cell.getStringCellValue();
					break;
				}
				case Cell.CELL_TYPE_FORMULA: {
					// POI gives the formula without its leading "=". For example, a cell
					// containing =SUM(A1:A3) yields "SUM(A1:A3)".
					value = String.valueOf(cell.getCellFormula());
					break;
				}
				case Cell.CELL_TYPE_BOOLEAN: {
					// Boolean cells yield "true" or "false".
					value = String.valueOf(cell.getBooleanCellValue());
					break;
				}
				case Cell.CELL_TYPE_BLANK: {
					// Blank cells keep the initial "".
					break;
				}
				default: {
					// Error cells and any other type also keep "".
					break;
				}
			}
		}
		return value;
	}

	/**
	 * 1、文件夹命名错误，文件夹<文件夹名称>不属于规定文件夹
	 * 参数：(printArea, folderName, pathString)
	 */
	public void errorNeedName(JTextArea printArea, String folderName, String pathString) {
		// This is an instance method, unlike most of the static reporters, so it needs an object.
		// It records code 1004.
		runPrint(printArea, "严重文件 <" + pathString + "> 文件夹命名错误，<" + folderName + "> 不属于规定文件夹");
		// The detail text repeats the folder name, and the path goes in its own column.
		appendToList("1004", "严重性错误", pathString, "文件夹命名错误，<" + folderName + "> 不属于规定文件夹", "对照规范，重命名或删除文件夹");
	}

	/**
	 * 2、严重性错误，文件 <文件路径> 所在路径的县市级文件夹需重命名为 “县市名称” + 需交文件电子版
	 * 参数：(printArea, pathString)
	 */
	public void errorName(JTextArea printArea, String pathString) {
		// This is also an instance method. It records code 1002.
		runPrint(printArea, "严重性错误，文件 < " + pathString + " > 所在路径的县市级文件夹需重命名为 “县市名称” + 需交文件电子版");
		// The suggestion tells the user to rename the county-level folder. The path recorded is
		// the file's path, not the folder's.
		appendToList("1002", "严重性错误", pathString, "文件所在路径的县市级文件夹不包含“需交文件电子版”",
				"县市级文件夹重命名为 “县市名称” + “需交文件电子版”");
	}

	/**
	 * 4、严重性错误，文件 <文件名> Office文件版本过高，必须是03版本，不支持07及以上版本
	 * 参数：(printArea, path)
	 */
	public static void fileVersionError(JTextArea printArea, String path) {
		// This records code 1073. The message and the suggestion both call for the 97-2003 format.
		runPrint(printArea, "严重性错误，文件 <" + path + "> Office文件版本过高，必须是03版本，不支持07及以上版本");
		appendToList("1073", "严重性错误", path, "Office文件版本过高，必须是03版本，不支持07版及以上版本", "将文件另存为97-2003版");
	}

	/**
	 * 05、严重性错误，文件夹 <文件夹路径>下缺少“xxx”文件夹或文件夹名称错误
	 * 参数：(printArea, path, errorCode, folderName)
	 */
	public static void lackFolder(JTextArea printArea, String path, String errorCode, String folderName) {
		// Unlike most reporters, the error code comes from the caller. The same message can
		// therefore be filed under different codes.
		runPrint(printArea, "严重性错误，文件 <" + path + ">下缺少“" + folderName + "”文件夹或文件夹名称错误");
		appendToList(errorCode, "严重性错误", path, "文件夹下缺少“" + folderName + "”文件夹或文件夹名称错误", "按照规范增加“" + folderName + "文件夹");
	}

	/**
	 * 06、 严重性错误，文件夹<文件夹路径>下缺少模板表“xxx”文件
	 * 参数：(printArea, path, errorCode, fileName)
	 */
	public static void lackFile(JTextArea printArea, String path, String errorCode, String fileName) {
		// The caller supplies the code here too. The file name appears in the detail and in the
		// suggestion.
		runPrint(printArea, "严重性错误，文件 <" + path + ">文件夹下缺少模板表“" + fileName + "”文件");
		appendToList(errorCode, "严重性错误", path, "文件夹下缺少模板表“" + fileName + "”文件", "按照规范提交模板表“" + fileName + "”文件");
	}

	/**
	 * 07、 严重性错误，文件夹<文件夹路径>读取Excel文件时发生错误，请检查Excel文件是否有错误，确保Excel文件不是受保护的视图
	 * 参数：(printArea, path)
	 */
	public static void readExcelError(JTextArea printArea, String path) {
		runPrint(printArea, "严重性错误，文件 <" + path + "> 读取Excel文件时发生错误，请检查Excel文件是否有错误，确保Excel文件不是受保护的视图");
		appendToList("1007", "严重性错误", path, "读取Excel文件时发生错误", "请检查Excel文件是否有错误，确保Excel文件不是受保护的视图");
	}

	/**
	 * 8、 严重性错误，文件夹 <文件夹路径的> Excel sheetName 错误，含有默认的 sheetName：sheet
	 * 参数：(printArea, path, sheetName)
	 */
	public static void sheetNameError(JTextArea printArea, String path, String sheetName) {
		// The literal "sheet" is the default sheet name quoted in the message. The actual sheet
		// name is printed before it.
		runPrint(printArea, "严重性错误，文件 <" + path + "> 的sheetName 的值为 <" + sheetName + "> 含有默认的 sheetName “"
				+ "sheet" + "”");
		appendToList("1001", "严重性错误", path, "Excel sheetName 错误，含有默认的 sheetName：sheet", "更改sheetName, 或删除空白sheet");
	}


	/**
	 * 9、 严重性错误，文件夹<文件夹路径> sheet命名不规范，规范模板表里没有sheet<XXX>
	 * 参数：(printArea, path, sheetName, normalSheetName)
	 */
	public static void irregularSheetName(JTextArea printArea, String path, String sheetName, String normalSheetName) {
		// This shares code 1067 with moreSheet. Only this variant names the expected sheet in its
		// suggestion.
		runPrint(printArea, "严重性错误，文件 <" + path + "> sheet 命名不规范，规范模板表里没有sheet <" + sheetName
				+ "> 该sheet的规范命名应该是<" + normalSheetName + ">");
		appendToList("1067", "严重性错误", path, "sheet 命名不规范，sheet <" + sheetName + "> 不是规范的模板表sheet",
				"该sheet的规范命名应该是<" + normalSheetName + ">");
	}

	/**
	 * 9、 严重性错误，文件夹<文件夹路径>缺失sheet<XXX>
	 * 参数：(printArea, path, normalSheetName)
	 */
	public static void lackSheet(JTextArea printArea, String path, String normalSheetName) {
		// This records code 1068. Only the expected sheet name is reported.
		runPrint(printArea, "严重性错误，文件 <" + path + "> 规范sheet <" + normalSheetName + "> 缺失");
		appendToList("1068", "严重性错误", path, "规范sheet <" + normalSheetName + "> 缺失", "按照规范填补缺失的sheet");
	}

	/**
	 * 10、严重性错误，文件夹<文件夹路径>模板表第<行号> 行（或该行数据）缺失
	 * 参数：(printArea, path, rowNum)
	 */
	public static void lackRow(JTextArea printArea, String path, int rowNum) {
		// rowNum is printed exactly as passed, so the numbering base is whatever the caller uses.
		runPrint(printArea, "严重性错误，文件 <" + path + "> 模板表第[" + rowNum + "]行缺失，或该行数据缺失");
		appendToList("1072", "严重性错误", path, "模板表第[" + rowNum + "]行缺失，或该行数据缺失", "按照规范填补缺失的行");
	}

	/**
	 * 11、 严重性错误，文件夹<xxxx> sheet命名不规范，规范模板表里没有sheet <YYY>
	 * 参数：(printArea, path, sheetName)
	 */
	public static void moreSheet(JTextArea printArea, String path, String sheetName) {
		// This shares code 1067 and its detail text with irregularSheetName. The two differ in the
		// suggestion.
		runPrint(printArea, "严重性错误，文件 <" + path + "> sheet 命名不规范，规范模板表里没有sheet <" + sheetName + ">");
		appendToList("1067", "严重性错误", path, "sheet 命名不规范，sheet <" + sheetName + "> 不是规范的模板表sheet", "保持模板表sheet名与规范模板表一致");
	}

	/**
	 * 12、严重性错误，文件<xxxx> 模板表标题行列名错误，在规范模板表中不存在列名<xxxx>
	 * 参数：(printArea, path, colName)
	 */
	public static void moreColumns(JTextArea printArea, String path, String colName) {
		// This records code 1069 for a header name that the template does not have.
		runPrint(printArea, "严重性错误，文件 <" + path + "> 模板表标题行列名错误，在规范模板表中不存在列名【" + colName + "】");
		appendToList("1069", "严重性错误", path, "模板表标题行列名错误，在规范模板表中不存在列名【" + colName + "】", "保持模板表列名与规范模板表一致");
	}

	/**
	 * 13、严重性错误，文件<xxxx> 模板表标题行第<列号>列缺失列名【XXXX】
	 * 参数：(printArea, path, colNum, normalColName)
	 */
	public static void lackColumns(JTextArea printArea, String path, int colNum, String normalColName) {
		// This records code 1071. colNum is printed as passed.
		runPrint(printArea, "严重性错误，文件 <" + path + "> 模板表标题行第[" + colNum + "]列缺失列名【" + normalColName + "】");
		appendToList("1071", "严重性错误", path, "模板表标题行第[" + colNum + "]列缺失列名【" + normalColName + "】", "保持模板表列名与规范模板表一致");
	}

	/**
	 * 14、 严重性错误，文件<xxxx> 标题行第<标题行列号>列【汉字方言】列名与规范模板表列名不匹配，规范模板表该列列名为【XXXX】。
	 * 参数：(printArea, path, colNum, colName, normalColName)
	 */
	public static void cellNotEqual(JTextArea printArea, String path, int colNum, String colName, String normalColName) {
		// This shares code 1070 with contentNotEqual. The expected column name goes into both the
		// console line and the suggestion.
		runPrint(printArea, "严重性错误，文件 <" + path + "> 标题行第[" + colNum + "]列【" + colName + "】列名与规范模板表列名不匹配，规范模板表该列列名为【"
				+ normalColName + "】");
		appendToList("1070", "严重性错误", path, "模板表标题行第[" + colNum + "]列【" + colName + "】列名与规范模板表列名不匹配",
				"保持模板表列名与规范模板表一致，规范模板表标题行第[" + colNum + "]列列名为【" + normalColName + "】");
	}

	/**
	 * 15、严重性错误，文件<<xxxx>> 模板表<xxxxxx>列第[xx]行与规范模板表不匹配，规范模板表<xxxxxx>列第[xx]行为“XXXX”。
	 * 参数：(printArea, path, colName, rowNum, rightCell)
	 */
	public static void contentNotEqual(JTextArea printArea, String path, String colName, int rowNum, String rightCell) {
		// The same colName and rowNum appear in both halves of the message: the submitted value
		// and the template's expected value "rightCell".
		runPrint(printArea, "严重性错误，文件 <" + path + "> 模板表<" + colName + ">列第[" + rowNum + "]行与规范模板表不匹配，规范模板表<"
				+ colName + ">列第[" + rowNum + "]行为“" + rightCell + "”");
		appendToList("1070", "严重性错误", path, "模板表<" + colName + ">列第[" + rowNum + "]行与规范模板表不匹配",
				"规范模板表<" + colName + ">列第[" + rowNum + "]行为“" + rightCell + "”");
	}

	/**
	 * 16、 严重性错误，文件<<XXXX>>文件夹下不应该包含“XXXX”子文件夹
	 * 参数：(printArea, path, fileName)
	 */
	public static void surplusFolder(JTextArea printArea, String path, String fileName) {
		// This records code 1064 for an extra subfolder.
		runPrint(printArea, "严重性错误，文件 <" + path + ">文件夹下不应该包含“" + fileName + "”子文件夹");
		appendToList("1064", "严重性错误", path, "文件夹下不应该包含“" + fileName + "”子文件夹", "删除多余文件夹");
	}

	/**
	 * 17、一般性错误，文件<文件路径> 文件夹下多出文件“XXXXXXX”该文件不属于规范的文件，请检查文件是否命名有误，或删除该冗余文件
	 * 参数：(printArea, path, fileName)
	 */
	public static void surplusFile(JTextArea printArea, String path, String fileName) {
		// The full path is built with "/" so that the file itself can be checked.
		String filePath = path + "/" + fileName;
		File file = new File(filePath);
		//判断文件是否为隐藏文件，隐藏文件不加以提示
		if (!file.isHidden()) {
			// This is the only reporter that may record nothing. A hidden file produces neither a
			// console line nor a list entry.
			runPrint(printArea, "一般性错误，文件 <" + path + "> 文件夹下多出文件“" + fileName + "”该文件不属于规范的文件，请检查文件是否命名有误，或删除该冗余文件");
			appendToList("1074", "一般性错误", path, "文件夹下多出文件“" + fileName + "”该文件不属于规范的文件", "请检查文件是否命名有误，或删除该冗余文件");
		}
	}

	/**
	 * 18、 严重性错误，文件<<xxxx>> 命名错误，请检查文件名是否符合4位数字开头的规则
	 * 参数：(printArea, path)
	 */
	public static void fileNameError(JTextArea printArea, String path) {
		// This shares code 1005 with outsideCollection, but the detail text differs.
		runPrint(printArea, "严重性错误，文件 <" + path + "> 命名错误，请检查文件名是否符合4位数字开头的规则");
		appendToList("1005", "严重性错误", path, "文件命名错误", "检查文件名是否符合4位数字开头的规则");
	}

	/**
	 * 18、 严重性错误，文件<<xxxx>> 不是规范文件，或文件命名错误
	 * 参数：(printArea, path)
	 */
	public static void outsideCollection(JTextArea printArea, String path) {
		// Code 1005 again, for a file that matches no expected name.
		runPrint(printArea, "严重性错误，文件 <" + path + "> 不是规范文件，或文件命名错误");
		appendToList("1005", "严重性错误", path, "不是规范文件，或文件命名错误", "检查文件命名是否符合规范");
	}

	/**
	 * 18、严重性错误，文件<xxxx> 命名错误，同一个文件夹下不允许有相同的4位数字编号
	 * 参数：(printArea, path)
	 */
	public static void numberRepeatError(JTextArea printArea, String path) {
		// The code here is the five-digit "10061", unlike the four-digit codes elsewhere.
		runPrint(printArea, "严重性错误，文件 <" + path + "> 命名错误，同一个文件夹下不允许有相同的4位数字编号");
		appendToList("10061", "严重性错误", path, "文件命名错误，使用同级文件已有4位数字编号", "同一个文件夹下不允许有相同的4位数字编号，重新命名编号");
	}

	/**
	 * 19、 严重性错误，文件<<XXXX>> 命名错误，请检查文件名是否符合4位数字+中文字符的规则，如果照片有描述信息，请以“_”为分割符
	 * 参数：(printArea, path)
	 */
	public static void picFileNameError(JTextArea printArea, String path) {
		// This records code 1065 for a photo name that does not follow the number-plus-text rule.
		runPrint(printArea, "严重性错误，文件 <" + path + "> 命名错误，请检查文件名是否符合4位数字+中文字符的规则，如果照片有描述信息，请以“_”为分割符");
		appendToList("1065", "严重性错误", path, "照片文件命名错误", "请检查文件名是否符合4位数字+中文字符的规则，如果照片有描述信息，请以“_”为分割符");
	}

	/**
	 * 19、 严重性错误，文件<<XXXX>> 命名错误，【其他】文件夹下照片必须以4位数字开头+调查点名字命名
	 * 参数：(printArea, path)
	 */
	public static void picOtherError(JTextArea printArea, String path) {
		// This records code 1113 and has the same detail text as picFileNameError. Only the
		// suggestion differs.
		runPrint(printArea, "严重性错误，文件 <" + path + "> 命名错误，【其他】文件夹下照片必须以4位数字开头+调查点名字命名");
		appendToList("1113", "严重性错误", path, "照片文件命名错误", "【其他】文件夹下照片必须以4位数字开头+调查点名字命名");
	}

	/**
	 * 19、 严重性错误，文件<<XXXX>> 照片文件命名错误，照片可以没有描述，但如有描述，描述内容不得为空
	 * 参数：(printArea, path)
	 */
	public static void picDescError(JTextArea printArea, String path) {
		// This records code 1066 for a "_" separator with empty text after it.
		runPrint(printArea, "严重性错误，文件 <" + path + "> 照片文件命名错误，照片可以没有描述，但如有描述，描述内容不得为空");
		appendToList("1066", "严重性错误", path, "照片描述内容不得为空", "照片可以没有描述，但如有描述，描述内容不得为空，请增加照片描述或去掉“_”分割符");
	}

	/**
	 * 20、 严重性错误，文件夹路径<XXXX>下缺少音频文件
	 * 参数：(printArea, path)
	 */
	public static void lackAudios(JTextArea printArea, String path) {
		// This shares code 1020 with lackNNZN. This one does not name a file.
		runPrint(printArea, "严重性错误，文件 <" + path + ">下缺少音频文件");
		appendToList("1020", "严重性错误", path, "文件夹下缺少音频文件", "按照规范补上相应的音频文件");
	}

	/**
	 * 20.1、 严重性错误，文件夹 <文件夹路径>下缺少【XXXX】音频文件
	 * 参数：(printArea, path, filename)
	 */
	public static void lackNNZN(JTextArea printArea, String path, String filename) {
		// This one names the missing audio file inside 【】.
		runPrint(printArea, "严重性错误，文件夹 <" + path + ">下缺少【" + filename + "】音频文件");
		appendToList("1020", "严重性错误", path, "文件夹下缺少【" + filename + "】音频文件", "按照规范补上相应的音频文件");
	}

	/**
	 * 21、 严重性错误，文件夹 <文件夹路径>下缺少【XXXX】视频文件
	 * 参数：(printArea, path, fname)
	 */
	public static void lackBigVideo(JTextArea printArea, String path, String fname) {
		// This shares code 1021 with lackVideos and names the missing video.
		runPrint(printArea, "严重性错误，文件夹 <" + path + ">下缺少【" + fname + "】视频文件");
		appendToList("1021", "严重性错误", path, "文件夹下缺少【" + fname + "】视频文件", "检查文件命名，按照规范补上相应视频文件");
	}

	/**
	 * 22、 严重性错误，文件路径<XXXX>下缺少视频文件
	 * 参数：(printArea, path)
	 */
	public static void lackVideos(JTextArea printArea, String path) {
		// This is the unnamed form of the code 1021 message.
		runPrint(printArea, "严重性错误，文件 <" + path + ">下缺少视频文件");
		appendToList("1021", "严重性错误", path, "文件夹下缺少视频文件", "按照规范补上相应的视频文件");
	}

	/**
	 * 23、严重性错误，文件路径<xxxxx>下缺少图片文件
	 * 参数：(printArea, path)
	 */
	public static void lackPictures(JTextArea printArea, String path) {
		// Code 1022 is also used by word1Error, sound1Warning, sound1Error and
		// sound1AndMediaError.
		runPrint(printArea, "严重性错误，文件 <" + path + ">下缺少图片文件");
		appendToList("1022", "严重性错误", path, "文件夹下缺少图片文件", "按照规范补上相应的图片文件");
	}

	/**
	 * 24、 严重性错误，<文件路径> 模板表第<xxx>行【XXXX】 对应的【XXXX】转写文件缺失
	 * 参数：(printArea, path, row, filename, suffix)
	 */
	public void lackSubtitleFile(JTextArea printArea, String path, int row, String filename, String suffix) {
		// This is an instance method. row and filename come from the template row that names the
		// video.
		runPrint(printArea, "严重性错误，<" + path + "> 模板表第" + row + "行【" + filename + "】 对应的【" + suffix + "】转写文件缺失");
		appendToList("1111", "严重性错误", path, "口头文化视频文件【" + filename + "】 对应的【" + suffix + "】转写文件缺失",
				"补全对应的【" + suffix + "】转写文件");
	}

	/**
	 * 24.1、严重性错误，文件 <文件路径>下所有【XXXX】文件总时长不足20分钟
	 * 参数：(printArea, path, type)
	 */
	public static void totalLessThan20(JTextArea printArea, String path, String type) {
		// No duration is compared here. The caller decides the total is short, and type is
		// inserted without brackets.
		runPrint(printArea, "严重性错误，文件 <" + path + ">下所有" + type + "文件总时长不足20分钟");
		appendToList("1025", "严重性错误", path, "文件夹下所有" + type + "文件总时长不足20分钟", "请检查" + type + "文件是否损坏或缺失");
	}

	/**
	 * 24.2、严重性错误，文件 <文件路径> 【XXXX】文件时长不得少于3分钟
	 * 参数：(printArea, path, type)
	 */
	public static void singleLessThan3(JTextArea printArea, String path, String type) {
		// This shares code 1025 with totalLessThan20. The 3-minute limit exists only in the text.
		runPrint(printArea, "严重性错误，文件 <" + path + "> " + type + "文件时长不得少于3分钟");
		appendToList("1025", "严重性错误", path, type + "文件时长少于规定时长", "请检查" + type + "文件是否损坏或缺失");
	}

	/**
	 * 每个发音人转写总时长应处于规定时长以上
	 * 严重性错误，文件夹 <文件夹路径>下【XXXXX】转写总时长为【XX】分钟，少于规定时长XX分钟
	 * 参数：(printArea, path, type, standard, thisDuraction)
	 */
	public static void transferDurationLess(JTextArea printArea, String path, String type, int standard, double thisDuraction) {
		// The values are joined as Java text. A standard of 15 prints "15", and a thisDuraction of
		// 12 prints "12.0" because it is a double.
		runPrint(printArea, "严重性错误，文件夹 <" + path + ">下【" + type + "】转写总时长为【" + thisDuraction + "】分钟，少于规定时长" + standard + "分钟");
		appendToList("1112", "严重性错误", path, "【" + type + "】转写时长为【" + thisDuraction + "】分钟，少于规定时长【" + standard + "】分钟",
				"请检查转写文件格式是否正确，发音人备注信息应写在转写最后一行备注列，或口头文化模板表填写错误");
	}



	/**
	 * 25、 严重性错误，转写文件 <文件路径> 转写最后一行备注列缺少【时间地点和发音人】等规定备注信息
	 * 参数：(printArea, path)
	 */
	public static void lackRemark(JTextArea printArea, String path) {
		// This records code 1114 for a missing time, place and speaker remark.
		runPrint(printArea, "严重性错误，转写文件 <" + path + "> 转写最后一行备注列缺少【时间地点和发音人】等规定备注信息");
		appendToList("1114", "严重性错误", path, "转写文件最后一行备注列缺少【时间地点和发音人】等规定备注信息", "按照规范在转写最后一行备注列填写【时间地点和发音人】信息，如该句备注有内容，应往右一格填写。");
	}

	/**
	 * 26、一般性错误，转写文件 <文件路径> 最后一行【时间地点和发音人】备注信息不规范，应以中文括号括起。
	 * 参数：(printArea, path)
	 */
	public static void remarkDisordered(JTextArea printArea, String path) {
		// This is one of the few general-level (一般性错误) entries. It records code 1115.
		runPrint(printArea, "一般性错误，转写文件 <" + path + "> 最后一行【时间地点和发音人】备注信息不规范，应以中文括号括起。");
		appendToList("1115", "一般性错误", path, "转写文件最后一行【时间地点和发音人】备注信息不规范", "按照规范应以中文括号括起。");
	}

	/**
	 * 25、 严重性错误，转写文件不规范，转写文件 <文件路径> 最后一行【结束时间】为空，请注意【时间地点和发音人】备注信息的位置。
	 * 参数：(printArea, path)
	 */
	public static void remarkNonstandard(JTextArea printArea, String path) {
		// This records code 1116 for an empty end time on the last row.
		runPrint(printArea, "严重性错误，转写文件不规范，转写文件 <" + path + "> 最后一行【结束时间】为空，请注意【时间地点和发音人】备注信息的位置。");
		appendToList("1116", "严重性错误", path, "转写文件不规范，文件最后一行【结束时间】为空", "请注意【时间地点和发音人】备注信息的位置，备注信息应在转写最后一行备注列，不能另起一行。");
	}

	/**
	 * 严重性错误，转写文件 <文件路径> Sheet名不规范，缺少默认命名为sheet1的Sheet
	 * 参数：(printArea, path)
	 */
	public static void remarkFileError(JTextArea printArea, String path) {
		// This records code 1117 for a missing default sheet named sheet1.
		runPrint(printArea, "严重性错误，转写文件 <" + path + "> Sheet名不规范，缺少默认命名为sheet1的Sheet，请不要改变标注软件导出文件的sheet默认命名。");

		// The suggestion asks the user not to rename the sheets exported by the annotation
		// software.
		appendToList("1117", "严重性错误", path, "转写文件Sheet名不规范，缺少默认命名为sheet1的Sheet", "请不要改变标注软件导出文件的sheet默认命名。");
	}

	/**
	 * 27、严重性错误，<文件路径> 文件第【行号】行“【列名】”列坐标错误
	 * 参数：(printArea, path, row, colName)
	 */
	public void validationPoint(JTextArea printArea, String path, int row, String colName) {
		// This is an instance method. It records code 1011 for a coordinate problem.
		runPrint(printArea, "严重性错误，文件 <" + path + "> 第" + row + "行“" + colName + "”列坐标错误");
		appendToList("1011", "严重性错误", path, "Excel 表格内容错误，第" + row + "行“" + colName + "”列坐标填写错误", "请检查坐标是否超出范围");
	}

	/**
	 * 严重性错误，文件<xxxx>缺失，或与Excel表格不匹配
	 * 文件不能与excel表格对应或文件缺失
	 * 参数：(printArea, path, type(record|video))
	 */
	public void unableCorrespond(JTextArea printArea, String path, String type) {
		// Only "record" (code 1008) and "video" (code 1009) are handled. Any other value prints
		// and records nothing, and a null type throws NullPointerException.
		if (type.equals("record")) {
			runPrint(printArea, "严重性错误，文件 <" + path + ">缺失，或与Excel表格不匹配");
			appendToList("1008", "严重性错误", path, "录音文件缺失，或与Excel表格不匹配", "1、对照模板表里的Excel表格，确保文件名与表格单元格内容一致；2、如录音文件不存在，请添加");
		} else if (type.equals("video")) {
			runPrint(printArea, "严重性错误，文件 <" + path + ">缺失，或与Excel表格不匹配");
			appendToList("1009", "严重性错误", path, "视频文件缺失，或与Excel表格不匹配", "1、对照模板表里的Excel表格，确保文件名与表格单元格内容一致；2、如视频文件不存在，请添加");
		}
	}

	/**
	 * 28、严重性错误，文件夹 <文件路径> sheet：<工作表名称>，模板表内容为空，如确定无内容应写“（无）”。
	 * 参数：(printArea, path, sheetName)
	 */
	public void missingContent(JTextArea printArea, String path, String sheetName) {
		// This records code 1010 for a sheet that is entirely empty.
		runPrint(printArea, "严重性错误，文件 <" + path + "> sheet：" + sheetName + "，模板表内容为空，如确定无内容应写“（无）”");
		appendToList("1010", "严重性错误", path, "sheet：" + sheetName + "，模板表内容为空", "按照规范填补相应信息，如确定无内容应写“（无）”");
	}

	/*---------------------------------------------------------验证音标---------------------------------------------------------*/
	/**
	 * 读取音系表错误显示
	 * 参数：(printArea, path)
	 */
	public void readPhonologicalError(JTextArea printArea, String path) {
		// This records code 1013 when the phonology table cannot be read.
		runPrint(printArea, "严重性错误，读取音系表 <" + path + "> 发生错误，请检查音系表是否正确，文件是否有错误，确保Excel表格不是受保护的视图。");
		appendToList("1013", "严重性错误", path, "读取音系表发生错误", "请检查音系表是否正确，文件是否有错误，确保Excel表格不是受保护的视图");
	}

	/**
	 * 在文件里没有找到该音标
	 * @param row
	 * @param colName
	 * @param cell
	 * 参数：(printArea, path, row, colName, cell)
	 */
	public void lackCorrespond(JTextArea printArea, String path, int row, String colName, String cell) {
		// This records code 1012. The cell text appears inside [] so that stray spaces stay
		// visible.
		runPrint(printArea, "严重性错误，文件 <" + path + "> 第" + row + "行“" + colName + "”[" + cell + "] 在音系表中不存在");
		appendToList("1012", "严重性错误", path, "第" + row + "行“" + colName + "”[" + cell + "] 在音系表中不存在",
				"请检查音系表是否漏填，或“" + colName + "”填写错误");
	}

	/**
	 * 29、严重性错误，文件 <文件路径> sheet：<工作表名称>，第【行号】行【列名】内容为空，如确定无内容应写“（无）”
	 * 参数：(printArea, path, sheetName, row, colName)
	 */
	public void lackSingleCell(JTextArea printArea, String path, String sheetName, int row, String colName) {
		// This shares code 1010 at the severe level. emptyPrompt uses the same code at the hint
		// level.
		runPrint(printArea,
				"严重性错误，文件 <" + path + "> sheet：" + sheetName + "，第" + row + "行【" + colName + "】内容为空，如确定无内容应写“（无）”");
		appendToList("1010", "严重性错误", path, "sheet：" + sheetName + "，第" + row + "行【" + colName + "】内容为空", "按照规范填补相应信息，如确定无内容应写“（无）”");
	}
	/**
	 * 方言区划系属信息问题
	 * @param printArea
	 * @param path
	 * @param sheetName
	 * @param row
	 * @param colName
	 */
	public void dialectAreaCellError(JTextArea printArea, String path, String sheetName, int row, String colName){
		// This records code 1110. The rule that an empty value and (无) are both refused is stated
		// only in the message.
		runPrint(printArea,
				"严重性错误，文件 <" + path + "> sheet：" + sheetName + "，第" + row + "行【" + colName + "】内容不得为空，也不能写（无），没有应填写“系属不明”");
		appendToList("1110", "严重性错误", path, "sheet：" + sheetName + "，第" + row + "行【" + colName + "】内容不得为空，也不能写（无）", "方言系属内容不得为空，也不能写（无），没有应填写“系属不明”");
	}
	/**
	 * 严重性错误，文件 <XXXXX>模板表第[XXX]行“词1字”为（无），但却能找到对应的图像文件，并且“词1音”也存在
	 * 参数：(printArea, path, row, colName, type(图片、图像))
	 *
	 */
	public void word1Error(JTextArea printArea, String path, int row, String colName, String type) {
		// type is the media word inserted into the text, for example 图片 or 图像.
		runPrint(printArea, "严重性错误，文件 <" + path + ">模板表第" + row + "行“" + colName + "”内容为（无），但却能找到对应的" + type
				+ "文件，并且“词1音”也存在");
		appendToList("1022", "严重性错误", path, "模板表第" + row + "行“" + colName + "”内容为（无），但却能找到对应的" + type
				+ "文件，并且“词1音”也存在", "请检查模板表“词1字”是否漏填了");
	}

	/**
	 * 警告性错误，文件 <XXXXX>模板表第[XXX]行“词1字”为（无），也没有找到对应的图像文件，但“词1音”却存在
	 * 参数：(printArea, path, row, colName, type(图片、图像))
	 */
	public void sound1Warning(JTextArea printArea, String path, int row, String colName, String type) {
		// This records the same code 1022 but at the warning level.
		runPrint(printArea,
				"警告性错误，文件 <" + path + ">模板表第" + row + "行“" + colName + "”内容为（无），也没有找到对应的" + type + "文件，但“词1音”却存在");
		appendToList("1022", "警告性错误", path, "模板表第" + row + "行“" + colName + "”内容为（无），也没有找到对应的" + type
				+ "文件，但“词1音”却存在", "建议去掉冗余的“词1音”");
	}

	/**
	 * 严重性错误，文件 <XXXXX>模板表第[XXX]行“XXXX”内容为空
	 * 参数：(printArea, path, row, colName)
	 */
	public void sound1Error(JTextArea printArea, String path, int row, String colName) {
		// The detail text here already contains the suggestion to check for a missing entry.
		runPrint(printArea, "严重性错误，文件 <" + path + ">模板表第" + row + "行“" + colName + "”内容为空，请检查模板表内容是否漏填了");
		appendToList("1022", "严重性错误", path, "模板表第" + row + "行“" + colName + "”内容为空，请检查模板表内容是否漏填了",
				"按照规范填补空缺内容");
	}

	/**
	 * 严重性错误，文件 <XXXXX>模板表第[XXX]行“XXXX”内容为空，并且找不到对应的文件
	 * 参数：(printArea, path, row, colName, type)
	 */
	public void sound1AndMediaError(JTextArea printArea, String path, int row, String colName, String type) {
		// This adds a missing-file note to the sound1Error message under the same code.
		runPrint(printArea, "严重性错误，文件 <" + path + ">模板表第" + row + "行“" + colName + "”内容为空，并且找不到" + type + "文件");
		appendToList("1022", "严重性错误", path, "模板表第" + row + "行“" + colName + "”内容为空，并且找不到" + type + "文件", "按照规范填补空缺内容");
	}

	/**
	 * 模板表第[行号]行“句1字”不能为空或写（无）
	 * 参数：(printArea, path, row)
	 */
	public void grammarError(JTextArea printArea, String path, int row) {
		// This records code 1106 for a sentence cell that is empty or (无).
		runPrint(printArea, "严重性错误，文件 <" + path + ">模板表第" + row + "行“句1字”不能为空或写（无）");
		appendToList("1106", "严重性错误", path, "模板表第" + row + "行“句1字”不能为空或写（无）", "按照规范填补空缺内容");
	}

	/**
	 * 第[行号]行“音1声”为（无），“XXXX”应该为空，但却有内容
	 * 参数：(printArea, path, row, colName)
	 */
	public void surplusCell(JTextArea printArea, String path, int row, String colName) {
		// This records code 1107. The controlling column name "音1声" is fixed in the text.
		runPrint(printArea, "严重性错误，文件 <" + path + ">模板表第" + row + "行“音1声”为（无），“" + colName + "”应该为空，但却有内容");
		appendToList("1107", "严重性错误", path, "模板表第" + row + "行“音1声”为（无），“" + colName + "”应该为空，但却有内容",
				"请检查模板表单元格是否填写正确");
	}

	/**
	 * 严重性错误，文件 <XXXXX>模板表第[XXX]行“音1声”有实际调查内容，则“XXXX”也必须有实际调查内容，不能为空或填（无）
	 */
	public void lackCell(JTextArea printArea, String path, int row, String colName) {
		// This records code 1108, the converse of surplusCell.
		runPrint(printArea,
				"严重性错误，文件 <" + path + ">模板表第" + row + "行“音1声”有实际调查内容，则“" + colName + "”也必须有实际调查内容，不能为空或填（无）");
		appendToList("1108", "严重性错误", path,
				"模板表第" + row + "行“音1声”有实际调查内容，则“" + colName + "”也必须有实际调查内容，不能为空或填（无）", "请检查模板表单元格是否填写正确");
	}

	/**
	 * 严重性错误，文件 <XXXXX>模板表第[XXX]行【XXXX】括号应当是中文符号，而此条目包含了英文符号
	 * 参数：(printArea, path, row, colName)
	 */
	public void symbolError(JTextArea printArea, String path, int row, String colName) {
		// symbolError and wordHasTab both use code 1109 and differ only in their text.
		runPrint(printArea,
				"严重性错误，文件 <" + path + ">模板表第" + row + "行“" + colName + "”“（无）”的括号应当是中文符号，而此条目包含了英文符号");
		appendToList("1109", "严重性错误", path,
				"模板表第" + row + "行“" + colName + "”“（无）”的括号应当是中文符号，而此条目包含了英文符号", "按照规范将英文括号改成中文括号");
	}

	/**
	 * 严重性错误，文件 <XXXXX>模板表第[XXX]行【XXXX】括号应当是中文符号，且不包含任何空白字符，而此条目包含空白字符
	 * 参数：(printArea, path, row, colName)
	 */
	public void wordHasTab(JTextArea printArea, String path, int row, String colName) {
		// This is the whitespace variant of the code 1109 message.
		runPrint(printArea, "严重性错误，文件 <" + path + ">模板表第" + row + "行“" + colName
				+ "”“（无）”的括号应当是中文符号，且不包含任何空白字符，而此条目包含了空白字符");
		appendToList("1109", "严重性错误", path,
				"模板表第" + row + "行“" + colName + "”“（无）”的括号应当是中文符号，且不包含任何空白字符，而此条目包含空白字符", "去掉空白字符");
	}

	/**
	 * 警告性错误，文件夹 <文件夹路径>下应该存在“XXX”子文件
	 * 参数：(printArea, path, fileName)
	 */
	public static void lostFileWarning(JTextArea printArea, String path, String fileName) {
		// This records code 2003, one of the 2000-range warning codes.
		runPrint(printArea, "警告性错误，文件夹 <" + path + ">下应该存在“" + fileName + "”子文件");
		appendToList("2003", "警告性错误", path, "文件夹下应该包含“" + fileName + "”子文件", "补全文件");
	}

	/**
	 * 警告性错误，文件 <文件路径>该文件不是一个录音文件或格式不符合要求
	 */
	public static void warningAudio(JTextArea printArea, String path) {
		// This records code 2001. The suggestion names .wav as the expected ending.
		runPrint(printArea, "警告性错误，文件 <" + path + ">该文件不是一个录音文件或格式不符合要求");
		appendToList("2001", "警告性错误", path, "该文件不是一个录音文件或格式不符合要求", "规范录音文件是以.wav结尾的");
	}

	/**
	 * 警告性错误，文件 <文件路径>该文件不是一个视频文件或该视频不是规范指定的视频格式
	 */
	public static void warningVideo(JTextArea printArea, String path) {
		// This shares code 2002 with warningPicture.
		runPrint(printArea, "警告性错误，文件 <" + path + ">该文件不是一个视频文件或该视频不是规范指定的视频格式");
		appendToList("2002", "警告性错误", path, "该文件不是一个视频文件或该视频不是规范指定的视频格式", "按照规范处理视频文件");
	}

	/**
	 * 警告性错误，文件 <文件路径>该文件不是一个图片文件或该图片文件不是规范指定的图片格式
	 */
	public static void warningPicture(JTextArea printArea, String path) {
		// Code 2002 again, this time for images.
		runPrint(printArea, "警告性错误，文件 <" + path + ">该文件不是一个图片文件或该图片文件不是规范指定的图片格式");
		appendToList("2002", "警告性错误", path, "该文件不是一个图片文件或该图片文件不是规范指定的图片格式", "按照规范处理图片文件");
	}

	/**
	 * 警告性错误 文件<路径> 模板表第[XXX]行内容为（无），但却能找到对应的文件
	 */
	public void warring(JTextArea printArea, String path, int row, String colName, String type) {
		// This records code 2004 for a (无) cell that still has a matching file.
		runPrint(printArea,
				"警告性错误，文件 <" + path + ">模板表第" + row + "行“" + colName + "”内容为（无），但却能找到对应的" + type + "文件");
		appendToList("2004", "警告性错误", path, "模板表第" + row + "行“" + colName + "”内容为（无），但却能找到对应的" + type + "文件", "请检查模板表内容是否漏填了");

	}

	/**
	 * 提示性错误，文件 <文件路径> sheet：<工作表名称>，第【行号】行【列名】内容为空，如确定无内容最好写“（无）”
	 * 参数：(printArea, path, sheetName, row, colName)
	 */
	public void emptyPrompt(JTextArea printArea, String path, String sheetName, int row, String colName) {
		// This reuses code 1010 at the hint level (提示性错误), so the level column is what tells it
		// apart from lackSingleCell.
		runPrint(printArea,
				"提示性错误，文件 <" + path + "> sheet：" + sheetName + "，第" + row + "行【" + colName + "】内容为空，如确定无内容最好写“（无）”");
		appendToList("1010", "提示性错误", path, "sheet：" + sheetName + "，第" + row + "行【" + colName + "】内容为空", "如确定无内容最好写“（无）”");
	}

}
