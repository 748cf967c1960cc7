package unnamed;
import java.beans.PropertyChangeListener;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JSlider;
import javax.swing.JToggleButton;

/**
 * This is the main application window. Fields without the private modifier are package-private:
 * layeredPane, the four arrow buttons, backColorButton, zoomSlider, zoomCombo, panToggle,
 * exportMenu and actualSizeItem. Other classes in this package can reach them directly. Every
 * listener built in initComponents receives this frame as its constructor argument.
 */
public class MainFrame extends JFrame implements PropertyChangeListener {

    private int state = 0;
    private JMenuItem aboutMenuItem;
    private JMenuItem addEditorBoxMenuItem;
    private JButton addBoxButton;
    JButton backColorButton;
    private JMenu booksMenu;
    private JPanel bottomPanel;
    private JMenuItem boxExtentItem;
    private JCheckBoxMenuItem boxMidCheck;
    private JMenu exportMenu2;
    JLayeredPane layeredPane;
    JCheckBoxMenuItem actualSizeItem;
    private JMenuItem clipExItem;
    private JMenuItem cloneItem;
    private JMenuItem closeItem;
    private JLabel companyLabel;
    private JMenuItem copyItem;
    private JMenuItem cutItem;
    private JMenuItem descItem;
    JButton downButton;
    private JMenu editMenu2;
    private JMenuItem exitItem;
    private JMenu fileMenu;
    private JMenuItem findItem;
    private JMenu editMenu;
    private JMenuItem helpItem;
    private JMenu helpMenu;
    private JLabel coordinateLabel;
    private JPanel buttonPanel;
    private JPopupMenu.Separator fileMenuSeparator;
    private JPopupMenu.Separator editMenuSeparator2;
    private JPopupMenu.Separator editSeparator;
    private JPopupMenu.Separator mainSeparator;
    private JPopupMenu.Separator fileMenuSeparator2;
    private JPopupMenu.Separator fileMenuSeparator3;
    private JPopupMenu.Separator helpMenuSeparator1;
    private JPopupMenu.Separator exitSeparator2;
    private JPopupMenu.Separator exitSeparator;
    private JPopupMenu.Separator editMenuSeparator1;
    private JPopupMenu.Separator editMenuSeparator3;
    private JLabel progressLabel;
    private JPanel mainPanel2;
    JButton leftButton;
    private JCheckBoxMenuItem leftZoomCheck;
    private JPanel mainPanel;
    private JMenuBar menuBar;
    private JLabel messageLabel;
    private JMenuItem importMenuItem;
    private JMenuItem newBookItem;
    private JMenu layerMenu;
    private JMenuItem exportPdfMenuItem;
    private JMenuItem openItem;
    private JMenuItem pageSetupMenuItem;
    private JMenuItem pasteItem;
    private JMenuItem exportPdfItem;
    private JMenuItem exportPngItem;
    private JMenuItem prefAllItem;
    private JMenuItem prefBoxItem;
    private JMenuItem prefCanvasItem;
    private JMenu prefMenu;
    private JMenuItem previewMenuItem;
    private JMenuItem printMenuItem;
    private JProgressBar progressBar;
    private JMenuItem redoItem;
    private JMenuItem replaceItem;
    private JButton nextButton;
    private JButton previousButton;
    private JPanel eastPanel;
    JButton rightButton;
    private JMenuItem exportRtfItem;
    private JMenuItem fitHeightMenuItem;
    private JMenuItem saveItem;
    private JMenuItem selectAllItem;
    private JMenu pageMenu;
    private JMenuItem statItem;
    private JMenu exportSubMenu;
    private JMenuItem exportWebItem;
    private JPanel toolBarPanel;
    private JPanel centerPanel;
    private JPanel bottomPanel2;
    private JMenuItem undoItem;
    JButton upButton;
    private JMenuItem upgradeItem2;
    private JMenuItem visitItem;
    private JMenuItem webItem;
    private ButtonGroup toolGroup;
    JMenu exportMenu;
    JToggleButton panToggle;
    JComboBox zoomCombo;
    private JLabel sliderLabel;
    JSlider zoomSlider;

    /** Builds the frame's components, layouts and menus. */
    private void initComponents() {

        pageSetupMenuItem = new javax.swing.JMenuItem();
        previewMenuItem = new javax.swing.JMenuItem();
        printMenuItem = new javax.swing.JMenuItem();
        mainSeparator = new javax.swing.JPopupMenu.Separator();
        boxMidCheck = new javax.swing.JCheckBoxMenuItem();
        exportMenu = new javax.swing.JMenu();
        actualSizeItem = new javax.swing.JCheckBoxMenuItem();
        leftZoomCheck = new javax.swing.JCheckBoxMenuItem();
        editSeparator = new javax.swing.JPopupMenu.Separator();
        boxExtentItem = new javax.swing.JMenuItem();
        exportSubMenu = new javax.swing.JMenu();
        layerMenu = new javax.swing.JMenu();
        newBookItem = new javax.swing.JMenuItem();
        importMenuItem = new javax.swing.JMenuItem();
        exportPdfItem = new javax.swing.JMenuItem();
        booksMenu = new javax.swing.JMenu();
        // The three zoom-type check items share this group, so at most one is selected at a time,
        // and none is selected at start. Selecting one first fires a DESELECTED item event on the
        // previously selected item, then SELECTED on the new one. Each of their item listeners
        // therefore sees both kinds of event.
        toolGroup = new javax.swing.ButtonGroup();
        companyLabel = new javax.swing.JLabel();
        editMenu = new javax.swing.JMenu();
        pageMenu = new javax.swing.JMenu();
        mainPanel = new javax.swing.JPanel();
        toolBarPanel = new javax.swing.JPanel();
        centerPanel = new ToolPanel();
        bottomPanel2 = new javax.swing.JPanel();
        addBoxButton = new javax.swing.JButton();
        progressLabel = new javax.swing.JLabel();
        sliderLabel = new javax.swing.JLabel();
        zoomSlider = new javax.swing.JSlider();
        buttonPanel = new javax.swing.JPanel();
        zoomCombo = new javax.swing.JComboBox<>();
        panToggle = new javax.swing.JToggleButton();
        coordinateLabel = new javax.swing.JLabel();
        backColorButton = new ColorButton();
        nextButton = new javax.swing.JButton();
        previousButton = new javax.swing.JButton();
        mainPanel2 = new javax.swing.JPanel();
        layeredPane = new javax.swing.JLayeredPane();
        upButton = new javax.swing.JButton();
        downButton = new javax.swing.JButton();
        rightButton = new javax.swing.JButton();
        leftButton = new javax.swing.JButton();
        eastPanel = new javax.swing.JPanel();
        bottomPanel = new javax.swing.JPanel();
        progressBar = new javax.swing.JProgressBar();
        messageLabel = new javax.swing.JLabel();
        menuBar = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        exportPdfMenuItem = new javax.swing.JMenuItem();
        exportWebItem = new javax.swing.JMenuItem();
        openItem = new javax.swing.JMenuItem();
        addEditorBoxMenuItem = new javax.swing.JMenuItem();
        saveItem = new javax.swing.JMenuItem();
        fitHeightMenuItem = new javax.swing.JMenuItem();
        closeItem = new javax.swing.JMenuItem();
        fileMenuSeparator = new javax.swing.JPopupMenu.Separator();
        cloneItem = new javax.swing.JMenuItem();
        fileMenuSeparator2 = new javax.swing.JPopupMenu.Separator();
        webItem = new javax.swing.JMenuItem();
        exportRtfItem = new javax.swing.JMenuItem();
        exportMenu2 = new javax.swing.JMenu();
        exportPngItem = new javax.swing.JMenuItem();
        clipExItem = new javax.swing.JMenuItem();
        fileMenuSeparator3 = new javax.swing.JPopupMenu.Separator();
        descItem = new javax.swing.JMenuItem();
        statItem = new javax.swing.JMenuItem();
        prefMenu = new javax.swing.JMenu();
        prefAllItem = new javax.swing.JMenuItem();
        prefCanvasItem = new javax.swing.JMenuItem();
        prefBoxItem = new javax.swing.JMenuItem();
        exitSeparator = new javax.swing.JPopupMenu.Separator();
        exitItem = new javax.swing.JMenuItem();
        editMenu2 = new javax.swing.JMenu();
        undoItem = new javax.swing.JMenuItem();
        redoItem = new javax.swing.JMenuItem();
        editMenuSeparator1 = new javax.swing.JPopupMenu.Separator();
        cutItem = new javax.swing.JMenuItem();
        copyItem = new javax.swing.JMenuItem();
        pasteItem = new javax.swing.JMenuItem();
        editMenuSeparator3 = new javax.swing.JPopupMenu.Separator();
        findItem = new javax.swing.JMenuItem();
        replaceItem = new javax.swing.JMenuItem();
        editMenuSeparator2 = new javax.swing.JPopupMenu.Separator();
        selectAllItem = new javax.swing.JMenuItem();
        helpMenu = new javax.swing.JMenu();
        helpItem = new javax.swing.JMenuItem();
        visitItem = new javax.swing.JMenuItem();
        helpMenuSeparator1 = new javax.swing.JPopupMenu.Separator();
        upgradeItem2 = new javax.swing.JMenuItem();
        exitSeparator2 = new javax.swing.JPopupMenu.Separator();
        aboutMenuItem = new javax.swing.JMenuItem();

        pageSetupMenuItem.setMnemonic('G');
        pageSetupMenuItem.setText("Page Setup");
        pageSetupMenuItem.setToolTipText("Page Setup");
        pageSetupMenuItem.setEnabled(false);
        // setName values are identifiers, not visible text. NOI18N marks them to be left out of
        // translation. Any lookup of a component by name depends on these exact strings.
        pageSetupMenuItem.setName("pageSetupItem"); // NOI18N

        // The menu shortcut key is Ctrl on most platforms and Command on macOS. Preview uses
        // Shift+shortcut+P and print uses plain shortcut+P, so only Shift tells them apart.
        previewMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_P, java.awt.event.InputEvent.SHIFT_MASK | java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        previewMenuItem.setMnemonic('V');
        previewMenuItem.setText("Print Preview");
        previewMenuItem.setToolTipText("Print Preview");
        previewMenuItem.setEnabled(false);
        previewMenuItem.setName("previewItem"); // NOI18N

        printMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_P, java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        printMenuItem.setMnemonic('P');
        printMenuItem.setText("Print");
        printMenuItem.setToolTipText("Print");
        printMenuItem.setEnabled(false);
        printMenuItem.setName("printItem"); // NOI18N
        printMenuItem.addActionListener(new CancelListener2(this));

        mainSeparator.setName("jSeparator2"); // NOI18N

        toolGroup.add(boxMidCheck);
        boxMidCheck.setText("Box-mid Zoom");
        boxMidCheck.setName("boxMidCheck"); // NOI18N
        boxMidCheck.addItemListener(new ViewToggleListener(this));

        exportMenu.setText("Zoom Type");
        exportMenu.setEnabled(false);
        exportMenu.setName("zTypeMenu"); // NOI18N

        toolGroup.add(actualSizeItem);
        actualSizeItem.setText("Center Zoom");
        actualSizeItem.setName("centerZoomCheck"); // NOI18N
        actualSizeItem.addItemListener(new OptionToggleListener(MainFrame.this));
        exportMenu.add(actualSizeItem);

        toolGroup.add(leftZoomCheck);
        leftZoomCheck.setText("Left-Top Zoom");
        leftZoomCheck.setName("leftZoomCheck"); // NOI18N
        leftZoomCheck.addItemListener(new LeftZoomListener(this));
        exportMenu.add(leftZoomCheck);

        editSeparator.setName("jSeparator11"); // NOI18N
        exportMenu.add(editSeparator);

        boxExtentItem.setText("Zoom box extents");
        boxExtentItem.setName("boxExtentItem"); // NOI18N
        boxExtentItem.addActionListener(new BoxExtentListener(this));
        exportMenu.add(boxExtentItem);

        exportSubMenu.setMnemonic('S');
        exportSubMenu.setText("Story");
        exportSubMenu.setName("storyMenu"); // NOI18N

        layerMenu.setMnemonic('N');
        layerMenu.setText("New");
        layerMenu.setToolTipText("Create a new document");
        layerMenu.setName("newMenu"); // NOI18N

        newBookItem.setText("New Book");
        newBookItem.setName("newBookItem"); // NOI18N
        newBookItem.addActionListener(new NewBookListener(this));
        layerMenu.add(newBookItem);

        importMenuItem.setText("New Blog");
        importMenuItem.setEnabled(false);
        importMenuItem.setName("newBlogItem"); // NOI18N
        importMenuItem.addActionListener(new NewBlogListener(this));
        layerMenu.add(importMenuItem);

        exportPdfItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F12, java.awt.event.InputEvent.SHIFT_MASK | java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        exportPdfItem.setMnemonic('F');
        exportPdfItem.setText("Export PDF");
        exportPdfItem.setToolTipText("Export to pdf file");
        exportPdfItem.setEnabled(false);
        exportPdfItem.setName("pdfExItem"); // NOI18N
        exportPdfItem.addActionListener(new ExportPdfListener(this));

        booksMenu.setMnemonic('B');
        booksMenu.setText("Books");
        booksMenu.setName("booksMenu"); // NOI18N

        companyLabel.setText("Supported by Acme Studio.");
        companyLabel.setName("companyLabel"); // NOI18N

        editMenu.setMnemonic('G');
        editMenu.setText("Groups");
        editMenu.setEnabled(false);
        editMenu.setName("groupsMenu"); // NOI18N

        pageMenu.setMnemonic('S');
        pageMenu.setText("Slide Show");
        pageMenu.setEnabled(false);
        pageMenu.setName("slideShowMenu"); // NOI18N

        // DO_NOTHING_ON_CLOSE means the title-bar close button neither hides nor disposes the
        // frame. The frame closes only if the WindowCloseListener added below acts on
        // windowClosing. Switching to EXIT_ON_CLOSE or DISPOSE_ON_CLOSE would close the frame
        // whatever that listener does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setName("Form"); // NOI18N
        addWindowListener(new WindowCloseListener(this));

        mainPanel.setBackground(new java.awt.Color(255, 255, 255));
        mainPanel.setName("mainPanel"); // NOI18N
        mainPanel.setLayout(new java.awt.BorderLayout());

        // 32767 is Short.MAX_VALUE, used as an unlimited width. BorderLayout.PAGE_START uses the
        // panel's preferred height, which its GroupLayout builds from centerPanel and
        // bottomPanel2: 45 + 36 = 81 px.
        toolBarPanel.setMaximumSize(new java.awt.Dimension(32767, 102));
        toolBarPanel.setMinimumSize(new java.awt.Dimension(0, 102));
        toolBarPanel.setName("toolBar"); // NOI18N

        centerPanel.setBackground(new java.awt.Color(122, 122, 122));
        centerPanel.setFocusable(false);
        centerPanel.setMaximumSize(new java.awt.Dimension(32767, 45));
        centerPanel.setMinimumSize(new java.awt.Dimension(0, 45));
        centerPanel.setName("toolPanel"); // NOI18N
        centerPanel.setPreferredSize(new java.awt.Dimension(774, 45));

        // This layout holds only a stretchable gap with a preferred size of 774x45. Any component
        // later added to centerPanel must also be placed in both the horizontal and vertical
        // groups of this layout, or GroupLayout throws IllegalStateException when it lays out.
        javax.swing.GroupLayout centerPanelLayout = new javax.swing.GroupLayout(centerPanel);
        centerPanel.setLayout(centerPanelLayout);
        centerPanelLayout.setHorizontalGroup(
            centerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 774, Short.MAX_VALUE)
        );
        centerPanelLayout.setVerticalGroup(
            centerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 45, Short.MAX_VALUE)
        );

        bottomPanel2.setBackground(new java.awt.Color(255, 255, 255));
        bottomPanel2.setMaximumSize(new java.awt.Dimension(32767, 36));
        bottomPanel2.setMinimumSize(new java.awt.Dimension(0, 36));
        bottomPanel2.setName("top"); // NOI18N
        bottomPanel2.setPreferredSize(new java.awt.Dimension(642, 36));

        addBoxButton.setText("Add Box");
        addBoxButton.setEnabled(false);
        addBoxButton.setName("add_box_button"); // NOI18N
        addBoxButton.addActionListener(new AddBoxListener(this));

        // Style 1 is Font.BOLD. If Tahoma is not installed, Java substitutes its default logical
        // font, so the label keeps its size and style but not its face.
        progressLabel.setFont(new java.awt.Font("Tahoma", 1, 11));
        progressLabel.setLabelFor(zoomSlider);
        progressLabel.setText("Zoom:");
        progressLabel.setName("label1"); // NOI18N

        sliderLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        sliderLabel.setLabelFor(zoomSlider);
        sliderLabel.setText("100%");
        sliderLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        sliderLabel.setIconTextGap(0);
        sliderLabel.setName("zoom_label"); // NOI18N

        // The default maximum of 100 is kept, so the range is 2 to 100 and the start value of 100
        // is the top of that range. This matches the "100%" text of sliderLabel and the first
        // zoomCombo entry, so keep the three in step if the range changes.
        zoomSlider.setMinimum(2);
        zoomSlider.setPaintTicks(true);
        zoomSlider.setValue(100);
        zoomSlider.setEnabled(false);
        zoomSlider.setFocusable(false);
        zoomSlider.setName("zoom_slider"); // NOI18N
        zoomSlider.setOpaque(false);
        // This listener is added after setMinimum and setValue, so the change events those setters
        // fire during construction reach no listener. Moving it above them would run the listener
        // while this method is still building the frame.
        zoomSlider.addChangeListener(new ZoomSliderListener(this));

        buttonPanel.setName("jPanel1"); // NOI18N
        buttonPanel.setOpaque(false);

        // The combo box is editable, so the user can type any text. On commit, that text becomes
        // the selected item as a plain String. It need not match one of the listed entries or even
        // be a number.
        zoomCombo.setEditable(true);
        // Nine rows matches the nine entries below, so the drop-down shows all of them without a
        // scroll bar.
        zoomCombo.setMaximumRowCount(9);
        // The entries step by 10 from 100% down to 20%, and all lie inside the slider range of 2
        // to 100.
        zoomCombo.setModel(new DefaultComboBoxModel<>(new String[] { "100%", "90%", "80%", "70%", "60%", "50%", "40%", "30%", "20%" }));
        zoomCombo.setEnabled(false);
        zoomCombo.setFocusable(false);
        zoomCombo.setName("zoomCombo"); // NOI18N
        // This listener is attached after the model is set, so filling and preselecting the model
        // reaches no listener. A combo box fires DESELECTED for the old item and then SELECTED for
        // the new one, so one change calls this listener twice.
        zoomCombo.addItemListener(new ZoomComboListener(this));

        panToggle.setText("Zoom Type");
        panToggle.setEnabled(false);
        panToggle.setFocusable(false);
        panToggle.setName("zTypeToggle"); // NOI18N
        panToggle.addItemListener(new ZoomTypeListener(this));

        coordinateLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        coordinateLabel.setLabelFor(backColorButton);
        coordinateLabel.setText("Story back color:");
        coordinateLabel.setName("jLabel1"); // NOI18N

        backColorButton.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        backColorButton.setFocusable(false);
        backColorButton.setName("bColorButton"); // NOI18N
        backColorButton.addActionListener(new BackColorListener(this));

        nextButton.setText("Reset");
        nextButton.setFocusable(false);
        nextButton.setName("resetButton"); // NOI18N
        nextButton.addActionListener(new ResetListener2(MainFrame.this));

        previousButton.setText("Reset Zoom");
        previousButton.setEnabled(false);
        previousButton.setFocusable(false);
        previousButton.setName("resetZoomButton"); // NOI18N
        previousButton.addActionListener(new ResetZoomListener(this));

        javax.swing.GroupLayout buttonPanelLayout = new javax.swing.GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        // Left to right: zoomCombo at a fixed 65 px, panToggle, a 4 px gap, previousButton,
        // coordinateLabel at a fixed 93 px, backColorButton at a fixed 25 px, then nextButton. The
        // trailing container gap absorbs any extra width. A component added to buttonPanel must
        // appear in this group and in the vertical group.
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup().addComponent(zoomCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 65, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(panToggle).addGap(4, 4, 4).addComponent(previousButton).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(coordinateLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 93, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(backColorButton, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(nextButton).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Each control is offset on its own. The buttons start 4 px down and the 21 px combo
        // starts 5 px down. The 20 px color button and the 30 px label are centered on each other.
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup().addGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER).addComponent(backColorButton, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(coordinateLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(buttonPanelLayout.createSequentialGroup().addGap(4, 4, 4).addComponent(previousButton)).addGroup(buttonPanelLayout.createSequentialGroup().addGap(4, 4, 4).addComponent(panToggle)).addGroup(buttonPanelLayout.createSequentialGroup().addGap(4, 4, 4).addComponent(nextButton)).addGroup(buttonPanelLayout.createSequentialGroup().addGap(5, 5, 5).addComponent(zoomCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE))).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout bottomPanel2Layout = new javax.swing.GroupLayout(bottomPanel2);
        bottomPanel2.setLayout(bottomPanel2Layout);
        // Fixed widths are 82 px for Add Box, 40 px for sliderLabel and 261 px for the slider,
        // after an 18 px gap. buttonPanel takes all the remaining width, up to Short.MAX_VALUE.
        bottomPanel2Layout.setHorizontalGroup(
            bottomPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(bottomPanel2Layout.createSequentialGroup().addContainerGap().addComponent(addBoxButton, javax.swing.GroupLayout.PREFERRED_SIZE, 82, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(progressLabel).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(sliderLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(zoomSlider, javax.swing.GroupLayout.PREFERRED_SIZE, 261, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(buttonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Only progressLabel and addBoxButton share a baseline. sliderLabel (30 px), zoomSlider
        // (42 px) and buttonPanel are top-aligned in the leading group.
        bottomPanel2Layout.setVerticalGroup(
            bottomPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(bottomPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(progressLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(addBoxButton)).addComponent(sliderLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(zoomSlider, javax.swing.GroupLayout.PREFERRED_SIZE, 42, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(buttonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        javax.swing.GroupLayout toolBarPanelLayout = new javax.swing.GroupLayout(toolBarPanel);
        toolBarPanel.setLayout(toolBarPanelLayout);
        toolBarPanelLayout.setHorizontalGroup(
            toolBarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(centerPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(bottomPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, 774, Short.MAX_VALUE)
        );
        toolBarPanelLayout.setVerticalGroup(
            toolBarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(toolBarPanelLayout.createSequentialGroup().addComponent(centerPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(bottomPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        mainPanel.add(toolBarPanel, java.awt.BorderLayout.PAGE_START);

        mainPanel2.setBackground(new java.awt.Color(255, 255, 255));
        mainPanel2.setName("left"); // NOI18N
        mainPanel2.setPreferredSize(new java.awt.Dimension(16, 250));
        mainPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));
        // BorderLayout gives LINE_START and LINE_END their preferred widths and gives CENTER the
        // rest. The layered pane therefore gets the content width minus 16 + 10 = 26 px; for
        // example, 800 px of content leaves 774 px for it.
        mainPanel.add(mainPanel2, java.awt.BorderLayout.LINE_START);

        layeredPane.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        layeredPane.setName("center"); // NOI18N
        // This listener receives the pane's resize, move, show and hide events. The arrow buttons'
        // absolute bounds change only if code reacting to these events moves them.
        layeredPane.addComponentListener(new CenterResizeListener(this));

        // The leading slash resolves the image from the classpath root. If the file is missing,
        // getResource returns null and the ImageIcon constructor throws NullPointerException,
        // which aborts frame construction. The same holds for the other three arrow images.
        upButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ih/soft/app/gui/resources/up.png"))); // NOI18N
        upButton.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        upButton.setEnabled(false);
        // Not focusable, so clicking an arrow leaves keyboard focus where it was. The slider,
        // combo box, toggle, reset buttons and backColorButton are set the same way.
        upButton.setFocusable(false);
        upButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        upButton.setMaximumSize(new java.awt.Dimension(73, 23));
        upButton.setMinimumSize(new java.awt.Dimension(73, 23));
        upButton.setName("upButton"); // NOI18N
        upButton.setOpaque(false);
        upButton.setPreferredSize(new java.awt.Dimension(73, 23));
        upButton.addMouseListener(new UpMouseListener(this));
        // The button carries both a mouse listener and an action listener. The action listener
        // runs only when the button is enabled and a press is released over it. The mouse listener
        // also sees presses, releases, entries and exits that never make a click.
        upButton.addActionListener(new UpActionListener(this));

        // JLayeredPane has no layout manager by default, so these bounds are absolute and are the
        // only size that counts. The 73x23 minimum, maximum and preferred sizes set above are not
        // consulted, and the button is drawn 14 px tall. Nothing in this method moves the button
        // when the pane is resized.
        upButton.setBounds(340, 0, 73, 14);
        // POPUP_LAYER lies above DEFAULT_LAYER, so components added to the pane at the default
        // layer are painted beneath the arrow buttons rather than over them.
        layeredPane.add(upButton, javax.swing.JLayeredPane.POPUP_LAYER);

        downButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ih/soft/app/gui/resources/down.png"))); // NOI18N
        downButton.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        downButton.setEnabled(false);
        downButton.setFocusable(false);
        downButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        downButton.setMaximumSize(new java.awt.Dimension(73, 23));
        downButton.setMinimumSize(new java.awt.Dimension(73, 23));
        downButton.setName("downButton"); // NOI18N
        downButton.setOpaque(false);
        downButton.setPreferredSize(new java.awt.Dimension(73, 23));
        downButton.addMouseListener(new DownMouseListener(this));
        downButton.addActionListener(new DownActionListener(this));

        // The bottom edge is 379 + 14 = 393, so the down arrow is fully visible only while the
        // pane is at least 393 px tall.
        downButton.setBounds(340, 379, 73, 14);
        layeredPane.add(downButton, javax.swing.JLayeredPane.POPUP_LAYER);

        rightButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ih/soft/app/gui/resources/right.png"))); // NOI18N
        rightButton.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        rightButton.setEnabled(false);
        rightButton.setFocusable(false);
        rightButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        rightButton.setMaximumSize(new java.awt.Dimension(23, 73));
        rightButton.setMinimumSize(new java.awt.Dimension(23, 73));
        rightButton.setName("rightButton"); // NOI18N
        rightButton.setOpaque(false);
        rightButton.setPreferredSize(new java.awt.Dimension(23, 73));
        rightButton.addMouseListener(new RightMouseListener(MainFrame.this));
        rightButton.addActionListener(new RightActionListener(MainFrame.this));

        // The right edge is 740 + 14 = 754, so the right arrow lies fully inside the pane only
        // while the pane is at least 754 px wide. The left and right arrows share y 140 and height
        // 73.
        rightButton.setBounds(740, 140, 14, 73);
        layeredPane.add(rightButton, javax.swing.JLayeredPane.POPUP_LAYER);

        leftButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ih/soft/app/gui/resources/left.png"))); // NOI18N
        leftButton.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        leftButton.setEnabled(false);
        leftButton.setFocusable(false);
        leftButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        leftButton.setMaximumSize(new java.awt.Dimension(23, 73));
        leftButton.setMinimumSize(new java.awt.Dimension(23, 73));
        leftButton.setName("leftButton"); // NOI18N
        leftButton.setOpaque(false);
        leftButton.setPreferredSize(new java.awt.Dimension(23, 73));
        leftButton.addMouseListener(new LeftMouseListener(this));
        leftButton.addActionListener(new LeftActionListener(MainFrame.this));
        // Anchored at x 0, the left arrow stays visible whatever the pane width, unlike the right
        // arrow.
        leftButton.setBounds(0, 140, 14, 73);
        layeredPane.add(leftButton, javax.swing.JLayeredPane.POPUP_LAYER);

        mainPanel.add(layeredPane, java.awt.BorderLayout.CENTER);

        eastPanel.setBackground(new java.awt.Color(255, 255, 255));
        eastPanel.setName("right"); // NOI18N
        // This preferred size of 10x250 overrides the 10x393 the GroupLayout below would compute,
        // so BorderLayout reserves exactly 10 px for the strip.
        eastPanel.setPreferredSize(new java.awt.Dimension(10, 250));

        javax.swing.GroupLayout eastPanelLayout = new javax.swing.GroupLayout(eastPanel);
        eastPanel.setLayout(eastPanelLayout);
        eastPanelLayout.setHorizontalGroup(
            eastPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 10, Short.MAX_VALUE)
        );
        eastPanelLayout.setVerticalGroup(
            eastPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 393, Short.MAX_VALUE)
        );

        mainPanel.add(eastPanel, java.awt.BorderLayout.LINE_END);

        bottomPanel.setBackground(new java.awt.Color(255, 255, 255));
        bottomPanel.setName("bottom"); // NOI18N
        bottomPanel.setPreferredSize(new java.awt.Dimension(619, 20));

        progressBar.setName("progressBar"); // NOI18N

        messageLabel.setMaximumSize(new java.awt.Dimension(226, 14));
        messageLabel.setMinimumSize(new java.awt.Dimension(226, 14));
        messageLabel.setName("messageLabel"); // NOI18N
        messageLabel.setPreferredSize(new java.awt.Dimension(226, 14));

        javax.swing.GroupLayout bottomPanelLayout = new javax.swing.GroupLayout(bottomPanel);
        bottomPanel.setLayout(bottomPanelLayout);
        // The progress bar is 156 px wide and the message label 226 px, followed by a trailing gap
        // of at least 378 px that grows with the panel. The minimum run is 156 + 226 + 378 = 760
        // px, plus the container and related gaps.
        bottomPanelLayout.setHorizontalGroup(
            bottomPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(bottomPanelLayout.createSequentialGroup().addContainerGap().addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, 156, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(messageLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 226, javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap(378, Short.MAX_VALUE))
        );
        // TRAILING aligns the 11 px progress bar and the message label on their bottom edges.
        bottomPanelLayout.setVerticalGroup(
            bottomPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(bottomPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, 11, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(messageLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        mainPanel.add(bottomPanel, java.awt.BorderLayout.PAGE_END);

        // The content pane's default BorderLayout puts mainPanel in CENTER, so it fills the frame
        // below the menu bar.
        getContentPane().add(mainPanel, java.awt.BorderLayout.CENTER);

        menuBar.setName("menuBar"); // NOI18N
        // The preferred height of 24 px fixes the menu bar height that pack uses.
        menuBar.setPreferredSize(new java.awt.Dimension(162, 24));

        fileMenu.setMnemonic('F');
        fileMenu.setText("File");
        fileMenu.setName("fileMenu"); // NOI18N

        exportPdfMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_N, java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        exportPdfMenuItem.setMnemonic('N');
        exportPdfMenuItem.setText("New Story");
        exportPdfMenuItem.setToolTipText("Creates a new story document");
        exportPdfMenuItem.setName("newStoryItem"); // NOI18N
        exportPdfMenuItem.addActionListener(new NewStoryListener(MainFrame.this));
        fileMenu.add(exportPdfMenuItem);

        exportWebItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_T, java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        exportWebItem.setMnemonic('T');
        exportWebItem.setText("Open Template");
        exportWebItem.setToolTipText("Opens a story template");
        exportWebItem.setName("templateItem"); // NOI18N
        exportWebItem.addActionListener(new TemplateListener(MainFrame.this));
        fileMenu.add(exportWebItem);

        openItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_O, java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        openItem.setMnemonic('O');
        openItem.setText("Open Story");
        openItem.setToolTipText("Opens a story document");
        openItem.setName("openItem"); // NOI18N
        openItem.addActionListener(new OpenStoryListener(MainFrame.this));
        fileMenu.add(openItem);

        addEditorBoxMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_D, java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        addEditorBoxMenuItem.setMnemonic('D');
        addEditorBoxMenuItem.setText("Add Editor Box");
        addEditorBoxMenuItem.setToolTipText("Adds a new editor box");
        // The item starts disabled, and nothing in this method enables it. While a menu item is
        // disabled its accelerator does nothing either. The same applies to every item below
        // created with setEnabled(false).
        addEditorBoxMenuItem.setEnabled(false);
        addEditorBoxMenuItem.setName("addBoxItem"); // NOI18N
        addEditorBoxMenuItem.addActionListener(new AddEditorBoxListener(MainFrame.this));
        fileMenu.add(addEditorBoxMenuItem);

        saveItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_S, java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        saveItem.setMnemonic('S');
        saveItem.setText("Save Story");
        saveItem.setToolTipText("Saves a story document");
        saveItem.setEnabled(false);
        saveItem.setName("saveItem"); // NOI18N
        saveItem.addActionListener(new SaveStoryListener(MainFrame.this));
        fileMenu.add(saveItem);

        fitHeightMenuItem.setText("Save Story As...");
        fitHeightMenuItem.setToolTipText("Saves story document as");
        fitHeightMenuItem.setEnabled(false);
        fitHeightMenuItem.setName("saveAsItem"); // NOI18N
        fitHeightMenuItem.addActionListener(new SaveStoryAsListener(MainFrame.this));
        fileMenu.add(fitHeightMenuItem);

        closeItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F4, java.awt.event.InputEvent.SHIFT_MASK | java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        closeItem.setMnemonic('e');
        closeItem.setText("Close Story");
        closeItem.setToolTipText("Closes current story document");
        closeItem.setEnabled(false);
        closeItem.setName("closeItem"); // NOI18N
        closeItem.addActionListener(new CloseStoryListener(MainFrame.this));
        fileMenu.add(closeItem);

        fileMenuSeparator.setName("jSeparator1"); // NOI18N
        fileMenu.add(fileMenuSeparator);

        cloneItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_B, java.awt.event.InputEvent.SHIFT_MASK | java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        cloneItem.setMnemonic('C');
        cloneItem.setText("Clone Editor Box");
        cloneItem.setToolTipText("Clone current editor box");
        cloneItem.setEnabled(false);
        cloneItem.setName("cloneItem"); // NOI18N
        cloneItem.addActionListener(new CloneBoxListener(MainFrame.this));
        fileMenu.add(cloneItem);

        fileMenuSeparator2.setName("jSeparator3"); // NOI18N
        fileMenu.add(fileMenuSeparator2);

        // This is Shift+shortcut+R. Plain shortcut+R belongs to exportRtfItem, so dropping Shift
        // here would make the two accelerators collide.
        webItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_R, java.awt.event.InputEvent.SHIFT_MASK | java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        webItem.setMnemonic('W');
        webItem.setText("Export for Web");
        webItem.setToolTipText("Export fo web format(HTML)");
        webItem.setEnabled(false);
        webItem.setName("webExItem"); // NOI18N
        webItem.addActionListener(new WebExportListener(MainFrame.this));
        fileMenu.add(webItem);

        exportRtfItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_R, java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        exportRtfItem.setMnemonic('R');
        exportRtfItem.setText("Export RTF");
        exportRtfItem.setToolTipText("Export to rtf file");
        exportRtfItem.setEnabled(false);
        exportRtfItem.setName("rtfExItem"); // NOI18N
        exportRtfItem.addActionListener(new RtfExportListener(MainFrame.this));
        fileMenu.add(exportRtfItem);

        exportMenu2.setText("Export Story Image");
        exportMenu2.setEnabled(false);
        exportMenu2.setName("canvasImageMenu"); // NOI18N

        exportPngItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_G, java.awt.event.InputEvent.SHIFT_MASK | java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        exportPngItem.setMnemonic('P');
        exportPngItem.setText("Export as PNG");
        exportPngItem.setToolTipText("Export as PNG image");
        exportPngItem.setEnabled(false);
        exportPngItem.setName("pngExItem"); // NOI18N
        exportPngItem.addActionListener(new PngExportListener(MainFrame.this));
        exportMenu2.add(exportPngItem);

        // This is Shift+shortcut+C. Plain shortcut+C is Copy in the Edit menu, so only Shift tells
        // them apart.
        clipExItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_C, java.awt.event.InputEvent.SHIFT_MASK | java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        clipExItem.setMnemonic('C');
        clipExItem.setText("To Clipboard");
        clipExItem.setToolTipText("Export to Clipboard");
        clipExItem.setEnabled(false);
        clipExItem.setName("clipExItem"); // NOI18N
        clipExItem.addActionListener(new ClipboardExportListener(MainFrame.this));
        exportMenu2.add(clipExItem);

        fileMenu.add(exportMenu2);

        fileMenuSeparator3.setName("jSeparator4"); // NOI18N
        fileMenu.add(fileMenuSeparator3);

        descItem.setMnemonic('D');
        descItem.setText("Description");
        descItem.setToolTipText("Story Description");
        descItem.setEnabled(false);
        descItem.setName("descItem"); // NOI18N
        descItem.addActionListener(new DescriptionListener(MainFrame.this));
        fileMenu.add(descItem);

        statItem.setMnemonic('T');
        statItem.setText("Statistics");
        statItem.setToolTipText("Story Statistics");
        statItem.setEnabled(false);
        statItem.setName("statItem"); // NOI18N
        statItem.addActionListener(new StatisticsListener(MainFrame.this));
        fileMenu.add(statItem);

        prefMenu.setText("Preferences");
        prefMenu.setName("prefMenu"); // NOI18N

        prefAllItem.setMnemonic('A');
        prefAllItem.setText("Prefs - All");
        prefAllItem.setToolTipText("All preferences");
        prefAllItem.setName("prefAllItem"); // NOI18N
        prefAllItem.addActionListener(new PrefsAllListener(MainFrame.this));
        prefMenu.add(prefAllItem);

        prefCanvasItem.setMnemonic('n');
        prefCanvasItem.setText("Prefs - Canvas");
        prefCanvasItem.setToolTipText("Canvas preferences");
        prefCanvasItem.setName("prefCanvasItem"); // NOI18N
        prefCanvasItem.addActionListener(new PrefsCanvasListener(MainFrame.this));
        prefMenu.add(prefCanvasItem);

        prefBoxItem.setMnemonic('B');
        prefBoxItem.setText("Prefs - Box");
        prefBoxItem.setToolTipText("Box preferences");
        prefBoxItem.setName("prefBoxItem"); // NOI18N
        prefBoxItem.addActionListener(new PrefsBoxListener(MainFrame.this));
        prefMenu.add(prefBoxItem);

        fileMenu.add(prefMenu);

        exitSeparator.setName("jSeparator7"); // NOI18N
        fileMenu.add(exitSeparator);

        // Alt+F4 is a fixed combination, not built from the platform shortcut mask like the other
        // accelerators.
        exitItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F4, java.awt.event.InputEvent.ALT_MASK));
        exitItem.setMnemonic('X');
        exitItem.setText("Exit");
        exitItem.setToolTipText("Exit application");
        exitItem.setName("exitItem"); // NOI18N
        exitItem.addActionListener(new ExitListener(MainFrame.this));
        fileMenu.add(exitItem);

        menuBar.add(fileMenu);

        editMenu2.setMnemonic('E');
        editMenu2.setText("Edit");
        // The whole Edit menu starts disabled, so none of its items can be opened from the menu
        // bar until other code enables the menu.
        editMenu2.setEnabled(false);
        editMenu2.setName("editMenu"); // NOI18N

        undoItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_Z, java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        undoItem.setText("Undo");
        undoItem.setName("undoItem"); // NOI18N
        undoItem.addActionListener(new UndoListener(MainFrame.this));
        editMenu2.add(undoItem);

        redoItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_Y, java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        redoItem.setText("Redo");
        redoItem.setName("redoItem"); // NOI18N
        redoItem.addActionListener(new RedoListener(MainFrame.this));
        editMenu2.add(redoItem);

        editMenuSeparator1.setName("jSeparator8"); // NOI18N
        editMenu2.add(editMenuSeparator1);

        cutItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_X, java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        cutItem.setText("Cut");
        cutItem.setName("cutItem"); // NOI18N
        cutItem.addActionListener(new CutListener(MainFrame.this));
        editMenu2.add(cutItem);

        copyItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_C, java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        copyItem.setText("Copy");
        copyItem.setName("copyItem"); // NOI18N
        copyItem.addActionListener(new CopyListener(MainFrame.this));
        editMenu2.add(copyItem);

        pasteItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_V, java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        pasteItem.setText("Paste");
        pasteItem.setName("pasteItem"); // NOI18N
        pasteItem.addActionListener(new PasteListener(MainFrame.this));
        editMenu2.add(pasteItem);

        editMenuSeparator3.setName("jSeparator9"); // NOI18N
        editMenu2.add(editMenuSeparator3);

        findItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F, java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        findItem.setText("Find");
        findItem.setName("findItem"); // NOI18N
        findItem.addActionListener(new FindListener(MainFrame.this));
        editMenu2.add(findItem);

        // This is Shift+shortcut+F. Plain shortcut+F is Find, one item above.
        replaceItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F, java.awt.event.InputEvent.SHIFT_MASK | java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        replaceItem.setText("Replace");
        replaceItem.setName("replaceItem"); // NOI18N
        replaceItem.addActionListener(new ReplaceListener(MainFrame.this));
        editMenu2.add(replaceItem);

        editMenuSeparator2.setName("jSeparator10"); // NOI18N
        editMenu2.add(editMenuSeparator2);

        selectAllItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_A, java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        selectAllItem.setText("Select All");
        selectAllItem.setName("selectAllItem"); // NOI18N
        selectAllItem.addActionListener(new SelectAllListener(MainFrame.this));
        editMenu2.add(selectAllItem);

        menuBar.add(editMenu2);

        helpMenu.setMnemonic('H');
        helpMenu.setText("Help");
        helpMenu.setName("helpMenu"); // NOI18N

        // Modifier 0 means plain F1 with no shortcut key. F2 on the Upgrade item works the same
        // way.
        helpItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F1, 0));
        helpItem.setMnemonic('H');
        helpItem.setText("Help...");
        helpItem.setToolTipText("Help topics");
        helpItem.setName("helpItem"); // NOI18N
        helpItem.addActionListener(new HelpListener(MainFrame.this));
        helpMenu.add(helpItem);

        visitItem.setMnemonic('V');
        visitItem.setText("Visit Website");
        visitItem.setToolTipText("Visit website for more info");
        visitItem.setName("visitItem"); // NOI18N
        visitItem.addActionListener(new VisitListener(MainFrame.this));
        helpMenu.add(visitItem);

        helpMenuSeparator1.setName("jSeparator5"); // NOI18N
        helpMenu.add(helpMenuSeparator1);

        upgradeItem2.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F2, 0));
        upgradeItem2.setMnemonic('U');
        upgradeItem2.setText("Upgrade");
        upgradeItem2.setToolTipText("Upgrade your copy");
        upgradeItem2.setName("upgradeItem"); // NOI18N
        upgradeItem2.addActionListener(new UpgradeListener(MainFrame.this));
        helpMenu.add(upgradeItem2);

        exitSeparator2.setName("jSeparator6"); // NOI18N
        helpMenu.add(exitSeparator2);

        aboutMenuItem.setMnemonic('A');
        aboutMenuItem.setText("About...");
        aboutMenuItem.setToolTipText("About the software...");
        aboutMenuItem.setName("aboutItem"); // NOI18N
        aboutMenuItem.addActionListener(new AboutListener(MainFrame.this));
        helpMenu.add(aboutMenuItem);

        menuBar.add(helpMenu);

        setJMenuBar(menuBar);

        // pack sizes the frame from the preferred sizes of its content and menu bar. It must
        // therefore come after setJMenuBar and after every component is added. Calling it earlier
        // would leave later additions out of the computed size.
        pack();
    }
}
