/*
 * Checks a survey folder against a fixed layout of three subfolders and writes each finding to the
 * given JTextArea through inherited helpers, while the JLabel shows the path being examined.
 * validation walks the top folder first. It then checks the pronunciation folder, passing the
 * vocabulary and grammar workbooks to validationExcel and the phonology workbook to
 * validationPhonological. Next it reads the culture folder's index workbook to check audio, video
 * and subtitle files and to total durations, and last it passes the overview workbook in the other
 * folder to validationOverview. Paths to the recording and video trees come from replacing 模板表
 * with 录音 or 视频 in a template path. The workbook field is reassigned by every reader, so it only
 * holds the most recently opened workbook.
 */
package edu.valtarix.fang.file.validation;

import edu.valtarix.fang.common.util.Constant;
import edu.valtarix.fang.common.util.MapUtils;
import edu.valtarix.fang.common.util.MathUtil;
import edu.valtarix.fang.data.read.file.ReadExcel;
import edu.valtarix.fang.media.MediaProbe;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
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
 * 少数民族模板文件校验类
 *
 */
public class MinTemplateValidation extends BaseFileValidation {
	/**
	 * Shared by validation and the three validate methods; each one overwrites it, so a caller
	 * must not expect it to survive a call to another of them.
	 */
	private Workbook workbook;
	/**
	 * Only set in validationExcel, where it holds the matching normal template so that media file
	 * names can be looked up by row.
	 */
	private Workbook normWorkbook;
	private ReadExcel readExcel;
	/**
	 * Matches 无 in round brackets of either width, with at most one whitespace character on each
	 * side, e.g. "(无)", "（无）" and "( 无 )"; any other text makes the match fail.
	 */
	private String wuRegex = "^(\\(|\\（)(\\s?无\\s?)(\\）|\\))$"; //无时
	/**
	 * The ReadExcel instance is needed before any validate method runs, because each one starts by
	 * asking it for the sheet names.
	 */
	public MinTemplateValidation() throws IOException {
		readExcel = new ReadExcel();
		probe = new MediaProbe();
	}

	@Override
	public void validation(String path, JTextArea printArea,
			JLabel currentPathLabel) throws IOException {
		//校验目录结构
		File templateFile = new File(path);
		String[] fileNameList = templateFile.list();
		boolean minyuSounder = false;
		boolean cultureSounder = false;
		boolean otherFolder = false;
		// Only the presence of the three expected names is recorded here; other entries in the top
		// folder are ignored.
		for (String filename : fileNameList) {
			if(filename.equals(Constant.MINYU_SOUNDER)){
				minyuSounder = true;
				continue;
			}
			if(filename.equals(Constant.CULTURE_SOUNDER)){
				cultureSounder = true;
				continue;
			}
			if(filename.equals("其他")){
				otherFolder = true;
				continue;
			}
		}
		//缺民语发音文件夹
		if(!minyuSounder){
			lackFolder(printArea, path, "1102", Constant.MINYU_SOUNDER);
		}else{
			String minyuSounderPath = path + "/" + Constant.MINYU_SOUNDER;
			File minyuSounderFile = new File(minyuSounderPath);
			String[] documents = minyuSounderFile.list();
			boolean vocabulary = false;	//词汇
			boolean discourse = false;	//话语
			boolean phonological = false; //音系
			boolean phonoExplain = false; //音系说明
			boolean grammar = false;	//语法
			for (String filename : documents) {
				fileCount ++;
				String documentFile = minyuSounderPath + "/" + filename;
				currentPathLabel.setText(documentFile);
				String name = "";
				// A name without a dot keeps name empty, so it can match none of the expected
				// documents below.
				if(filename.lastIndexOf(".") > -1){
					name = filename.substring(0, filename.lastIndexOf("."));
				}
				if(name.equals("词汇")){
					// The extension test is case-insensitive here, so 词汇.XLS counts; an .xlsx file
					// is flagged as the wrong version and does not set the flag, so a missing-file
					// message follows it.
					if(filename.toLowerCase().endsWith(".xls")){
						vocabulary = true;
						validationExcel(printArea, documentFile, "词汇",currentPathLabel);
					}else if(filename.toLowerCase().endsWith(".xlsx")){
						fileVersionError(printArea, documentFile);
					}
				}else if(name.equals(Constant.GRAMMAR)){
					if(filename.toLowerCase().endsWith(".xls")){
						grammar = true;
						validationExcel(printArea, documentFile, Constant.GRAMMAR, currentPathLabel);
					}else if(filename.toLowerCase().endsWith(".xlsx")){
						fileVersionError(printArea, documentFile);
					}
				}else if(name.equals("话语")){
					// 话语 is only checked for presence; its content is never opened.
					if(filename.toLowerCase().endsWith(".xls")){
						discourse = true;
					}else if(filename.toLowerCase().endsWith(".xlsx")){
						fileVersionError(printArea, documentFile);
					}
				}else if(name.equals(Constant.PHONOLOGICAL)){
					if(filename.toLowerCase().endsWith(".xls")){
						phonological = true;
						validationPhonological(printArea, documentFile);
					}else if(filename.toLowerCase().endsWith(".xlsx")){
						fileVersionError(printArea, documentFile);
					}
				}else if(name.equals(Constant.PHO_EXPLAIN)){
					// Phonology notes must be a .doc file; it is only checked for presence.
					if(filename.toLowerCase().endsWith(".doc")){
						phonoExplain = true;
					}else if(filename.toLowerCase().endsWith(".docx")){
						fileVersionError(printArea, documentFile);
					}
				}
			}
			//缺词汇文件
			if(!vocabulary){
				lackFile(printArea, minyuSounderPath, "1031", "词汇.xls");
			}
			//缺语法文件
			if(!grammar){
				lackFile(printArea, minyuSounderPath, "1032", Constant.GRAMMAR+".xls");
			}
			//缺话语文件
			if(!discourse){
				lackFile(printArea, minyuSounderPath, "1105", "话语.xls");
			}
			//缺音系文件
			if(!phonological){
				lackFile(printArea, minyuSounderPath, "1033", Constant.PHONOLOGICAL+".xls");
			}
			//缺语音系统说明文件
			if(!phonoExplain){
				lackFile(printArea, minyuSounderPath, "1034", Constant.PHO_EXPLAIN+".doc");
			}
		}
		//缺文化发音人文件夹
		if(!cultureSounder){
			lackFolder(printArea, path, "1053",Constant.CULTURE_SOUNDER);
		}else{
			String cultureSounderPath = path + "/" + Constant.CULTURE_SOUNDER;
			//缺音文转写表格文件
			String templatePath = cultureSounderPath + "/" + Constant.VERBAL_CULTURE + ".xls";
			File cultureFile = new File(templatePath);
			// 表格无法读取时报告错误，并跳过本段其余校验
			culture: if(cultureFile.exists()){
				FileInputStream inp = new FileInputStream(cultureFile);
				try {
					workbook = WorkbookFactory.create(inp);
				} catch (InvalidFormatException e) {
					e.printStackTrace();
					logger.error("读取Excel表格出错，路径<"+ path + ">" + e.toString());
					readExcelError(printArea, templatePath);
					break culture;
				} finally {
					inp.close();
				}
				// Only the first sheet is read; row 0 is taken as a header, so data starts at k =
				// 1 and error messages use k+1 as the spreadsheet row number.
				Sheet sheet = workbook.getSheetAt(0);
				int rowNum =  sheet.getPhysicalNumberOfRows();
				Pattern pattern = Pattern.compile(wuRegex);
				Matcher matcher = null;
				long totalBalladTime = 0;
				long totalStoryTime = 0;
				long totalFreeTime = 0;
				boolean hasOptional = false;
				for (int k = 1; k <= rowNum; k++) {
					Row row = sheet.getRow(k);
					if(isBlankRow(row)){
						continue;
					}
					String serial = cellToString(row.getCell(0));
					String entry = cellToString(row.getCell(1));
					String content = cellToString(row.getCell(2));
					matcher = pattern.matcher(content);
					// An empty content cell means the item was recorded: its .wav, video, .xls,
					// .baf and .eaf files must all exist. Content that does not match wuRegex also
					// needs audio and video but no transcripts, and content matching wuRegex needs
					// nothing.
					if(content.isEmpty()){
						//缺非诺诺真.wav
						String audioParent = cultureSounderPath.replace("模板表", "录音") + "/" + Constant.VERBAL_CULTURE;
						String audioPath = audioParent + "/" + serial + entry + ".wav";
						File audioFile = new File(audioPath);
						if(!audioFile.exists()){
							lackNNZN(printArea, audioParent, serial + entry + ".wav");
						}
						//缺非诺诺真.视频
						String videoParent = audioParent.replace("录音", "视频");
						// The video path is the audio path with 录音 replaced by 视频; checkVideoExist
						// receives it with the .wav ending still attached.
						String videoPath = audioPath.replace("录音", "视频");
						if(!checkVideoExist(videoPath)){
							lackBigVideo(printArea, videoParent, serial + entry);
						}
						//缺非诺诺真.xls
						String transferPath = cultureSounderPath + "/" + serial + entry +".xls";
						File subtitleFile = new File(transferPath);
						if(subtitleFile.exists()){
							//判断时长是否符合要求
							if(entry.equals("歌谣")){
								totalBalladTime += getTransferDuration(transferPath, printArea);
							}else if(entry.equals("故事")){
								totalStoryTime += getTransferDuration(transferPath, printArea);
							}else if(entry.equals("自选条目")){
								totalFreeTime += getTransferDuration(transferPath, printArea);
							}
						}else{
							lackSubtitleFile(printArea, templatePath, k+1,serial + entry ,".xls");
						}
						// hasOptional makes the 自选条目 duration rule below apply only when at least
						// one such row exists.
						if(entry.equals("自选条目") && !hasOptional){
							hasOptional = true;
						}
						//缺非诺诺真.baf
						String bafPath = transferPath.replace(".xls", ".baf");
						subtitleFile = new File(bafPath);
						if(!subtitleFile.exists()){
							lackSubtitleFile(printArea, templatePath, k+1,serial + entry ,".baf");
						}
						//缺非诺诺真.eaf
						String eafPath = transferPath.replace(".xls", ".eaf");
						subtitleFile = new File(eafPath);
						if(!subtitleFile.exists()){
							lackSubtitleFile(printArea, templatePath, k+1,serial + entry ,".eaf");
						}
					}else if(!matcher.find()){ //含非诺诺真
						//缺非诺诺真.wav
						String audioParent = cultureSounderPath.replace("模板表", "录音") + "/" + Constant.VERBAL_CULTURE;
						// Same audio and video checks as above, without transcripts or duration
						// totals.
						String audioPath = audioParent  + "/" + serial + entry + ".wav";
						File audioFile = new File(audioPath);
						if(!audioFile.exists()){
							lackNNZN(printArea, audioParent, serial + entry + ".wav");
						}
						//缺非诺诺真.视频
						String videoParent = audioParent.replace("录音", "视频");
						String videoPath = audioPath.replace("录音", "视频");
						boolean bigExist = checkVideoExist(videoPath);
						if(!bigExist){
							lackBigVideo(printArea, videoParent, serial + entry);
						}
					}

				}
				//判断时长是否符合要求
				String folderStr = cultureSounderPath.replace("视频", "模板表"); 
				// The limits are 60000 for 歌谣 and 自选条目 and 180000 for 故事, i.e. 1 and 3 times
				// 60000, matching the counts passed; e.g. a 歌谣 total of 45000 is below the limit
				// and is passed to getScale with 60000.0 and scale 2.
				if(totalBalladTime < 60000L){
					double thisDuraction = MathUtil.getScale(totalBalladTime, 60000.0, 2);
					transferDurationLess(printArea, folderStr, "歌谣", 1, thisDuraction);
				}
				if(totalStoryTime < 180000L){
					double thisDuraction = MathUtil.getScale(totalStoryTime, 60000.0, 2);
					transferDurationLess(printArea, folderStr, "故事", 3, thisDuraction);
				}
				// With no 自选条目 row, a zero total is not reported.
				if(hasOptional && totalFreeTime < 60000L){
					double thisDuraction = MathUtil.getScale(totalFreeTime, 60000.0, 2);
					transferDurationLess(printArea, folderStr, "自选条目", 1, thisDuraction);
				}
			}else{
				lackFile(printArea, cultureSounderPath, "1037", Constant.VERBAL_CULTURE + ".xls");
			}
		}
		//其他文件夹缺项提示
		if(!otherFolder){
			lackFolder(printArea, path, "1054", "其他");
		}else{
			String otherPath = path + "/" + "其他";
			File otherFile = new File(otherPath);
			String[] documents = otherFile.list();
			boolean overview = false;
			boolean recordTable = false;
			for (String filename : documents) {
				fileCount ++;
				String currentPath = otherPath + "/" + filename;
				currentPathLabel.setText(currentPath);
				String name = "";
				if(filename.lastIndexOf(".") > -1){
					name = filename.substring(0, filename.lastIndexOf("."));
				}
				if(name.equals(Constant.OVERVIEW)){
					// Unlike the pronunciation folder, these extension tests are case-sensitive,
					// so 概况.XLS would not be recognised.
					if(filename.endsWith(".xls")){
						overview = true;
						validationOverview(printArea, currentPath);
					}else if(filename.endsWith(".xlsx")){
						fileVersionError(printArea, currentPath);
					}
				}else if(name.equals(Constant.RECORD_TABLE)){
					if(filename.endsWith(".doc")){
						recordTable = true;
					}else if(filename.endsWith(".docx")){
						fileVersionError(printArea, currentPath);
					}
				}
			}
			//缺调查点概况文件
			if(!overview){
				lackFile(printArea, otherPath, "1038", Constant.OVERVIEW + ".xls");
			}
			//缺发音人情况登记表
			if(!recordTable){
				lackFile(printArea, otherPath, "1040", Constant.RECORD_TABLE +".doc");
			}
		}
	}
	/**
	 * 判断词汇和语法的音频、视频符合和未备注情况
	 * @param  path  模板表文件路径
	 * @param  type 文件类型(词汇、语法)
	 * @throws IOException
	 */
	public void validationExcel(JTextArea printArea,String path,String type
			,JLabel currentPathLabel) throws IOException{
		// Builds the normal template path from the part after the last 模板表, with that word changed
		// to 录音; e.g. .../模板表/A/词汇.xls gives normalTemplateRootPath + 录音/A/词汇.xls.
		String temp = path.substring(path.lastIndexOf("模板表")).replace("模板表", "录音");
		//普通话模板xls文件路径
		String normalTemplatePath = normalTemplateRootPath + temp;
		//无时正则
		Pattern pattern = Pattern.compile(wuRegex);
		if(normalTemplatePath.endsWith(".xlsx")){
			//xlsx改用xls
			normalTemplatePath = normalTemplatePath.replace(".xlsx",".xls");
		}
		//sheet列表
		ArrayList<String> sheetNames = readExcel.getSheetName(path);
		//少民模板
		InputStream inp = new FileInputStream(new File(path));
		//普通话模板
		InputStream normInp = new FileInputStream(new File(normalTemplatePath));
		// If either workbook fails to load, both streams are closed and nothing in this file is
		// checked.
		try {
			workbook = WorkbookFactory.create(inp);
			normWorkbook = WorkbookFactory.create(normInp);
		} catch (InvalidFormatException e) {
			e.printStackTrace();
			logger.error("读取Excel表格出错，路径<"+ path + ">" + e.toString());
			readExcelError(printArea, path);
			inp.close();
			normInp.close();
			return;
		}
		//音1列
		int soundIndex = 3;
		String colName = "";
		if(type.equals("词汇")){
			colName = "词1音";
		}else if(type.equals(Constant.GRAMMAR)){
			colName = "句1音";
		}
		//wav和视频文件夹目录
		String wavTempPath = path.replace("模板表", "录音");
		String videoTempPath = path.replace("模板表", "视频");


		// Media folders are the template file's parent directory under 录音 or 视频, plus the type
		// name; e.g. .../模板表/A/词汇.xls gives .../录音/A/词汇.
		String wavFolderStr = wavTempPath.substring(0,wavTempPath.lastIndexOf("/"));
		String videoFolderStr = videoTempPath.substring(0, videoTempPath.lastIndexOf("/"));
		wavFolderStr = wavFolderStr + "/" + type;
		videoFolderStr = videoFolderStr + "/" + type;
		//文件后缀名
		String videoSuffix = ".m2ts";
		File videoFolder = new File(videoFolderStr);
		if(videoFolder.exists()){
			String[] videoFileNames = videoFolder.list();
			if(videoFileNames.length > 0){
				String firstFile = videoFileNames[0];
				if(firstFile.lastIndexOf(".") > -1){
					videoSuffix = firstFile.substring(firstFile.lastIndexOf("."));
				}
			}
		}
		// Sheets still carrying a default name containing sheet, in any case, are flagged and
		// skipped unread.
		for (String sheetName : sheetNames) {
			if(sheetName.toLowerCase().contains("sheet")){
				sheetNameError(printArea, path, sheetName);
				continue;
			}
			Sheet sheet = workbook.getSheet(sheetName);
			int rowNum =  sheet.getPhysicalNumberOfRows();
			for (int k = 1; k <= rowNum; k++) {
				Row row = sheet.getRow(k);
				if(isBlankRow(row)){
					continue;
				}
				Cell serial = row.getCell(0);
				Cell entry = row.getCell(1);
				Cell sound1 = row.getCell(soundIndex);
				String serialString = cellToString(serial);
				String entryString = cellToString(entry);
				String sound1String = cellToString(sound1).trim();
				// Media file names come from column 1 of the normal template's first sheet at the
				// same row index k, whatever sheet is being read here, so the two workbooks must
				// keep their rows aligned.
				String tableEntry = getCellString(normWorkbook,0,k,1);
				//录音与视频文件路径
				String audioPath = wavFolderStr + "/" + tableEntry + ".wav";
				String videoPath = videoFolderStr + "/" + tableEntry + videoSuffix;
				//过滤语法特殊字符
				if(type.equals(Constant.GRAMMAR)){
					// For grammar, lowercase letters, digits, punctuation and symbols are removed
					// and at most four characters kept; entryString is only used below for the
					// empty test, so a sentence made only of such characters counts as missing.
					entryString = entryString.replaceAll("[a-z0-9]", "");
					entryString = entryString.replaceAll("[@.*?:。:”“]", "");
					entryString = entryString.replaceAll("\\pP|\\pS","");
					if(entryString.length()>4){
						entryString = entryString.substring(0, 4);
					}
				}
				// Rows missing a serial or entry are reported once and skip the pronunciation and
				// media checks.
				if(serial == null || serialString.equals("")
						|| entry == null || entryString.equals("")){
					lackSingleCell(printArea, path, sheetName, k+1, "编号或调查条目");
					continue;
				}

				//获取音1列音标文字
				Matcher matcher = pattern.matcher(sound1String);
				if(sound1 == null || sound1String.equals("")){
					//音1列空
					lackSingleCell(printArea, path, sheetName, k+1, colName);
				}else if(matcher.find()){//含非诺诺真
					// A value that matches wuRegex but is not exactly the full-width （无）, such as
					// "(无)", gets a symbol error in addition to the media checks below.
					if(!sound1String.equals("（无）"))
						symbolError(printArea, path, k+1, colName);
					//判断是否存在对应音频文件
					File record = new File(audioPath);
					currentPathLabel.setText(audioPath);
					fileCount ++;
					// For a 无 row the media should be absent, so an existing audio or video file
					// produces a warning.
					if(record.exists()){
						warring(printArea, path, k+1, colName,"音频");
					}
					//判断是否存在与之对应的视频文件
					File video = new File(videoPath);
					currentPathLabel.setText(videoPath);
					fileCount ++;
					if(video.exists()){
						warring(printArea, path, k+1, colName, "视频");
					}
				}else{
					//判断是否存在对应音频文件
					File record = new File(audioPath);
					currentPathLabel.setText(audioPath);
					fileCount ++;
					// For a filled row both files must exist; fileCount grows by two per row
					// whichever branch runs.
					if(!record.exists()){
						unableCorrespond(printArea, audioPath, "record");
					}
					//判断是否存在与之对应的视频文件
					File video = new File(videoPath);
					currentPathLabel.setText(videoPath);
					fileCount ++;
					if(!video.exists()){
						// When the exact video path is missing, checkVideoExist is asked before
						// the video is reported as unmatched.
						boolean videoExist = checkVideoExist(videoPath);
						if(!videoExist){
							unableCorrespond(printArea, videoPath, "video");
						}
					}
				}
			}
		}
		// The streams are closed only here on the normal path, after every sheet has been read.
		inp.close();
		normInp.close();
	}
	/**
	 * 判断音系表格的必填项是否为空
	 * @param  path  音系表格文件路径
	 * @throws IOException
	 */
	public void validationPhonological(JTextArea printArea, String path) throws IOException{
		//sheet列表
		ArrayList<String> sheetNames = readExcel.getSheetName(path);
		InputStream inp = new FileInputStream(new File(path));
		try {
			workbook = WorkbookFactory.create(inp);
		} catch (InvalidFormatException e) {
			logger.error("读取Excel表格出错，路径<"+ path + ">" + e.toString());
			readExcelError(printArea, path);
			inp.close();
			return;
		}
		for (String sheetName : sheetNames) {
			if(sheetName.toLowerCase().contains("sheet")){
				sheetNameError(printArea, path, sheetName);
				continue;
			}
			Sheet sheet = workbook.getSheet(sheetName);
			Row titleRow = sheet.getRow(0);//标题行
			// Taking first from last row index gives the number of rows after the header when the
			// sheet starts at row 0; e.g. rows 0 to 20 give 20, so ri runs 1 to 20.
			int rowNum =  sheet.getLastRowNum() - sheet.getFirstRowNum(); //最后一个数据行（标题行之后）
			int colNum = titleRow.getLastCellNum() - titleRow.getFirstCellNum();
			for (int ri = 1; ri <= rowNum; ri++) {
				Row row = sheet.getRow(ri);
				if(isBlankRow(row)){
					continue;
				}
				for (int ci = 0; ci < colNum; ci++) {
					Cell cell = row.getCell(ci);
					// Rows whose first cell is empty are never reported, whichever later cells are
					// empty.
					String firstCell = cellToString(row.getCell(0));
					if(firstCell != null && !firstCell.equals("") &&
							(cell == null || cellToString(cell).equals(""))){
						// Only the first three columns are required; later empty cells are scanned
						// but not reported, and the header text of the column names the missing
						// field.
						if(ci <= 2){
							//缺项提示（sheet名，行，列）
							lackSingleCell(printArea, path, sheetName, ri+1, 
									cellToString(titleRow.getCell(ci)));
						}
					}
				}
			}
		}
		
		inp.close();
	}
	/**
	 * 判断调查点概况表格的必填项是否为空
	 * @param  path  调查点概况表格文件路径
	 * @throws IOException
	 */
	public void validationOverview(JTextArea printArea, String path) throws IOException{
		// MapUtils checks the coordinate format of the longitude and latitude cells.
		MapUtils utils = new MapUtils();
		//sheet列表
		ArrayList<String> sheetNames = readExcel.getSheetName(path);
		InputStream inp = new FileInputStream(new File(path));
		try {
			workbook = WorkbookFactory.create(inp);
		} catch (Exception e) {
			logger.error("读取Excel表格出错，路径<"+ path + ">" + e.toString());
			readExcelError(printArea, path);
			inp.close();
			return;
		}
		for (String sheetName : sheetNames) {
			if(sheetName.toLowerCase().contains("sheet")){
				sheetNameError(printArea, path, sheetName);
				continue;
			}
			Sheet sheet = workbook.getSheet(sheetName);
			int rowNum =  sheet.getPhysicalNumberOfRows();
			// Only row 1, the first row after the header, is checked; a sheet with fewer than two
			// physical rows or a blank row 1 is reported as missing content.
			if(rowNum >= 2){
				Row row = sheet.getRow(1);
				Row titleRow = sheet.getRow(0);
				if(!isBlankRow(row)){
					//调查点信息
					if(sheetName.equals(Constant.SURVEY_POINTS)){
						// Columns 0 to 2 (province, city, county) are required; columns 10 and 11
						// are only format-checked when filled, and an empty coordinate passes.
						Cell province = row.getCell(0);
						Cell city = row.getCell(1);
						Cell country = row.getCell(2);
						Cell eastlongitude = row.getCell(10);
						Cell northlatitude = row.getCell(11);
						//省级不能为空
						if(province == null || cellToString(province).equals("")){
							lackSingleCell(printArea, path, sheetName, 1, "1省级");
						}
						//地级不能为空
						if(city == null || cellToString(city).equals("")){
							lackSingleCell(printArea, path, sheetName, 1, "1地级");
						}
						//县级不能为空
						if(country == null || cellToString(country).equals("")){
							lackSingleCell(printArea, path, sheetName, 1, "1县级");
						}
						//东经度格式
						if(eastlongitude != null && !cellToString(eastlongitude).equals("")){
							boolean flag = utils.validationPoint(cellToString(eastlongitude), "longitude");
							if(!flag){
								validationPoint(printArea, path, 1, "3东经度");
							}
						}
						//北纬度格式
						if(northlatitude != null && !cellToString(northlatitude).equals("")){
							boolean flag = utils.validationPoint(cellToString(northlatitude), "latitude");
							if(!flag){
								validationPoint(printArea, path, 1, "3北纬度");
							}
						}
					}else if(sheetName.equals(Constant.MINORITY_AREA)){
						// Every column with a non-empty header must have a value in row 1; the
						// header text names the missing field.
						int colNum = titleRow.getLastCellNum();
						for (int ci = 0; ci < colNum; ci++) {
							Cell titleCell = titleRow.getCell(ci);
							Cell contentCell = row.getCell(ci);
							String titleName = cellToString(titleCell);
							String contentString = cellToString(contentCell);
							if(titleCell != null && !titleName.equals("")){
								if(contentCell == null || contentString.equals("")){
									//缺项提示（sheet名，行，列）
									lackSingleCell(printArea, path, sheetName, 2, titleName);
								}
							}
						}
					}else{
						// All other sheets follow the same rule: each titled column needs a value
						// in the first data row.
						int colNum = titleRow.getLastCellNum();
						for (int ci = 0; ci < colNum; ci++) {
							Cell titleCell = titleRow.getCell(ci);
							Cell contentCell = row.getCell(ci);
							String titleName = cellToString(titleCell);
							String contentString = cellToString(contentCell);
							if(titleCell != null && !titleName.equals("")){
								if(contentCell == null || contentString.equals("")){
									//缺项提示（sheet名，行，列）
									lackSingleCell(printArea, path, sheetName, 2, titleName);
								}
							}
						}
					}
				}else{
					// Row 1 exists but is blank.
					missingContent(printArea, path, sheetName);
				}
			}else{
				missingContent(printArea, path, sheetName);
			}
		}
		inp.close();
	}

}
