/*
 * Appends rows to .xls workbooks through Apache POI's HSSF model, logging I/O failures instead of
 * throwing them. write and writeFeedback share one cycle: if the file is missing they create and
 * save an empty workbook, otherwise they load the whole file; then they add rows after the sheet's
 * last row and rewrite the whole file at the same path. write uses the path set by the constructor
 * and a fixed sheet name, adding one five-column row per call, while writeFeedback takes its own
 * path and sheet and writes four columns per item. setCell only fills the cells of a row the
 * caller supplies and saves nothing.
 */
package edu.valtarix.fang.data.write;

import edu.valtarix.fang.data.modal.ErrorMessageModal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 将错误信息写入到错误报告中
 */
public class WriteExcel {
	
	/**
	 * Shared by all methods; every caught I/O error is both printed to standard error and logged
	 * here at error level.
	 */
	private Logger logger = Logger.getLogger(WriteExcel.class);

	/**
	 * Both fields are set only by the one-argument constructor and read only by write, which needs
	 * them non-null.
	 */
	private String excelPath = null;
	private File excelFile = null;
	
	/**
	 * Leaves excelPath and excelFile null, so an instance built this way suits writeFeedback and
	 * setCell, which take their own targets.
	 */
	public WriteExcel() {
		
	}
	
	/**
	 * 构造函数
	 * @param excelPath 指定错误报告的路径
	 */
	public WriteExcel(String excelPath) {
		this.excelPath = excelPath;
		excelFile = new File(excelPath);
	}
	
	/**
	 * 写错误信息到Excel错误报告
	 * @param errorcode 错误码
	 * @param errorLevel 错误类型
	 * @param errorPath 错误所在路径
	 * @param errorDetail 错误详情
	 * @param changeIdea 修改意见
	 * @param isFirst 是否以粗体写入该行
	 */
	public void write(String errorcode, String errorLevel, String errorPath, String errorDetail, String changeIdea, boolean isFirst) {
		HSSFWorkbook wb = null;
		HSSFSheet sheet = null;
		// Index of the first row to create; it stays 0 for a new file and is moved past the
		// existing rows for a loaded one.
		int beginRow = 0;
		if(!excelFile.exists()) {//如果Excel文件不存在， 新建一个错误报告
			wb = new HSSFWorkbook();
			sheet = wb.createSheet("\u9519\u8bef\u62a5\u544a");
			FileOutputStream os = null;
			try {
				// Saving the empty workbook here creates the file on disk; the row is added below
				// and the file is overwritten again at the end.
				os = new FileOutputStream(excelPath);
				wb.write(os);
				os.flush();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				logger.error("\u5199\u5165\u9519\u8bef\u4fe1\u606f\u5230Excel\u65f6\u51fa\u9519\uff1a" + e.toString());
			} catch (IOException e) {
				e.printStackTrace();
				logger.error("\u5199\u5165\u9519\u8bef\u4fe1\u606f\u5230Excel\u65f6\u51fa\u9519\uff1a" + e.toString());
			} finally {
				try {
					if (os != null) {
						os.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
					logger.error("\u5199\u5165\u9519\u8bef\u4fe1\u606f\u5230Excel\u65f6\u51fa\u9519\uff1a" + e.toString());
				}
			}
		} else {
			try {
				wb = new HSSFWorkbook(new FileInputStream(excelFile));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				logger.error("\u5199\u5165\u9519\u8bef\u4fe1\u606f\u5230Excel\u65f6\u51fa\u9519\uff1a" + e.toString());
			} catch (IOException e) {
				e.printStackTrace();
				logger.error("\u5199\u5165\u9519\u8bef\u4fe1\u606f\u5230Excel\u65f6\u51fa\u9519\uff1a" + e.toString());
			}
			if (wb == null) {//报告无法读取时不写入
				return;
			}
			// The sheet is looked up by the same fixed name used when the file was created, so an
			// existing file must contain that sheet.
			sheet = wb.getSheet("\u9519\u8bef\u62a5\u544a");
			// getLastRowNum is zero-based, so a sheet holding rows 0 to 4 returns 4 and the new
			// row goes at index 5.
			beginRow = sheet.getLastRowNum() + 1;
		}
		// The style of the row above is reused when its boldness matches; otherwise a new style is
		// added, since a style per row would pass the limit of the xls format. It is shared by all
		// five cells of this row.
		HSSFRow lastRow = sheet.getRow(beginRow - 1);
		// Example: a call with isFirst true leaves a bold style on its row's first cell, so a
		// following call with isFirst true reuses it, while one with isFirst false gets a fresh
		// style with the default font. On a new sheet beginRow is 0, no row sits above, and a new
		// style is made.
		HSSFCellStyle cellStyle = lastRow != null && lastRow.getCell(0) != null
				&& lastRow.getCell(0).getCellStyle().getFont(wb).getBold() == isFirst
				? lastRow.getCell(0).getCellStyle() : wb.createCellStyle();//设置单元格属性
		// The post-increment leaves beginRow one past the row just made; it is not read again in
		// this method.
		HSSFRow row = sheet.createRow(beginRow++);
		// Widths are in 1/256 of a character width, so 3000 is about 11.7 characters and 30000
		// about 117, which makes the path column the widest.
		sheet.setColumnWidth(0, 3000);
		sheet.setColumnWidth(1, 3000);
		sheet.setColumnWidth(2, 30000);
		sheet.setColumnWidth(3, 10000);
		sheet.setColumnWidth(4, 15000);
		// Height is in twips, 1/20 of a point, so 350 gives a 17.5-point row.
		row.setHeight((short) 350);
		cellStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);//垂直居中
		// Only bold rows set a font; a non-bold row keeps the default font of a new style or the
		// non-bold font of the reused one.
		if(isFirst) {
			HSSFFont font = wb.createFont();
			font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);//加粗
			cellStyle.setFont(font);
		}
		
		// The five cells take the parameters in order (errorcode, errorLevel, errorPath,
		// errorDetail, changeIdea) and all share one style.
		HSSFCell cell1 = row.createCell(0);
		cell1.setCellType(HSSFCell.CELL_TYPE_STRING);
		cell1.setCellValue(errorcode);
		cell1.setCellStyle(cellStyle);
		
		HSSFCell cell2 = row.createCell(1);
		cell2.setCellType(HSSFCell.CELL_TYPE_STRING);
		cell2.setCellValue(errorLevel);
		cell2.setCellStyle(cellStyle);
		
		HSSFCell cell3 = row.createCell(2);
		cell3.setCellType(HSSFCell.CELL_TYPE_STRING);
		cell3.setCellValue(errorPath);
		cell3.setCellStyle(cellStyle);
		
		HSSFCell cell4 = row.createCell(3);
		cell4.setCellType(HSSFCell.CELL_TYPE_STRING);
		cell4.setCellValue(errorDetail);
		cell4.setCellStyle(cellStyle);
		
		HSSFCell cell5 = row.createCell(4);
		cell5.setCellType(HSSFCell.CELL_TYPE_STRING);
		cell5.setCellValue(changeIdea);
		cell5.setCellStyle(cellStyle);
		
		// The whole workbook, old rows included, is written back over the file; if opening the
		// stream fails, the new row is lost and only logged.
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(excelPath);
			wb.write(os);
			os.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			logger.error("\u5199\u5165\u9519\u8bef\u4fe1\u606f\u5230Excel\u65f6\u51fa\u9519\uff1a" + e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			logger.error("\u5199\u5165\u9519\u8bef\u4fe1\u606f\u5230Excel\u65f6\u51fa\u9519\uff1a" + e.toString());
		} finally {
			try {
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				logger.error("\u5199\u5165\u9519\u8bef\u4fe1\u606f\u5230Excel\u65f6\u51fa\u9519\uff1a" + e.toString());
			}
		}
	}
	
	/**
	 * 将多行内容追加写入到Excel文件的指定工作表
	 * @param xlsPath Excel文件路径
	 * @param sheetName 工作表名称
	 * @param items 要写入的行，每行写入前四列
	 */
	public void writeFeedback(String xlsPath, String sheetName, List<String[]> items) {
		// A local File that shadows the field, so this method does not depend on the constructor's
		// path.
		File excelFile = new File(xlsPath);
		HSSFWorkbook wb = null;
		HSSFSheet sheet = null;
		int beginRow = 0;
		// Same create-or-load cycle as write, but the sheet name comes from the caller, and a
		// loaded file must already contain a sheet with that name.
		if(!excelFile.exists()) {
			wb = new HSSFWorkbook();
			sheet = wb.createSheet(sheetName);
			FileOutputStream os = null;
			try {
				os = new FileOutputStream(xlsPath);
				wb.write(os);
				os.flush();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				logger.error("\u5199\u5165\u5230Excel\u65f6\u51fa\u9519\uff1a" + e.toString());
			} catch (IOException e) {
				e.printStackTrace();
				logger.error("\u5199\u5165\u5230Excel\u65f6\u51fa\u9519\uff1a" + e.toString());
			} finally {
				try {
					if (os != null) {
						os.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
					logger.error("\u5199\u5165\u5230Excel\u65f6\u51fa\u9519\uff1a" + e.toString());
				}
			}
		} else {
			try {
				wb = new HSSFWorkbook(new FileInputStream(excelFile));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				logger.error("\u5199\u5165\u5230Excel\u65f6\u51fa\u9519\uff1a" + e.toString());
			} catch (IOException e) {
				e.printStackTrace();
				logger.error("\u5199\u5165\u5230Excel\u65f6\u51fa\u9519\uff1a" + e.toString());
			}
			if (wb == null) {//表格无法读取时不写入
				return;
			}
			sheet = wb.getSheet(sheetName);
			beginRow = sheet.getLastRowNum() + 1;
		}
		// One style is made per call and shared by every cell of every item, so a long list adds
		// only a single style to the workbook.
		HSSFCellStyle cellStyle = wb.createCellStyle();
		sheet.setColumnWidth(0, 3000);
		sheet.setColumnWidth(1, 10000);
		sheet.setColumnWidth(2, 3000);
		sheet.setColumnWidth(3, 8000);
		sheet.setColumnWidth(4, 3000);
		// Each item must hold at least four strings, and only indexes 0 to 3 are written; an empty
		// list adds no rows but still saves the workbook with the new column widths.
		for(String[] item : items) {
			HSSFRow row = sheet.createRow(beginRow++);
			row.setHeight((short) 350);
			// This is repeated on the same shared style on each pass, so it has the same effect as
			// setting it once before the loop.
			cellStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
			HSSFCell cell1 = row.createCell(0);
			cell1.setCellType(HSSFCell.CELL_TYPE_STRING);
			cell1.setCellValue(item[0]);
			cell1.setCellStyle(cellStyle);
			HSSFCell cell2 = row.createCell(1);
			cell2.setCellType(HSSFCell.CELL_TYPE_STRING);
			cell2.setCellValue(item[1]);
			cell2.setCellStyle(cellStyle);
			HSSFCell cell3 = row.createCell(2);
			cell3.setCellType(HSSFCell.CELL_TYPE_STRING);
			cell3.setCellValue(item[2]);
			cell3.setCellStyle(cellStyle);
			HSSFCell cell4 = row.createCell(3);
			cell4.setCellType(HSSFCell.CELL_TYPE_STRING);
			cell4.setCellValue(item[3]);
			cell4.setCellStyle(cellStyle);
		}
		// All items are saved together at the end, so an error while saving loses the whole batch
		// rather than single rows.
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(xlsPath);
			wb.write(os);
			os.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			logger.error("\u5199\u5165\u9519\u8bef\u4fe1\u606f\u5230Excel\u65f6\u51fa\u9519\uff1a" + e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			logger.error("\u5199\u5165\u9519\u8bef\u4fe1\u606f\u5230Excel\u65f6\u51fa\u9519\uff1a" + e.toString());
		} finally {
			try {
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				logger.error("\u5199\u5165\u9519\u8bef\u4fe1\u606f\u5230Excel\u65f6\u51fa\u9519\uff1a" + e.toString());
			}
		}
	}
	
	/**
	 * 将一条错误信息写入到指定行的前五列
	 */
	public void setCell(HSSFRow row, HSSFCellStyle cellStyle, ErrorMessageModal errorMessageModal) {
		// Uses the same column order as write, with the area value in column 3 where write puts
		// the detail; the caller creates the row and the style and must save the workbook itself.
		HSSFCell cell1 = row.createCell(0);
		cell1.setCellType(HSSFCell.CELL_TYPE_STRING);
		cell1.setCellValue(errorMessageModal.getErrorCode());
		cell1.setCellStyle(cellStyle);
		HSSFCell cell2 = row.createCell(1);
		cell2.setCellType(HSSFCell.CELL_TYPE_STRING);
		cell2.setCellValue(errorMessageModal.getErrorLevel());
		cell2.setCellStyle(cellStyle);
		HSSFCell cell3 = row.createCell(2);
		cell3.setCellType(HSSFCell.CELL_TYPE_STRING);
		cell3.setCellValue(errorMessageModal.getErrorPath());
		cell3.setCellStyle(cellStyle);
		HSSFCell cell4 = row.createCell(3);
		cell4.setCellType(HSSFCell.CELL_TYPE_STRING);
		cell4.setCellValue(errorMessageModal.getErrorArea());
		cell4.setCellStyle(cellStyle);
		HSSFCell cell5 = row.createCell(4);
		cell5.setCellType(HSSFCell.CELL_TYPE_STRING);
		cell5.setCellValue(errorMessageModal.getReviseIdea());
		cell5.setCellStyle(cellStyle);
	}
}
