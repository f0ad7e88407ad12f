/*
 * Builds three sample overview workbooks in a temporary inbox and runs CreateFeedback.getData over
 * it. It then reads the collected rows from CreateFeedback's static items list and writes them
 * with WriteExcel.writeFeedback. Finally it reads the sheet back and compares every row.
 */
package edu.valtarix.fang.tools;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.valtarix.fang.Samples;
import edu.valtarix.fang.data.write.WriteExcel;

/**
 * 反馈汇总：读取各县市概况.xls 的负责人与单位，按中文排序写入反馈表
 */
public class CreateFeedbackTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void rowsInChineseOrderWithValuesFromEachOverview() throws Exception {
		// Each entry is province, county, person in charge and unit, listed out of the expected
		// order.
		String[][] cities = {{"四川", "成都", "王五", "乙大学"}, {"北京", "海淀", "赵六", "丙研究所"}, {"四川", "阿坝", "李四", "甲大学"}};
		for (String[] city : cities) {
			Samples.xls(new File(tmp.getRoot(), "收件/" + city[0] + "/" + city[1] + "需交文件电子版/模板表/其他/概况.xls"),
					"调查点;1省级", "调查人;负责人,单位;" + city[2] + "," + city[3]);
		}
		// This folder has no overview workbook, so it must add no row.
		new File(tmp.getRoot(), "收件/四川/说明").mkdirs();
		new CreateFeedback().getData(tmp.getRoot() + "/收件");
		// items is static, hence get(null).
		Field field = CreateFeedback.class.getDeclaredField("items");
		field.setAccessible(true);
		@SuppressWarnings("unchecked")
		List<String[]> items = (List<String[]>) field.get(null);
		File feedback = new File(tmp.getRoot(), "反馈.xls");
		new WriteExcel().writeFeedback(feedback.getPath(), "反馈", items);

		List<List<String>> rows = new ArrayList<>();
		try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(feedback))) {
			Sheet sheet = workbook.getSheet("反馈");
			for (Row row : sheet) {
				List<String> values = new ArrayList<>();
				for (int c = 0; c < 4; c++) {
					values.add(row.getCell(c).getStringCellValue());
				}
				rows.add(values);
			}
		}
		// Beijing comes first, then within Sichuan Aba comes before Chengdu.
		assertEquals(Arrays.asList(Arrays.asList(cities[1]), Arrays.asList(cities[2]), Arrays.asList(cities[0])), rows);
	}
}
