/*
 * Base for the folder checkers: it records which known entry names appear in a listing and detects
 * subfolders inside folders that should hold only files. Subclasses override fullValidation to
 * check one folder level and return whether it is complete. hasSurplusFolder is static, so the
 * inherited fileCount it increments is a static counter shared by every validator instance.
 */
package edu.valtarix.fang.folder.validation;

import edu.valtarix.fang.common.util.Constant;
import edu.valtarix.fang.data.validation.BaseValidation;

import java.io.File;

import javax.swing.JLabel;
import javax.swing.JTextArea;

public class BaseFolderValidation extends BaseValidation {
	public boolean dipu1 = false;
    public boolean dipu2 = false;
    public boolean dipu3 = false;
    public boolean more = false;
    public boolean oldMan = false;
    public boolean oldWomen = false;
    public boolean youngMan = false;
    public boolean youngWomen = false;
    public boolean cultureSounder = false;
    public boolean other = false;

    /**
     * Sets the flag matching each recognised name and ignores any other name. Flags are only ever
     * set to true, never cleared, so a second call adds to the results of the first. A null
     * element throws on equals.
     */
    public void baseVaildation(String[] fileNameList) {
        for (String fileName : fileNameList) {
            if (fileName.equals("地普1")) {
                this.dipu1 = true;
            } else if (fileName.equals("地普2")) {
                this.dipu2 = true;
            } else if (fileName.equals("地普3")) {
                this.dipu3 = true;
            } else if (fileName.equals("方言多人")) {
                this.more = true;
            } else if (fileName.equals("方言老男")) {
                this.oldMan = true;
            } else if (fileName.equals("方言老女")) {
                this.oldWomen = true;
            } else if (fileName.equals("方言青男")) {
                this.youngMan = true;
            } else if (fileName.equals("方言青女")) {
                this.youngWomen = true;
            } else if (fileName.equals(Constant.CULTURE_SOUNDER)) {
                this.cultureSounder = true;
            } else if (fileName.equals("其他")) {
                other = true;
            }
        }
    }

    /**
     * 文件夹验证方法，供子类重写，返回值代表该文件夹是否符合要求
     * @param path 文件夹路径
     * @param printArea 日志显示组件
     * @param currentPathLabel 状态栏显示组件
     * @return
     */
    public boolean fullValidation(String path, JTextArea printArea, JLabel currentPathLabel) {
        // Default result is false, so a subclass that does not override this always reports its
        // folder as incomplete.
        return false;
    }

    /**
     * Returns true if any entry under path is a directory, and reports each such entry through
     * surplusFolder. Example: entries a.jpg and sub give true, one report for sub, and fileCount
     * rises by 2. The path must be a readable directory, because File.list returns null otherwise
     * and the loop would then throw.
     */
    public static boolean hasSurplusFolder(JTextArea printArea, String path) {
        boolean flag = false;
        File file = new File(path);
        String[] fileList = file.list();
        for (String filename : fileList) {
            String singlePath = path + "/" + filename;
            File singleFile = new File(singlePath);
            if (singleFile.isDirectory()) {
                flag = true;
                surplusFolder(printArea, path, filename);
            }
            // Counts every entry, files and directories alike.
            fileCount++;
        }
        return flag;
    }
}
