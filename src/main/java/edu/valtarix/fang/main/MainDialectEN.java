/*
 * Builds a fixed-size Swing window where the user picks a folder, runs up to three ticked checks
 * on it, extracts phonology example characters through SoundExtract, and exports the last check's
 * errors to Excel. A single actionPerformed handles every button and the language combo box. It
 * tells the controls apart by event source, and tells run from stop by the run button's current
 * label. The checks and the extraction run on background threads that write into the shared static
 * printArea. filePath, validation and currLang carry state from one click to the next. The
 * constructor, InitGlobalFont and init must run before any event arrives.
 */
package edu.valtarix.fang.main;

import edu.valtarix.fang.common.util.FileUtils;
import edu.valtarix.fang.data.validation.BaseValidation;
import edu.valtarix.fang.data.validation.YubaoValidation;
import edu.valtarix.fang.extract.SoundExtract;
import edu.valtarix.fang.folder.validation.FolderValidation;
import edu.valtarix.fang.media.validation.MediaValidation;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

import org.apache.log4j.Logger;

/**
 * One instance is the listener for all four buttons and the language combo box, so every click
 * passes through actionPerformed below.
 */
public class MainDialectEN implements ActionListener {
	private final Logger logger = Logger.getLogger(MainDialectEN.class);

	//声明控件。
	private static JTextArea printArea;//输出。
	private JFrame frame;//窗体。
	private String languageBranch;//语言种类。
	private String currLang;//当前语言标识。
	private JComboBox<Object> comboBox;//语言包。
	private JLabel tagLabel;//选择文件：
	private JLabel currentLabel;//“正在校验：”。
	private JLabel currentPathLabel;//当前正在校验的文件路径。
	private JLabel exportLabel;//选择错误信息导出路径：
	private JLabel copyrightLabel;//版权信息。
	private JTextField pathText;//文件路径。
	private JTextField exportPathText;//导出路径。
	private JButton selectButton;//“浏览”--选择文件夹路径。
	private JButton runButton;//“运行校验”。
	private JButton exportSelectButton;//“浏览”--选择导出路径。
	private JButton exportButton;//“导出Excel”。
	private JButton soundButton;//“音系提取”。
	private JCheckBox folderBox;//[运行校验]-->“需交文件电子版固有内容检查”。
	private JCheckBox fileBox;//[运行校验]-->“内容一致性检查”。
	private JCheckBox mediaBox;//[运行校验]-->“多媒体文件参数检查”。
	
	/**
	 * Stays null until a folder is approved in the chooser; run, extract and export all check it
	 * for null first.
	 */
	private String filePath;//校验的文件路径。
	private String exportPath;//导出让错误信息Excel的路径。
	/**
	 * Holds whichever validator ran last in a check, so export writes that validator's errors; it
	 * stays null until a check step has run.
	 */
	private BaseValidation validation;
	private URL imageUrl;//窗体导标。
	private final int WIDTH = 963;//窗体长度。
	private final int HEIGHT = 610;//窗体高度。
	private Thread validationThread;//校验放到线程里进行。
	private Thread extractThread;//音系例字提取放到线程里进行。
	/**
	 * After a pick this holds the chosen folder's parent, so the next chooser opens one level
	 * above the last folder.
	 */
	private String folderPath = "C:/";//上次初始选择的文件夹路径。
	/**
	 * After a pick this holds the chosen folder itself, unlike folderPath, which keeps the parent.
	 */
	private String exportFolder = "C:/";//上次导出成Excel时选择的文件夹路径。
	private static String fontName = "微软雅黑";//全局字体样式。
	
	//声明显示控件上所示字体。
	private static String strBrowse = "浏览", strToolName = "语言资源调查（汉语方言）需交电子文件校验工具",
			strChoose = "选择文件：", strExportLabel = "选择错误信息导出路径：", strChecking = "正在校验：", strRun = "运行校验",
			strStop = "停止校验", strExtraction = "音系提取", strExportBtn = "导出Excel",
			strStep1 = "需交文件电子版固有内容检查", strStep2 = "内容一致性检查", strStep3 = "多媒体文件参数检查",
			strCurrPath = "校验未开始", strCheckDone = "校验已完成！", strCopyright = "Copyright©2015-2018 - 示例学院  示例机构  版权所有",
			strWarning = "警告";//提示。
	
	//转换语言。
	public void LangSwitch(String lang) {
		//中文。
		if(lang.equals("简体中文")){	
			// currLang picks the language of every dialog message in actionPerformed, while the
			// static str fields below hold the control labels; both change together here.
			currLang = "CN";
			strBrowse = "浏览";
			strToolName = "语言资源调查（汉语方言）需交电子文件校验工具";
			strChoose = "选择文件：";
			strExportLabel = "选择错误信息导出路径：";
			strChecking = "正在校验：";
			strRun = "运行校验";
			strStop = "停止校验";
			strExtraction = "音系提取";
			// The longer English label needs a wider button: 82 pixels for Chinese, 168 for
			// English.
			soundButton.setPreferredSize(new Dimension(82, 25));
			strExportBtn = "导出Excel";
			strStep1 = "需交文件电子版固有内容检查";
			strStep2 = "内容一致性检查";
			strStep3 = "多媒体文件参数检查";
			strCurrPath = "校验未开始！";
			strCheckDone = "校验已完成";
			strCopyright = "Copyright©2015-2018 - 示例学院  示例机构  版权所有";
			strWarning = "提示";
		}
		//英文。
		else if(lang.equals("English")){	
			currLang = "EN";
			strBrowse = "Browse";
			strToolName = "Resource checking tools (Chinese dialects)";
			strChoose = "Choose: ";
			strExportLabel = "Choose export path：";
			strChecking = "Checking: ";
			strRun = "Run";
			strStop = "Stop";
			strExtraction = "Phonological extract";
			soundButton.setPreferredSize(new Dimension(168, 25));
			strExportBtn = "Export";
			strStep1 = "Check the fixed file structure";
			strStep2 = "Check content consistency";
			strStep3 = "Check media parameters";
			strCurrPath = "Check not start ！";
			strCheckDone = "Completion of checkout ！";
			strCopyright = "Copyright©2015-2018 - Example Institute. All Rights Reserved";	
			strWarning = "Message";
		}
		// This runs for any selection; if the placeholder "Language" item is picked, neither
		// branch matches and the current strings are simply applied again.
		frame.setTitle(strToolName);//窗体标题。
		selectButton.setText(strBrowse);//浏览按钮。
		exportSelectButton.setText(strBrowse); //导出按钮旁边的浏览按钮。
		tagLabel.setText(strChoose);
		exportLabel.setText(strExportLabel);
		currentLabel.setText(strChecking);
		// 校验进行中切换语言时，按钮仍为“停止”
		runButton.setText(validationThread != null && validationThread.isAlive() ? strStop : strRun);
		soundButton.setText(strExtraction);
		exportButton.setText(strExportBtn);
		folderBox.setText(strStep1);
		fileBox.setText(strStep2);
		mediaBox.setText(strStep3);
		currentPathLabel.setText(strCurrPath);
		copyrightLabel.setText(strCopyright);
	}
	
	//主窗口。
	public MainDialectEN() throws IOException {
		// Resolves the logo from the classpath so init can set it as the window icon.
		imageUrl = MainDialectEN.class.getResource("/images/logo.png");
	}

	public void init() {
		// The window always starts in Chinese, and the combo box starts on its neutral "Language"
		// item.
		currLang = "CN";
		frame = new JFrame(strToolName);//创建窗口。
		Toolkit kit = Toolkit.getDefaultToolkit();
		Image image = kit.getImage(imageUrl);//获取logo。
		frame.setIconImage(image);//将logo图片加载到窗体logo。

		Container container = frame.getContentPane();//获取容器。
		
		// 创建布局管理器。
		FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT, 15, 10);

		container.setLayout(flowLayout); // 将布局管理器增加到容器上。

		tagLabel = new JLabel(strChoose);// 标签：
		tagLabel.setPreferredSize(new Dimension(60, 25));
		
		exportLabel = new JLabel(strExportLabel);//标签：
		exportLabel.setPreferredSize(new Dimension(142, 25));
		
		currentLabel = new JLabel(strChecking);
		
		currentPathLabel = new JLabel(strCurrPath);
		
		copyrightLabel = new JLabel(strCopyright);

		pathText = new JTextField(60);// 文件路径文本框。
		pathText.setPreferredSize(new Dimension(60, 25));
		// Read-only, so the path can only be set through the chooser, which also normalises
		// slashes.
		pathText.setEditable(false);
		pathText.setMargin(new Insets(0, 5, 0, 5));// 调整文本内容居中。
	
		selectButton = new JButton(strBrowse);//选择文件夹路径按钮。
		selectButton.setPreferredSize(new Dimension(82, 25));
		selectButton.setEnabled(true);// 可用。
		selectButton.addActionListener(this);

		runButton = new JButton(strRun);// 运行校验。
		runButton.setPreferredSize(new Dimension(82, 25));
		runButton.setEnabled(true);
		runButton.addActionListener(this);

		soundButton = new JButton(strExtraction);// 音系提取。
		soundButton.setPreferredSize(new Dimension(82, 25));
		soundButton.setEnabled(true);
		soundButton.addActionListener(this);
				
		folderBox = new JCheckBox(strStep1);//需交文件电子版固有内容检查。
		folderBox.setSelected(true);
		
		fileBox = new JCheckBox(strStep2);//内容一致性检查。
		fileBox.setSelected(true);
		
		mediaBox = new JCheckBox(strStep3);//多媒体文件参数检查。
		mediaBox.setSelected(true);
		
		// 20 rows by 81 columns sets the preferred size that the scroll pane wraps.
		printArea = new JTextArea(20, 81);// 打印结果的文本区域，高度、行数字符。
		printArea.setLineWrap(true);
		printArea.setMargin(new Insets(5, 10, 5, 10));// 调整文本内容。

		JScrollPane jsp = new JScrollPane(printArea);// 为文本区域添加一个滚动条。
	
		exportPathText = new JTextField(52);// 选择导出错误信息路径文本框。
		exportPathText.setPreferredSize(new Dimension(52, 25));
		exportPathText.setEditable(false);
		exportPathText.setMargin(new Insets(0, 5, 0, 5));//调整文本内容居中。
		
		exportSelectButton = new JButton(strBrowse);//选择导出文件夹路径按钮。
		exportSelectButton.setPreferredSize(new Dimension(82, 25));
		exportSelectButton.setEnabled(true);//可用。
		exportSelectButton.addActionListener(this);
		
		exportButton = new JButton(strExportBtn);// 导出按钮。
		exportButton.setPreferredSize(new Dimension(88, 25));
		exportButton.setEnabled(true);//可用。
		exportButton.addActionListener(this);

		// 将标签、文本框、按钮添加到容器中，实现各控件的垂直方向排列。
		JPanel titlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));// 组件左对齐排列。
		// Full-width panels take a whole FlowLayout row each, so the panels stack into rows; the
		// narrower pairs (600 and 307, 150 and 758) are sized to share a row.
		titlePanel.setPreferredSize(new Dimension(WIDTH, 30));		
		titlePanel.add(tagLabel);
		titlePanel.add(pathText);
		titlePanel.add(selectButton);	
		titlePanel.add(runButton);
		
		// “需交文件电子版固有内容检查”、“内容一致性检查”、“多媒体文件参数检查”三个单选框。
		JPanel checkBoxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		checkBoxPanel.setPreferredSize(new Dimension(600, 30));
		//各按钮之间留白。
		folderBox.setMargin(new Insets(0,0,0,20));
		fileBox.setMargin(new Insets(0,0,0,20));
		checkBoxPanel.add(folderBox);
		checkBoxPanel.add(fileBox);
		checkBoxPanel.add(mediaBox);
		
		// “音系提取”按钮。
		JPanel soundBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		// Right-aligned inside its panel, so the button sits at the right end of the check-box
		// row.
		soundBtnPanel.setPreferredSize(new Dimension(307, 30));
		soundBtnPanel.add(soundButton);
		
		JPanel currentEchoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		currentEchoPanel.setPreferredSize(new Dimension(WIDTH, 24));
		//“正在校验：”。
		currentEchoPanel.add(currentLabel);
		//显示校验文件路径。
		currentEchoPanel.add(currentPathLabel);
		
		//结果输出窗口。
		JPanel printPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		printPanel.add(jsp);
		
		//“选择错误信息导出路径：”、导出路径、“浏览”、“导出Excel”。		
		JPanel exportPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		exportPanel.setPreferredSize(new Dimension(WIDTH, 30));
		exportPanel.add(exportLabel);
		exportPanel.add(exportPathText);
		exportPanel.add(exportSelectButton);	
		exportPanel.add(exportButton);
		
		//语言包-简体中文-English。
		JPanel langPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		langPanel.setPreferredSize(new Dimension(150, 30));
		
		//创建语言选框，选择语言包。
		languageBranch = "Language";
		comboBox = new JComboBox<Object>();
		comboBox.setPreferredSize(new Dimension(95, 25));
		// The first item is a placeholder label, not a language, so choosing it does not switch
		// the strings.
		comboBox.addItem(languageBranch);
		comboBox.addItem("简体中文");
		comboBox.addItem("English");
		comboBox.addActionListener(this);
		langPanel.add(comboBox);
		
		//版权信息“Copyright©2015-2018...版权所有”。
		JPanel copyrightPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		copyrightPanel.setPreferredSize(new Dimension(758, 25));
		copyrightLabel.setFont(new Font(fontName, Font.PLAIN, 11));
		copyrightPanel.add(copyrightLabel);

		// 将添加好控件的容器面板添加到窗口。
		container.add(titlePanel);
		container.add(checkBoxPanel);
		container.add(soundBtnPanel);
		container.add(currentEchoPanel);
		container.add(printPanel);
		container.add(exportPanel);
		container.add(langPanel);
		container.add(copyrightPanel);
		
		// 设置开关，当点击关闭按钮时退出该程序。
		frame.setContentPane(container);
		// The bounds also serve as the minimum size, and resizing is off, so the layout stays at
		// 963 by 610.
		frame.setBounds(0, 0, WIDTH, HEIGHT);
		frame.setMinimumSize(new Dimension(WIDTH, HEIGHT));
		frame.setLocationRelativeTo(null);
		frame.setResizable(false);//窗体不可改。
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);//显示窗口。
		// This listener disposes the window on closing, and the default close operation still
		// exits the program.
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				e.getWindow().dispose();
			}
		});
	}
	
	/**
	 * The global font is set before init, so every component init creates picks up the replaced
	 * defaults.
	 */
	public static void main(String[] args) throws IOException, URISyntaxException {
		MainDialectEN main = new MainDialectEN();
		InitGlobalFont(new Font(fontName, Font.PLAIN, 12));//设置全局字体样式。
		main.init();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		//选择目标文件。
		if (e.getSource() == selectButton) {
			JFileChooser chooser = null ;//选择到了一个文件夹后，chooser就得保存这时的文件夹路径。
			// folderPath starts as "C:/" and is only replaced by a chosen folder's parent, so the
			// else branch runs only if a root folder with no parent was picked.
			if(folderPath != null && !folderPath.equals("")) {
				chooser = new JFileChooser(folderPath);//默认打开文件路径，或者获取焦点。
			}else {
				chooser = new JFileChooser();
			}
			
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);// 只能选择文件夹。
			int result = chooser.showOpenDialog(null);// 打开选择界面。
			if (result == JFileChooser.APPROVE_OPTION) {
				filePath = chooser.getSelectedFile().toString();// 将选中的文件夹的路径赋值给textField。
				// Read before preProcessDir, so this parent path keeps whatever separators the
				// chooser returned.
				folderPath = chooser.getSelectedFile().getParent();
				filePath = FileUtils.preProcessDir(filePath);//路径中的反斜杠转成正斜杠。
				pathText.setText(filePath);
			}
		}
		//语言包下拉选择框。
		else if(e.getSource() == comboBox) {
			// languageBranch is stored but LangSwitch is driven by the same selected text.
			languageBranch = comboBox.getSelectedItem().toString();
			String chooseLang = comboBox.getSelectedItem().toString();
			LangSwitch(chooseLang);//调用切换语言方法。				
		}
		//运行校验。
		else if (e.getActionCommand().equals(strRun)) {
			// The output is cleared on every click, even when the click ends in a warning dialog.
			printArea.setText(null);//清空。
			if(filePath != null) {
				// With no box ticked, only a warning is shown and no thread is started.
				if(!(folderBox.isSelected() || fileBox.isSelected() || mediaBox.isSelected())) {
					if(currLang.equals("CN")) {
						JOptionPane.showMessageDialog(null, "请至少选择一种校验方式进行校验！", strWarning, JOptionPane.PLAIN_MESSAGE);					
					}else if(currLang.equals("EN")) {
						JOptionPane.showMessageDialog(null, "Please select at least one checkout method to check ！", strWarning, JOptionPane.PLAIN_MESSAGE);		
					}
				}
				else {
					//开始运行校验。
					validationThread = null;//重新启动线程。
					// Reset before the thread starts, so the summary's error count covers only
					// this run.
					BaseValidation.errorMsgList = new ArrayList<>();//清空报错集合。
					validationThread = new Thread(new Runnable() {
						@Override
						public void run() {
							//记录开始时间以计算本次校验消耗时间。
							long startTime = System.currentTimeMillis();
							// 校验中出现异常时不报告“没有发现任何一个错误”
							boolean failed = false;
							// Each step that runs overwrites this with its own validator's
							// fileCount, so the summary reports the last step's count rather than
							// a sum.
							int fileTotal = 0;//检查的文件总数。
							
							//检查文件路径是否对以“需交文件电子版”结尾。根据不同层级执行不同的检查。
							if(filePath.endsWith("需交文件电子版")) {
								//校验过程中按钮变成“停止校验”，给停止做准备。
								runButton.setText(strStop);
								try {
									//填充需交文件固有项检查、文件一致性检查、文件参数检查三个方法。
									//填充需交文件固有项检查。
									//第一步校验是否是正确的终交文件电子版文件格式固有项。
									boolean folderIsOk = false;
									// When folderBox is ticked, the structure check decides below
									// whether the consistency check may run.
									if(folderBox.isSelected()) {
										printArea.append("正在执行固有文件检查：\n");
										// Selecting all text moves the caret to the end, which
										// keeps the scroll pane at the latest output.
										printArea.selectAll();
										FolderValidation folderValidation = new FolderValidation();
										try {
											folderIsOk = folderValidation.cityLevelValidation(filePath, printArea, currentPathLabel);
											fileTotal = FolderValidation.fileCount;
										} catch (Exception e2) {
											// Any exception from the structure check counts as a
											// failed structure and is shown. When folderBox is
											// ticked, this also skips the consistency check.
											logger.error(e2.toString());
											printArea.append("校验过程中发生错误，校验未完成：" + e2.toString() + "\n");
											failed = true;
											folderIsOk = false;
										}
										//若校验通过。
										if(folderIsOk) {
											printArea.append("****** <" + filePath + ">文件目录结构完整！******\n");
											printArea.selectAll();
										}
										// Kept even when the structure check fails, so export can
										// still write its errors.
										validation = folderValidation;
									}
									// Shown when a later step is ticked without the structure
									// step, because those steps can rely on a valid structure.
									String warningMsg = "请确认您已完成前面环节的校验工作，否则可能影响校验结果的准确性。";
									if(currLang.equals("EN")) {
										warningMsg = "Please confirm that you have finished the verification work in the preceding part, \notherwise it may affect the veracity of the verification result.";
									}
									//填充第二步操作，执行内容一致性检查。
									if(fileBox.isSelected()) {
										// With the structure step ticked, consistency runs only if
										// that step passed; otherwise the user is told to fix the
										// structure first.
										if(folderBox.isSelected()) {
											if(folderIsOk) {
												printArea.append("正在执行内容一致性检查：\n");
												printArea.selectAll();
												YubaoValidation yubaoValidation = new  YubaoValidation();
												yubaoValidation.validation(filePath, printArea, currentPathLabel);
												fileTotal = YubaoValidation.fileCount;
												validation = yubaoValidation;
											}else {
												printArea.append("****** <" + filePath + ">文件目录结构不完整，请修复以上问题后再次运行内容一致性检查校验！******\n\n");
												printArea.selectAll();
											}										
										}else {
											//没执行上一步操作，提醒选择继续执行或放弃。
											//对话框第一个为提示，第二个为提示框标题，第三个为选择方式。
											int n = JOptionPane.showConfirmDialog(null, warningMsg, strWarning, JOptionPane.OK_CANCEL_OPTION);
											if(n == JOptionPane.OK_OPTION) {
												printArea.append("正在执行内容一致性检查：\n");
												printArea.selectAll();
												YubaoValidation yubaoValidation = new  YubaoValidation();
												yubaoValidation.validation(filePath, printArea, currentPathLabel);	
												fileTotal = YubaoValidation.fileCount;
												validation = yubaoValidation;
											}
										}								
									}								
									//填充多媒体文件参数检查。
									if(mediaBox.isSelected()) {
										// Unlike the consistency step, the media step runs
										// whenever folderBox is ticked, whatever folderIsOk is.
										if(folderBox.isSelected()) {
											printArea.append("正在执行多媒体文件参数检查：\n");
											printArea.selectAll();
											MediaValidation mediaValidation = new MediaValidation();
											mediaValidation.mediaValidation(filePath, printArea, currentPathLabel);
											fileTotal = MediaValidation.fileCount;
											validation = mediaValidation;
										}else {
											// Same confirmation as the consistency step, asked
											// again separately for the media step.
											int n = JOptionPane.showConfirmDialog(null, warningMsg, strWarning, JOptionPane.OK_CANCEL_OPTION);
											if(n == JOptionPane.OK_OPTION) {
												printArea.append("正在执行多媒体文件参数检查：\n");
												printArea.selectAll();
												MediaValidation mediaValidation = new MediaValidation();
												mediaValidation.mediaValidation(filePath, printArea, currentPathLabel);	
												fileTotal = MediaValidation.fileCount;
												validation = mediaValidation;
											}
										}							
									}								
								} catch (Exception e1) {
									// An exception here skips the remaining steps and is shown;
									// the summary is still printed and the button label is
									// restored below.
									logger.error(e1.toString());
									printArea.append("校验过程中发生错误，校验未完成：" + e1.toString() + "\n");
									failed = true;
								}
								long endTime = System.currentTimeMillis();
								// Elapsed milliseconds become seconds, for example 2500 ms becomes
								// 2.5.
								float consuming = (endTime-startTime)/1000f;//花费的时间（秒）。
								//所有方法都结束了，结束该次校验。
								currentPathLabel.setText(strCheckDone);
								// An empty error list after all selected steps that ran without an
								// exception gives the success message; otherwise the user is asked
								// to fix the listed problems.
								if(BaseValidation.errorMsgList.size()<1 && !failed) {
									// fileTotal stays 0 if no step set it, for example when both
									// confirmation dialogs were cancelled.
									printArea.append("\n本次校验完成，共检查文件" + fileTotal + "个，耗时"
											+ consuming + "秒；本次校验过程中没有发现任何一个错误，恭喜您！\n\n");
								}else {
									printArea.append("\n本次校验完成，共检查文件" + fileTotal + "个，耗时"
											+ consuming + "秒；请修复上述问题！\n\n");
								}						
								// Placed after the summary so the view ends on the summary text.
								printArea.selectAll();//滚动到文本域最底端。
								//校验结束将按钮复原。
								runButton.setText(strRun);
							}
							else {
								// Only a path whose last folder name ends with this text is
								// checked; otherwise the button was never switched to stop, and
								// only this dialog appears.
								String warningMsg = "请选择到“需交文件电子版”这一层级进行校验！";
								if(currLang.equals("EN")) {
									warningMsg = "Please select the“需交文件电子版”level to verify.";
								}
								JOptionPane.showMessageDialog(null, warningMsg, strWarning, JOptionPane.PLAIN_MESSAGE);			
							}									
						}					
					});
					// The event thread returns at once; the run thread updates the labels and text
					// area itself as it goes.
					validationThread.start();//启动线程。
				}				
			}
			else {
				// Reached when Run is clicked before any folder has been chosen.
				String warningMsg = "请选择要校验的文件夹！";
				if(currLang.equals("EN")) {
					warningMsg = "Please select the folder to be checked ！";
				}
				JOptionPane.showMessageDialog(null, warningMsg, strWarning, JOptionPane.PLAIN_MESSAGE);			
			}
		}
		//停止校验。
		else if (e.getActionCommand().equals(strStop)) {
			// The run button shows strStop while a validation thread is active, so a click on it
			// during a run arrives here. interrupt() only sets the thread's flag; the event thread
			// does not wait for the run (it may be waiting on a dialog), and the run restores the
			// button label itself when it ends.
			validationThread.interrupt();//终止线程。
		}
		//音系提取。
		else if (e.getSource() == soundButton) {
			// Extraction clears the same output area that validation uses.
			printArea.setText(null);//清空输出文本域。
			printArea.append("正在执行音系例字提取程序......\n");
			
			//音系提取放到线程里面去做。
			extractThread = null;
			// Extraction also runs off the event thread, and its warning dialogs are shown from
			// that thread.
			extractThread = new Thread(new Runnable() {
				@Override
				public void run() {		
					//音系提取。
					if(filePath != null) {
						//检查文件路径是否以需交文件电子版结尾。					
						if(filePath.endsWith("需交文件电子版")) {
							// The same folder-name rule as validation applies before SoundExtract
							// receives the path and output area.
							SoundExtract extract = new SoundExtract();
							extract.extract(filePath, printArea);
						}else {
							String warningMsg = "请选择到“需交文件电子版”这一层级进行校验！";
							if(currLang.equals("EN")) {
								warningMsg = "Please select the“需交文件电子版”level to verify.";
							}
							JOptionPane.showMessageDialog(null, warningMsg, strWarning, JOptionPane.PLAIN_MESSAGE);	
						}						
					}else {
						String warningMsg = "请选择需要提取的需交文件电子版文件夹！";
						if(currLang.equals("EN")) {
							warningMsg = "Please select the folder that you need to extract!";
						}
						JOptionPane.showMessageDialog(null, warningMsg, strWarning, JOptionPane.PLAIN_MESSAGE);			
					}
					// Runs on every path through run, including after a warning dialog.
					printArea.selectAll();//滚动到文本域最底端。
				}
			});
			extractThread.start();		
		}
		//点击导出Excel旁边的“浏览”，选择文件夹路径。
		else if (e.getSource() == exportSelectButton) {
			JFileChooser chooser = null ;//选择到了一个文件夹后，chooser就得保存这时的文件夹路径。
			// exportFolder starts as "C:/" and only takes approved chooser paths, so the chooser
			// normally opens at the last export folder.
			if(!exportFolder.equals("")) {
				chooser = new JFileChooser(exportFolder);//默认打开文件路径，或者获取焦点。
			}else {
				chooser = new JFileChooser();
			}		
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);// 只能选择文件夹。
			int result = chooser.showOpenDialog(null);// 打开选择界面。

			if (result == JFileChooser.APPROVE_OPTION) {
				exportPath = chooser.getSelectedFile().toString();// 将选中的文件夹的路径赋值给textField。
				exportPath = FileUtils.preProcessDir(exportPath);//路径中的反斜杠转成正斜杠。
				exportPathText.setText(exportPath);
				// Remembered so the next export browse opens in the folder just chosen.
				exportFolder = exportPath;
			}
		}	
		//导出错误信息Excel。
		else if (e.getSource() == exportButton) {
			//检查该文件夹是否选择？若没有选择弹出对话框提示。
			if(exportPath != null) {
				// Unlike run and extract, this needs the name only somewhere in the path, plus a
				// validator left by an earlier check.
				if(filePath != null && filePath.contains("需交文件电子版") && validation != null) {
					String flag = null;//根据不同的返回值做不同的处理。
					//从地级市这一层吧名字和省份传到每个方法中取的。
					String cityName = filePath.substring(filePath.lastIndexOf("/", filePath.lastIndexOf("需交文件电子版")) + 1, filePath.lastIndexOf("需交文件电子版"));
					// Everything before that slash is taken, and the next line keeps only its last
					// segment; for the example above, "D:/Prov" becomes "Prov".
					String province = filePath.substring(0, filePath.lastIndexOf("/", filePath.lastIndexOf("需交文件电子版")));
					province = province.substring(province.lastIndexOf("/") + 1);
					// The result is a string code: "null" means no errors, "false" means the
					// export failed, and "true" means it succeeded; any other value shows no
					// dialog.
					flag = validation.exportExcal(exportPath, cityName, province);
					if(flag.equals("null")) {
						String warningMsg = "没有错误信息！";
						if(currLang.equals("EN")) {
							warningMsg = "There is no wrong message !";
						}
						JOptionPane.showMessageDialog(null, warningMsg, strWarning, JOptionPane.PLAIN_MESSAGE);	
					}else if(flag.equals("false")) {
						String warningMsg = "导出Excel发生错误";
						if(currLang.equals("EN")) {
							warningMsg = "Exporting Excel error !";
						}
						JOptionPane.showMessageDialog(null, warningMsg, strWarning, JOptionPane.PLAIN_MESSAGE);	
					}else if(flag.equals("true")) {
						String warningMsg = "导出完成";
						if(currLang.equals("EN")) {
							warningMsg = "Complete the export !";
						}
						JOptionPane.showMessageDialog(null, warningMsg, strWarning, JOptionPane.PLAIN_MESSAGE);	
					}							
				}else {
					// Reached when no folder is set, the path lacks the marker, or no check has
					// left a validator.
					String warningMsg = "请先执行校验！";
					
					if(currLang.equals("EN")) {
						warningMsg = "Please execute the check first!";
					}
					JOptionPane.showMessageDialog(null, warningMsg, strWarning, JOptionPane.PLAIN_MESSAGE);
				}		
			}else {
				String warningMsg = "请选择即将导出的文件所在的文件夹！";
				if(currLang.equals("EN")) {
					warningMsg = "Please select the folder where the files to be exported are located !";
				}
				JOptionPane.showMessageDialog(null, warningMsg, strWarning, JOptionPane.PLAIN_MESSAGE);
			}					
		}		
	}

	//更改字体样式。
	private static void InitGlobalFont(Font font) {
		// Every UIManager default whose value is a FontUIResource is replaced with this one font,
		// so components created afterwards share it, while defaults of other types are left alone.
		FontUIResource fontRes = new FontUIResource(font);
		for (Enumeration<Object> keys = UIManager.getDefaults().keys(); keys.hasMoreElements();) {
			Object key = keys.nextElement();
			Object value = UIManager.get(key);
			if (value instanceof FontUIResource) {
				UIManager.put(key, fontRes);
			}
		}
	}
}
