/*
 * Holds the results of probing one media file: a duration, video fields, audio fields and the file
 * path, each with a plain getter and setter. Fields that MediaProbe does not find keep their
 * defaults of 0 or null.
 */
package edu.valtarix.fang.media;

public class MediaProperties {
	/**
	 * Minutes, as MediaProbe computes it: hours times 60 plus minutes plus the MathUtil.getScale
	 * terms for the seconds and the fraction.
	 */
	private double duration;

	private int vWidth;
	private int vHeight;
	private float vFPS;
	/**
	 * The number before the unit in the Duration line's bitrate field, e.g. 880 for '880 kb/s'.
	 */
	private float vBitrate;
	/**
	 * The codec text between the 'Video: ' label and the next parenthesis, which may keep a
	 * trailing space, e.g. 'h264 '.
	 */
	private String vType;

	private int aSampleRate;
	/**
	 * Read from the sample format or the codec name, e.g. 16 for 's16'; 0 when neither holds two
	 * digits.
	 */
	private int aBitDepth;
	/**
	 * 1 for mono, 2 for stereo, 3 for layouts containing 'side', otherwise a plain number from the
	 * layout field.
	 */
	private int aChannel;
	private String aType;

	private String file;

	public double getDuration() {
		return duration;
	}
	public void setDuration(double duration) {
		this.duration = duration;
	}
	public int getVideoWidth() {
		return vWidth;
	}
	public void setVideoWidth(int vWidth) {
		this.vWidth = vWidth;
	}
	public int getVideoHeight() {
		return vHeight;
	}
	public void setVideoHeight(int vHeight) {
		this.vHeight = vHeight;
	}
	public float getVideoFPS() {
		return vFPS;
	}
	public void setVideoFPS(float vFPS) {
		this.vFPS = vFPS;
	}
	public String getVideoType() {
		return vType;
	}
	public float getVideoBitrate() {
		return vBitrate;
	}
	public void setVideoBitrate(float vBitrate) {
		this.vBitrate = vBitrate;
	}
	public void setVideoType(String vType) {
		this.vType = vType;
	}
	public int getAudioSampleRate() {
		return aSampleRate;
	}
	public void setAudioSampleRate(int aSampleRate) {
		this.aSampleRate = aSampleRate;
	}
	public int getAudioBitDepth() {
		return aBitDepth;
	}
	public void setAudioBitDepth(int aBitDepth) {
		this.aBitDepth = aBitDepth;
	}
	public int getAudioChannel() {
		return aChannel;
	}
	public void setAudioChannel(int aChannel) {
		this.aChannel = aChannel;
	}
	public String getAudioType() {
		return aType;
	}
	public void setAudioType(String aType) {
		this.aType = aType;
	}
	public String getFile() {
		return file;
	}
	public void setFile(String file) {
		this.file = file;
	}

	@Override
	public String toString(){
		StringBuilder builder = new StringBuilder();
		builder
			.append("Video Duration: ").append(this.duration).append('\n')
			.append("Video Type: ").append(this.vType).append('\n')
			.append("Video Width: ").append(this.vWidth).append('\n')
			.append("Video Height: ").append(this.vHeight).append('\n')
			.append("Video FPS: ").append(this.vFPS).append('\n')
			.append("Video Bitrate: ").append(this.vBitrate).append('\n')
			.append("Audio Type: ").append(this.aType).append('\n')
			.append("Audio Sample Rate: ").append(this.aSampleRate).append('\n')
			.append("Audio Bit Depth: ").append(this.aBitDepth).append('\n')
			.append("Audio Channel: ").append(this.aChannel).append('\n');

		return builder.toString();
	}
}
