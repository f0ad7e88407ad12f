/*
 * Walks a delivery folder tree recursively and checks it against a fixed layout and naming scheme,
 * reporting each problem both as text in the supplied text area and as a coded entry through
 * appendToList. Directories are judged by their depth below ROOT_PATH: the second level must be a
 * county folder with four required subfolders, and deeper folders must have names that
 * CodeUtils.getPropStr recognizes. Files are judged by type: .wav files by name and audio
 * parameters, and Excel workbooks under 模板表 by sheet names and by a matching recording for each
 * data row. The label shows the path being visited, and fileCount counts the non-directory entries
 * seen.
 */
package edu.valtarix.fang.data.validation;

import edu.valtarix.fang.common.util.CodeUtils;
import edu.valtarix.fang.common.util.Constant;
import edu.valtarix.fang.common.util.FileUtils;
import edu.valtarix.fang.data.read.file.ReadExcel;
import edu.valtarix.fang.media.ImageProbe;
import edu.valtarix.fang.media.MediaProbe;
import edu.valtarix.fang.media.MediaProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * Relies on state it does not declare (readExcel, errorMsgList, probe, imgProbe, fileCount,
 * workbook, ROOT_PATH), which the constructor and validation fill or read.
 */
public class FangValidation extends BaseValidation {
	/**
	 * Sets up the readers, probes and an empty error list, and starts the file count at zero.
	 */
	public FangValidation() throws IOException {
		readExcel = new ReadExcel();
		errorMsgList = new ArrayList<>();
		probe = new MediaProbe();
		imgProbe = new ImageProbe();
		fileCount = 0;
	}

	

	/**
	 * 合规性校验
	 * 
	 * @param path
	 * @param printArea
	 */
	@Override
	public void validation(String path, JTextArea printArea, JLabel currentPathLabel) throws IOException {
		// The method calls itself on every subdirectory, so the whole tree is scanned depth-first
		// and each entry is checked as it is reached.
		File file = new File(path);
		String[] files = file.list();
		new CodeUtils();
		String code, city;
		for (int i = 0; i < files.length; i++) {
			
			String pathString = path + "/" + files[i];
			currentPathLabel.setText(pathString);
			File currentFile = new File(pathString);
			if (currentFile.isDirectory()) {
				// Depth below ROOT_PATH decides which check applies. With ROOT_PATH "/r", the path
				// "/r/A/B" gives temp "A/B" and index 1. Then cityTemp "B" has no slash, so B is
				// treated as a county folder. "/r/A" has no slash in temp and gets no name check.
				// "/r/A/B/C" goes to the code lookup.
				String temp = pathString.substring(ROOT_PATH.length() + 1);
				int index = temp.indexOf("/");
				if (index != -1) {
					String cityTemp = temp.substring(index + 1);
					int cityIndex = cityTemp.indexOf("/");
					if (cityIndex == -1) {
						city = files[i];
						int cindex = city.indexOf("需交文件电子版");
						// The county folder name must contain the marker text. Only then are its
						// required subfolders checked; otherwise code 1002 is reported instead.
						if (cindex != -1) {
							String[] folder = currentFile.list();
							boolean hasRecord = false;
							boolean hasVideo = false;
							boolean hasPicture = false;
							boolean hasTemplate = false;
							// Only the first entry named 录音 is examined. Its eight expected
							// subfolders are looked up by exact name, each missing one is reported
							// with its own code from 1010 to 1017, and then the loop stops.
							for (int f = 0; f < folder.length; f++) {
								if (folder[f].equals("录音")) {
									hasRecord = true;
									String luyinPath = pathString + "/" + "录音";
									File luyinFile = new File(luyinPath);
									String[] lyfiles = luyinFile.list();
									boolean dp1 = false;
									boolean dp2 = false;
									boolean dp3 = false;
									boolean more = false;
									boolean oldMan = false;
									boolean oldWomen = false;
									boolean youngMan= false;
									boolean youngWomen = false;
									for (String lyFileName : lyfiles) {
										if(lyFileName.equals("地普1")) {
											dp1 = true;
											break;
										}
									}
									for (String lyFileName : lyfiles) {
										if(lyFileName.equals("地普2")) {
											dp2 = true;
											break;
										}
									}
									for (String lyFileName : lyfiles) {
										if(lyFileName.equals("地普3")) {
											dp3 = true;
											break;
										}
									}
									for (String lyFileName : lyfiles) {
										if(lyFileName.equals("方言多人")) {
											more = true;
											break;
										}
									}
									for (String lyFileName : lyfiles) {
										if(lyFileName.equals("方言老男")) {
											oldMan = true;
											break;
										}
									}
									for (String lyFileName : lyfiles) {
										if(lyFileName.equals("方言老女")) {
											oldWomen = true;
											break;
										}
									}
									for (String lyFileName : lyfiles) {
										if(lyFileName.equals("方言青男")) {
											youngMan = true;
											break;
										}
									}
									for (String lyFileName : lyfiles) {
										if(lyFileName.equals("方言青女")) {
											youngWomen = true;
											break;
										}
									}
									if(!dp1) {
										runPrint(printArea, "严重性错误，文件<" + luyinPath + ">下缺少“地普1”文件夹");
										appendToList("1010", "严重性错误", luyinPath, "文件夹下缺少“地普1”文件夹", "按照规范增加“地普1”文件夹");
									}
									if(!dp2) {
										runPrint(printArea, "严重性错误，文件<" + luyinPath + ">下缺少“地普2”文件夹");
										appendToList("1011", "严重性错误", luyinPath, "文件夹下缺少“地普2”文件夹", "按照规范增加“地普2”文件夹");
									}
									if(!dp3) {
										runPrint(printArea, "严重性错误，文件<" + luyinPath + ">下缺少“地普3”文件夹");
										appendToList("1012", "严重性错误", luyinPath, "文件夹下缺少“地普3”文件夹", "按照规范增加“地普3”文件夹");
									}
									if(!more) {
										runPrint(printArea, "严重性错误，文件<" + luyinPath + ">下缺少“方言多人”文件夹");
										appendToList("1013", "严重性错误", luyinPath, "文件夹下缺少“方言多人”文件夹", "按照规范增加“方言多人”文件夹");
									}
									if(!oldMan) {
										runPrint(printArea, "严重性错误，文件<" + luyinPath + ">下缺少“方言老男”文件夹");
										appendToList("1014", "严重性错误", luyinPath, "文件夹下缺少“方言老男”文件夹", "按照规范增加“方言老男”文件夹");
									}
									if(!oldWomen) {
										runPrint(printArea, "严重性错误，文件<" + luyinPath + ">下缺少“方言老女”文件夹");
										appendToList("1015", "严重性错误", luyinPath, "文件夹下缺少“方言老女”文件夹", "按照规范增加“方言老女”文件夹");
									}
									if(!youngMan) {
										runPrint(printArea, "严重性错误，文件<" + luyinPath + ">下缺少“方言青男”文件夹");
										appendToList("1016", "严重性错误", luyinPath, "文件夹下缺少“方言青男”文件夹", "按照规范增加“方言青男”文件夹");
									}
									if(!youngWomen) {
										runPrint(printArea, "严重性错误，文件<" + luyinPath + ">下缺少“方言青女”文件夹");
										appendToList("1017", "严重性错误", luyinPath, "文件夹下缺少“方言青女”文件夹", "按照规范增加“方言青女”文件夹");
									}
									break;
								}
							}
							for (int f = 0; f < folder.length; f++) {
								if (folder[f].equals("模板表")) {
									hasTemplate = true;
									break;
								}
							}
							for (int f = 0; f < folder.length; f++) {
								if (folder[f].equals("视频")) {
									hasVideo = true;
									break;
								}
							}
							for (int f = 0; f < folder.length; f++) {
								if (folder[f].equals("照片")) {
									hasPicture = true;
									break;
								}
							}
							// Missing top-level subfolders are reported with codes 1006 to 1009.
							// Matching is by exact name, so a folder name with extra characters
							// counts as missing.
							if (!hasRecord) {
								runPrint(printArea, "严重性错误，文件 < " + pathString + " > 缺少“录音”文件夹");
								appendToList("1006", "严重性错误", pathString, "文件夹下缺少“录音”文件夹", "按照规范增加“录音”文件夹");
							}
							if (!hasTemplate) {
								runPrint(printArea, "严重性错误，文件 < " + pathString + " > 缺少“模板表”文件夹");
								appendToList("1007", "严重性错误", pathString, "文件夹下缺少“模板表”文件夹", "按照规范增加“模板表”文件夹");
							}
							if (!hasVideo) {
								runPrint(printArea, "严重性错误，文件 < " + pathString + " > 缺少“视频”文件夹");
								appendToList("1008", "严重性错误", pathString, "文件夹下缺少“视频”文件夹", "按照规范增加“视频”文件夹");
							}

							if (!hasPicture) {
								runPrint(printArea, "严重性错误，文件 < " + pathString + " > 缺少“照片”文件夹");
								appendToList("1009", "严重性错误", pathString, "文件夹下缺少“照片”文件夹", "按照规范增加“照片”文件夹");
							}
						} else {
							runPrint(printArea, "严重性错误，文件 < " + pathString + " > 所在路径的县市级文件夹需重命名为 “县市名称” + " + "需交文件电子版");
							appendToList("1002", "严重性错误", pathString, "文件所在路径的县市级文件夹不包含“" + "需交文件电子版" + "”", "县市级文件夹重命名为 “县市名称” + “" + "需交文件电子版" + "”");
						}
					} else {
						// Folders deeper than the county level must have a name that
						// CodeUtils.getPropStr maps to a non-null, non-empty value; any other name
						// gives code 1004.
						code = CodeUtils.getPropStr(files[i]);
						if (code == null || code.equals("")) {
							runPrint(printArea, "严重性错误，文件夹命名错误，<" + files[i] + "> 不属于规定文件夹，路径<" + pathString + ">");
							appendToList("1004", "严重性错误", pathString, "文件夹命名错误，<" + files[i] + "> 不属于规定文件夹", "对照规范，重命名文件夹");
						}
					}
				}
				// 递归判断子目录
				validation(pathString, printArea, currentPathLabel);
			} else {
				// The extension test is case-insensitive, so .WAV files are checked too.
				if (files[i].toLowerCase().endsWith(".wav")) {
					// find() with the ^ anchor requires the name to start with four digits
					// followed by a non-digit. "0012鸡蛋.wav" passes, while "12345.wav" and
					// "012a.wav" fail with code 1005.
					String regEx = "^\\d{4}\\D";
					Pattern pattern = Pattern.compile(regEx);
					Matcher m = pattern.matcher(files[i]);
					if (!m.find()) {
						runPrint(printArea, "严重性错误，文件 < " + pathString + " > 命名错误，请检查文件名是否符合以4位数字开头的规则");
						appendToList("1005", "严重性错误", pathString, "文件命名错误", "检查文件名是否符合以4位数字开头的规则");
					}
					// Under any path containing 例句, the full name including ".wav" may be at most
					// 12 characters: four digits, four more characters and the extension.
					// "0001我去了吧.wav" has length 12 and passes.
					if (pathString.contains("例句") && files[i].length() > 12) {
						runPrint(printArea, "严重性错误，文件 < " + pathString + " > 命名错误，命名规则：4位数字+4个字符+.wav");
						appendToList("1005", "严重性错误", pathString, "文件命名错误", "检查文件名是否符合命名规则：4位数字+4个字符+.wav");
					}
					// Sample rate and bit depth are each compared against their Constant minimum.
					// Both shortfalls use code 1020 and are reported independently, so one file
					// can produce two entries.
					MediaProperties audioProb = probe.parse(pathString);
					if (audioProb.getAudioSampleRate() < Constant.A_SAMPLE_RATE) {
						runPrint(printArea, "严重性错误，该录音文件采样率为："+audioProb.getAudioSampleRate()+"HZ，低于规定参数："+Constant.A_SAMPLE_RATE+"HZ；路径<"+ pathString+">");
						appendToList("1020", "严重性错误", pathString, "录音文件采样率低于规定参数", "该录音文件采样率为："+audioProb.getAudioSampleRate()+"HZ,低于规定参数："+Constant.A_SAMPLE_RATE+"HZ");	
					} 
					if(audioProb.getAudioBitDepth()<Constant.A_BIT_DEPTH) {
						runPrint(printArea, "严重性错误，该录音文件采样精度为："+audioProb.getAudioBitDepth()+"bit，低于规定参数："
								+Constant.A_BIT_DEPTH+"bit；路径<"+ pathString+">");
						appendToList("1020", "严重性错误", pathString, "录音文件采样率低于规定参数", "该录音文件采样精度为："+audioProb.getAudioBitDepth()+"bit"+"，低于规定参数："+Constant.A_BIT_DEPTH+"bit");	
					}
				}
				// The path test matches 模板表 anywhere in the path, including in a parent folder
				// name.
				if (pathString.contains("模板表") && (files[i].toLowerCase().endsWith(".xls") || files[i].toLowerCase().endsWith(".xlsx"))) {
					ArrayList<String> sheetName = readExcel.getSheetName(pathString);
					for (int j = 0; j < sheetName.size(); j++) {
						// Sheet names are lowercased before the test, so "Sheet1" and "SHEET" are
						// both flagged with code 1001.
						if (sheetName.get(j).toLowerCase().contains("sheet")) {
							runPrint(printArea,
									"严重性错误，文件路径  " + FileUtils.preProcessDir(pathString) + " 的 sheetName 的值为 <" + sheetName.get(j) + "> 含有默认的 sheetName “" + "sheet" + "”");
							appendToList("1001", "严重性错误", FileUtils.preProcessDir(pathString), "Excel sheetName 错误，含有默认的 sheetName：" + "sheet", "更改sheetName, 或删除sheet");
						}
					}
					// Only these four workbook types are matched against recordings. replaceStr
					// takes the first match in this order and names the 录音 subfolder to look in.
					if (files[i].contains("老男单字") || files[i].contains("老男词汇") || files[i].contains("老男例句")
							|| files[i].contains("青男单字")) {
						String replaceStr = "";
						if(files[i].contains("老男单字")) {
							replaceStr = "老男单字";
						} else if(files[i].contains("老男词汇")) {
							replaceStr = "老男词汇";
						} else if(files[i].contains("老男例句")) {
							replaceStr = "老男例句";
						} else if(files[i].contains("青男单字")) {
							replaceStr = "青男单字";
						}
						// Any exception in this block ends the scan of this workbook and is reported
						// as a read error.
						try {
							InputStream inp = new FileInputStream(new File(pathString));
							workbook = WorkbookFactory.create(inp);
							inp.close();
						    // Only the first sheet is read, and row 0 is skipped as a header.
						    // getLastRowNum is the index of the last row, hence the inclusive
						    // bound.
						    Sheet sheet = workbook.getSheetAt(0);
							for (int k = 1; k <= sheet.getLastRowNum(); k++) {
								Row row = sheet.getRow(k);
								if (row != null) {
									Cell cell1 = row.getCell(0);
									Cell cell2 = row.getCell(1);
									// Every 模板表 in the path becomes 录音, and the workbook's file
									// name is cut off. So ".../X需交文件电子版/模板表/老男单字.xls" leads to
									// ".../X需交文件电子版/录音" before the subfolder and file name are
									// added.
									String wavFile = pathString.replace("模板表", "录音");
									int lastPreffix = wavFile.lastIndexOf("/");
									wavFile = wavFile.substring(0, lastPreffix);
									// Rows whose first or second cell is absent or prints as empty
									// are skipped without a report.
									if (cell1 != null && cell2 != null && !cell1.toString().equals("") && !cell2.toString().equals("")) {
										if(files[i].contains("老男例句")) {
											String cell2Str = cell2.toString();
											// Letters and dots are removed, and the first four
											// remaining characters (all of them, if fewer) become
											// the name suffix.
											cell2Str = cell2Str.replaceAll("([a-zA-Z])|\\.", "");
											cell2Str = cell2Str.substring(0, Math.min(4, cell2Str.length()));
											// A first cell printing as "0001" and a second cell
											// "ab我去了吧呢" give ".../录音/老男例句/0001我去了吧.wav".
											wavFile += "/" + replaceStr + "/" + cell1 + cell2Str + ".wav";
										} else {
											// Other types join both cells unchanged: "0001" and
											// "天" under 老男单字 give ".../录音/老男单字/0001天.wav".
											wavFile += "/" + replaceStr + "/" + cell1 + cell2 + ".wav";
										}
										File record = new File(wavFile);
										// A missing recording is reported with code 1019, and the
										// row loop continues with the next row.
										if(!record.exists()) {
											runPrint(printArea, "严重性错误，录音文件<" + wavFile + ">不存在，或是因为与Excel表格对不上");
											appendToList("1019", "严重性错误", wavFile, "录音文件不存在，或是因为与Excel表格对不上", "1、对照模板表里的Excel表格，确保文件名与表格单元格内容一致；2、如录音文件不存在，请添加");
										}
									} 
								}
							}
						} catch (Exception e) {
							// readExcelError reports the failure for this workbook path. Its
							// remaining rows go unchecked, but the walk continues with the next
							// entry.
							e.printStackTrace();
							readExcelError(printArea, pathString);
						}
					}
				}
				// Counted for every non-directory entry, whatever its type or outcome.
				fileCount++;
			}
		}
	}

}
