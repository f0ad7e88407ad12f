/*
 * Builds sample submission trees for tests inside a JUnit temporary folder. Static helpers write
 * .xls workbooks with POI, run the ffmpeg executable to make media, write blank JPEGs with ImageIO
 * and create empty files, each making missing parent folders first. Used as a rule, before() makes
 * one long silent WAV and one black MP4 under the root, and media() copies them into place.
 * dialect() and minority() therefore depend on before() having set root, longWav and longVideo.
 * The reflection helpers read and write private fields, and codes() lists the codes now held in
 * BaseValidation.errorMsgList.
 */
package edu.valtarix.fang;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.rules.TemporaryFolder;

import edu.valtarix.fang.data.modal.ErrorMessageModal;
import edu.valtarix.fang.data.validation.BaseValidation;

/**
 * 测试用样例：在临时文件夹中生成需交文件电子版（.xls 用 POI，媒体用 ffmpeg 与 ImageIO）。
 * 作为 @ClassRule 使用时，每个测试类建一次临时文件夹和长录音、长视频。
 */
public class Samples extends TemporaryFolder {

	/** 每个 sheet 写成 "名称;标题1,标题2;值1,值2;..."，全部为文本单元格 */
	public static void xls(File file, String... sheets) throws IOException {
		HSSFWorkbook workbook = new HSSFWorkbook();
		for (String spec : sheets) {
			// Limit -1 keeps trailing empty strings. rows[0] is the sheet name and spec row r
			// becomes sheet row r - 1, so "地普;编号" gives a sheet named 地普 whose only row holds 编号
			// in its first cell.
			String[] rows = spec.split(";", -1);
			Sheet sheet = workbook.createSheet(rows[0]);
			for (int r = 1; r < rows.length; r++) {
				Row row = sheet.createRow(r - 1);
				// Limit -1 keeps trailing empty fields, so column positions stay fixed:
				// "0001,太阳,,日头" puts 日头 in column index 3.
				String[] cells = rows[r].split(",", -1);
				for (int c = 0; c < cells.length; c++) {
					// An empty field creates no cell at all, so the validator sees a missing cell
					// rather than an empty string; tests that need an empty-string cell edit the
					// workbook afterwards.
					if (!cells[c].isEmpty()) {
						row.createCell(c).setCellValue(cells[c]);
					}
				}
			}
		}
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			workbook.write(out);
		}
	}

	/**
	 * Runs ffmpeg from the PATH with error-only logging and -y so an existing output is
	 * overwritten. The target path is appended last so it is taken as the output file. inheritIO
	 * sends ffmpeg's messages to the test console.
	 */
	public static void ffmpeg(File target, String... args) throws IOException, InterruptedException {
		List<String> cmd = new ArrayList<>();
		cmd.add("ffmpeg");
		cmd.add("-v");
		cmd.add("error");
		cmd.add("-y");
		for (String arg : args) {
			cmd.add(arg);
		}
		cmd.add(target.getAbsolutePath());
		target.getParentFile().mkdirs();
		Process process = new ProcessBuilder(cmd).inheritIO().start();
		// waitFor blocks until ffmpeg exits, so the file is complete on return; a nonzero exit
		// becomes an IOException that carries the whole command.
		if (process.waitFor() != 0) {
			throw new IOException("ffmpeg failed: " + cmd);
		}
	}

	/**
	 * A new TYPE_INT_RGB image has all pixels zero, so this writes a black JPEG; tests choose the
	 * size to set the resolution the media check sees.
	 */
	public static void jpg(File file, int width, int height) throws IOException {
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
	}

	/**
	 * createNewFile leaves an existing file as it is and only returns false.
	 */
	public static void touch(File file) throws IOException {
		file.getParentFile().mkdirs();
		file.createNewFile();
	}

	/** 读取窗口等对象的私有字段 */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the runtime class, not its superclasses, so the field
		// must be declared there.
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		// The unchecked cast lets callers assign to the type they expect; a wrong type fails with
		// ClassCastException at the caller's assignment.
		return (T) field.get(owner);
	}

	public static void setField(Object owner, String name, Object value) throws Exception {
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(owner, value);
	}

	/**
	 * Copies the codes from the static errorMsgList in list order, so the result also holds codes
	 * from earlier runs unless the list was replaced first.
	 */
	public static List<String> codes() {
		List<String> codes = new ArrayList<>();
		for (ErrorMessageModal modal : BaseValidation.errorMsgList) {
			codes.add(modal.getErrorCode());
		}
		return codes;
	}

	/**
	 * Set by before(); they are null until the rule has run.
	 */
	private File root;
	private File longWav;
	private File longVideo;

	/** 临时文件夹下放长度 20.5 分钟的小体积录音与视频，供复制 */
	@Override
	protected void before() throws Throwable {
		super.before();
		root = getRoot();
		longWav = new File(root, "long.wav");
		longVideo = new File(root, "long.mp4");
		// An 8-bit mono stream at 1000 Hz takes about 1000 bytes a second, so the 1230-second
		// (20.5-minute) recording is roughly 1.2 MB.
		ffmpeg(longWav, "-f", "lavfi", "-i", "anullsrc=r=1000:cl=mono", "-t", "1230", "-c:a", "pcm_u8");
		// A 16x16 black frame at one frame per second gives 1230 small frames for the same length.
		ffmpeg(longVideo, "-f", "lavfi", "-i", "color=c=black:s=16x16:r=1", "-t", "1230", "-c:v", "mpeg4");
	}

	/**
	 * REPLACE_EXISTING lets media() run again over files left by an earlier call.
	 */
	private static void copy(File source, File target) throws IOException {
		target.getParentFile().mkdirs();
		Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/** 录音/<folder>/<name>.wav 与 视频/<folder>/<name>.mp4 */
	public void media(File city, String folder, String... names) throws IOException {
		// Every name gets one recording and one video: folder "方言老男/单字" with name "0001多" gives
		// 录音/方言老男/单字/0001多.wav and 视频/方言老男/单字/0001多.mp4.
		for (String name : names) {
			copy(longWav, new File(city, "录音/" + folder + "/" + name + ".wav"));
			copy(longVideo, new File(city, "视频/" + folder + "/" + name + ".mp4"));
		}
	}

	/** 生成一个正确的汉语方言“<省>/测试需交文件电子版” */
	public File dialect(String province) throws IOException {
		// Each province gets its own folder under the shared rule root, so several trees can live
		// side by side; calling again with the same province writes over the same files.
		File city = new File(root, province + "/测试需交文件电子版");
		// speakers is used only to name the per-speaker photo folders.
		String[] speakers = {"地普1", "地普2", "地普3", "方言老男", "方言老女", "方言青男", "方言青女", "口头文化发音人"};
		// Each 地普 speaker gets three recordings plus an index table that holds only a title row.
		for (String dipu : new String[]{"地普1", "地普2", "地普3"}) {
			media(city, dipu + "/地普", "0001牛郎和织女", "0002诚实与信任", "0003大学生村官");
			xls(new File(city, "录音/" + dipu + "/地普.xls"), "地普;编号");
		}
		media(city, "方言多人/话语对话", "0001日常生活");
		media(city, "方言老男/单字", "0001多", "0002拖", "0003大");
		media(city, "方言青男/单字", "0001多", "0002拖", "0003大");
		media(city, "方言老男/词汇", "0001太阳", "0002月亮", "0003星星");
		media(city, "方言老男/语法", "0001小张钓了一条大鱼", "0002我没有钓到鱼");
		media(city, "口头文化发音人/口头文化", "0001歌谣", "0002故事");
		for (String speaker : new String[]{"方言老男", "方言老女", "方言青男", "方言青女"}) {
			media(city, speaker + "/话语讲述", "0001我的家乡");
		}
		// Each recorded folder gets a matching 录音/<folder>.xls that holds only a title row.
		String[] recordTables = {"方言多人/话语对话", "方言老男/单字", "方言老男/词汇", "方言老男/语法", "方言老男/话语讲述",
				"方言青男/单字", "方言青男/话语讲述", "方言老女/话语讲述", "方言青女/话语讲述", "口头文化发音人/口头文化"};
		for (String table : recordTables) {
			xls(new File(city, "录音/" + table + ".xls"), "转写;编号");
		}
		for (String speaker : speakers) {
			jpg(new File(city, "照片/发音人/" + speaker + "/0001张三.jpg"), 8, 8);
		}
		jpg(new File(city, "照片/调查过程/0001调查.jpg"), 8, 8);
		jpg(new File(city, "照片/其他/0001测试.jpg"), 8, 8);

		// t ends with a slash and relative names are appended to it; city's string form is its
		// path.
		String t = city + "/模板表/";
		// Three syllable rows that match the recorded 单字 items 0001 to 0003; the same table is
		// written for both 方言老男 and 方言青男.
		String danzi = "单字;编号,调查条目,备注,音1声,音1韵,音1调;0001,多,,t,o,55;0002,拖,,tʰ,o,55;0003,大,,t,a,31";
		// Three sheet specs, so each 音系.xls gets three sheets.
		String yinxi[] = {"声母;编号,声母,例字;01,p,八;02,tʰ,拖;03,t,大", "韵母;编号,韵母,例字;01,o,多;02,a,大",
				"声调;编号,调值,例字;01,55,多;02,31,大"};
		// Lists two items, but the loop above records media only for 0001我的家乡.
		String jiangshu = "话语讲述;调查条目,内容;0001我的家乡,讲述;0002个人经历,讲述";
		for (String speaker : new String[]{"方言老男", "方言青男"}) {
			xls(new File(t + speaker + "/单字.xls"), danzi);
			xls(new File(t + speaker + "/音系.xls"), yinxi);
			touch(new File(t + speaker + "/音系说明.doc"));
		}
		xls(new File(t + "方言老男/词汇.xls"), "词汇;编号,调查条目,备注,词1字,词1音;0001,太阳,,日头,ȵi təu;"
				+ "0002,月亮,,月亮,ye liaŋ;0003,星星,,星宿,ɕin ɕiəu");
		xls(new File(t + "方言老男/语法.xls"), "语法;编号,调查条目,备注,句1字,句1音;0001,小张钓了一条大鱼,,小张钓了一条大鱼,ɕiau tsaŋ;"
				+ "0002,我没有钓到鱼,,我没钓到鱼,ŋo mei tiau");
		for (String speaker : new String[]{"方言老男", "方言老女", "方言青男", "方言青女"}) {
			xls(new File(t + speaker + "/话语讲述.xls"), jiangshu);
		}
		xls(new File(t + "方言多人/话语对话.xls"), "话语对话;调查条目,内容;0001日常生活,对话;0002风俗习惯,对话");
		xls(new File(t + "口头文化发音人/口头文化.xls"), "口头文化;编号,调查条目,内容;0001,歌谣,;0002,故事,");
		// Each oral-culture item gets a transcript set: a table plus empty .baf and .eaf files.
		// The end times are one minute and three minutes.
		transcript(new File(t + "口头文化发音人/0001歌谣"), "00:01:00.000");
		transcript(new File(t + "口头文化发音人/0002故事"), "00:03:00.000");
		// 概况.xls gets four sheets, each with a title row and one data row.
		xls(new File(t + "其他/概况.xls"), "调查点;1省级,1地级,1县级;湖北,武汉,测试", "方言系属;大区,区,片;官话,西南官话,湖广片",
				"发音人;姓名,性别,出生年月;张三,男,1950年1月", "调查人;负责人,单位;李四,某大学");
		xls(new File(t + "其他/用字代码表.xls"), "用字代码表;代码,字形,说明");
		touch(new File(t + "其他/转写校对记录表.doc"));
		return city;
	}

	/** 生成一个正确的少数民族语言“<省>/民语需交文件电子版” */
	public File minority(String province) throws IOException {
		// Follows the same steps as dialect() for the minority-language layout under
		// <province>/民语需交文件电子版: media, index tables, photos, template tables and transcripts.
		File city = new File(root, province + "/民语需交文件电子版");
		media(city, "地普发音人/地普", "0001讲述话题", "0002诚实与信任", "0003大学生村官");
		media(city, "口头文化发音人/口头文化", "0001歌谣", "0002故事");
		media(city, "民语发音人/词汇", "0001太阳", "0002月亮", "0003星星");
		media(city, "民语发音人/语法", "0001我吃饭了", "0002他明天来");
		media(city, "民语发音人/话语", "0001我的家乡");
		media(city, "民语发音人/音系", "0001元音");
		for (String table : new String[]{"地普发音人/地普", "口头文化发音人/口头文化", "民语发音人/词汇", "民语发音人/语法",
				"民语发音人/话语", "民语发音人/音系"}) {
			xls(new File(city, "录音/" + table + ".xls"), "转写;编号");
		}
		for (String speaker : new String[]{"地普发音人", "民语发音人", "口头文化发音人"}) {
			jpg(new File(city, "照片/发音人/" + speaker + "/0001张三.jpg"), 8, 8);
		}
		jpg(new File(city, "照片/调查过程/0001调查.jpg"), 8, 8);
		jpg(new File(city, "照片/其他/0001民语.jpg"), 8, 8);

		String t = city + "/模板表/";
		xls(new File(t + "民语发音人/词汇.xls"), "词汇;编号,调查条目,备注,词1音;0001,太阳,,ȵi;0002,月亮,,ɬa;0003,星星,,kɯ");
		xls(new File(t + "民语发音人/语法.xls"), "语法;编号,调查条目,备注,句1音;0001,我吃饭了,,ŋa dza;0002,他明天来,,kʰə la");
		xls(new File(t + "民语发音人/话语.xls"), "话语;调查条目,内容;0001我的家乡,讲述");
		xls(new File(t + "民语发音人/音系.xls"), "元音;编号,元音,例词;01,a,阿;02,i,衣", "辅音;编号,辅音,例词;01,p,八",
				"声调;编号,调值,例词;01,55,阿");
		touch(new File(t + "民语发音人/音系说明.doc"));
		xls(new File(t + "口头文化发音人/口头文化.xls"), "口头文化;编号,调查条目,内容;0001,歌谣,;0002,故事,");
		transcript(new File(t + "口头文化发音人/0001歌谣"), "00:01:00.000");
		transcript(new File(t + "口头文化发音人/0002故事"), "00:03:00.000");
		xls(new File(t + "其他/概况.xls"), "调查点;1省级,1地级,1县级;四川,凉山,民语", "语言及方言系属;语系,语族,语支;汉藏语系,藏缅语族,彝语支",
				"发音人;姓名,性别,出生年月;张三,男,1950年1月", "调查人;负责人,单位;李四,某大学");
		touch(new File(t + "其他/转写校对记录表.doc"));
		return city;
	}

	/** 口头文化转写：<base>.xls（sheet1，结束时间 end）、.baf、.eaf */
	private static void transcript(File base, String end) throws IOException {
		// The empty title columns put 备注 at column index 5. The data row places the start time at
		// index 0, the given end time at index 1 and a note at index 5.
		xls(new File(base + ".xls"), "sheet1;开始时间,结束时间,,,,备注;00:00:00.000," + end + ",,,,（2020年测试张三）");
		touch(new File(base + ".baf"));
		touch(new File(base + ".eaf"));
	}
}
