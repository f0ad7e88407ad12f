/*
 * Three JUnit tests read the pixel size of a fixed local image file through an ImageIO reader and
 * print it through ImageProperties. Each test returns early if the file is missing. It then walks
 * the readers registered for a format name, keeping the first one that can read rasters (or the
 * last one listed if none can), and attaches an image input stream to it. parse and parse3 take
 * width and height of image 0 straight from the reader. parse2 decodes only a top-left region a
 * tenth of the size and scales it back up by ten. Nothing is asserted: results go to standard
 * output and errors to the log.
 */
package edu.valtarix.fang.test;

import edu.valtarix.fang.media.ImageProperties;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.apache.log4j.Logger;

public class ImgProb{
    private  Logger logger = Logger.getLogger(ImgProb.class);

    @org.junit.Test
    public void parse() {
        ImageProperties properties = new ImageProperties();
        File imgFile = new File("E:/TestImg/0007滦平.JPG");
        if (!imgFile.exists()) {
            logger.error("Cannot find the file: ");
            return;
        }
        Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("JPEG");
        ImageReader reader = null;
        //图像读入设备每次应该只读一种格式的图像文件 如JPEG
        while (readers.hasNext()) {
            reader = readers.next();
            if (reader.canReadRaster()) {
                break;
            }
        }
        ImageInputStream input = null;
        try {

            input = ImageIO.createImageInputStream(imgFile);
            // The stream must be attached before getWidth(0) or getHeight(0) is called; index 0 is
            // the first image in the stream.
            reader.setInput(input);
            // These values come from the reader's width and height for image 0; no pixel data is
            // decoded on this path.
            properties.setWidth(reader.getWidth(0));
            properties.setHeight(reader.getHeight(0));
        } catch (IOException e) {
            e.printStackTrace();
            logger.error(e.toString());
        }finally {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // If reading failed, this prints whatever ImageProperties held before the setters were
        // reached.
        System.out.println("图片分辨率："+properties.getWidth()+"x"+properties.getHeight());
    }

    @org.junit.Test
    public void parse2(){
        ImageProperties properties = new ImageProperties();
        File imgFile = new File("E:/TestImg/gif.gif");
        if (!imgFile.exists()) {
            logger.error("Cannot find the file: ");
            return;
        }
        Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("JPEG");
        ImageReader reader = null;
        //图像读入设备每次应该只读一种格式的图像文件 如JPEG
        while (readers.hasNext()) {
            reader = readers.next();
            if (reader.canReadRaster()) {
                break;
            }
        }
        ImageInputStream input = null;
        try {

            input = ImageIO.createImageInputStream(imgFile);
            reader.setInput(input);
            // The default read parameters start from the whole image; the source region set below
            // narrows the decode.
            ImageReadParam param = reader.getDefaultReadParam();
            // Integer division truncates, so a width of 1234 gives 123.
            int tenthWidth = reader.getWidth(0) / 10;//只读取左上角十分之一尺寸的区域
            int tenthHeight = reader.getHeight(0) / 10;
            Rectangle rectangle = new Rectangle(0, 0, tenthWidth,tenthHeight);
            // The region is anchored at the origin, so only the top-left corner is decoded by
            // readRaster.
            param.setSourceRegion(rectangle);
            Raster raster = reader.readRaster(0, param);
            // This image is created only to carry the raster's width and height; the raster's
            // pixels are not copied into it.
            BufferedImage bi = new BufferedImage(raster.getWidth(), raster.getHeight(),BufferedImage.TYPE_4BYTE_ABGR);// 每个像素用四个字节表示
            // Scaling back by ten turns 123 into 1230, so a dimension that is not a multiple of
            // ten is reported up to 9 pixels short.
            properties.setWidth(bi.getWidth()*10);
            properties.setHeight(bi.getHeight()*10);
            // Releases any resources cached for the temporary image.
            bi.flush();
        } catch (IOException e) {
            e.printStackTrace();
            logger.error(e.toString());
        }finally {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        System.out.println("图片分辨率："+properties.getWidth()+"x"+properties.getHeight());
    }
    @org.junit.Test
    public void parse3(){
        ImageProperties properties = new ImageProperties();
        File imgFile = new File("E:/TestImg/gif.gif");
        if (!imgFile.exists()) {
            logger.error("Cannot find the file: ");
            return;
        }
        // Same steps as parse, but the reader is looked up by the GIF format name.
        Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("GIF");
        ImageReader reader = null;
        //图像读入设备每次应该只读一种格式的图像文件 如GIF
        while (readers.hasNext()) {
            reader = readers.next();
            if (reader.canReadRaster()) {
                break;
            }
        }
        ImageInputStream input = null;
        try {

            input = ImageIO.createImageInputStream(imgFile);
            reader.setInput(input);
            properties.setWidth(reader.getWidth(0));
            properties.setHeight(reader.getHeight(0));
        } catch (IOException e) {
            e.printStackTrace();
            logger.error(e.toString());
        }finally {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        System.out.println("图片分辨率："+properties.getWidth()+"x"+properties.getHeight());
    }
}
