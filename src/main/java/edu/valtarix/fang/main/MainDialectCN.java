/*
 * Builds one fixed-size Swing window that checks a chosen "需交文件电子版" folder, extracts sound
 * examples from it, and exports the collected errors to Excel. Every button routes to
 * actionPerformed. The run and stop actions are told apart by the run button's current text; the
 * other buttons are told apart by event source. A run calls up to three validators in a fixed
 * order on a background thread, and each one writes into the shared static text area and the
 * status label. The last validator that ran is kept in a field, so export works only after a run
 * and after an output folder has been chosen.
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
 * 
 * <code>MainDialectCN</code>
 *
 * <p>
 * 语言资源调查（汉语方言）需交电子文件校验工具的主界面。
 * 
 * 提供固有内容检查、内容一致性检查、多媒体文件参数检查、音系例字提取以及错误信息导出Excel。
 * </p>
 *
 */
public class MainDialectCN implements ActionListener{
	
	private final Logger logger = Logger.getLogger(MainDialectCN.class);

	/**
	 * Static output area that the UI, the validation thread, the extraction thread and every
	 * validator it is passed to all append to; it is created in init.
	 */
	private static JTextArea printArea;				// 打印错误信息
	
	private JLabel tagLabel;
	private JLabel currentLabel;
	private JLabel currentPathLabel;
	private JLabel exportLabel;
	private JLabel copyrightLabel;
	
	private JTextField pathText;
	private JTextField exportPathText;
	
	private JButton selectButton;
	private JButton runButton;
	private JButton exportSelectButton;
	private JButton exportButton;
	private JButton soundButton;
	
	private JCheckBox folderBox;
	private JCheckBox fileBox;
	private JCheckBox mediaBox;
	
	/**
	 * Chosen folder after FileUtils.preProcessDir, or null until the first choice; run, extract
	 * and export all read it.
	 */
	private String filePath;
	private String exportPath;
	/**
	 * Validator from the most recent run, used by the export button to call exportExcal; it stays
	 * null until a run assigns one.
	 */
	private BaseValidation validation;
	private URL imageUrl;
	
	/**
	 * Panels whose preferred width is WIDTH fill a whole row on their own, so the frame's
	 * FlowLayout stacks them vertically.
	 */
	private final int WIDTH = 963;
	private final int HEIGHT = 610;
	/**
	 * A new thread is created on each click; only validationThread is interrupted by the stop
	 * action.
	 */
	private Thread validationThread;
	private Thread extractThread;
	
	/**
	 * Start directory for the source chooser; after each choice it becomes the parent of the
	 * chosen folder, so the next dialog opens beside it.
	 */
	private String folderPath = "C:/";
	/**
	 * Start directory for the export chooser; after each choice it becomes the chosen folder
	 * itself.
	 */
	private String exportFolder = "C:/";
	
	/**
	 * Only resolves the logo's classpath URL; the frame and its components are built later in
	 * init.
	 */
	public MainDialectCN() throws IOException {
		imageUrl = MainDialectCN.class.getResource("/images/logo.png");
	}
	
	/**
	 * Creates every component field, so actionPerformed depends on init having run; main calls
	 * InitGlobalFont first so the new components pick up the global font.
	 */
	public void init(){
		
		JFrame frame = new JFrame("语言资源调查（汉语方言）需交电子文件校验工具");
		Toolkit kit = Toolkit.getDefaultToolkit();
		Image image = kit.getImage(imageUrl);
		frame.setIconImage(image);
		Container container = frame.getContentPane();
		// Left-aligned FlowLayout with 15 px horizontal and 10 px vertical gaps; the panels below
		// are sized to wrap into rows.
		FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT, 15, 10);
		container.setLayout(flowLayout);
		
		// 添加前台显示元素
		tagLabel = new JLabel("选择文件：");
		exportLabel = new JLabel("选择错误信息导出路径：");
		currentLabel = new JLabel("正在校验：");
		currentPathLabel = new JLabel("校验未开始！");
		copyrightLabel = new JLabel("Copyright©2015-2018 - 示例机构甲  示例机构乙  版权所有");
		
		pathText = new JTextField(60);
		pathText.setPreferredSize(new Dimension(60, 25));
		// Not editable, so only the chooser can change the path that is shown.
		pathText.setEditable(false);
		pathText.setMargin(new Insets(0, 5, 0, 5));
		
		selectButton = new JButton("浏览");
		selectButton.setPreferredSize(new Dimension(82, 25));
		selectButton.setEnabled(true);
		selectButton.addActionListener(this);
		
		// 校验
		runButton = new JButton("运行校验");
		runButton.setPreferredSize(new Dimension(82, 25));
		runButton.setEnabled(true);
		runButton.addActionListener(this);
		
		soundButton = new JButton("音系提取");
		soundButton.setPreferredSize(new Dimension(82, 25));
		soundButton.setEnabled(true);
		soundButton.addActionListener(this);
		
		folderBox = new JCheckBox("需交文件电子版固有内容检查");
		folderBox.setSelected(true);
		fileBox = new JCheckBox("内容一致性检查");
		fileBox.setSelected(true);
		mediaBox = new JCheckBox("多媒体文件参数检查");
		mediaBox.setSelected(true);
		
		// 20 rows by 81 columns with line wrap on, so long error lines wrap instead of scrolling
		// sideways.
		printArea = new JTextArea(20, 81);
		printArea.setLineWrap(true);
		printArea.setMargin(new Insets(5, 10, 5, 10));
	    JScrollPane jsp = new JScrollPane(printArea);
		
		exportPathText = new JTextField(53);
		exportPathText.setPreferredSize(new Dimension(52, 25));
		exportPathText.setEditable(false);
		exportPathText.setMargin(new Insets(0, 5, 0, 5));
		
		exportSelectButton = new JButton("浏览");
		exportSelectButton.setPreferredSize(new Dimension(82, 25));
		exportSelectButton.setEnabled(true);
		exportSelectButton.addActionListener(this);
		
		exportButton = new JButton("导出Excel");
		exportButton.setPreferredSize(new Dimension(88, 25));
		exportButton.setEnabled(true);
		exportButton.addActionListener(this);
		
		JPanel titlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		titlePanel.setPreferredSize(new Dimension(WIDTH, 30));
		titlePanel.add(tagLabel);
		titlePanel.add(pathText);
		titlePanel.add(selectButton);
		titlePanel.add(runButton);
		
		JPanel checkBoxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		checkBoxPanel.setPreferredSize(new Dimension(600, 30));
		folderBox.setMargin(new Insets(0, 0, 0, 20));
		fileBox.setMargin(new Insets(0, 0, 0, 20));
		checkBoxPanel.add(folderBox);
		checkBoxPanel.add(fileBox);
		checkBoxPanel.add(mediaBox);
		
		JPanel soundBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		soundBtnPanel.setPreferredSize(new Dimension(307, 30));
		soundBtnPanel.add(soundButton);
		
		JPanel currentEchoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		currentEchoPanel.setPreferredSize(new Dimension(WIDTH, 24));	
		currentEchoPanel.add(currentLabel);
		currentEchoPanel.add(currentPathLabel);
		

		JPanel printPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		printPanel.add(jsp);
		
		JPanel exportPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		exportPanel.setPreferredSize(new Dimension(WIDTH, 30));
		exportPanel.add(exportLabel);
		exportPanel.add(exportPathText);
		exportPanel.add(exportSelectButton);
		exportPanel.add(exportButton);
		
		JPanel copyrightPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		// Narrower than WIDTH by 40 px, so the right-aligned label sits inside the frame's border.
		copyrightPanel.setPreferredSize(new Dimension(WIDTH-40, 30));
		copyrightLabel.setFont(new Font("微软雅黑", Font.PLAIN, 11));
		copyrightPanel.add(copyrightLabel);		
	
		container.add(titlePanel);
		container.add(checkBoxPanel);
		container.add(soundBtnPanel);
		container.add(currentEchoPanel);
		container.add(printPanel);
		container.add(exportPanel);
		container.add(copyrightPanel);
		
		frame.setContentPane(container);
		frame.setBounds(0, 0, WIDTH, HEIGHT);
		frame.setMinimumSize(new Dimension(WIDTH, HEIGHT));
		frame.setLocationRelativeTo(null);
		frame.setResizable(false);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
		// Added after EXIT_ON_CLOSE is set; this handler runs before the default close action.
		frame.addWindowListener(new WindowAdapter() { 
			@Override
			public void windowClosing(WindowEvent e) {
				e.getWindow().dispose();
			}
		});
	}
	
	/**
	 * The global font has to be installed before init creates any component, otherwise components
	 * keep the look-and-feel default font.
	 */
	public static void main(String[] args) throws IOException, URISyntaxException {		
		MainDialectCN main = new MainDialectCN();
		InitGlobalFont(new Font("微软雅黑", Font.PLAIN, 12));
		main.init();
		
	}
	
	/**
	 * Branches on the run button's text ("运行校验" or "停止校验") because that one button toggles between
	 * the two commands; the other buttons are matched by source.
	 */
	public void actionPerformed(ActionEvent e){

		// 校验
		if (e.getSource() == selectButton) {
			JFileChooser chooser = null;
			// Falls back to the chooser's default directory when no start path is remembered.
			if (folderPath != null && !folderPath.equals("")) {
				chooser = new JFileChooser(folderPath);
			} else {
				chooser = new JFileChooser();
			}
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			int result = chooser.showOpenDialog(null);
			if (result == JFileChooser.APPROVE_OPTION) {
				filePath = chooser.getSelectedFile().toString();
				folderPath = chooser.getSelectedFile().getParent();
				// From here on, the path shown, validated, extracted and exported is the
				// preProcessDir result, not the raw selection.
				filePath = FileUtils.preProcessDir(filePath);
				pathText.setText(filePath);
			}
		} else if (e.getActionCommand().equals("运行校验")) {
			
			// Output is cleared on every click, even when the run is then refused.
			printArea.setText(null);
			if (filePath != null ) {
				// At least one check box must be ticked before a thread is started.
				if (!(folderBox.isSelected() || fileBox.isSelected() || mediaBox.isSelected()) ) {
					JOptionPane.showMessageDialog(null, "请至少选择一种校验方式进行校验！", "警告",
							JOptionPane.PLAIN_MESSAGE);	
				} else {
					validationThread = null;
					// Reset before the thread starts, so the final summary counts only errors from
					// this run.
					BaseValidation.errorMsgList = new ArrayList<>();
					validationThread = new Thread(new Runnable() {
						public void run() {
							// 开始时间
							long startTime = System.currentTimeMillis();
							// 校验中出现异常时不报告“没有发现任何一个错误”
							boolean failed = false;
							
							int fileTotal = 0;
							// The run happens only when the chosen path ends with the folder name
							// "需交文件电子版"; otherwise a warning is shown and the button text is left
							// unchanged.
							if (filePath.endsWith("需交文件电子版")) {
								// Changing the text sends the next click to the stop branch.
								runButton.setText("停止校验");
								try {
									boolean folderIsOk = false;
									if (folderBox.isSelected()) {
										printArea.append("正在执行固有文件检查：\n");
										// selectAll after each append moves the caret to the end
										// of the text, which keeps the latest output in view.
										printArea.selectAll();
										FolderValidation folderValidation = new FolderValidation();
										try {
											// Exceptions here are caught locally and mark the run
											// failed; the later checks still run.
											folderIsOk = folderValidation.cityLevelValidation(filePath, printArea, currentPathLabel);
											fileTotal = FolderValidation.fileCount;
										} catch (Exception e) {
											logger.error(e.toString());
											printArea.append("校验过程中发生错误，校验未完成：" + e.toString() + "\n");
											failed = true;
											folderIsOk = false;
										}
										if (folderIsOk) {
											printArea.append("****** <" + filePath + ">文件目录结构完整！******\n");
											printArea.selectAll();
										}
										// Assigned whether or not the structure check passed, so
										// export can still report its errors.
										validation = folderValidation;
									}
									// When the folder check is also ticked, content checking runs
									// only if the structure passed. Without the folder check, the
									// user must confirm from this background thread, and Cancel
									// skips the step.
									if(fileBox.isSelected()) {
										if (folderBox.isSelected()) {
											if(folderIsOk) {
												printArea.append("正在执行内容一致性检查：\n");
												printArea.selectAll();
												YubaoValidation yubaoValidation = new YubaoValidation();
												yubaoValidation.validation(filePath, printArea, currentPathLabel);
												fileTotal = YubaoValidation.fileCount;
												validation = yubaoValidation;
											} else {													
												printArea.append("****** <" + filePath + ">文件目录结构不完整，请修复以上问题后再次运行内容一致性检查校验！******\n\n");
												printArea.selectAll();
											}
										} else {
											int n = JOptionPane.showConfirmDialog(null, "请确认您已完成前面环节的校验工作，否则可能影响校验结果的准确性。", "警告", JOptionPane.OK_CANCEL_OPTION);
											if (n == JOptionPane.OK_OPTION) {
												printArea.append("正在执行内容一致性检查：\n");
												printArea.selectAll();
												YubaoValidation yubaoValidation = new YubaoValidation();
												yubaoValidation.validation(filePath, printArea, currentPathLabel);
												fileTotal = YubaoValidation.fileCount;
												validation = yubaoValidation;
											}
										}
									}
									// Media checking runs even if the structure check failed; it
									// asks for confirmation only when the folder check is
									// unticked.
									if (mediaBox.isSelected()) {
										if (folderBox.isSelected()) {
											printArea.append("正在执行多媒体文件参数检查：\n");
											printArea.selectAll();
											MediaValidation mediaValidation = new MediaValidation();
											mediaValidation.mediaValidation(filePath, printArea, currentPathLabel);
											// Each later check overwrites fileTotal, so the
											// summary reports the file count of the last check
											// that ran.
											fileTotal = MediaValidation.fileCount;
											validation = mediaValidation;
										} else {
											int n = JOptionPane.showConfirmDialog(null, "请确认您已完成前面环节的校验工作，否则可能影响校验结果的准确性。", "警告", JOptionPane.OK_CANCEL_OPTION);
											if (n == JOptionPane.OK_OPTION) {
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
									e1.printStackTrace();
									logger.error(e1.toString());
									printArea.append("校验过程中发生错误，校验未完成：" + e1.toString() + "\n");
									failed = true;
								} 
								
								//获取结束时间
								long endTime = System.currentTimeMillis();
								// Milliseconds become seconds, e.g. 2500 ms gives 2.5.
								float consuming = (endTime - startTime) / 1000f;
								
								currentPathLabel.setText("校验已完成！");
								
								// 打印校验结果
								if (BaseValidation.errorMsgList.size() < 1 && !failed) {
									printArea.append("\n本次校验完成，共检查文件" + fileTotal + "个，耗时" + consuming + "秒；本次校验过程中没有发现任何一个错误，恭喜您！\n\n");
								} else {
									printArea.append("\n本次校验完成，共检查文件" + fileTotal + "个，耗时" + consuming + "秒；请修复上述问题！\n\n");
								}
								printArea.selectAll();
								// Restoring the text lets the next click start a new run.
								runButton.setText("运行校验");
							} else {
								JOptionPane.showMessageDialog(null, "请选择到“需交文件电子版”这一层级进行校验！", "警告",
										JOptionPane.PLAIN_MESSAGE);
							}
						}
					});
					
					validationThread.start();
				}
			} else {
				JOptionPane.showMessageDialog(null, "请选择要校验的文件夹！", "警告",
						JOptionPane.PLAIN_MESSAGE);	
			}
		} else if (e.getActionCommand().equals("停止校验")) {
			// 只中断校验线程，不在事件线程上等待它结束（校验线程可能正等待对话框）；
			// 校验线程结束时自己把按钮恢复为“运行校验”。
			validationThread.interrupt();
		} 
		// 音系提取
		else if (e.getSource() == soundButton) {
			// Output is cleared and a start message shown before the path is checked inside the
			// thread.
			printArea.setText(null);
			printArea.append("正在执行音系例字提取程序......\n");
			extractThread = null;
			extractThread = new Thread(new Runnable() {
				public void run() {
					if (filePath != null) {
						if (filePath.endsWith("需交文件电子版")) {
							SoundExtract extract = new SoundExtract();
							extract.extract(filePath, printArea);
						} else {
							JOptionPane.showMessageDialog(null, "请选择到“需交文件电子版”这一层级进行校验！", "警告", JOptionPane.PLAIN_MESSAGE);
						}
					} else {
						JOptionPane.showMessageDialog(null, "请选择需要提取的需交文件电子版文件夹！", "警告", JOptionPane.PLAIN_MESSAGE);
					}
					printArea.selectAll();
				}
			});
			extractThread.start();
		}
		// 导出Excel
		else if (e.getSource() == exportSelectButton) {
			JFileChooser chooser = null;
			// Unlike folderPath, this is not checked for null; it starts as "C:/" and is only ever
			// replaced by a chosen path.
			if (!exportFolder.equals("")) {
				chooser = new JFileChooser(exportFolder);
			} else {
				chooser = new JFileChooser();
			}
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			int result = chooser.showOpenDialog(null);
			if (result == JFileChooser.APPROVE_OPTION) {
				exportPath = chooser.getSelectedFile().toString();
				exportPath = FileUtils.preProcessDir(exportPath);
				exportPathText.setText(exportPath);
				exportFolder = exportPath;
			}
		} else if (e.getSource() == exportButton){
			// There are three cases: a folder is chosen but no run has happened, a folder is
			// chosen and a validator exists, or no export folder is chosen.
			if (exportPath != null && validation == null) {
				JOptionPane.showMessageDialog(null, "请先执行校验！", "警告",
						JOptionPane.PLAIN_MESSAGE);
			} else if (exportPath != null) {
				String flag = null;
				String cityName = "";
				String province = "";
				if (filePath.contains("需交文件电子版")) {
					// The city is the text between the last "/" and the folder name, and the
					// province is the directory above it. For "D:/data/P/C需交文件电子版", cityName is
					// "C" and province is "P".
					cityName = filePath.substring(filePath.lastIndexOf("/", filePath.lastIndexOf("需交文件电子版")) + 1, filePath.lastIndexOf("需交文件电子版"));
					province = filePath.substring(0, filePath.lastIndexOf("/", filePath.lastIndexOf("需交文件电子版")));
					province = province.substring(province.lastIndexOf("/") + 1);
				}
				// exportExcal reports its outcome as the string "null", "false" or "true"; any
				// other value shows no dialog.
				flag = validation.exportExcal(exportPath, cityName, province);
				if (flag.equals("null")) {
					JOptionPane.showMessageDialog(null, "没有错误信息！", "提醒",
							JOptionPane.PLAIN_MESSAGE);	
				} else if (flag.equals("false")) {
					JOptionPane.showMessageDialog(null, "导出Excel发生错误", "警告",
							JOptionPane.PLAIN_MESSAGE);	
				} else if (flag.equals("true")) {
					JOptionPane.showMessageDialog(null, "导出完成", "提醒",
							JOptionPane.PLAIN_MESSAGE);	
				}
				
			} else {
				JOptionPane.showMessageDialog(null, "请选择即将导出的文件所在的文件夹！", "警告",
						JOptionPane.PLAIN_MESSAGE);	
			}
		}
		
	}
	
	/**
	 * Replaces every FontUIResource default with one font, so components created afterwards share
	 * it. Non-font defaults are left unchanged.
	 */
	static private void InitGlobalFont(Font font) {
		FontUIResource fontUIResource = new FontUIResource(font);
		for (Enumeration keys = UIManager.getDefaults().keys(); keys.hasMoreElements();) {
			Object key = keys.nextElement();
			Object value = UIManager.get(key);
			if (value instanceof FontUIResource) {
				UIManager.put(key, fontUIResource);
			}
		}
	}
	
}
