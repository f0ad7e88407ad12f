/*
 * Turns a path string into a form the file system accepts, then reads a properties file at that
 * path into a plain String-to-String map.
 */
package edu.valtarix.fang.common.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class CommonUtil {
    /**
     * replaceAll takes regular expressions, so every "%20" becomes a space and every "!" is
     * removed: "a%20b!/c" becomes "a b/c".
     */
    public static String processPath(String dir) {
        return dir.replaceAll("%20", " ").replaceAll("!", "");
    }
    /**
     * 读取配置文件中的键值对
     * @param configpath
     * @return
     */
    public static Map<String, String> getPropertiesMap(String configpath) {
        FileInputStream inputFile = null;
        Map<String, String> propertiesMap = new HashMap<String, String>();
        Properties properties = new Properties();
        // If the file is missing or cannot be read, the error is printed and the map is returned
        // with whatever was read so far, which is empty if opening failed. The finally block
        // closes the stream on every path.
        String configdir = processPath(configpath);
        try {
            inputFile = new FileInputStream(configdir);
            properties.load(inputFile);
            Set<Object> keys = properties.keySet();
            Iterator<Object> iterator = keys.iterator();
            while (iterator.hasNext()) {
                Object key = iterator.next();
                propertiesMap.put(key.toString(), 
                                  properties.get(key).toString());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputFile != null) {
                try {
                    inputFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return propertiesMap;
    }
}
