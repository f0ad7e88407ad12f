/*
 * Finds the city folder for a spreadsheet by walking up its parent folders. It also collects file
 * paths under a directory into one list owned by the instance.
 */
package edu.valtarix.fang.common.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
	
	private String filepath;
	 private  List<String> filesList = new ArrayList<String>();
	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}
	public List<String> getFilesList() {
		return filesList;
	}
	public FileUtils(String xlsfilepath) {
		getcityLevelFilePath(xlsfilepath);
	}
	//根据该文件所处的层次判断该文件属于哪个地市（默认属于某地市的模板表文件夹）
	private void getcityLevelFilePath(String xlsfilepath) {
		// The search recurses one parent at a time. For "/d/city/X模板表/a.xls", the parent "X模板表"
		// ends with TEMPLATE, so filepath becomes "/d/city".
		File file=new File(xlsfilepath).getParentFile();
		// 到根目录仍未找到模板表文件夹时，filepath 保持为 null
		if(file == null){
			return;
		}
		if(file.getName().endsWith(Constant.TEMPLATE)){
			filepath=file.getParentFile().getAbsolutePath();
		}
		else{
			getcityLevelFilePath(file.getAbsolutePath());
		}
		
	}
	public static String preProcessDir(String path){
		return path.replace("\\", "/");
	}
	
	//递归获取目录中的文件路径（排除.db、.zip、.rar文件）
	public List<String> getFilesList(String dir) {
	    // Each call, including recursive ones, appends to the same instance list, so repeated
	    // calls accumulate paths. The extension check uses the lower-cased path, so ".ZIP" is
	    // excluded too. A non-directory argument is added as given, without the extension check.
	    File file = new File(dir);
	    if (file.isDirectory()){
    		File[] files = file.listFiles();
    		if(files == null){
    			return filesList;
    		} else {
	    		for (int fnum = 0; fnum < files.length; fnum++){
	    			String filepath = files[fnum].getAbsolutePath();
	    			String lowerPath = filepath.toLowerCase();
	    			if(files[fnum].isDirectory()){
	    				getFilesList(filepath);
	    			}
	    			else {    
	    				if(!(lowerPath.endsWith(".db") || lowerPath.endsWith(".zip") || lowerPath.endsWith(".rar"))) {
	    					filesList.add(filepath);
	    				}
	    			}
	    		}
    	   }
	    } else {
	    	filesList.add(dir);
	    }
	    return filesList;
	}
}
