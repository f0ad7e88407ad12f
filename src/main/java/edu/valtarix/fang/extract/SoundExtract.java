/*
 * Copies each example character's audio and video recordings into renumbered output folders,
 * driven by three Excel templates. extract runs two passes, one for the 方言老男 recordings and one
 * for the 方言青男 recordings. In each pass it reads the 单字 sheet of every template and builds source
 * names from the original number and the character, and target names from the new number.
 * getVideoSuffix picks the video extension that exists on disk, and copyFile performs each copy
 * and reports the outcome to the text area. The workbook field is overwritten for every template
 * read.
 */
package edu.valtarix.fang.extract;

import edu.valtarix.fang.data.validation.BaseValidation;
import edu.valtarix.fang.file.validation.BaseFileValidation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.JTextArea;

import org.apache.log4j.Logger;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * <p>文件名称：SoundExtract.java </p>
 * <p>文件描述：音系例字提取主程序</p>
 *
 */
public class SoundExtract extends BaseValidation {

	private static Logger logger = Logger
			.getLogger(SoundExtract.class);
	// excel模板对象
	private Workbook workbook;


	public void extract(String folderPath, JTextArea printArea) {
		// 录音音频文件路径
		String audioPrefix = "";
		// 视频文件路径
		String videoPrefix = "";
		// 存放目标文件夹路径
		String targetFolder = "";
		// j picks the speaker: 0 reads 方言老男 and writes under 老男, 1 reads 方言青男 and writes under 青男.
		for(int j = 0 ; j <= 1 ; j ++) {
			if(j == 0) {
				// 初始化音系例字提取路径
				audioPrefix = folderPath+"/"
						+"录音"+"/"
						+"方言老男"+"/"
						+"单字";
			} else {
				// 初始化音系例字提取路径
				audioPrefix = folderPath+"/"
						+"录音"+"/"
						+"方言青男"+"/"
						+"单字";
			}
			// 初始化视频例字路径
			videoPrefix = audioPrefix.replace("录音", "视频");
			// 模板路径
			String [] mouldList = {
					normalTemplateRootPath+"1声调例字.xls",
					normalTemplateRootPath+"2声母例字.xls",
					normalTemplateRootPath+"3韵母例字.xls"
			};
			// Each template gets its own output folder, named after the file without its
			// extension, so "1声调例字.xls" becomes "1声调例字".
			for(String mouldPath : mouldList) {
				InputStream inp = null;
				File mouldFile = new File(mouldPath);
				String mouldName = mouldFile.getName();
				String saveFolderName = mouldName.substring(0,mouldName.lastIndexOf("."));
				
				// 初始化存放目标文件夹
				if(j == 0) {
					targetFolder = folderPath+"/音系例字提取/老男/";
				} else {
					targetFolder = folderPath+"/音系例字提取/青男/";
				}
				targetFolder += saveFolderName;
				runPrint(printArea, "正在读取：" +mouldName);
				
				// 判断是否存在目标文件夹
				File dirFile = new File(targetFolder);
				if (!dirFile.exists()) {
					dirFile.mkdirs(); 
					runPrint(printArea, "创建存放目标文件夹：" +targetFolder);
				}
				runPrint(printArea, "执行"+saveFolderName+"提取：");
				try {
					// 创建对Excel工作簿文件的引用
					inp = new FileInputStream(mouldFile);
					workbook = WorkbookFactory.create(inp);
					// 指定sheet为单字
					Sheet sheet = workbook
							.getSheet("单字");
					// 数据行数
					int rowNum = sheet.getLastRowNum()
							- sheet.getFirstRowNum();
					// When the first row is at index 0, rowNum equals the last row index, so rows
					// 1 through the last are read and row 0 is skipped as the header.
					for (int i = 1; i <= rowNum; i++) {
						Row row = sheet.getRow(i);
						// 判断该行是否为空行
						if (BaseFileValidation.isBlankRow(row)) {
							continue;
						}
						// 获取此行的原编号、新编号以及例字三个单元格
						String sounderItem = row.getCell(0).toString();
						String itemNum = row.getCell(1).toString();
						String item = row.getCell(2).toString();
						// 拼接音频文件名称
						String audioSuffix =  sounderItem+item+".wav";
						// 拼接视频文件名称
						String videoSuffix = sounderItem+item+getVideoSuffix(videoPrefix+"/"+sounderItem+item);
						// 拼接音频文件路径
						String audioFile = audioPrefix+"/"+audioSuffix;
						// 拼接视频文件路径
						String videoFile = videoPrefix+"/"+videoSuffix;
						// 提取的源音频文件路径
						String audioSourcePath = audioFile;
						// 提取的源视频文件路径
						String videoSourcePath = videoFile;
						// 音频文件目标路径
						String audioTargetPath = targetFolder+"/"+audioSuffix.replace(sounderItem, itemNum);
						// 视频文件目标路径
						String videoTargetPath = targetFolder+"/"+videoSuffix.replace(sounderItem, itemNum);
						// Source names are the original number plus the character, and the target
						// swaps in the new number. For example, "0001" and "多" with new number
						// "0101" copy "0001多.wav" to "0101多.wav".
						// A missing file does not stop the loop. When no video exists,
						// getVideoSuffix falls back to ".mp4", so the missing video is still
						// reported here.
						copyFile(printArea,audioSourcePath,audioTargetPath);
						copyFile(printArea,videoSourcePath,videoTargetPath);
					}
				} catch (IOException e) {
					// A failure while reading one template is only logged, and the loop moves on
					// to the next template.
					logger.error(e.toString());
				} catch (InvalidFormatException e) {
					logger.error(e.toString());
				} finally {
					// The stream is closed in finally, so it is released whether or not the
					// workbook parsed.
					try {
						if (inp != null) {
							inp.close();
						}
					} catch (IOException e) {
						logger.error(e.toString());
					}
				}
			}
		}
		runPrint(printArea, "音系例字提取结束！");
		runPrint(printArea, "提取结果存放至：【"+folderPath+"/音系例字提取/】文件夹！");
	}

	/**
	 * 
	 * <p>方法名称：copyFile</p>
	 * <p>功能描述：复制文件</p>
	 *
	 * @param printArea
	 * @param sourcePath
	 * @param targetPath
	 * @return
	 * @throws IOException
	 */
	public static boolean copyFile(JTextArea printArea,String sourcePath, String targetPath) throws IOException {
		// Returns true only when Files.copy completes. A missing source and a failed copy both
		// print an error and return false, so callers can continue.
		boolean flag = false;
		printArea.append("正在提取【"+sourcePath+"】\t");
		File sourceFile = new File(sourcePath);
		if(sourceFile.exists()) {
			try {
				// REPLACE_EXISTING lets a rerun overwrite files copied by an earlier run instead
				// of failing.
				Files.copy(sourceFile.toPath(), new File(targetPath).toPath(),
						StandardCopyOption.REPLACE_EXISTING);
				flag = true;
				runPrint(printArea, "提取结果：成功！");
			} catch (IOException e) {
				logger.error(e.toString());
				runPrint(printArea, "提取结果：出错！");
			}
		} else {
			logger.error("系统找不到文件："+sourcePath);
			runPrint(printArea, "提取结果：出错！系统找不到提取的源文件！");
		}
		return flag;
	}
	
	/**
	 * Tries prefix plus each extension in array order and returns the first that exists, so ".mts"
	 * wins over ".mp4" if both are present. With none present it returns ".mp4".
	 */
	public static String getVideoSuffix(String prefix) {
		String result = ".mp4";
		String [] suffix = {".mts",".m2ts",".mpg",".mpeg",".mp4",".avi",".m2t",".mov",".wmv"};
		for(String s : suffix) {
			String filePath = prefix + s;
			File file = new File(filePath);
			if(file.exists()) {
				result = s;
				break;
			}
		}
		return result;
	}

	public static void main(String[] args) throws IOException {
	}

}
