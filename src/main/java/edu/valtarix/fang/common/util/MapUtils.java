/*
 * Converts coordinate text in degree, minute and second notation to decimal degrees.
 * translateDegrees splits a range into parts, computeDegree converts each part, and their mean is
 * returned. validationPoint checks the result against fixed latitude or longitude bounds.
 */
package edu.valtarix.fang.common.util;

import java.util.regex.Pattern;

public class MapUtils {
	/**
	 * 思路：根据经纬度分离符，时分秒分离符，将经纬度字符串分离成每个字符，
	 * 再用时分秒分离符分离成小时，分，秒3个字段。
	 * 判断：如果分离成3个字段，则度不用进行转换，分，秒分别除以60和3600，再加到度上。
	 * 如果分离成2个字段，则度不用转换，分除以60，然后加到度上，如果成1个字段，直接返回。
	 * 最后将整个经纬度字符串分离符分离的个数用单个经纬度的和除以个数，得出均值作为经纬度数值(度)。
	 * 
	 */
	private static final double MOST_NORTHERN = 53.565009D;
	private static final double MOST_SHOUTHERN = 3.442158D;
	private static final double MOST_EAST = 135.074722D; 
	private static final double MOST_WEST = 73.533751D;
	private static final int MINUTE_UNIT = 60;
	private static final int SECOND_UNIT = 3600;
	/**
	 * A regex character class, so every listed character splits the input, the comma included.
	 */
	private static final String DELIMITER = "[-,－,～,~,─,—,一,―]";//分隔符
	private static final String DMS = "[度º°′分〞\"″'ˊ’〃秒”?\u00A0]";//时分秒分隔符 
	/**
	 * Also a character class: each listed character is removed wherever it appears, one character
	 * at a time.
	 */
	private static final String ERROR_STR = "[,东经,北纬]";//错误输入

	/**
	 * 思路：获取经纬度字符串
	 * 1.去除错误的输入
	 * 2.分离每个经纬度，然后对每个经纬度进行分离。
	 * 3.判断分离出来单个字段数量，2个字段，第二对除以60，3个字段，第二对，第三对分别除以60，3600并加一起，再加上第一个值。
	 * 4.然后相加，在除以经纬度个数得出均值
	 */
	public double translateDegrees(String value){
		/**
		 * 去除错误的输入
		 */
		value = value.replaceAll(ERROR_STR, "");
		Pattern searchPattern = Pattern.compile(DELIMITER);//经纬度分隔符
		double longitude = 0D;//经度一个经纬度
		double lt = 0D;//相加经度
		String[] values = searchPattern.split(value);//分离每个经纬度
		Pattern unitPattern = Pattern.compile(DMS);//时分秒的分隔符
		for (int vi = 0; vi < values.length; vi++){//遍历划分每个经纬度
			String vitem = values[vi].replaceAll("零", "0").trim();
			String[] dms = unitPattern.split(vitem);//时分秒
			longitude = computeDegree(dms);//计算单个经纬度
			lt+=longitude;//相加经度
		}
		// For "35°37′ - 38°40′", the parts 35+37/60=35.6167 and 38+40/60=38.6667 average to
		// 37.1417. Trailing empty fields are dropped by split.
		longitude = lt/values.length;
		return longitude;
	}
	/**
	 * 思路：单个经度做处理,分别处理分，秒和和度数相加
	 * @param dms:分割后的经度或纬度
	 * @return 经度或纬度值
	 */
	public double computeDegree(String[] dms){
		double longitude = 0D;//一个经度值
		// Any other field count falls through the switch and yields 0.
		switch(dms.length){//字段的个数
			case 1://只有度数
				longitude = Double.parseDouble(dms[0]);
				break;
			case 2://有度和分
				String temp = dms[1];
				// Only two-field input keeps just the first two characters of the minutes, so
				// "3712" is read as 37. The three-field case keeps the whole value.
				String minute = temp.length() > 2 ? temp.substring(0, 2) : temp;
				double minutes = Double.parseDouble(minute);
				double minute1 = DecimalUtils.DecimalNum(minutes, 4);
				longitude = Double.parseDouble(dms[0])+(minute1/MINUTE_UNIT);
				break;
			case 3: //有度有分有秒
				double minutes0 = Double.parseDouble(dms[1]);//分
				double minute0 = DecimalUtils.DecimalNum(minutes0, 4);
				double seconds = Double.parseDouble(dms[2]);//秒
				double second = DecimalUtils.DecimalNum(seconds, 4);
				longitude = Double.parseDouble(dms[0])+(minute0/MINUTE_UNIT)+(second/SECOND_UNIT);
				break;
		}
		return longitude; //返回单个经度
	}
	
	/**
	 * 判断经纬度是否在地图显示的范围内
	 */
	public boolean validationPoint(String corrdinate,String type){
		boolean flag = false;
		// Any parsing exception, such as an empty part, gives false. A type other than "latitude"
		// or "longitude" also gives false.
		try {
			double translate = translateDegrees(corrdinate);//经纬度转换成数值型。
			if(type.equals("latitude")){//如果是纬度
				if(translate<=MOST_NORTHERN && translate>=MOST_SHOUTHERN){//纬度在范围内
					flag = true;//为真
				}} else if(type.equals("longitude")){//如果是经度
					if(translate<=MOST_EAST && translate>=MOST_WEST){//经度在范围内
						flag = true;//为真
					}
				}
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}
	
	public static void main(String[] args){
		MapUtils utils = new MapUtils();
		String value = "35°37′ - 38°40′";
		System.out.println(utils.translateDegrees(value));
	}
}
