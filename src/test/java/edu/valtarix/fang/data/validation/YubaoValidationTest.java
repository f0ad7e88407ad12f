/*
 * Runs YubaoValidation, the content consistency check, on dialect trees from the Samples class
 * rule. It compares each error's code, root-relative path and detail text. reset() sets the
 * standard template root and replaces the static error list before every test. Tests damage a
 * fresh province folder, validate it, and sort the collected strings so positional assertions do
 * not depend on the order of the walk.
 */
package edu.valtarix.fang.data.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;

import edu.valtarix.fang.Samples;
import edu.valtarix.fang.data.modal.ErrorMessageModal;

/**
 * 内容一致性检查
 */
public class YubaoValidationTest {

	@ClassRule
	public static Samples samples = new Samples();
	private final JTextArea printArea = new JTextArea();

	@Before
	public void reset() {
		BaseValidation.normalTemplateRootPath = "./dist/需交文件电子版（汉语方言）/";
		BaseValidation.errorMsgList = new ArrayList<>();
	}

	private void check(File city) throws Exception {
		new YubaoValidation().validation(city.getPath(), printArea, new JLabel());
	}

	@Test
	public void correctSubmissionHasNoErrors() throws Exception {
		check(samples.dialect("正确"));
		// The output area's text is the failure message, so the log is shown if any code is
		// reported.
		assertEquals(printArea.getText(), "[]", Samples.codes().toString());
	}

	@Test
	public void mistakesAreReported() throws Exception {
		File city = samples.dialect("错误");
		// 0009不在清单 has no entry in the 话语讲述 table, so its extra recording and video are each
		// expected as 1005.
		samples.media(city, "方言老女/话语讲述", "0009不在清单");
		assertTrue(new File(city, "视频/方言老男/词汇/0002月亮.mp4").delete());
		// Row 3's 音1声 changes from tʰ to k; a 1012 citing 第3行 and [k] is expected.
		Samples.xls(new File(city, "模板表/方言老男/单字.xls"),
				"单字;编号,调查条目,备注,音1声,音1韵,音1调;0001,多,,t,o,55;0002,拖,,k,o,55;0003,大,,t,a,31");
		// Row 0002 has an empty 内容 and the last row an empty 调查条目; counting the title as row 1,
		// these are rows 3 and 4.
		Samples.xls(new File(city, "模板表/方言老男/话语讲述.xls"), "话语讲述;调查条目,内容;0001我的家乡,讲述;0002个人经历,;,讲述");
		check(city);
		List<String> found = new ArrayList<>();
		for (ErrorMessageModal modal : BaseValidation.errorMsgList) {
			found.add(modal.getErrorCode() + " " + modal.getErrorPath().replace(city.getPath(), "") + " " + modal.getErrorArea());
		}
		Collections.sort(found);
		// Exactly six entries: two 1005, one 1009, two 1010 and one 1012, sorted as text by code
		// and then path.
		assertEquals(printArea.getText(), 6, found.size());
		assertTrue(found.get(0), found.get(0).startsWith("1005 /录音/方言老女/话语讲述/0009不在清单.wav"));
		assertTrue(found.get(1), found.get(1).startsWith("1005 /视频/方言老女/话语讲述/0009不在清单.mp4"));
		assertTrue(found.get(2), found.get(2).startsWith("1009 /视频/方言老男/词汇/0002月亮.mp4"));
		// 话语讲述表中的空单元格按 Excel 行号报告
		assertEquals("1010 /模板表/方言老男/话语讲述.xls sheet：话语讲述，第3行【内容】内容为空", found.get(3));
		assertEquals("1010 /模板表/方言老男/话语讲述.xls sheet：话语讲述，第4行【调查条目】内容为空", found.get(4));
		assertTrue(found.get(5), found.get(5).startsWith("1012 /模板表/方言老男/单字.xls 第3行“音1声”[k]"));
	}
	/** 无法读取的表格报 1007，其余校验照常进行；第二个 sheet 也被校验 */
	@Test
	public void unreadableTablesAndSecondSheetsAreChecked() throws Exception {
		File city = samples.dialect("读错");
		// Four tables are overwritten with non-Excel bytes; each is expected once as 1007 while
		// the other checks go on.
		for (String table : new String[]{"口头文化发音人/口头文化", "其他/概况", "方言老男/话语讲述", "方言老男/词汇"}) {
			Files.write(new File(city, "模板表/" + table + ".xls").toPath(), "不是表格".getBytes());
		}
		// A second tree under province 转写 keeps its errors separate by path.
		File second = samples.dialect("转写");
		Files.write(new File(second, "模板表/口头文化发音人/0001歌谣.xls").toPath(), "不是表格".getBytes());
		// The second sheet 语法补 leaves 句1字 empty; the expected list pairs this file with 1106.
		Samples.xls(new File(second, "模板表/方言老男/语法.xls"), "语法;编号,调查条目,备注,句1字,句1音;0001,小张钓了一条大鱼,,小张钓了一条大鱼,ɕiau tsaŋ;"
				+ "0002,我没有钓到鱼,,我没钓到鱼,ŋo mei tiau", "语法补;编号,调查条目,备注,句1字,句1音;0001,小张钓了一条大鱼,,,ɕiau tsaŋ");
		// Both runs add to one errorMsgList, because reset() runs only once per test.
		check(city);
		check(second);
		List<String> found = new ArrayList<>();
		for (ErrorMessageModal modal : BaseValidation.errorMsgList) {
			// Paths are made relative to the rule root rather than to one city, so both province
			// names stay visible.
			found.add(modal.getErrorCode() + " " + modal.getErrorPath().replace(samples.getRoot().getPath(), ""));
		}
		Collections.sort(found);
		// The unreadable 0001歌谣.xls transcript is expected as 1007 for that file and 1112 for the
		// 口头文化发音人 folder.
		assertEquals(Arrays.asList("1007 /读错/测试需交文件电子版/模板表/其他/概况.xls",
				"1007 /读错/测试需交文件电子版/模板表/口头文化发音人/口头文化.xls", "1007 /读错/测试需交文件电子版/模板表/方言老男/词汇.xls",
				"1007 /读错/测试需交文件电子版/模板表/方言老男/话语讲述.xls", "1007 /转写/测试需交文件电子版/模板表/口头文化发音人/0001歌谣.xls",
				"1106 /转写/测试需交文件电子版/模板表/方言老男/语法.xls", "1112 /转写/测试需交文件电子版/模板表/口头文化发音人"), found);
	}
}
