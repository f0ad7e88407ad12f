/*
 * Checks a video folder tree under a chosen root against the same nine-part layout as
 * RecordFolderValidation, but only for folder presence and extra content, with no .xls sheet
 * checks. fullValidation lists the root, passes the listing to baseVaildation, then visits each
 * expected subfolder while keeping the path label current. Absent folders go to lackFolder with a
 * numeric code, and hasSurplusFolder decides whether each present folder is complete. dipuExists
 * handles the three 地普 folders, and the inherited fileCount is bumped along the way.
 */
package edu.valtarix.fang.folder.validation;

import edu.valtarix.fang.common.util.Constant;

import java.io.File;

import javax.swing.JLabel;
import javax.swing.JTextArea;

public class VideoFolderValidation extends BaseFolderValidation {

	/**
	 * Returns true only if all nine local part flags end up true. Each flag starts false, so any
	 * part that is missing, skipped or has surplus content makes the result false.
	 */
	@Override
	public boolean fullValidation(String path, JTextArea printArea,
			JLabel currentPathLabel) {
		boolean fullVideo = false;
		currentPathLabel.setText(path);
		File file = new File(path);
		String[] fileNameList = file.list();
		// The inherited flags read below are not assigned in this method; the root listing is
		// handed to baseVaildation before any of them is tested.
		baseVaildation(fileNameList);

		boolean fullDipu1 = false;
		boolean fullDipu2 = false;
		boolean fullDipu3 = false;
		boolean fullOldman = false;
		boolean fullYoungMan = false;
		boolean fullOldWomen = false;
		boolean fullYoungWomen = false;
		boolean fullMore = false;
		boolean fullCulture = false;

		// 地普文件夹检验
		if (dipu1) {
			// Example: with path "/video" this checks "/video/地普1", and dipuExists then expects
			// "/video/地普1/" + Constant.DIPU.
			String dp1Path = path + "/" + "地普1";
			currentPathLabel.setText(dp1Path);
			fullDipu1 = dipuExists(printArea, dp1Path, currentPathLabel);
		} else
			lackFolder(printArea, path, "1045", "地普1");

		if (dipu2) {
			String dp2Path = path + "/" + "地普2";
			currentPathLabel.setText(dp2Path);
			fullDipu2 = dipuExists(printArea, dp2Path, currentPathLabel);
		} else
			lackFolder(printArea, path, "1046", "地普2");

		if (dipu3) {
			String dp3Path = path + "/" + "地普3";
			currentPathLabel.setText(dp3Path);
			fullDipu3 = dipuExists(printArea, dp3Path, currentPathLabel);
		} else
			lackFolder(printArea, path, "1047", "地普3");

		// 方言多人检测
		if (more) {
			String moreFileStr = path + "/" + "方言多人";
			String discDialog = moreFileStr + "/" + Constant.DISC_DIALOG;
			currentPathLabel.setText(discDialog);
			File discFile = new File(discDialog);
			if (discFile.exists()) {
				fullMore = !hasSurplusFolder(printArea, discDialog);
			} else {
				lackFolder(printArea, moreFileStr, "1061", Constant.DISC_DIALOG);
			}
			// Counted once whether or not the DISC_DIALOG folder exists.
			fileCount++;
		} else {
			lackFolder(printArea, path, "1052", "方言多人");
		}

		// 老男人四个文件夹
		if (oldMan) {
			String oldManPath = path + "/" + "方言老男";
			File oldManFile = new File(oldManPath);
			String[] omfiles = oldManFile.list();

			boolean word = false;
			boolean vocabulary = false;
			boolean grammary = false;
			boolean discAbout = false;
			boolean fullWord = false;
			boolean fullVoca = false;
			boolean fullGrammary = false;
			boolean fullDiscAbout = false;

			// Entries are matched by exact name. The four expected names set a seen flag and a
			// completeness flag, and anything else only bumps fileCount.
			for (String omfile : omfiles) {
				String currentPath = oldManPath + "/" + omfile;
				currentPathLabel.setText(currentPath);

				if (omfile.equals("单字")) {
					fullWord = !hasSurplusFolder(printArea, currentPath);
					word = true;
				} else if (omfile.equals("词汇")) {
					fullVoca = !hasSurplusFolder(printArea, currentPath);
					vocabulary = true;
				} else if (omfile.equals(Constant.GRAMMAR)) {
					fullGrammary = !hasSurplusFolder(printArea, currentPath);
					grammary = true;
				} else if (omfile.equals(Constant.DISC_ABOUT)) {
					fullDiscAbout = !hasSurplusFolder(printArea, currentPath);
					discAbout = true;
				} else {
					fileCount++;
				}
			}

			// 少了相应的文件夹下的子文件夹
			if (!word)
				lackFolder(printArea, oldManPath, "1057", "单字");
			// Runs after the loop, so each missing name is reported once regardless of listing
			// order.
			if (!vocabulary)
				lackFolder(printArea, oldManPath, "1058", "词汇");
			if (!grammary)
				lackFolder(printArea, oldManPath, "1059", Constant.GRAMMAR);
			if (!discAbout)
				lackFolder(printArea, oldManPath, "1060", Constant.DISC_ABOUT);

			// 各个文件夹下的子文件夹齐全
			if (word && fullWord && vocabulary && fullVoca && grammary
					&& fullGrammary && discAbout && fullDiscAbout)
				fullOldman = true;

		} else
			lackFolder(printArea, path, "1048", "方言老男");

		// 青男两个文件夹
		if (youngMan) {
			String youngManPath = path + "/" + "方言青男";
			File youngManFile = new File(youngManPath);
			String[] ymfiles = youngManFile.list();

			boolean word = false;
			boolean discAbout = false;
			boolean fullWord = false;
			boolean fullDiscAbout = false;

			// Only 单字 and DISC_ABOUT are expected here, so entries such as 词汇 count as unexpected
			// and only bump fileCount.
			for (String ymfile : ymfiles) {
				String currentPath = youngManPath + "/" + ymfile;
				currentPathLabel.setText(currentPath);
				if (ymfile.equals("单字")) {
					fullWord = !hasSurplusFolder(printArea, currentPath);
					word = true;
				} else if (ymfile.equals(Constant.DISC_ABOUT)) {
					fullDiscAbout = !hasSurplusFolder(printArea, currentPath);
					discAbout = true;
				} else
					fileCount++;
			}
			// 少了相应的文件夹下的子文件夹
			if (!word)
				lackFolder(printArea, youngManPath, "1057", "单字");
			if (!discAbout)
				lackFolder(printArea, youngManPath, "1060", Constant.DISC_ABOUT);

			// 各个文件夹下的子文件夹齐全
			if (word && fullWord && discAbout && fullDiscAbout)
				fullYoungMan = true;

		} else
			lackFolder(printArea, path, "1050", "方言青男");

		// 老女一个文件夹
		if (oldWomen) {
			String oldWomenPath = path + "/" + "方言老女";
			String discAbout = oldWomenPath + "/" + Constant.DISC_ABOUT;
			currentPathLabel.setText(discAbout);
			File discAboutFile = new File(discAbout);
			// A missing subfolder is reported and leaves the result false.
			if (discAboutFile.exists()) {
				fullOldWomen = !hasSurplusFolder(printArea, discAbout);
			} else {
				lackFolder(printArea, oldWomenPath, "1060", Constant.DISC_ABOUT);
			}
			// Bumped whether or not DISC_ABOUT exists, as in the other single-folder parts.
			fileCount++;
		} else
			lackFolder(printArea, path, "1049", "方言老女");

		// 青女一个文件夹
		if (youngWomen) {
			String youngWomenPath = path + "/" + "方言青女";
			String discAbout = youngWomenPath + "/" + Constant.DISC_ABOUT;
			currentPathLabel.setText(discAbout);
			File discAboutFile = new File(discAbout);
			if (discAboutFile.exists()) {
				fullYoungWomen = !hasSurplusFolder(printArea, discAbout);
			} else {
				lackFolder(printArea, youngWomenPath, "1060", Constant.DISC_ABOUT);
			}
			fileCount++;
		} else
			lackFolder(printArea, path, "1051", "方言青女");

		// 文化词检测
		if (cultureSounder) {
			String cultureSounderPath = path + "/" + Constant.CULTURE_SOUNDER;
			String verbal = cultureSounderPath + "/" + Constant.VERBAL_CULTURE;
			currentPathLabel.setText(verbal);
			File verbalFile = new File(verbal);
			if (verbalFile.exists()) {
				fullCulture = !hasSurplusFolder(printArea, verbal);
			} else {
				lackFolder(printArea, cultureSounderPath, "1062", Constant.VERBAL_CULTURE);
			}
			fileCount++;
		} else
			lackFolder(printArea, path, "1053", Constant.CULTURE_SOUNDER);

		// All nine must hold; e.g. a missing VERBAL_CULTURE folder alone makes fullCulture false
		// and the method returns false.
		if (fullDipu1 && fullDipu2 && fullDipu3 && fullOldman && fullOldWomen
				&& fullYoungMan && fullYoungWomen && fullCulture && fullMore)
			fullVideo = true;

		return fullVideo;
	}

	// 判断地普文件夹是否齐全
	public boolean dipuExists(JTextArea printArea, String path,
			JLabel currentPathLabel) {
		// path is one of the 地普N folders, and the expected child is Constant.DIPU directly inside
		// it.
		String dpPath = path + "/" + Constant.DIPU;
		currentPathLabel.setText(dpPath);
		// Incremented before the existence check, so each call adds one even when the folder is
		// absent.
		fileCount++;
		File dipuFile = new File(dpPath);
		if (dipuFile.exists()) {
			// False is returned both when the folder is missing and when hasSurplusFolder reports
			// extra content.
			return !hasSurplusFolder(printArea, dpPath);
		} else {
			lackFolder(printArea, path, "1063", Constant.DIPU);
			return false;
		}
	}

}
