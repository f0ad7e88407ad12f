/*
 * Runs the ffprobe tool as a child process on a media file, captures its text output and turns the
 * Duration line and the Video and Audio stream lines into a MediaProperties object. The
 * constructor resolves the tool path by operating system and fails early if the tool is missing.
 * parse then starts the process, reads all its output before waiting for it to end, and hands the
 * lines to extractProperties, which sends each stream line to extractVideoProp or
 * extractAudioProp. An exception while parsing one stream line is logged, and the fields set
 * before it stay set.
 */
package edu.valtarix.fang.media;

import edu.valtarix.fang.common.util.MathUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * 调用ffprobe解析媒体文件
 */
public class MediaProbe {
	private final String LIB_FILE_NAME = "ffprobe";
	/**
	 * A stream line is recognised only when the whole indented line matches the 'Stream #...:
	 * Video:' or ': Audio:' form.
	 */
	private final String VIDEO_PATTERN = "^\\s+Stream #.+: Video:.+";
	private final String AUDIO_PATTERN = "^\\s+Stream #.+: Audio:.+";
	private final String DURATION_PATTERN = "^\\s+Duration:.+";
	/**
	 * Parses only the hh:mm:ss part of the Duration value; the fraction after the dot is handled
	 * separately.
	 */
	private final SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
	private Logger logger = Logger.getLogger(MediaProbe.class);

	private String libFile;

	public MediaProbe() throws IOException{
		String os = System.getProperty("os.name").toLowerCase();

		// The path is relative to the working directory: tools/ffprobe on non-Windows systems and
		// tools/ffprobe_x86.exe on Windows.
		String temp = "tools/"+LIB_FILE_NAME;
		if(os.indexOf("windows")>=0){
			temp += "_x86.exe";
		}
		this.libFile = temp;

		File ffprob = new File(libFile);
		if(!ffprob.exists()){
			logger.error("Cannot find neccesary lib file: "+this.libFile);
			throw new FileNotFoundException("Cannot find neccesary lib file: "+this.libFile);
		}
	}

	/**
	 * 对媒体文件进行解析
	 */
	public MediaProperties parse(String media) throws IOException{
		File f = new File(media);
		if(!f.exists())
			throw new FileNotFoundException("Cannot find media file : "+media);

		MediaProperties mp = new MediaProperties();
		// The media path is passed as its own argument, so it reaches ffprobe as one word even
		// when it contains spaces.
		ProcessBuilder pb = new ProcessBuilder(this.libFile, "-pretty","-hide_banner",media);
		// ffprobe writes its description to stderr, so merging it into stdout lets one reader
		// collect every line.
		pb.redirectErrorStream(true);

		Process proc = pb.start();
		// Output is read to the end before waitFor, so the process cannot block on a full pipe
		// while this thread waits.
		List<String> out = readOutput(proc.getInputStream());
		try {
			proc.waitFor();
		} catch (InterruptedException e) {
			logger.error(e.toString());
			throw new IOException(e.getMessage());
		}

		mp.setFile(media);
		extractProperties(out, mp);

		return mp;
	}

	/**
	 * Collects every line until end of stream, decoding with the platform default charset, then
	 * closes the stream.
	 */
	private List<String> readOutput(InputStream in) throws IOException{
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		List<String> lines = new ArrayList<>();

		String line = reader.readLine();
		while(line != null){
			lines.add(line);
			line = reader.readLine();
		}
		reader.close();
		in.close();

		return lines;
	}

	private void extractProperties(List<String> out, MediaProperties mp){
		Pattern vp = Pattern.compile(VIDEO_PATTERN);
		Pattern ap = Pattern.compile(AUDIO_PATTERN);
		Pattern dp = Pattern.compile(DURATION_PATTERN);
		// Only the first Duration line is used; if none is found, the empty string is passed on to
		// the stream parsers.
		String duration = "";
		for(String line : out){
			if(dp.matcher(line).matches()){
				duration = line;
				break;
			}
		}

		// Every matching stream line is parsed in order, so with several video or audio streams
		// the last one parsed sets the shared fields.
		for(String line : out){
			if(vp.matcher(line).matches()){
				try {
					extractVideoProp(line, mp, duration);
				} catch (Exception e) {
					logger.error(e.toString());
				}
			}else if(ap.matcher(line).matches()){
				try {
					extractAudioProp(line, mp, duration);
				} catch (Exception e) {
					logger.error(e.toString());
				}
			}
		}
	}

	private void extractAudioProp(String line, MediaProperties mp, String durationStr){
//		Stream #0:1[0x1100]: Audio: mp2 (4 / 0x0004), 16000 Hz, mono, s16, 56 kb/s
		String[] segs = line.split(", ");
		String[] durs = durationStr.split(", ");

		//get audio type
		String audioType = "";
		// For the sample line, pos1 points just past 'Audio: ' and pos2 at '(4', giving the type
		// 'mp2 ' with its trailing space; when a '(' comes before 'Audio:', the second '(' ends
		// the type instead.
		int pos1 = segs[0].indexOf("Audio: ")+7;
		int pos2 = segs[0].indexOf("(");
		if(pos2 < pos1)
			pos2 = segs[0].indexOf("(", segs[0].indexOf("(")+1);
		if(pos2 == -1){//如果情不存在()，说明第二个部分是语音的类型
			audioType = segs[0].substring(pos1);
		}else{//不能简单的从(后取值，中间有可能含有其他数值
			audioType = segs[0].substring(pos1, pos2);
		}
		mp.setAudioType(audioType);

		//get audio duration
		int dur1 = durs[0].indexOf("Duration: ")+10;
		// The duration is counted in minutes. For 'Duration: 00:01:30.50', dura becomes
		// '00:01:30.50', point is 50, and the parsed time gives 0*60+1 = 1 whole minute, to which
		// the MathUtil.getScale terms for 30 seconds and 0.5 (50/100) are added.
		String dura = durs[0].substring(dur1);
		if(!"N/A".equals(dura)){//是否含有时长
			double point = 0;
			String pointTmp = dura.substring(dura.lastIndexOf(".")+1);
			if(pointTmp!=null && !"".equals(pointTmp)){//是否含有不够秒的部分
				point = Double.parseDouble(pointTmp);
			}
			dura = dura.substring(0, dura.indexOf("."));
			try {
				Date date = format.parse(dura);
				double duration = date.getHours()*60+date.getMinutes()
						+ MathUtil.getScale(date.getSeconds(), 60, 2)
						+ MathUtil.getScale((point/100), 60.0, 6);
				mp.setDuration(duration);
			} catch (ParseException e1) {
				e1.printStackTrace();
				logger.error(e1.toString());
			}
		}

		// segs[1] is e.g. '16000 Hz', giving 16000; a non-numeric value throws, and the channel
		// and bit depth are then left unset.
		String srate = segs[1].split(" ")[0];
		mp.setAudioSampleRate(Integer.parseInt(srate));

		//rear,side_rear,stereo,mono,
		String channelStr = segs[2].split(" ")[0];
		// stereo gives 2, any layout containing 'side' gives 3, mono gives 1, and a bare number is
		// used as is; any other layout name fails to parse, is logged and leaves the channel
		// unchanged.
		if(channelStr.toLowerCase().equals("stereo")){
			mp.setAudioChannel(2);
		}else if(channelStr.contains("side")){//side_rear
			mp.setAudioChannel(3);
		}else if(channelStr.contains("mono")){
			mp.setAudioChannel(1);
		}else{
			try{
				int channel = Integer.parseInt(channelStr) ;
				mp.setAudioChannel(channel);
			}catch(Exception e){
				logger.error(e.toString());
			}
		}

		//有可能会有不存的情况，比如ffmpeg自身的问题，输出的信息不全(s16、s32p.....)
		String bit = segs[3].substring(1);
		// The bit depth is the first two-digit run in the sample format after its first character,
		// e.g. 's16' gives 16 and 's32p' gives 32; failing that, a two-digit run in the codec
		// name, such as 24 in 'pcm_s24le', is used, else 0.
		String regex = "\\d{2}";
		Pattern pattern = Pattern.compile(regex);
		try {
			Matcher matcher = pattern.matcher(bit);
			if(matcher.find()){
				int bitV = Integer.parseInt(matcher.group());
				mp.setAudioBitDepth(bitV);
			}else{
				matcher = pattern.matcher(audioType);
				if(matcher.find()){
					int bitV = Integer.parseInt(matcher.group());
					mp.setAudioBitDepth(bitV);
				}else{
					mp.setAudioBitDepth(0);
				}
			}
		} catch (NumberFormatException e) {
			mp.setAudioBitDepth(0);
		}
	}

	private void extractVideoProp(String line, MediaProperties mp, String durationStr){
//		Stream #0:0[0x1](und): Video: h264 (High) (avc1 / 0x31637661), yuv420p(progressive), 1920x1080 [SAR 1:1 DAR 16:9], 880 kb/s, 25 fps, 25 tbr, 12800 tbn (default)

		line = line.replace("tv,", "");
		// Removing 'tv,' keeps a colour detail such as 'yuv420p(tv, bt709)' in one field, so the
		// split on ', ' does not cut it apart.
		String[] segs = line.split(", ");
		String[] durs = durationStr.split(", ");

		//get video type
		int pos1 = segs[0].indexOf("Video: ")+7;
		// For the sample line, the first '(' is in '(und)' before 'Video:', so the second one, at
		// '(High)', ends the type, giving 'h264 '.
		int pos2 = segs[0].indexOf("(");
		if(pos2 < pos1)
			pos2 = segs[0].indexOf("(", segs[0].indexOf("(")+1);
		if(pos2 == -1){//如果情不存在()，说明第二个部分是视频的格式
			mp.setVideoType(segs[0].substring(pos1));
		}else{
			mp.setVideoType(segs[0].substring(pos1, pos2));
		}

		//get duration
		int dur1 = durs[0].indexOf("Duration: ")+10;
		// Computed in minutes the same way as in extractAudioProp.
		String dura = durs[0].substring(dur1);
		if(!"N/A".equals(dura)){//是否含有时长
			double point = 0;
			String pointTmp = dura.substring(dura.lastIndexOf(".")+1);
			if(pointTmp!=null && !"".equals(pointTmp)){//是否含有不够秒的部分
				point = Double.parseDouble(pointTmp);
			}
			dura = dura.substring(0, dura.indexOf("."));
			try {
				Date date = format.parse(dura);
				double duration = date.getHours()*60+date.getMinutes()
						+ MathUtil.getScale(date.getSeconds(), 60, 2)
						+ MathUtil.getScale((point/100), 60.0, 6);
				mp.setDuration(duration);
			} catch (ParseException e1) {
				e1.printStackTrace();
				logger.error(e1.toString());
			}
		}

		//get video resolution and fps
		// The fields are found by their form wherever they stand on the line: the resolution is
		// the field that starts with "<w>x<h>", e.g. "1920x1080 [SAR 1:1 DAR 16:9]" gives 1920
		// and 1080, and the fps is the field with the unit "fps", e.g. "25 fps" gives 25. A value
		// that is not found stays 0.
		boolean hasResolution = false;
		for(int i = 1; i < segs.length; i++){
			String[] words = segs[i].trim().split(" ");
			if(!hasResolution && words[0].matches("\\d+x\\d+")){
				String[] res = words[0].split("x");
				mp.setVideoWidth(Integer.parseInt(res[0]));
				mp.setVideoHeight(Integer.parseInt(res[1]));
				hasResolution = true;
			}else if(words.length == 2 && words[1].equals("fps") && !words[0].equals("N/A")){
				mp.setVideoFPS(Float.parseFloat(words[0]));
			}
		}
		if(!hasResolution){
			logger.debug("获取视频分辨率失败！");
		}

		//get bitrate
		String bitrate = durs[2].split(" ")[1];
		if(!bitrate.equals("N/A"))
			mp.setVideoBitrate(Float.parseFloat(bitrate));
	}

}
