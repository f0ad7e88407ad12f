/*
 * Walks a directory tree and, for each entry whose path ends with a fixed suffix, collects a row
 * of province, city and two cells read from a workbook inside it. It then writes all rows to a
 * sheet of a feedback workbook. getData recurses into other subdirectories and appends to the
 * static items list, which main later passes to WriteExcel. Names are sorted with a Chinese-locale
 * collator at each level, so rows come out in that order.
 */
package edu.valtarix.fang.tools;

import edu.valtarix.fang.data.read.file.ReadExcel;
import edu.valtarix.fang.data.write.WriteExcel;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CreateFeedback {
	private static final Comparator<Object> CHINA_COMPARE = Collator.getInstance(Locale.CHINA);
	/**
	 * Static and never cleared, so rows build up across every getData call and instance.
	 */
	private static List<String[]> items = new ArrayList<String[]>();
	private ReadExcel readExcel = new ReadExcel();
	
	public void getData(String path) {
		File aim = new File(path);
		// list() returns null when the path is not a readable directory, and Arrays.asList then
		// throws.
		String[] list_file_names = aim.list();
		List<String> list_file_names2 = Arrays.asList(list_file_names);
		// The Arrays.asList view is fixed-size but can still be sorted in place.
		Collections.sort(list_file_names2,CHINA_COMPARE);
		
		for (String file_name:list_file_names2) {
			String curr_path = path+"/"+file_name;
			File curr_file = new File(curr_path);
			// Checked before isDirectory, so a matching entry is never descended into.
			if (curr_path.endsWith("需交文件电子版")) {
				// For example, "a/P/Xsuffix" gives the city "X", and the next lines take "P" as
				// the province.
				String city_name = curr_path.substring(curr_path.lastIndexOf("/")+1, curr_path.lastIndexOf("需交文件电子版"));
				String province = curr_path.substring(0,curr_path.lastIndexOf("/"));
				province=province.substring(province.lastIndexOf("/")+1);
				// 读取概况
				String excel_path = curr_path+"/模板表/其他/概况.xls";
				String sheet_name = "调查人";
				int row = 1, col = 0;
				// Both values come from row 1 of the sheet, at columns 0 and 1.
				String charge = readExcel.getCellString(excel_path, sheet_name, row, col);
				col = 1;
				String org = readExcel.getCellString(excel_path, sheet_name, row, col);
				String[] item = {province, city_name, charge, org};
				items.add(item);
			} else if (curr_file.isDirectory()){
				getData(curr_path);
			}
		}
	}

	public static void main (String[] args) {
		String path = "I:/2020收2019民语";
		CreateFeedback createFeedback = new CreateFeedback();
		// Must run before writing, because it fills items.
		createFeedback.getData(path);
		path = "I:/清华入库前校验反馈汇总-20200605.xls";
		String sheet_name = "20200611收2019民语";
		WriteExcel writeExcel = new WriteExcel();
		writeExcel.writeFeedback(path, sheet_name, items);
	}
}
