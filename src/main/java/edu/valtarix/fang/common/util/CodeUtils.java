/*
 * Reads values from the others.properties resource through a static stream and Properties object,
 * which each constructor call replaces after closing the previous stream.
 */
package edu.valtarix.fang.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class CodeUtils {
	public CodeUtils(){
		// 关闭上一次构造时打开的流
		if(inputStream != null){
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		this.inputStream = CodeUtils.class.getClassLoader().getResourceAsStream("others.properties");
		this.properties = new Properties();
	}
	
	private static InputStream inputStream;
	private static Properties properties;
	
	public static String getPropStr(String param){
		String result = "";
		try {
			
			// Loads the shared stream into the shared Properties and returns the named value, or
			// null if the key is absent.
			properties.load(inputStream);
			result = properties.getProperty(param);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
}
