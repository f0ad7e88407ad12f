/*
 * Utilities around Excel transcription sheets and media probing. main probes a fixed audio file
 * and prints its properties. getTransferDuration opens a workbook with POI and reads the start
 * time from the first cell of row index 1 and the end time from the second cell of the last
 * non-blank row. It parses each as hh:mm:ss or mm:ss plus digits after the last dot, then returns
 * end minus start in milliseconds. cellToString turns every cell read here into text.
 */
package edu.valtarix.fang.test;

import edu.valtarix.fang.common.util.DateUtils;
import edu.valtarix.fang.file.validation.BaseFileValidation;
import edu.valtarix.fang.media.MediaProbe;
import edu.valtarix.fang.media.MediaProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class Test {
    /**
     * Holds the workbook opened by the most recent getTransferDuration call; that method sets it
     * to null first and reassigns it.
     */
    public  Workbook workbook = null;
    public static final Logger logger = Logger.getLogger(Test.class);

    public static void main(String[] arg) throws IOException {
        MediaProbe probe = new MediaProbe();
        String audioPath= "I:\\2020收2019汉语方言已校验备份数据\\湖北\\潜江需交文件电子版\\录音\\方言老男\\词汇\\0001太阳.wav";
        MediaProperties mediaProperties = probe.parse(audioPath);

        System.out.println(mediaProperties.toString());
    }

    /**
     * Returns 0 when the workbook cannot be opened; a time string matching neither pattern counts
     * as 0 on its side.
     */
    public long getTransferDuration(String xlsPath) {
        String regex = "\\d{2}\\:\\d{2}\\:\\d{2}";
        // The mm:ss pattern would also match inside an hh:mm:ss string, so the longer pattern is
        // always tried first.
        String sortRegex = "\\d{2}\\:\\d{2}";
        Pattern pattern = Pattern.compile(regex);
        Pattern sortPattern = Pattern.compile(sortRegex);
        Matcher matcher = null;
        Matcher sortMatcher = null;
        //读取Excel工作簿
        InputStream inp = null;
        // Clearing the field first keeps an open failure from leaving the previous call's workbook
        // in place, which the null check below relies on.
        workbook = null;
        try {
            inp = new FileInputStream(new File(xlsPath));
            workbook = WorkbookFactory.create(inp);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            logger.debug(e.toString());
        } catch (InvalidFormatException e) {
            e.printStackTrace();
            logger.debug(e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            logger.debug(e.toString());
        } finally {
            try {
                if (inp != null) {
                    inp.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                logger.debug(e.toString());
            }
        }
        // 表格无法打开或读取时时长按0计
        if (workbook == null) {
            return 0;
        }
        Sheet sheet = workbook.getSheet("sheet1");
        //获取最后一行（最后一行是speaker）和第二行（第一行是标题行）的时间
        int lastRowNum = sheet.getLastRowNum();
        Row firstRow = sheet.getRow(1);
        Row lastRow  = sheet.getRow(lastRowNum);
        //末尾可能是空行，从后往前找到第一个非空行作为lastRow
        for (int li = lastRowNum; li > 0; li--) {
            Row row = sheet.getRow(li);
            if (BaseFileValidation.isBlankRow(row)) {
                continue;
            } else {
                lastRow = sheet.getRow(li);
                break;
            }
        }
        // Start comes from column 0 of the first data row, end from column 1 of the last non-blank
        // row.
        Cell startCell = firstRow.getCell(0);
        Cell endCell = lastRow.getCell(1);//截至时间
        Cell msgCell = lastRow.getCell(5);//先读取第5列，格式不符时再读取第6列
        String startTimeStr = cellToString(startCell);
        String endTimeStr = cellToString(endCell);
        String sounderStr = cellToString(msgCell);

        //测试
        System.out.println(xlsPath);
        System.out.println( endTimeStr + "---->" + sounderStr);
        if (!sounderStr.equals("") && sounderStr != null) {
            // Matches text wrapped in ASCII or full-width parentheses with no whitespace, such as
            // "(abc)" or "（abc）"; each side is matched on its own, so "(abc）" also matches.
            String sre = "^(\\(|\\（)(\\S+)(\\）|\\))$";
            Pattern spa = Pattern.compile(sre);
            Matcher sma = spa.matcher(sounderStr);
            if (!sma.find()) {
                // Column 6 is read only when column 5 has text that is not wrapped in parentheses.
                msgCell = lastRow.getCell(6);
                sounderStr = cellToString(msgCell);
                if (!sounderStr.equals("") && sounderStr != null) {
                    sma = spa.matcher(sounderStr);
                    sma.find();
                }

            }
        }


        long startTime = 0;
        matcher = pattern.matcher(startTimeStr);
        sortMatcher = sortPattern.matcher(startTimeStr);
        if (matcher.find()) {
            //获取到的就是时间串
            String timeStr = matcher.group(0);
            String[] timeGroup = timeStr.split(":");
            // Worked example: "01:02:03.450" gives 3600000 + 120000 + 3000 + 450 = 3723450 ms.
            long hour = Long.parseLong(timeGroup[0]) *60 * 60 * 1000L;
            long minute = Long.parseLong(timeGroup[1]) *60 * 1000L ;
            long second = Long.parseLong(timeGroup[2]) *1000L ;

            // The digits after the last dot are added as a raw millisecond count. With no dot,
            // lastIndexOf gives -1, the whole string is parsed, that fails, and millisecond stays
            // 0.
            String millisecondStr = startTimeStr.substring(startTimeStr.lastIndexOf(".") + 1);
            long millisecond = 0;
            try {
                millisecond = Long.parseLong(millisecondStr);
            } catch (Exception e) {
                //do not care about it;
            }
            startTime = hour + minute + second + millisecond;
        } else if(sortMatcher.find()){
            //获取到的就是时间串
            String timeStr = sortMatcher.group(0);
            String[] timeGroup = timeStr.split(":");
            // Only minutes and seconds are present here; "02:03.250" gives 120000 + 3000 + 250 =
            // 123250 ms.
            long minute = Long.parseLong(timeGroup[0]) *60 * 1000L ;
            long second = Long.parseLong(timeGroup[1]) *1000L ;
            String millisecondStr = startTimeStr.substring(startTimeStr.lastIndexOf(".") + 1);
            long millisecond = 0;
            try {
                millisecond = Long.parseLong(millisecondStr);
            } catch (Exception e) {
                //do not care about it;
            }
            startTime = minute + second + millisecond;
        }

        long endTime = 0;
        matcher.reset();
        sortMatcher.reset();
        // New matchers are built on the end-time text; the same hh:mm:ss-first order applies.
        matcher = pattern.matcher(endTimeStr);
        sortMatcher = sortPattern.matcher(endTimeStr);
        if (matcher.find()) {
            //获取到的就是时间串
            String timeStr = matcher.group(0);
            String[] timeGroup = timeStr.split(":");
            long hour = Long.parseLong(timeGroup[0]) * 60 * 60 * 1000L;
            long minute = Long.parseLong(timeGroup[1]) * 60  * 1000L;
            long second = Long.parseLong(timeGroup[2])  * 1000L;

            String millisecondStr = endTimeStr.substring(endTimeStr.lastIndexOf(".") + 1);
            long millisecond = 0;
            try {
                millisecond = Long.parseLong(millisecondStr);
            } catch (Exception e) {
                //do not care about it;
            }
            endTime = hour + minute + second + millisecond;
        } else if(sortMatcher.find()){
            //获取到的就是时间串
            String timeStr = sortMatcher.group(0);
            String[] timeGroup = timeStr.split(":");
            long minute = Long.parseLong(timeGroup[0])  * 60 * 1000L;
            long second = Long.parseLong(timeGroup[1])  * 1000L;
            String millisecondStr = endTimeStr.substring(endTimeStr.lastIndexOf(".") + 1);
            long millisecond = 0;
            try {
                millisecond = Long.parseLong(millisecondStr);
            } catch (Exception e) {
                //do not care about it;
            }
            endTime = minute + second + millisecond;
        }

        // The result can be negative if the end parses earlier than the start, e.g. start
        // "00:00:01.000" (1000) and end "00:05:00.000" (300000) give 299000.
        return (endTime - startTime);

    }
    /**
     * Returns "" for a null, blank or error cell, so callers never receive null.
     */
    public static String cellToString(Cell cell){
        String value = "";
        if(cell !=  null){
            // Dispatches on the integer cell-type constants of the older POI API.
            switch(cell.getCellType()){
                case Cell.CELL_TYPE_NUMERIC:
                    value = String.valueOf((int)cell.getNumericCellValue());
                    short format = cell.getCellStyle().getDataFormat();
                    if(format == 14 ||
                            format == 31 ||
                            format == 57 ||
                            format == 58 ||
                            format == 27){//年月日
                        // The Excel serial number is turned into a Date with DateUtil and then
                        // formatted with the project's DateUtils helper.
                        double temp = cell.getNumericCellValue();
                        Date date = DateUtil.getJavaDate(temp);
                        value = DateUtils.DateToString(date,"yyyy年MM月dd日");
                    }else if(format == 20 ||
                            format == 32){//时分
                        double temp = cell.getNumericCellValue();
                        Date date = DateUtil.getJavaDate(temp);
                        value = DateUtils.DateToString(date,"HH:mm");
                    }else if(DateUtil.isCellDateFormatted(cell)){
                        // Other date-formatted cells fall back to Date.toString, whose text
                        // depends on the JVM default time zone.
                        value = String.valueOf(cell.getDateCellValue());
                    }else{
                        // This changes the cell's type inside the workbook itself, so later reads
                        // of the same cell see a string.
                        cell.setCellType(Cell.CELL_TYPE_STRING);
                        String temp = cell.getStringCellValue();
                        if(temp.indexOf(".")>-1){
                             // Text with a dot is re-parsed as a Double, e.g. "3.50" becomes
                             // "3.5".
                             value =  String.valueOf(new Double(temp)).trim();
                        }else{
                            value = temp.trim();
                        }
                    }
                    break;
                case Cell.CELL_TYPE_STRING:
                    value = cell.getStringCellValue();
                    break;
                case Cell.CELL_TYPE_FORMULA:
                    // A formula cell yields its formula text rather than its computed result.
                    value = String.valueOf(cell.getCellFormula());
                    break;
                case Cell.CELL_TYPE_BLANK:
                    break;
                case Cell.CELL_TYPE_ERROR:
                    break;
                case Cell.CELL_TYPE_BOOLEAN:
                    value = String.valueOf(cell.getBooleanCellValue());
                    break;
                default:
                    break;
            }
        }
        return value;

    }
}
