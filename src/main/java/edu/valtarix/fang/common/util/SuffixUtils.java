/*
 * Lower-case file extensions with their leading dot. They match only against paths that are
 * lower-cased before an endsWith check.
 */
package edu.valtarix.fang.common.util;

/**
 * 文件后缀名配置
 *
 */
public class SuffixUtils {
	/**
	 * excel
	 */
	public final static String XLS = ".xls";
	public final static String XLSX = ".xlsx";
	/**
	 * audio
	 */
	public final static String WAV = ".wav";
	/**
	 * video
	 */
	public final static String MPG = ".mpg";
	/**
	 * images
	 */
	public final static String JPG = ".jpg";
	public final static String PNG = ".png";
	public final static String JPEG = ".jpeg";
	public final static String GIF = ".gif";
	/**
	 * 数据库db文件
	 */
	public final static String DB = ".db";
	
	/**
	 * 压缩包zip文件
	 */
	public final static String ZIP = ".zip";
	/**
	 * 压缩包rar文件
	 */
	public final static String RAR = ".rar";
	/**
	 * word
	 */
	public final static String DOC = ".doc";
	public final static String DOCX = ".docx";
	
	/**
	 * video
	 */
	public final static String M2TS = ".m2ts";
	public final static String MTS = ".mts";
	public final static String M2T = ".m2t";
	public final static String MPEG = ".mpeg";
	/**
	 * MGP holds the same value as MPG.
	 */
	public final static String MGP = ".mpg";
	public final static String MP4 = ".mp4";
	public final static String AVI = ".avi";
	public final static String MOV = ".mov";

	public final static String BAF = ".baf";
	public final static String EAF = ".eaf";
	
}
