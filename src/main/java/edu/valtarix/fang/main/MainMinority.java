/*
 * Swing desktop tool that checks a chosen folder of submitted files against the template for a
 * selected language group, then exports the found errors to Excel. init builds the window and
 * registers this object as listener on its buttons and combo box, and actionPerformed dispatches
 * every event. A run starts a worker thread that performs up to three passes in order: folder,
 * then consistency, then media. Each pass writes progress into the shared text area and status
 * label. The fields holding the chosen paths, language group, worker thread and last validation
 * object are shared between the event handler and that worker; export depends on a run having set
 * validation.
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
 * One listener serves every button and the combo box, so actionPerformed tells them apart by
 * source identity, or for the run button by its current label text.
 */
public class MainMinority implements ActionListener  {
	private final Logger logger = Logger.getLogger(MainMinority.class);
	
	/**
	 * Panels sized WIDTH wide fill a whole FlowLayout row, so they stack vertically in the order
	 * they are added.
	 */
	private final int WIDTH = 963;
	private final int HEIGHT = 610;
	
	private JLabel tagLabel, currentLabel, currentPathLabel, exportLabel, copyrightLabel;
	private JComboBox<Object> comboBox;
	private JCheckBox folderBox, fileBox, mediaBox;
	private JButton selectButton, runButton, exportSelectButton, exportButton, soundButton;
	private JTextField pathText, exportPathText;
	/**
	 * Receives every line of output from all passes of a run and is cleared at the start of each
	 * run.
	 */
	private static JTextArea printArea;
	
	private String filePath, exportPath, languageBranch;
	/**
	 * folderPath becomes the parent of each chosen directory, so the next chooser opens beside it;
	 * exportFolder becomes the chosen export directory itself.
	 */
	private String folderPath = "C:/", exportFolder = "C:/";
	private URL imageUrl = null;
	/**
	 * Kept so the stop action can interrupt the running worker.
	 */
	private Thread validationThread = null;
	/**
	 * Holds the object of the last pass that ran; export calls exportExcal on it and refuses while
	 * it is still null.
	 */
	private BaseValidation validation = null;
	
	/**
	 * 构造函数
	 * @throws IOException
	 */
	public MainMinority() throws IOException {
		// Classpath lookup of the logo that init sets as the frame icon.
		imageUrl = MainMinority.class.getResource("/images/logo.png");
	}
	
	/**
	 * 初始化界面
	 */
	public void init() {
		//1.创建JFrame
		JFrame frame = new JFrame("语言资源调查（少数民族语言）需交电子文件校验工具");
		Toolkit kit = Toolkit.getDefaultToolkit();
		Image image = kit.getImage(imageUrl);
		frame.setIconImage(image);
		
		//2.获得内容面板
		Container container = frame.getContentPane();

		//3.容器的布局管理器（左对齐，水平间隔为15，垂直间隔为10）
		FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT,15,10);
		// Left alignment with 15 px horizontal and 10 px vertical gaps between the stacked panels.
		container.setLayout(flowLayout);

		//4.创建控件
		tagLabel = new JLabel("选择文件：");
		exportLabel = new JLabel("选择错误信息导出路径：");
		currentLabel = new JLabel("正在校验：");
		currentPathLabel = new JLabel("校验未开始！");
		copyrightLabel = new JLabel("Copyright\u00A92015-2018 - Example Organization  版权所有");
		pathText = new JTextField(47);
		pathText.setPreferredSize(new Dimension(47, 25)); 
		pathText.setEditable(false);
		pathText.setMargin(new Insets(0, 5, 0, 5));
		selectButton = new JButton("浏览");
		selectButton.setPreferredSize(new Dimension(86, 25)); 
		selectButton.setEnabled(true);
		selectButton.addActionListener(this);
		// The placeholder is also the combo's first item; a run is refused while it is still the
		// selected value.
		languageBranch = "请选择所属语族";
		comboBox = new JComboBox<Object>();
		comboBox.setPreferredSize(new Dimension(125, 25)); 
		comboBox.addItem(languageBranch);  		
		comboBox.addItem("藏缅语族");
		comboBox.addItem("朝鲜语族");
		comboBox.addItem("侗台语族");
		comboBox.addItem("俄罗斯语");
		comboBox.addItem("满通古斯语族");
		comboBox.addItem("蒙古语族");
		comboBox.addItem("苗瑶语族");
		comboBox.addItem("突厥语族");
		// Each selection overwrites languageBranch, which later selects the template root through
		// CodeUtils.getPropStr.
		comboBox.addActionListener(this);
		// The label doubles as the action command: actionPerformed branches on "运行校验" and "停止校验",
		// so the worker's label changes switch this button between start and stop.
		runButton = new JButton("运行校验");
		runButton.setPreferredSize(new Dimension(90, 25)); 
		runButton.setEnabled(true);
		runButton.addActionListener(this);
		soundButton = new JButton("音系提取");
		soundButton.setPreferredSize(new Dimension(90, 25)); 
		soundButton.setEnabled(true);
		soundButton.addActionListener(this);
		folderBox = new JCheckBox("需交文件电子版固有内容检查");
		folderBox.setSelected(true);
		fileBox = new JCheckBox("内容一致性检查");
		fileBox.setSelected(true);
		mediaBox = new JCheckBox("多媒体文件参数检查");
		mediaBox.setSelected(true);
		// Twenty rows by 81 columns, wrapped in a scroll pane so long reports stay reachable.
		printArea = new JTextArea(20, 81);
		printArea.setLineWrap(true); //激活自动换行功能 ；
		printArea.setMargin(new Insets(5,10,5,10));  //设置边距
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
		
		//5.添加到内容面板中
		//FlowLayout 默认居中
		
		//使文件选择按钮、取文本框和文件选择按钮处于同一段，并左对齐
		JPanel titlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		titlePanel.setPreferredSize(new Dimension(WIDTH, 30)); 
		titlePanel.add(tagLabel);
		titlePanel.add(pathText);
		titlePanel.add(selectButton);
		titlePanel.add(comboBox);
		titlePanel.add(runButton);
		
		JPanel checkBoxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		checkBoxPanel.setPreferredSize(new Dimension(600, 30)); 
		folderBox.setMargin(new Insets(0, 0, 0, 20)); //设置间距
		fileBox.setMargin(new Insets(0, 0, 0, 20)); //设置间距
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
		printPanel.setPreferredSize(new Dimension(WIDTH, 365));
		printPanel.add(jsp);
		
		JPanel exportPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		exportPanel.setPreferredSize(new Dimension(WIDTH, 30)); 
		exportPanel.add(exportLabel);
		exportPanel.add(exportPathText);
		exportPanel.add(exportSelectButton);
		exportPanel.add(exportButton);
		JPanel copyrightPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		// Narrower than WIDTH and right-aligned, which keeps the notice just inside the right
		// edge.
		copyrightPanel.setPreferredSize(new Dimension(WIDTH - 35, 30)); 
		copyrightLabel.setFont(new Font("微软雅黑", Font.PLAIN, 11));
		copyrightPanel.add(copyrightLabel);
				
		container.add(titlePanel);
		container.add(checkBoxPanel);
		container.add(currentEchoPanel);
		container.add(printPanel);
		container.add(exportPanel);
		container.add(copyrightPanel);
		
		//6.设置窗体相关属性
		frame.setContentPane(container);
		frame.setBounds(0, 0, WIDTH, HEIGHT);
		frame.setMinimumSize(new Dimension(WIDTH, HEIGHT));
		frame.setLocationRelativeTo(null);
		// The window has a fixed size because the panel sizes above are hard-coded to WIDTH and
		// HEIGHT.
		frame.setResizable(false);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
		
		frame.addWindowListener(new WindowAdapter(){ //为窗口添加窗口监听器，相关事件会触发相应的方法
            public void windowClosing(WindowEvent e){ //重写windowClosing()方法，当点击窗口关闭按钮后会回调这个方法
                e.getWindow().dispose();    //当窗体点击关闭按钮后，释放窗体并根据dispose()方法的处理关闭窗口。
            }
        });
	}
	
	/**
	 * 程序入口
	 * @param args
	 * @throws IOException
	 * @throws URISyntaxException
	 */
	public static void main(String[] args) throws IOException, URISyntaxException {
		MainMinority main = new MainMinority();
		// The font defaults must be replaced before init creates any component, otherwise those
		// components keep the previous look-and-feel font.
		InitGlobalFont(new Font("微软雅黑", Font.PLAIN, 12));
		main.init();
	}

	/**
	 * 事件监听
	 */
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == selectButton) {
			JFileChooser chooser = null;
			
			// Falls back to the chooser's default directory when no earlier folder is remembered.
			if(folderPath == null || folderPath.equals(""))
				chooser = new JFileChooser();
			else
				chooser = new JFileChooser(folderPath);
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			int result = chooser.showOpenDialog(null);
			if (result == JFileChooser.APPROVE_OPTION) {
				filePath = chooser.getSelectedFile().toString();
				// Keeps the parent rather than the chosen directory, so reopening the dialog shows
				// the chosen folder as a sibling entry.
				folderPath = chooser.getSelectedFile().getParent(); //获取选中文件的父目录
				// The export branch later splits filePath on "/", so it relies on the form this
				// call leaves the path in.
				filePath = FileUtils.preProcessDir(filePath);
				pathText.setText(filePath);
			}
		}
		else if(e.getSource() == comboBox) {
			languageBranch = comboBox.getSelectedItem().toString();
		}
		else if (e.getActionCommand().equals("运行校验")) {
			// Output is cleared even when the checks below refuse to start.
			printArea.setText(null);  //每次重新校验，需要清空文本区
			
			// filePath stays null until a directory has been chosen.
			if(filePath != null) {
				if(languageBranch.equals("请选择所属语族")) {
					JOptionPane.showMessageDialog(null, "请选择本次校验数据的所属语族！", "警告", JOptionPane.PLAIN_MESSAGE);
				}
				else {
					System.out.println("本次校验数据所属语族：" + languageBranch);
					if(!folderBox.isSelected() && !fileBox.isSelected() && !mediaBox.isSelected()) { //三个选项都没有被选中
						JOptionPane.showMessageDialog(null, "请至少选择一种校验方式进行校验！", "警告", JOptionPane.PLAIN_MESSAGE);
					}
					else {
						validationThread = null;  //每次运行校验前，将上一次校验的相关线程和信息清除
							// The error list is static and shared by all validation classes;
							// replacing it makes the final verdict count only this run's errors.
							BaseValidation.errorMsgList = new ArrayList<>();
							
							// Passes run off the event thread so the window stays responsive and
							// the stop button can be pressed mid-run.
							validationThread = new Thread(new Runnable() {
								public void run() {
									long startTime = System.currentTimeMillis();
									// 校验中出现异常时不报告“没有发现任何一个错误”
									boolean failed = false;
									// Each pass overwrites this with its own static count, so the
									// report shows the last pass's count; for example, a folder
									// pass of 120 files followed by a consistency pass of 80
									// reports 80.
									int fileTotal = 0;
									
									// Only a path whose last segment ends with the marker folder
									// name is checked; a path below that folder, such as
									// ".../需交文件电子版/音频", is refused.
									if(filePath.endsWith("需交文件电子版")) { //只有选择到“需交文件电子版”这一层级才进行校验
										JTextArea textArea = printArea;  //运行校验和校验过程中出现的错误信息输出到主界面上共同留下的文本区上，这样可以通过界面终端直观地了解获得相关信息
										// Renaming the button changes its action command, so the
										// next click goes to the stop branch.
										runButton.setText("停止校验");  //将运行校验按钮文本修改，在校验过程中可以随时通过点击按钮终端本次校验	
										try {
											boolean folderIsOk = false;
											//1.固有文件检查
											if(folderBox.isSelected()) {
												textArea.append("正在执行固有文件检查：\n");
												// Selecting all moves the caret to the end of the
												// text, so the scroll pane follows the newest line.
												textArea.selectAll();
												MinFolderValidation folderValidation = new MinFolderValidation();  //新建一个固有文件检查对象
												new CodeUtils();
												String normalTemplateRootPath = CodeUtils.getPropStr(languageBranch); //将相应语族的标准模板根路径记录到相关变量中
												MinFolderValidation.normalTemplateRootPath = normalTemplateRootPath;
												// Catching here lets a folder-pass failure leave
												// folderIsOk false, so the consistency pass is
												// skipped rather than the whole run aborting.
												try {
													folderIsOk = folderValidation.fullValidation(filePath, textArea, currentPathLabel);
													fileTotal = MinFolderValidation.fileCount;
												} catch (Exception e2) {
													logger.error(e2.toString());
													textArea.append("校验过程中发生错误，校验未完成：" + e2.toString() + "\n");
													failed = true;
													folderIsOk = false;
												}
												if(folderIsOk) {
													textArea.append("<" + filePath + ">文件目录结构完整！\n");
													textArea.selectAll();
												}
												// Recorded even when the folder check failed, so its
												// errors can still be exported.
												validation = folderValidation;  //记录上一步校验对象，用于待后续导出Excel文件使用
											}
											
											//2.内容一致性检查
											if(fileBox.isSelected()) {
												if(folderBox.isSelected()) {
													// With the folder pass selected, the consistency
													// pass needs that pass to have succeeded as well.
													if(folderIsOk) { //已有前面的文件完整性校验，那还需要检查其结果folderIsOk，如果文件目录结构真的完整了才能进行其他校验
														textArea.append("正在执行内容一致性检查：\n");
														textArea.selectAll();
														MinorityValidation minyuValidation = new MinorityValidation();
														new CodeUtils();
														String normalTemplateRootPath = CodeUtils.getPropStr(languageBranch); //将相应语族的标准模板根路径记录到相关变量中
														MinorityValidation.normalTemplateRootPath = normalTemplateRootPath;
														minyuValidation.validation(filePath, textArea, currentPathLabel);
														fileTotal = MinorityValidation.fileCount;
														validation = minyuValidation;  //记录上一步校验对象，用于待后续导出Excel文件使用
													}
													else {
														textArea.append("****** <" + filePath + ">文件目录结构不完整，请修复以上问题后再次运行内容一致性检查校验！\n\n");
														textArea.selectAll();
													}
												}
												else {
													// Without the folder pass, the user must confirm;
													// Cancel skips this pass, and the dialog blocks the
													// worker thread, not the event thread.
													int n = JOptionPane.showConfirmDialog(null, "请确认您已完成前面环节的校验工作，否则可能影响校验结果的准确性。", "警告", JOptionPane.OK_CANCEL_OPTION);
													if (n == JOptionPane.OK_OPTION) {
														textArea.append("正在执行内容一致性检查：\n");
														textArea.selectAll();
														MinorityValidation minyuValidation = new MinorityValidation();
														new CodeUtils();
														MinorityValidation.normalTemplateRootPath = CodeUtils.getPropStr(languageBranch); //将相应语族的标准模板根路径记录到相关变量中
														minyuValidation.validation(filePath, textArea, currentPathLabel);
														fileTotal = MinorityValidation.fileCount;
														validation = minyuValidation;  //记录上一步校验对象，用于待后续导出Excel文件使用
													}
												}
											}
											
											//3.多媒体内容检查
											if(mediaBox.isSelected()) {
												// Unlike the consistency pass, the media pass only
												// requires the folder box to be checked, not that
												// the folder check passed.
												if(folderBox.isSelected()) { //已有前面的文件完整性校验
													textArea.append("正在执行多媒体文件参数检查：\n");
													textArea.selectAll();
													MediaValidation mediaValidation = new MediaValidation();
													mediaValidation.mediaValidation(filePath, textArea, currentPathLabel);
													fileTotal = MediaValidation.fileCount;
													validation = mediaValidation;  //记录上一步校验对象，用于待后续导出Excel文件使用
												}
												else {
													int n = JOptionPane.showConfirmDialog(null, "请确认您已完成前面环节的校验工作，否则可能影响校验结果的准确性。", "警告", JOptionPane.OK_CANCEL_OPTION);
													if (n == JOptionPane.OK_OPTION) {
														textArea.append("正在执行多媒体文件参数检查：\n");
														textArea.selectAll();
														MediaValidation mediaValidation = new MediaValidation();
														mediaValidation.mediaValidation(filePath, textArea, currentPathLabel);
														fileTotal = MediaValidation.fileCount;
														validation = mediaValidation;  //记录上一步校验对象，用于待后续导出Excel文件使用
													}
												}
											}
										}
										catch(Exception e1) {
											e1.printStackTrace();
											logger.error(e1.toString());
											textArea.append("校验过程中发生错误，校验未完成：" + e1.toString() + "\n");
											failed = true;
										}
										long endTime = System.currentTimeMillis();
										// Milliseconds to seconds; for example, a 2500 ms run
										// prints 2.5.
										float consuming = (endTime - startTime) / 1000.0f;
										currentPathLabel.setText("校验已完成！");
										//在共享文本区提示用户是否本次校验已经完成，并给出结果
										if(BaseValidation.errorMsgList.size() < 1 && !failed) {
											textArea.append("\n本次校验完成，共检查文件" + fileTotal + "个，耗时" + consuming + "秒；本次校验过程中没有发现任何一个错误，恭喜您！\n\n");
										}
										else {
											textArea.append("\n本次校验完成，共检查文件" + fileTotal + "个，耗时" + consuming + "秒；请修复上述问题！\n\n");
										}
										textArea.selectAll();
										// Restoring the label returns the button to its run
										// command for the next click.
										runButton.setText("运行校验");  //方法结束后，将运行校验按钮文本重新恢复
									}
									else {
										// The label was not changed on this path, so the button
										// stays in its run state.
										JOptionPane.showMessageDialog(null, "请选择到“需交文件电子版”这一层级进行校验！", "警告", JOptionPane.PLAIN_MESSAGE);
									}
								}
							});
							validationThread.start();	
					}
				}
			}
			else {
				// Shown when Run is pressed before any folder was chosen.
				JOptionPane.showMessageDialog(null, "请选择要校验的文件夹！", "警告", JOptionPane.PLAIN_MESSAGE);
			}
		}
		else if (e.getActionCommand().equals("停止校验")) {
			// Interrupts the worker without waiting for it on this event thread (the worker may be
			// waiting on a dialog); the worker restores the button label when it ends.
			validationThread.interrupt();
		}
		else if(e.getSource() == exportSelectButton) {
			JFileChooser chooser = null;
			
			// exportFolder starts as "C:/" and is only replaced by a chosen path, so the
			// empty-string branch applies only if it is set to "" elsewhere.
			if(exportFolder.equals(""))
				chooser = new JFileChooser();
			else
				chooser = new JFileChooser(exportFolder);
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			int result = chooser.showOpenDialog(null);
			if (result == JFileChooser.APPROVE_OPTION) {
				exportPath = chooser.getSelectedFile().toString();
				exportPath = FileUtils.preProcessDir(exportPath);
				exportPathText.setText(exportPath);
				exportFolder = exportPath; //将选择的导出路径记录下来作为下次重新选择的默认路径
			}
		}
		else if(e.getSource() == exportButton) {
			// Export needs both a chosen export folder and a finished pass; a missing export
			// folder falls through to the last warning.
			if(exportPath != null && validation == null) {
				JOptionPane.showMessageDialog(null, "请先执行校验！", "警告", JOptionPane.PLAIN_MESSAGE);
			}
			else if(exportPath != null) {
				String flag = null;
				String cityName = "", province = "";
				if(filePath.contains("需交文件电子版")) {
					// For "D:/data/Prov/City需交文件电子版", the last "/" before the marker sits after
					// "Prov", so cityName is "City", and province is cut to "D:/data/Prov" and
					// then to "Prov".
					cityName = filePath.substring(filePath.lastIndexOf("/", filePath.lastIndexOf("需交文件电子版"))+1, filePath.lastIndexOf("需交文件电子版"));
					province = filePath.substring(0, filePath.lastIndexOf("/", filePath.lastIndexOf("需交文件电子版")));
					province = province.substring(province.lastIndexOf("/")+1);
				}
				// exportExcal reports its outcome as a string: "null" means no errors, "false"
				// means failure, "true" means success; any other value shows no dialog.
				flag = validation.exportExcal(exportPath, cityName, province);
				if(flag.equals("null"))
					JOptionPane.showMessageDialog(null, "没有错误信息！", "提醒", JOptionPane.PLAIN_MESSAGE);
				else if(flag.equals("false"))
					JOptionPane.showMessageDialog(null, "导出Excel发生错误", "警告", JOptionPane.PLAIN_MESSAGE);
				else if(flag.equals("true"))
					JOptionPane.showMessageDialog(null, "导出完成", "提醒", JOptionPane.PLAIN_MESSAGE);
			}
			else {
				JOptionPane.showMessageDialog(null, "请选择即将导出的文件所在的文件夹！", "警告", JOptionPane.PLAIN_MESSAGE);
			}
		}
	}
	
	/**
	 * Replaces every look-and-feel default whose value is a FontUIResource with the given font;
	 * defaults holding other types are left as they are.
	 */
	private static void InitGlobalFont(Font font) {
        FontUIResource fontRes = new FontUIResource(font);
        Enumeration<Object> keys = UIManager.getDefaults().keys();
        while (keys.hasMoreElements()) {
            Object key = keys.nextElement();
            Object value = UIManager.get(key);
            if (value instanceof FontUIResource) {
                UIManager.put(key, fontRes);
            }
        }
    }
}
