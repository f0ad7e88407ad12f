/*
 * Shows a Swing window that checks a chosen folder of submitted minority-language survey files and
 * exports the errors it finds to Excel. The user picks a folder, a language family and any of
 * three checkboxes, then presses Run. Run starts a background thread that runs the selected checks
 * in order: folder structure, content consistency, then media parameters. Each check writes
 * progress into the shared text area and label and reports errors into the static
 * BaseValidation.errorMsgList, which is reset before each run. The last check that ran is kept in
 * validation so the Export button can write its errors. main replaces the global fonts before init
 * builds the window, and LangSwitch later rewrites the static UI strings in place.
 */
package edu.valtarix.fang.main;

import edu.valtarix.fang.common.util.CodeUtils;
import edu.valtarix.fang.common.util.FileUtils;
import edu.valtarix.fang.data.validation.BaseValidation;
import edu.valtarix.fang.data.validation.MinorityValidation;
import edu.valtarix.fang.folder.validation.MinFolderValidation;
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
 * One instance is the listener for every button and both combo boxes. actionPerformed tells events
 * apart by source, except for Run and Stop, which are matched by the button's current text.
 */
public class MainMinorityEN implements ActionListener{
	// 设置日志记录器
	private final Logger logger = Logger.getLogger(MainMinorityEN.class);
	// 信息打印窗口
	private static JTextArea printArea;
	// 主窗体
	private JFrame frame;
	// 语种选项
	private String languageBranch;
	// 语言切换
	private String currLang;
	// 文本框提示（选择文件）
	private JLabel tagLabel;
	// 文本框提示（校验过程）
	private JLabel currentLabel;
	// 文本框提示（完成显示）
	private JLabel currentPathLabel;
	// 文本框提示（导出文件）
	private JLabel exportLabel;
	// 设置版权信息标签
	private JLabel copyrightLabel;
	// 文本框，用于存放选择数据文件的绝对路径
	private JTextField pathText;
	// 文本框，用于存放选择导出Excel的绝对路径
	private JTextField exportPathText;
	// 选择数据文件路径按钮
	private JButton selectButton;
	// 设置语种选择下拉框
	private JComboBox<Object> minorityBox;
	// 设置语言切换下拉框
	private JComboBox<Object> comboBox;
	// 运行按钮
	private JButton runButton;
	// 选择导出Excel路径按钮
	private JButton exportSelectButton;
	// 导出按钮
	private JButton exportButton;
	// 音系提取按钮
	private JButton soundButton;
	// 文件目录结构完整复选框
	private JCheckBox folderBox;
	// 内容一致性复选框
	private JCheckBox fileBox;
	// 媒体检查复选框
	private JCheckBox mediaBox;
	
	// 输入框校验后的文件绝对路径
	private String filePath;
	// 存放导出Excel文件的路径
	private String exportPath;
	// 用于记录下某一步校验过程
	private BaseValidation validation;
	// 获取logo图片所在的路径
	private URL imageUrl;
	// 主界面宽度
	private final int WIDTH = 963;
	// 主界面高度
	private final int HEIGHT = 610;
	// 后台线程
	private Thread validationThread;
	// 绝对路径选择
	private String folderPath = "C:/";
	// 导出路径选择
	private String exportFolder = "C:/";
	// 字体设置
	private static String fontName = "微软雅黑";
	
	// 浏览 默认中文
	private static String strBrowse = "浏览";
	// 标题显示 默认中文
	private static String strToolName = "语言资源调查（少数民族语言）需交电子文件校验工具";
	// 文本框描述（选择文件路径）
	private static String strChoose = "选择文件：";
	// 文本框描述（导出错误Excel）
	private static String strExportLabel = "选择错误信息导出路径：";
	// 文本框描述（完成显示）
	private static String strChecking = "正在校验：";
	// 运行按钮描述
	private static String strRun = "运行校验";
	// 停止按钮描述
	private static String strStop = "停止校验";
	// 音系提取按钮描述
	private static String strExtraction = "音系提取";
	// 导出按钮描述
	private static String strExportBtn = "导出Excel";
	// 文件目录结构完整描述
	private static String strStep1 = "需交文件电子版固有内容检查";
	// 内容一致性检查描述
	private static String strStep2 = "内容一致性检查";
	// 媒体检查复选框
	private static String strStep3 = "多媒体文件参数检查";
	// 文本框（完成显示）
	private static String strCurrPath = "校验未开始";
	// 校验完成提示
	private static String strCheckDone = "校验已完成！";
	// 版权信息
	private static String strCopyright = "Copyright©2015-2018 - 示例机构  版权所有";
	// 警告 默认中文 
	private static String strWarning = "警告";
	
	/**
	 * Matches the exact combo text, so any other value, such as the "Language" placeholder, leaves
	 * the strings unchanged but still reapplies them to the widgets. It touches widgets that init
	 * creates, so it must not run before init. The strings are static, so every instance shares
	 * them.
	 */
	public void LangSwitch(String lang){
		// 界面中英文切换
		if(lang.equals("简体中文")){
			// currLang only chooses the wording of dialog warnings. The messages that the run
			// appends to the print area are Chinese in both languages.
			currLang = "CN";
		
			strBrowse = "浏览";
			strToolName = "语言资源调查（少数民族语言）需交电子文件校验工具";
			strChoose = "选择文件：";
			strExportLabel = "选择错误信息导出路径：";
			strChecking = "正在校验：";
			strRun = "运行校验";
			strStop = "停止校验";
			strExtraction = "音系提取";
			// The sound button is resized with its label: 82 px fits the Chinese text and 168 px
			// fits the longer English one.
			soundButton.setPreferredSize(new Dimension(82,25));
			strExportBtn = "导出Excel";
			strStep1 = "需交文件电子版固有内容检查";
			strStep2 = "内容一致性检查";
			strStep3 = "多媒体文件参数检查";
			strCurrPath = "校验未开始！";
			strCheckDone = "校验已完成";
			strCopyright = "Copyright©2015-2018 - 示例机构  版权所有";
			strWarning = "提示";
		} else if (lang.equals("English")){ 
			currLang = "EN";
		
			strBrowse = "Browse";
			strToolName = "Resource checking tools (minority languages)";
			strChoose = "Choose: ";
			strExportLabel = "Choose export path：";
			strChecking = "Checking: ";
			strRun = "Run";
			strStop = "Stop";
			strExtraction = "Phonological extract";
			soundButton.setPreferredSize(new Dimension(168,25));
			strExportBtn = "Export";
			strStep1 = "Check the fixed file structure";
			strStep2 = "Check content consistency";
			strStep3 = "Check media parameters";
			strCurrPath = "Check not start !";
			strCheckDone = "Completion of checkout ！";
			strCopyright = "Copyright©2015-2018 - Example Org. All Rights Reserved";
			strWarning = "Message";
		}
		
		// A JButton with no explicit action command uses its text as the command. After a switch,
		// the Run and Stop branches therefore compare against the new strRun and strStop.
		frame.setTitle(strToolName);
		selectButton.setText(strBrowse);
		exportSelectButton.setText(strBrowse);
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
		// Resets the progress label to the not-started text even while a run is active; the run
		// overwrites it again as it works.
		currentPathLabel.setText(strCurrPath);
		copyrightLabel.setText(strCopyright);
		
	}
	

	/**
	 * Only resolves the logo from the classpath. The window is built later by init.
	 */
	public MainMinorityEN() throws IOException {
		imageUrl = MainMinorityEN.class.getResource("/images/logo.png");
	}

	/**
	 * 初始化方法，主要用来实现GUI
	 */
	public void init() {
		
		// The static strings default to Chinese, so the language flag starts as CN to match them.
		currLang = "CN";
		
		// 设置主窗体标题和外观
		frame = new JFrame(strToolName);
		Toolkit kit = Toolkit.getDefaultToolkit(); // 定义工具包
		Image image = kit.getImage(imageUrl); // 获取图片所在的路径
		frame.setIconImage(image); // 改变窗口图标使它更符合产品特征
		
		// 设置主面板容器用来放置其他容器和组件
		Container container = frame.getContentPane();
		// Left-aligned flow with 15 px horizontal and 10 px vertical gaps. The panels wrap into
		// rows according to their preferred widths inside the fixed-size frame.
		FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT, 15, 10);
		container.setLayout(flowLayout);
		
		// 设置选择文件框的标签
		tagLabel = new JLabel(strChoose);
		tagLabel.setPreferredSize(new Dimension(60, 25));
		
		// 设置提示用户选择路径的标签
		exportLabel = new JLabel(strExportLabel);
		exportLabel.setPreferredSize(new Dimension(142, 25));
		
		// 设置跟踪当前某一步骤校验过程的标签
		currentLabel = new JLabel(strChecking);
		
		// 设置跟踪当前校验到第几个文件的标签
		currentPathLabel = new JLabel(strCurrPath);
		
		// 设置版权信息标签
		copyrightLabel = new JLabel(strCopyright);
		
		// 设置存放数据文件的绝对路径框
		pathText = new JTextField(47);
		pathText.setPreferredSize(new Dimension(47, 25));
		// Read-only, so a path can only come from the chooser, and the field always shows the
		// preprocessed path that filePath holds.
		pathText.setEditable(false);
		pathText.setMargin(new Insets(0, 5, 0, 5));
		
		// 设置数据文件路径选择按钮
		selectButton = new JButton(strBrowse);
		selectButton.setPreferredSize(new Dimension(82, 25));
		selectButton.setEnabled(true);
		selectButton.addActionListener(this);
		
		// 设置语种选择下拉框
		languageBranch = "请选择所属语族";
		minorityBox = new JComboBox<>();
		minorityBox.setPreferredSize(new Dimension(125, 25));
		// The first item is a placeholder. actionPerformed compares languageBranch with this same
		// literal to refuse a run before a family is chosen, so both places must change together.
		minorityBox.addItem(languageBranch);
		minorityBox.addItem("藏缅语族");
		minorityBox.addItem("朝鲜语族");
		minorityBox.addItem("侗台语族");
		minorityBox.addItem("俄罗斯语");
		minorityBox.addItem("满通古斯语族");
		minorityBox.addItem("蒙古语族");
		minorityBox.addItem("苗瑶语族");
		minorityBox.addItem("突厥语族");
		// Each selection is copied into languageBranch. The run later uses it as the key for the
		// template root lookup.
		minorityBox.addActionListener(this);
		
		// 设置运行按钮
		runButton = new JButton(strRun);
		runButton.setPreferredSize(new Dimension(90, 25));
		runButton.setEnabled(true);
		// The same button serves as Run and Stop. The worker swaps its text, which also changes
		// the action command that actionPerformed matches on.
		runButton.addActionListener(this);
		
		// 设置音系提取按钮
		soundButton = new JButton("strExtraction");
		soundButton.setPreferredSize(new Dimension(90, 25));
		soundButton.setEnabled(true);
		soundButton.addActionListener(this);
		
		// 设置文件目录结构完整复选框
		folderBox = new JCheckBox(strStep1);
		// All three checks start ticked.
		folderBox.setSelected(true);
		
		// 设置内容一致性复选框
		fileBox = new JCheckBox(strStep2);
		fileBox.setSelected(true);
		
		// 设置媒体检查复选框
		mediaBox = new JCheckBox(strStep3);
		mediaBox.setSelected(true);
		
		// 设置用于打印输出校验信息的文本域
		printArea = new JTextArea(20, 81);
		// 设置自动换行
		printArea.setLineWrap(true);
		printArea.setMargin(new Insets(5, 10, 5, 10));
		// 设置自动增加滚动条
		JScrollPane jsp = new JScrollPane(printArea);
		
		// 设置用于提示选择导出Excel的绝对路径
		exportPathText = new JTextField(52);
		exportPathText.setPreferredSize(new Dimension(52, 25));
		exportPathText.setEditable(false);
		exportPathText.setMargin(new Insets(0, 5, 0, 5));
		
		// 设置导出Excel路径选择按钮
		exportSelectButton = new JButton(strBrowse);
		exportSelectButton.setPreferredSize(new Dimension(82, 25));
		exportSelectButton.setEnabled(true);
		exportSelectButton.addActionListener(this);
		
		// 设置导出Excel按钮
		exportButton = new JButton(strExportBtn);
		exportButton.setPreferredSize(new Dimension(88, 25));
		exportButton.setEnabled(true);
		exportButton.addActionListener(this);
		
		/*
		 * 第一个panel
		 */
		JPanel titlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		titlePanel.setPreferredSize(new Dimension(WIDTH, 30));
		titlePanel.add(tagLabel);
		titlePanel.add(pathText);
		titlePanel.add(selectButton);
		titlePanel.add(minorityBox);
		titlePanel.add(runButton);
		
		/*
		 * 第二个panel
		 */
		JPanel checkBoxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		checkBoxPanel.setPreferredSize(new Dimension(600, 30));
		folderBox.setMargin(new Insets(0, 0, 0, 20));
		fileBox.setMargin(new Insets(0, 0, 0, 20));
		checkBoxPanel.add(folderBox);
		checkBoxPanel.add(fileBox);
		checkBoxPanel.add(mediaBox);
		
		/*
		 * 音系提取按钮panel
		 */
		JPanel soundBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		soundBtnPanel.setPreferredSize(new Dimension(307, 30));
		soundBtnPanel.add(soundButton);
		
		/*
		 * 第三个panel
		 */
		JPanel currentEchoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		currentEchoPanel.setPreferredSize(new Dimension(WIDTH, 24));
		currentEchoPanel.add(currentLabel);
		currentEchoPanel.add(currentPathLabel);
		
		/*
		 * 第四个panel
		 */
		JPanel printPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		printPanel.setPreferredSize(new Dimension(WIDTH, 365));
		printPanel.add(jsp);
		
		/*
		 * 第五个panel
		 */
		JPanel exportPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		exportPanel.setPreferredSize(new Dimension(WIDTH, 30));
		exportPanel.add(exportLabel);
		exportPanel.add(exportPathText);
		exportPanel.add(exportSelectButton);
		exportPanel.add(exportButton);
		
		/*
		 * 第六个panel
		 */
		JPanel langPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		langPanel.setPreferredSize(new Dimension(150, 30));
		comboBox = new JComboBox<>();
		comboBox.setPreferredSize(new Dimension(95, 25));
		comboBox.addItem("Language");
		// These entries must match the strings that LangSwitch compares exactly.
		comboBox.addItem("简体中文");
		comboBox.addItem("English");
		comboBox.addActionListener(this);
		langPanel.add(comboBox);
		
		/*
		 * 第七个panel
		 */
		JPanel copyrightPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		copyrightPanel.setPreferredSize(new Dimension(758, 30));
		copyrightLabel.setFont(new Font(fontName, Font.PLAIN, 11));
		copyrightPanel.add(copyrightLabel);
		
		// 将提示框、输入框等添加到容器中
		container.add(titlePanel);
		container.add(checkBoxPanel);
		container.add(currentEchoPanel);
		container.add(printPanel);
		container.add(exportPanel);
		container.add(langPanel);
		container.add(copyrightPanel);
		frame.setContentPane(container);
		
		// 以下是为窗体设置位置、大小、关闭方式等
		frame.setBounds(0, 0, WIDTH, HEIGHT);
		frame.setMinimumSize(new Dimension(WIDTH, HEIGHT));
		frame.setLocationRelativeTo(null);
		// 禁止调整窗口大小
		frame.setResizable(false);
		// 设置关闭窗口就退出整个虚拟机
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
		
		// 关闭窗口时释放窗体资源
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				e.getWindow().dispose();
			}
		});

	}
	
	/**
	 * 主方法，用以启动程序
	 */
	public static void main(String[] args) throws IOException, URISyntaxException {
		// 由于此项目所有信息都包含在主类中，故此只实例化一个对象，直接调用init()
		MainMinorityEN main = new MainMinorityEN();
		
		// Must run before init, because Swing components read their font defaults when they are
		// created.
		InitGlobalFont(new Font(fontName, Font.PLAIN, 12)); 	//Replace the standard JAVA font with MS Yahei 
		main.init();
	}

	/**
	 * 实现事件监听，一旦用户有任何相应操作，该方法就会执行相应的逻辑
	 */
	public void actionPerformed(ActionEvent e) {
		
		// Folder picker for the data to check.
		if (e.getSource() == selectButton) {
			JFileChooser chooser = null;
			
			// folderPath starts as C:/ and afterwards holds the parent of the last choice.
			// getParent returns null for a root directory, and that case falls back to the
			// chooser's default directory.
			if (folderPath != null && !folderPath.equals("")) {
				chooser = new JFileChooser(folderPath);
			} else {
				// 弹出文件选择窗口
				 chooser = new JFileChooser();
			}
			// 设置只能选择文件夹
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			
			int result = chooser.showOpenDialog(null);
			if (result == JFileChooser.APPROVE_OPTION) {
				filePath = chooser.getSelectedFile().toString();
				// Stores the parent so the next Browse opens one level up, where sibling folders
				// can be picked.
				folderPath = chooser.getSelectedFile().getParent();
				// filePath keeps the preprocessed form. The marker-suffix test and the slash-based
				// name splitting in export both operate on it.
				filePath = FileUtils.preProcessDir(filePath);
				// 设置文本框显示选择的绝对路径
				pathText.setText(filePath);
			}
			
		}
		else if (e.getSource() == minorityBox)
		{
			// Stored as-is; the placeholder text counts as "not chosen" later.
			languageBranch = minorityBox.getSelectedItem().toString();
		}
		else if (e.getSource() == comboBox)
		{
			String chooseLang = comboBox.getSelectedItem().toString();
			LangSwitch(chooseLang);
		}
		else if (e.getActionCommand().equals(strRun)) {
			// 清空打印区域
			printArea.setText(null);
			// Checks run in this order: a folder chosen, a real family selected, at least one
			// checkbox ticked, and only then is the worker started.
			if (filePath != null) {
				if(languageBranch.equals("请选择所属语族"))
				{
					String warningMsg ="请选择本次校验数据的所属语族！";
					if(currLang.equals("EN"))
						warningMsg = "Please choose the language family to check the data.";
					
					JOptionPane.showMessageDialog(null, warningMsg, strWarning, JOptionPane.PLAIN_MESSAGE);
				}
				else
				{
					logger.debug(new StringBuilder().append("本次校验数据所属语族：").append(languageBranch).toString());
					// Refuses the run when all three boxes are unticked.
					if ((!folderBox.isSelected()) && (!fileBox.isSelected()) && (!mediaBox.isSelected())) {
						String warningMsg ="请至少选择一种校验方式进行校验！";
						if(currLang.equals("EN"))
							warningMsg = "Please select at least one checkout method to check ！";
						
						JOptionPane.showMessageDialog(null, warningMsg, strWarning, JOptionPane.PLAIN_MESSAGE);
						} else {
							// 重置后台线程
							validationThread = null;
							// 清空错误信息列表
							BaseValidation.errorMsgList = new ArrayList<>();
							// Each run gets a new thread, and the previous reference is dropped.
							// The click handler returns at once, while the worker shows its own
							// dialogs and updates the widgets.
							validationThread = new Thread(new Runnable(){  
					            public void run(){
					            	long startTime = System.currentTimeMillis();
					            	// 校验中出现异常时不报告“没有发现任何一个错误”
					            	boolean failed = false;
									int fileTotal = 0;
									// Only a folder whose path ends with the marker is checked.
									// For example, ".../CityB需交文件电子版" passes, while
									// ".../CityB需交文件电子版/sub" only shows a dialog and leaves the
									// button as Run.
									if(filePath.endsWith("需交文件电子版")){
										// Changing the text also changes the action command, so
										// the next click on this button takes the Stop branch.
										runButton.setText(strStop);
										try {
											boolean folderIsOk = false;
											if (folderBox.isSelected()) {
												printArea.append("正在执行固有文件检查：\n");
												printArea.selectAll();
												MinFolderValidation folderValidation = new MinFolderValidation();
												
												//制定规则模板所属范围
												CodeUtils cu = new  CodeUtils();
												// The template root path is looked up by the
												// selected family name and handed to the validator
												// before it runs. The content step repeats the same
												// lookup.
												String normalTemplateRootPath = cu.getPropStr(languageBranch);
												folderValidation.normalTemplateRootPath = normalTemplateRootPath;
					
												try{
													// Returns whether the structure is complete. The
													// file count is then read from the validator's
													// static field.
													folderIsOk = folderValidation.fullValidation(filePath, printArea,currentPathLabel);
													fileTotal = MinFolderValidation.fileCount;
												}catch(Exception e){
													logger.error(e.toString());
													// An exception from the folder check counts as a
													// failed check and is shown. With both boxes ticked,
													// this keeps the content check from running.
													printArea.append("校验过程中发生错误，校验未完成：" + e.toString() + "\n");
													failed = true;
													folderIsOk = false;
												}
												
												// Only success adds a line here; the validator has
												// already printed any failures itself.
												if(folderIsOk == true){
													printArea.append(new StringBuilder().append("<").append(filePath)
															.append(">文件目录结构完整！\n").toString());
													printArea.selectAll();
												}
												
												// 初始化验证对象
												validation = folderValidation;
											}
											// Built once and shown before the content step and
											// before the media step whenever the structure box is
											// unticked. With both of those steps ticked, it can
											// appear twice, and each answer applies only to its
											// own step.
											String warningMsg = "请确认您已完成前面环节的校验工作，否则可能影响校验结果的准确性。";
											if(currLang.equals("EN"))
												warningMsg = "Please confirm that you have finished the verification work in the preceding part, \notherwise it may affect the veracity of the verification result.";
											
											if (fileBox.isSelected()) {
												if (folderBox.isSelected()) {
													// The content check runs only after the structure
													// check has passed in this same run; otherwise it
													// prints why it was skipped.
													if(folderIsOk == true){
														printArea.append("正在执行内容一致性检查：\n");
														printArea.selectAll();
														MinorityValidation minyuValidation = new MinorityValidation();
														
														//制定规则模板所属范围
														CodeUtils cu = new CodeUtils();
														String normalTemplateRootPath = cu.getPropStr(languageBranch);
														minyuValidation.normalTemplateRootPath = normalTemplateRootPath;
														
														// 执行内容一致性校验
														minyuValidation.validation(filePath, printArea,
																currentPathLabel);
														fileTotal = MinorityValidation.fileCount;
														// 初始化验证对象
														validation = minyuValidation;
													}else{
														printArea.append(new StringBuilder().append("****** <")
																.append(filePath)
																.append(">文件目录结构不完整，请修复以上问题后再次运行内容一致性检查校验！\n\n")
																.toString());
														printArea.selectAll();
													}
												} else {
													// 若未选择文件目录结构检查，将提示用户是否要继续校验。
													int n = JOptionPane.showConfirmDialog(null, warningMsg, strWarning,
															JOptionPane.OK_CANCEL_OPTION);
													// Cancel skips only this step; the media step still
													// follows.
													if (n == JOptionPane.OK_OPTION) {
														printArea.append("正在执行内容一致性检查：\n");
														printArea.selectAll();
														MinorityValidation minyuValidation = new MinorityValidation();
														//制定规则模板所属范围
														minyuValidation.normalTemplateRootPath = new CodeUtils().getPropStr(languageBranch);
														// 执行内容一致性校验
														minyuValidation.validation(filePath, printArea,
																currentPathLabel);
														fileTotal = MinorityValidation.fileCount;
														// 初始化验证对象
														validation = minyuValidation;
													}
												}
											}
											// Unlike the content step, the media step runs whether
											// or not the structure check passed, as long as the
											// structure box is ticked.
											if (mediaBox.isSelected()) {
												if (folderBox.isSelected()) {
													printArea.append("正在执行多媒体文件参数检查：\n");
													printArea.selectAll();
													MediaValidation mediaValidation = new MediaValidation();
													// 执行多媒体文件参数检查
													mediaValidation.mediaValidation(filePath, printArea,
															currentPathLabel);
													// Each step overwrites fileTotal, so the reported
													// count belongs to the last step that ran. For
													// example, with structure and media ticked, the
													// media count is shown.
													fileTotal = MediaValidation.fileCount;
													// 初始化验证对象
													validation = mediaValidation;
												} else {
													// 若未选择文件目录结构检查，将提示用户是否要继续校验。
													int n = JOptionPane.showConfirmDialog(null, warningMsg, strWarning,
															JOptionPane.OK_CANCEL_OPTION);
													if (n == JOptionPane.OK_OPTION) {
														printArea.append("正在执行多媒体文件参数检查：\n");
														printArea.selectAll();
														MediaValidation mediaValidation = new MediaValidation();
														// 执行多媒体文件参数检查
														mediaValidation.mediaValidation(filePath, printArea,
																currentPathLabel);
														fileTotal = MediaValidation.fileCount;
														// 初始化验证对象
														validation = mediaValidation;
													}
												}
											}
										} catch (Exception e) {
											// This catch covers the content and media steps. Any
											// step after the one that threw is skipped, and the
											// run still reaches the summary below.
											e.printStackTrace();
											logger.error(e.toString());
											printArea.append("校验过程中发生错误，校验未完成：" + e.toString() + "\n");
											failed = true;
										}
										long endTime = System.currentTimeMillis();
										// Milliseconds to seconds as a float; for example, 2500 ms
										// gives 2.5.
										float consuming = (endTime - startTime) / 1000f;
										currentPathLabel.setText(strCheckDone);
										// The "no errors" summary needs both an empty error list
										// and no exception. The list was replaced with an empty
										// one before the thread started.
										if (BaseValidation.errorMsgList.size() < 1 && !failed) {
											printArea.append(new StringBuilder().append("\n本次校验完成，共检查文件").append(fileTotal)
													.append("个，耗时").append(consuming)
													.append("秒；本次校验过程中没有发现任何一个错误，恭喜您！\n\n").toString());
										} else {
											printArea.append(new StringBuilder().append("\n本次校验完成，共检查文件").append(fileTotal)
													.append("个，耗时").append(consuming).append("秒；请修复上述问题！\n\n")
													.toString());
										}
										printArea.selectAll();
										// Restores the Run label, and with it the Run action
										// command, for the next click.
										runButton.setText(strRun);
									}else{
										// A folder without the marker at the end gets only this
										// warning; nothing is checked.
										String warningMsg = "请选择到“需交文件电子版”这一层级进行校验！";
										if(currLang.equals("EN"))
											warningMsg = "Please select the“需交文件电子版”level to verify.";
										
										JOptionPane.showMessageDialog(null, warningMsg, strWarning,
												JOptionPane.PLAIN_MESSAGE);
									}
									
					            } 
					        });  
							validationThread.start();
						}
				}
			} else {
				String warningMsg = "请选择要校验的文件夹！";
				if(currLang.equals("EN"))
					warningMsg = "Please select the folder to be checked ！";
				
				JOptionPane.showMessageDialog(null, warningMsg, strWarning, JOptionPane.PLAIN_MESSAGE);
			}
		} else if (e.getActionCommand().equals(strStop)) {
			// The stop click interrupts the background run without waiting for it on the event
			// thread (the run may be waiting on a dialog); the run restores the button label
			// itself when it ends.
			validationThread.interrupt();
		} else if (e.getSource() == exportSelectButton) {
			JFileChooser chooser = null;
			// exportFolder starts as C:/ and afterwards holds the last chosen export folder
			// itself.
			if (!exportFolder.equals("")) {
				chooser = new JFileChooser(exportFolder);
			} else {
				chooser = new JFileChooser();
			}
			// 设置选择器
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			// 打开
			int result = chooser.showOpenDialog(null);
			if (result == JFileChooser.APPROVE_OPTION) {
				exportPath = chooser.getSelectedFile().toString();
				// 预处理下路径
				exportPath = FileUtils.preProcessDir(exportPath);
				// 设置文本框显示选择的绝对路径
				exportPathText.setText(exportPath);
				// Reopens at the chosen folder next time, rather than at its parent as the data
				// picker does.
				exportFolder = exportPath;
			}
		} else if (e.getSource() == exportButton) {
			// Export needs an export folder, a data path containing the marker, and a validation
			// object. validation is only ever reassigned, never cleared, so it refers to the last
			// step of the most recent run that reached a step.
			if (exportPath!= null) {
				if (filePath != null && filePath.contains("需交文件电子版") && validation != null) {
					String flag = null;
					// 获取方言名
					String cityName = filePath.substring(filePath.lastIndexOf("/", filePath.lastIndexOf("需交文件电子版"))+ 1, filePath.lastIndexOf("需交文件电子版"));
					// Everything before that slash, e.g. "D:/data/ProvA"; the next line keeps its
					// last segment, "ProvA".
					String province = filePath.substring(0, filePath.lastIndexOf("/", filePath.lastIndexOf("需交文件电子版")));
					province = province.substring(province.lastIndexOf("/")+1);
					// The result is read as one of three strings: "null" for nothing to export,
					// "false" for a failed write, "true" for success. Any other value shows no
					// dialog.
					flag = validation.exportExcal(exportPath,cityName,province);
					if (flag.equals("null")) {
						String warningMsg = "没有错误信息！";
						if(currLang.equals("EN"))
							warningMsg = "There is no wrong message !";
						JOptionPane.showMessageDialog(null, warningMsg, strWarning, JOptionPane.PLAIN_MESSAGE);
					} else if (flag.equals("false")) {
						String warningMsg = "导出Excel发生错误";
						if(currLang.equals("EN"))
							warningMsg = "Exporting Excel error !";
						JOptionPane.showMessageDialog(null, warningMsg, strWarning, JOptionPane.PLAIN_MESSAGE);
					} else if (flag.equals("true")) {
						String warningMsg = "导出完成";
						if(currLang.equals("EN"))
							warningMsg = "Complete the export !";
						JOptionPane.showMessageDialog(null, warningMsg, strWarning, JOptionPane.PLAIN_MESSAGE);
					}
				} else {
					String warningMsg = "请先执行校验！";
					if(currLang.equals("EN"))
						warningMsg = "Please execute the check first!";
					JOptionPane.showMessageDialog(null, warningMsg, strWarning, JOptionPane.PLAIN_MESSAGE);
				}
			} else {
				String warningMsg = "请选择即将导出的文件所在的文件夹！";
				if(currLang.equals("EN"))
					warningMsg = "Please select the folder where the files to be exported are located !";
				JOptionPane.showMessageDialog(null, warningMsg, strWarning, JOptionPane.PLAIN_MESSAGE);
			}
			
		} 
	}
	
	
    /**
     * Replaces every UIManager default whose value is a FontUIResource with the given font, so
     * Swing components created afterwards use it. Entries holding other kinds of values keep their
     * fonts.
     */
    private static void InitGlobalFont(Font font) {  
        FontUIResource fontRes = new FontUIResource(font);  
        for (Enumeration<Object> keys = UIManager.getDefaults().keys(); keys.hasMoreElements();) {  
            Object key = keys.nextElement();  
            Object value = UIManager.get(key);  
            // Only FontUIResource values are swapped; wrapping the new font in FontUIResource
            // keeps it marked as a UI default like the value it replaces.
            if (value instanceof FontUIResource) {  
                UIManager.put(key, fontRes);  
            }  
        }  
    }  
    
}
