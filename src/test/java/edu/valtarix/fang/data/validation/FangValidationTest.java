/*
 * Runs FangValidation over a small tree built by hand and compares sorted strings of error code
 * plus root-relative path taken from BaseValidation.errorMsgList. city() builds a tree the test
 * expects to pass with no errors, and each test starts from it and breaks chosen parts. Every test
 * uses its own temporary subfolder. The JTextArea and JLabel passed in serve only as output
 * targets for the run.
 */
package edu.valtarix.fang.data.validation;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.valtarix.fang.Samples;
import edu.valtarix.fang.data.modal.ErrorMessageModal;

/**
 * 三方工程校验：省/县市需交文件电子版 目录树
 */
public class FangValidationTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File city(File root) throws Exception {
		File city = new File(root, "湖北/测试需交文件电子版");
		for (String folder : new String[]{"地普1", "地普2", "地普3", "方言多人", "方言老男", "方言老女", "方言青男", "方言青女"}) {
			new File(city, "录音/" + folder).mkdirs();
		}
		for (String name : new String[]{"0001多", "0002拖"}) {
			// Mono 16-bit PCM at 44100 Hz; mistakesAreReported rewrites 0001多 at 8000 Hz and
			// expects 1020 for that file.
			Samples.ffmpeg(new File(city, "录音/老男单字/" + name + ".wav"), "-f", "lavfi", "-i", "sine=r=44100:d=1", "-ac", "1",
					"-c:a", "pcm_s16le");
		}
		Samples.xls(new File(city, "模板表/测试老男单字.xls"), "单字;编号,调查条目;0001,多;0002,拖");
		new File(city, "视频/方言老男").mkdirs();
		Samples.jpg(new File(city, "照片/发音人/0001张三.jpg"), 8, 8);
		return city;
	}

	private List<String> check(File root) throws Exception {
		// ROOT_PATH is a static field read by the validation, so it is pointed at this test's root
		// before each run.
		BaseValidation.ROOT_PATH = root.getPath();
		new FangValidation().validation(root.getPath(), new JTextArea(), new JLabel());
		List<String> found = new ArrayList<>();
		for (ErrorMessageModal modal : BaseValidation.errorMsgList) {
			// Removing the root prefix makes paths machine-independent: <root>/湖北/…/0001多.wav
			// becomes /湖北/…/0001多.wav. Sorting removes any dependence on the order the tree is
			// walked.
			found.add(modal.getErrorCode() + " " + modal.getErrorPath().replace(root.getPath(), ""));
		}
		Collections.sort(found);
		return found;
	}

	@Test
	public void correctTreeHasNoErrors() throws Exception {
		File root = tmp.newFolder("正确");
		city(root);
		assertEquals("[]", check(root).toString());
	}

	@Test
	public void mistakesAreReported() throws Exception {
		File root = tmp.newFolder("错误");
		File city = city(root);
		// File.delete fails on a non-empty folder; city() only creates 录音/方言青女 and puts nothing in
		// it, so the delete succeeds.
		assertEquals(true, new File(city, "录音/方言青女").delete());
		new File(city, "照片/发音人照片").mkdirs();
		Samples.ffmpeg(new File(city, "录音/老男单字/0001多.wav"), "-f", "lavfi", "-i", "sine=r=8000:d=1", "-ac", "1", "-c:a",
				"pcm_s16le");
		assertEquals(true, new File(city, "录音/老男单字/0002拖.wav").delete());
		assertEquals(Arrays.asList("1004 /湖北/测试需交文件电子版/照片/发音人照片",
				"1017 /湖北/测试需交文件电子版/录音",
				"1019 /湖北/测试需交文件电子版/录音/老男单字/0002拖.wav",
				"1020 /湖北/测试需交文件电子版/录音/老男单字/0001多.wav"), check(root));
	}
	/** 无法读取的表格报 1007；例句去掉字母后不足四字、空文本单元格都不中断其余各行 */
	@Test
	public void unreadableAndShortRowsAreHandled() throws Exception {
		File root = tmp.newFolder("例句");
		File city = city(root);
		Files.write(new File(city, "模板表/测试老男词汇.xls").toPath(), "不是表格".getBytes());
		File sentences = new File(city, "模板表/测试老男例句.xls");
		// The middle row 空,空 only reserves cells. They are then set to empty strings, because
		// xls() would not create cells for empty fields.
		Samples.xls(sentences, "例句;编号,调查条目;0001,我吃ab.;空,空;0002,他明天来了");
		try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(sentences))) {
			// Row index 2 is that middle row: the title is row 0 and 0001 is row 1.
			Row row = workbook.getSheetAt(0).getRow(2);
			row.getCell(0).setCellValue("");
			row.getCell(1).setCellValue("");
			workbook.write(sentences);
		}
		// Row 0001 我吃ab. is expected as 0001我吃.wav and 0002 他明天来了 as 0002他明天来.wav, so the emptied
		// row between them does not stop later rows.
		assertEquals(Arrays.asList("1007 /湖北/测试需交文件电子版/模板表/测试老男词汇.xls",
				"1019 /湖北/测试需交文件电子版/录音/老男例句/0001我吃.wav",
				"1019 /湖北/测试需交文件电子版/录音/老男例句/0002他明天来.wav"), check(root));
	}
}
