/*
 * Reads a spreadsheet of allowed entries into a map. The text of column index 1 from every row
 * after the first, on every sheet, is trimmed and stored as both key and value. The map therefore
 * acts as a set, and duplicates collapse into one entry.
 */
package edu.valtarix.fang.common.util;

import edu.valtarix.fang.data.validation.BaseValidation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class NormUtils {

	private static Logger logger = Logger.getLogger(NormUtils.class);
	/**
	 * 用来获取 全局规范表
	 * @return
	 */
	public static Map<String, String> getNormMap(String excelPath) {
		Map<String,String> resultMap = new HashMap<String,String>();
		InputStream inp = null;
		Workbook workbook = null;
		try {
			inp = new FileInputStream(new File(excelPath));
			workbook = WorkbookFactory.create(inp);
			//获取sheet页的总个数
			int sheetNum = workbook.getNumberOfSheets();
			for(int i = 0; i < sheetNum; i++) {
				Sheet sheet = workbook.getSheetAt(i);//根据下标获取指定下标sheet。（0,1,2......）
				int rowNum = sheet.getLastRowNum();
				// Starting at 1 skips row 0 on each sheet. getLastRowNum is an index, so the bound
				// is inclusive.
				for (int ri = 1; ri <= rowNum; ri++) {
					Row row = sheet.getRow(ri);
					if (row == null) {//跳过空行
						continue;
					}
					Cell cell = row.getCell(1);
					String entry = BaseValidation.cellToString(cell).trim();
					resultMap.put(entry, entry);
				}
			}
		} catch (InvalidFormatException e) {
			logger.error(e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			logger.error(e.toString());
			e.printStackTrace();
		} finally {
			if (null != inp) {
					try {
						inp.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
		}
		return resultMap;
	}

}
