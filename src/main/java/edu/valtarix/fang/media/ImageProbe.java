/*
 * Reads the pixel width and height of a jpg, jpeg, png or gif image through an ImageIO reader
 * chosen by the file's extension, and returns them in an ImageProperties object. main runs parse
 * once on a fixed path and prints the resolution.
 */
package edu.valtarix.fang.media;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.apache.log4j.Logger;

/**
 * 图像探测
 *
 */
public class ImageProbe {

	private Logger logger = Logger.getLogger(ImageProbe.class);
	/**
	 * 解析图片属性
	 */
	public ImageProperties parse(String imgSrc){
		// A missing file yields null, but a file that cannot be read, or whose extension is not
		// jpg, jpeg, png or gif, still yields a properties object with default width and height.
		ImageProperties imgProp = new ImageProperties();

		File imgFile = new File(imgSrc);
		if(!imgFile.exists()){
			this.logger.error("Cannot find the file: "+imgSrc);
			return null;
		}

		Iterator<ImageReader> readers = null;
		ImageReader reader = null;
		// The extension test lowercases the path, so a name ending in .JPG also selects the JPEG
		// readers.
		if(imgSrc.toLowerCase().endsWith(".jpg") || imgSrc.toLowerCase().endsWith(".jpeg")){
			readers = ImageIO.getImageReadersByFormatName("JPEG");
		}else if(imgSrc.toLowerCase().endsWith(".png")){
			readers = ImageIO.getImageReadersByFormatName("PNG");
		}else if(imgSrc.toLowerCase().endsWith(".gif")){
			readers = ImageIO.getImageReadersByFormatName("GIF");
		}else{
			// 其他格式不读取，宽高保持默认值
			this.logger.error("Unsupported image format: "+imgSrc);
			return imgProp;
		}
		// Takes the first reader that can read a raster; if none can, the last one the iterator
		// returned is used.
		while(readers.hasNext()){
			reader = readers.next();
			if(reader.canReadRaster()){
				break;
			}
		}

		ImageInputStream iis = null;
		try {
			iis = ImageIO.createImageInputStream(imgFile);
			reader.setInput(iis);
			// Width and height come from image index 0, so for a multi-frame gif only the first
			// frame is measured.
			imgProp.setWidth(reader.getWidth(0));
			imgProp.setHeight(reader.getHeight(0));
		} catch (IOException e) {
			e.printStackTrace();
			this.logger.error(e.toString());
		}finally{
			// Closing in finally releases the stream whether or not reading succeeded; a close
			// failure is only logged.
			try {
				if(iis != null){
					iis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				this.logger.error(e.toString());
			}
		}

		return imgProp;
	}

	public static void main(String[] args){
		ImageProbe imgProbe = new ImageProbe();
		ImageProperties imgProp = imgProbe.parse("E:/TestImg/0007滦平.JPG");
		System.out.println("图片分辨率："+imgProp.getWidth()+"x"+imgProp.getHeight());
	}
}
