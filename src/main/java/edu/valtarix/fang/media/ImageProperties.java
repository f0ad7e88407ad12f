/*
 * Mutable holder for an image's width and height in pixels; both stay 0 until their setters are
 * called.
 */
package edu.valtarix.fang.media;

/**
 * 图片属性，由 ImageProbe 填写宽和高（像素）
 */
public class ImageProperties {

	private int width;
	private int height;

	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
}
