/*
 * Holds shared constants for the program. Most are final Chinese text labels for file categories,
 * speaker groups and survey sections. Others are short codes, separators and column counts. A
 * later block holds media parameters (audio sample rate and bit depth, image and video size,
 * bitrate, frame rate, duration) and category names. Those fields lack final, so any code can
 * reassign them at run time.
 */
package edu.valtarix.fang.common.util;

public class Constant {
	
	public static final String RECORD = "录音";
	/**
	 * FileUtils climbs parent folders until it finds one whose name ends with this text, and
	 * treats that folder's parent as the city folder.
	 */
	public final static String TEMPLATE = "模板表";
	public final static String VIDEO = "视频";
	public final static String PICTURE = "照片";
	public final static String DOCUMENT = "文档";
	public final static String FIRST_CLASS = "地普1";
	public final static String SECOND_CLASS = "地普2";
	public final static String THIRD_CLASS = "地普3";
	public final static String DIALECT_MOREPERSON = "方言多人";
	public final static String MOREPERSON = "多人";
	public final static String DIALECT_ELDERLYMALE = "方言老男";
	public final static String ELDERLYMALE = "老男";
	public final static String ELDERLYMALE_WORD = "老男单字";
	public final static String ELDERLYMALE_VOCABULARY = "老男词汇";
	public final static String ELDERLYMALE_EXAPMLESENT = "老男例句";
	public final static String DIALECT_ELDERLYFEMALE = "方言老女";
	public final static String ELDERLYFEMALE = "老女";
	public final static String DIALECT_YOUNGMAN = "方言青男";
	public final static String YOUNGMAN = "青男";
	public final static String YOUNGMAN_WORD = "青男单字";
	public final static String DIALECT_YOUNGWOMAN = "方言青女";
	public final static String YOUNGWOMAN = "青女";
	public final static String OTHER = "其他";
	public final static String READ = "朗读";
	public final static String DISCOURSE = "话语";
	public final static String SOUNDER = "发音人";
	public final static String INVESTIGATOR = "调查人";
	public final static String INVESTIGATION = "调查情况";
	public final static String LOCATION = "调查点概况";
	public final static String KEYWORD = "单字";
	public final static String EXAPMLESENT = "例句";
	public final static String VOCABULARY = "词汇";
	public final static int LOOP_INDEX = 1;
	public final static String TONE = "声调";
	public final static String SURVEY = "概况";
	public final static String INITIALS = "声母";
	public final static String FINALS = "韵母";
	public final static int VOICE_FILED_NUM = 4;
	public final static int WORD_FILED_NUM = 3;
	public final static int SENT_FILED_NUM = 3;
	public final static int MIN_COL_NUM = 4;
	public final static String CITYSUFFIX = "需交文件电子版";
	public final static String FYR = "fyr";
	public final static String DCR = "dcr";
	public final static String DCQK = "dcqk";
	public final static String DCDGK = "dcdgk";
	public final static String JPG_OTHERS = "10";
	/**
	 * These are literal strings, unlike the regular expression character class that MapUtils keeps
	 * under the name DELIMITER. SOUND_DELIMITER is a tab and SOUND_SPACE a single space.
	 */
	public final static String DELIMITER = "@@@";
	public final static String KEY_VALUE = "=";
	public final static String SHEETNAME = "sheet";
	public final static String SOUND_SPACE = " ";
	public final static String SOUND_DELIMITER = "\t";

	public final static int LATEST_NUM = 10;
	public final static String MYSQL = "mysql";
	
	// 音频、图片、视频的参数
	public static int A_SAMPLE_RATE = 44100; 
	public static int A_BIT_DEPTH = 16; 
	
	/**
	 * Like the audio values above, these and all fields below are static but not final. A change
	 * made anywhere is seen by every later reader in the same class loader.
	 */
	public static int IMG_WIDTH = 4000; 
	public static int IMG_HEIGHT = 3000; 
	
	public static int V_WIDTH = 1920; 
	public static int V_HEIGHT = 1080;
	public static int V_BITRATE = 10000;
	public static int V_FPS = 25;
	
	public static double V_DURATION =1.5;
	
	//大类和小类
	public static String VERBAL_CULTURE = "口头文化";//大类之一
	public static String CULTURE_SOUNDER = "口头文化发音人";//大类之一
	
	/**
	 * OVERVIEW holds the same text as the final SURVEY field, but OVERVIEW can be reassigned.
	 */
	public static String OVERVIEW = "概况";
	/**
	 * DIPU is the common prefix of FIRST_CLASS, SECOND_CLASS and THIRD_CLASS.
	 */
	public static String DIPU = "地普";
	public static String PROCESS = "调查过程";//小类名称
	public static String PHONOLOGICAL = "音系";//小类名称
	public static String PHO_EXPLAIN = "音系说明";
	public static String GRAMMAR = "语法";
	public static String DISC_ABOUT = "话语讲述";
	public static String DISC_DIALOG = "话语对话";
	public static String CODE_TABLE = "用字代码表";
	public static String RECORD_TABLE = "转写校对记录表";//小类名称
	public static String SURVEY_POINTS = "调查点";//小类名称
	public static String DIALECT_AREA = "方言系属";
	public static String MINORITY_AREA = "语言及方言系属";

	/**
	 * These are full file names, including the ".wav" extension that SuffixUtils.WAV also holds.
	 */
	public static String DIPU_0001 = "0001牛郎和织女.wav";
	public static String DIPU_0002 = "0002诚实与信任.wav";
	public static String DIPU_0003 = "0003大学生村官.wav";
	public static String DIPU_SOUNDER = "地普发音人";//大类之一
	public static String MINYU_SOUNDER = "民语发音人";//大类之一
	public static String DIPU_MIN_0001 = "0001讲述话题.wav";
}
