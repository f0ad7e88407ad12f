/*
 * Builds a Swing window where the user picks a folder, chooses a validation rule, runs the
 * validation on a background thread, and exports the collected errors to Excel in a second chosen
 * folder. Every button and the combo box report to the single actionPerformed, which tells them
 * apart by event source. State passes between events through fields: the chosen paths, the rule
 * name, and the validator built by the last run. Export reads that validator, so a run has to
 * finish before export has anything to write. main installs the global font before init creates
 * components, so the components pick it up.
 */
package edu.valtarix.fang.main;

import edu.valtarix.fang.common.util.FileUtils;
import edu.valtarix.fang.data.validation.BaseValidation;
import edu.valtarix.fang.data.validation.FangValidation;
import edu.valtarix.fang.data.validation.YubaoValidation;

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
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

public class MainFang implements ActionListener {

    /**
     * Static, and passed into the validator so it can append results here; each run clears it
     * first.
     */
    private static JTextArea printArea;

    /**
     * Holds the rule name the run thread matches against; init sets it and combo selections update
     * it.
     */
    private static String validateRule;

    private JLabel tagLabel;

    private JLabel currentLabel;

    private JLabel currentPathLabel;

    private JLabel ruleLabel;

    private JLabel exportLabel;

    private JTextField pathText;

    private JTextField exportPathText;

    private JButton selectButton;

    private JButton runButton;

    private JButton exportSelectButton;

    private JButton exportButton;

    private JComboBox<Object> comboBox;

    /**
     * Stays null until a folder is approved in the chooser; the run button refuses to start while
     * it is null.
     */
    private String filePath;

    private String exportPath;

    /**
     * Replaced on the worker thread at each run and read later by export; export treats null as
     * "no run yet".
     */
    private BaseValidation validation;
    /**
     * Kept so that a run click is ignored while the previous thread is still alive.
     */
    private Thread validationThread;

    /**
     * Resolved from the classpath when the instance is created; getResource yields null if the
     * image is absent.
     */
    private URL imageUrl = MainFang.class.getResource("/images/logo.png");

    public MainFang() throws IOException {
    }

    /**
     * Components go into a left-aligned FlowLayout with 15-pixel gaps, so the order of the add
     * calls and the fixed 1170-pixel width decide how they wrap into rows.
     */
    public void init() {
        JFrame frame = new JFrame("语言资源调查（汉语方言）需交电子文件校验工具");
        Toolkit kit = Toolkit.getDefaultToolkit();

        Image image = kit.getImage(imageUrl);

        frame.setIconImage(image);
        Container container = frame.getContentPane();
        FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT, 15, 15);
        container.setLayout(flowLayout);

        tagLabel = new JLabel("选择文件：");
        ruleLabel = new JLabel("选择校验规则：");
        exportLabel = new JLabel("选择错误信息导出路径：");

        currentLabel = new JLabel("正在校验：");
        currentPathLabel = new JLabel("未开始校验！");

        pathText = new JTextField(55);
        pathText.setPreferredSize(new Dimension(55, 24));
        pathText.setEditable(false);
        pathText.setMargin(new Insets(0, 5, 0, 5));

        selectButton = new JButton("浏览");
        selectButton.setPreferredSize(new Dimension(84, 25));
        selectButton.setEnabled(true);
        selectButton.addActionListener(this);

        comboBox = new JComboBox<>();
        comboBox.setPreferredSize(new Dimension(100, 25));
        // Only this one rule is offered, and validateRule is set to the same text below, so a run
        // without touching the combo uses it.
        comboBox.addItem("三方工程");

        comboBox.addActionListener(this);

        validateRule = "三方工程";

        runButton = new JButton("运行校验");
        runButton.setPreferredSize(new Dimension(100, 25));
        runButton.setEnabled(true);
        runButton.addActionListener(this);

        // 30 rows by 100 columns with line wrap, placed in a scroll pane so long output can be
        // scrolled.
        printArea = new JTextArea(30, 100);
        printArea.setLineWrap(true);
        printArea.setMargin(new Insets(5, 10, 5, 10));
        JScrollPane jsp = new JScrollPane(printArea);

        exportPathText = new JTextField(68);
        exportPathText.setPreferredSize(new Dimension(68, 24));
        exportPathText.setEditable(false);
        exportPathText.setMargin(new Insets(0, 5, 0, 5));

        exportSelectButton = new JButton("浏览");
        exportSelectButton.setPreferredSize(new Dimension(84, 25));
        exportSelectButton.setEnabled(true);
        exportSelectButton.addActionListener(this);

        exportButton = new JButton("导出Excel");
        exportButton.setPreferredSize(new Dimension(100, 25));
        exportButton.setEnabled(true);
        exportButton.addActionListener(this);

        container.add(tagLabel);
        container.add(pathText);
        container.add(selectButton);

        container.add(ruleLabel);
        container.add(comboBox);
        container.add(runButton);

        container.add(currentLabel);
        container.add(currentPathLabel);
        container.add(jsp);

        container.add(exportLabel);
        container.add(exportPathText);
        container.add(exportSelectButton);
        container.add(exportButton);

        frame.setContentPane(container);

        //设置窗体, 窗体的各种属性
        frame.setBounds(0, 0, 1170, 710);
        frame.setMinimumSize(new Dimension(1170, 710));

        //设置窗体居中
        frame.setLocationRelativeTo(null);

        // Must come before setVisible, because decoration cannot change once the frame is
        // displayable; the root pane style then draws the title bar through the look and feel.
        frame.setUndecorated(true);
        frame.getRootPane().setWindowDecorationStyle(JRootPane.INFORMATION_DIALOG);

        frame.setVisible(true);
        // Closing disposes only this window instead of calling exit; a running validation thread
        // is non-daemon, so it keeps the JVM alive until it finishes.
        frame.addWindowListener(new WindowAdapter() {
            //重写WindowAdapter类中的windowClosing方法, 来实现我们自定义的退出方式
            @Override
            public void windowClosing(WindowEvent e) {
                //把当前窗口dispose()
                e.getWindow().dispose();
            }
        });
    }

    /**
     * The font has to be installed in UIManager before init, because Swing components read their
     * defaults when they are constructed.
     */
    public static void main(String[] args) throws IOException, URISyntaxException {
        MainFang main = new MainFang();

        Font font = new Font("微软雅黑", Font.PLAIN, 12);

        InitGlobalFont(font);

        main.init();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Sources are compared by identity with the components created in init.
        if (e.getSource() == selectButton) {
            JFileChooser chooser = new JFileChooser();
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            int result = chooser.showOpenDialog(null);
            if (result == JFileChooser.APPROVE_OPTION) {
                filePath = chooser.getSelectedFile().toString();
                // The chosen folder passes through FileUtils.preProcessDir before it is stored and
                // shown.
                filePath = FileUtils.preProcessDir(filePath);

                pathText.setText(filePath);
            }
        } else if (e.getSource() == comboBox) {
            // Reads whichever item is now selected and stores its text as the active rule.
            validateRule = comboBox.getSelectedItem().toString();
        } else if (e.getSource() == runButton) {
            // 上一次校验仍在运行时不再启动新的校验
            if (validationThread != null && validationThread.isAlive()) {
                return;
            }
            // Output is cleared before the folder check, so a click with no folder still empties
            // the area.
            printArea.setText(null);
            if (filePath != null) {
                // Validation runs off the event dispatch thread so the window can keep repainting
                // while results are appended.
                validationThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        long startTime = System.currentTimeMillis();
                        int fileTotal = 0;
                        // A new validator is built at every run, chosen by exact match on the rule
                        // name.
                        if (validateRule.equals("三方工程")) {
                            try {
                                validation = new FangValidation();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else if (validateRule.equals("语保")) {
                            try {
                                validation = new YubaoValidation();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // The static root path is set just before the call, so the validator sees
                        // the folder of this run.
                        BaseValidation.ROOT_PATH = filePath;
                        try {
                            validation.validation(filePath, printArea, currentPathLabel);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The static file counter is read only after validation returns.
                        fileTotal = BaseValidation.fileCount;

                        long endTime = System.currentTimeMillis();
                        // Elapsed milliseconds divided by 1000f; for example 2350 ms gives 2.35
                        // seconds.
                        float consuming = (endTime - startTime) / 1000f;

                        currentPathLabel.setText("校验已完成！");
                        printArea.append("\n " + "校验完成，共校验文件" + fileTotal + "个，耗时" + consuming + "秒");
                        // Selects the whole output once the summary line has been appended.
                        printArea.selectAll();
                    }
                });
                validationThread.start();
            } else {
                JOptionPane.showMessageDialog(null, "请选择要校验的文件夹！", "警告", JOptionPane.PLAIN_MESSAGE);
            }
        } else if (e.getSource() == exportSelectButton) {
            JFileChooser chooser = new JFileChooser();
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            int result = chooser.showOpenDialog(null);
            if (result == JFileChooser.APPROVE_OPTION) {
                exportPath = chooser.getSelectedFile().toString();
                exportPath = FileUtils.preProcessDir(exportPath);

                exportPathText.setText(exportPath);
            }
        } else if (e.getSource() == exportButton) {
            // Three cases: an export folder but no run yet, an export folder and a finished
            // validator, or no export folder.
            if (exportPath != null && validation == null) {
                JOptionPane.showMessageDialog(null, "请先执行校验！", "警告", JOptionPane.PLAIN_MESSAGE);
            } else if (exportPath != null) {
                String flag = null;
                // Writes into the chosen folder, with empty strings as the last two arguments; the
                // returned text is matched against "null", "false" and "true", and any other value
                // shows no dialog.
                flag = validation.exportExcal(exportPath, "", "");
                if (flag.equals("null")) {
                    JOptionPane.showMessageDialog(null, "没有错误信息！", "提醒", JOptionPane.PLAIN_MESSAGE);
                } else if (flag.equals("false")) {
                    JOptionPane.showMessageDialog(null, "导出Excel发生错误", "警告", JOptionPane.PLAIN_MESSAGE);
                } else if (flag.equals("true")) {
                    JOptionPane.showMessageDialog(null, "导出完成", "提醒", JOptionPane.PLAIN_MESSAGE);
                }
            } else {
                JOptionPane.showMessageDialog(null, "请选择即将导出的文件所在的文件夹！", "警告", JOptionPane.PLAIN_MESSAGE);
            }
        }
    }

    /**
     * Every default whose value is a FontUIResource is replaced by one shared resource; keys
     * holding other value types are left alone. Wrapping the font as a FontUIResource keeps it
     * marked as a UI default.
     */
    private static void InitGlobalFont(Font font) {
        FontUIResource fontRes = new FontUIResource(font);
        for (Enumeration<Object> keys = UIManager.getDefaults().keys();
             keys.hasMoreElements(); ) {
            Object key = keys.nextElement();
            Object value = UIManager.get(key);
            if (value instanceof FontUIResource) {
                UIManager.put(key, fontRes);
            }
        }
    }
}
