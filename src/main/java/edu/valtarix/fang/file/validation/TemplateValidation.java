/*
 * Walks a survey's template directory and reports missing or malformed spreadsheets, documents and
 * linked media through inherited report helpers that write to a text area. validation drives the
 * pass: for each expected first-level folder it checks which required files are present, sends
 * standard tables to validationExcel, discourse sample tables to validationDisc and the overview
 * table to validationOverview, and checks the oral culture table inline. The checkers each load
 * their workbook into the shared workbook field, reject default sheet names, scan rows from index
 * 1, and look for audio and video in sibling trees found by replacing 模板表 in the path with 录音 or
 * 视频. validationExcel also reads a reference workbook under normalTemplateRootPath to name media
 * files, and for 单字 tables compares initials, finals and tones with the phonology table.
 */
package edu.valtarix.fang.file.validation;

import edu.valtarix.fang.common.util.Constant;
import edu.valtarix.fang.common.util.MapUtils;
import edu.valtarix.fang.common.util.MathUtil;
import edu.valtarix.fang.data.read.file.ReadExcel;
import edu.valtarix.fang.data.read.file.ReadPhonological;
import edu.valtarix.fang.media.MediaProbe;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * 模板文件校验类
 */
public class TemplateValidation extends  BaseFileValidation{

	// 工作簿
	private Workbook workbook, normWorkbook;
	/**
	 * Used by every checker only to list sheet names from the path before the workbook itself is
	 * opened.
	 */
	private ReadExcel readExcel;
	// "（无）" 的正则表达式
	private String wuRegex = "^(\\(|\\（)(\\s?无\\s?)(\\）|\\))$";

	
	/**
	 * Assigns the inherited probe field; either constructor may throw the declared IOException.
	 */
	public TemplateValidation() throws IOException{
		this.readExcel=new ReadExcel();
		this.probe = new MediaProbe();
		
	}

	/**
	 * Each folder branch below reads an inherited flag such as oldMan after baseVaildation has
	 * been given the listing; an absent folder is reported with lackFolder and a code, and a
	 * present folder is listed and scanned for files by base name and extension.
	 */
	@Override
	public void validation(String path,JTextArea printArea,JLabel currentPathLabel)throws IOException{
		// File.list returns null when the path is not a readable directory; that array is handed
		// straight to baseVaildation.
		File templateFile = new File(path);
		
		// 一级目录下文件列表:方言老男,方言青男,方言老女,方言青女,方言多人,文化声口,其他
		String[] fileNameList = templateFile.list(); 
		// 检查一级目录是否齐全
		baseVaildation(fileNameList);

		// The oldMan folder needs six items; here extensions are matched after lower-casing, so
		// 单字.XLS counts.
		if (oldMan) {
			String oldManPath = path + "/" + "方言老男";
			File oldManFile = new File(oldManPath);
			// 方言老男二级目录下文件列表
			String[] documents = oldManFile.list();
			// 是否包含单字表、词汇表、语法例句表、话语样本表、音系表与音系说明；true：包含；false：不包含
			boolean keyword = false;
			boolean vocabulary = false;
			boolean grammar = false;
			boolean discAbout = false;
			boolean phonological = false;
			boolean phonoExplain = false;

			// Assumes the folder can be listed; a null from list() would make this loop throw
			// NullPointerException.
			for (String filename : documents) {
				// A file with no dot keeps an empty base name and matches nothing; 单字.xlsx gives
				// 单字, while 单字.bak.xls gives 单字.bak and is ignored.
				String name = "";
				if (filename.lastIndexOf(".") > -1) {
					name = filename.substring(0, filename.lastIndexOf("."));
				}
				if (name.equals("单字")) {
					if (filename.toLowerCase().endsWith(".xls") || filename.toLowerCase().endsWith(".xlsx")) {
						keyword = true;
						String keywordPath = oldManPath + "/" + filename;
						// 校验单字表
						validationExcel(printArea, keywordPath, "单字", currentPathLabel);
					}
				} else if (name.equals("词汇")) {
					if (filename.toLowerCase().endsWith(".xls") || filename.toLowerCase().endsWith(".xlsx")) {
						vocabulary = true;
						String vocabularyPath = oldManPath + "/" + filename;
						// 校验词汇表
						validationExcel(printArea, vocabularyPath, "词汇", currentPathLabel);
					}
				} else if (name.equals(Constant.GRAMMAR)) {
					if (filename.toLowerCase().endsWith(".xls") || filename.toLowerCase().endsWith(".xlsx")) {
						grammar = true;
						String grammarPath = oldManPath + "/" + filename;
						// 校验语法例句表
						validationExcel(printArea, grammarPath, Constant.GRAMMAR, currentPathLabel);
					}
				} else if (name.equals(Constant.DISC_ABOUT)) {
					if (filename.toLowerCase().endsWith(".xls") || filename.toLowerCase().endsWith(".xlsx")) {
						discAbout = true;
						String discPath = oldManPath + "/" + filename;
						// 校验话语样本表
						validationDisc(printArea, discPath);
					}
				} else if (name.equals(Constant.PHONOLOGICAL)) {
					// Only presence is recorded here; validationExcel later opens the phonology
					// table by swapping 单字 for its name in the 单字 table path, so both must share a
					// folder and extension.
					if (filename.toLowerCase().endsWith(".xls") || filename.toLowerCase().endsWith(".xlsx")) {
						phonological = true;
					}
				} else if (name.equals(Constant.PHO_EXPLAIN)) {
					if (filename.toLowerCase().endsWith(".doc") || filename.toLowerCase().endsWith(".docx")) {
						phonoExplain = true;
					}
				}
			}
			// 方言老男二级目录下是否包含单字表、词汇表、语法例句表、话语样本表、音系表与音系说明
			if (!keyword) {
				// Each missing item is reported with a code and a default name ending in .xls or
				// .doc, even though .xlsx or .docx would also have been accepted.
				lackFile(printArea, oldManPath, "1030", "单字" + ".xls");
			}
			if (!vocabulary) {
				lackFile(printArea, oldManPath, "1031", "词汇" + ".xls");
			}
			if (!grammar) {
				lackFile(printArea, oldManPath, "1032", Constant.GRAMMAR + ".xls");
			}
			if (!discAbout) {
				lackFile(printArea, oldManPath, "1035", Constant.DISC_ABOUT + ".xls");
			}
			if (!phonological) {
				lackFile(printArea, oldManPath, "1033", Constant.PHONOLOGICAL + ".xls");
			}
			if (!phonoExplain) {
				lackFile(printArea, oldManPath, "1034", Constant.PHO_EXPLAIN + ".doc");
			}
		} else {
			lackFolder(printArea, path, "1048", "方言老男");
		}

		// The youngMan folder needs four items, and unlike the block above its extension checks
		// are case-sensitive, so 单字.XLS is reported as missing.
		if (youngMan) {
			String younManPath = path + "/" + "方言青男";
			File youngManFile = new File(younManPath);
			// 方言青男二级目录下文件列表
			String[] documents = youngManFile.list(); 
			// 是否包含单字表、话语样本表、音系表与音系说明；true：包含；false：不包含
			boolean keyword = false;
			boolean phonological = false;
			boolean discAbout = false;
			boolean phonoExplain = false;
			for (String filename : documents) {
				
				String name = "";
				if (filename.lastIndexOf(".") > -1) {
					name = filename.substring(0, filename.lastIndexOf("."));
				}
				if (name.equals("单字")) { //校验单字表.xls格式
					if (filename.endsWith(".xls") || filename.endsWith(".xlsx")) {
						keyword = true;
						String keywordPath = younManPath + "/" + filename;
						// 校验单字表
						validationExcel(printArea, keywordPath, "单字", currentPathLabel);
					}
				} else if (name.equals(Constant.PHONOLOGICAL)) { //校验音系表
					if (filename.endsWith(".xls") || filename.endsWith(".xlsx")) {
						phonological = true;
					}
				} else if (name.equals(Constant.DISC_ABOUT)) { //校验话语样本
					if (filename.endsWith(".xls") || filename.endsWith(".xlsx")) {
						discAbout = true;
						String discPath = younManPath + "/" + filename;
						// 校验话语样本表
						validationDisc(printArea, discPath);
					}
				} else if (name.equals(Constant.PHO_EXPLAIN)) {
					if (filename.endsWith(".doc") || filename.endsWith(".docx")) {
						phonoExplain = true;
					}
				}
			}
			// 方言青男二级目录下是否包含单字表、话语样本表、音系表与音系说明
			if (!keyword) {
				lackFile(printArea, younManPath, "1030", "单字" + ".xls");
			}
			if (!phonological) {
				lackFile(printArea, younManPath, "1033", Constant.PHONOLOGICAL + ".xls");
			}
			if (!discAbout) {
				lackFile(printArea, younManPath, "1035", Constant.DISC_ABOUT + ".xls");
			}
			if (!phonoExplain) {
				lackFile(printArea, younManPath, "1034", Constant.PHO_EXPLAIN + ".doc");
			}
		} else {
			lackFolder(printArea, path, "1050", "方言青男");
		}

		// Only a discourse sample table is required here; it is validated before the flag is set,
		// so an IOException from validationDisc ends the whole pass first.
		if (oldWomen) {
			String oldWomenPath = path + "/" + "方言老女";
			File oldWomenFile = new File(oldWomenPath);
			// 方言老女二级目录下文件列表
			String[] documents = oldWomenFile.list();
			// 话语样本表;true：包含；false：不包含
			boolean discAbout = false;
			for (String filename : documents) {
				String name = "";
				if (filename.lastIndexOf(".") > -1) {
					name = filename.substring(0, filename.lastIndexOf("."));
				}
				if (name.equals(Constant.DISC_ABOUT)) {
					if (filename.endsWith(".xls") || filename.endsWith(".xlsx")) {
						String discPath = oldWomenPath + "/" + filename;
						// 校验话语样本
						validationDisc(printArea, discPath);
						discAbout = true;
					}
				}
			}
			// 方言老女二级目录下是否包含话语样本
			if (!discAbout) {
				lackFile(printArea, oldWomenPath, "1035", Constant.DISC_ABOUT + ".xls");
			}
		} else {
			lackFolder(printArea, path, "1049", "方言老女");
		}

		if (youngWomen) {
			String youngWomenPath = path + "/" + "方言青女";
			File youngWomenFile = new File(youngWomenPath);
			// 方言青女二级目录下文件列表
			String[] documents = youngWomenFile.list();
			// 话语样本表;true：包含；false：不包含
			boolean discAbout = false;
			for (String filename : documents) {
				String name = "";
				if (filename.lastIndexOf(".") > -1) {
					name = filename.substring(0, filename.lastIndexOf("."));
				}
				if (name.equals(Constant.DISC_ABOUT)) {
					if (filename.endsWith(".xls") || filename.endsWith(".xlsx")) {
						discAbout = true;
						String discPath = youngWomenPath + "/" + filename;
						// 校验话语样本
						validationDisc(printArea, discPath);
					}
				}
			}
			// 方言青女二级目录下是否包含话语样本
			if (!discAbout) {
				lackFile(printArea, youngWomenPath, "1035", Constant.DISC_ABOUT + ".xls");
			}
		} else {
			lackFolder(printArea, path, "1051", "方言青女");
		}

		// The multi-speaker folder requires the dialogue table rather than the single-speaker
		// discourse table.
		if (more) {
			String multiplayerPath = path + "/" + "方言多人";
			File multiplayerFile = new File(multiplayerPath);
			// 方言多人二级目录下文件列表
			String[] documents = multiplayerFile.list();
			// 话语样本对话表;true：包含；false：不包含
			boolean discDialog = false;
			for (String filename : documents) {
				String name = "";
				if (filename.lastIndexOf(".") > -1) {
					name = filename.substring(0, filename.lastIndexOf("."));
				}
				if (name.equals(Constant.DISC_DIALOG)) {
					if (filename.endsWith(".xls") || filename.endsWith(".xlsx")) {
						discDialog = true;
						String discPath = multiplayerPath + "/" + filename;
						// 校验话语样本
						validationDisc(printArea, discPath);
					}
				}
			}
			// 方言多人二级目录下是否包含话语样本对话
			if (!discDialog) {
				lackFile(printArea, multiplayerPath, "1036", Constant.DISC_DIALOG + ".xls");
			}
		} else {
			lackFolder(printArea, path, "1052", "方言多人");
		}

		// Unlike the other folders, the culture table is looked up at one fixed path instead of by
		// listing the directory.
		if (cultureSounder) {
			String cultureSounderPath = path + "/" + Constant.CULTURE_SOUNDER;
			String templatePath = cultureSounderPath + "/" + Constant.VERBAL_CULTURE + ".xls";
			File cultureFile = new File(templatePath);
			// Only the exact name with .xls is accepted; a .xlsx version counts as missing. A table
			// that cannot be read is reported and the rest of this block is skipped.
			culture: if (cultureFile.exists()) {
				// The finally block closes this stream whether or not the workbook parses.
				InputStream inp = new FileInputStream(cultureFile);
				try {
					workbook = WorkbookFactory.create(inp);
				} catch (InvalidFormatException e) {
					e.printStackTrace();
					logger.error("读取Excel表格出错，路径<" + path + ">" + e.toString());
					readExcelError(printArea, templatePath);
					// Leaving the labelled block skips all row and duration checks for this table.
					break culture;
				} finally {
					inp.close();
				}
				Sheet sheet = workbook.getSheetAt(0);

				// Row 0 is the header; k runs 1..rowNum inclusive, so a header plus three data
				// rows (rowNum 4) also visits index 4, and getRow may then yield null, which is
				// passed to isBlankRow.
				int rowNum = sheet.getPhysicalNumberOfRows();
				Pattern pattern = Pattern.compile(wuRegex);
				Matcher matcher = null;
				// 用来保存这个文档的时长
				long totalBalladTime = 0;
				// The three totals are in milliseconds, matching the 60000 and 180000 thresholds
				// below.
				long totalStoryTime = 0;
				long totalFreeTime = 0;

				// Becomes true only when a 自选条目 row has empty content, which alone turns on the
				// one-minute minimum for optional items.
				boolean hasOptional = false;
				for (int k = 1; k <= rowNum; k++) {
					Row row = sheet.getRow(k);
					if (isBlankRow(row)) {
						continue;
					}
					Cell serial = row.getCell(0);
					Cell entry = row.getCell(1);
					Cell content = row.getCell(2);
					String serialString = cellToString(serial);
					String entryString = cellToString(entry);
					String contentString = cellToString(content);
					matcher = pattern.matcher(contentString);
					// Empty content means the item was recorded, so audio, video and three
					// transcription files are required; content other than （无） needs only audio
					// and video; content matching （无） needs nothing.
					if (contentString.trim().isEmpty()) {
						// Example: serial 0001 and entry 歌谣 give <cultureSounderPath with
						// 录音>/<VERBAL_CULTURE>/0001歌谣.wav; String.replace swaps every occurrence
						// of 模板表.
						String audioParent = cultureSounderPath.replace("模板表", "录音");
						audioParent = audioParent + "/" + Constant.VERBAL_CULTURE;
						String audioPath = audioParent + "/" + serialString + entryString + ".wav";
						File audioFile = new File(audioPath);
						if (!audioFile.exists()) {
							lackNNZN(printArea, audioParent, serialString + entryString + ".wav");
						}

						// The video location is derived from the audio path by swapping 录音 for 视频,
						// and checkVideoExist decides whether a match exists.
						String videoParent = audioParent.replace("录音", "视频");
						String videoPath = audioPath.replace("录音", "视频");
						if(!checkVideoExist(videoPath)){
							lackBigVideo(printArea, videoParent, serialString + entryString);
						}
						
						// 验证表格的正确性
						String transferPath = cultureSounderPath + "/" + serialString + entryString + ".xls";
						// The transcription table sits beside the template table and is named
						// serial plus entry with .xls.
						File subtitleFile = new File(transferPath);
						if (subtitleFile.exists()) {
							// 获取各个表格的时间
							if (entryString.equals("歌谣")) {
								// Durations are bucketed by entry: exactly 歌谣 is a ballad, 牛郎和织女
								// or any entry containing 故事 is a story, exactly 自选条目 is optional,
								// and every other entry's duration is read but not added anywhere.
								totalBalladTime += getTransferDuration(transferPath, printArea);
							} else if (!entryString.equals("牛郎和织女") && !entryString.contains("故事")) {
								if (entryString.equals("自选条目")) {
									totalFreeTime += getTransferDuration(transferPath, printArea);
								}
							} else { // 故事
								totalStoryTime += getTransferDuration(transferPath, printArea);
							}
						} else {
							// k + 1 turns the zero-based row index into the row number shown to
							// the user.
							lackSubtitleFile(printArea, templatePath, k + 1, serialString + entryString, ".xls");
						}
						
						if (entryString.equals("自选条目") && !hasOptional) {
							hasOptional = true;
						}

						// 验证文档的正确性
						String bafPath = transferPath.replace(".xls", ".baf");
						// The same File variable is reused for the .baf and .eaf companions, whose
						// paths replace .xls in the table path.
						subtitleFile = new File(bafPath);
						if (!subtitleFile.exists()) {
							lackSubtitleFile(printArea, templatePath, k + 1, serialString + entryString, ".baf");
						}

						String eafPath = transferPath.replace(".xls", ".eaf");
						subtitleFile = new File(eafPath);
						if (!subtitleFile.exists()) {
							lackSubtitleFile(printArea, templatePath, k + 1, serialString + entryString, ".eaf");
						}

					} else if (!matcher.find()) { // 内容不为（无）时，查录音、视频
						// Same audio and video lookup as above, without transcription checks, for
						// rows that carry text other than （无）.
						String audioParent = cultureSounderPath.replace("模板表", "录音");
						audioParent = audioParent + "/" + Constant.VERBAL_CULTURE;
						String audioPath = audioParent + "/" + serialString + entryString + ".wav";
						File audioFile = new File(audioPath);
						if (!audioFile.exists()) {
							lackNNZN(printArea, audioParent, serialString + entryString + ".wav");
						}

						String videoParent = audioParent.replace("录音", "视频");
						String videoPath = audioPath.replace("录音", "视频");
						if(!checkVideoExist(videoPath)){
							lackBigVideo(printArea, videoParent, serialString + entryString);
						}
					}
				}

				// The folder named in duration reports; any 视频 in the path is turned back into
				// 模板表.
				String folderStr = cultureSounderPath.replace("视频", "模板表");
				// 歌谣至少1分钟
				if (totalBalladTime < 60000L) {
					// The shortfall is reported as the required minutes with the measured total
					// scaled against 60000.0 to two places; a ballad total of 45000 ms, for
					// example, is below 60000 and is reported.
					double thisDuraction = MathUtil.getScale(totalBalladTime, 60000.0, 2);
					transferDurationLess(printArea, folderStr, "歌谣", 1, thisDuraction);
				}

				// 故事至少3分钟
				if (totalStoryTime < 180000L) {
					// Stories need 180000 ms together; two stories of 70000 and 100000 ms sum to
					// 170000 and are reported.
					double thisDuraction = MathUtil.getScale(totalStoryTime, 60000.0, 2);
					transferDurationLess(printArea, folderStr, "故事", 3, thisDuraction);
				}

				// 有自选条目时至少1分钟
				if (hasOptional && totalFreeTime < 60000L) {
					double thisDuraction = MathUtil.getScale(totalFreeTime, 60000.0, 2);
					transferDurationLess(printArea, folderStr, "自选条目", 1, thisDuraction);
				}

			} else {
				// A missing culture table skips every row and duration check.
				lackFile(printArea, cultureSounderPath, "1037", Constant.VERBAL_CULTURE + ".xls");
			}
		} else {
			lackFolder(printArea, path, "1053", Constant.CULTURE_SOUNDER);
		}

		// Only the overview table is opened and validated; the code table and recording notes are
		// checked for presence alone.
		if (other) {
			String otherPath = path + "/" + "其他";
			File otherFile = new File(otherPath);
			// 其他二级目录下文件列表
			String[] documents = otherFile.list();
			// 概观、话表、记音说明
			boolean overview = false;
			boolean codeTable = false;
			boolean recordTable = false;
			for (String filename : documents) {
				String name = "";
				if (filename.lastIndexOf(".") > -1) {
					name = filename.substring(0, filename.lastIndexOf("."));
				}
				if (name.equals(Constant.OVERVIEW)) {
					if (filename.endsWith(".xls") || filename.endsWith(".xlsx")) {
						overview = true;
						
						String overviewPath = otherPath + "/" + filename;
						// 校验概观表
						validationOverview(printArea, overviewPath);
					}
				} else if (name.equals(Constant.CODE_TABLE)) {
					if (filename.endsWith(".xls") || filename.endsWith(".xlsx")) {
						codeTable = true;
					}
				} else if (name.equals(Constant.RECORD_TABLE)) {
					if (filename.endsWith(".doc") || filename.endsWith(".docx")) {
						recordTable = true;
					}
				}
			}
			// 其他二级目录下是否包含概观、话表、记音说明
			if (!overview) {
				lackFile(printArea, otherPath, "1038", Constant.OVERVIEW + ".xls");
			}
			if (!codeTable) {
				lackFile(printArea, otherPath, "1039", Constant.CODE_TABLE + ".xls");
			}
			if (!recordTable) {
				lackFile(printArea, otherPath, "1040", Constant.RECORD_TABLE + ".doc");
			}
		} else {
			lackFolder(printArea, path, "1054", "其他");
		}
	}
	
	/**
	 * @title validationExcel
	 * @descri: 校验标准型Excel文档
	 * @param path
	 * @param type <单字|词汇|语法>
	 * @throws IOException
	 */
	public void validationExcel(JTextArea printArea, String path, String type, JLabel currentPathLabel) throws IOException {
		
		// 对应的标准模板表路径
		String temp = path.substring(path.lastIndexOf("模板表")).replace("模板表", "录音");
		// The reference path is the part of path from its last 模板表 onward, with 模板表 changed to 录音,
		// appended to normalTemplateRootPath; .../模板表/方言老男/单字.xlsx gives root + 录音/方言老男/单字.xlsx. A
		// path without 模板表 makes substring(-1) throw StringIndexOutOfBoundsException.
		String normalTemplatePath=normalTemplateRootPath+temp;
		Pattern pattern = Pattern.compile(wuRegex);
		// The reference tables are always looked up with .xls, whichever extension the checked
		// table uses.
		if (normalTemplatePath.endsWith(".xlsx")) {
			normalTemplatePath = normalTemplatePath.replace(".xlsx", ".xls");
		}

		currentPathLabel.setText(path); //用来实时跟踪当前校验的文件进度
		// 获取sheet名列表
		ArrayList<String> sheetNames = readExcel.getSheetName(path);
		// Both files are opened before parsing; a missing reference file throws
		// FileNotFoundException, which leaves the method as IOException.
		InputStream inp = new FileInputStream(new File(path));
		InputStream normInp = new FileInputStream(new File(normalTemplatePath));
		try {
			// On a format error both streams are closed and the table is reported once without row
			// checks.
			workbook = WorkbookFactory.create(inp);
			normWorkbook = WorkbookFactory.create(normInp);
		} catch (InvalidFormatException e) {
			
			
			e.printStackTrace();
			logger.error("读取Excel表格出错，路径<" + path + ">" + e.toString());
			readExcelError(printArea, path);
			inp.close();
			normInp.close();
			return;
		}
		// Column of the first pronunciation: 3 for 单字, 4 for 词汇 and grammar; colName is only the
		// label used in reports.
		int soundIndex = 4;
		String colName = "";
		// Empty defaults keep soundList.size() at zero when no phonology table is read, which
		// turns off the correspondence checks below.
		Map<String, ArrayList<String>> phonologicalMap=new HashMap<String,ArrayList<String>>();
		ArrayList<String> soundList =new ArrayList<>();
		ArrayList<String> finalsList=new ArrayList<>();
		ArrayList<String> toneList=new ArrayList<>();
		if (type.equals("单字")) {
			soundIndex = 3;
			colName = "音1声";
			// String.replace swaps every 单字 in the path, so the phonology table must sit beside
			// the 单字 table with the same extension.
			String phonologicalPath=path.replace("单字", Constant.PHONOLOGICAL);
			currentPathLabel.setText(phonologicalPath);  //实时
			File phonologicalFile=new File(phonologicalPath);
			if(phonologicalFile.exists()){
				// 读取音系表中的声母、韵母、声调，出错时写入报告
				try{
					// A null map and any thrown exception are both reported as an unreadable
					// phonology table, and the empty lists stay in place.
					phonologicalMap =ReadPhonological.getMap(phonologicalPath);
					if(phonologicalMap!=null){
						soundList=phonologicalMap.get("soundList");
						finalsList=phonologicalMap.get("finalsList");
						toneList=phonologicalMap.get("toneList");
					}else{
						readPhonologicalError(printArea, phonologicalPath);
					}
				}catch(Exception e){
					readPhonologicalError(printArea, phonologicalPath);
					
					logger.error("读取音系表<" + phonologicalPath + ">发生错误："+e.toString());
				}
				
			}
		} else if (type.equals("词汇")) {
			colName = "词1字";
		} else if (type.equals(Constant.GRAMMAR)) {
			colName = "句1音";
		}

		// Media trees mirror the template tree, with 模板表 replaced by 录音 or 视频.
		String wavTempPath = path.replace("模板表", "录音");
		String videoTempPath = path.replace("模板表", "视频");
		
		//取文件所在的目录
		String wavFolderStr = wavTempPath.substring(0, wavTempPath.lastIndexOf("/"));
		// Drops the file name and adds a subfolder named by type: .../录音/方言老男/单字.xls becomes
		// .../录音/方言老男/单字; the path must use / separators, as validation builds it.
		String videoFolderStr = videoTempPath.substring(0, videoTempPath.lastIndexOf("/"));
		// 二级目录
		wavFolderStr += "/" + type;
		videoFolderStr += "/" + type;

		// The extension of the first listed video, e.g. .mp4 from 0001.mp4, is used for every row;
		// File.list has no guaranteed order, and .m2ts is kept when the folder is missing, empty
		// or its first name has no dot.
		String videoSuffix = ".m2ts";
		File videoFolder = new File(videoFolderStr);
		// 如果这个文件夹存在，则获取文件夹下的第一个文件的格式
		if (videoFolder.exists()) {
			String videoFileNames[] = videoFolder.list();
			if (videoFileNames.length > 0) {
				String firstFile = videoFileNames[0];
				if (firstFile.lastIndexOf(".") > -1) {
					videoSuffix = firstFile.substring(firstFile.lastIndexOf("."));
				}
			}
		}

		// 单文档多表格
		for (String sheetName : sheetNames) {
			// 表名不能为默认的Sheet名
			if (sheetName.toLowerCase().contains("sheet")) {
				// Any name containing sheet in any case, such as Sheet1 or mysheet, is reported
				// and its rows are not checked.
				sheetNameError(printArea, path, sheetName);
				continue;
			}

			Sheet sheet = workbook.getSheet(sheetName);

			// 获取Excel表的行数
			int rowNum = sheet.getPhysicalNumberOfRows();
			// Rows run from index 1 to the physical row count inclusive, the same way as in the
			// culture table loop.
			for (int k = 1; k <= rowNum; k++) {
				Row row = sheet.getRow(k);
				
				if (isBlankRow(row)) {
					continue;
				}
				Cell serial = row.getCell(0);
				Cell entry = row.getCell(1);
				Cell sound1 = row.getCell(soundIndex);
				String serialString = cellToString(serial);
				String entryString = cellToString(entry);
				String sound1String = cellToString(sound1).trim();
				// Media files are named from column 1 of the reference workbook's first sheet at
				// the same row index, not from this table, so rows must line up with the reference
				// whichever sheet is being checked.
				String tableEntry = getCellString(normWorkbook, 0, k, 1);
				String audioPath = wavFolderStr + "/" + tableEntry + ".wav";
				String videoPath = videoFolderStr + "/" + tableEntry + videoSuffix;

				if (type.equals("单字")) {
					// For 单字 tables the final is in column 4 and the tone in column 5, right after
					// the initial in column 3.
					Cell finals1 = row.getCell(4);
					Cell tone1 = row.getCell(5);
					String finals1String = cellToString(finals1);
					String tone1String = cellToString(tone1);
					
					boolean hasSound=false;
					boolean hasFinals=false;
					boolean hasTone=false;
					
					
					// Correspondence is checked only when the phonology table yielded at least one
					// initial.
					if (soundList.size() > 0) {
						// Empty values and any value containing 无 are skipped; the rest must equal
						// some entry exactly once both are trimmed.
						if (sound1 != null && !sound1String.equals("") && !sound1String.contains("无")) {
							for (String sound : soundList) {
								if (sound1String.equals(sound.trim())) {
									hasSound=true;
									break;
								}
							}
							if (!hasSound) {
								lackCorrespond(printArea, path, k+1, "音1声", sound1String);
							}
						}
					
						if (finals1 != null && !finals1String.trim().equals("") && !finals1String.contains("无")) {
							
							String finalsStr = finals1String.trim();
							for (String finals : finalsList) {
								if (finalsStr.equals(finals.trim())) {
									hasFinals=true;
									break;
								}
							}
							if (!hasFinals) {
								lackCorrespond(printArea, path, k+1, "音1韵", finals1String);
							}
						}
						if (tone1 != null && !tone1String.trim().equals("") && !tone1String.contains("无")) {
							String toneStr = tone1String.trim();
							for (String tone : toneList) {
								
								if (toneStr.equals(tone.trim())) {
									hasTone=true;
									break;
								}
							}
							if (!hasTone) {
								lackCorrespond(printArea, path, k+1, "音1调", toneStr);
							}
						}
					
					} // 没有读到音系表时不校验对应关系
					
				} else if (type.equals(Constant.GRAMMAR)) {
					// 去掉序号中的字母和点，取前4位
					entryString = entryString.replaceAll("([a-zA-Z])|\\.", "");
					// Removes ASCII letters and dots and keeps at most four characters, e.g.
					// 0012a. becomes 0012 and 1.02b becomes 102; the result is used only for the
					// emptiness test below, since media names come from tableEntry.
					entryString = entryString.substring(0, Math.min(4, entryString.length()));
				}

				// 先判断“编号”和“调查条目”是否为空
				if (serial == null || serialString.equals("") || entry == null || entryString.equals("")) {
					// A row without number or entry is reported, and its media checks and
					// fileCount increase are skipped.
					lackSingleCell(printArea, path, sheetName, k + 1, "编号或调查条目");
				} else {
					// Two expected media files, audio and video, are counted for every row that
					// has a number and an entry.
					fileCount += 2;
					File audio = new File(audioPath);
					File video = new File(videoPath);

					if (type.equals("词汇")) { // 词汇表
						String word1 = cellToString(row.getCell(3)).trim();
						Matcher wordMatcher = pattern.matcher(word1);
						if (word1.equals("")) {
							lackSingleCell(printArea, path, sheetName, k + 1, colName);
						} else if (wordMatcher.find()) { // 词1字为（无）
							// 只验证是（无）没有多余空白制表格、多余空格、或其他特殊字符
							if (!word1.equals("（无）")){
								// Only the exact full-width （无） passes; the pattern also accepts
								// ASCII brackets and one space on each side, so (无) is reported by
								// symbolError and （ 无） by wordHasTab.
								String tabRegx = "\\s+";
								Pattern tabPattern = Pattern.compile(tabRegx);
								Matcher tabMatcher = tabPattern.matcher(word1);
								if (tabMatcher.find()) {
									// 有空白、制表、空格
									wordHasTab(printArea, path, k + 1, colName);
								} else {
									// 有特殊字符
									symbolError(printArea, path, k + 1, colName);
								}
							}
							
							// With 词1字 as （无）: if 词1音 is empty, any media present is flagged by
							// warring; if 词1音 is filled, existing media gives word1Error and
							// missing media gives sound1Warning.
							if (sound1String.trim().equals("")) {
								// 无，查音频、视频
								if (audio.exists()) {
									warring(printArea, path, k + 1, colName, "音频");
								}
								if (video.exists()) {
									warring(printArea, path, k + 1, colName, "视频");
								}
							} else {
								// 无，查音频、视频
								if (audio.exists()) {
									word1Error(printArea, path, k + 1, colName, "音频");
								} else {
									sound1Warning(printArea, path, k + 1, colName, "音频");
								}

								if (video.exists()) {
									word1Error(printArea, path, k + 1, colName, "视频");
								} else {
									sound1Warning(printArea, path, k + 1, colName, "视频");
								}
							}

						} else { // 词1字有内容，查词1音、录音、视频
							// Text is present but 词1音 is empty: each of audio and video gives
							// sound1Error when the file exists and sound1AndMediaError when it
							// does not.
							if (sound1String.trim().equals("")) {
								if (audio.exists()) {
									sound1Error(printArea, path, k + 1, "词1音");
								} else {
									sound1AndMediaError(printArea, path, k + 1, "词1音", "音频");
								}

								if (video.exists()) {
									sound1Error(printArea, path, k + 1, "词1音");
								} else {
									sound1AndMediaError(printArea, path, k + 1, "词1音", "视频");
								}
								
							} else {
								// Both filled: missing audio is reported; for video, a missing
								// exact file is reported only when checkVideoExist also finds
								// none.
								if (!audio.exists()) {
									unableCorrespond(printArea, audioPath, "record");
								}
								if (!video.exists()) {
									boolean videoExist = checkVideoExist(videoPath);
									if (!videoExist) {
										unableCorrespond(printArea, videoPath,"video");
									}
								}
							}
						}

					} else if (type.equals(Constant.GRAMMAR)) { // 语法例句表
						// The example sentence sits one column before its pronunciation, in column
						// 3.
						Cell grammar1Cell = row.getCell(soundIndex - 1);
						String grammar1 = cellToString(grammar1Cell).trim();
						Matcher wordMatcher = pattern.matcher(grammar1);
						// An empty sentence or one matching （无） is reported, but media checks
						// below still run.
						if (grammar1.equals("") || wordMatcher.find()) {
							// 例句1不能为空或为（无）
							grammarError(printArea, path, k + 1);
						}

						// Media are expected only when 句1音 is filled; otherwise the empty cell is
						// reported and media are not looked for.
						if (sound1 != null && !sound1String.equals("")) { // 句1音不为空时，查录音和视频
							// The label shows each media path as it is checked so progress is
							// visible.
							currentPathLabel.setText(audioPath);
							if (!audio.exists()) {
								unableCorrespond(printArea, audioPath, "record");
							}

							currentPathLabel.setText(videoPath);
							if (!video.exists()) {
								boolean videoExist = checkVideoExist(videoPath);
								if (!videoExist) {
									unableCorrespond(printArea, videoPath,"video");
								}
							}
						} else {
							lackSingleCell(printArea, path, sheetName, k + 1, colName);
						}

					} else if (type.equals("单字")) { // 检查单字表
						Cell finals1 = row.getCell(4);
						Cell tone1 = row.getCell(5);
						// Ranges 753–786 cover 单字 rows: empty 音1声 is reported, （无） forbids finals,
						// tones and media, and a real initial requires finals, tone, audio and
						// video.
						Matcher sounderMatcher = pattern.matcher(sound1String);
						String finals1String = cellToString(finals1).trim();
						String tone1String = cellToString(tone1).trim();
						if (sound1String.equals("")) {
							lackSingleCell(printArea, path, sheetName, k + 1, colName);
						} else if (sounderMatcher.find()) {
							if (!sound1String.equals("（无）")) {
								// 只验证是（无）没有多余空白制表格、多余空格、或其他特殊字符
								String tabRegx = "\\s+";
								// Same check as for 词1字: anything but the exact full-width form is
								// reported, as wordHasTab if it has whitespace and as symbolError
								// otherwise.
								Pattern tabPattern = Pattern.compile(tabRegx);
								Matcher tabMatcher = tabPattern.matcher(sound1String);
								if (tabMatcher.find()) {
									// 有空白、制表、空格
									wordHasTab(printArea, path, k + 1, colName);
								} else {
									// 有特殊字符
									symbolError(printArea, path, k + 1, colName);
								}
								
							} 
							
							// 音1声为（无）时，音1韵、音1调应为空
							if (!finals1String.equals("")) {
								// An initial of （无） means the syllable was not recorded, so filled
								// finals or tone cells are reported as surplus and existing media
								// as warnings.
								surplusCell(printArea, path, k + 1, "音1韵");
							}

							if (!tone1String.equals("")) {
								surplusCell(printArea, path, k + 1, "音1调");
							}

							if (audio.exists()) {
								warring(printArea, path, k + 1, colName, "音频");
							}

							if (video.exists()) {
								warring(printArea, path, k + 1, colName, "视频");
							}
						} else {

							// A final or tone that is empty or contains 无 anywhere is reported as
							// missing.
							if (finals1String.equals("") || finals1String.contains("无")) {
								lackCell(printArea, path, k + 1, "音1韵");
							}
							if (tone1String.equals("") || tone1String.contains("无")) {
								lackCell(printArea, path, k + 1, "音1调");
							}
					
							
							
							currentPathLabel.setText(audioPath);
							if (!audio.exists()) {
								unableCorrespond(printArea, audioPath, "record");
							}
							currentPathLabel.setText(videoPath);
							if (!video.exists()) {
								boolean videoExist = checkVideoExist(videoPath);
								if (!videoExist) {
									unableCorrespond(printArea, videoPath,"video");
								}
							}

						}
					}

				}
			}
		}
		// Both streams are closed after every sheet has been checked.
		inp.close();
		normInp.close();
	}

	/**
	 * Checks each named sheet row by row, requiring the first three columns to be filled for every
	 * row whose first cell is not empty.
	 */
	public void validationPhonological(JTextArea printArea, String path) throws IOException {
		// 获取sheet名列表
		ArrayList<String> sheetNames = readExcel.getSheetName(path);
		InputStream inp = new FileInputStream(new File(path));
		try {
			workbook = WorkbookFactory.create(inp);
		} catch (InvalidFormatException e) {

			logger.error("读取Excel表格出错，路径<" + path + ">" + e.toString());
	
		}

		// 单文档多表格
		for (String sheetName : sheetNames) {
			// 表名不能为默认的Sheet名
			if (sheetName.toLowerCase().contains("sheet")) {
				sheetNameError(printArea, path, sheetName);
				continue;
			}

			Sheet sheet = workbook.getSheet(sheetName);
			// Row 0 holds the column titles used both for width and for naming missing cells.
			Row titleRow = sheet.getRow(0); //第一行为标题
			
			// With rows 0..10 this gives 10, so ri runs 1..10 and every data row after the header
			// is visited.
			int rowNum = sheet.getLastRowNum() - sheet.getFirstRowNum(); //最后一个数据行（标题行之后）
			// Width comes from the title row's span of defined cells.
			int colNum = titleRow.getLastCellNum() - titleRow.getFirstCellNum(); //列数
			for (int ri = 1; ri <= rowNum; ri++) {
				Row row = sheet.getRow(ri);
				if (isBlankRow(row)) {
					continue;
				}
				for (int ci = 0; ci < colNum; ci++) {
					Cell cell = row.getCell(ci);
					// A row with an empty first cell is skipped entirely, column by column.
					String firstCell = cellToString(row.getCell(0));
					if(firstCell==null || firstCell.equals("")){
						continue;
					}
					if (cell == null || cellToString(cell).equals("")){
						// Only columns 0, 1 and 2 are mandatory; the report names the column by
						// its title and uses ri + 1 as the row number.
						if (ci <= 2) {
							lackSingleCell(printArea, path, sheetName, ri + 1, cellToString(titleRow.getCell(ci)));
						}
					}
				}
			}
		}
		// The stream is closed once every sheet has been checked.
		inp.close();
	}

	/**
	 * @title validationOverview
	 * @descri 校验概观表
	 * @param path
	 * @throws IOException
	 */
	public void validationOverview(JTextArea printArea, String path) throws IOException {
		// Used only to validate longitude and latitude strings on the survey point sheet.
		MapUtils utils = new MapUtils();
		// 获取sheet名列表
		ArrayList<String> sheetNames = readExcel.getSheetName(path);
		InputStream inp = new FileInputStream(new File(path));
		Pattern pattern = Pattern.compile(wuRegex);

		// Any exception while parsing is reported as an unreadable table, and the stream is closed
		// before returning.
		try {
			workbook = WorkbookFactory.create(inp);
		} catch (Exception e) {
			logger.error("读取Excel表格出错，路径<" + path + ">" + e.toString());
			readExcelError(printArea, path);
			inp.close();
			return;
		}

		// 单文档多表格
		for (String sheetName : sheetNames) {
			// 表名不能为默认的Sheet名
			if (sheetName.toLowerCase().contains("sheet")) {
				sheetNameError(printArea, path, sheetName);
				continue;
			}

			Sheet sheet = workbook.getSheet(sheetName);
			int rowNum = sheet.getPhysicalNumberOfRows();
			// A sheet needs a title row and at least one more physical row; only row 1 is checked,
			// and anything below it is ignored.
			if (rowNum >= 2) {
				Row row = sheet.getRow(1); //第二行，数据内容（第一行为标题）
				Row titleRow = sheet.getRow(0);
				//空行校验
				if (isBlankRow(row)) {
					// A blank data row is reported as missing content and the sheet's other checks
					// are skipped.
					missingContent(printArea, path, sheetName);
					continue;
				}
				// The survey point sheet requires province, city and county in columns 0 to 2, and
				// validates coordinates in columns 10 and 11 only when they are filled, so blank
				// coordinates are not reported.
				if (sheetName.equals(Constant.SURVEY_POINTS)) {//调查点
				
					Cell province = row.getCell(0);
					Cell city = row.getCell(1);
					Cell country = row.getCell(2);
				
					Cell eastlongitude = row.getCell(10);
					Cell northlatitude = row.getCell(11);
				
					if (province == null || cellToString(province).equals("")) {
						lackSingleCell(printArea, path, sheetName, 1, "1省级");
					}
					if (city == null || cellToString(city).equals("")) {
						lackSingleCell(printArea, path, sheetName, 1, "1地级");
					}
					if (country == null || cellToString(country).equals("")) {
						lackSingleCell(printArea, path, sheetName, 1, "1县级");
					}
					
					
					if (eastlongitude != null && !cellToString(eastlongitude).equals("")) {
						boolean flag = utils.validationPoint(cellToString(eastlongitude), "longitude");
						if (!flag) {
							validationPoint(printArea, path, 1, "3东经度");
						}
					}
					
					if (northlatitude != null && !cellToString(northlatitude).equals("")) {
						boolean flag = utils.validationPoint(cellToString(northlatitude), "latitude");
						if (!flag) {
							validationPoint(printArea, path, 1, "3北纬度");
						}
					}
					
				
				} else if (sheetName.equals(Constant.DIALECT_AREA)) { // 方言区
					// getLastCellNum is one past the last index, so ci < colNum covers every
					// title; each titled column must be filled and must not match （无）.
					int colNum = titleRow.getLastCellNum();
					for (int ci = 0; ci < colNum; ci++) {
						Cell titleCell = titleRow.getCell(ci);
						Cell contentCell = row.getCell(ci);
						String titleName = cellToString(titleCell);
						String contentString = cellToString(contentCell);
						if (titleCell == null || titleName.equals("")) { // 没有标题的列忽略
							continue;
						}
						// 内容不能为空或（无）
						Matcher cellMatcher = pattern.matcher(contentString);
						if (contentCell == null || contentString.equals("") || cellMatcher.find()) {
							dialectAreaCellError(printArea, path, sheetName, 2, titleName);
						}
					}
				} else { // 其他表
					// Other sheets only need every titled column filled; （无） is accepted here.
					int colNum = titleRow.getLastCellNum();
					for (int ci = 0; ci < colNum; ci++) {
						Cell titleCell = titleRow.getCell(ci);
						Cell contentCell = row.getCell(ci);
						String titleName = cellToString(titleCell);
						String contentString = cellToString(contentCell);
						if (titleCell == null || titleName.equals("")) { // 没有标题的列忽略
							continue;
						}
						if (contentCell == null || contentString.equals("")) {
							lackSingleCell(printArea, path, sheetName, 2, titleName);
						}
					}
				}

			} else {
				// A sheet with fewer than two physical rows is reported as having no content.
				missingContent(printArea, path, sheetName);
			}
		}
		inp.close();
	}

	/**
	 * @title  validationDisc
	 * @descri 校验话语样本表
	 * @param path
	 * @throws IOException
	 */
	public void validationDisc(JTextArea printArea, String path) throws IOException {
		// 获取sheet名列表
		ArrayList<String> sheetNames = readExcel.getSheetName(path);
		// Kept so each sheet name can be compared with the file's base name.
		File templateFile = new File(path);
		InputStream inp = new FileInputStream(templateFile);
		try {
			// Any exception while parsing is reported, and the stream is closed before returning.
			workbook = WorkbookFactory.create(inp);
		} catch (Exception e) {
			logger.error("读取Excel表格出错，路径<" + path + ">" + e.toString());
			readExcelError(printArea, path);
			inp.close();
			return;
		}

		// 单文档多表格
		for (String sheetName : sheetNames) {
			// 表名不能为默认的Sheet名
			if (sheetName.toLowerCase().contains("sheet")) {
				sheetNameError(printArea, path, sheetName);
				continue;
			}

			String fileName = templateFile.getName();
			// Assumes the file name has a dot, which holds for every call from validation since it
			// matched .xls or .xlsx.
			fileName = fileName.substring(0, fileName.lastIndexOf("."));
			Sheet sheet = workbook.getSheet(sheetName);
			// 表名须与文件名一致
			if (!sheetName.equals(fileName)) {
				// The sheet name must equal the file's base name exactly, e.g. a file
				// <DISC_ABOUT>.xls needs a sheet named <DISC_ABOUT>; a mismatch is reported and
				// the sheet's rows are not checked.
				irregularSheetName(printArea, path, sheetName, fileName);
				continue;
			}
			// 获取Excel表的行数
			int rowNum = sheet.getPhysicalNumberOfRows();
			if (rowNum >= 2) {
				Row titleRow = sheet.getRow(0);
				// 行长度以第一行长度为准
				int cellNum = titleRow.getPhysicalNumberOfCells();
				// Starts at row 0, so the title row itself is also checked for empty cells.
				for (int ri = 0; ri < rowNum; ri++) {
					Row row = sheet.getRow(ri);
					if (isBlankRow(row)) {
						continue;
					}
					for (int ci = 0; ci < cellNum; ci++) {
						Cell currCell = row.getCell(ci);
						String currString = cellToString(currCell);
						if (currCell == null || currString.equals("")) {
							// An empty first column is reported as a missing cell; empty later
							// columns get the milder emptyPrompt.
							if (ci == 0) {
								lackSingleCell(printArea, path, sheetName, ri + 1, cellToString(titleRow.getCell(ci)));
							} else {
								emptyPrompt(printArea, path, sheetName, ri + 1, cellToString(titleRow.getCell(ci)));
							}
						}
					}
				}
			} else {
				missingContent(printArea, path, sheetName);
			}
		}
		// The stream is closed once every sheet has been checked.
		inp.close();
	}

}
