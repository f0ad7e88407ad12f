/*
 * Checks that SoundExtract copies 单字 files named in the standard template into 音系例字提取. Files are
 * sorted per speaker into renumbered 声调, 声母 and 韵母 folders, and each attempt is logged as success
 * or failure. The sources are only empty files, so the test covers copying and naming, not media
 * content.
 */
package edu.valtarix.fang.extract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JTextArea;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.valtarix.fang.Samples;
import edu.valtarix.fang.data.validation.BaseValidation;

/**
 * 音系例字提取
 */
public class SoundExtractTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void copiesListedFilesWithNewNumbers() throws Exception {
		BaseValidation.normalTemplateRootPath = "./dist/需交文件电子版（汉语方言）/";
		File city = new File(tmp.getRoot(), "测试需交文件电子版");
		// 方言老男 lacks 0002拖 while 方言青男 has it, so exactly one listed source is missing.
		for (String name : new String[]{"录音/方言老男/单字/0001多.wav", "视频/方言老男/单字/0001多.mts",
				"录音/方言老男/单字/0003大.wav", "录音/方言青男/单字/0002拖.wav"}) {
			Samples.touch(new File(city, name));
		}
		JTextArea printArea = new JTextArea();
		new SoundExtract().extract(city.getPath(), printArea);

		File out = new File(city, "音系例字提取");
		// One source can land in several categories: 老男 0001多 becomes 1声调例字/0101多 and 3韵母例字/0301多,
		// and its .mts copy goes along with the .wav.
		for (String name : new String[]{"老男/1声调例字/0101多.wav", "老男/1声调例字/0101多.mts", "老男/1声调例字/0102大.wav",
				"老男/2声母例字/0202大.wav", "老男/3韵母例字/0301多.wav", "老男/3韵母例字/0301多.mts",
				"青男/2声母例字/0201拖.wav", "青男/3韵母例字/0302拖.wav"}) {
			assertTrue(name, new File(out, name).isFile());
		}
		// The missing 老男 0002拖 must not be copied into 2声母例字.
		assertFalse(new File(out, "老男/2声母例字/0201拖.wav").exists());
		String text = printArea.getText();
		assertTrue(text.contains("正在提取【" + city.getPath() + "/录音/方言老男/单字/0002拖.wav】\t提取结果：出错！系统找不到提取的源文件！"));
		assertTrue(text.contains("正在提取【" + city.getPath() + "/录音/方言老男/单字/0001多.wav】\t提取结果：成功！"));
		// Splitting with limit -1 and subtracting one counts the matches: eight successes, one for
		// each expected file.
		assertEquals(8, text.split("提取结果：成功！", -1).length - 1);
		assertTrue(text.contains("音系例字提取结束！"));
	}
}
