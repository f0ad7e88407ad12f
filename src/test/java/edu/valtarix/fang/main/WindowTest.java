/*
 * Smoke-tests the Swing entry windows. Each of the five main classes must build on the event
 * dispatch thread and leave a visible frame that has an icon. The two EN variants must relabel
 * their controls when the language combo box changes, and restore them on switching back. Private
 * fields are reached through Samples.field, and after each test every Frame is disposed on the
 * EDT.
 */
package edu.valtarix.fang.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import edu.valtarix.fang.Samples;

/**
 * 启动任务：五个窗口都能构建；MainDialectEN 的语言切换
 */
public class WindowTest {

	@After
	public void disposeFrames() throws Exception {
		SwingUtilities.invokeAndWait(() -> Arrays.stream(Frame.getFrames()).forEach(Frame::dispose));
	}

	private static List<String> openTitles() {
		List<String> titles = new ArrayList<>();
		for (Frame frame : Frame.getFrames()) {
			// Frame.getFrames also returns frames that are disposed or hidden, so only visible
			// ones are counted.
			if (frame.isVisible()) {
				titles.add(frame.getTitle());
			}
		}
		return titles;
	}

	@Test
	public void everyWindowOpens() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				new MainFang().init();
				new MainDialectCN().init();
				new MainDialectEN().init();
				new MainMinority().init();
				new MainMinorityEN().init();
			} catch (Exception e) {
				// The Runnable cannot throw checked exceptions, so they are wrapped; invokeAndWait
				// then reports the failure as an InvocationTargetException.
				throw new RuntimeException(e);
			}
		});
		List<String> titles = openTitles();
		// Exactly five visible frames are expected, one for each init().
		assertEquals(titles.toString(), 5, titles.size());
		for (Frame frame : Frame.getFrames()) {
			// Every visible frame must have an icon image set.
			assertTrue(!frame.isVisible() || frame.getIconImage() != null);
		}
	}

	/** 选 English 后标题、按钮、复选框为英文，选 简体中文 后恢复 */
	private static void switchAndBack(Object main, String englishTitle, String chineseTitle) throws Exception {
		JComboBox<Object> comboBox = Samples.field(main, "comboBox");
		JFrame frame = Samples.field(main, "frame");
		AbstractButton runButton = Samples.field(main, "runButton");
		AbstractButton folderBox = Samples.field(main, "folderBox");
		AbstractButton exportButton = Samples.field(main, "exportButton");

		// invokeAndWait returns only after the selection and its listeners have run on the EDT, so
		// the labels are read after the switch.
		SwingUtilities.invokeAndWait(() -> comboBox.setSelectedItem("English"));
		assertEquals(englishTitle, frame.getTitle());
		assertEquals("Run", runButton.getText());
		assertEquals("Export", exportButton.getText());
		assertEquals("Check the fixed file structure", folderBox.getText());

		SwingUtilities.invokeAndWait(() -> comboBox.setSelectedItem("简体中文"));
		assertEquals(chineseTitle, frame.getTitle());
		assertEquals("运行校验", runButton.getText());
		assertEquals("导出Excel", exportButton.getText());
		assertEquals("需交文件电子版固有内容检查", folderBox.getText());
	}

	@Test
	public void dialectEnglishSwitchRelabelsAndBack() throws Exception {
		MainDialectEN main = new MainDialectEN();
		SwingUtilities.invokeAndWait(main::init);
		switchAndBack(main, "Resource checking tools (Chinese dialects)", "语言资源调查（汉语方言）需交电子文件校验工具");
	}

	@Test
	public void minorityEnglishSwitchRelabelsAndBack() throws Exception {
		MainMinorityEN main = new MainMinorityEN();
		SwingUtilities.invokeAndWait(main::init);
		JFrame frame = Samples.field(main, "frame");
		String title = frame.getTitle();
		// The EN minority window opens with the Chinese title, which then becomes the expected
		// title after switching back.
		assertEquals("语言资源调查（少数民族语言）需交电子文件校验工具", title);
		switchAndBack(main, "Resource checking tools (minority languages)", title);
	}
}
