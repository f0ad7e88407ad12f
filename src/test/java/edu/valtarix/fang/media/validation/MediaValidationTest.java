/*
 * Tests MediaValidation's parameter checks on generated audio, video and photos, and the stop
 * button of a MainDialectCN window that runs validation on a worker thread. Media are made with
 * ffmpeg and ImageIO in a per-test temporary folder, and reset() replaces the static error list.
 * The stop tests open a window with some checks unticked and click run on the EDT. They then poll
 * the log or counters, click again to stop, and join the window's validationThread before reading
 * the button label.
 */
package edu.valtarix.fang.media.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.valtarix.fang.Samples;
import edu.valtarix.fang.data.modal.ErrorMessageModal;
import edu.valtarix.fang.data.validation.BaseValidation;
import edu.valtarix.fang.main.MainDialectCN;

/**
 * 多媒体文件参数检查（tools/ffprobe 与 ImageIO）及停止校验
 */
public class MediaValidationTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void reset() {
		BaseValidation.errorMsgList = new ArrayList<>();
	}

	private static void video(File file, String size, int fps, String bitrate, String... format) throws Exception {
		List<String> args = new ArrayList<>();
		// testsrc2 with per-frame noise is hard to compress, so pinning the target, minimum and
		// maximum rates to one bitrate keeps the output near that rate; two seconds keeps files
		// short.
		Collections.addAll(args, "-f", "lavfi", "-i", "testsrc2=s=" + size + ":r=" + fps, "-vf", "noise=alls=30:allf=t",
				"-t", "2", "-b:v", bitrate, "-minrate", bitrate, "-maxrate", bitrate, "-bufsize", "4M");
		Collections.addAll(args, format);
		Samples.ffmpeg(file, args.toArray(new String[0]));
	}

	@Test
	public void exactlyTheBadFilesAreReported() throws Exception {
		File dir = tmp.newFolder("媒体");
		Samples.ffmpeg(new File(dir, "录音/0001好.wav"), "-f", "lavfi", "-i", "sine=r=44100:d=1", "-ac", "1", "-c:a", "pcm_s16le");
		Samples.ffmpeg(new File(dir, "录音/0002坏.wav"), "-f", "lavfi", "-i", "sine=r=8000:d=1", "-ac", "2", "-c:a", "pcm_s16le");
		video(new File(dir, "视频/0001好.mp4"), "1920x1080", 25, "15M", "-c:v", "mpeg4");
		// An MPEG-2 transport stream tagged with BT.709 colour and TV range, expected to pass like
		// the MP4.
		video(new File(dir, "视频/0002好.mts"), "1920x1080", 25, "15M", "-c:v", "mpeg2video", "-colorspace", "bt709",
				"-color_primaries", "bt709", "-color_trc", "bt709", "-color_range", "tv", "-f", "mpegts");
		// 320x240 at 10 fps and 300k is expected to give three 1026 entries: resolution, frame
		// rate and bitrate.
		video(new File(dir, "视频/0003坏.mp4"), "320x240", 10, "300k", "-c:v", "mpeg4");
		Samples.jpg(new File(dir, "照片/0001好.jpg"), 4000, 3000);
		// The 640x480 photo is expected as 1028, while 4000x3000 passes.
		Samples.jpg(new File(dir, "照片/0002坏.jpg"), 640, 480);

		new MediaValidation().mediaValidation(dir.getPath(), new JTextArea(), new JLabel());
		List<String> found = new ArrayList<>();
		for (ErrorMessageModal modal : BaseValidation.errorMsgList) {
			// Each entry is code, file name and suggested change; sorting fixes the order in which
			// the patterns are matched.
			found.add(modal.getErrorCode() + " " + new File(modal.getErrorPath()).getName() + " " + modal.getReviseIdea());
		}
		Collections.sort(found);
		// These are regular expressions: .* takes the rest of each suggestion and \\d+\\.0 matches
		// any whole bitrate.
		String[] expected = {"1020 0002坏.wav 按照规范改为单声道", "1024 0002坏.wav 该录音文件采样率为：8000HZ,.*",
				"1026 0003坏.mp4 视频分辨率为：320 x 240，.*", "1026 0003坏.mp4 视频帧速率为：10.0 帧/秒，.*",
				"1026 0003坏.mp4 视频比特率为：\\d+\\.0 kbps，.*", "1028 0002坏.jpg 图片分辨率为：640 x 480，.*"};
		assertEquals(found.toString(), expected.length, found.size());
		for (int i = 0; i < expected.length; i++) {
			assertTrue(found.get(i), found.get(i).matches(expected[i]));
		}
	}

	@Test(timeout = 60000)
	public void stopInterruptsTheRunningCheck() throws Exception {
		File city = tmp.newFolder("停止需交文件电子版");
		Samples.ffmpeg(new File(city, "录音/0000.wav"), "-f", "lavfi", "-i", "sine=r=44100:d=1", "-ac", "1", "-c:a", "pcm_s16le");
		// Three hundred copies give the check enough work to be stopped partway.
		int total = 300;
		for (int i = 1; i < total; i++) {
			java.nio.file.Files.copy(new File(city, "录音/0000.wav").toPath(), new File(city, "录音/" + i + ".wav").toPath());
		}
		// fileBox is unticked, so the run does not do the file check and moves on to the media
		// check.
		MainDialectCN main = open(city, "fileBox");
		AbstractButton runButton = Samples.field(main, "runButton");
		JTextArea printArea = Samples.field(main, "printArea");
		SwingUtilities.invokeAndWait(runButton::doClick);
		// Polls the log until the media phase has started.
		while (!printArea.getText().contains("正在执行多媒体文件参数检查")) {
			Thread.sleep(20);
		}
		// A short pause so some files are checked before the stop click.
		Thread.sleep(300);
		// 机器繁忙时第一个文件可能尚未检查完（计数在检查之后增加）
		while (MediaValidation.fileCount == 0) {
			Thread.sleep(20);
		}
		// While a run is going, the run button reads 停止校验, and clicking it again asks for a stop.
		assertEquals("停止校验", runButton.getText());
		SwingUtilities.invokeAndWait(runButton::doClick);
		Thread worker = Samples.field(main, "validationThread");
		// Waits up to ten seconds for the worker to finish its run.
		worker.join(10000);
		assertEquals("运行校验", runButton.getText());
		// Some but not all 300 files were counted, which shows the stop took effect partway
		// through.
		assertTrue(MediaValidation.fileCount > 0 && MediaValidation.fileCount < total);
		// The congratulation message must not appear after a stopped run.
		assertTrue(printArea.getText(), !printArea.getText().contains("恭喜您"));
		SwingUtilities.getWindowAncestor(runButton).dispose();
	}

	/** 固有内容检查中点击停止：校验照常结束并打印总结，按钮恢复，再点击可重新运行 */
	@Test(timeout = 60000)
	public void stopDuringTheFolderCheckEndsTheRunAndAllowsAnother() throws Exception {
		File city = tmp.newFolder("目录需交文件电子版");
		// A thousand extra folders slow the folder check, so the stop click lands while it is
		// still running.
		for (int i = 0; i < 1000; i++) {
			new File(city, "录音/方言老男/单字/多余" + i).mkdirs();
		}
		MainDialectCN main = open(city, "fileBox", "mediaBox");
		AbstractButton runButton = Samples.field(main, "runButton");
		JTextArea printArea = Samples.field(main, "printArea");
		// A second round shows that a new run can start after a stopped one.
		for (int run = 0; run < 2; run++) {
			SwingUtilities.invokeAndWait(runButton::doClick);
			Thread.sleep(300);
			SwingUtilities.invokeAndWait(runButton::doClick);
			Thread worker = Samples.field(main, "validationThread");
			worker.join(30000);
			assertEquals("运行校验", runButton.getText());
			// Even a stopped folder check prints the closing summary.
			assertTrue(printArea.getText().contains("本次校验完成"));
		}
		SwingUtilities.getWindowAncestor(runButton).dispose();
	}

	/** 校验线程正在等待确认对话框时点击停止，窗口不被阻塞 */
	@Test(timeout = 30000)
	public void stopWhileTheConfirmDialogIsOpenKeepsTheWindowResponsive() throws Exception {
		File city = tmp.newFolder("确认需交文件电子版");
		MainDialectCN main = open(city, "folderBox", "mediaBox");
		AbstractButton runButton = Samples.field(main, "runButton");
		SwingUtilities.invokeAndWait(runButton::doClick);
		// Polls until the run's confirm dialog is visible.
		while (visibleDialogs().isEmpty()) {
			Thread.sleep(20);
		}
		// The stop click runs from its own thread, so a blocked EDT shows up as a join timeout
		// instead of hanging the test.
		Thread click = new Thread(() -> {
			try {
				SwingUtilities.invokeAndWait(runButton::doClick);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		click.start();
		click.join(3000);
		assertTrue("停止时窗口被阻塞", !click.isAlive());
		// 像用户那样关闭对话框（只隐藏）：从外部 dispose 会与校验线程自己的 dispose 竞争，偶尔使其永久等待
		SwingUtilities.invokeAndWait(() -> visibleDialogs().forEach(dialog -> dialog.setVisible(false)));
		Thread worker = Samples.field(main, "validationThread");
		// Once the dialog is hidden, the worker finishes and the label returns to 运行校验.
		worker.join(10000);
		assertEquals("运行校验", runButton.getText());
		SwingUtilities.getWindowAncestor(runButton).dispose();
	}

	/** 打开选定 city 的 MainDialectCN 窗口，并取消勾选给定的检查项 */
	private static MainDialectCN open(File city, String... unticked) throws Exception {
		MainDialectCN main = new MainDialectCN();
		SwingUtilities.invokeAndWait(main::init);
		// The chosen folder is set directly on the field rather than picked in a dialog.
		Samples.setField(main, "filePath", city.getPath());
		for (String box : unticked) {
			AbstractButton checkBox = Samples.field(main, box);
			SwingUtilities.invokeAndWait(() -> checkBox.setSelected(false));
		}
		return main;
	}

	private static List<java.awt.Window> visibleDialogs() {
		List<java.awt.Window> dialogs = new ArrayList<>();
		for (java.awt.Window window : java.awt.Window.getWindows()) {
			// Window.getWindows also lists hidden windows, so only visible dialogs are kept.
			if (window instanceof java.awt.Dialog && window.isVisible()) {
				dialogs.add(window);
			}
		}
		return dialogs;
	}
}
