/*
 * Runs FolderValidation.cityLevelValidation, the fixed-structure check, on dialect trees from the
 * Samples class rule, and checks the workbook written by exportExcal. reset() sets the standard
 * template root and replaces the static error list before each test, so an export sees only the
 * current test's errors. check() returns the validator's pass flag; the details are read back from
 * BaseValidation.errorMsgList.
 */
package edu.valtarix.fang.folder.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;

import edu.valtarix.fang.Samples;
import edu.valtarix.fang.data.modal.ErrorMessageModal;
import edu.valtarix.fang.data.validation.BaseValidation;

/**
 * 需交文件电子版固有内容检查与错误导出
 */
public class FolderValidationTest {

	@ClassRule
	public static Samples samples = new Samples();
	private final JTextArea printArea = new JTextArea();

	@Before
	public void reset() {
		BaseValidation.normalTemplateRootPath = "./dist/需交文件电子版（汉语方言）/";
		BaseValidation.errorMsgList = new ArrayList<>();
	}

	private boolean check(File city) {
		return new FolderValidation().cityLevelValidation(city.getPath(), printArea, new JLabel());
	}

	@Test
	public void correctSubmissionPasses() throws Exception {
		boolean ok = check(samples.dialect("正确"));
		assertEquals(printArea.getText(), "[]", Samples.codes().toString());
		assertTrue(ok);
		// With an empty error list, the export returns the text "null".
		assertEquals("null", new FolderValidation().exportExcal(samples.getRoot().getPath(), "测试", "正确"));
	}

	@Test
	public void mistakesAreReportedAndExported() throws Exception {
		File city = samples.dialect("错误");
		// The photo is removed first because File.delete will not remove a non-empty folder.
		assertTrue(new File(city, "照片/其他/0001测试.jpg").delete());
		assertTrue(new File(city, "照片/其他").delete());
		// The sheet is renamed Sheet1 and holds one short data row; with the other changes, codes
		// 1054, 1001 and 1070 must all appear.
		Samples.xls(new File(city, "模板表/方言老男/词汇.xls"), "Sheet1;编号,调查条目,备注,词1字,词1音;0001,太阳");
		// 他 replaces 拖 on row 3, and the log must quote the standard value 拖 for that row.
		Samples.xls(new File(city, "模板表/方言青男/单字.xls"),
				"单字;编号,调查条目,备注,音1声,音1韵,音1调;0001,多,,t,o,55;0002,他,,tʰ,o,55;0003,大,,t,a,31");
		assertTrue(!check(city));
		List<String> codes = Samples.codes();
		assertTrue(codes.toString(), codes.containsAll(Arrays.asList("1054", "1001", "1070")));
		assertTrue(printArea.getText().contains("规范模板表<调查条目>列第[3]行为“拖”"));

		// newFolder starts empty, so the single file listed afterwards is the report.
		File exportDir = samples.newFolder("导出");
		assertEquals("true", new FolderValidation().exportExcal(exportDir.getPath(), "测试", "错误"));
		File[] reports = exportDir.listFiles();
		assertEquals(1, reports.length);
		// The name is the third argument, then the second, then Error, then 14 digits.
		assertTrue(reports[0].getName().matches("错误_测试_Error_\\d{14}\\.xls"));
		try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(reports[0]))) {
			Sheet sheet = workbook.getSheet("错误报告");
			assertEquals(Arrays.asList("错误代码", "错误级别", "所在路径", "错误详情", "修改建议"), cells(sheet.getRow(0)));
			// getLastRowNum is zero-based, so it equals the error count when row 0 holds the
			// headers and each error fills one row.
			assertEquals(BaseValidation.errorMsgList.size(), sheet.getLastRowNum());
			for (int i = 0; i < BaseValidation.errorMsgList.size(); i++) {
				ErrorMessageModal modal = BaseValidation.errorMsgList.get(i);
				// Row i + 1 holds the five fields of error i, in header order.
				assertEquals(Arrays.asList(modal.getErrorCode(), modal.getErrorLevel(), modal.getErrorPath(),
						modal.getErrorArea(), modal.getReviseIdea()), cells(sheet.getRow(i + 1)));
			}
		}
	}

	/** 缺少的子文件夹、无法读取的表格、缺标题行的 sheet、只在后面列有内容的行 */
	@Test
	public void missingFoldersAndOddTablesAreReported() throws Exception {
		File city = samples.dialect("表格");
		for (String folder : new String[]{"录音/方言老女/话语讲述", "视频/方言青女/话语讲述"}) {
			// listFiles returns null if the folder is missing. Files are deleted first because
			// File.delete refuses a non-empty folder.
			for (File file : new File(city, folder).listFiles()) {
				assertTrue(file.delete());
			}
			assertTrue(new File(city, folder).delete());
		}
		Files.write(new File(city, "模板表/方言老男/语法.xls").toPath(), "不是表格".getBytes());
		Files.write(new File(city, "模板表/方言青男/话语讲述.xls").toPath(), "不是表格".getBytes());
		File noTitle = new File(city, "模板表/方言老男/词汇.xls");
		try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(noTitle))) {
			// Removing row 0 leaves the sheet with no title row; the data starts at row 1.
			workbook.getSheetAt(0).removeRow(workbook.getSheetAt(0).getRow(0));
			workbook.write(noTitle);
		}
		Samples.xls(new File(city, "模板表/方言青男/单字.xls"),
				"单字;编号,调查条目,备注,音1声,音1韵,音1调;0001,多,,t,o,55;,,,tʰ,o,55;0003,大,,t,a,31");
		assertTrue(!check(city));
		List<String> found = new ArrayList<>();
		for (ErrorMessageModal modal : BaseValidation.errorMsgList) {
			found.add(modal.getErrorCode() + " " + modal.getErrorPath().replace(city.getPath(), ""));
		}
		assertTrue(found.toString(), found.containsAll(Arrays.asList("1060 /录音/方言老女", "1060 /视频/方言青女",
				"1007 /模板表/方言老男/语法.xls", "1007 /模板表/方言青男/话语讲述.xls", "1072 /模板表/方言老男/词汇.xls",
				"1070 /模板表/方言青男/单字.xls")));
		assertTrue(found.toString(), !found.contains("1072 /模板表/方言青男/单字.xls"));
	}

	/**
	 * Reads the first five cells as strings; a missing cell would throw NullPointerException.
	 */
	private static List<String> cells(Row row) {
		List<String> values = new ArrayList<>();
		for (int c = 0; c < 5; c++) {
			values.add(row.getCell(c).getStringCellValue());
		}
		return values;
	}
}
