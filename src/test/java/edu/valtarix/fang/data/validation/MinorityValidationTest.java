/*
 * Runs MinFolderValidation's full structure check and then MinorityValidation's content check on
 * one tree, sharing one output area. The Samples class rule builds the temporary root and the long
 * media once per class, and each test builds its own province folder. reset() runs before every
 * test: it builds CodeUtils, reads the standard template root through getPropStr, and replaces the
 * static error list so codes do not carry over between tests.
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
import edu.valtarix.fang.common.util.CodeUtils;
import edu.valtarix.fang.data.modal.ErrorMessageModal;
import edu.valtarix.fang.folder.validation.MinFolderValidation;

/**
 * 少数民族语言：固有内容检查与内容一致性检查，标准根目录取自 others.properties
 */
public class MinorityValidationTest {

	@ClassRule
	public static Samples samples = new Samples();
	private final JTextArea printArea = new JTextArea();

	@Before
	public void reset() {
		// The new instance is thrown away at once; the constructor is called only for its effect.
		new CodeUtils();
		BaseValidation.normalTemplateRootPath = CodeUtils.getPropStr("侗台语族");
		BaseValidation.errorMsgList = new ArrayList<>();
	}

	private boolean check(File city) throws Exception {
		// The folder check's result is kept, but the content check runs regardless of it, and both
		// add to the same errorMsgList.
		boolean folderIsOk = new MinFolderValidation().fullValidation(city.getPath(), printArea, new JLabel());
		new MinorityValidation().validation(city.getPath(), printArea, new JLabel());
		return folderIsOk;
	}

	@Test
	public void correctSubmissionPassesBothChecks() throws Exception {
		assertEquals("./dist/需交文件电子版（少数民族语言）/", BaseValidation.normalTemplateRootPath);
		boolean folderIsOk = check(samples.minority("正确"));
		// The output area's text is the failure message, so the validators' log is shown when any
		// code appears.
		assertEquals(printArea.getText(), "[]", Samples.codes().toString());
		assertTrue(folderIsOk);
	}

	@Test
	public void mistakesAreReported() throws Exception {
		File city = samples.minority("错误");
		assertTrue(new File(city, "照片/调查过程/0001调查.jpg").delete());
		assertTrue(new File(city, "照片/调查过程").delete());
		// 月光 replaces 月亮 on spreadsheet row 3, counting the title as row 1; the expected 1070
		// message cites row [3].
		Samples.xls(new File(city, "模板表/民语发音人/词汇.xls"), "词汇;编号,调查条目,备注,词1音;0001,太阳,,ȵi;0002,月光,,ɬa;0003,星星,,kɯ");
		samples.media(city, "口头文化发音人/口头文化", "0009不在清单");
		// The row "02,i," leaves 例词 with no cell, which is expected as 1010 at row 3 of sheet 元音.
		Samples.xls(new File(city, "模板表/民语发音人/音系.xls"), "元音;编号,元音,例词;01,a,阿;02,i,", "辅音;编号,辅音,例词;01,p,八",
				"声调;编号,调值,例词;01,55,阿");
		assertTrue(!check(city));
		List<String> found = new ArrayList<>();
		for (ErrorMessageModal modal : BaseValidation.errorMsgList) {
			found.add(modal.getErrorCode() + " " + modal.getErrorPath().replace(city.getPath(), "") + " " + modal.getErrorArea());
		}
		// containsAll allows other errors in the list; these four must all be present.
		assertTrue(found.toString(), found.containsAll(Arrays.asList(
				"1056 /照片 文件夹下缺少“调查过程”文件夹或文件夹名称错误",
				"1070 /模板表/民语发音人/词汇.xls 模板表<调查条目>列第[3]行与规范模板表不匹配",
				"1005 /录音/口头文化发音人/口头文化/0009不在清单.wav 不是规范文件，或文件命名错误",
				"1010 /模板表/民语发音人/音系.xls sheet：元音，第3行【例词】内容为空")));
	}
	/** 无法读取的口头文化表报 1007，其余校验照常进行；第二个 sheet 也被校验 */
	@Test
	public void unreadableTableAndSecondSheetAreChecked() throws Exception {
		File city = samples.minority("读错");
		Files.write(new File(city, "模板表/口头文化发音人/口头文化.xls").toPath(), "不是表格".getBytes());
		Samples.xls(new File(city, "模板表/民语发音人/语法.xls"), "语法;编号,调查条目,备注,句1音;0001,我吃饭了,,ŋa dza;0002,他明天来,,kʰə la",
				"语法补;编号,调查条目,备注,句1音;0001,我吃饭了,,");
		check(city);
		List<String> found = new ArrayList<>();
		for (ErrorMessageModal modal : BaseValidation.errorMsgList) {
			found.add(modal.getErrorCode() + " " + modal.getErrorPath().replace(city.getPath(), "") + " " + modal.getErrorArea());
		}
		// A count of exactly 1 checks that the unreadable table is reported once, even though two
		// validators run.
		assertEquals(found.toString(), 1, Collections.frequency(found, "1007 /模板表/口头文化发音人/口头文化.xls 读取Excel文件时发生错误"));
		assertTrue(found.toString(), found.stream().anyMatch(f -> f.startsWith("1010 /模板表/民语发音人/语法.xls sheet：语法补")));
	}
}
