/*
 * Builds and runs the main story-editing window: a menu bar, a formatting toolbar, a zoom bar, a
 * layered pane holding the story canvas, a translucent mini map and four arrow buttons, and a
 * status strip with a progress bar. Most state changes travel as named events through postChange,
 * which fires on a PropertyChangeSupport whose listener registered here is the frame itself, so
 * propertyChange acts as the switchboard that updates the zoom controls, progress display,
 * selected box and map. File work (new, open, save, export, import) runs either through task
 * objects on separate threads or through static helpers. Each long operation claims the
 * busyOperation string first and frees it when done, so a second request made while one runs only
 * beeps. Settings live in system properties and savePreferences writes them into a zip data file.
 * A story must be loaded through LOAD_INTO_CANVAS before the story tools are enabled, and
 * closeStory must succeed before another story replaces the open one.
 */
package unnamed;

import ih.soft.app.gdmat.GdMatApp;
import ih.soft.app.gui.component.Editor;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.awt.print.Printable;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;
import javax.swing.ActionMap;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileSystemView;
import javax.swing.plaf.UIResource;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import sun.awt.AppContext;
import sun.swing.SwingUtilities2;

// Main application window: the app reference, the story canvas and its helpers,
// the dialogs, timers and menu items, and the toolbar and panel components.
public class MainFrame extends JFrame implements PropertyChangeListener {

    /**
     * The application object. After setting GdMatApp's exit flag, shutdown and setVisible call its
     * exit method.
     */
    private final GdMatApp app;
	/**
	 * The story canvas, which holds the editor boxes as layered children. It sits on the default
	 * layer of layeredPane, inset one pixel on every side so the pane's line border stays visible,
	 * and layoutLayers keeps that inset on every resize. Its zoom, zoom type, centre and modified
	 * flag are all driven from this frame.
	 */
	final StoryCanvas	     canvas;
	/**
	 * The mini map drawn over the canvas on the palette layer. It is 200 x 150 pixels while shown
	 * and 0 x 0 when setToolsEnabled(false) or toggleZoomSelector collapses it. Its background is
	 * set to a translucent, darker copy of the canvas colour both here and on every
	 * CANVAS_BACKGROUND_CHANGED event.
	 */
	final CanvasPanel              gdLayerHelper;
	/**
	 * One color chooser shared by the story background button and by the font, highlight and box
	 * background buttons. Each caller sets its title and starting colour before asking for a
	 * choice, so no caller depends on what the previous one left in it.
	 */
	final ColorChooserDialog       colorChooser;
	/**
	 * The 16 x 16 icon button on the popup layer that shows or hides the mini map through
	 * toggleZoomSelector.
	 */
	final JButton expandButton;

	/**
	 * Created in the constructor with this frame as its listener, so every postChange call ends in
	 * propertyChange, on the thread that posted it.
	 */
	private PropertyChangeSupport changeSupport;

	
	/**
	 * Position where addEditorBox places the next box, in canvas pixels. addEditorBox recomputes
	 * both values from the grid indices on every call before its overlap scan moves them.
	 */
	int boxX = 100;
	int boxY = 100;
	/**
	 * Selection group of the open story: its items vector lists the editor boxes in order, and
	 * selected is the current box or null. Many helpers read story.items without a null check, so
	 * the constructor starts with an empty group and LOAD_INTO_CANVAS installs a group even for a
	 * story with no boxes.
	 */
	SelectionGroup story = null;
	/**
	 * Number of boxes placed so far. addEditorBox names the next box "editorBox" followed by this
	 * value plus one and anchors it at this value, LOAD_INTO_CANVAS counts loaded boxes into it,
	 * and closeStory resets it to 0.
	 */
	private int activeIndex = -1;
	/**
	 * Grid state for automatic box placement. columnIndex and rowIndex count 30-pixel steps,
	 * columnOffset adds 100 pixels for every extra column and dragY 100 pixels for every extra
	 * row; closeStory resets all four so the next story starts in the first cell.
	 */
	private int columnIndex = 1;
	private int rowIndex = 1;
	private int columnOffset = 0;
	private int dragY = 0;
	/**
	 * Set by addEditorBox once the grid has wrapped past the bottom of the canvas. While it is
	 * true the overlap scan is skipped and new boxes go straight to the computed grid position.
	 */
	private boolean dirty = false;
	/**
	 * The open Story model, or null before any story is loaded. LOAD_INTO_CANVAS and
	 * openNamedStory set it; the save, export, clone and description helpers refuse to work while
	 * it is null.
	 */
	Story document = null;
	/**
	 * Boxes handed in through addBox that the document has not yet taken. Save, Save As and the
	 * RTF and web exports pass them to document.applyPendingItems and then drop the list; while it
	 * is non-null, closeStory treats the story as modified.
	 */
	Vector pendingItems = null;


	/**
	 * The dialogs below are created on first use and kept for the frame's lifetime, so a second
	 * opening shows the same instance with whatever state it last had unless the caller refills
	 * it.
	 */
	AboutDialog helpDialog = null;
	StoryPreferenceDialog preferencesDialog;
	StoryPreferenceDialog boxPrefsDialog;
	StoryDescriptionDialog descriptionDialog = null;
	StoryStatisticsDialog dataSource = null;
	StoryPreferenceDialog canvasPrefsDialog;
	/**
	 * The single file dialog shared by open, save, save-as, template and every export. Whichever
	 * operation runs first creates it and seeds its directory; each later use resets the title,
	 * mode, filter and file pattern before showing it.
	 */
	FileDialog fileDialog = null;
	/**
	 * Find and replace share this one dialog; search and replace refresh its box list, box, mode
	 * and selection on each call, and closeStory hides and disposes it.
	 */
	FindReplaceDialog findReplaceDialog;
 	/**
 	 * Periodic saver, created only when the save-after setting parses to something other than -1.
 	 * Loading, saving and preference changes stop and restart it; closing a story stops it.
 	 */
 	AutoSaver autoSaver = null;

	/**
	 * Repeat timers of the arrow buttons: autoSaveTimer drives the upward nudge, scrollTimer the
	 * downward, blinkTimer the leftward and animationTimer the rightward one. Each is built on the
	 * first press of its button, restarted on later presses and stopped on release;
	 * applyPreferences and layoutLayers stop and drop all four so the next press builds one with
	 * the current interval.
	 */
	Timer autoSaveTimer = null;
	Timer scrollTimer =  null;
	Timer blinkTimer = null;
	Timer animationTimer = null;


	/**
	 * Period in milliseconds of the arrow repeat timers. It is taken from the toolkit's
	 * DnD.Autoscroll.interval desktop property when the toolkit has one, and otherwise stays at
	 * 10.
	 */
	int autoscrollInterval = 10;
	/**
	 * Pixels every box moves per nudge of an arrow button or tick of its timer. The constructor,
	 * applyPreferences and layoutLayers set it to 10, so a held arrow moves all boxes 10 pixels
	 * per timer period.
	 */
	int autoscrollSpeed = 4;
	/**
	 * Name of the long operation in progress, or null when idle. Entry points that change the
	 * story check it first and beep instead of starting a second operation; those that set it free
	 * it in a finally block or on their error paths.
	 */
	String busyOperation;
	/**
	 * Key under which getClipboard keeps a private Clipboard in the AppContext when the system
	 * clipboard cannot be used. The key belongs to this frame instance, so another frame would get
	 * a clipboard of its own.
	 */
	private final Object clipboardKey = new Object();
	private JMenuItem aboutMenuItem;
	private JMenuItem addEditorBoxMenuItem;
	private JButton addBoxButton;
	 JButton backColorButton;
	private JMenu booksMenu;
	private JPanel bottomPanel;
	private JMenuItem boxExtentItem;
	private JCheckBoxMenuItem boxMidCheck;
	private JMenu alignMenu;
	 JLayeredPane layeredPane;
	 JCheckBoxMenuItem leftZoomCheck;
	private JMenuItem clipboardExportItem;
	private JMenuItem cloneBoxItem;
	private JMenuItem centerZoomItem;
	private JLabel companyLabel;
	private JMenuItem copyItem;
	private JMenuItem copyMenuItem;
	private JMenuItem deleteMenuItem;
	 JButton downButton;
	private JMenu groupsMenu;
	private JMenuItem exitItem;
	private JMenu storyMenu;
	private JMenuItem aboutMenuItem2;
	JMenu zoomTypeMenu;
	private JMenuItem helpItem;
	private JMenu formatMenu;
	private JLabel messageLabel;
	private JPanel headerPanel;
	private JPopupMenu.Separator firstMenuSeparator;
	private JPopupMenu.Separator secondMenuSeparator;
	private JPopupMenu.Separator thirdMenuSeparator;
	private JPopupMenu.Separator fourthMenuSeparator;
	private JPopupMenu.Separator fifthMenuSeparator;
	private JPopupMenu.Separator sixthMenuSeparator;
	private JPopupMenu.Separator seventhMenuSeparator;
	private JPopupMenu.Separator eighthMenuSeparator;
	private JPopupMenu.Separator ninthMenuSeparator;
	private JPopupMenu.Separator tenthMenuSeparator;
	private JPopupMenu.Separator eleventhMenuSeparator;
	private JLabel progressLabel;
	private JPanel buttonPanel;
	 JButton leftButton;
	private JCheckBoxMenuItem viewOptionCheck;
	private JPanel eastPanel;
	private JMenuBar menuBar;
	private JLabel sliderLabel;
	private JMenuItem newBlogItem;
	private JMenuItem newBookItem;
	private JMenu newMenu;
	private JMenuItem layerAddMenuItem;
	private JMenuItem layerRemoveMenuItem;
	private JMenuItem layerUpMenuItem;
	private JMenuItem exportPdfItem;
	private JMenuItem exportPngItem;
	private JMenuItem layerRenameMenuItem;
	private JMenuItem layerCloneMenuItem;
	private JMenuItem layerMergeMenuItem;
	private JMenuItem printPreviewItem;
	private JMenu slideShowMenu;
	private JMenuItem printItem;
	private JMenuItem redoItem;
	private JProgressBar progressBar;
	private JMenuItem invertSelectionMenuItem;
	private JMenuItem exportRtfItem;
	private JButton rightButton;
	private JButton upButton;
	private JPanel toolBarPanel;
	 JButton resetButton;
	private JMenuItem saveAsItem;
	private JMenuItem openItem;
	private JMenuItem exportPngItem2;
	private JMenuItem exportClipboardItem;
	private JMenu fileMenu;
	private JMenuItem newStoryItem;
	private JMenu helpMenu;
	private JMenuItem exportSvgMenuItem;
	private JPanel centerPanel;
	private JPanel topPanel;
	private JPanel statusPanel;
	private JMenuItem upgradeItem;
	 JButton resetZoomButton;
	private JMenuItem languageMenuItem;
	private JMenuItem templateItem;
	private JMenuItem preferencesMenuItem;
	private ButtonGroup toolGroup;
	 JMenu windowMenu;
	 JToggleButton zoomTypeToggle;
	 JComboBox zoomCombo;
	private JLabel zoomLabel;
	 JSlider zoomSlider;
	static final Object staticLock = new Object();
	/**
	 * Story path taken from the command line by handleCommandLine. setVisible opens it once the
	 * window is shown and clears it at the same moment, so it is opened at most once.
	 */
	String documentPath;
	private ToolButton boldButton;
	private ToolButton italicButton;
	private ToolButton underlineButton;
	SizedComboBox fontNameCombo;
	SizedComboBox fontSizeCombo;
	ToolButton alignLeftButton;
	private ToolButton alignCenterButton;
	private ToolButton alignRightButton;
	ToolButton alignJustifyButton;
	ToolButton fontColorButton;
	ToolButton highlightColorButton;
	ToolButton textBackColorButton;
	private ToolButton borderColorButton;
	ToolButton undoButton;
	ToolButton redoButton;
	ToolButton cutButton;
	ToolButton copyButton;
	ToolButton pasteButton;
	private ToolButton increaseIndentButton;
	private ToolButton decreaseIndentButton;
	ToolButtonGroup alignGroup;
	private JSeparator firstSeparator;
	private JSeparator secondSeparator;
	private JSeparator rulerSeparator;
	private JSeparator fourthSeparator;
	private JSeparator dialogSeparator;
	private JSeparator footerSeparator;

    private int state = 0;
    private JMenu exportMenu2;
    private JMenuItem clipExItem;
    private JMenuItem cloneItem;
    private JMenuItem closeItem;
    private JMenuItem cutItem;
    private JMenuItem descItem;
    private JMenu editMenu2;
    private JMenuItem findItem;
    private JLabel coordinateLabel;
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
    private JPanel mainPanel2;
    private JPanel mainPanel;
    private JMenuItem pageSetupMenuItem;
    private JMenuItem pasteItem;
    private JMenuItem prefAllItem;
    private JMenuItem prefBoxItem;
    private JMenuItem prefCanvasItem;
    private JMenu prefMenu;
    private JMenuItem previewMenuItem;
    private JMenuItem printMenuItem;
    private JMenuItem replaceItem;
    private JMenuItem saveItem;
    private JMenuItem selectAllItem;
    private JMenuItem statItem;
    private JMenuItem undoItem;
    private JMenuItem upgradeItem2;
    private JMenuItem visitItem;
    private JMenuItem webItem;
    ToolButton backColorButton2;
    private JMenu formatMenu2;

    private int offsetX = 1;

    private int offsetY = 0;

    private JMenuItem exitMenuItem;

    private JMenuItem removeMenuItem;

    private JMenuItem saveAsMenuItem;

    private JMenuItem saveMenuItem;    
    private JMenuItem alignMenuItem;
    private JMenuItem spareMenuItem;
    private JMenuItem auxMenuItem;


    /** Builds the frame's components, layouts and menus. */
    private void initComponents() {

        // All components are constructed before any is configured, because the label-for links,
        // button groups and layout groups below refer to components from several panels.
        pageSetupMenuItem = new javax.swing.JMenuItem();
        previewMenuItem = new javax.swing.JMenuItem();
        printMenuItem = new javax.swing.JMenuItem();
        mainSeparator = new javax.swing.JPopupMenu.Separator();
        boxMidCheck = new javax.swing.JCheckBoxMenuItem();
        zoomTypeMenu = new javax.swing.JMenu();
        centerZoomItem = new javax.swing.JCheckBoxMenuItem();
        leftZoomCheck = new javax.swing.JCheckBoxMenuItem();
        editSeparator = new javax.swing.JPopupMenu.Separator();
        boxExtentItem = new javax.swing.JMenuItem();
        storyMenu = new javax.swing.JMenu();
        newMenu = new javax.swing.JMenu();
        newBookItem = new javax.swing.JMenuItem();
        newBlogItem = new javax.swing.JMenuItem();
        exportPdfItem = new javax.swing.JMenuItem();
        booksMenu = new javax.swing.JMenu();
        toolGroup = new javax.swing.ButtonGroup();
        companyLabel = new javax.swing.JLabel();
        groupsMenu = new javax.swing.JMenu();
        slideShowMenu = new javax.swing.JMenu();
        mainPanel = new javax.swing.JPanel();
        toolBarPanel = new javax.swing.JPanel();
        centerPanel = new PaintSafePanel();
        topPanel = new javax.swing.JPanel();
        addBoxButton = new javax.swing.JButton();
        progressLabel = new javax.swing.JLabel();
        sliderLabel = new javax.swing.JLabel();
        zoomSlider = new javax.swing.JSlider();
        buttonPanel = new javax.swing.JPanel();
        zoomCombo = new javax.swing.JComboBox<>();
        zoomTypeToggle = new javax.swing.JToggleButton();
        coordinateLabel = new javax.swing.JLabel();
        backColorButton = new ColoredButton();
        resetButton = new javax.swing.JButton();
        resetZoomButton = new javax.swing.JButton();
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
        newStoryItem = new javax.swing.JMenuItem();
        templateItem = new javax.swing.JMenuItem();
        openItem = new javax.swing.JMenuItem();
        addEditorBoxMenuItem = new javax.swing.JMenuItem();
        saveItem = new javax.swing.JMenuItem();
        saveAsItem = new javax.swing.JMenuItem();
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
        pageSetupMenuItem.setName("pageSetupItem"); // NOI18N

        // Shift plus the platform menu shortcut key with P opens the print preview, while the
        // shortcut with P alone prints.
        previewMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_P, java.awt.event.InputEvent.SHIFT_MASK | java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        previewMenuItem.addActionListener(new PreviewListener(this));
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
        printMenuItem.addActionListener(new PrintListener(this));

        mainSeparator.setName("jSeparator2"); // NOI18N

        // The three zoom-type check items share toolGroup, so selecting one deselects the others.
        // The deselection of the old item reaches that item's listener first and the selection of
        // the new one comes last, so the preferences dialog ends with the new item's type.
        toolGroup.add(boxMidCheck);
        boxMidCheck.setText("Box-mid Zoom");
        boxMidCheck.setName("boxMidCheck"); // NOI18N
        boxMidCheck.addItemListener(new BoxMidZoomItemHandler(this));

        // This menu is shown as a popup under zoomTypeToggle rather than in the menu bar; it
        // starts disabled and setToolsEnabled turns it on together with the other zoom controls.
        zoomTypeMenu.setText("Zoom Type");
        zoomTypeMenu.setEnabled(false);
        zoomTypeMenu.setName("zTypeMenu"); // NOI18N
        zoomTypeMenu.add(boxMidCheck);

        toolGroup.add(centerZoomItem);
        centerZoomItem.setText("Center Zoom");
        centerZoomItem.setName("centerZoomCheck"); // NOI18N
        centerZoomItem.addItemListener(new CenterZoomItemHandler(MainFrame.this));
        zoomTypeMenu.add(centerZoomItem);

        toolGroup.add(leftZoomCheck);
        leftZoomCheck.setText("Left-Top Zoom");
        leftZoomCheck.setName("leftZoomCheck"); // NOI18N
        // Lambdas and small listener classes both route to the static helpers further down, which
        // take the frame as an argument and read its fields directly.
        leftZoomCheck.addItemListener(e -> leftTopZoomItemChanged(this, e));
        zoomTypeMenu.add(leftZoomCheck);

        editSeparator.setName("jSeparator11"); // NOI18N
        zoomTypeMenu.add(editSeparator);

        boxExtentItem.setText("Zoom box extents");
        boxExtentItem.setName("boxExtentItem"); // NOI18N
        boxExtentItem.addActionListener(e -> zoomToFit(this));
        zoomTypeMenu.add(boxExtentItem);

        storyMenu.setMnemonic('S');
        storyMenu.setText("Story");
        storyMenu.setName("storyMenu"); // NOI18N

        newMenu.setMnemonic('N');
        newMenu.setText("New");
        newMenu.setToolTipText("Create a new document");
        newMenu.setName("newMenu"); // NOI18N

        newBookItem.setText("New Book");
        newBookItem.setName("newBookItem"); // NOI18N
        // New Book passes document type 101 to newStory(int), and the New Blog item below passes
        // 102.
        newBookItem.addActionListener(e -> newBook(this));
        newMenu.add(newBookItem);

        newBlogItem.setText("New Blog");
        newBlogItem.setEnabled(false);
        newBlogItem.setName("newBlogItem"); // NOI18N
        newBlogItem.addActionListener(e -> newBlog(this));
        newMenu.add(newBlogItem);

        exportPdfItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F12, java.awt.event.InputEvent.SHIFT_MASK | java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        exportPdfItem.setMnemonic('F');
        exportPdfItem.setText("Export PDF");
        exportPdfItem.setToolTipText("Export to pdf file");
        exportPdfItem.setEnabled(false);
        exportPdfItem.setName("pdfExItem"); // NOI18N
        exportPdfItem.addActionListener(e -> exportPdf(this));

        booksMenu.setMnemonic('B');
        booksMenu.setText("Books");
        booksMenu.setName("booksMenu"); // NOI18N

        companyLabel.setText("Supported by Acme Studio.");
        companyLabel.setName("companyLabel"); // NOI18N

        groupsMenu.setMnemonic('G');
        groupsMenu.setText("Groups");
        groupsMenu.setEnabled(false);
        groupsMenu.setName("groupsMenu"); // NOI18N

        slideShowMenu.setMnemonic('S');
        slideShowMenu.setText("Slide Show");
        slideShowMenu.setEnabled(false);
        slideShowMenu.setName("slideShowMenu"); // NOI18N

        // A close request from the window system does not hide the frame: windowClosing runs
        // quitApplication, and closing is left to the exit task it runs.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setName("Form"); // NOI18N
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                quitApplication(MainFrame.this);
            }
        });

        // mainPanel uses BorderLayout: the toolbar at the top, a 16-pixel white strip on the left,
        // the layered pane in the centre, a 10-pixel strip on the right and the status strip at
        // the bottom.
        mainPanel.setBackground(new java.awt.Color(255, 255, 255));
        mainPanel.setName("mainPanel"); // NOI18N
        mainPanel.setLayout(new java.awt.BorderLayout());

        // 32767 is Short.MAX_VALUE, used as an unlimited width. BorderLayout.PAGE_START uses the
        // panel's preferred height, which its GroupLayout builds from centerPanel and
        // topPanel: 45 + 36 = 81 px.
        toolBarPanel.setMaximumSize(new java.awt.Dimension(32767, 102));
        toolBarPanel.setMinimumSize(new java.awt.Dimension(0, 102));
        toolBarPanel.setName("toolBar"); // NOI18N

        centerPanel.setBackground(new java.awt.Color(122, 122, 122));
        centerPanel.setFocusable(false);
        centerPanel.setMaximumSize(new java.awt.Dimension(32767, 45));
        centerPanel.setMinimumSize(new java.awt.Dimension(0, 45));
        centerPanel.setName("toolPanel"); // NOI18N
        centerPanel.setPreferredSize(new java.awt.Dimension(774, 45));

        // This layout only reserves 774 x 45 pixels. The constructor later calls layoutToolbar,
        // which replaces it with the formatting toolbar's layout once those buttons exist.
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

        topPanel.setBackground(new java.awt.Color(255, 255, 255));
        topPanel.setMaximumSize(new java.awt.Dimension(32767, 36));
        topPanel.setMinimumSize(new java.awt.Dimension(0, 36));
        topPanel.setName("top"); // NOI18N
        topPanel.setPreferredSize(new java.awt.Dimension(642, 36));

        addBoxButton.setText("Add Box");
        addBoxButton.setEnabled(false);
        addBoxButton.setName("add_box_button"); // NOI18N
        addBoxButton.addActionListener(new AddBoxListener(this));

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

        // JSlider starts with a maximum of 100, and only the minimum is changed here, so the
        // slider covers 2 to 100 percent. Values that reach setValue from the combo or the map are
        // clamped to that range by the slider's model.
        zoomSlider.setMinimum(2);
        zoomSlider.setPaintTicks(true);
        zoomSlider.setValue(100);
        zoomSlider.setEnabled(false);
        zoomSlider.setFocusable(false);
        zoomSlider.setName("zoom_slider"); // NOI18N
        zoomSlider.setOpaque(false);
        // Moving the slider runs zoomSliderChanged, which mirrors the value into the combo and
        // posts ZOOM; the ZOOM handler in turn updates the label, the document and the canvas.
        zoomSlider.addChangeListener(e -> zoomSliderChanged(this));

        buttonPanel.setName("jPanel1"); // NOI18N
        buttonPanel.setOpaque(false);

        // The combo is editable, so a typed entry reaches zoomComboChanged as text; that handler
        // drops the last character and parses the rest, so "75%" becomes 75.
        zoomCombo.setEditable(true);
        zoomCombo.setMaximumRowCount(9);
        zoomCombo.setModel(new DefaultComboBoxModel<>(new String[] { "100%", "90%", "80%", "70%", "60%", "50%", "40%", "30%", "20%" }));
        zoomCombo.setEnabled(false);
        zoomCombo.setFocusable(false);
        zoomCombo.setName("zoomCombo"); // NOI18N
        zoomCombo.addItemListener(e -> zoomComboChanged(this, e));

        zoomTypeToggle.setText("Zoom Type");
        zoomTypeToggle.setEnabled(false);
        zoomTypeToggle.setFocusable(false);
        zoomTypeToggle.setName("zTypeToggle"); // NOI18N
        // Selecting the toggle pops zoomTypeMenu up just below it through showToggleMenu;
        // deselecting it does nothing.
        zoomTypeToggle.addItemListener(e -> showToggleMenu(this, e));

        coordinateLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        coordinateLabel.setLabelFor(backColorButton);
        coordinateLabel.setText("Story back color:");
        coordinateLabel.setName("jLabel1"); // NOI18N

        backColorButton.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        backColorButton.setFocusable(false);
        backColorButton.setName("bColorButton"); // NOI18N
        backColorButton.addActionListener(e -> chooseBackgroundColor(this));

        resetButton.setText("Reset");
        resetButton.setFocusable(false);
        resetButton.setName("resetButton"); // NOI18N
        resetButton.addActionListener(e -> resetBackgroundColor(this));

        resetZoomButton.setText("Reset Zoom");
        resetZoomButton.setEnabled(false);
        resetZoomButton.setFocusable(false);
        resetZoomButton.setName("resetZoomButton"); // NOI18N
        resetZoomButton.addActionListener(e -> resetView(this));

        javax.swing.GroupLayout buttonPanelLayout = new javax.swing.GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        // Left to right: zoomCombo at a fixed 65 px, zoomTypeToggle, a 4 px gap, resetZoomButton,
        // coordinateLabel at a fixed 93 px, backColorButton at a fixed 25 px, then resetButton. The
        // trailing container gap absorbs any extra width. A component added to buttonPanel must
        // appear in this group and in the vertical group.
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup().addComponent(zoomCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 65, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(zoomTypeToggle).addGap(4, 4, 4).addComponent(resetZoomButton).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(coordinateLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 93, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(backColorButton, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(resetButton).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically, each button is pushed down 4 pixels and the combo 5 pixels so that they line
        // up with the 30-pixel label and the 20-pixel colour button, which are centred against
        // each other.
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup().addGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER).addComponent(backColorButton, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(coordinateLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(buttonPanelLayout.createSequentialGroup().addGap(4, 4, 4).addComponent(resetZoomButton)).addGroup(buttonPanelLayout.createSequentialGroup().addGap(4, 4, 4).addComponent(zoomTypeToggle)).addGroup(buttonPanelLayout.createSequentialGroup().addGap(4, 4, 4).addComponent(resetButton)).addGroup(buttonPanelLayout.createSequentialGroup().addGap(5, 5, 5).addComponent(zoomCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE))).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // This layout belongs to topPanel: the Add Box button, the "Zoom:" label, the percentage
        // label, the 261-pixel slider and buttonPanel, which takes whatever width remains.
        javax.swing.GroupLayout bottomPanel2Layout = new javax.swing.GroupLayout(topPanel);
        topPanel.setLayout(bottomPanel2Layout);
        bottomPanel2Layout.setHorizontalGroup(
            bottomPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(bottomPanel2Layout.createSequentialGroup().addContainerGap().addComponent(addBoxButton, javax.swing.GroupLayout.PREFERRED_SIZE, 82, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(progressLabel).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(sliderLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(zoomSlider, javax.swing.GroupLayout.PREFERRED_SIZE, 261, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(buttonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        bottomPanel2Layout.setVerticalGroup(
            bottomPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(bottomPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(progressLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(addBoxButton)).addComponent(sliderLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(zoomSlider, javax.swing.GroupLayout.PREFERRED_SIZE, 42, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(buttonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        javax.swing.GroupLayout toolBarPanelLayout = new javax.swing.GroupLayout(toolBarPanel);
        toolBarPanel.setLayout(toolBarPanelLayout);
        toolBarPanelLayout.setHorizontalGroup(
            toolBarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(centerPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(topPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 774, Short.MAX_VALUE)
        );
        toolBarPanelLayout.setVerticalGroup(
            toolBarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(toolBarPanelLayout.createSequentialGroup().addComponent(centerPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(topPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // The toolbar goes in the PAGE_START slot, so it spans the full width and keeps the height
        // its own GroupLayout gives it.
        mainPanel.add(toolBarPanel, java.awt.BorderLayout.PAGE_START);

        mainPanel2.setBackground(new java.awt.Color(255, 255, 255));
        mainPanel2.setName("left"); // NOI18N
        mainPanel2.setPreferredSize(new java.awt.Dimension(16, 250));
        mainPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));
        mainPanel.add(mainPanel2, java.awt.BorderLayout.LINE_START);

        // Layer order inside this pane: the canvas on DEFAULT_LAYER, the mini map on PALETTE_LAYER
        // above it, and the four arrow buttons plus the map's expand button on POPUP_LAYER above
        // both. A JLayeredPane has no layout manager, so layoutLayers positions all of them by
        // hand.
        layeredPane.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        layeredPane.setName("center"); // NOI18N
        // Every resize re-runs layoutLayers, which re-fits the canvas, resets the map, re-centres
        // the arrows and drops the repeat timers.
        layeredPane.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                layoutLayers(MainFrame.this);
            }
        });

        upButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ih/soft/app/gui/resources/up.png"))); // NOI18N
        upButton.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        upButton.setEnabled(false);
        upButton.setFocusable(false);
        upButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        upButton.setMaximumSize(new java.awt.Dimension(73, 23));
        upButton.setMinimumSize(new java.awt.Dimension(73, 23));
        upButton.setName("upButton"); // NOI18N
        upButton.setOpaque(false);
        upButton.setPreferredSize(new java.awt.Dimension(73, 23));
        // Both press and release go to onUpArrowMouse, which starts the repeat timer on press and
        // stops it on release. The action listener below adds one more nudge when a left click
        // completes.
        upButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                onUpArrowMouse(MainFrame.this, e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                onUpArrowMouse(MainFrame.this, e);
            }
        });
        // A completed left click nudges the boxes up once; with Alt held, the event carries
        // ALT_MASK and nudgeBoxesUp turns it into a downward nudge.
        upButton.addActionListener(e -> nudgeBoxesUp(e));

        // These bounds are only starting values; layoutLayers re-centres every arrow button on its
        // edge once the pane has a real size.
        upButton.setBounds(340, 0, 73, 14);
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
        downButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                onDownArrowMouse(MainFrame.this, e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                onDownArrowMouse(MainFrame.this, e);
            }
        });
        downButton.addActionListener(e -> nudgeBoxesDown(e));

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
        rightButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                onRightArrowMouse(MainFrame.this, e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                onRightArrowMouse(MainFrame.this, e);
            }
        });
        rightButton.addActionListener(e -> nudgeBoxesRight(e));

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
        leftButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                onLeftArrowMouse(MainFrame.this, e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                onLeftArrowMouse(MainFrame.this, e);
            }
        });
        leftButton.addActionListener(e -> nudgeBoxesLeft(e));
        leftButton.setBounds(0, 140, 14, 73);
        layeredPane.add(leftButton, javax.swing.JLayeredPane.POPUP_LAYER);

        mainPanel.add(layeredPane, java.awt.BorderLayout.CENTER);

        // eastPanel only supplies a 10-pixel white margin to the right of the canvas.
        eastPanel.setBackground(new java.awt.Color(255, 255, 255));
        eastPanel.setName("right"); // NOI18N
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

        // The status strip: progressBar and messageLabel are driven by the STARTED, PROGRESS, DONE
        // and MESSAGE events handled in propertyChange.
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
        bottomPanelLayout.setHorizontalGroup(
            bottomPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(bottomPanelLayout.createSequentialGroup().addContainerGap().addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, 156, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(messageLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 226, javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap(378, Short.MAX_VALUE))
        );
        bottomPanelLayout.setVerticalGroup(
            bottomPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(bottomPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, 11, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(messageLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        mainPanel.add(bottomPanel, java.awt.BorderLayout.PAGE_END);

        getContentPane().add(mainPanel, java.awt.BorderLayout.CENTER);

        menuBar.setName("menuBar"); // NOI18N
        menuBar.setPreferredSize(new java.awt.Dimension(162, 24));

        fileMenu.setMnemonic('F');
        fileMenu.setText("File");
        fileMenu.setName("fileMenu"); // NOI18N

        // Shortcuts use the toolkit's menu shortcut mask, which is Ctrl on most systems and
        // Command on macOS; on macOS the constructor binds the same keys again on the root pane.
        newStoryItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_N, java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        newStoryItem.setMnemonic('N');
        newStoryItem.setText("New Story");
        newStoryItem.setToolTipText("Creates a new story document");
        newStoryItem.setName("newStoryItem"); // NOI18N
        newStoryItem.addActionListener(e -> newStory(this));
        fileMenu.add(newStoryItem);

        templateItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_T, java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        templateItem.setMnemonic('T');
        templateItem.setText("Open Template");
        templateItem.setToolTipText("Opens a story template");
        templateItem.setName("templateItem"); // NOI18N
        templateItem.addActionListener(e -> openTemplate(this));
        fileMenu.add(templateItem);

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
        addEditorBoxMenuItem.setEnabled(false);
        addEditorBoxMenuItem.setName("addBoxItem"); // NOI18N
        // The menu item and the Add Box button share the same listener class, so both reach the
        // same box-adding path.
        addEditorBoxMenuItem.addActionListener(new AddBoxListener(MainFrame.this));
        fileMenu.add(addEditorBoxMenuItem);

        saveItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_S, java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        saveItem.setMnemonic('S');
        saveItem.setText("Save Story");
        saveItem.setToolTipText("Saves a story document");
        saveItem.setEnabled(false);
        saveItem.setName("saveItem"); // NOI18N
        saveItem.addActionListener(new SaveStoryListener(MainFrame.this));
        fileMenu.add(saveItem);

        saveAsItem.setText("Save Story As...");
        saveAsItem.setToolTipText("Saves story document as");
        saveAsItem.setEnabled(false);
        saveAsItem.setName("saveAsItem"); // NOI18N
        saveAsItem.addActionListener(new SaveAsListener(MainFrame.this));
        fileMenu.add(saveAsItem);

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

        webItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_R, java.awt.event.InputEvent.SHIFT_MASK | java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        webItem.setMnemonic('W');
        webItem.setText("Export for Web");
        webItem.setToolTipText("Export fo web format(HTML)");
        webItem.setEnabled(false);
        webItem.setName("webExItem"); // NOI18N
        webItem.addActionListener(new ExportWebListener(MainFrame.this));
        fileMenu.add(webItem);

        exportRtfItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_R, java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        exportRtfItem.setMnemonic('R');
        exportRtfItem.setText("Export RTF");
        exportRtfItem.setToolTipText("Export to rtf file");
        exportRtfItem.setEnabled(false);
        exportRtfItem.setName("rtfExItem"); // NOI18N
        exportRtfItem.addActionListener(new ExportRtfListener(MainFrame.this));
        fileMenu.add(exportRtfItem);

        exportMenu2.setText("Export Story Image");
        exportMenu2.setEnabled(false);
        exportMenu2.setName("exportMenu2"); // NOI18N

        exportPngItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_G, java.awt.event.InputEvent.SHIFT_MASK | java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        exportPngItem.setMnemonic('P');
        exportPngItem.setText("Export as PNG");
        exportPngItem.setToolTipText("Export as PNG image");
        exportPngItem.setEnabled(false);
        exportPngItem.setName("pngExItem"); // NOI18N
        exportPngItem.addActionListener(new ExportPngListener(MainFrame.this));
        exportMenu2.add(exportPngItem);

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
        prefAllItem.addActionListener(new PreferencesListener(MainFrame.this));
        prefMenu.add(prefAllItem);

        prefCanvasItem.setMnemonic('n');
        prefCanvasItem.setText("Prefs - Canvas");
        prefCanvasItem.setToolTipText("Canvas preferences");
        prefCanvasItem.setName("prefCanvasItem"); // NOI18N
        prefCanvasItem.addActionListener(new CanvasPreferencesListener(MainFrame.this));
        prefMenu.add(prefCanvasItem);

        prefBoxItem.setMnemonic('B');
        prefBoxItem.setText("Prefs - Box");
        prefBoxItem.setToolTipText("Box preferences");
        prefBoxItem.setName("prefBoxItem"); // NOI18N
        prefBoxItem.addActionListener(new BoxPreferencesListener(MainFrame.this));
        prefMenu.add(prefBoxItem);

        fileMenu.add(prefMenu);

        exitSeparator.setName("jSeparator7"); // NOI18N
        fileMenu.add(exitSeparator);

        // On systems with a menu bar Alt+F4 exits. The macOS branch of the constructor removes
        // this item and binds the platform shortcut with Q instead.
        exitItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F4, java.awt.event.InputEvent.ALT_MASK));
        exitItem.setMnemonic('X');
        exitItem.setText("Exit");
        exitItem.setToolTipText("Exit application");
        exitItem.setName("exitItem"); // NOI18N
        exitItem.addActionListener(new ExitListener(MainFrame.this));
        fileMenu.add(exitItem);

        menuBar.add(fileMenu);

        // The Edit menu starts disabled; setToolsEnabled enables it together with the other story
        // tools.
        editMenu2.setMnemonic('E');
        editMenu2.setText("Edit");
        editMenu2.setEnabled(false);
        editMenu2.setName("groupsMenu"); // NOI18N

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

        helpItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F1, 0));
        helpItem.setMnemonic('H');
        helpItem.setText("Help...");
        helpItem.setToolTipText("Help topics");
        helpItem.setName("helpItem"); // NOI18N
        helpItem.addActionListener(new HelpPageListener(MainFrame.this));
        helpMenu.add(helpItem);

        visitItem.setMnemonic('V');
        visitItem.setText("Visit Website");
        visitItem.setToolTipText("Visit website for more info");
        visitItem.setName("visitItem"); // NOI18N
        visitItem.addActionListener(e -> openWebsite(this));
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
        aboutMenuItem.addActionListener(new HelpListener(MainFrame.this));
        helpMenu.add(aboutMenuItem);

        menuBar.add(helpMenu);

        setJMenuBar(menuBar);

        // pack gives the frame its preferred size; the constructor and setVisible then apply the
        // width and height settings when they parse.
        pack();
    }


    /**
     * Builds the whole window and then prepares an empty story state: tools and formatting
     * disabled, zoom at 100, map collapsed. Order matters here: the toolbar buttons must exist
     * before layoutToolbar places them, and the canvas and map must exist before setToolsEnabled,
     * which calls methods on both. Settings read here come from system properties, and any that
     * are missing or unparsable leave the built-in defaults.
     */
    public MainFrame(final GdMatApp app) {
        new Color(176, 196, 222);
        this.boxY = 100;
        this.story = null;
        this.activeIndex = -1;
        this.columnIndex = 1;
        this.columnOffset = 0;
        this.autoSaver = null;
        this.scrollTimer = null;
        this.blinkTimer = null;
        this.autoscrollInterval = 10;
        this.autoscrollSpeed = 4;
        this.busyOperation = null;
        this.documentPath = null;
        this.app = app;
        // Registers, by class name, the editor kit that JEditorPane should create for "text/rtf"
        // content, so editor panes asked for that type load it when first needed.
        JEditorPane.registerEditorKitForContentType("text/rtf", "ih.soft.api.text.rtf.RtfEditorKit");
        (this.changeSupport = new PropertyChangeSupport(this)).addPropertyChangeListener(this);
        this.setTitle(GdMatApp.getTitle() + " " + GdMatApp.getVersion());
        this.setIconImage(GdMatApp.getIcon().getImage());
        this.initComponents();
        final String lowerCase = System.getProperty("os.name").toLowerCase();
        if (lowerCase.contains("mac")) {
            // On macOS the frame's own menu bar is removed and the menu shortcuts are bound again
            // on the root pane. getJMenuBar is overridden to return the menuBar field, so code
            // asking the frame for its menu bar still gets the one built in initComponents.
            this.setJMenuBar(null);
            final ActionMap actionMap = this.getRootPane().getActionMap();
            // These keys fire whichever component inside the frame has focus.
            final InputMap inputMap = this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
            actionMap.put("NEW_ACTION", new NewStoryKeyAction(this, "new-action"));
            // The platform menu shortcut mask is used so the bindings follow the system's command
            // key.
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_N, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "NEW_ACTION");
            // MenuAction wraps a plain listener or lambda under an action name, so the same
            // handlers run whether the key or the menu item is used.
            actionMap.put("TEMPLATE_ACTION", new MenuAction("template-action", e -> openTemplate(this)));
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_T, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "TEMPLATE_ACTION");
            actionMap.put("OPEN_ACTION", new OpenStoryKeyAction(this, "open-action"));
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_O, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "OPEN_ACTION");
            actionMap.put("ADD_ACTION", new AddBoxKeyAction(this, "add-action"));
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_D, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "ADD_ACTION");
            actionMap.put("SAVE_ACTION", new SaveStoryKeyAction(this, "save-action"));
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_S, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "SAVE_ACTION");
            actionMap.put("CLOSE_STORY_ACTION", new CloseStoryKeyAction(this, "close-story-action"));
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_MASK), "CLOSE_STORY_ACTION");
            actionMap.put("CLONE_ACTION", new CloneBoxKeyAction(this, "clone-action"));
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_B, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_MASK), "CLONE_ACTION");
            actionMap.put("WEB_EX_ACTION", new MenuAction("export-web-action", new ExportWebListener(this)));
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_MASK), "WEB_EX_ACTION");
            actionMap.put("RTF_EX_ACTION", new MenuAction("export-rtf-action", new ExportRtfListener(this)));
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "RTF_EX_ACTION");
            actionMap.put("PDF_EX_ACTION", new MenuAction("export-pdf-action", e -> exportPdf(this)));
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_MASK), "PDF_EX_ACTION");
            actionMap.put("PNG_EX_ACTION", new MenuAction("export-png-action", new ExportPngListener(this)));
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_G, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_MASK), "PNG_EX_ACTION");
            actionMap.put("CLIPBOARD_ACTION", new MenuAction("export-clipboard-action", new ClipboardExportListener(this)));
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_MASK), "CLIPBOARD_ACTION");
            actionMap.put("PREF_ALL_ACTION", new MenuAction("pref-all-action", new PreferencesListener(this)));
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_COMMA, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "PREF_ALL_ACTION");
            // The Exit item gets the Q shortcut and is then removed from the File menu together
            // with its separator, leaving the root-pane binding below as the keyboard route.
            this.exitItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            this.fileMenu.remove(this.exitSeparator);
            this.fileMenu.remove(this.exitItem);
            actionMap.put("EXIT_ACTION", new MenuAction("exit-action", new ExitListener(this)));
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_Q, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "EXIT_ACTION");
            actionMap.put("UNDO_MENU_ACTION", new MenuAction("undo-menu-action", new UndoListener(this)));
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "UNDO_MENU_ACTION");
            actionMap.put("REDO_MENU_ACTION", new MenuAction("redo-menu-action", new RedoListener(this)));
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_Y, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "REDO_MENU_ACTION");
            actionMap.put("CUT_ACTION", new CutKeyAction(this, "cut-action"));
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_X, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "CUT_ACTION");
            actionMap.put("COPY_ACTION", new CopyKeyAction(this, "copy-action"));
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "COPY_ACTION");
            actionMap.put("PASTE_ACTION", new PasteKeyAction(this, "paste-action"));
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_V, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "PASTE_ACTION");
            actionMap.put("SEARCH_ACTION", new SearchKeyAction(this, "search-action"));
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "SEARCH_ACTION");
            actionMap.put("REPLACE_ACTION", new ReplaceKeyAction(this, "replace-action"));
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_MASK), "REPLACE_ACTION");
            actionMap.put("SELECT_ALL_ACTION", new SelectAllKeyAction(this, "select-all-action"));
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_A, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "SELECT_ALL_ACTION");
            this.helpItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_SLASH, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            actionMap.put("HELP_ACTION", new HelpKeyAction(this, "help-action"));
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_SLASH, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "HELP_ACTION");
            this.upgradeItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            actionMap.put("UPGRADE_ACTION", new UpgradeKeyAction(this, "upgrade-action"));
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "UPGRADE_ACTION");
        }
        // The file menu popup's border is kept if code set it; a missing border, or one supplied
        // by the look and feel (a UIResource), is replaced by the look and feel's
        // PopupMenu.border. One compound border instance with 2 pixels of inner padding is then
        // shared by five popups.
        Border border;
        if ((border = this.fileMenu.getPopupMenu().getBorder()) == null || border instanceof UIResource) {
            border = UIManager.getBorder("PopupMenu.border");
        }
        final CompoundBorder border2 = new CompoundBorder(border, new EmptyBorder(2, 2, 2, 2));
        this.fileMenu.getPopupMenu().setBorder(border2);
        this.slideShowMenu.getPopupMenu().setBorder(border2);
        this.editMenu2.getPopupMenu().setBorder(border2);
        this.zoomTypeMenu.getPopupMenu().setBorder(border2);
        this.helpMenu.getPopupMenu().setBorder(border2);
        String property;
        // A missing or empty tooltip setting is treated as "true" and written back, so a later
        // savePreferences stores it.
        if ((property = System.getProperty("ih.soft.api.gdmat.app.tooltip.enabled")) == null || property.equals("")) {
            property = "true";
            System.setProperty("ih.soft.api.gdmat.app.tooltip.enabled", property);
        }
        if (Boolean.parseBoolean(property)) {
            // The same HTML tooltip, with the info icon loaded from the class path as a background
            // image, goes on all four arrow buttons; applyPreferences builds it again whenever
            // settings are applied.
            final String string = "<html><body><div style=\"margin: 5px;\"><div style=\"background-image: url('" + this.getClass().getResource("/ih/soft/app/gui/resources/info.png").toString() + "'); background-repeat: no-repeat; padding-left: 16px; padding-top: 1px; padding-right: 0px; padding-bottom: 5px;\"><b>Click to expand</b></div><div>Alt+Click / Right click to shrink</div></div></body></html>";
            this.upButton.setToolTipText(string);
            this.downButton.setToolTipText(string);
            this.leftButton.setToolTipText(string);
            this.rightButton.setToolTipText(string);
        }
        else {
            this.upButton.setToolTipText(null);
            this.downButton.setToolTipText(null);
            this.leftButton.setToolTipText(null);
            this.rightButton.setToolTipText(null);
        }
        // The logo is scaled to 25 x 20 with hint 4, which is Image.SCALE_SMOOTH, and becomes the
        // Help item's icon.
        final Image scaledInstance = GdMatApp.getLogo().getImage().getScaledInstance(25, 20, 4);
        this.helpItem.setIcon(new ImageIcon(scaledInstance));

        // Files dropped on the frame go to FileDropHandler. If installing the drop target throws,
        // the exception is dropped and the frame simply has no drop support.
        final FileDropHandler dropHandler = new FileDropHandler(this);
        try {
            this.setDropTarget(new DropTarget(this, dropHandler));
        }
        catch (Exception ex) {}
        this.zoomTypeMenu.getPopupMenu().addPopupMenuListener(new FrameMenuListener(this));

        final MainFrame storyFrame = this;
        // Icons for the formatting toolbar are looked up by key in the Editor class's resource
        // map, for example "bold.icon" and "bold.rolloverIcon".
        final ResourceMap classResourceMap = Application.getInstance(GdMatApp.class).getContext().getResourceMap(Editor.class);
        (this.boldButton = new ToolButton(true)).hoverManager = new HoverManager();
        // ToolButton(true) is used for the style and alignment buttons and ToolButton(false) for
        // the colour, clipboard, undo and indent buttons. Each style button gets a ToolButtonGroup
        // of its own, while the four alignment buttons below share alignGroup.
        this.boldButton.selectionGroup = new ToolButtonGroup();
        this.boldButton.setToolTipText("Bold");
        this.boldButton.setIcon(classResourceMap.getIcon("bold.icon"));
        this.boldButton.setContentAreaFilled(false);
        this.boldButton.setName("bold");
        this.boldButton.setPressedIcon(classResourceMap.getIcon("bold.pressedIcon"));
        this.boldButton.setRolloverIcon(classResourceMap.getIcon("bold.rolloverIcon"));
        this.boldButton.setRolloverSelectedIcon(classResourceMap.getIcon("bold.rolloverSelectedIcon"));
        this.boldButton.setSelectedIcon(classResourceMap.getIcon("bold.selectedIcon"));
        this.boldButton.setButtonSize(new Dimension(26, 26));
        // StyledEditorKit.BoldAction finds its target through TextAction, which takes the event
        // source if it is a text component and otherwise the most recently focused one. A click on
        // this button therefore styles the text selected in the box that last had focus.
        this.boldButton.addActionListener(new StyledEditorKit.BoldAction());
        this.boldButton.addItemListener(new NoOpItemListener());
        (this.italicButton = new ToolButton(true)).hoverManager = new HoverManager();
        this.italicButton.selectionGroup = new ToolButtonGroup();
        this.italicButton.setToolTipText("Italic");
        this.italicButton.setIcon(classResourceMap.getIcon("italic.icon"));
        this.italicButton.setContentAreaFilled(false);
        this.italicButton.setName("italic");
        this.italicButton.setPressedIcon(classResourceMap.getIcon("italic.pressedIcon"));
        this.italicButton.setRolloverIcon(classResourceMap.getIcon("italic.rolloverIcon"));
        this.italicButton.setRolloverSelectedIcon(classResourceMap.getIcon("italic.rolloverSelectedIcon"));
        this.italicButton.setSelectedIcon(classResourceMap.getIcon("italic.selectedIcon"));
        this.italicButton.setButtonSize(new Dimension(26, 26));
        this.italicButton.addActionListener(new StyledEditorKit.ItalicAction());
        this.italicButton.addItemListener(new NoOpItemListener2());
        (this.underlineButton = new ToolButton(true)).hoverManager = new HoverManager();
        this.underlineButton.selectionGroup = new ToolButtonGroup();
        this.underlineButton.setToolTipText("Underline");
        this.underlineButton.setIcon(classResourceMap.getIcon("underline.icon"));
        this.underlineButton.setContentAreaFilled(false);
        this.underlineButton.setName("underline");
        this.underlineButton.setPressedIcon(classResourceMap.getIcon("underline.pressedIcon"));
        this.underlineButton.setRolloverIcon(classResourceMap.getIcon("underline.rolloverIcon"));
        this.underlineButton.setRolloverSelectedIcon(classResourceMap.getIcon("underline.rolloverSelectedIcon"));
        this.underlineButton.setSelectedIcon(classResourceMap.getIcon("underline.selectedIcon"));
        this.underlineButton.setButtonSize(new Dimension(26, 26));
        this.underlineButton.addActionListener(new StyledEditorKit.UnderlineAction());
        this.underlineButton.addItemListener(new IdleItemListener());
        (this.firstSeparator = new JSeparator(1)).setBackground(new Color(140, 140, 140));
        this.firstSeparator.setForeground(new Color(160, 160, 160));
        this.firstSeparator.setName("separator1");
        this.firstSeparator.setMinimumSize(new Dimension(2, 26));
        this.firstSeparator.setPreferredSize(new Dimension(2, 26));
        this.firstSeparator.setMaximumSize(new Dimension(2, 26));
        (storyFrame.fontNameCombo = new SizedComboBox()).setModel(new DefaultComboBoxModel(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()));
        // The font-name list holds every font family the local graphics environment reports, in
        // the order it reports them.
        this.fontNameCombo.setEditable(true);
        this.fontNameCombo.setName("fontNameCombo");
        this.fontNameCombo.setFixedSize(new Dimension(160, 22));
        // Only SELECTED events act, and only while a box is active. The family is merged into the
        // attributes of the box's current text selection (replace set to false keeps the other
        // attributes), stored on the box, and shown in the combo's tooltip.
        this.fontNameCombo.addItemListener(e -> {
            if (e.getStateChange() == ItemEvent.SELECTED && StoryCanvas.activeBox != null) {
                SimpleAttributeSet set = new SimpleAttributeSet();
                StyleConstants.setFontFamily(set, (String) e.getItem());
                ((JTextPane) StoryCanvas.activeBox.getEditorPane()).setCharacterAttributes(set, false);
                StoryCanvas.activeBox.setFontFamily((String) e.getItem());
                fontNameCombo.setToolTipText("Font Name: " + e.getItem());
            }
        });
        (storyFrame.fontSizeCombo = new SizedComboBox()).setModel(new DefaultComboBoxModel(new Object[] { new Integer(8), new Integer(9), new Integer(10), new Integer(11), new Integer(12), new Integer(14), new Integer(16), new Integer(18), new Integer(20), new Integer(22), new Integer(24), new Integer(26), new Integer(28), new Integer(36), new Integer(48), new Integer(72) }));
        // Preset sizes from 8 to 72; INC_SIZE_PROPERTY and DEC_SIZE_PROPERTY step through this
        // list by index.
        this.fontSizeCombo.setEditable(true);
        this.fontSizeCombo.setName("fontSizeCombo");
        this.fontSizeCombo.setFixedSize(new Dimension(80, 22));
        // Works like the font-name listener: a SELECTED size is merged into the active box's text
        // selection and stored on the box.
        this.fontSizeCombo.addItemListener(e -> {
            if (e.getStateChange() == ItemEvent.SELECTED && StoryCanvas.activeBox != null) {
                SimpleAttributeSet set = new SimpleAttributeSet();
                StyleConstants.setFontSize(set, (Integer) e.getItem());
                ((JTextPane) StoryCanvas.activeBox.getEditorPane()).setCharacterAttributes(set, false);
                StoryCanvas.activeBox.setFontSize((Integer) e.getItem());
                fontSizeCombo.setToolTipText("Font Size: " + e.getItem() + "px");
            }
        });
        (this.secondSeparator = new JSeparator(1)).setBackground(new Color(140, 140, 140));
        this.secondSeparator.setForeground(new Color(160, 160, 160));
        this.secondSeparator.setName("separator2");
        this.secondSeparator.setMinimumSize(new Dimension(2, 26));
        this.secondSeparator.setPreferredSize(new Dimension(2, 26));
        this.secondSeparator.setMaximumSize(new Dimension(2, 26));
        (this.fontColorButton = new ToolButton(false)).hoverManager = new HoverManager();
        this.fontColorButton.selectionGroup = new ToolButtonGroup();
        this.fontColorButton.setToolTipText("Font Color");
        // The bar under the font-colour icon starts black and later follows the active box's font
        // colour through EDITOR_SELECTION_CHANGED and FONT_COLOR_PROPERTY.
        this.fontColorButton.bottomBarColor = BoxEditor.BLACK_COLOR;
        this.fontColorButton.setIcon(classResourceMap.getIcon("fontColor.icon"));
        this.fontColorButton.setContentAreaFilled(false);
        this.fontColorButton.setName("fontColor");
        this.fontColorButton.setPressedIcon(classResourceMap.getIcon("fontColor.pressedIcon"));
        this.fontColorButton.setRolloverIcon(classResourceMap.getIcon("fontColor.rolloverIcon"));
        this.fontColorButton.setRolloverSelectedIcon(classResourceMap.getIcon("fontColor.rolloverSelectedIcon"));
        this.fontColorButton.setSelectedIcon(classResourceMap.getIcon("fontColor.selectedIcon"));
        this.fontColorButton.setButtonSize(new Dimension(26, 26));
        // The chooser starts at the colour currently shown in the button's bar. A cancelled choice
        // returns null and changes nothing; a chosen colour goes through FONT_COLOR_PROPERTY, so
        // the same handler applies it as for any other source.
        this.fontColorButton.addActionListener(e -> {
            Color color = chooseBoxColor("Select Font Color", fontColorButton.bottomBarColor);
            if (color != null) {
                postChange("FONT_COLOR_PROPERTY", null, color);
            }
        });
        (this.highlightColorButton = new ToolButton(false)).hoverManager = new HoverManager();
        this.highlightColorButton.selectionGroup = new ToolButtonGroup();
        this.highlightColorButton.setToolTipText("Highlight Color");
        this.highlightColorButton.bottomBarColor = BoxEditor.WHITE_COLOR;
        this.highlightColorButton.markerColor = BoxEditor.WHITE_COLOR;
        this.highlightColorButton.setIcon(classResourceMap.getIcon("highlightColor.icon"));
        this.highlightColorButton.setContentAreaFilled(false);
        this.highlightColorButton.setName("highlightColor");
        this.highlightColorButton.setPressedIcon(classResourceMap.getIcon("highlightColor.pressedIcon"));
        this.highlightColorButton.setRolloverIcon(classResourceMap.getIcon("highlightColor.rolloverIcon"));
        this.highlightColorButton.setRolloverSelectedIcon(classResourceMap.getIcon("highlightColor.rolloverSelectedIcon"));
        this.highlightColorButton.setSelectedIcon(classResourceMap.getIcon("highlightColor.selectedIcon"));
        this.highlightColorButton.setButtonSize(new Dimension(26, 26));
        // Same pattern as the font colour, routed through HIGHLIGHT_PROPERTY, whose handler
        // updates both the bar and the marker colour.
        this.highlightColorButton.addActionListener(e -> {
            Color color = chooseBoxColor("Select Highlight Color", highlightColorButton.bottomBarColor);
            if (color != null) {
                postChange("HIGHLIGHT_PROPERTY", null, color);
            }
        });
        (this.backColorButton2 = new ToolButton(false)).hoverManager = new HoverManager();
        this.backColorButton2.selectionGroup = new ToolButtonGroup();
        this.backColorButton2.setToolTipText("Background Color");
        this.backColorButton2.bottomBarColor = BoxEditor.WHITE_COLOR;
        this.backColorButton2.markerColor = BoxEditor.WHITE_COLOR;
        this.backColorButton2.setIcon(classResourceMap.getIcon("backColor.icon"));
        this.backColorButton2.setContentAreaFilled(false);
        this.backColorButton2.setName("backColor");
        this.backColorButton2.setPressedIcon(classResourceMap.getIcon("backColor.pressedIcon"));
        this.backColorButton2.setRolloverIcon(classResourceMap.getIcon("backColor.rolloverIcon"));
        this.backColorButton2.setRolloverSelectedIcon(classResourceMap.getIcon("backColor.rolloverSelectedIcon"));
        this.backColorButton2.setSelectedIcon(classResourceMap.getIcon("backColor.selectedIcon"));
        this.backColorButton2.setButtonSize(new Dimension(26, 26));
        // Unlike the two buttons above, this one reads and writes the active box directly and then
        // posts REFRESH_MAP, which repaints the layered pane so the mini map shows the new colour.
        this.backColorButton2.addActionListener(e -> {
            Color color = chooseBoxColor("Select Editor Background Color", StoryCanvas.activeBox.getBackgroundColor());
            if (color != null) {
                StoryCanvas.activeBox.setBackgroundColor(color);
                postChange("REFRESH_MAP", null, null);
            }
        });
        (this.borderColorButton = new ToolButton(false)).hoverManager = new HoverManager();
        this.borderColorButton.selectionGroup = new ToolButtonGroup();
        this.borderColorButton.setToolTipText("Editor Border Color");
        this.borderColorButton.setIcon(classResourceMap.getIcon("borderColor.icon"));
        this.borderColorButton.setContentAreaFilled(false);
        this.borderColorButton.setName("borderColor");
        this.borderColorButton.setPressedIcon(classResourceMap.getIcon("borderColor.pressedIcon"));
        this.borderColorButton.setRolloverIcon(classResourceMap.getIcon("borderColor.rolloverIcon"));
        this.borderColorButton.setRolloverSelectedIcon(classResourceMap.getIcon("borderColor.rolloverSelectedIcon"));
        this.borderColorButton.setSelectedIcon(classResourceMap.getIcon("borderColor.selectedIcon"));
        this.borderColorButton.setButtonSize(new Dimension(26, 26));
        // Choosing the border colour is left to BoxEditor, which is handed the active box.
        this.borderColorButton.addActionListener(e -> BoxEditor.chooseBorderColor(StoryCanvas.activeBox));
        (this.rulerSeparator = new JSeparator(1)).setBackground(new Color(140, 140, 140));
        this.rulerSeparator.setForeground(new Color(160, 160, 160));
        this.rulerSeparator.setName("separator3");
        this.rulerSeparator.setMinimumSize(new Dimension(2, 26));
        this.rulerSeparator.setPreferredSize(new Dimension(2, 26));
        this.rulerSeparator.setMaximumSize(new Dimension(2, 26));
        // One group shared by the four alignment buttons, with Align Left selected at the start;
        // EDITOR_SELECTION_CHANGED later selects each from the active box's paragraph alignment.
        storyFrame.alignGroup = new ToolButtonGroup();
        (this.alignLeftButton = new ToolButton(true)).hoverManager = new HoverManager();
        this.alignLeftButton.selectionGroup = storyFrame.alignGroup;
        this.alignLeftButton.setSelected(true);
        this.alignLeftButton.setToolTipText("Align Left");
        this.alignLeftButton.setIcon(classResourceMap.getIcon("leftAlign.icon"));
        this.alignLeftButton.setContentAreaFilled(false);
        this.alignLeftButton.setName("leftAlign");
        this.alignLeftButton.setPressedIcon(classResourceMap.getIcon("leftAlign.pressedIcon"));
        this.alignLeftButton.setRolloverIcon(classResourceMap.getIcon("leftAlign.rolloverIcon"));
        this.alignLeftButton.setRolloverSelectedIcon(classResourceMap.getIcon("leftAlign.rolloverSelectedIcon"));
        this.alignLeftButton.setSelectedIcon(classResourceMap.getIcon("leftAlign.selectedIcon"));
        this.alignLeftButton.setButtonSize(new Dimension(26, 26));
        // AlignmentAction sets the alignment of the paragraphs covered by the focused box's
        // selection; it finds the box the same way as the bold action.
        this.alignLeftButton.addActionListener(new StyledEditorKit.AlignmentAction("align-left", StyleConstants.ALIGN_LEFT));
        this.alignLeftButton.addItemListener(new NoOpItemListener());
        (this.alignCenterButton = new ToolButton(true)).hoverManager = new HoverManager();
        this.alignCenterButton.selectionGroup = storyFrame.alignGroup;
        this.alignCenterButton.setToolTipText("Center");
        this.alignCenterButton.setIcon(classResourceMap.getIcon("centerAlign.icon"));
        this.alignCenterButton.setContentAreaFilled(false);
        this.alignCenterButton.setName("centerAlign");
        this.alignCenterButton.setPressedIcon(classResourceMap.getIcon("centerAlign.pressedIcon"));
        this.alignCenterButton.setRolloverIcon(classResourceMap.getIcon("centerAlign.rolloverIcon"));
        this.alignCenterButton.setRolloverSelectedIcon(classResourceMap.getIcon("centerAlign.rolloverSelectedIcon"));
        this.alignCenterButton.setSelectedIcon(classResourceMap.getIcon("centerAlign.selectedIcon"));
        this.alignCenterButton.setButtonSize(new Dimension(26, 26));
        this.alignCenterButton.addActionListener(new StyledEditorKit.AlignmentAction("align-center", StyleConstants.ALIGN_CENTER));
        this.alignCenterButton.addItemListener(new NoOpItemListener());
        (this.alignRightButton = new ToolButton(true)).hoverManager = new HoverManager();
        this.alignRightButton.selectionGroup = storyFrame.alignGroup;
        this.alignRightButton.setToolTipText("Align Right");
        this.alignRightButton.setIcon(classResourceMap.getIcon("rightAlign.icon"));
        this.alignRightButton.setContentAreaFilled(false);
        this.alignRightButton.setName("rightAlign");
        this.alignRightButton.setPressedIcon(classResourceMap.getIcon("rightAlign.pressedIcon"));
        this.alignRightButton.setRolloverIcon(classResourceMap.getIcon("rightAlign.rolloverIcon"));
        this.alignRightButton.setRolloverSelectedIcon(classResourceMap.getIcon("rightAlign.rolloverSelectedIcon"));
        this.alignRightButton.setSelectedIcon(classResourceMap.getIcon("rightAlign.selectedIcon"));
        this.alignRightButton.setButtonSize(new Dimension(26, 26));
        this.alignRightButton.addActionListener(new StyledEditorKit.AlignmentAction("align-right", StyleConstants.ALIGN_RIGHT));
        this.alignRightButton.addItemListener(new NoOpItemListener());
        (this.alignJustifyButton = new ToolButton(true)).hoverManager = new HoverManager();
        this.alignJustifyButton.selectionGroup = storyFrame.alignGroup;
        this.alignJustifyButton.setToolTipText("Justify");
        this.alignJustifyButton.setIcon(classResourceMap.getIcon("justifyAlign.icon"));
        this.alignJustifyButton.setContentAreaFilled(false);
        this.alignJustifyButton.setName("justifyAlign");
        this.alignJustifyButton.setPressedIcon(classResourceMap.getIcon("justifyAlign.pressedIcon"));
        this.alignJustifyButton.setRolloverIcon(classResourceMap.getIcon("justifyAlign.rolloverIcon"));
        this.alignJustifyButton.setRolloverSelectedIcon(classResourceMap.getIcon("justifyAlign.rolloverSelectedIcon"));
        this.alignJustifyButton.setSelectedIcon(classResourceMap.getIcon("justifyAlign.selectedIcon"));
        this.alignJustifyButton.setButtonSize(new Dimension(26, 26));
        this.alignJustifyButton.addActionListener(new StyledEditorKit.AlignmentAction("align-justified", StyleConstants.ALIGN_JUSTIFIED));
        this.alignJustifyButton.addItemListener(new NoOpItemListener());
        (this.fourthSeparator = new JSeparator(1)).setBackground(new Color(140, 140, 140));
        this.fourthSeparator.setForeground(new Color(160, 160, 160));
        this.fourthSeparator.setName("separator4");
        this.fourthSeparator.setMinimumSize(new Dimension(2, 26));
        this.fourthSeparator.setPreferredSize(new Dimension(2, 26));
        this.fourthSeparator.setMaximumSize(new Dimension(2, 26));
        (this.undoButton = new ToolButton(false)).hoverManager = new HoverManager();
        this.undoButton.selectionGroup = new ToolButtonGroup();
        this.undoButton.setToolTipText("Undo");
        // Undo and redo start disabled with their own disabled icons. EDITOR_SELECTION_CHANGED and
        // newStory later give them the active box's undo and redo actions and enable them from
        // canUndo and canRedo.
        this.undoButton.setEnabled(false);
        this.undoButton.setIcon(classResourceMap.getIcon("undo.icon"));
        this.undoButton.setDisabledIcon(classResourceMap.getIcon("undo.disabledIcon"));
        this.undoButton.setContentAreaFilled(false);
        this.undoButton.setName("undo");
        this.undoButton.setPressedIcon(classResourceMap.getIcon("undo.pressedIcon"));
        this.undoButton.setRolloverIcon(classResourceMap.getIcon("undo.rolloverIcon"));
        this.undoButton.setRolloverSelectedIcon(classResourceMap.getIcon("undo.rolloverSelectedIcon"));
        this.undoButton.setSelectedIcon(classResourceMap.getIcon("undo.selectedIcon"));
        this.undoButton.setButtonSize(new Dimension(26, 26));
        // setAction later adds the box's undo action without removing this listener, so each undo
        // from the button also posts UPDATE_MAP and rebuilds the mini map.
        this.undoButton.addActionListener(e -> postChange("UPDATE_MAP", null, null));
        this.undoButton.addPropertyChangeListener(new EmptyPropertyListener());
        (this.redoButton = new ToolButton(false)).hoverManager = new HoverManager();
        this.redoButton.selectionGroup = new ToolButtonGroup();
        this.redoButton.setToolTipText("Redo");
        this.redoButton.setEnabled(false);
        this.redoButton.setIcon(classResourceMap.getIcon("redo.icon"));
        this.redoButton.setDisabledIcon(classResourceMap.getIcon("redo.disabledIcon"));
        this.redoButton.setContentAreaFilled(false);
        this.redoButton.setName("redo");
        this.redoButton.setPressedIcon(classResourceMap.getIcon("redo.pressedIcon"));
        this.redoButton.setRolloverIcon(classResourceMap.getIcon("redo.rolloverIcon"));
        this.redoButton.setRolloverSelectedIcon(classResourceMap.getIcon("redo.rolloverSelectedIcon"));
        this.redoButton.setSelectedIcon(classResourceMap.getIcon("redo.selectedIcon"));
        this.redoButton.setButtonSize(new Dimension(26, 26));
        this.redoButton.addActionListener(e -> postChange("UPDATE_MAP", null, null));
        (this.dialogSeparator = new JSeparator(1)).setBackground(new Color(140, 140, 140));
        this.dialogSeparator.setForeground(new Color(160, 160, 160));
        this.dialogSeparator.setName("separator5");
        this.dialogSeparator.setMinimumSize(new Dimension(2, 26));
        this.dialogSeparator.setPreferredSize(new Dimension(2, 26));
        this.dialogSeparator.setMaximumSize(new Dimension(2, 26));
        (this.cutButton = new ToolButton(false)).hoverManager = new HoverManager();
        this.cutButton.selectionGroup = new ToolButtonGroup();
        this.cutButton.setToolTipText("Cut");
        this.cutButton.setIcon(classResourceMap.getIcon("cutButton.icon"));
        this.cutButton.setContentAreaFilled(false);
        this.cutButton.setName("cutButton");
        this.cutButton.setPressedIcon(classResourceMap.getIcon("cutButton.pressedIcon"));
        this.cutButton.setRolloverIcon(classResourceMap.getIcon("cutButton.rolloverIcon"));
        this.cutButton.setRolloverSelectedIcon(classResourceMap.getIcon("cutButton.rolloverSelectedIcon"));
        this.cutButton.setSelectedIcon(classResourceMap.getIcon("cutButton.selectedIcon"));
        this.cutButton.setButtonSize(new Dimension(26, 26));
        // The default editor kit's cut, copy and paste actions act on the focused text component,
        // because their event source is a button. The static cut, copy and paste helpers and the
        // *_OPERATION events call these listeners directly.
        this.cutButton.addActionListener(new DefaultEditorKit.CutAction());
        (this.copyButton = new ToolButton(false)).hoverManager = new HoverManager();
        this.copyButton.selectionGroup = new ToolButtonGroup();
        this.copyButton.setToolTipText("Copy");
        this.copyButton.setIcon(classResourceMap.getIcon("copyButton.icon"));
        this.copyButton.setContentAreaFilled(false);
        this.copyButton.setName("copyButton");
        this.copyButton.setPressedIcon(classResourceMap.getIcon("copyButton.pressedIcon"));
        this.copyButton.setRolloverIcon(classResourceMap.getIcon("copyButton.rolloverIcon"));
        this.copyButton.setRolloverSelectedIcon(classResourceMap.getIcon("copyButton.rolloverSelectedIcon"));
        this.copyButton.setSelectedIcon(classResourceMap.getIcon("copyButton.selectedIcon"));
        this.copyButton.setButtonSize(new Dimension(26, 26));
        this.copyButton.addActionListener(new DefaultEditorKit.CopyAction());
        (this.pasteButton = new ToolButton(false)).hoverManager = new HoverManager();
        this.pasteButton.selectionGroup = new ToolButtonGroup();
        this.pasteButton.setToolTipText("Paste");
        this.pasteButton.setIcon(classResourceMap.getIcon("pasteButton.icon"));
        this.pasteButton.setContentAreaFilled(false);
        this.pasteButton.setName("pasteButton");
        this.pasteButton.setPressedIcon(classResourceMap.getIcon("pasteButton.pressedIcon"));
        this.pasteButton.setRolloverIcon(classResourceMap.getIcon("pasteButton.rolloverIcon"));
        this.pasteButton.setRolloverSelectedIcon(classResourceMap.getIcon("pasteButton.rolloverSelectedIcon"));
        this.pasteButton.setSelectedIcon(classResourceMap.getIcon("pasteButton.selectedIcon"));
        this.pasteButton.setButtonSize(new Dimension(26, 26));
        this.pasteButton.addActionListener(new DefaultEditorKit.PasteAction());
        (this.footerSeparator = new JSeparator(1)).setBackground(new Color(140, 140, 140));
        this.footerSeparator.setForeground(new Color(160, 160, 160));
        this.footerSeparator.setName("separator6");
        this.footerSeparator.setMinimumSize(new Dimension(2, 26));
        this.footerSeparator.setPreferredSize(new Dimension(2, 26));
        this.footerSeparator.setMaximumSize(new Dimension(2, 26));
        (this.increaseIndentButton = new ToolButton(false)).hoverManager = new HoverManager();
        this.increaseIndentButton.selectionGroup = new ToolButtonGroup();
        this.increaseIndentButton.setToolTipText("Increase Indent");
        this.increaseIndentButton.setIcon(classResourceMap.getIcon("increaseIndentButton.icon"));
        this.increaseIndentButton.setContentAreaFilled(false);
        this.increaseIndentButton.setName("increaseIndentButton");
        this.increaseIndentButton.setPressedIcon(classResourceMap.getIcon("increaseIndentButton.pressedIcon"));
        this.increaseIndentButton.setRolloverIcon(classResourceMap.getIcon("increaseIndentButton.rolloverIcon"));
        this.increaseIndentButton.setRolloverSelectedIcon(classResourceMap.getIcon("increaseIndentButton.rolloverSelectedIcon"));
        this.increaseIndentButton.setSelectedIcon(classResourceMap.getIcon("increaseIndentButton.selectedIcon"));
        this.increaseIndentButton.setButtonSize(new Dimension(26, 26));
        this.increaseIndentButton.addActionListener(new NoOpActionListener());
        (this.decreaseIndentButton = new ToolButton(false)).hoverManager = new HoverManager();
        this.decreaseIndentButton.selectionGroup = new ToolButtonGroup();
        this.decreaseIndentButton.setToolTipText("Decrease Indent");
        this.decreaseIndentButton.setIcon(classResourceMap.getIcon("decreaseIndentButton.icon"));
        this.decreaseIndentButton.setContentAreaFilled(false);
        this.decreaseIndentButton.setName("decreaseIndentButton");
        this.decreaseIndentButton.setPressedIcon(classResourceMap.getIcon("decreaseIndentButton.pressedIcon"));
        this.decreaseIndentButton.setRolloverIcon(classResourceMap.getIcon("decreaseIndentButton.rolloverIcon"));
        this.decreaseIndentButton.setRolloverSelectedIcon(classResourceMap.getIcon("decreaseIndentButton.rolloverSelectedIcon"));
        this.decreaseIndentButton.setSelectedIcon(classResourceMap.getIcon("decreaseIndentButton.selectedIcon"));
        this.decreaseIndentButton.setButtonSize(new Dimension(26, 26));
        this.decreaseIndentButton.addActionListener(new NoOpActionListenerB());
        // Must run after every toolbar component above exists, because GroupLayout needs each
        // component in both its horizontal and its vertical group.
        this.layoutToolbar();
        // Initial font shown in the combos; the item listeners fire, but they do nothing while no
        // box is active.
        this.fontNameCombo.setSelectedItem("Times New Roman");
        this.fontNameCombo.setToolTipText("Font Name: Times New Roman");
        this.fontSizeCombo.setSelectedItem(new Integer(14));
        this.fontSizeCombo.setToolTipText("Font Size: " + 14 + "px");
        // Width and height come from the app width and height settings, capped at the screen size
        // minus 100 horizontally and minus 150 vertically. Example: a 1366 x 768 screen and
        // settings of 1400 x 700 give a 1266 x 618 window. If either setting is missing or not a
        // number, parseInt throws and the packed size stays.
        int width = 0;
        int height = 0;
        try {
            final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            if ((width = Integer.parseInt(System.getProperty("ih.soft.api.gdmat.app.width"))) > screenSize.width - 100) {
                width = screenSize.width - 100;
            }
            if ((height = Integer.parseInt(System.getProperty("ih.soft.api.gdmat.app.height"))) > screenSize.height - 150) {
                height = screenSize.height - 150;
            }
            this.setSize(new Dimension(width, height));
            this.validate();
        }
        catch (Exception ex2) {}
        this.setLocationRelativeTo(null);
        this.colorChooser = new ColorChooserDialog(this, "Select a color");
        (this.canvas = new StoryCanvas(this)).setBounds(1, 1, this.layeredPane.getWidth() - 2, this.layeredPane.getHeight() - 2);
        // The canvas was sized against the layered pane's current size, which may still be 0 x 0;
        // layoutLayers corrects it on the first resize. The mini map created next gets the canvas
        // colour darkened, at alpha 77 of 255, so it stays translucent over the boxes.
        this.layeredPane.add(this.canvas, JLayeredPane.DEFAULT_LAYER);
        (this.gdLayerHelper = new CanvasPanel(this)).setBackground(new Color(this.canvas.getBackground().darker().getRed(), this.canvas.getBackground().darker().getGreen(), this.canvas.getBackground().darker().getBlue(), 77));
        this.gdLayerHelper.addComponentListener(new ResizeListener(this));
        this.gdLayerHelper.updateCanvasSize();
        // Give the mini map the canvas size and the visible area, then announce the new canvas area
        final CanvasPanel miniMap = this.gdLayerHelper;
        final Rectangle canvasArea = new Rectangle(this.canvas.getCanvasWidth(), this.canvas.getCanvasHeight());
        final Rectangle viewArea = new Rectangle(this.canvas.getWidth(), this.canvas.getHeight());
        miniMap.items = null;
        miniMap.selectorX = viewArea.x;
        miniMap.selectorY = viewArea.y;
        miniMap.selectorWidth = viewArea.width;
        miniMap.selectorHeight = viewArea.height;
        miniMap.canvasWidth = canvasArea.width;
        miniMap.canvasHeight = canvasArea.height;
        // The map's dispatcher may not be set yet, so the canvas-area event is only sent when
        // there is one.
        if (miniMap.dispatcher != null) {
            miniMap.dispatcher.postChange("UPDATE_CANVAS_AREA", null, new Dimension(miniMap.canvasWidth, miniMap.canvasHeight));
        }
        this.gdLayerHelper.setBounds(0, 0, 200, 150);
        this.layeredPane.add(this.gdLayerHelper, JLayeredPane.PALETTE_LAYER);
        (this.expandButton = new JButton(new ImageIcon(this.getClass().getResource("/ih/soft/app/gui/resources/expand.png")))).addActionListener(e -> toggleZoomSelector(this));
        // The expand button draws only its icon; cursor type 12 is Cursor.HAND_CURSOR.
        this.expandButton.setBorderPainted(false);
        this.expandButton.setContentAreaFilled(false);
        this.expandButton.setCursor(Cursor.getPredefinedCursor(12));
        this.expandButton.setFocusable(false);
        this.expandButton.setPreferredSize(new Dimension(16, 16));
        this.layeredPane.add(this.expandButton, JLayeredPane.POPUP_LAYER);
        this.layeredPane.validate();
        this.buttonPanel.validate();
        this.layeredPane.getWidth();
        this.layeredPane.getHeight();
        // Nudge distance of 10 pixels; the arrow handlers read this field on every move, so
        // changing it affects the next tick.
        this.autoscrollSpeed = 10;
        // A toolkit without that setting keeps the interval of 10.
        Object interval = Toolkit.getDefaultToolkit().getDesktopProperty("DnD.Autoscroll.interval");
        if (interval != null) this.autoscrollInterval = (int)interval;
        // Publishes the nudge distance as the canvas.scroll.amount system property for code that
        // reads it from there.
        System.setProperty("canvas.scroll.amount", new StringBuilder().append(this.autoscrollSpeed).toString());
        this.story = new SelectionGroup();
        this.activeIndex = 0;
        // With no story yet, tools and formatting are disabled. setToolsEnabled(false) also clears
        // the canvas's modified flag, resets its size and collapses the map, and DONE hides the
        // progress bar.
        this.setToolsEnabled(false);
        this.setFormatEnabled(false);
        this.postChange("DONE", false, true);
        new BoxEditor(0, 0, this).setVisible(true);
        // The save-after setting gives the auto-save interval; a missing or unparsable value, like
        // an explicit -1, leaves autoSaver null.
        int int1 = -1;
        try {
            int1 = Integer.parseInt(System.getProperty("ih.soft.api.gdmat.story.save.after"));
        }
        catch (Exception ex3) {}
        if (int1 != -1) {
            this.autoSaver = new AutoSaver(this, int1);
        }
        // Zoom types 5, 6 and 1 select the Center, Box-mid and Left-Top items; selecting an item
        // fires its listener, which sets the canvas zoom type. Any other value, or a missing
        // setting, leaves no item selected.
        try {
            switch (Integer.parseInt(System.getProperty("ih.soft.api.gdmat.app.canvas.zoom.type"))) {
                case 5: {
                    this.centerZoomItem.setSelected(true);
                    break;
                }
                case 6: {
                    this.boxMidCheck.setSelected(true);
                    break;
                }
                case 1: {
                    this.leftZoomCheck.setSelected(true);
                    break;
                }
            }
        }
        catch (Exception ex4) {}
    }



    /**
     * Responds to the application's property events.
     *
     * @param evt a property changed event
     */

    public void propertyChange(PropertyChangeEvent evt) {

        // Each event name selects one branch below. Names with no branch are ignored, and several
        // names have empty branches that accept the event without acting.
        String propertiesKey = null;

        // A null property name, which PropertyChangeSupport uses for an unnamed change, is
        // ignored.
        if ((propertiesKey = evt.getPropertyName()) == null) {

            return;

        }

        if ("ZOOM".equals(propertiesKey)) {

            // The new value is the zoom percentage. zoomSliderChanged and zoomComboChanged post it
            // with -1 as the old value so that PropertyChangeSupport does not drop it as
            // unchanged.
            int value = (Integer) evt.getNewValue();

            sliderLabel.setText(value + "%");

            // update the slider without notifying its listeners

            ChangeListener[] cl = zoomSlider.getChangeListeners();

            for (int x = 0; x < cl.length; x++) {

                zoomSlider.removeChangeListener(cl[x]);

            }

            zoomSlider.setValue(value);

            for (int x = 0; x < cl.length; x++) {

                zoomSlider.addChangeListener(cl[x]);

            }

            if (document != null) {

                document.zoomPercent = value;

            }

            if ((story != null) && canvas != null) {

                // A negative value reaches the canvas as 0.
                canvas.setZoom(value < 0 ? 0 : value);

            }
        } else if ("ADD_BOX".equals(propertiesKey)) {

            // add a text box

            BoxEditor txt = (BoxEditor) evt.getNewValue();

            // The new box joins the selection group and the document. A StoryException from the
            // document is ignored, and the map is rebuilt either way.
            story.addItem(txt);

            try {

                document.addBox(txt);

            } catch (StoryException ee) {
            }

            gdLayerHelper.setItemsAndView(null, null);

        } else if ("REMOVE_BOX".equals(propertiesKey)) {

            // remove a text box

            BoxEditor txt = (BoxEditor) evt.getNewValue();
            // The box leaves the group's items, the group's selection is cleared if it pointed at
            // this box, and the box's listener is detached before the document forgets it.
            CanvasElement element = txt;
            if (element != null) {
                story.items.removeElement(element);
                if (element == story.selected) {
                    story.selected = null;
                }
                element.setListener(null);
            }
            try {

                document.removeBox(txt);

            } catch (StoryException ee) {
            }

            gdLayerHelper.setItemsAndView(null, null);

        } else if ("CANVAS_BACKGROUND".equals(propertiesKey)) {

            // changing color of background

            Color color = (Color) evt.getNewValue();

            if (color != null) {

                // The colour is stored as a hex string in the back-color setting, so
                // savePreferences persists it and chooseBackgroundColor and applyPreferences read
                // it back.
                System.setProperty("ih.soft.api.gdmat.story.back.color", GdMatApp.formatHexColor(color));

                canvas.setBackground(color);

                backColorButton.repaint();

            }
        } else if ("CANVAS_BACKGROUND_CHANGED".equals(propertiesKey)) {

            // give the map panel a translucent, darker shade of the background color

            Color color = (Color) evt.getNewValue();

            if (color != null && gdLayerHelper != null) {

                // Same recipe as in the constructor: the darker shade at alpha 77 of 255 keeps the
                // map translucent over the new colour.
                Color bgColor = color.darker();

                gdLayerHelper.setBackground((new Color(bgColor.getRed(), bgColor.getGreen(), bgColor.getBlue(), 77)));

                layeredPane.repaint();

            }
        } else if ("FOCUS_CHANGED".equals(propertiesKey)) {

        } else if ("SHOW_PREFERENCE".equals(propertiesKey)) {

            // show preferences

            showPreferences();

            return;

        } else if ("PROGRESS".equals(propertiesKey)) {

            // show determinate progress

            int progress = (Integer) evt.getNewValue();

            // A PROGRESS value switches the bar from indeterminate to determinate before the
            // percentage is shown.
            if (progressBar.isIndeterminate()) {

                progressBar.setIndeterminate(false);

            }

            progressBar.setValue(progress);

            progressBar.setVisible(true);
        } else if ("STARTED".equals(propertiesKey)) {

            // show an indeterminate progress bar

            progressBar.setValue(0);

            // The bar is hidden while it is switched to indeterminate and then shown again, giving
            // a running bar until PROGRESS or DONE arrives.
            progressBar.setVisible(false);

            progressBar.setIndeterminate(true);

            progressBar.setVisible(true);
        } else if ("DONE".equals(propertiesKey)) {

            // hide the progress bar

            progressBar.setIndeterminate(false);

            // DONE resets the bar and clears the status text, so each operation's closing DONE
            // also wipes its MESSAGE.
            progressBar.setValue(0);

            progressBar.setVisible(false);

            // clear status

            messageLabel.setText("");
        } else if ("MESSAGE".equals(propertiesKey)) {

            // show a status message

            Object newVal = evt.getNewValue();

            messageLabel.setText(newVal != null ? newVal.toString() : "");
        } else if ("FONT_DIALOG".equals(propertiesKey)) {

        } else if ("LOAD_INTO_CANVAS".equals(propertiesKey)) {

            // Open canvas
            document = (Story) evt.getNewValue();

            // The loaded Story becomes the frame's document and is bound to the canvas with this
            // frame as host. Its stored RGB background is applied through CANVAS_BACKGROUND, which
            // also stores it in the back-color setting.
            document.setCanvas(canvas);

            document.host = this;

            postChange("CANVAS_BACKGROUND", null, new Color(document.backgroundRed, document.backgroundGreen, document.backgroundBlue));

            CanvasElement[] c = document.getElements();

            // reset the map view to the canvas size
            Rectangle rect = new Rectangle(canvas.getWidth(), canvas.getHeight());

            // The map's selector is reset to the canvas's visible size at the origin, and the
            // map's canvas area grows when it is smaller than that.
            gdLayerHelper.selectorX = rect.x;
            gdLayerHelper.selectorY = rect.y;
            gdLayerHelper.selectorWidth = rect.width;
            gdLayerHelper.selectorHeight = rect.height;

            if (gdLayerHelper.canvasWidth < gdLayerHelper.selectorWidth) {
                gdLayerHelper.growWidth(gdLayerHelper.selectorWidth);
            }

            if (gdLayerHelper.canvasHeight < gdLayerHelper.selectorHeight) {
                gdLayerHelper.growHeight(gdLayerHelper.selectorHeight);
            }

            boundsOf(topLeftOf(c), bottomRightOf(c));

            // activeIndex is rebuilt as a running count of the loaded boxes, so a box added
            // afterwards gets the next number in its name.
            activeIndex = 0;

            // The selection group is rebuilt from the loaded boxes: the listener of the first box
            // becomes the group.
            story = null;

            BoxEditor txt;

            // orgX, orgY is the top-left of the visible area in model coordinates, multiplied by
            // the canvas zoom. Example: an 800 x 600 canvas centred at (1000, 300) with a zoom
            // factor of 0.5 gives orgX = (1000 - 400) * 0.5 = 300 and orgY = 0, so a box whose
            // scaled x is 350 lands at x = 50.
            int dx = canvas.getWidth();

            int dy = canvas.getHeight();

            // may be negative

            int orgX = canvas.getCenterX() - dx / 2;

            int orgY = canvas.getCenterY() - dy / 2;

            orgX = (int) (orgX * canvas.getZoom());

            orgY = (int) (orgY * canvas.getZoom());

            // place each element on the canvas

            for (int i = 0; i < c.length; i++) {

                txt = (BoxEditor) c[i];

                // set host

                txt.setHost(this);

                // Every caret goes to the start of its text, and every box gets its running index
                // as its anchor.
                txt.getEditorPane().setCaretPosition(0);

                txt.setAnchor(activeIndex);

                if (story == null) {

                    story = txt.getListener();

                }

                txt.setBounds(txt.getScaledX() - orgX, txt.getScaledY() - orgY, txt.getScaledWidth(), txt.getScaledHeight());
                // The stored origin comes off the model position too, which setZoom places the box from.
                txt.translateModel(dx / 2 - canvas.getCenterX(), dy / 2 - canvas.getCenterY());

                // add to canvas

                canvas.add(txt, txt.getLayer());

                // Locked boxes go on DRAG_LAYER, above the layer that new boxes use; the others
                // keep their stored layer.
                if (txt.isLocked() == true) {

                    canvas.setLayer(txt, JLayeredPane.DRAG_LAYER.intValue());

                } else {

                    canvas.setLayer(txt, txt.getLayer());

                }

                // Placed from its model position at the loaded zoom, as addEditorBox places a box.
                txt.setZoom(zoomSlider.getValue(), canvas.getZoomType());

                activeIndex++;

            }

            // A story with no boxes starts an empty group.
            if (story == null) {
                story = new SelectionGroup();
            }

            canvas.validate();

            // With no selected box, focus goes to the Add Box button. Otherwise the selection is
            // announced through EDITOR_SELECTION_CHANGED, which syncs the toolbar, and the box's
            // editor takes focus.
            if (story.selected == null) {

                addBoxButton.requestFocus();

            } else {

                postChange("EDITOR_SELECTION_CHANGED", null, story.selected);

                ((BoxEditor) story.selected).getEditorPane().requestFocus();

            }

            // Tools and formatting are enabled only after every box has been placed.
            setToolsEnabled(true);

            setFormatEnabled(true);

            // show view of current canvas

            int w = canvas.getCanvasWidth();

            int h = canvas.getCanvasHeight();

            // The map's view covers the larger of the canvas area and the boxes' bounds, with the
            // top-left pulled to at most (0, 0) and the bottom-right pushed to at least the pane's
            // last pixel. Example: corners of (-50, 20) and (900, 500) in an 800 x 600 pane become
            // (-50, 0) and (900, 599), giving bounds of 951 x 600, which are then compared with
            // the canvas area.
            Point topLeft = null, bottomRight = null;

            topLeft = CanvasPanel.getTopLeft(c);

            if (topLeft.x > 0) {

                topLeft.x = 0;

            }

            if (topLeft.y > 0) {

                topLeft.y = 0;

            }

            bottomRight = CanvasPanel.getBottomRight(c);

            if (bottomRight.x < (layeredPane.getWidth() - 1)) {

                bottomRight.x = layeredPane.getWidth() - 1;

            }

            if (bottomRight.y < (layeredPane.getHeight() - 1)) {

                bottomRight.y = layeredPane.getHeight() - 1;

            }

            Rectangle frameBound = boundsOf(topLeft, bottomRight);

            // compare the element bounds with canvas area
            if (w < frameBound.width) {
                w = frameBound.width;
            }

            if (h < frameBound.height) {
                h = frameBound.height;
            }

            // update the view of canvas

            gdLayerHelper.setItemsAndView(story.items, new Rectangle(topLeft, new Dimension(w, h)));

            backColorButton.repaint();
        } else if ("ZOOM_ELEMENT".equals(propertiesKey)) {

            // zooming of the canvas from the map

            int value = (Integer) evt.getNewValue();

            // From the map: tools and formatting are switched off while the slider is enabled, the
            // combo is set silently to the slider's current value, and then the slider takes the
            // new value, which runs zoomSliderChanged, updates the combo again and posts ZOOM.
            if (zoomSlider.isEnabled()) {

                setToolsEnabled(false);

                setFormatEnabled(false);

            }

            ItemListener[] il = zoomCombo.getItemListeners();

            for (int x = 0; x < il.length; x++) {

                zoomCombo.removeItemListener(il[x]);

            }

            zoomCombo.setSelectedItem("" + zoomSlider.getValue() + "%");

            for (int x = 0; x < il.length; x++) {

                zoomCombo.addItemListener(il[x]);

            }

            zoomSlider.setValue(value);
        } else if ("PREV_ZOOM_ELEMENT".equals(propertiesKey)) {

        } else if ("X_CENTER_ELEMENT".equals(propertiesKey)) {

            // move the visible area of the canvas

            int value = (Integer) evt.getNewValue();

            // The map moves the visible area by setting the canvas centre; the Y branch below does
            // the same vertically.
            if (canvas != null) {

                canvas.setCenterX(value);

            }
        } else if ("Y_CENTER_ELEMENT".equals(propertiesKey)) {

            int value = (Integer) evt.getNewValue();

            if (canvas != null) {

                canvas.setCenterY(value);

            }
        } else if ("VISIBLE_HEIGHT_ELEMENT".equals(propertiesKey)) {

        } else if ("VISIBLE_WIDTH_ELEMENT".equals(propertiesKey)) {

        } else if ("WIDTH_ELEMENT".equals(propertiesKey)) {

            // control the width of canvas total

            int value = (Integer) evt.getNewValue();

            // The canvas's total width and the map's canvas area grow together; HEIGHT_ELEMENT
            // below does the same for the height.
            if (canvas != null) {

                canvas.setCanvasWidth(value);

                gdLayerHelper.growWidth(value);

            }
        } else if ("HEIGHT_ELEMENT".equals(propertiesKey)) {

            int value = (Integer) evt.getNewValue();

            if (canvas != null) {

                canvas.setCanvasHeight(value);

                gdLayerHelper.growHeight(value);

            }
        } else if ("WINDOW_WIDTH_ELEMENT".equals(propertiesKey)) {

        } else if ("WINDOW_HEIGHT_ELEMENT".equals(propertiesKey)) {

        } else if ("TOP_ELEMENT".equals(propertiesKey)) {

            evt.getNewValue();

        } else if ("LEFT_ELEMENT".equals(propertiesKey)) {

            evt.getNewValue();

        } else if ("EDITOR_SELECTION_CHANGED".equals(propertiesKey)) {

            // a text box got selected for editing

            BoxEditor txt = (BoxEditor) evt.getNewValue();

            // activeBox is a static field of StoryCanvas shared with the toolbar listeners. A null
            // value, meaning deselection, disables formatting but leaves the rest of the toolbar
            // state as it was.
            StoryCanvas.activeBox = txt;

            setFormatEnabled(StoryCanvas.activeBox != null);

            // A deselection leaves the Find dialog on the box it had.
            if (findReplaceDialog != null && evt.getNewValue() != null) {

                findReplaceDialog.setEditorBox((BoxEditor) evt.getNewValue());

            } if (StoryCanvas.activeBox != null) {

                // The toolbar is re-synced from the newly active box: style toggles, alignment
                // buttons from its paragraph attributes, undo and redo, then font name and size
                // through FONT_NAME_UPDATE and FONT_SIZE_UPDATE, which change the combos with
                // their listeners detached so showing a box's font does not re-apply it to its
                // text, and finally the colour bars.
                boldButton.setSelected(StoryCanvas.activeBox.isBold());

                italicButton.setSelected(StoryCanvas.activeBox.isItalic());

                underlineButton.setSelected(StoryCanvas.activeBox.isUnderline());

                alignLeftButton.setSelected(StyleConstants.getAlignment(StoryCanvas.activeBox.paragraphAttributes()) == StyleConstants.ALIGN_LEFT);

                alignCenterButton.setSelected(StyleConstants.getAlignment(StoryCanvas.activeBox.paragraphAttributes()) == StyleConstants.ALIGN_CENTER);

                alignRightButton.setSelected(StyleConstants.getAlignment(StoryCanvas.activeBox.paragraphAttributes()) == StyleConstants.ALIGN_RIGHT);

                alignJustifyButton.setSelected(StyleConstants.getAlignment(StoryCanvas.activeBox.paragraphAttributes()) == StyleConstants.ALIGN_JUSTIFIED);

                // set undo/redo manager

                ResourceMap resMap = Application.getInstance(GdMatApp.class).getContext().getResourceMap(Editor.class);

                // setAction also copies the action's text and icon to the button, so the toolbar
                // icon is set again right after; the enabled state follows what the box's undo
                // manager can do at this moment.
                undoButton.setAction(StoryCanvas.activeBox.getUndoRedoManager().undoAction);

                undoButton.setIcon(resMap.getImageIcon("undo.icon"));

                undoButton.setEnabled(StoryCanvas.activeBox.getUndoRedoManager().canUndo());

                redoButton.setAction(StoryCanvas.activeBox.getUndoRedoManager().redoAction);

                redoButton.setIcon(resMap.getImageIcon("redo.icon"));

                redoButton.setEnabled(StoryCanvas.activeBox.getUndoRedoManager().canRedo());

                // show the box's font name

                postChange("FONT_NAME_UPDATE", null, StoryCanvas.activeBox.getFontFamily());

                // show the box's font size

                postChange("FONT_SIZE_UPDATE", null, Integer.valueOf(StoryCanvas.activeBox.getFontSizeValue()));

                // change color of font color button

                fontColorButton.bottomBarColor = StoryCanvas.activeBox.getFontColor();

                fontColorButton.repaint();

                highlightColorButton.bottomBarColor = StoryCanvas.activeBox.getHighlightColor();

                highlightColorButton.markerColor = StoryCanvas.activeBox.getHighlightColor();

                highlightColorButton.repaint();

            }

            // The map is repainted through its parent, the layered pane, so the new selection
            // shows on it.
            gdLayerHelper.getParent().repaint();

        } else if ("RESTART_AUTO_SAVER".equals(propertiesKey)) {

            // A running saver is stopped and started again, an idle one is simply started, and
            // nothing happens without one.
            if (autoSaver != null) {

                if (AutoSaver.isActive(autoSaver)) {

                    AutoSaver.stopSaver(autoSaver);

                }

                AutoSaver.startSaver(autoSaver);

            }

            return;

        } else if ("BOLD_PROPERTY".equals(propertiesKey)) {

            // The old value carries the state the button should end in, and the new value carries
            // the triggering ActionEvent. Only the first action listener is called, with the
            // event's own source, so that the styled action finds the box, and the current time.
            // The selection is forced after that listener has run.
            boolean val = (Boolean) evt.getOldValue();

            ActionEvent e = (ActionEvent) evt.getNewValue();

            boldButton.getActionListeners()[0].actionPerformed(new ActionEvent(e.getSource(), e.getID(), e.getActionCommand(), System.currentTimeMillis(), e.getModifiers()));

            boldButton.setSelected(val);
        } else if ("ITALIC_PROPERTY".equals(propertiesKey)) {

            boolean val = (Boolean) evt.getOldValue();

            ActionEvent e = (ActionEvent) evt.getNewValue();

            italicButton.getActionListeners()[0].actionPerformed(new ActionEvent(e.getSource(), e.getID(), e.getActionCommand(), System.currentTimeMillis(), e.getModifiers()));

            italicButton.setSelected(val);
        } else if ("UNDERLINE_PROPERTY".equals(propertiesKey)) {

            boolean val = (Boolean) evt.getOldValue();

            ActionEvent e = (ActionEvent) evt.getNewValue();

            underlineButton.getActionListeners()[0].actionPerformed(new ActionEvent(e.getSource(), e.getID(), e.getActionCommand(), System.currentTimeMillis(), e.getModifiers()));

            underlineButton.setSelected(val);
        } else if ("LEFT_ALIGN_PROPERTY".equals(propertiesKey)) {

            boolean val = (Boolean) evt.getOldValue();

            ActionEvent e = (ActionEvent) evt.getNewValue();

            alignLeftButton.getActionListeners()[0].actionPerformed(new ActionEvent(e.getSource(), e.getID(), e.getActionCommand(),
                    System.currentTimeMillis(), e.getModifiers()));

            alignLeftButton.setSelected(val);
        } else if ("INC_SIZE_PROPERTY".equals(propertiesKey)) {

            // Steps to the next preset size; selecting the index fires the combo's item listener,
            // which applies the size to the active box. Example: at 14, the sixth entry, the next
            // is 16; at 72, the last, nothing changes.
            int index = fontSizeCombo.getSelectedIndex();

            if (++index < fontSizeCombo.getItemCount()) {

                fontSizeCombo.setSelectedIndex(index);

            }
        } else if ("DEC_SIZE_PROPERTY".equals(propertiesKey)) {

            int index = fontSizeCombo.getSelectedIndex();

            // At 8, index 0, nothing changes; otherwise the previous size is selected and applied
            // the same way.
            if (--index >= 0) {

                fontSizeCombo.setSelectedIndex(index);

            }
        } else if ("FONT_NAME_PROPERTY".equals(propertiesKey)) {

            // Unlike FONT_NAME_UPDATE this leaves the combo's listeners attached, so a change of
            // selection applies the family to the active box's text.
            fontNameCombo.setSelectedItem((String) evt.getNewValue());
        } else if ("FONT_SIZE_PROPERTY".equals(propertiesKey)) {

            fontSizeCombo.setSelectedItem((Integer) evt.getNewValue());
        } else if ("FONT_COLOR_PROPERTY".equals(propertiesKey)) {

            if (StoryCanvas.activeBox != null) {

                // The colour is merged into the active box's selected text, recorded as the box's
                // font colour and shown in the button's bar; with no active box nothing happens.
                Color color = (Color) evt.getNewValue();

                SimpleAttributeSet set = new SimpleAttributeSet();

                StyleConstants.setForeground(set, color);

                ((JTextPane) StoryCanvas.activeBox.getEditorPane()).setCharacterAttributes(set, false);

                StoryCanvas.activeBox.setFontColor(color);

                fontColorButton.bottomBarColor = color;

                fontColorButton.repaint();

            }
        } else if ("HIGHLIGHT_PROPERTY".equals(propertiesKey)) {

            // Same as the font colour but on the text background, and both bar and marker follow
            // it. The map is repainted even when no box is active.
            if (StoryCanvas.activeBox != null) {

                Color color = (Color) evt.getNewValue();

                SimpleAttributeSet set = new SimpleAttributeSet();

                StyleConstants.setBackground(set, color);

                ((JTextPane) StoryCanvas.activeBox.getEditorPane()).setCharacterAttributes(set, false);

                StoryCanvas.activeBox.setHighlightColor(color);

                highlightColorButton.bottomBarColor = color;

                highlightColorButton.markerColor = color;

                highlightColorButton.repaint();

            }

            gdLayerHelper.getParent().repaint();

        } else if ("CUT_OPERATION".equals(propertiesKey)) {

            ActionEvent e = (ActionEvent) evt.getNewValue();

            // The event is re-sourced to the cut button; since a button is not a text component,
            // the default editor kit action works on the focused text component. Copy and paste
            // below do the same.
            cutButton.getActionListeners()[0].actionPerformed(new ActionEvent(cutButton, e.getID(), e.getActionCommand(), e.getWhen(), e.getModifiers()));

        } else if ("COPY_OPERATION".equals(propertiesKey)) {

            ActionEvent e = (ActionEvent) evt.getNewValue();

            copyButton.getActionListeners()[0].actionPerformed(new ActionEvent(copyButton, e.getID(), e.getActionCommand(), e.getWhen(), e.getModifiers()));

        } else if ("PASTE_OPERATION".equals(propertiesKey)) {

            ActionEvent e = (ActionEvent) evt.getNewValue();

            pasteButton.getActionListeners()[0].actionPerformed(new ActionEvent(pasteButton, e.getID(), e.getActionCommand(), e.getWhen(), e.getModifiers()));
        } else if ("BOLD_UPDATE".equals(propertiesKey)) {

            // The *_UPDATE events only set a button's state; no action runs and no text changes.
            boldButton.setSelected((Boolean) evt.getNewValue());
        } else if ("ITALIC_UPDATE".equals(propertiesKey)) {

            italicButton.setSelected((Boolean) evt.getNewValue());
        } else if ("UNDERLINE_UPDATE".equals(propertiesKey)) {

            underlineButton.setSelected((Boolean) evt.getNewValue());
        } else if ("LEFT_ALIGN_UPDATE".equals(propertiesKey)) {

            alignLeftButton.setSelected((Boolean) evt.getNewValue());
        } else if ("CENTER_ALIGN_UPDATE".equals(propertiesKey)) {

            alignCenterButton.setSelected((Boolean) evt.getNewValue());
        } else if ("RIGHT_ALIGN_UPDATE".equals(propertiesKey)) {

            alignRightButton.setSelected((Boolean) evt.getNewValue());
        } else if ("JUSTIFY_ALIGN_UPDATE".equals(propertiesKey)) {

            alignJustifyButton.setSelected((Boolean) evt.getNewValue());
        } else if ("FONT_NAME_UPDATE".equals(propertiesKey)) {

            if (StoryCanvas.activeBox != null) {

                String value = (String) evt.getNewValue();

                // Nothing changes when the combo already shows the name. Otherwise the combo's
                // listeners are removed, the name is selected and stored on the box, and the
                // listeners are put back, so the family is not applied to the selected text again.
                if (!value.equals(fontNameCombo.getSelectedItem().toString())) {

                    ItemListener[] il = fontNameCombo.getItemListeners();

                    for (int x = 0; il != null && x < il.length; x++) {

                        fontNameCombo.removeItemListener(il[x]);

                    }

                    fontNameCombo.setSelectedItem(value);

                    StoryCanvas.activeBox.setFontFamily(value);

                    fontNameCombo.setToolTipText("Font Name: " + value);

                    for (int x = 0; il != null && x < il.length; x++) {

                        fontNameCombo.addItemListener(il[x]);

                    }
                }

            }
        } else if ("FONT_SIZE_UPDATE".equals(propertiesKey)) {

            if (StoryCanvas.activeBox != null) {

                // Same as the font-name case, for sizes: the values are compared as ints and the
                // combo is set with its listeners detached.
                int value = ((Integer) evt.getNewValue()).intValue();

                if (value != ((Integer) fontSizeCombo.getSelectedItem()).intValue()) {

                    ItemListener[] il = fontSizeCombo.getItemListeners();

                    for (int x = 0; il != null && x < il.length; x++) {

                        fontSizeCombo.removeItemListener(il[x]);

                    }

                    fontSizeCombo.setSelectedItem(new Integer(value));

                    StoryCanvas.activeBox.setFontSize(value);

                    fontSizeCombo.setToolTipText("Font Size: " + value + "px");

                    for (int x = 0; il != null && x < il.length; x++) {

                        fontSizeCombo.addItemListener(il[x]);

                    }
                }

            }
        } else if ("FOCUS_CLEAR".equals(propertiesKey)) {

            // Moves keyboard focus off the editor boxes onto the Add Box button.
            addBoxButton.requestFocus(); // clear
        } else if ("UPDATE_MAP".equals(propertiesKey)) {

            // Plain map rebuilds in this class call setItemsAndView with two nulls; REUPDATE_MAP
            // only updates the selector and REFRESH_MAP only repaints.
            gdLayerHelper.setItemsAndView(null, null);
        } else if ("REUPDATE_MAP".equals(propertiesKey)) {

            gdLayerHelper.updateSelector();
        } else if ("REFRESH_MAP".equals(propertiesKey)) {

            gdLayerHelper.getParent().repaint();
        } else if ("UPDATE_CANVAS_AREA".equals(propertiesKey)) {

            // Posted by the map with a new total size, which the canvas adopts.
            Dimension dim = (Dimension) evt.getNewValue();

            canvas.setCanvasSize(dim);
        } else if ("SAVE_SIGNUP_DATA".equals(propertiesKey)) {

            // The old value carries the name and the new value the e-mail address. Both are stored
            // as settings, the alert counter is blanked, and then the whole data file is rewritten
            // with the current preferences.
            System.setProperty("ih.soft.api.gdmat.signup.name", evt.getOldValue().toString());

            System.setProperty("ih.soft.api.gdmat.signup.email", evt.getNewValue().toString());

            System.setProperty("ih.soft.api.gdmat.signup.alert", "");

            try {

                new Properties();
                FileOutputStream fout = null;
                ZipOutputStream zout = null;

                try {

                    // The data file is recreated as a zip with one entry, pref/user.properties.
                    // zout is nulled after a clean close so the failure path does not try to
                    // finish it again.
                    fout = new FileOutputStream(GdMatApp.getDataFile());
                    zout = new ZipOutputStream(fout);
                    zout.putNextEntry(new ZipEntry("pref/user.properties"));
                    Preferences.savePreferences(zout, false);
                    zout.flush();
                    zout.finish();
                    zout.close();
                    zout = null;

                    fout.flush();
                    fout.close();

                } catch (Throwable ex) {

                    if (zout != null) {

                        try {
                            zout.flush();
                            zout.finish();
                        } catch (Exception ign) {
                        }
                        try {
                            zout.close();
                        } catch (Exception ign) {
                        }

                    }

                    if (fout != null) {

                        try {
                            fout.flush();
                            fout.close();
                        } catch (Exception ign) {
                        }

                    }

                    // After cleanup the failure is rethrown, and the outer catch logs and reports
                    // exceptions.
                    throw ex;
                }

            } catch (Exception ex) {
                // Any failure, including the one rethrown above, is logged and reported in an
                // error dialog.
                AppLog.logClassException(MainFrame.class, ex);
                JOptionPane.showMessageDialog(this, "Failed to save the sign-up data.", GdMatApp.getTitleWithVersion(),
                        JOptionPane.ERROR_MESSAGE);
            }

        }
    }


    /**
     * Adds a new box to the open story at the next free grid position, zoomed to the slider's
     * value, and selects it. It needs a document and an idle busyOperation; otherwise it warns or
     * beeps. The first box goes 30 pixels right of and below the canvas origin: canvas bounds at
     * (1, 1) with columnIndex 1, rowIndex 1 and no offsets give (31, 31). A StoryException from
     * the document frees the busy marker and shows an error.
     */
    final void addEditorBox() {
        try {
            if (document == null) {
                // Clearing Frame.ICONIFIED restores a minimized frame so the message dialog is not
                // hidden with it; the same step precedes most dialogs in this class.
                setExtendedState(getExtendedState() & ~Frame.ICONIFIED);
                JOptionPane.showMessageDialog(this, "Please create an sto document to add box. Action aborted.", GdMatApp.getTitleWithVersion(), JOptionPane.WARNING_MESSAGE);
                return;
            }
            if (null != busyOperation) {
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            busyOperation = "Add Editor Box";
            if (story == null) {
                story = new SelectionGroup();
            }
            Rectangle rect = canvas.getBounds();
            // Grid position: x = canvas x + columnIndex * 30 + columnOffset and y = canvas y +
            // rowIndex * 30 + dragY. Example: column 2 with an offset of 100 at canvas x 1 gives 1
            // + 60 + 100 = 161.
            boxX = rect.x + (columnIndex * 30) + columnOffset;
            boxY = rect.y + (rowIndex * 30) + dragY;
            BoxEditor box;
            box = new BoxEditor(boxX, boxY, this);
            // Names count from 1: with activeIndex 0 the box is called "editorBox1".
            String editorBoxName = "editorBox" + (activeIndex + 1);
            box.setName(editorBoxName);
            box.setAnchor(activeIndex);
            // New boxes go on PALETTE_LAYER, below locked boxes, which LOAD_INTO_CANVAS puts on
            // DRAG_LAYER.
            box.setLayer(JLayeredPane.PALETTE_LAYER.intValue());
            int zoomPercentage = zoomSlider.getValue();
            // The box is zoomed before the overlap scan because the scan's edge tests use its
            // scaled width and height.
            box.setZoom(zoomPercentage, canvas.getZoomType());
            Enumeration e = story.items.elements();
            // Overlap scan: whenever an existing box sits exactly at the candidate position, the
            // candidate moves 30 pixels right and down and the scan starts over from the first
            // box, so the loop ends only when no box shares the position or dirty has been set.
            while (!dirty && e.hasMoreElements()) {
                BoxEditor existingBox;
                existingBox = (BoxEditor) e.nextElement();
                int scaledX = existingBox.getScaledX();
                int scaledY = existingBox.getScaledY();
                if ((boxX == scaledX) && (boxY == scaledY)) {
                    boxX += 30;
                    boxY += 30;
                    // Edge handling applies only when the box is smaller than the canvas in both
                    // directions; a larger box just keeps moving diagonally.
                    if ((box.getScaledWidth() < rect.width) && (box.getScaledHeight() < rect.height)) {
                        int boxRight = boxX + box.getScaledWidth() - 1;
                        int boxBottom = boxY + box.getScaledHeight() - 1;
                        int rectRight = rect.x + rect.width - 1;
                        int rectBottom = rect.y + rect.height - 1;
                        // When the shifted box would reach the right or bottom edge, the grid
                        // moves to the next column. Example: with the canvas at x 1, column 2
                        // starts at x 161 and column 3 at 1 + 90 + 200 = 291.
                        if ((boxRight >= rectRight) || (boxBottom >= rectBottom)) {
                            //make new column
                            columnIndex++;
                            columnOffset += 100;
                            boxX = rect.x + (columnIndex * 30) + columnOffset;
                            boxY = rect.y + (rowIndex * 30) + dragY;
                            int newRight = boxX + box.getScaledWidth() - 1;
                            // If even the new column's start leaves no room on the right, the grid
                            // wraps to the first column of the next row, 100 pixels lower plus the
                            // 30-pixel row step.
                            if (newRight >= rectRight) {
                                //start a new row
                                rowIndex++;
                                dragY += 100;
                                columnIndex = 1;
                                columnOffset = 0;
                                boxX = rect.x + (columnIndex * 30) + columnOffset;
                                boxY = rect.y + (rowIndex * 30) + dragY;
                                int newBottom = boxY + box.getScaledHeight() - 1;
                                // If the new row would also overflow at the bottom, everything
                                // returns to the first cell and dirty ends overlap scanning for
                                // this and later calls.
                                if (newBottom >= rectBottom) {
                                    //reset row and column index
                                    rowIndex = 1;
                                    columnIndex = 1;
                                    columnOffset = 0;
                                    dragY = 0;
                                    boxX = rect.x + (columnIndex * 30) + columnOffset;
                                    boxY = rect.y + (rowIndex * 30) + dragY;
                                    dirty = true;
                                }
                            }
                        }
                    }
                    // The enumeration is fetched again so the moved candidate is checked against
                    // every box from the start.
                    e = story.items.elements();
                }
            }
            // The box joins the group, the document and the canvas on its own layer, becomes the
            // selection, and the map is rebuilt.
            box.setBounds(boxX, boxY, box.getScaledWidth(), box.getScaledHeight());
            story.addItem(box);
            document.addBox(box);
            canvas.add(box, box.getLayer());
            canvas.setLayer(box, box.getLayer());
            story.select(box, true);
            gdLayerHelper.setItemsAndView(null, null);
            boxX += 30;
            boxY += 64;
            canvas.validate();
            // restoreZoom runs after validate, once the canvas has laid out its new child.
            box.restoreZoom();
            // The counter advances only on success, so after a failed add the next box reuses the
            // same name.
            activeIndex++;
            busyOperation = null;
        } catch (StoryException ex) {
            busyOperation = null;
            AppLog.logClassException(MainFrame.class, ex);
            setExtendedState(getExtendedState() & ~Frame.ICONIFIED);
            JOptionPane.showMessageDialog(this, "Failed to add a new box into the document. " + ex.getMessage(), GdMatApp.getTitleWithVersion(), JOptionPane.ERROR_MESSAGE);
        }
    }


    /**
     * Moves every box right by autoscrollSpeed pixels, so with 10 a box at x 50 lands at x 60,
     * then marks the canvas modified for closeStory's prompt and updates the map's selector. With
     * Alt held, the event is handed to nudgeBoxesLeft with Alt removed from its modifiers, so Alt
     * reverses the direction and cannot bounce back. Timer ticks carry no modifiers, so they keep
     * this method's own direction.
     */
    private void nudgeBoxesRight(ActionEvent e) {
        if (ActionEvent.ALT_MASK == (e.getModifiers() & ActionEvent.ALT_MASK)) {
            int mod = e.getModifiers() & ~ActionEvent.ALT_MASK;
            nudgeBoxesLeft(new ActionEvent(rightButton, e.getID(), rightButton.getText(), System.currentTimeMillis(), mod));
            return;
        }
        Vector v = story.items;
        for (int i = 0; i < v.size(); i++) {
            BoxEditor b = (BoxEditor) v.get(i);
            b.setLocation(b.getX() + autoscrollSpeed, b.getY());
            b.restoreZoom();
        }
        canvas.markModified();
        gdLayerHelper.updateSelector();
    }


    /**
     * Mirror of nudgeBoxesRight: moves every box left by autoscrollSpeed, and Alt hands the event
     * to nudgeBoxesRight.
     */
    private void nudgeBoxesLeft(ActionEvent e) {
        if (ActionEvent.ALT_MASK == (e.getModifiers() & ActionEvent.ALT_MASK)) {
            int mod = e.getModifiers() & ~ActionEvent.ALT_MASK;
            nudgeBoxesRight(new ActionEvent(leftButton, e.getID(), leftButton.getText(), System.currentTimeMillis(), mod));
            return;
        }
        Vector v = story.items;
        for (int i = 0; i < v.size(); i++) {
            BoxEditor b = (BoxEditor) v.get(i);
            b.setLocation(b.getX() - autoscrollSpeed, b.getY());
            b.restoreZoom();
        }
        canvas.markModified();
        gdLayerHelper.updateSelector();
    }


    /**
     * Mirror of nudgeBoxesRight on the vertical axis: moves every box down, and Alt hands the
     * event to nudgeBoxesUp.
     */
    private void nudgeBoxesDown(ActionEvent e) {
        if (ActionEvent.ALT_MASK == (e.getModifiers() & ActionEvent.ALT_MASK)) {
            int mod = e.getModifiers() & ~ActionEvent.ALT_MASK;
            nudgeBoxesUp(new ActionEvent(downButton, e.getID(), downButton.getText(), System.currentTimeMillis(), mod));
            return;
        }
        Vector v = story.items;
        for (int i = 0; i < v.size(); i++) {
            BoxEditor b = (BoxEditor) v.get(i);
            b.setLocation(b.getX(), b.getY() + autoscrollSpeed);
            b.restoreZoom();
        }
        canvas.markModified();
        gdLayerHelper.updateSelector();
    }


    /**
     * Moves every box up by autoscrollSpeed; Alt hands the event to nudgeBoxesDown.
     */
    private void nudgeBoxesUp(ActionEvent e) {
        if (ActionEvent.ALT_MASK == (e.getModifiers() & ActionEvent.ALT_MASK)) {
            int mod = e.getModifiers() & ~ActionEvent.ALT_MASK;
            nudgeBoxesDown(new ActionEvent(upButton, e.getID(), upButton.getText(), System.currentTimeMillis(), mod));
            return;
        }
        Vector v = story.items;
        for (int i = 0; i < v.size(); i++) {
            BoxEditor b = (BoxEditor) v.get(i);
            b.setLocation(b.getX(), b.getY() - autoscrollSpeed);
            b.restoreZoom();
        }
        canvas.markModified();
        gdLayerHelper.updateSelector();
    }


    /**
     * Press handler of the up arrow. Alt with the left button, or the right button, reverses it:
     * the press is re-issued as a plain left press on the down arrow, so those clicks start the
     * downward repeat, and the right button also marks the up arrow selected while held. A plain
     * left press starts the up repeat timer, which first fires after the desktop's
     * DnD.Autoscroll.initialDelay and then every autoscrollInterval milliseconds, each tick
     * nudging the boxes up.
     */
    private void onUpMousePressed(MouseEvent e) {
        if ((e.getButton() == MouseEvent.BUTTON1) && (e.getModifiers() & ActionEvent.ALT_MASK) != 0) {
            int mod = e.getModifiers() & ~ActionEvent.ALT_MASK;
            onDownMousePressed(new MouseEvent(downButton, e.getID(), e.getWhen(), mod, e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger(), e.getButton()));
            return;
        } else if (e.getButton() == MouseEvent.BUTTON3) {
            upButton.setSelected(true);
            // The right-button bits are cleared and the left-button bit set, so the re-issued
            // event passes the plain-left checks of the opposite handler instead of being reversed
            // again.
            int mod = e.getModifiers() & ~InputEvent.BUTTON3_DOWN_MASK & ~InputEvent.BUTTON3_MASK;
            mod |= InputEvent.BUTTON1_MASK;
            onDownMousePressed(new MouseEvent(downButton, e.getID(), e.getWhen(), mod, e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger(), MouseEvent.BUTTON1));
            return;
        }
        // The timer is built once and afterwards only restarted; applyPreferences and layoutLayers
        // drop it so a changed interval takes effect on the next press.
        if (null == autoSaveTimer) {
            autoSaveTimer = new Timer(autoscrollInterval, tick -> onUpAutoscrollTick(this, tick));
            int delay = ((Integer) Toolkit.getDefaultToolkit().getDesktopProperty("DnD.Autoscroll.initialDelay")).intValue();
            autoSaveTimer.setInitialDelay(delay);
            autoSaveTimer.setRepeats(true);
            autoSaveTimer.start();
        } else {
            autoSaveTimer.restart();
        }
    }


    /**
     * Release handler of the up arrow, paired with onUpMousePressed. Alt with the left button is
     * passed on as a release on the down arrow. A right-button release ends the downward repeat
     * its press started through onDownMouseReleased, then nudges once through nudgeBoxesUp and
     * clears the up arrow's selected look. A plain release stops the timers and rebuilds the map.
     */
    private void onUpMouseReleased(MouseEvent e) {
        if ((e.getButton() == MouseEvent.BUTTON1) && (e.getModifiers() & ActionEvent.ALT_MASK) == ActionEvent.ALT_MASK) {
            int mod = e.getModifiers() & ~ActionEvent.ALT_MASK;
            onDownMouseReleased(new MouseEvent(downButton, e.getID(), e.getWhen(), mod, e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger(), e.getButton()));
            return;
        } else if (e.getButton() == MouseEvent.BUTTON3) {
            int mod = e.getModifiers() & ~InputEvent.BUTTON3_DOWN_MASK & ~InputEvent.BUTTON3_MASK;
            mod |= InputEvent.BUTTON1_MASK;
            onDownMouseReleased(new MouseEvent(downButton, e.getID(), e.getWhen(), mod, e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger(), MouseEvent.BUTTON1));
            nudgeBoxesUp(new ActionEvent(downButton, ActionEvent.ACTION_PERFORMED, downButton.getText(), mod));
            upButton.setSelected(false);
            return;
        }
        // Both vertical timers are stopped, whichever one the press started.
        if (null != autoSaveTimer) {
            autoSaveTimer.stop();
        }
        if (null != scrollTimer) {
            scrollTimer.stop();
        }
        gdLayerHelper.setItemsAndView(null, null);
    }


    /**
     * Press handler of the down arrow, the mirror of onUpMousePressed: Alt or the right button
     * re-issues the press on the up arrow, and a plain press starts or restarts scrollTimer, which
     * nudges the boxes down.
     */
    private void onDownMousePressed(MouseEvent e) {
        if ((e.getButton() == MouseEvent.BUTTON1) && (e.getModifiers() & ActionEvent.ALT_MASK) == ActionEvent.ALT_MASK) {
            int mod = e.getModifiers() & ~ActionEvent.ALT_MASK;
            onUpMousePressed(new MouseEvent(upButton, e.getID(), e.getWhen(), mod, e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger(), e.getButton()));
            return;
        } else if (e.getButton() == MouseEvent.BUTTON3) {
            downButton.setSelected(true);
            int mod = e.getModifiers() & ~InputEvent.BUTTON3_DOWN_MASK & ~InputEvent.BUTTON3_MASK;
            mod |= InputEvent.BUTTON1_MASK;
            onUpMousePressed(new MouseEvent(upButton, e.getID(), e.getWhen(), mod, e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger(), MouseEvent.BUTTON1));
            return;
        }
        if (null == scrollTimer) {
            scrollTimer = new Timer(autoscrollInterval, tick -> onDownAutoscrollTick(this, tick));
            int delay = ((Integer) Toolkit.getDefaultToolkit().getDesktopProperty("DnD.Autoscroll.initialDelay")).intValue();
            scrollTimer.setInitialDelay(delay);
            scrollTimer.setRepeats(true);
            scrollTimer.start();
        } else {
            scrollTimer.restart();
        }
    }


    /**
     * Release handler of the down arrow, the mirror of onUpMouseReleased: a right-button release
     * ends the upward repeat, nudges once through nudgeBoxesDown and clears the selected look.
     */
    private void onDownMouseReleased(MouseEvent e) {
        if ((e.getButton() == MouseEvent.BUTTON1) && (e.getModifiers() & ActionEvent.ALT_MASK) == ActionEvent.ALT_MASK) {
            int mod = e.getModifiers() & ~ActionEvent.ALT_MASK;
            onUpMouseReleased(new MouseEvent(upButton, e.getID(), e.getWhen(), mod, e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger(), e.getButton()));
            return;
        } else if (e.getButton() == MouseEvent.BUTTON3) {
            int mod = e.getModifiers() & ~InputEvent.BUTTON3_DOWN_MASK & ~InputEvent.BUTTON3_MASK;
            mod |= InputEvent.BUTTON1_MASK;
            onUpMouseReleased(new MouseEvent(upButton, e.getID(), e.getWhen(), mod, e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger(), MouseEvent.BUTTON1));
            nudgeBoxesDown(new ActionEvent(upButton, ActionEvent.ACTION_PERFORMED, upButton.getText(), mod));
            downButton.setSelected(false);
            return;
        }
        if (null != autoSaveTimer) {
            autoSaveTimer.stop();
        }
        if (null != scrollTimer) {
            scrollTimer.stop();
        }
        gdLayerHelper.setItemsAndView(null, null);
    }


    /**
     * Press handler of the left arrow: Alt or the right button re-issues the press on the right
     * arrow, and a plain press starts or restarts blinkTimer, which nudges the boxes left.
     */
    final void onLeftMousePressed(MouseEvent e) {
        if ((e.getButton() == MouseEvent.BUTTON1) && (e.getModifiers() & ActionEvent.ALT_MASK) == ActionEvent.ALT_MASK) {
            int mod = e.getModifiers() & ~ActionEvent.ALT_MASK;
            onRightMousePressed(new MouseEvent(rightButton, e.getID(), e.getWhen(), mod, e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger(), e.getButton()));
            return;
        } else if (e.getButton() == MouseEvent.BUTTON3) {
            leftButton.setSelected(true);
            int mod = e.getModifiers() & ~InputEvent.BUTTON3_DOWN_MASK & ~InputEvent.BUTTON3_MASK;
            mod |= InputEvent.BUTTON1_MASK;
            onRightMousePressed(new MouseEvent(rightButton, e.getID(), e.getWhen(), mod, e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger(), MouseEvent.BUTTON1));
            return;
        }
        if (null == blinkTimer) {
            blinkTimer = new Timer(autoscrollInterval, tick -> onLeftAutoscrollTick(this, tick));
            int delay = ((Integer) Toolkit.getDefaultToolkit().getDesktopProperty("DnD.Autoscroll.initialDelay")).intValue();
            blinkTimer.setInitialDelay(delay);
            blinkTimer.setRepeats(true);
            blinkTimer.start();
        } else {
            blinkTimer.restart();
        }
    }


    /**
     * Release handler of the left arrow: a right-button release ends the rightward repeat, nudges
     * once through nudgeBoxesLeft and clears the selected look; a plain release stops both
     * horizontal timers and rebuilds the map.
     */
    final void onLeftMouseReleased(MouseEvent e) {
        if ((e.getButton() == MouseEvent.BUTTON1) && (e.getModifiers() & ActionEvent.ALT_MASK) == ActionEvent.ALT_MASK) {
            int mod = e.getModifiers() & ~ActionEvent.ALT_MASK;
            onRightMouseReleased(new MouseEvent(rightButton, e.getID(), e.getWhen(), mod, e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger(), e.getButton()));
            return;
        } else if (e.getButton() == MouseEvent.BUTTON3) {
            int mod = e.getModifiers() & ~InputEvent.BUTTON3_DOWN_MASK & ~InputEvent.BUTTON3_MASK;
            mod |= InputEvent.BUTTON1_MASK;
            onRightMouseReleased(new MouseEvent(rightButton, e.getID(), e.getWhen(), mod, e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger(), MouseEvent.BUTTON1));
            nudgeBoxesLeft(new ActionEvent(rightButton, ActionEvent.ACTION_PERFORMED, rightButton.getText(), mod));
            leftButton.setSelected(false);
            return;
        }
        if (null != blinkTimer) {
            blinkTimer.stop();
        }
        if (null != animationTimer) {
            animationTimer.stop();
        }
        gdLayerHelper.setItemsAndView(null, null);
    }


    /**
     * Press handler of the right arrow: Alt or the right button re-issues the press on the left
     * arrow, and a plain press starts or restarts animationTimer, which nudges the boxes right.
     */
    final void onRightMousePressed(MouseEvent e) {
        if ((e.getButton() == MouseEvent.BUTTON1) && (e.getModifiers() & ActionEvent.ALT_MASK) == ActionEvent.ALT_MASK) {
            int mod = e.getModifiers() & ~ActionEvent.ALT_MASK;
            onLeftMousePressed(new MouseEvent(leftButton, e.getID(), e.getWhen(), mod, e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger(), e.getButton()));
            return;
        } else if (e.getButton() == MouseEvent.BUTTON3) {
            rightButton.setSelected(true);
            int mod = e.getModifiers() & ~InputEvent.BUTTON3_DOWN_MASK & ~InputEvent.BUTTON3_MASK;
            mod |= InputEvent.BUTTON1_MASK;
            onLeftMousePressed(new MouseEvent(leftButton, e.getID(), e.getWhen(), mod, e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger(), MouseEvent.BUTTON1));
            return;
        }
        if (null == animationTimer) {
            animationTimer = new Timer(autoscrollInterval, tick -> onRightAutoscrollTick(this, tick));
            int delay = ((Integer) Toolkit.getDefaultToolkit().getDesktopProperty("DnD.Autoscroll.initialDelay")).intValue();
            animationTimer.setInitialDelay(delay);
            animationTimer.setRepeats(true);
            animationTimer.start();
        } else {
            animationTimer.restart();
        }
    }


    /**
     * Release handler of the right arrow, the mirror of onLeftMouseReleased, with nudgeBoxesRight
     * as the single nudge.
     */
    final void onRightMouseReleased(MouseEvent e) {
        if ((e.getButton() == MouseEvent.BUTTON1) && (e.getModifiers() & ActionEvent.ALT_MASK) == ActionEvent.ALT_MASK) {
            int mod = e.getModifiers() & ~ActionEvent.ALT_MASK;
            onLeftMouseReleased(new MouseEvent(leftButton, e.getID(), e.getWhen(), mod, e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger(), e.getButton()));
            return;
        } else if (e.getButton() == MouseEvent.BUTTON3) {
            int mod = e.getModifiers() & ~InputEvent.BUTTON3_DOWN_MASK & ~InputEvent.BUTTON3_MASK;
            mod |= InputEvent.BUTTON1_MASK;
            onLeftMouseReleased(new MouseEvent(leftButton, e.getID(), e.getWhen(), mod, e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger(), MouseEvent.BUTTON1));
            nudgeBoxesRight(new ActionEvent(leftButton, ActionEvent.ACTION_PERFORMED, leftButton.getText(), mod));
            rightButton.setSelected(false);
            return;
        }
        if (null != blinkTimer) {
            blinkTimer.stop();
        }
        if (null != animationTimer) {
            animationTimer.stop();
        }
        gdLayerHelper.setItemsAndView(null, null);
    }


    /**
     * Called with the program arguments. A null or empty array is ignored, and every argument is
     * written to the log before the first one is examined.
     */
    public final void handleCommandLine(String[] args) {
        if (null == args || args.length == 0) {
            return;
        }
        for (int i = 0; i < args.length; i++) {
            AppLog.log("Argument[" + i + "]: " + args[i]);
        }
        // Only the first argument is taken as a document path. It is kept only if that file
        // exists, and otherwise documentPath stays as it was. setVisible opens it.
        File docFile = new File(args[0]);
        if (docFile.exists()) {
            this.documentPath = args[0];
        }
    }
    

    /**
     * Lays out the formatting toolbar in one row, left to right: bold, italic, underline, font
     * name and size, cut, copy, paste, undo, redo, the four alignments and the four colour
     * buttons, with 2-pixel gaps inside a group and 5-pixel gaps on both sides of each separator.
     * Every component keeps its preferred size. The vertical group aligns them all on one baseline
     * under a container gap and leaves at least 30 pixels below; a component added here must also
     * be added there, or GroupLayout throws when it lays out.
     */
    private void layoutToolbar() {
        GroupLayout layout = new GroupLayout(centerPanel);
        centerPanel.setLayout(layout);

        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(boldButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(2, 2, 2)
            .addComponent(italicButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(2, 2, 2)
            .addComponent(underlineButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(5, 5, 5)
            .addComponent(firstSeparator, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(5, 5, 5)
            .addComponent(fontNameCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(2, 2, 2)
            .addComponent(fontSizeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(5, 5, 5)
            .addComponent(dialogSeparator, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(5, 5, 5)
            .addComponent(cutButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(2, 2, 2)
            .addComponent(copyButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(2, 2, 2)
            .addComponent(pasteButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(5, 5, 5)
            .addComponent(fourthSeparator, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(5, 5, 5)
            .addComponent(undoButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(2, 2, 2)
            .addComponent(redoButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(5, 5, 5)
            .addComponent(rulerSeparator, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(5, 5, 5)
            .addComponent(alignLeftButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(2, 2, 2)
            .addComponent(alignCenterButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(2, 2, 2)
            .addComponent(alignRightButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(2, 2, 2)
            .addComponent(alignJustifyButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(5, 5, 5)
            .addComponent(secondSeparator, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(5, 5, 5)
            .addComponent(fontColorButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(2, 2, 2)
            .addComponent(highlightColorButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(2, 2, 2)
            .addComponent(backColorButton2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(2, 2, 2)
            .addComponent(borderColorButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap()));
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(boldButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(italicButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(underlineButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(firstSeparator, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(fontNameCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(fontSizeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(secondSeparator, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(fontColorButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(highlightColorButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(backColorButton2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(borderColorButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(rulerSeparator, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(alignLeftButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(alignCenterButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(alignRightButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(alignJustifyButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(fourthSeparator, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(undoButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(redoButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(dialogSeparator, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(cutButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(copyButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(pasteButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
            .addContainerGap(30, Integer.MAX_VALUE)));
        // validate applies the new layout at once.
        centerPanel.validate();
    }


    // Shows the zoom selector at 200x150, or collapses it when it is already shown.
    static void toggleZoomSelector(MainFrame frame) {
        // The map counts as shown when it is exactly 200 wide. Any other width, including a
        // collapsed 0, expands it to 200 x 150 and updates its selector to the canvas view.
        Rectangle bounds = frame.gdLayerHelper.getBounds();
        if (bounds.width == 200) {
            bounds.width = 0;
            bounds.height = 0;
            frame.gdLayerHelper.setBounds(bounds);
            return;
        }
        bounds.width = 200;
        bounds.height = 150;
        frame.gdLayerHelper.setBounds(bounds);
        frame.gdLayerHelper.updateSelector();
    }


    /**
     * Runs NewStoryTask on its own thread at priority 4, one below Thread.NORM_PRIORITY, with
     * NewStoryErrorHandler receiving anything it throws; the caller returns at once.
     */
    static void startNewStory(MainFrame frame) {
        Thread thread = new Thread(new NewStoryTask(frame), "New-Story-Thread");
        thread.setUncaughtExceptionHandler(new NewStoryErrorHandler(frame, frame));
        thread.setPriority(4);
        thread.start();
    }


    /**
     * Same pattern for templates; TaskErrorHandler is given a phrase describing the work for its
     * error message, as in the RTF, PDF, PNG and clipboard exports below.
     */
    static void openTemplate(MainFrame frame) {
        Thread thread = new Thread(new OpenTemplateTask(frame), "Open-Template-Thread");
        thread.setUncaughtExceptionHandler(new TaskErrorHandler(frame, "opening a template"));
        thread.setPriority(4);
        thread.start();
    }


    /**
     * Opens a story through OpenStoryTask on its own thread, with OpenStoryErrorHandler for
     * uncaught failures.
     */
    static void openStory(MainFrame frame)
    {
        Thread thread = new Thread(new OpenStoryTask(frame), "Open-Story-Thread");
        thread.setUncaughtExceptionHandler(new OpenStoryErrorHandler(frame, frame));
        thread.setPriority(4);
        thread.start();
    }


    /**
     * Saves through SaveDocumentTask on its own thread, with SaveStoryErrorHandler for uncaught
     * failures.
     */
    static void saveStory(MainFrame frame)
    {
        Thread thread = new Thread(new SaveDocumentTask(frame, frame), "Save-Story-Thread");
        thread.setUncaughtExceptionHandler(new SaveStoryErrorHandler(frame, frame));
        thread.setPriority(4);
        thread.start();
    }


    /**
     * The close task runs on a new thread at default priority and with no uncaught-exception
     * handler of its own.
     */
    static void closeStory(MainFrame frame)
    {
        new Thread(new CloseStoryTask(frame), "Close-Story-Thread").start();
    }


    /**
     * Duplicates the selected box and adds the copy to the group, the document and the canvas,
     * selecting it. Nothing happens without a document; a running operation causes a beep, and a
     * missing selection a warning. Exceptions and Errors from duplicate are logged and reported as
     * a failed clone, and a StoryException from the document frees the busy marker and shows its
     * message. ~1 clears Frame.ICONIFIED, and message types 2 and 0 are
     * JOptionPane.WARNING_MESSAGE and ERROR_MESSAGE.
     */
    static void cloneSelectedBox(MainFrame frame)
    {
        try {
            if (frame.document != null) {
                if (frame.busyOperation != null) {
                    Toolkit.getDefaultToolkit().beep();
                    return;
                }
                if (frame.story == null || frame.story.selected == null) {
                    frame.setExtendedState(frame.getExtendedState() & ~1);
                    JOptionPane.showMessageDialog(frame, "Select an editor box to execute clone operation on it.",
                            GdMatApp.getTitleWithVersion(), 2);
                    return;
                }
                frame.busyOperation = "Clone Editor Box";
                BoxEditor box = (BoxEditor) frame.story.selected;
                BoxEditor copy = null;
                try {
                    copy = box.duplicate();
                } catch (Exception e) {
                    AppLog.logClassException(frame.getClass(), e);
                } catch (Error e) {
                    AppLog.logClassException(frame.getClass(), e);
                }
                if (copy == null) {
                    frame.busyOperation = null;
                    frame.setExtendedState(frame.getExtendedState() & ~1);
                    JOptionPane.showMessageDialog(frame, "Failed to perform clone operation on the selected editor box.",
                            GdMatApp.getTitleWithVersion(), 0);
                    return;
                }
                if (frame.story == null) {
                    frame.story = new SelectionGroup();
                }
                frame.story.addItem(copy);
                frame.document.addBox(copy);
                frame.canvas.add(copy, copy.getLayer());
                frame.canvas.setLayer(copy, copy.getLayer());
                frame.story.select(copy, true);
                frame.boxX += 30;
                frame.boxY += 64;
                frame.canvas.validate();
                copy.restoreZoom();
                frame.busyOperation = null;
            }
        } catch (StoryException e) {
            frame.busyOperation = null;
            AppLog.logClassException(MainFrame.class, e);
            frame.setExtendedState(frame.getExtendedState() & ~1);
            JOptionPane.showMessageDialog(frame, "Failed to clone the selected editor box. " + e.getMessage(),
                    GdMatApp.getTitleWithVersion(), 0);
        }
    }


    static void exportWeb(MainFrame frame)
    {
        Thread thread = new Thread(new ExportHtmlTask(frame, frame), "Web-Export-Thread");
        thread.setUncaughtExceptionHandler(new ExportHtmlErrorHandler(frame, frame));
        thread.setPriority(4);
        thread.start();
    }


    static void exportRtf(MainFrame frame)
    {
        Thread thread = new Thread(new ExportTask(frame, "RTF"), "RTF-Export-Thread");
        thread.setUncaughtExceptionHandler(new TaskErrorHandler(frame, "exporting to RTF"));
        thread.setPriority(4);
        thread.start();
    }


    static void exportPdf(MainFrame frame)
    {
        Thread thread = new Thread(new ExportTask(frame, "PDF"), "PDF-Export-Thread");
        thread.setUncaughtExceptionHandler(new TaskErrorHandler(frame, "exporting to PDF"));
        thread.setPriority(4);
        thread.start();
    }


    static void exportPng(MainFrame frame)
    {
        Thread thread = new Thread(new ExportTask(frame, "PNG"), "PNG-Export-Thread");
        thread.setUncaughtExceptionHandler(new TaskErrorHandler(frame, "exporting to PNG"));
        thread.setPriority(4);
        thread.start();
    }


    static void exportToClipboard(MainFrame frame)
    {
        Thread thread = new Thread(new ExportTask(frame, "Clipboard"), "Clipboard-Export-Thread");
        thread.setUncaughtExceptionHandler(new TaskErrorHandler(frame, "exporting to the clipboard"));
        thread.setPriority(4);
        thread.start();
    }


    /** Runs the close task on the calling thread. */
    static void closeApplication(MainFrame frame)
    {
        new Thread(new ExitTask(frame), "APP_CLOSE_THREAD").run();
    }


    /**
     * Needs a selected box. When the undo button is enabled, its current Action, the active box's
     * undo action set through setAction, is invoked with an ACTION_PERFORMED (1001) event and -1
     * as modifiers; a disabled button only beeps. Without a selection a warning is shown after the
     * frame is restored.
     */
    static void undo(MainFrame frame)
    {
        if (frame.story != null && frame.story.selected != null) {
            if (frame.undoButton.isEnabled()) {
                frame.undoButton.getAction().actionPerformed(
                        new ActionEvent(frame.undoButton, 1001, frame.undoButton.getName(), System.currentTimeMillis(), -1));
                return;
            }
            try {
                Toolkit.getDefaultToolkit().beep();
                return;
            } catch (Exception e) {
                return;
            }
        }
        frame.setExtendedState(frame.getExtendedState() & ~1);
        JOptionPane.showMessageDialog(frame, "Select an editor box to execute undo operation on it.", GdMatApp.getTitleWithVersion(), 2);
    }


    /**
     * Mirror of undo for the redo button and its Action.
     */
    static void redo(MainFrame frame)
    {
        if (frame.story != null && frame.story.selected != null) {
            if (frame.redoButton.isEnabled()) {
                frame.redoButton.getAction().actionPerformed(
                        new ActionEvent(frame.redoButton, 1001, frame.redoButton.getName(), System.currentTimeMillis(), -1));
                return;
            }
            try {
                Toolkit.getDefaultToolkit().beep();
                return;
            } catch (Exception e) {
                return;
            }
        }
        frame.setExtendedState(frame.getExtendedState() & ~1);
        JOptionPane.showMessageDialog(frame, "Select an editor box to execute redo operation on it.", GdMatApp.getTitleWithVersion(), 2);
    }


    /**
     * With a selected box, calls the cut button's first action listener with a fresh event sourced
     * from the button, so the default editor kit action cuts from the focused text component;
     * otherwise a warning appears. copy and paste below follow the same pattern.
     */
    static void cut(MainFrame frame)
    {
        if (frame.story != null && frame.story.selected != null) {
            frame.cutButton.getActionListeners()[0].actionPerformed(
                    new ActionEvent(frame.cutButton, 1001, frame.cutButton.getName(), System.currentTimeMillis(), -1));
            return;
        }
        frame.setExtendedState(frame.getExtendedState() & ~1);
        JOptionPane.showMessageDialog(frame, "Select an editor box to execute cut operation on it.", GdMatApp.getTitleWithVersion(), 2);
    }


    static void copy(MainFrame frame)
    {
        if (frame.story != null && frame.story.selected != null) {
            frame.copyButton.getActionListeners()[0].actionPerformed(
                    new ActionEvent(frame.copyButton, 1001, frame.copyButton.getName(), System.currentTimeMillis(), -1));
            return;
        }
        frame.setExtendedState(frame.getExtendedState() & ~1);
        JOptionPane.showMessageDialog(frame, "Select an editor box to execute copy operation on it.", GdMatApp.getTitleWithVersion(), 2);
    }


    static void paste(MainFrame frame)
    {
        if (frame.story != null && frame.story.selected != null) {
            frame.pasteButton.getActionListeners()[0].actionPerformed(
                    new ActionEvent(frame.pasteButton, 1001, frame.pasteButton.getName(), System.currentTimeMillis(), -1));
            return;
        }
        frame.setExtendedState(frame.getExtendedState() & ~1);
        JOptionPane.showMessageDialog(frame, "Select an editor box to execute paste operation on it.", GdMatApp.getTitleWithVersion(), 2);
    }


    static void search(MainFrame frame)
    {
        if (frame.story != null && frame.story.selected != null) {
            try {
                // One FindReplaceDialog is created on first use and shared with replace. Each call
                // resets its boxes, box, mode and selection; mode 1 is used here and mode 2 in
                // replace.
                if (frame.findReplaceDialog == null) {
                    frame.findReplaceDialog = new FindReplaceDialog(frame);
                }
                BoxEditor box = (BoxEditor) frame.story.selected;
                frame.findReplaceDialog.setBoxes(frame.story.items);
                frame.findReplaceDialog.setEditorBox(box);
                frame.findReplaceDialog.setMode(1);
                frame.findReplaceDialog.setSelection(box.getEditorPane().getSelectedText(),
                        box.getEditorPane().getSelectionStart(), box.getEditorPane().getSelectionEnd());
                FindReplaceDialog dialog = frame.findReplaceDialog;
                dialog.setMode(1);
                dialog.showDialog();
                return;
            } catch (Exception e) {
                // Any failure while preparing or showing the dialog is only logged.
                AppLog.logClassException(frame.getClass(), e);
                return;
            }
        }
        frame.setExtendedState(frame.getExtendedState() & ~1);
        JOptionPane.showMessageDialog(frame, "Select an editor box to execute search operation on it.", GdMatApp.getTitleWithVersion(), 2);
    }


    static void replace(MainFrame frame)
    {
        if (frame.story != null && frame.story.selected != null) {
            try {
                if (frame.findReplaceDialog == null) {
                    frame.findReplaceDialog = new FindReplaceDialog(frame);
                }
                BoxEditor box = (BoxEditor) frame.story.selected;
                frame.findReplaceDialog.setBoxes(frame.story.items);
                frame.findReplaceDialog.setEditorBox(box);
                frame.findReplaceDialog.setMode(2);
                frame.findReplaceDialog.setSelection(box.getEditorPane().getSelectedText(),
                        box.getEditorPane().getSelectionStart(), box.getEditorPane().getSelectionEnd());
                FindReplaceDialog dialog = frame.findReplaceDialog;
                dialog.setMode(2);
                dialog.showDialog();
                return;
            } catch (Exception e) {
                AppLog.logClassException(frame.getClass(), e);
                return;
            }
        }
        frame.setExtendedState(frame.getExtendedState() & ~1);
        JOptionPane.showMessageDialog(frame, "Select an editor box to execute replace operation on it.", GdMatApp.getTitleWithVersion(), 2);
    }


    /**
     * Asks the selected box itself to select all its text by firing SELECT_ALL_OPERATION on it,
     * with false and true as old and new values.
     */
    static void selectAll(MainFrame frame)
    {
        if (frame.story != null && frame.story.selected != null) {
            ((BoxEditor) frame.story.selected).fireEditorEvent("SELECT_ALL_OPERATION", Boolean.valueOf(false), Boolean.valueOf(true));
            return;
        }
        frame.setExtendedState(frame.getExtendedState() & ~1);
        JOptionPane.showMessageDialog(frame, "Select an editor box to execute select all operation on it.", GdMatApp.getTitleWithVersion(),
                2);
    }


    /**
     * Opens the help page in the default browser through Desktop. When Desktop is unsupported, a
     * RuntimeException drops into the fallback, which runs the system open command with the
     * address; a NoClassDefFoundError, raised when the Desktop class is missing from the runtime,
     * takes the same fallback. If that command fails too, a dialog gives the address to visit by
     * hand.
     */
    static void openHelpPage(MainFrame frame)
    {
        String url = "http://www.vendor.example/help/";
        try {
            if (Desktop.isDesktopSupported()) {
                Desktop.getDesktop().browse(new URL(url).toURI());
                return;
            }
            throw new RuntimeException();
        } catch (Exception e) {
            try {
                Runtime.getRuntime().exec("open " + url);
            } catch (Exception e1) {
                frame.setExtendedState(frame.getExtendedState() & ~1);
                JOptionPane.showMessageDialog(frame,
                        "We are unable to take you to the requested site right now.\nPlease visit: " + url + " -manually.",
                        GdMatApp.getTitleWithVersion(), 0);
            }
        } catch (NoClassDefFoundError e) {
            try {
                Runtime.getRuntime().exec("open " + url);
            } catch (Exception e1) {
                frame.setExtendedState(frame.getExtendedState() & ~1);
                JOptionPane.showMessageDialog(frame,
                        "We are unable to take you to the requested site right now.\nPlease visit: " + url + " -manually.",
                        GdMatApp.getTitleWithVersion(), 0);
            }
        }
    }


    /**
     * Same browse, open-command and dialog fallback as openHelpPage, for the upgrade page.
     */
    static void openUpgradePage(MainFrame frame)
    {
        String url = "http://www.vendor.example/upgrade";
        try {
            if (Desktop.isDesktopSupported()) {
                Desktop.getDesktop().browse(new URL(url).toURI());
                return;
            }
            throw new RuntimeException();
        } catch (Exception e) {
            try {
                Runtime.getRuntime().exec("open " + url);
            } catch (Exception e1) {
                frame.setExtendedState(frame.getExtendedState() & ~1);
                JOptionPane.showMessageDialog(frame,
                        "We are unable to take you to the requested site right now.\nPlease visit: " + url + " -manually.",
                        GdMatApp.getTitleWithVersion(), 0);
            }
        } catch (NoClassDefFoundError e) {
            try {
                Runtime.getRuntime().exec("open " + url);
            } catch (Exception e1) {
                frame.setExtendedState(frame.getExtendedState() & ~1);
                JOptionPane.showMessageDialog(frame,
                        "We are unable to take you to the requested site right now.\nPlease visit: " + url + " -manually.",
                        GdMatApp.getTitleWithVersion(), 0);
            }
        }
    }


    /**
     * Opens a story file under its own name through openNamedStory; false means the open story
     * could not be closed first.
     */
    static boolean loadStoryFile(MainFrame frame, File file) throws StoryException
    {
        return frame.openNamedStory(file);
    }


    /**
     * Frees the busy marker for the next operation; the return value is always null.
     */
    static String clearBusyOperation(MainFrame frame)
    {
        frame.busyOperation = null;
        return null;
    }


    /** Shows each editor box as an image of at most 400 x 400 pixels. */
    static void previewBoxes(MainFrame frame)
    {
        // Each box's editor pane is shrunk separately on each axis so that neither side exceeds
        // 400 pixels; 800 x 300 gives scales of 0.5 and 1.0 and a 400 x 300 image. Image type 2 is
        // TYPE_INT_ARGB. Each pane is painted into its image with print, and each image is shown
        // in a modal message dialog of its own, one box after another.
        Enumeration enumeration = frame.story.items.elements();
        while (enumeration.hasMoreElements()) {
            BoxEditor box = (BoxEditor) enumeration.nextElement();
            int width = box.getEditorPane().getWidth();
            int height = box.getEditorPane().getHeight();
            double scaleX = 1.0;
            double scaleY = 1.0;
            if (width > 400) {
                scaleX = 400.0 / width;
            }
            if (height > 400) {
                scaleY = 400.0 / height;
            }
            BufferedImage image = new BufferedImage((int) (width * scaleX), (int) (height * scaleY), 2);
            Graphics2D graphics = image.createGraphics();
            graphics.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
                    RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            graphics.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
            graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            graphics.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
            graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            graphics.scale(scaleX, scaleY);
            box.getEditorPane().print(graphics);
            graphics.dispose();
            frame.setExtendedState(frame.getExtendedState() & ~1);
            JOptionPane.showMessageDialog(frame, new JLabel(new ImageIcon(image)));
        }
    }


    static void boxMidZoomItemChanged(MainFrame frame, ItemEvent event)
    {
        // The canvas switches only on selection, but the preferences dialog is updated on any
        // change, including deselection.
        if (event.getStateChange() == ItemEvent.SELECTED) {
            frame.canvas.setZoomType(6);
        }
        if (frame.preferencesDialog != null) {
            frame.preferencesDialog.applyZoomType(6);
        }
    }


    /**
     * Same as boxMidZoomItemChanged, for zoom type 5.
     */
    static void centerZoomItemChanged(MainFrame frame, ItemEvent event)
    {
        if (event.getStateChange() == ItemEvent.SELECTED) {
            frame.canvas.setZoomType(5);
        }
        if (frame.preferencesDialog != null) {
            frame.preferencesDialog.applyZoomType(5);
        }
    }


    /**
     * Same as boxMidZoomItemChanged, for zoom type 1.
     */
    static void leftTopZoomItemChanged(MainFrame frame, ItemEvent event)
    {
        if (event.getStateChange() == ItemEvent.SELECTED) {
            frame.canvas.setZoomType(1);
        }
        if (frame.preferencesDialog != null) {
            frame.preferencesDialog.applyZoomType(1);
        }
    }


    /** Zooms so that all editor boxes fit into the canvas, between 2 and 500 percent. */
    static void zoomToFit(MainFrame frame)
    {
        // Selecting Center Zoom fires its listener, which sets the canvas zoom type to 5 before
        // the zoom below is applied.
        frame.centerZoomItem.setSelected(true);
        Rectangle bounds = frame.canvas.getBounds();
        BoxEditor[] boxes = (BoxEditor[]) frame.story.items.toArray(new BoxEditor[0]);
        // The area comes from topLeftOf and bottomRightOf, which widen the boxes' extent by the
        // arrow buttons' sizes, so the fitted view leaves room for the arrows.
        Rectangle area = boundsOf(frame.topLeftOf(boxes), frame.bottomRightOf(boxes));
        double scaleX = bounds.getWidth() / area.getWidth();
        double scaleY = bounds.getHeight() / area.getHeight();
        // The smaller factor is used so that both width and height fit, applied to the current
        // zoom. Example: a 1000 x 600 canvas and a 2000 x 400 box area at 100 give 0.5 and 1.5,
        // so zoom is 50.
        int zoom = (int) ((scaleX < scaleY ? scaleX : scaleY) * frame.zoomSlider.getValue());
        // The zoom stays within the slider's range.
        if (zoom > frame.zoomSlider.getMaximum()) {
            // getMaximum is the JSlider default of 100, since initComponents changes only the
            // minimum.
            zoom = frame.zoomSlider.getMaximum();
        } else if (zoom < 2) {
            zoom = 2;
        }
        // setValue runs zoomSliderChanged, which posts ZOOM, so the canvas is zoomed again before
        // the area is measured a second time.
        frame.zoomSlider.setValue(zoom);
        // The boxes, zoomed about the canvas centre, are then moved so that their area is centred
        // on the canvas.
        area = boundsOf(frame.topLeftOf(boxes), frame.bottomRightOf(boxes));
        int width = frame.canvas.getWidth();
        int height = frame.canvas.getHeight();
        // The offsets centre the area on the canvas; a 1000 x 600 canvas and an area at (100, 50)
        // of 400 x 200 give offsetX = 300 - 100 = 200 and offsetY = 200 - 50 = 150.
        int offsetX = (width - area.width) / 2 - area.x;
        int offsetY = (height - area.height) / 2 - area.y;
        for (int index = 0; index < boxes.length; index++) {
            boxes[index].setLocation(boxes[index].getX() + offsetX, boxes[index].getY() + offsetY);
            boxes[index].restoreZoom();
        }
        frame.gdLayerHelper.setItemsAndView(null, null);
    }


    /**
     * Document type 101 is the Book type; newBlog below uses 102.
     */
    static void newBook(MainFrame frame)
    {
        frame.newStory(101);
    }


    static void newBlog(MainFrame frame)
    {
        frame.newStory(102);
    }


    /** Runs the quit task on the calling thread. */
    static void quitApplication(MainFrame frame)
    {
        new Thread(new ExitTask(frame), "APP_CLOSE_THREAD").run();
    }


    /**
     * Starts NewStoryTask on a worker thread the same way as startNewStory, then runs the sign-up
     * reminder on the calling thread.
     */
    static void newStory(MainFrame frame)
    {
        Thread thread = new Thread(new NewStoryTask(frame), "New-Story-Thread");
        thread.setUncaughtExceptionHandler(new NewStoryErrorHandler(frame, frame));
        thread.setPriority(4);
        thread.start();
        // Without sign-up data, the sign-up dialog is shown when the counter is missing or reaches 5.
        int showSignup = 0;
        String name = System.getProperty("ih.soft.api.gdmat.signup.name");
        String email = System.getProperty("ih.soft.api.gdmat.signup.email");
        // Counter trace: with no name or e-mail stored, an alert value of 3 becomes 4 and no
        // dialog shows; a value of 5 or more, or a missing or non-numeric one, shows the dialog
        // and resets the counter to 1.
        if (name == null || email == null) {
            int alertCount = 0;
            try {
                if ((alertCount = Integer.parseInt(System.getProperty("ih.soft.api.gdmat.signup.alert"))) >= 5) {
                    showSignup = 1;
                }
            } catch (Exception e) {
                showSignup = 1;
            }
            if (showSignup != 0) {
                System.setProperty("ih.soft.api.gdmat.signup.alert", "1");
            } else {
                System.setProperty("ih.soft.api.gdmat.signup.alert", "" + (alertCount + 1));
            }
            // The updated counter is saved into the data file at once; any failure while writing
            // is ignored.
            try {
                new Properties();
                FileOutputStream stream = null;
                ZipOutputStream zipStream = null;
                try {
                    stream = new FileOutputStream(GdMatApp.getDataFile());
                    zipStream = new ZipOutputStream(stream);
                    zipStream.putNextEntry(new ZipEntry("pref/user.properties"));
                    Preferences.savePreferences(zipStream);
                    zipStream.flush();
                    zipStream.finish();
                    zipStream.close();
                    zipStream = null;
                    stream.flush();
                    stream.close();
                } catch (Throwable e) {
                    if (zipStream != null) {
                        try {
                            zipStream.flush();
                            zipStream.finish();
                        } catch (Exception e1) {}
                        try {
                            zipStream.close();
                        } catch (Exception e1) {}
                    }
                    if (stream != null) {
                        try {
                            stream.flush();
                            stream.close();
                        } catch (Exception e1) {}
                    }
                    throw e;
                }
            } catch (Exception e) {}
        }
        // The sign-up dialog is shown after the frame is restored and may appear while the new
        // story is still being built on the task thread.
        if (showSignup != 0) {
            frame.setExtendedState(frame.getExtendedState() & ~1);
            SignupDialog dialog = new SignupDialog(frame);
            dialog.setVisible(true);
        }
    }


    /**
     * Exports the open story to an RTF file the user names, then opens it with the system's
     * default application. It throws ExportException without a document and beeps if another
     * operation runs. The busy marker is set only after those two checks, and from then on the
     * finally block posts DONE and frees it whatever happens.
     */
    static void exportToRtf(MainFrame frame)
            throws IOException, BadLocationException, BackupException, ExportException {
        if (frame.document == null) {
            throw new ExportException();
        }
        if (frame.busyOperation != null) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        frame.busyOperation = "Export to RTF";
        frame.postChange("STARTED", Boolean.valueOf(false), Boolean.valueOf(true));
        frame.postChange("MESSAGE", null, "Exporting...");
        try {
            // On the first use of the shared dialog it starts in the saved directory, defaulting
            // to the user's default directory, which is stored too, and suggests the story's name
            // without its .sto ending, or "Untitled"; later uses offer the *.rtf pattern.
            if (frame.fileDialog == null) {
                frame.fileDialog = new FileDialog(frame, "Export to RTF...");
                String property;
                if ((property = System.getProperty("ih.soft.api.gdmat.app.document.save.dir")) == null
                        || property.equals("")) {
                    property = FileSystemView.getFileSystemView().getDefaultDirectory().getAbsolutePath();
                    System.setProperty("ih.soft.api.gdmat.app.document.save.dir", property);
                }
                File saveDir = new File(property);
                frame.fileDialog.setDirectory(saveDir.getAbsolutePath());
                File documentFile;
                File suggestedFile;
                if ((documentFile = frame.document.file) == null) {
                    suggestedFile = new File(saveDir, "Untitled");
                } else {
                    String name;
                    String baseName = (name = documentFile.getName()).substring(0,
                            name.toLowerCase().lastIndexOf(".sto"));
                    suggestedFile = new File(documentFile.getParentFile(), baseName);
                }
                frame.fileDialog.setFile(suggestedFile.getAbsolutePath());
            } else {
                frame.fileDialog.setFile("*.rtf");
            }
            frame.fileDialog.setTitle("Export to RTF...");
            frame.fileDialog.setMode(FileDialog.SAVE);
            frame.fileDialog.setFilenameFilter(new RtfFileFilter());
            // bring the frame back from the iconified state before showing the dialog
            frame.setExtendedState(frame.getExtendedState() & ~1);
            frame.fileDialog.setVisible(true);
            // FileDialog.getFile returns null when the user cancels; BackupException is the way
            // cancellation leaves every save and export in this class.
            if (frame.fileDialog.getFile() == null) {
                throw new BackupException();
            }
            File file;
            String name;
            // An .rtf ending is added when missing, checked case-insensitively: "Plan" becomes
            // "Plan.rtf" while "Plan.RTF" stays as it is.
            if (!(name = (file = new File(frame.fileDialog.getDirectory(), frame.fileDialog.getFile())).getName())
                    .toLowerCase().endsWith(".rtf")) {
                file = new File(file.getParentFile(), name + ".rtf");
            }
            // Clearing the file name keeps this one from being suggested by the next use of the
            // dialog.
            frame.fileDialog.setFile(null);
            // Queued boxes are handed to the document before writing so the export includes them.
            frame.document.applyPendingItems(frame.pendingItems);
            frame.pendingItems = null;
            Story document = frame.document;
            StoryExporter.writeRtf(new FileOutputStream(file), document);
            frame.openExternally(file);
            // The export's folder becomes the default save directory for later dialogs.
            System.setProperty("ih.soft.api.gdmat.app.document.save.dir", file.getParentFile().getAbsolutePath());
        } finally {
            frame.postChange("DONE", Boolean.valueOf(false), Boolean.valueOf(true));
            frame.busyOperation = null;
        }
    }


    /**
     * Lets the user pick a template and opens it as a new untitled story through openStory. The
     * dialog starts in the folder of the last template used once one has been opened, otherwise in
     * the application's templates folder, and its previous directory is put back at the end so
     * other file dialogs are not moved. After a successful open the undo histories and modified
     * marks are cleared, so the template does not count as a change, and its path is remembered
     * for next time.
     */
    static void openTemplateFile(MainFrame frame) {
        if (frame.busyOperation != null) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        frame.busyOperation = "Open A Template";
        frame.postChange("STARTED", Boolean.valueOf(false), Boolean.valueOf(true));
        frame.postChange("MESSAGE", null, "Opening a story template...");
        // directory to restore in the shared dialog afterwards
        String previousDirectory;
        if (frame.fileDialog == null) {
            frame.fileDialog = new FileDialog(frame, "Open a template");
            String property;
            if ((property = System.getProperty("ih.soft.api.gdmat.app.document.save.dir")) == null
                    || property.equals("")) {
                property = FileSystemView.getFileSystemView().getDefaultDirectory().getAbsolutePath();
                System.setProperty("ih.soft.api.gdmat.app.document.save.dir", property);
            }
            previousDirectory = new File(property).getAbsolutePath();
        } else {
            previousDirectory = frame.fileDialog.getDirectory();
        }
        // The stored template path counts only when the template-path flag is true and the path is
        // non-empty.
        String templatePath = System.getProperty("ih.soft.api.gdmat.app.box.new.template.path");
        boolean templatePathSet = Boolean.parseBoolean(System.getProperty("gdmat.template.path.set"))
                && templatePath != null && !templatePath.equals("");
        frame.fileDialog.setDirectory(templatePathSet
                ? new File(System.getProperty("ih.soft.api.gdmat.app.box.new.template.path")).getParentFile()
                .getAbsolutePath() : GdMatApp.getTemplatesDir().getAbsolutePath());
        frame.fileDialog.setTitle("Open a template");
        frame.fileDialog.setMode(FileDialog.LOAD);
        frame.fileDialog.setFilenameFilter(new TemplateFileFilter());
        frame.fileDialog.setFile("*.sto");
        frame.setExtendedState(frame.getExtendedState() & ~1);
        frame.fileDialog.setVisible(true);
        if (frame.fileDialog.getFile() != null) {
            try {
                if (frame.openStory(new File(frame.fileDialog.getDirectory(), frame.fileDialog.getFile()))) {
                    Enumeration enumeration = frame.story.items.elements();
                    while (enumeration.hasMoreElements()) {
                        ((BoxEditor) enumeration.nextElement()).clearUndoHistory();
                    }
                    frame.canvas.clearModified();
                    // Window.documentModified is the macOS root-pane client property that shows
                    // unsaved changes in the window's close button; it is cleared together with
                    // the canvas flag.
                    frame.getRootPane().putClientProperty("Window.documentModified", Boolean.FALSE);
                    System.setProperty("ih.soft.api.gdmat.app.box.new.template.path",
                            new File(frame.fileDialog.getDirectory(), frame.fileDialog.getFile()).getAbsolutePath());
                    System.setProperty("gdmat.template.path.set", "true");
                }
            } catch (StoryException ex) {
                // A failed load is logged and reported; the lines after this still restore the
                // directory, post DONE and free the busy marker.
                AppLog.logClassException(MainFrame.class, ex);
                frame.setExtendedState(frame.getExtendedState() & ~1);
                JOptionPane.showMessageDialog(frame, "Failed to load template. " + ex.getMessage(),
                        GdMatApp.getAppName(), 0);
            }
        }
        // The dialog's earlier directory is restored whether or not a template was opened.
        frame.fileDialog.setDirectory(previousDirectory);
        frame.postChange("DONE", Boolean.valueOf(false), Boolean.valueOf(true));
        frame.busyOperation = null;
    }


    /**
     * Same move as nudgeBoxesDown without the Alt reversal: every box moves autoscrollSpeed
     * pixels, the canvas is marked modified and the map's selector updated. The three methods
     * below move up, right and left.
     */
    static void moveBoxesDown(MainFrame frame) {
        Vector vector = frame.story.items;
        for (int i = 0; i < vector.size(); i++) {
            BoxEditor box = (BoxEditor) vector.get(i);
            box.setLocation(box.getX(), box.getY() + frame.autoscrollSpeed);
            box.restoreZoom();
        }
        frame.canvas.markModified();
        frame.gdLayerHelper.updateSelector();
    }


    static void moveBoxesUp(MainFrame frame) {
        Vector vector = frame.story.items;
        for (int i = 0; i < vector.size(); i++) {
            BoxEditor box = (BoxEditor) vector.get(i);
            box.setLocation(box.getX(), box.getY() - frame.autoscrollSpeed);
            box.restoreZoom();
        }
        frame.canvas.markModified();
        frame.gdLayerHelper.updateSelector();
    }


    static void moveBoxesRight(MainFrame frame) {
        Vector vector = frame.story.items;
        for (int i = 0; i < vector.size(); i++) {
            BoxEditor box = (BoxEditor) vector.get(i);
            box.setLocation(box.getX() + frame.autoscrollSpeed, box.getY());
            box.restoreZoom();
        }
        frame.canvas.markModified();
        frame.gdLayerHelper.updateSelector();
    }


    static void moveBoxesLeft(MainFrame frame) {
        Vector vector = frame.story.items;
        for (int i = 0; i < vector.size(); i++) {
            BoxEditor box = (BoxEditor) vector.get(i);
            box.setLocation(box.getX() - frame.autoscrollSpeed, box.getY());
            box.restoreZoom();
        }
        frame.canvas.markModified();
        frame.gdLayerHelper.updateSelector();
    }


    /**
     * Saves the visible canvas as a PNG image at its on-screen size and opens it with the system's
     * default application. The checks, dialog handling, busy marker and progress events follow
     * exportToRtf, with .png as the ending.
     */
    static void exportToPng(MainFrame frame) throws IOException, BackupException, ExportException {
        if (frame.document == null) {
            throw new ExportException();
        }
        if (frame.busyOperation != null) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        frame.busyOperation = "Export to PNG";
        frame.postChange("STARTED", Boolean.valueOf(false), Boolean.valueOf(true));
        frame.postChange("MESSAGE", null, "Exporting...");
        try {
            if (frame.fileDialog == null) {
                frame.fileDialog = new FileDialog(frame, "Export to PNG...");
                String property;
                if ((property = System.getProperty("ih.soft.api.gdmat.app.document.save.dir")) == null
                        || property.equals("")) {
                    property = FileSystemView.getFileSystemView().getDefaultDirectory().getAbsolutePath();
                    System.setProperty("ih.soft.api.gdmat.app.document.save.dir", property);
                }
                File saveDir = new File(property);
                frame.fileDialog.setDirectory(saveDir.getAbsolutePath());
                File documentFile;
                File suggestedFile;
                if ((documentFile = frame.document.file) == null) {
                    suggestedFile = new File(saveDir, "Untitled");
                } else {
                    String name;
                    String baseName = (name = documentFile.getName()).substring(0,
                            name.toLowerCase().lastIndexOf(".sto"));
                    suggestedFile = new File(documentFile.getParentFile(), baseName);
                }
                frame.fileDialog.setFile(suggestedFile.getAbsolutePath());
            } else {
                frame.fileDialog.setFile("*.png");
            }
            frame.fileDialog.setTitle("Export to PNG...");
            frame.fileDialog.setMode(FileDialog.SAVE);
            frame.fileDialog.setFilenameFilter(new PngFileFilter());
            frame.setExtendedState(frame.getExtendedState() & ~1);
            frame.fileDialog.setVisible(true);
            if (frame.fileDialog.getFile() == null) {
                throw new BackupException();
            }
            File file;
            String name;
            if (!(name = (file = new File(frame.fileDialog.getDirectory(), frame.fileDialog.getFile())).getName())
                    .toLowerCase().endsWith(".png")) {
                file = new File(file.getParentFile(), name + ".png");
            }
            frame.fileDialog.setFile(null);
            // Type 2 is TYPE_INT_ARGB. printAll paints the canvas and all its boxes into the image
            // at the canvas's visible size, so boxes outside that area are not included.
            BufferedImage image = new BufferedImage(frame.canvas.getWidth(), frame.canvas.getHeight(), 2);
            Graphics2D graphics = image.createGraphics();
            graphics.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
                    RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            graphics.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
            graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            // BasicStroke with cap 1 and join 1, which are CAP_ROUND and JOIN_ROUND.
            graphics.setStroke(new BasicStroke(1.0F, 1, 1));
            frame.canvas.printAll(graphics);
            graphics.dispose();
            OutputStream stream = null;
            // On failure the stream is closed quietly and the error rethrown, so the finally block
            // still posts DONE and frees the busy marker.
            try {
                stream = new FileOutputStream(file);
                ImageIO.write(image, "png", stream);
                stream.flush();
                stream.close();
                frame.openExternally(file);
                System.setProperty("ih.soft.api.gdmat.app.document.save.dir",
                        file.getParentFile().getAbsolutePath());
            } catch (Throwable ex) {
                if (stream != null) {
                    try {
                        stream.flush();
                        stream.close();
                    } catch (Exception closeError) {}
                }
                throw ex;
            }
            try {
                stream.flush();
                stream.close();
            } catch (Exception ex) {}
        } finally {
            frame.postChange("DONE", Boolean.valueOf(false), Boolean.valueOf(true));
            frame.busyOperation = null;
        }
    }


    /**
     * Paints the visible canvas as exportToPng does and puts the image, wrapped in ImageSelection,
     * on the clipboard from getClipboard. No file dialog is involved, so only a missing document
     * or a running operation stops it.
     */
    static void copyImageToClipboard(MainFrame frame) throws ExportException {
        if (frame.document == null) {
            throw new ExportException();
        }
        if (frame.busyOperation != null) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        frame.busyOperation = "Export to Clipboard";
        frame.postChange("STARTED", Boolean.valueOf(false), Boolean.valueOf(true));
        frame.postChange("MESSAGE", null, "Exporting...");
        try {
            BufferedImage image = new BufferedImage(frame.canvas.getWidth(), frame.canvas.getHeight(), 2);
            Graphics2D graphics = image.createGraphics();
            graphics.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
                    RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            graphics.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
            graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            graphics.setStroke(new BasicStroke(1.0F, 1, 1));
            frame.canvas.printAll(graphics);
            graphics.dispose();
            frame.getClipboard().setContents(new ImageSelection(image), null);
            AppLog.logClass(MainFrame.class, "Image exported.");
        } finally {
            frame.postChange("DONE", Boolean.valueOf(false), Boolean.valueOf(true));
            frame.busyOperation = null;
        }
    }


    /**
     * Writes the current story to a new temporary .stt file next to its file, or in the
     * application's temp folder when it has none, without changing the document's own file or
     * taking the busy marker. The file is recorded in document.tempFiles so that deleteTempFiles
     * removes it when the story closes or the application shuts down, and the auto-saver is
     * restarted afterwards.
     */
    static void saveTemporaryCopy(MainFrame frame) throws IOException, StoryException {
        if (frame.document == null) {
            throw new ExportException();
        }
        frame.postChange("STARTED", Boolean.valueOf(false), Boolean.valueOf(true));
        frame.postChange("MESSAGE", null, "Saving current story...");
        try {
            File documentFile;
            File directory;
            if ((documentFile = frame.document.file) == null) {
                directory = GdMatApp.getTempDir();
            } else {
                directory = documentFile.getParentFile();
            }
            // temporary file name: "~TMP" followed by up to nine digits
            StringBuilder builder = new StringBuilder().append("~TMP");
            Random random = new Random();
            String digits;
            // Three random ints are joined and cut to nine characters, which may include a minus
            // sign: -12, 345 and 6789012 give "-12345678" and the name "~TMP-12345678.stt".
            if ((digits = "" + random.nextInt() + random.nextInt() + random.nextInt()).length() > 9) {
                digits = digits.substring(0, 9);
            }
            String tempName = builder.append(digits).append(".stt").toString();
            File tempFile;
            if (!System.getProperty("os.name").toLowerCase().contains("windows")) {
                (tempFile = new File(directory, tempName)).createNewFile();
            } else {
                (tempFile = new File(directory, tempName)).createNewFile();
            }
            Story document = frame.document;
            File absoluteFile = tempFile.getAbsoluteFile();
            if (document.tempFiles == null) {
                document.tempFiles = new Vector<>();
            }
            // The file is recorded before the save, so it is listed for deletion even when saving
            // fails.
            document.tempFiles.add(absoluteFile);
            frame.document.applyPendingItems(frame.pendingItems);
            frame.pendingItems = null;
            frame.document.save(tempFile);
            if (frame.autoSaver != null) {
                if (AutoSaver.isActive(frame.autoSaver)) {
                    AutoSaver.stopSaver(frame.autoSaver);
                }
                AutoSaver.startSaver(frame.autoSaver);
            }
        } finally {
            frame.postChange("DONE", Boolean.valueOf(false), Boolean.valueOf(true));
        }
    }


    public final SelectionGroup getStory() {
        return story;
    }


    /**
     * Returns the field rather than asking the root pane, so the menu bar is still found after the
     * macOS branch of the constructor removes it from the frame.
     */
    @Override
    public JMenuBar getJMenuBar() {
        return menuBar;
    }


    public final StoryCanvas getCanvas() {
        return canvas;
    }


    public final ColorChooserDialog getColorChooser() {
        return colorChooser;
    }


    /**
     * Imports the first dropped file that Story.isStoryFile accepts on a worker thread and returns
     * true. Only file-list drops are examined; other flavours, or lists with no story file, end
     * with DONE, a freed busy marker and true. A StoryException from the check frees the busy
     * marker and moves on to the next file, and any other failure is logged, reported and answered
     * with false.
     */
    final boolean handleDrop(Transferable transferable, DataFlavor dataFlavor) {
        if (busyOperation != null) {
            AppLog.log("Current operation: " + busyOperation);
            Toolkit.getDefaultToolkit().beep();
            return false;
        }
        busyOperation = "Handle Drop";
        postChange("STARTED", Boolean.valueOf(false), Boolean.valueOf(true));
        postChange("MESSAGE", null, "Importing data...");
        try {
            if (DataFlavor.javaFileListFlavor.equals(dataFlavor)) {
                List fileList = (List) transferable.getTransferData(dataFlavor);
                Object o = null;
                Iterator files = fileList.iterator();
                while (files.hasNext()) {
                    File file = (File) files.next();
                    try {
                        if (Story.isStoryFile(file)) {
                            // only the first file that can be opened is imported; its task clears
                            // the busy marker and posts DONE when the import ends
                            Thread dropThread = new Thread(new ImportTask(this, file), "Handle-Drop-Thread");
                            dropThread.setUncaughtExceptionHandler(new ImportErrorHandler(this, this));
                            dropThread.setPriority(4);
                            dropThread.start();
                            return true;
                        }
                    } catch (StoryException e) {
                        busyOperation = null;
                    }
                }
            }
        } catch (Exception e) {
            busyOperation = null;
            AppLog.logClassException(MainFrame.class, e);
            setExtendedState(getExtendedState() & ~Frame.ICONIFIED);
            JOptionPane.showMessageDialog(this,
                "Data import failed due to : Unsupported drop action",
                GdMatApp.getTitleWithVersion(),
                JOptionPane.ERROR_MESSAGE);
            postChange("DONE", Boolean.valueOf(false), Boolean.valueOf(true));
            return false;
        } catch (Error err) {
            busyOperation = null;
            AppLog.logClassException(MainFrame.class, err);
            setExtendedState(getExtendedState() & ~Frame.ICONIFIED);
            JOptionPane.showMessageDialog(this,
                "Data import failed due to : Unsupported drop action",
                GdMatApp.getTitleWithVersion(), JOptionPane.ERROR_MESSAGE);
            postChange("DONE", Boolean.valueOf(false), Boolean.valueOf(true));
            return false;
        }
        postChange("DONE", Boolean.valueOf(false), Boolean.valueOf(true));
        busyOperation = null;
        return true;
    }


    /**
     * Turns the story-level controls on or off together: Add Box, the zoom controls, the Edit
     * menu, the save, close, clone, export, description and statistics items, and the arrow
     * buttons. Every call also clears the canvas's modified flag, resets its size and either sets
     * the map to 200 x 150 or collapses it to 0 x 0.
     */
    private void setToolsEnabled(boolean z) {
        addBoxButton.setEnabled(z);
        addEditorBoxMenuItem.setEnabled(z);
        if (!z) {
            // Done while the slider is still enabled, so the change runs through zoomSliderChanged
            // and ZOOM like any user change.
            zoomSlider.setValue(100);
        }
        zoomSlider.setEnabled(z);
        sliderLabel.setEnabled(z);
        zoomCombo.setEnabled(z);
        zoomTypeToggle.setEnabled(z);
        zoomTypeMenu.setEnabled(z);
        resetZoomButton.setEnabled(z);
        editMenu2.setEnabled(z);
        saveItem.setEnabled(z);
        saveAsItem.setEnabled(z);
        closeItem.setEnabled(z);
        webItem.setEnabled(z);
        cloneItem.setEnabled(z);
        exportMenu2.setEnabled(z);
        exportPngItem.setEnabled(z);
        clipExItem.setEnabled(z);
        exportRtfItem.setEnabled(z);
        descItem.setEnabled(z);
        statItem.setEnabled(z);
        upButton.setEnabled(z);
        downButton.setEnabled(z);
        leftButton.setEnabled(z);
        rightButton.setEnabled(z);
        canvas.clearModified();
        canvas.resetCanvasSize();
        canvas.setEnabled(z);
        gdLayerHelper.setEnabled(z);
        // the mini map collapses to nothing while there is no story
        Rectangle r = gdLayerHelper.getBounds();
        if (!z) {
            r.width = 0;
            r.height = 0;
            gdLayerHelper.setBounds(r);
        } else {
            r.width = 200;
            r.height = 150;
            gdLayerHelper.setBounds(r);
        }
    }


    /**
     * Enables or disables the formatting toolbar. Undo and redo are only switched off here;
     * turning them on is left to EDITOR_SELECTION_CHANGED and newStory, which set them from the
     * active box's canUndo and canRedo.
     */
    private void setFormatEnabled(boolean z) {
        boldButton.setEnabled(z);
        italicButton.setEnabled(z);
        underlineButton.setEnabled(z);
        fontNameCombo.setEnabled(z);
        fontSizeCombo.setEnabled(z);
        alignLeftButton.setEnabled(z);
        alignCenterButton.setEnabled(z);
        alignRightButton.setEnabled(z);
        alignJustifyButton.setEnabled(z);
        fontColorButton.setEnabled(z);
        highlightColorButton.setEnabled(z);
        backColorButton2.setEnabled(z);
        borderColorButton.setEnabled(z);
        if (!z) {
            undoButton.setEnabled(z);
        }
        if (!z) {
            redoButton.setEnabled(z);
        }
        cutButton.setEnabled(z);
        copyButton.setEnabled(z);
        pasteButton.setEnabled(z);
    }


    /**
     * Queues a box for the document. The queue is applied on the next save or export and makes
     * closeStory treat the story as modified until then.
     */
    public final void addBox(BoxEditor w) {
        if (pendingItems == null) {
            pendingItems = new Vector();
        }
        pendingItems.add(w);
    }


    /**
     * Closes the open story, asking first whether to save when anything changed, and returns true
     * when it closed or there was nothing to close. It returns false while another operation runs,
     * when the user cancels or closes the prompt, when the save dialog is cancelled, or when
     * closing fails. On success it deletes the story's temporary files, disables the tools, resets
     * the placement grid and box count, stops the auto-saver and restores the plain title.
     */
    public final boolean closeStory() {
        if (busyOperation != null) {
            AppLog.log("Current operation: " + busyOperation);
            Toolkit.getDefaultToolkit().beep();
            return false;
        }
        busyOperation = "Close Story";
        boolean result = false;
        if (story == null) {
            busyOperation = null;
            return true;
        }
        try {
            if (findReplaceDialog != null) {
                findReplaceDialog.setVisible(false);
                findReplaceDialog.dispose();
            }
            Enumeration e;
            int cnt;
            int index;
            // Modified means any of: boxes still queued in pendingItems, a box reporting
            // isModified, or the canvas's own modified flag; the checks stop at the first hit.
            boolean modFlag = false;
            Enumeration en = story.items.elements();
            if (pendingItems != null) {
                modFlag = true;
            }
            while (!modFlag && en.hasMoreElements()) {
                if (((BoxEditor) en.nextElement()).isModified()) {
                    modFlag = true;
                }
            }
            if (!modFlag) {
                if (canvas != null) {
                    modFlag = canvas.isModified();
                }
            }
            // Box count used for the progress percentages; with 4 boxes the bar steps through 25,
            // 50, 75 and 100.
            int sz = story.getItemCount();
            if (modFlag) {
                postChange("STARTED", Boolean.valueOf(false), Boolean.valueOf(true));
                setExtendedState(getExtendedState() & ~Frame.ICONIFIED);
                switch (JOptionPane.showConfirmDialog(this,
                    "Do you want to save the changes in this document?",
                    GdMatApp.getTitleWithVersion(),
                    JOptionPane.YES_NO_CANCEL_OPTION)) {
                    case JOptionPane.YES_OPTION:
                        try {
                            // saveStory refuses while busyOperation is set, so the marker is
                            // cleared for the save and set back afterwards.
                            busyOperation = null;
                            saveStory();
                            busyOperation = "Close Story";
                            getRootPane().putClientProperty("Window.documentModified", Boolean.FALSE);
                        } catch (BackupException bkEx) {
                            // A cancelled save dialog cancels the close, and the story stays open.
                            busyOperation = null;
                            postChange("DONE", Boolean.valueOf(false), Boolean.valueOf(true));
                            return false;
                        } catch (ExportException ex) {
                            // ExportException here means there is no document to save; the user is
                            // told and true is returned at once, before the boxes are closed.
                            busyOperation = null;
                            setExtendedState(getExtendedState() & ~Frame.ICONIFIED);
                            JOptionPane.showMessageDialog(this, "No Document to save.",
                                GdMatApp.getTitleWithVersion(),
                                JOptionPane.ERROR_MESSAGE);
                            postChange("DONE", Boolean.valueOf(false), Boolean.valueOf(true));
                            return true;
                        }
                        break;
                    // Discarding clears each box's undo history and the canvas flag, so the story
                    // no longer counts as modified, reporting progress per box.
                    case JOptionPane.NO_OPTION:
                        cnt = 0;
                        postChange("MESSAGE", null, "Discarding changes...");
                        for (e = story.items.elements(); e.hasMoreElements();) {
                            ((BoxEditor) e.nextElement()).clearUndoHistory();
                            cnt++;
                            index = -1;
                            postChange("PROGRESS", index, ((cnt * 100) / sz));
                        }
                        canvas.clearModified();
                        getRootPane().putClientProperty("Window.documentModified", Boolean.FALSE);
                        break;
                    // Cancel or closing the prompt throws BackupException, which the catch below
                    // handles without a dialog, leaving result false.
                    default:
                        busyOperation = null;
                        postChange("DONE", Boolean.valueOf(false), Boolean.valueOf(true));
                        throw new BackupException();
                }
                postChange("DONE", Boolean.valueOf(false), Boolean.valueOf(true));
            }
            cnt = 0;
            postChange("STARTED", Boolean.valueOf(false), Boolean.valueOf(true));
            postChange("MESSAGE", null, "Closing opened story...");
            // The loop ends only once closing has emptied story.items, since the enumeration is
            // fetched afresh after each close.
            e = story.items.elements();
            while (e.hasMoreElements()) {
                BoxEditor element = (BoxEditor) e.nextElement();
                element.close();
                cnt++;
                // the enumeration is fetched again after every close
                e = story.items.elements();
                index = -1;
                postChange("PROGRESS", index, ((cnt * 100) / sz));
            }
            postChange("DONE", Boolean.valueOf(false), Boolean.valueOf(true));
            result = true;
        } catch (Exception e) {
            postChange("DONE", Boolean.valueOf(false), Boolean.valueOf(true));
            // A cancellation shows nothing; every other failure is reported and logged, and the
            // story stays open.
            if (!(e instanceof BackupException)) {
                setExtendedState(getExtendedState() & ~Frame.ICONIFIED);
                JOptionPane.showMessageDialog(this,
                    "Close operation failed due to " + e.getClass().getSimpleName() + " :: " +
                    e.getMessage(),
                    GdMatApp.getTitleWithVersion(), JOptionPane.ERROR_MESSAGE);
                AppLog.logException(e);
            }
        }
        if (result) {
            // The closed story's backups go with it.
            deleteTempFiles();
            setToolsEnabled(false);
            setFormatEnabled(false);
            gdLayerHelper.updateCanvasSize();
            // The box counter and placement grid start over, so the next story's first box is
            // again editorBox1 in the first cell.
            activeIndex = 0;
            pendingItems = null;
            columnIndex = 1;
            rowIndex = 1;
            columnOffset = 0;
            dragY = 0;
            if (autoSaver != null) {
                if (AutoSaver.isActive(autoSaver)) {
                    AutoSaver.stopSaver(autoSaver);
                }
            }
            setTitle(GdMatApp.getTitle() + " " + GdMatApp.getVersion());
            getRootPane().putClientProperty("Window.documentModified", Boolean.FALSE);
        }
        busyOperation = null;
        return result;
    }


    /**
     * Saves the settings and ends the application. The maximized state is recorded first so
     * savePreferences stores it, and only MAXIMIZED_BOTH counts as maximized. A failed save is
     * ignored so the exit still happens; synchronized keeps two shutdowns on this frame from
     * running together.
     */
    final synchronized void shutdown() {
        // remember whether the window was maximized for the next start
        System.setProperty("ih.soft.api.gdmat.app.start.maximized",
            "" + (getExtendedState() == Frame.MAXIMIZED_BOTH));
        try {
            savePreferences();
        } catch (Exception e) {
            /* do nothing */
        }
        deleteTempFiles();
        GdMatApp.setExitRequested();
        app.exit();
    }


    /**
     * Top-left corner of the boxes' bounds, widened by the left and top arrow sizes; zoomToFit,
     * resetView and getContentBounds build on it.
     */
    private Point topLeftOf(CanvasElement[] arr) {
        return new Point(leftOf(arr), topOf(arr));
    }


    // the outer edges leave room for the navigation buttons
    private int leftOf(CanvasElement[] items) {
        // Smallest x among the items minus the left arrow's width; boxes at x 40 and 120 with a
        // 14-pixel arrow give 26. An empty array gives -1 minus the width.
        int min = -1;
        if (items.length > 0) {
            min = items[0].getX();
        }
        for (int i = 1; i < items.length; i++) {
            int val;
            if ((val = items[i].getX()) < min) {
                min = val;
            }
        }
        return min - leftButton.getWidth();
    }


    /**
     * Smallest y among the items minus the up arrow's height, with the same empty-array result as
     * leftOf.
     */
    private int topOf(CanvasElement[] items) {
        int min = -1;
        if (items.length > 0) {
            min = items[0].getY();
        }
        for (int i = 1; i < items.length; i++) {
            int val;
            if ((val = items[i].getY()) < min) {
                min = val;
            }
        }
        return min - upButton.getHeight();
    }


    /**
     * Bottom-right corner of the boxes' bounds, widened by the right and bottom arrow sizes.
     */
    final Point bottomRightOf(CanvasElement[] arr) {
        return new Point(rightOf(arr), bottomOf(arr));
    }


    /**
     * Largest right edge, x plus width, plus the right arrow's width; a box at x 100 that is 200
     * wide, with a 14-pixel arrow, gives 314.
     */
    private int rightOf(CanvasElement[] items) {
        int max = -1;
        if (items.length > 0) {
            max = items[0].getX() + items[0].getWidth();
        }
        for (int i = 1; i < items.length; i++) {
            int val;
            if ((val = items[i].getX() + items[i].getWidth()) > max) {
                max = val;
            }
        }
        return max + rightButton.getWidth();
    }


    /**
     * Largest bottom edge, y plus height, plus the down arrow's height.
     */
    private int bottomOf(CanvasElement[] items) {
        int max = -1;
        if (items.length > 0) {
            max = items[0].getY() + items[0].getHeight();
        }
        for (int i = 1; i < items.length; i++) {
            int val;
            if ((val = items[i].getY() + items[i].getHeight()) > max) {
                max = val;
            }
        }
        return max + downButton.getHeight();
    }


    /**
     * Turns two inclusive corner points into a Rectangle, so both edge pixels count: corners (26,
     * 0) and (314, 399) give a width of 289 and a height of 400.
     */
    private static Rectangle boundsOf(Point topLeft, Point bottomRight) {
        return new Rectangle(topLeft.x, topLeft.y, bottomRight.x + 1 - topLeft.x, bottomRight.y + 1 - topLeft.y);
    }


    // the content bounds always cover at least the visible layered pane
    public final Rectangle getContentBounds() {
        // Example: widened corners of (26, 14) and (500, 300) in an 800 x 600 pane become (0, 0)
        // and (799, 599), so the bounds are 800 x 600.
        BoxEditor[] items = (BoxEditor[]) story.items.toArray(new BoxEditor[0]);
        Point topLeft = topLeftOf(items);
        Point btmRight = bottomRightOf(items);
        if (topLeft.x > 0) {
            topLeft.x = 0;
        }
        if (topLeft.y > 0) {
            topLeft.y = 0;
        }
        if (btmRight.x < (layeredPane.getWidth() - 1)) {
            btmRight.x = layeredPane.getWidth() - 1;
        }
        if (btmRight.y < (layeredPane.getHeight() - 1)) {
            btmRight.y = layeredPane.getHeight() - 1;
        }
        return boundsOf(topLeft, btmRight);
    }


    /**
     * Entry point of the frame's event bus: fires the named change on changeSupport, whose
     * listener is this frame's propertyChange. PropertyChangeSupport drops an event whose old and
     * new values are equal and non-null, which is why callers pass differing pairs such as false
     * and true, -1 and a value, or two nulls.
     */
    public final void postChange(String eventName, Object oldValue, Object newValue) {
        if (changeSupport != null) {
            changeSupport.firePropertyChange(eventName, oldValue, newValue);
        }
    }


  /**
   * When showing, sizes the window from the width and height settings, capped as in the
   * constructor, centres it, maximizes it when the start-maximized setting is true, and on a first
   * run, with no data file yet, shows the license dialog, where any result other than 1 requests
   * exit. Once the window is visible, a story named on the command line is imported on a worker
   * thread, with the busy marker set to Open Story beforehand.
   */
  @Override
  public void setVisible(boolean paramBoolean)
  {
    boolean bool = false;
    if (paramBoolean)
    {
      int i = 0;
      int j = 0;
      try
      {
        Dimension localDimension = Toolkit.getDefaultToolkit().getScreenSize();
        i = Integer.parseInt(System.getProperty("ih.soft.api.gdmat.app.width"));
        if (i > localDimension.width - 100)
          i = localDimension.width - 100;
        j = Integer.parseInt(System.getProperty("ih.soft.api.gdmat.app.height"));
        if (j > localDimension.height - 150)
          j = localDimension.height - 150;
        setSize(new Dimension(i, j));
        validate();
      }
      catch (Exception localException)
      {
      }
      setLocationRelativeTo(null);
      // Extended state 6 is Frame.MAXIMIZED_BOTH.
      if (Boolean.parseBoolean(System.getProperty("ih.soft.api.gdmat.app.start.maximized")))
        setExtendedState(6);
      if (!GdMatApp.getDataFile().exists())
        bool = true;
    }
    if (bool)
    {
      LicenseDialog localLicenseDialog = new LicenseDialog(this);
      localLicenseDialog.setVisible(true);
      if (localLicenseDialog.result != 1)
      {
        GdMatApp.setExitRequested();
        this.app.exit();
      }
      else
      {
        // 0xFFFFFFFE is ~1, which clears Frame.ICONIFIED and keeps the other state bits.
        setExtendedState(getExtendedState() & 0xFFFFFFFE);
      }
    }
    super.setVisible(paramBoolean);
    // A story named on the command line opens once the window is shown, as a dropped one does.
    if (paramBoolean && (this.documentPath != null))
    {
      File localFile = new File(this.documentPath);
      this.documentPath = null;
      this.busyOperation = "Open Story";
      Thread localThread = new Thread(new ImportTask(this, localFile), "Open-Story-Thread");
      localThread.setUncaughtExceptionHandler(new ImportErrorHandler(this, this));
      localThread.start();
    }
  }


  /**
   * Replaces the open story with a new one of document type 100, 101 or 102; any other type is
   * reported as an error. The open story is closed first, and a refused close ends the call. The
   * content comes from the last template used when the last-template setting is true and a
   * template path is stored, otherwise from the bundled template1.sto. A successful load starts
   * with empty undo histories and no modified mark, and afterwards undo and redo are bound to
   * whichever box the load left selected.
   */
  final void newStory(int paramInt)
  {
    if ((this.document != null) && (!closeStory()))
      return;
    if (this.busyOperation != null)
    {
      Toolkit.getDefaultToolkit().beep();
      return;
    }
    this.busyOperation = "New Story";
    try
    {
      postChange("started", Boolean.valueOf(false), Boolean.valueOf(true));
      postChange("message", null, "Creating a new story...");
      Story localStory = new Story();
      localStory.attachTo(this);
      int i = paramInt;
      switch (i)
      {
      case 100:
        localStory.documentType = 100;
        break;
      case 101:
        localStory.documentType = 101;
        break;
      case 102:
        localStory.documentType = 102;
        break;
      default:
        throw new StoryException("Invalid document type.");
      }
      String str1 = "ih.soft.api.gdmat.app.box.new.last.template";
      boolean bool = false;
      if ((Boolean.parseBoolean(System.getProperty(str1))) && ((str1 = System.getProperty("ih.soft.api.gdmat.app.box.new.template.path")) != null))
        bool = openStory(new File(str1));
      else
        bool = loadTemplate(Story.class.getResourceAsStream("/ih/soft/api/text/sto/templates/template1.sto"));
      if (bool)
      {
        Object localObject2 = this.story.items.elements();
        Object localObject1;
        while (((Enumeration)localObject2).hasMoreElements())
        {
          localObject1 = ((Enumeration)localObject2).nextElement();
          ((BoxEditor)localObject1).clearUndoHistory();
        }
        this.canvas.clearModified();
        getRootPane().putClientProperty("Window.documentModified", Boolean.FALSE);
        if (this.canvas != null)
        {
          localStory.setCanvas(this.canvas);
          localStory.host = this;
        }
        setToolsEnabled(true);
        // The auto-saver is stopped for the new story; both loading paths leave the document
        // without a file.
        if ((this.autoSaver != null) && (AutoSaver.isActive(this.autoSaver)))
          AutoSaver.stopSaver(this.autoSaver);
      }
    }
    catch (Exception localException)
    {
      AppLog.logClassException(MainFrame.class, localException);
      setExtendedState(getExtendedState() & 0xFFFFFFFE);
      JOptionPane.showMessageDialog(this, "Failed to create a new document. " + localException.getMessage(), GdMatApp.getTitleWithVersion(), 0);
    }
    finally
    {
      postChange("DONE", Boolean.valueOf(false), Boolean.valueOf(true));
      this.busyOperation = null;
    }
    // Runs after the finally block, so the busy marker is already free; it repeats the undo and
    // redo binding that EDITOR_SELECTION_CHANGED performs.
    StoryCanvas.activeBox = (BoxEditor)this.story.selected;
    ResourceMap localResourceMap = Application.getInstance(GdMatApp.class).getContext().getResourceMap(Editor.class);
    if (StoryCanvas.activeBox != null)
    {
      this.undoButton.setAction(StoryCanvas.activeBox.getUndoRedoManager().undoAction);
      this.undoButton.setIcon(localResourceMap.getImageIcon("undo.icon"));
      this.undoButton.setEnabled(StoryCanvas.activeBox.getUndoRedoManager().canUndo());
      this.redoButton.setAction(StoryCanvas.activeBox.getUndoRedoManager().redoAction);
      this.redoButton.setIcon(localResourceMap.getImageIcon("redo.icon"));
      this.redoButton.setEnabled(StoryCanvas.activeBox.getUndoRedoManager().canRedo());
    }
  }


  /**
   * Loads a story from a stream into a fresh Story attached to this frame, then clears the file
   * and name of the frame's document so the result is saved as a new, untitled story. Every
   * Exception or Error is logged and rethrown as a StoryException carrying its message; otherwise
   * true is returned.
   */
  private boolean loadTemplate(InputStream paramInputStream)
    throws StoryException
  {
    Story localStory = null;
    try
    {
      localStory = new Story();
      localStory.attachTo(this);
      Story.load(paramInputStream, localStory);
      this.document.file = null;
      this.document.name = null;
      setTitle(GdMatApp.getTitle() + " " + GdMatApp.getVersion() + " - " + "Untitled");
      if ((this.autoSaver != null) && (AutoSaver.isActive(this.autoSaver)))
        AutoSaver.stopSaver(this.autoSaver);
      return true;
    }
    catch (Exception localException)
    {
      AppLog.logClassException(MainFrame.class, localException);
      throw new StoryException(localException.getMessage());
    }
    catch (Error localError)
    {
      AppLog.logClassException(MainFrame.class, localError);
      throw new StoryException(localError.getMessage());
    }
  }


  /**
   * Opens a story file as an untitled copy: unlike openNamedStory it clears the document's file
   * and name afterwards, so the first save asks for a name. A missing file, or one that
   * Story.isStoryFile rejects, fails, and every failure is logged and rethrown as a
   * StoryException.
   */
  boolean openStory(File paramFile)
    throws StoryException
  {
    String str = null;
    if (this.document != null)
    {
      // closeStory refuses while busyOperation is set, so the marker is saved and cleared around
      // the close and restored after it succeeds.
      str = this.busyOperation;
      this.busyOperation = null;
      if (!closeStory())
        return false;
      this.busyOperation = str;
    }
    Story localStory = null;
    try
    {
      postChange("STARTED", Boolean.valueOf(false), Boolean.valueOf(true));
      postChange("MESSAGE", null, "Opening: " + paramFile.getName());
      if ((paramFile == null) || (!paramFile.exists()))
        throw new FileNotFoundException("File does not exists.");
      if (!Story.isStoryFile(paramFile))
        throw new StoryException("Invalid file format.");
      localStory = new Story();
      localStory.attachTo(this);
      Story.load(paramFile, localStory);
      this.document.file = null;
      this.document.name = null;
      setTitle(GdMatApp.getTitle() + " " + GdMatApp.getVersion() + " - " + "Untitled");
      if ((this.autoSaver != null) && (AutoSaver.isActive(this.autoSaver)))
        AutoSaver.stopSaver(this.autoSaver);
      return true;
    }
    catch (Exception localException)
    {
      AppLog.logClassException(MainFrame.class, localException);
      throw new StoryException(localException.getMessage());
    }
    catch (Error localError)
    {
      AppLog.logClassException(MainFrame.class, localError);
      throw new StoryException(localError.getMessage());
    }
  }


  /**
   * Opens a story file as itself: the new Story is bound to the canvas and this frame before
   * loading and afterwards takes the file's absolute path and its name without the .sto ending,
   * which also goes into the title. This frame's document becomes the new story and the auto-saver
   * is restarted for it. Closing the old story, validation and error handling follow openStory.
   */
  boolean openNamedStory(File paramFile)
    throws StoryException
  {
    String str = null;
    if (this.document != null)
    {
      str = this.busyOperation;
      this.busyOperation = null;
      if (!closeStory())
        return false;
      this.busyOperation = str;
    }
    Story localStory = null;
    try
    {
      postChange("STARTED", Boolean.valueOf(false), Boolean.valueOf(true));
      postChange("MESSAGE", null, "Opening: " + paramFile.getName());
      if ((paramFile == null) || (!paramFile.exists()))
        throw new FileNotFoundException("File does not exists.");
      if (!Story.isStoryFile(paramFile))
        throw new StoryException("Invalid file format.");
      localStory = new Story();
      localStory.attachTo(this);
      localStory.setCanvas(this.canvas);
      localStory.host = this;
      Story.load(paramFile, localStory);
      localStory.file = paramFile.getAbsoluteFile();
      // The ending is found case-insensitively: "Trip.STO" gives the name "Trip".
      localStory.name = paramFile.getName().substring(0, paramFile.getName().toLowerCase().lastIndexOf(".sto"));
      setTitle(GdMatApp.getTitle() + " " + GdMatApp.getVersion() + " - " + localStory.name);
      this.document = localStory;
      if (this.autoSaver != null)
      {
        if (AutoSaver.isActive(this.autoSaver))
          AutoSaver.stopSaver(this.autoSaver);
        AutoSaver.startSaver(this.autoSaver);
      }
      return true;
    }
    catch (Exception localException)
    {
      AppLog.logClassException(MainFrame.class, localException);
      throw new StoryException(localException.getMessage());
    }
    catch (Error localError)
    {
      AppLog.logClassException(MainFrame.class, localError);
      throw new StoryException(localError.getMessage());
    }
  }


  /**
   * Saves the story to its file, asking for one first when it has none. It throws ExportException
   * without a document, beeps if another operation runs, and throws BackupException when the
   * dialog is cancelled. After writing, each box's undo method is called, the modified marks are
   * cleared, the title shows the name and the auto-saver restarts; DONE and the busy marker are
   * handled in finally.
   */
  final void saveStory()
    throws IOException, StoryException
  {
    if (this.document == null)
      throw new ExportException();
    if (this.busyOperation != null)
    {
      Toolkit.getDefaultToolkit().beep();
      return;
    }
    this.busyOperation = "Save Story";
    File localFile = this.document.file;
    postChange("STARTED", Boolean.valueOf(false), Boolean.valueOf(true));
    postChange("MESSAGE", null, "Saving current story...");
    try
    {
      if (localFile == null)
      {
        // On the first use of the shared dialog it starts in the saved directory and suggests
        // "Untitled"; later uses offer the *.sto pattern.
        if (this.fileDialog == null)
        {
          this.fileDialog = new FileDialog(this, "Save story");
          String str1 = System.getProperty("ih.soft.api.gdmat.app.document.save.dir");
          if ((str1 == null) || (str1.equals("")))
          {
            str1 = FileSystemView.getFileSystemView().getDefaultDirectory().getAbsolutePath();
            System.setProperty("ih.soft.api.gdmat.app.document.save.dir", str1);
          }
          File localFile2 = new File(str1);
          this.fileDialog.setDirectory(localFile2.getAbsolutePath());
          File localObject = this.document.file;
          if (localObject == null)
            localObject = new File(localFile2, "Untitled");
          else
            localObject = new File(localObject.getParentFile(), localObject.getName().substring(0, localObject.getName().toLowerCase().lastIndexOf(".sto")));
          this.fileDialog.setFile(localObject.getName());
        } else {
          this.fileDialog.setFile("*.sto");
        }
        this.fileDialog.setTitle("Save story");
        this.fileDialog.setMode(FileDialog.SAVE);
        this.fileDialog.setFilenameFilter(new SaveStoryFileFilter());
        setExtendedState(getExtendedState() & 0xFFFFFFFE);
        this.fileDialog.setVisible(true);
        if (this.fileDialog.getFile() == null)
          throw new BackupException();
        localFile = new File(this.fileDialog.getDirectory(), this.fileDialog.getFile());
        // A missing .sto ending is added, and the name without it becomes both the story name and
        // the dialog's next suggestion.
        if (!localFile.getName().toLowerCase().endsWith(".sto"))
          localFile = new File(localFile.getParentFile(), localFile.getName() + ".sto");
        this.document.file = localFile.getAbsoluteFile();
        this.document.name = localFile.getName().substring(0, localFile.getName().toLowerCase().lastIndexOf(".sto"));
        this.fileDialog.setFile(this.document.name);
        System.setProperty("ih.soft.api.gdmat.app.document.save.dir", localFile.getParentFile().getAbsolutePath());
      }
      this.document.applyPendingItems(this.pendingItems);
      this.pendingItems = null;
      this.document.save(localFile);
      Object localObject = this.story.items.elements();
      while (((Enumeration)localObject).hasMoreElements())
        ((BoxEditor)((Enumeration)localObject).nextElement()).undo();
      this.canvas.clearModified();
      getRootPane().putClientProperty("Window.documentModified", Boolean.FALSE);
      setTitle(GdMatApp.getTitle() + " " + GdMatApp.getVersion() + " - " + this.document.name);
      if (this.autoSaver != null)
      {
        if (AutoSaver.isActive(this.autoSaver))
          AutoSaver.stopSaver(this.autoSaver);
        AutoSaver.startSaver(this.autoSaver);
      }
    }
    finally
    {
      postChange("DONE", Boolean.valueOf(false), Boolean.valueOf(true));
      this.busyOperation = null;
    }
  }


  /**
   * Deletes the temporary copies recorded for the open story and returns false only when there is
   * no document. Files that no longer exist or cannot be deleted stay in the list.
   */
  private boolean deleteTempFiles()
  {
    if (this.document == null)
      return false;
    Story localStory = this.document;
    if (localStory.tempFiles == null)
      localStory.tempFiles = new Vector();
    Vector localVector = localStory.tempFiles;
    for (int i = 0; i < localVector.size(); i++)
    {
      File localFile = (File)localVector.get(i);
      if ((localFile != null) && (localFile.exists()) && 
        (localFile.delete()) && 
        (this.document.tempFiles != null) && (localFile != null))
      {
        localStory.tempFiles.remove(localFile);
        // the following entry has moved into this index
        i--;
      }
    }
    return true;
  }


  /**
   * Opens a file with the system's default application through Desktop, falling back to the open
   * command and then to an error dialog naming the file.
   */
  final void openExternally(File paramFile)
  {
    // The quoted form is used only by the "open" command fallback, which takes the path as one
    // argument, spaces and all.
    String str = paramFile.getAbsolutePath();
    if (System.getProperty("os.name").toLowerCase().contains("windows"))
      str = "\"" + str + "\"";
    try
    {
      if (Desktop.isDesktopSupported())
        Desktop.getDesktop().open(paramFile);
      else
        throw new RuntimeException();
    }
    catch (Exception localException1)
    {
      try
      {
        Runtime.getRuntime().exec(new String[] {"open", str});
      }
      catch (Exception localException3)
      {
        setExtendedState(getExtendedState() & 0xFFFFFFFE);
        JOptionPane.showMessageDialog(this, "We are unable to open the file.\nFile: " + paramFile.getAbsolutePath() + "", GdMatApp.getTitleWithVersion(), 0);
      }
    }
    catch (NoClassDefFoundError localNoClassDefFoundError)
    {
      try
      {
        Runtime.getRuntime().exec(new String[] {"open", str});
      }
      catch (Exception localException5)
      {
        setExtendedState(getExtendedState() & 0xFFFFFFFE);
        JOptionPane.showMessageDialog(this, "We are unable to open the file.\nFile: " + paramFile.getAbsolutePath() + "", GdMatApp.getTitleWithVersion(), 0);
      }
    }
  }


  /**
   * Returns the system clipboard when SwingUtilities2 reports that this code may access it.
   * Otherwise, or when that check throws, it returns a private clipboard kept in the current
   * AppContext under clipboardKey and created the first time it is needed.
   */
  final Clipboard getClipboard()
  {
    Clipboard localClipboard;
    try
    {
      if (SwingUtilities2.canAccessSystemClipboard())
      {
        localClipboard = getToolkit().getSystemClipboard();
        return localClipboard;
      }
    }
    catch (Exception localException1)
    {
    }
    localClipboard = (Clipboard)AppContext.getAppContext().get(this.clipboardKey);
    if (localClipboard == null)
    {
      localClipboard = new Clipboard("Sandboxed Component Clipboard");
      AppContext.getAppContext().put(this.clipboardKey, localClipboard);
    }
    return localClipboard;
  }


  /**
   * Shows the shared preferences dialog; a result of 1 means accepted, and then the settings are
   * saved to the data file and applied to the window. A failed save is logged and reported.
   * SHOW_PREFERENCE events end here.
   */
  final void showPreferences()
  {
    if (this.preferencesDialog == null)
    {
      this.preferencesDialog = new StoryPreferenceDialog(this);
      this.preferencesDialog.setLocationRelativeTo(this);
    }
    this.preferencesDialog.setVisible(true);
    if (this.preferencesDialog.result == 1)
      try
      {
        savePreferences();
        applyPreferences();
      }
      catch (Exception localException)
      {
        AppLog.logClassException(MainFrame.class, localException);
        setExtendedState(getExtendedState() & 0xFFFFFFFE);
        JOptionPane.showMessageDialog(this, "Failed to save Application preferences.", GdMatApp.getTitleWithVersion(), 0);
      }
  }


  /**
   * Rewrites the data file as a zip whose comment holds the product name, the version without its
   * first character and credit lines, and whose single entry, pref/user.properties, is written by
   * Preferences.savePreferences. Streams are nulled once closed cleanly, so the finally block
   * closes them only after a failure, and that failure still reaches the caller.
   */
  static void savePreferences()
    throws IOException
  {
    Properties localProperties = new Properties();
    FileOutputStream fileOutputStream = null;
    ZipOutputStream localZipOutputStream = null;
    try
    {
      fileOutputStream = new FileOutputStream(GdMatApp.getDataFile());
      localZipOutputStream = new ZipOutputStream(fileOutputStream);
      localZipOutputStream.setComment(GdMatApp.getProductName() + "\r\n" + "Version: " + GdMatApp.getVersion().substring(1) + "\r\n" + "Copyright \u00a92010-2011 Sam Carter" + "\r\n" + "Supported by Brightline Works.");
      localZipOutputStream.putNextEntry(new ZipEntry("pref/user.properties"));
      Preferences.savePreferences(localZipOutputStream);
      localZipOutputStream.flush();
      localZipOutputStream.finish();
      localZipOutputStream.close();
      localZipOutputStream = null;
      fileOutputStream.flush();
      fileOutputStream.close();
      fileOutputStream = null;
    }
    finally
    {
      if (localZipOutputStream != null)
      {
        try
        {
          localZipOutputStream.flush();
          localZipOutputStream.finish();
        }
        catch (Exception localException2)
        {
        }
        try
        {
          localZipOutputStream.close();
        }
        catch (Exception localException3)
        {
        }
        localZipOutputStream = null;
      }
      if (fileOutputStream != null)
      {
        try
        {
          fileOutputStream.flush();
          fileOutputStream.close();
          fileOutputStream = null;
        }
        catch (Exception localException4)
        {
        }
        fileOutputStream = null;
      }
    }
  }


  /**
   * Applies the stored settings to the running window: canvas colour, auto-save, window bounds,
   * default box size, zoom type, nudge timing, save directory and arrow tooltips. Each group
   * parses its own settings inside its own try and is skipped when they are missing or unparsable,
   * leaving the earlier values.
   */
  final void applyPreferences()
  {
    Object localObject;
    try
    {
      localObject = new Color(GdMatApp.parseHexColor(System.getProperty("ih.soft.api.gdmat.story.back.color")));
    }
    catch (Exception localException1)
    {
      // An empty or missing colour setting, as resetBackgroundColor leaves it, falls back to the
      // default canvas colour.
      localObject = new Color(176, 196, 222);
    }
    postChange("CANVAS_BACKGROUND", null, localObject);
    try
    {
      int i = Integer.parseInt(System.getProperty("ih.soft.api.gdmat.story.save.after"));
      // -1 turns auto-saving off; any other number becomes the interval in seconds of the existing
      // saver, which is restarted, or of a new one.
      boolean bool = i != -1;
      if (bool)
      {
        if (this.autoSaver != null)
        {
          if (AutoSaver.isActive(this.autoSaver))
            AutoSaver.stopSaver(this.autoSaver);
          this.autoSaver.intervalSeconds = i;
          AutoSaver.startSaver(this.autoSaver);
        }
        else
        {
          this.autoSaver = new AutoSaver(this, i);
          AutoSaver.startSaver(this.autoSaver);
        }
      }
      else if (this.autoSaver != null)
        AutoSaver.stopSaver(this.autoSaver);
    }
    catch (Exception localException2)
    {
    }
    try
    {
      int j = Integer.parseInt(System.getProperty("ih.soft.api.gdmat.app.width"));
      int k = Integer.parseInt(System.getProperty("ih.soft.api.gdmat.app.height"));
      int l = Toolkit.getDefaultToolkit().getScreenSize().width;
      int i1 = Toolkit.getDefaultToolkit().getScreenSize().height;
      if (j > l - 100)
        j = l - 100;
      if (k > i1 - 150)
        k = i1 - 150;
      // The window is centred: on a 1920 x 1080 screen a 1000 x 700 window goes to (460, 190).
      setBounds(l / 2 - j / 2, i1 / 2 - k / 2, j, k);
      if (Boolean.parseBoolean(System.getProperty("ih.soft.api.gdmat.app.start.maximized")))
        setExtendedState(6);
    }
    catch (Exception localException3)
    {
    }
    try
    {
      int m = Integer.parseInt(System.getProperty("ih.soft.api.gdmat.app.box.width"));
      int n = Integer.parseInt(System.getProperty("ih.soft.api.gdmat.app.box.height"));
      BoxEditor.DEFAULT_WIDTH = m;
      BoxEditor.DEFAULT_HEIGHT = n;
    }
    catch (Exception localException4)
    {
    }
    try
    {
      int m = Integer.parseInt(System.getProperty("ih.soft.api.gdmat.app.canvas.zoom.type"));
      // Types 1, 5 and 6 select their items, whose listeners set the canvas zoom type; 2, 3 and 4
      // select nothing.
      switch (m)
      {
      case 1:
        this.leftZoomCheck.setSelected(true);
        break;
      case 5:
        this.centerZoomItem.setSelected(true);
        break;
      case 6:
        this.boxMidCheck.setSelected(true);
      case 2:
      case 3:
      case 4:
      }
    }
    catch (Exception localException5)
    {
    }
    this.layeredPane.getWidth();
    this.layeredPane.getHeight();
    this.autoscrollSpeed = 10;
    Object interval = Toolkit.getDefaultToolkit().getDesktopProperty("DnD.Autoscroll.interval");
    if (interval != null) this.autoscrollInterval = ((Integer)interval).intValue();
    if (this.fileDialog != null)
    {
      String str2 = System.getProperty("ih.soft.api.gdmat.app.document.save.dir");
      if ((str2 == null) || (str2.equals("")))
      {
        str2 = FileSystemView.getFileSystemView().getDefaultDirectory().getAbsolutePath();
        System.setProperty("ih.soft.api.gdmat.app.document.save.dir", str2);
      }
      this.fileDialog.setDirectory(new File(str2).getAbsolutePath());
    }
    if (Boolean.parseBoolean(System.getProperty("ih.soft.api.gdmat.app.tooltip.enabled")))
    {
      String str1 = "<html><body><div style=\"margin: 5px;\"><div style=\"background-image: url('" + getClass().getResource("/ih/soft/app/gui/resources/info.png").toString() + "'); " + "background-repeat: no-repeat; " + "padding-left: 16px; " + "padding-top: 1px; " + "padding-right: 0px; " + "padding-bottom: 5px;\">" + "<b>Click to expand</b></div>" + "<div>Alt+Click / Right click to shrink</div>" + "</div>" + "</body>" + "</html>";
      this.upButton.setToolTipText(str1);
      this.downButton.setToolTipText(str1);
      this.leftButton.setToolTipText(str1);
      this.rightButton.setToolTipText(str1);
    }
    else
    {
      this.upButton.setToolTipText(null);
      this.downButton.setToolTipText(null);
      this.leftButton.setToolTipText(null);
      this.rightButton.setToolTipText(null);
    }
    if (this.autoSaveTimer != null)
      this.autoSaveTimer.stop();
    if (this.scrollTimer != null)
      this.scrollTimer.stop();
    if (this.blinkTimer != null)
      this.blinkTimer.stop();
    if (this.animationTimer != null)
      this.animationTimer.stop();
    // All four repeat timers are stopped and dropped so the next press builds them with the
    // interval just read.
    this.scrollTimer = (this.blinkTimer = this.animationTimer = this.autoSaveTimer = null);
  }


    static void zoomSliderChanged(MainFrame frame) {
        // update the combo without firing its own listeners
        ItemListener[] itemListeners = frame.zoomCombo.getItemListeners();
        for (int i = 0; i < itemListeners.length; i++) {
            frame.zoomCombo.removeItemListener(itemListeners[i]);
        }
        frame.zoomCombo.setSelectedItem("" + frame.zoomSlider.getValue() + "%");
        for (int i = 0; i < itemListeners.length; i++) {
            frame.zoomCombo.addItemListener(itemListeners[i]);
        }
        // -1 as the old value makes the event differ from any positive percentage, so it is not
        // suppressed.
        frame.postChange("ZOOM", Integer.valueOf(-1), Integer.valueOf(frame.zoomSlider.getValue()));
    }


    /**
     * Only SELECTED events act: choosing "50%" posts ZOOM with 50, and text that does not parse
     * posts the slider's current value instead. The ZOOM handler sets the slider with its
     * listeners removed, so this does not echo back into the combo.
     */
    static void zoomComboChanged(MainFrame frame, ItemEvent event) {
        if (event.getStateChange() == ItemEvent.SELECTED) {
            int zoom = frame.zoomSlider.getValue();
            try {
                String selectedItem = (String) frame.zoomCombo.getSelectedItem();
                if (selectedItem != null) {
                    // strip the trailing "%"
                    zoom = Integer.parseInt(selectedItem.substring(0, selectedItem.length() - 1));
                }
            } catch (Exception e) {
                // keep the slider's value
            }
            frame.postChange("ZOOM", Integer.valueOf(-1), Integer.valueOf(zoom));
        }
    }


    /**
     * The popup appears 1 pixel in from the toggle's left edge and overlapping its bottom pixel;
     * deselecting the toggle does nothing here.
     */
    static void showToggleMenu(MainFrame frame, ItemEvent event) {
        if (event.getStateChange() == ItemEvent.SELECTED) {
            frame.zoomTypeMenu.getPopupMenu().show(frame.zoomTypeToggle, 1, frame.zoomTypeToggle.getHeight() - 1);
        }
    }


    /**
     * The chooser starts at the stored story colour, or at the default when the setting is empty
     * or unreadable. A chosen colour is set on the canvas, and the null of a cancelled chooser
     * changes nothing.
     */
    static void chooseBackgroundColor(MainFrame frame) {
        Color color;
        try {
            color = new Color(GdMatApp.parseHexColor(System.getProperty("ih.soft.api.gdmat.story.back.color")));
        } catch (Exception e) {
            color = new Color(176, 196, 222);
        }
        frame.colorChooser.setTitle("Select Story Background Color");
        frame.colorChooser.setColor(color);
        Color chosen = frame.colorChooser.chooseColor();
        if (chosen != null) {
            frame.canvas.setBackground(chosen);
        }
    }


    /**
     * Puts the default colour on the canvas and blanks the stored setting, so later reads fall
     * back to the same default.
     */
    static void resetBackgroundColor(MainFrame frame) {
        frame.canvas.setBackground(new Color(176, 196, 222));
        System.setProperty("ih.soft.api.gdmat.story.back.color", "");
        frame.backColorButton.repaint();
    }


    /**
     * Resets the zoom to 100, then shifts every box so that the widened top-left corner of their
     * bounds lands on (0, 0). Because topLeftOf subtracts the arrow sizes, the leftmost box ends a
     * left-arrow width from the edge: a leftmost box at x 50 with a 14-pixel arrow moves by -36 to
     * x 14.
     */
    static void resetView(MainFrame frame) {
        frame.zoomSlider.setValue(100);
        if (frame.story != null) {
            BoxEditor[] boxes = (BoxEditor[]) frame.story.items.toArray(new BoxEditor[0]);
            // move all boxes so that their top-left corner lands on the origin
            Point origin = frame.topLeftOf(boxes);
            int dx = 0 - origin.x;
            int dy = 0 - origin.y;
            for (int i = 0; i < boxes.length; i++) {
                ((BoxEditor) boxes[i]).setLocation(boxes[i].getX() + dx, boxes[i].getY() + dy);
                boxes[i].restoreZoom();
            }
            frame.gdLayerHelper.setItemsAndView(null, null);
        }
    }


    /**
     * Re-fits the layered pane's children after a resize: canvas inset 1 pixel, map back at 200 x
     * 150 in the corner with its selector sized to the pane, and each arrow centred on its edge.
     * Example: in an 800-pixel-wide pane a 73-pixel up arrow goes to x = (800 - 73) / 2 = 363. The
     * nudge settings are read again and all four repeat timers stopped and dropped.
     */
    static void layoutLayers(MainFrame frame) {
        int width = frame.layeredPane.getWidth();
        int height = frame.layeredPane.getHeight();
        frame.canvas.setBounds(1, 1, width - 2, height - 2);
        frame.gdLayerHelper.setBounds(0, 0, 200, 150);
        Rectangle area = new Rectangle(width, height);
        frame.gdLayerHelper.selectorWidth = area.width;
        frame.gdLayerHelper.selectorHeight = area.height;
        frame.gdLayerHelper.updateSelector();
        frame.upButton.setBounds((width - frame.upButton.getWidth()) / 2, 0, frame.upButton.getWidth(),
                frame.upButton.getHeight());
        frame.downButton.setBounds((width - frame.downButton.getWidth()) / 2, height - frame.downButton.getHeight(),
                frame.downButton.getWidth(), frame.downButton.getHeight());
        frame.leftButton.setBounds(0, (height - frame.leftButton.getHeight()) / 2, frame.leftButton.getWidth(),
                frame.leftButton.getHeight());
        frame.rightButton.setBounds(width - frame.rightButton.getWidth(), (height - frame.rightButton.getHeight()) / 2,
                frame.rightButton.getWidth(), frame.rightButton.getHeight());
        frame.autoscrollSpeed = 10;
        Object interval = Toolkit.getDefaultToolkit().getDesktopProperty("DnD.Autoscroll.interval");
        if (interval != null) frame.autoscrollInterval = (Integer) interval;
        if (frame.autoSaveTimer != null) {
            frame.autoSaveTimer.stop();
        }
        if (frame.scrollTimer != null) {
            frame.scrollTimer.stop();
        }
        if (frame.blinkTimer != null) {
            frame.blinkTimer.stop();
        }
        if (frame.animationTimer != null) {
            frame.animationTimer.stop();
        }
        frame.autoSaveTimer = null;
        frame.scrollTimer = null;
        frame.blinkTimer = null;
        frame.animationTimer = null;
    }


    /**
     * Static bridges from the arrow buttons' mouse listeners and repeat timers to the instance
     * handlers below.
     */
    static void onUpArrowMouse(MainFrame frame, MouseEvent event) {
        frame.handleUpArrowMouse(event);
    }


    static void onDownArrowMouse(MainFrame frame, MouseEvent event) {
        frame.handleDownArrowMouse(event);
    }


    static void onLeftAutoscrollTick(MainFrame frame, ActionEvent event) {
        frame.autoscrollLeft(event);
    }


    static void onLeftArrowMouse(MainFrame frame, MouseEvent event) {
        frame.handleLeftArrowMouse(event);
    }


    static void onRightArrowMouse(MainFrame frame, MouseEvent event) {
        frame.handleRightArrowMouse(event);
    }


    static void onRightAutoscrollTick(MainFrame frame, ActionEvent event) {
        frame.autoscrollRight(event);
    }


    static void onDownAutoscrollTick(MainFrame frame, ActionEvent event) {
        frame.autoscrollDown(event);
    }


    static void onUpAutoscrollTick(MainFrame frame, ActionEvent event) {
        frame.autoscrollUp(event);
    }


    /**
     * Runs SaveStoryAsTask on its own thread at priority 4, with SaveStoryAsErrorHandler for
     * uncaught failures.
     */
    static void startSaveAsThread(MainFrame frame) {
        Thread thread = new Thread(new SaveStoryAsTask(frame, frame), "Save-As-Thread");
        thread.setUncaughtExceptionHandler(new SaveStoryAsErrorHandler(frame, frame));
        thread.setPriority(4);
        thread.start();
    }


    /**
     * Edits the story's description and author in the shared description dialog, and a result of 1
     * writes them back. Nothing happens without a document, and a running operation only beeps.
     */
    static void editDescription(MainFrame frame) {
        if (frame.document != null) {
            if (frame.busyOperation != null) {
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            frame.busyOperation = "Description";
            if (frame.descriptionDialog == null) {
                frame.descriptionDialog = new StoryDescriptionDialog(frame);
            }
            // Filled from the current story each time, so a closed story's text is not shown.
            frame.descriptionDialog.description = frame.document.description;
            frame.descriptionDialog.authorName = frame.document.author;
            frame.descriptionDialog.setVisible(true);
            if (frame.descriptionDialog.result == 1) {
                frame.document.description = frame.descriptionDialog.description;
                frame.document.author = frame.descriptionDialog.authorName;
            }
            frame.busyOperation = null;
        }
    }


    /**
     * Fills the statistics dialog with the canvas size, the current zoom, the box count and the
     * sum of countWords over all boxes, so boxes with 120 and 80 words show 200, then shows it
     * while holding the busy marker.
     */
    static void showStatistics(MainFrame frame) {
        if (frame.busyOperation != null) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        frame.busyOperation = "Statistics";
        if (frame.dataSource == null) {
            frame.dataSource = new StoryStatisticsDialog(frame);
        }
        StoryStatisticsDialog dialog = frame.dataSource;
        int width = frame.canvas.getCanvasWidth();
        int height = frame.canvas.getCanvasHeight();
        int zoom = frame.zoomSlider.getValue();
        int boxCount = frame.story.getItemCount();
        int wordCount = 0;
        Vector boxes = frame.story.items;
        for (int i = 0; i < boxes.size(); i++) {
            wordCount += ((BoxEditor) boxes.get(i)).countWords();
        }
        dialog.widthText.setText("" + width + " px");
        dialog.heightText.setText("" + height + " px");
        dialog.zoomText.setText("" + zoom + "%");
        dialog.boxText.setText("" + boxCount);
        dialog.wordText.setText("" + wordCount);
        frame.dataSource.setVisible(true);
        frame.busyOperation = null;
    }


    /**
     * Same flow as showPreferences with a separate dialog instance kept in canvasPrefsDialog.
     */
    static void showCanvasPreferences(MainFrame frame) {
        if (frame.canvasPrefsDialog == null) {
            frame.canvasPrefsDialog = new StoryPreferenceDialog(frame);
            frame.canvasPrefsDialog.setLocationRelativeTo(frame);
        }
        frame.canvasPrefsDialog.setVisible(true);
        if (frame.canvasPrefsDialog.result == 1) {
            try {
                savePreferences();
                frame.applyPreferences();
                return;
            } catch (Exception e) {
                AppLog.logClassException(MainFrame.class, e);
                frame.setExtendedState(frame.getExtendedState() & ~ICONIFIED);
                JOptionPane.showMessageDialog(frame, "Failed to save Canvas preferences.", GdMatApp.getTitleWithVersion(),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
    }


    /**
     * Same flow as showPreferences with a separate dialog instance kept in boxPrefsDialog.
     */
    static void showBoxPreferences(MainFrame frame) {
        if (frame.boxPrefsDialog == null) {
            frame.boxPrefsDialog = new StoryPreferenceDialog(frame);
            frame.boxPrefsDialog.setLocationRelativeTo(frame);
        }
        frame.boxPrefsDialog.setVisible(true);
        if (frame.boxPrefsDialog.result == 1) {
            try {
                savePreferences();
                frame.applyPreferences();
                return;
            } catch (Exception e) {
                AppLog.logClassException(MainFrame.class, e);
                frame.setExtendedState(frame.getExtendedState() & ~ICONIFIED);
                JOptionPane.showMessageDialog(frame, "Failed to save Box preferences.", GdMatApp.getTitleWithVersion(),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
    }


    /**
     * Same browse, open-command and dialog fallback as openHelpPage, for the product's home page.
     */
    static void openWebsite(MainFrame frame) {
        String url = "http://www.app-home.example";
        try {
            if (Desktop.isDesktopSupported()) {
                Desktop.getDesktop().browse(new URL(url).toURI());
                return;
            }
            throw new RuntimeException();
        } catch (Exception e) {
            // fall back to the system "open" command
            try {
                Runtime.getRuntime().exec("open " + url);
                return;
            } catch (Exception e1) {
                frame.setExtendedState(frame.getExtendedState() & ~ICONIFIED);
                JOptionPane.showMessageDialog(frame,
                        "We are unable to take you to the requested site right now.\nPlease visit: " + url + " -manually.",
                        GdMatApp.getTitleWithVersion(), JOptionPane.ERROR_MESSAGE);
                return;
            }
        } catch (NoClassDefFoundError e) {
            // Desktop is not available on this runtime
            try {
                Runtime.getRuntime().exec("open " + url);
                return;
            } catch (Exception e1) {
                frame.setExtendedState(frame.getExtendedState() & ~ICONIFIED);
                JOptionPane.showMessageDialog(frame,
                        "We are unable to take you to the requested site right now.\nPlease visit: " + url + " -manually.",
                        GdMatApp.getTitleWithVersion(), JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
    }


    /**
     * Shows the About dialog, created and centred on the frame the first time.
     */
    static void showHelp(MainFrame frame) {
        if (frame.helpDialog == null) {
            frame.helpDialog = new AboutDialog(frame);
            frame.helpDialog.setLocationRelativeTo(frame);
        }
        frame.helpDialog.setVisible(true);
    }


    /**
     * Goes through zoomTo, so the slider's listeners update the combo, label and canvas.
     */
    static void resetZoom(MainFrame frame) {
        frame.zoomTo(100);
    }


    /**
     * Lets the user pick a story file and opens it under its own name. A running operation is
     * printed to standard output and answered with a beep. A picked name without .sto gets the
     * ending added; a successful open clears undo histories and modified marks and remembers the
     * folder, while a StoryException is logged and shown.
     */
    static void finishOpening(MainFrame frame) {
        if (frame.busyOperation != null) {
            System.out.println(frame.busyOperation);
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        frame.busyOperation = "Open A Story";
        frame.postChange("STARTED", Boolean.valueOf(false), Boolean.valueOf(true));
        frame.postChange("MESSAGE", null, "Opening a story...");
        try {
            if (frame.fileDialog == null) {
                frame.fileDialog = new FileDialog(frame, "Select a story");
                String property = System.getProperty("ih.soft.api.gdmat.app.document.save.dir");
                if (property == null || property.equals("")) {
                    property = FileSystemView.getFileSystemView().getDefaultDirectory().getAbsolutePath();
                    System.setProperty("ih.soft.api.gdmat.app.document.save.dir", property);
                }
                File saveDir = new File(property);
                frame.fileDialog.setDirectory(saveDir.getAbsolutePath());
            }
            frame.fileDialog.setTitle("Select a story");
            frame.fileDialog.setMode(FileDialog.LOAD);
            frame.fileDialog.setFilenameFilter(new OpenStoryFileFilter());
            frame.fileDialog.setFile("*.sto");
            frame.setExtendedState(frame.getExtendedState() & ~ICONIFIED);
            frame.fileDialog.setVisible(true);
            if (frame.fileDialog.getFile() != null) {
                try {
                    File file = new File(frame.fileDialog.getDirectory(), frame.fileDialog.getFile());
                    if (!file.getName().toLowerCase().endsWith(".sto")) {
                        file = new File(file.getAbsolutePath() + ".sto");
                    }
                    if (frame.openNamedStory(file)) {
                        Enumeration enumeration = frame.story.items.elements();
                        while (enumeration.hasMoreElements()) {
                            ((BoxEditor) enumeration.nextElement()).clearUndoHistory();
                        }
                        frame.canvas.clearModified();
                        frame.getRootPane().putClientProperty("Window.documentModified", Boolean.FALSE);
                        System.setProperty("ih.soft.api.gdmat.app.document.save.dir",
                                file.getParentFile().getAbsolutePath());
                    }
                } catch (StoryException ex) {
                    AppLog.logClassException(MainFrame.class, ex);
                    frame.setExtendedState(frame.getExtendedState() & ~ICONIFIED);
                    JOptionPane.showMessageDialog(frame, "Failed to load story: " + ex.getMessage(),
                            GdMatApp.getTitleWithVersion(), JOptionPane.ERROR_MESSAGE);
                }
            }
        } finally {
            // Runs whether the story opened, failed or was cancelled.
            frame.postChange("DONE", Boolean.valueOf(false), Boolean.valueOf(true));
            frame.busyOperation = null;
        }
    }


    /**
     * Saves the story under a new name chosen in the shared dialog, which is shown even when the
     * story already has a file. The chosen file and name become the document's own, so later plain
     * saves go there; otherwise the flow matches saveStory.
     */
    static void saveStoryAs(MainFrame frame) throws IOException, StoryException {
        if (frame.document == null) {
            throw new ExportException();
        }
        if (frame.busyOperation != null) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        frame.busyOperation = "Save As";
        frame.postChange("STARTED", Boolean.valueOf(false), Boolean.valueOf(true));
        frame.postChange("MESSAGE", null, "Saving...");
        try {
            if (frame.fileDialog == null) {
                frame.fileDialog = new FileDialog(frame, "Save as");
                String property = System.getProperty("ih.soft.api.gdmat.app.document.save.dir");
                if (property == null || property.equals("")) {
                    property = FileSystemView.getFileSystemView().getDefaultDirectory().getAbsolutePath();
                    System.setProperty("ih.soft.api.gdmat.app.document.save.dir", property);
                }
                File saveDir = new File(property);
                frame.fileDialog.setDirectory(saveDir.getAbsolutePath());
                File current = frame.document.file;
                File suggested;
                if (current == null) {
                    suggested = new File(saveDir, "Untitled");
                } else {
                    String currentName = current.getName();
                    String baseName = currentName.substring(0, currentName.toLowerCase().lastIndexOf(".sto"));
                    suggested = new File(current.getParentFile(), baseName);
                }
                frame.fileDialog.setFile(suggested.getName());
            } else {
                frame.fileDialog.setFile("*.sto");
            }
            frame.fileDialog.setTitle("Save as");
            frame.fileDialog.setMode(FileDialog.SAVE);
            SaveAsFileFilter filter = new SaveAsFileFilter();
            frame.fileDialog.setFilenameFilter(filter);
            frame.fileDialog.setVisible(true);
            if (frame.fileDialog.getFile() == null) {
                throw new BackupException();
            }
            File file = new File(frame.fileDialog.getDirectory(), frame.fileDialog.getFile());
            String name = file.getName();
            if (!name.toLowerCase().endsWith(".sto")) {
                file = new File(file.getParentFile(), name + ".sto");
            }
            frame.fileDialog.setFile(null);
            frame.document.file = file.getAbsoluteFile();
            String fileName = file.getName();
            String storyName = fileName.substring(0, fileName.toLowerCase().lastIndexOf(".sto"));
            frame.document.name = storyName;
            frame.document.applyPendingItems(frame.pendingItems);
            frame.pendingItems = null;
            frame.document.save(file);
            Enumeration enumeration = frame.story.items.elements();
            while (enumeration.hasMoreElements()) {
                ((BoxEditor) enumeration.nextElement()).undo();
            }
            frame.canvas.clearModified();
            frame.getRootPane().putClientProperty("Window.documentModified", Boolean.FALSE);
            System.setProperty("ih.soft.api.gdmat.app.document.save.dir", file.getParentFile().getAbsolutePath());
            frame.setTitle(GdMatApp.getAppName() + " " + GdMatApp.getVersion() + " - " + frame.document.name);
            if (frame.autoSaver != null) {
                if (AutoSaver.isActive(frame.autoSaver)) {
                    AutoSaver.stopSaver(frame.autoSaver);
                }
                AutoSaver.startSaver(frame.autoSaver);
            }
        } finally {
            frame.postChange("DONE", Boolean.valueOf(false), Boolean.valueOf(true));
            frame.busyOperation = null;
        }
    }


    /**
     * Exports to an HTML file, suggesting the story's name with .html on the first use of the
     * dialog and *.html afterwards; otherwise the flow matches exportToRtf.
     */
    static void exportToWeb(MainFrame frame) throws IOException, BackupException, ExportException {
        if (frame.document == null) {
            throw new ExportException();
        }
        if (frame.busyOperation != null) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        frame.busyOperation = "Export to Web";
        frame.postChange("STARTED", Boolean.valueOf(false), Boolean.valueOf(true));
        frame.postChange("MESSAGE", null, "Exporting...");
        try {
            if (frame.fileDialog == null) {
                frame.fileDialog = new FileDialog(frame, "Export for web...");
                String property = System.getProperty("ih.soft.api.gdmat.app.document.save.dir");
                if (property == null || property.equals("")) {
                    property = FileSystemView.getFileSystemView().getDefaultDirectory().getAbsolutePath();
                    System.setProperty("ih.soft.api.gdmat.app.document.save.dir", property);
                }
                File saveDir = new File(property);
                frame.fileDialog.setDirectory(saveDir.getAbsolutePath());
                File current = frame.document.file;
                File suggested;
                if (current == null) {
                    suggested = new File(saveDir, "Untitled.html");
                } else {
                    String currentName = current.getName();
                    String baseName = currentName.substring(0, currentName.toLowerCase().lastIndexOf(".sto"));
                    suggested = new File(current.getParentFile(), baseName + ".html");
                }
                frame.fileDialog.setFile(suggested.getName());
            } else {
                frame.fileDialog.setFile("*.html");
            }
            frame.fileDialog.setTitle("Export for web...");
            frame.fileDialog.setMode(FileDialog.SAVE);
            frame.fileDialog.setFilenameFilter(new HtmlFileFilter());
            frame.setExtendedState(frame.getExtendedState() & ~ICONIFIED);
            frame.fileDialog.setVisible(true);
            if (frame.fileDialog.getFile() == null) {
                throw new BackupException();
            }
            File file = new File(frame.fileDialog.getDirectory(), frame.fileDialog.getFile());
            String name = file.getName();
            if (!name.toLowerCase().endsWith(".html")) {
                file = new File(file.getParentFile(), name + ".html");
            }
            frame.fileDialog.setFile(null);
            frame.document.applyPendingItems(frame.pendingItems);
            frame.pendingItems = null;
            Story exported = frame.document;
            StoryExporter.writeHtml(new FileOutputStream(file), exported);
            frame.openExternally(file);
            System.setProperty("ih.soft.api.gdmat.app.document.save.dir", file.getParentFile().getAbsolutePath());
        } finally {
            frame.postChange("DONE", Boolean.valueOf(false), Boolean.valueOf(true));
            frame.busyOperation = null;
        }
    }

    /**
     * Zooms through the slider, so the label, combo and canvas follow.
     */
    final void zoomTo(int zoom) {
        zoomSlider.setValue(zoom);
    }

    /**
     * Dispatches an arrow's mouse events by id: presses and releases go to the matching handlers,
     * and every other id is ignored. The three methods below do the same for the other arrows.
     */
    final void handleUpArrowMouse(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            onUpMousePressed(e);
        } else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
            onUpMouseReleased(e);
        }
    }

    final void handleDownArrowMouse(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            onDownMousePressed(e);
        } else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
            onDownMouseReleased(e);
        }
    }

    final void handleLeftArrowMouse(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            onLeftMousePressed(e);
        } else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
            onLeftMouseReleased(e);
        }
    }

    final void handleRightArrowMouse(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            onRightMousePressed(e);
        } else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
            onRightMouseReleased(e);
        }
    }

    /**
     * Timer tick for the up arrow. javax.swing.Timer fires its events with no modifiers, so the
     * Alt check in nudgeBoxesUp does not reverse a tick; the three methods below do the same for
     * the other directions.
     */
    final void autoscrollUp(ActionEvent e) {
        nudgeBoxesUp(e);
    }

    final void autoscrollDown(ActionEvent e) {
        nudgeBoxesDown(e);
    }

    final void autoscrollLeft(ActionEvent e) {
        nudgeBoxesLeft(e);
    }

    final void autoscrollRight(ActionEvent e) {
        nudgeBoxesRight(e);
    }

    /**
     * The shared colour chooser for the toolbar's box colours; null when cancelled.
     */
    private Color chooseBoxColor(String title, Color initial) {
        colorChooser.setTitle(title);
        colorChooser.setColor(initial);
        return colorChooser.chooseColor();
    }

    /**
     * The visible canvas painted as exportToPng paints it.
     */
    static BufferedImage paintCanvasImage(MainFrame frame) {
        // TYPE_INT_ARGB at the canvas's visible size; printAll paints the canvas and its boxes, so
        // printing and PDF export include only what lies inside that area.
        BufferedImage image = new BufferedImage(frame.canvas.getWidth(), frame.canvas.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        frame.canvas.printAll(graphics);
        graphics.dispose();
        return image;
    }

    /**
     * Prints the visible canvas on one page, scaled down to fit.
     */
    static void printStory(MainFrame frame) {
        BufferedImage image = paintCanvasImage(frame);
        PrinterJob job = PrinterJob.getPrinterJob();
        // One page only: any page index above 0 reports NO_SUCH_PAGE. The image is moved to the
        // printable area and scaled down to fit but not enlarged; a 936 x 600 image on a 468 x 648
        // area scales by min(1, 0.5, 1.08) = 0.5.
        job.setPrintable((g, format, page) -> {
            if (page > 0) {
                return Printable.NO_SUCH_PAGE;
            }
            Graphics2D g2 = (Graphics2D) g;
            g2.translate(format.getImageableX(), format.getImageableY());
            double scale = Math.min(1.0, Math.min(format.getImageableWidth() / image.getWidth(),
                    format.getImageableHeight() / image.getHeight()));
            g2.scale(scale, scale);
            g2.drawImage(image, 0, 0, null);
            return Printable.PAGE_EXISTS;
        });
        try {
            // printDialog returns false when the user cancels, and then nothing prints; printing
            // errors are logged and shown.
            if (job.printDialog()) {
                job.print();
            }
        } catch (PrinterException e) {
            AppLog.logClassException(MainFrame.class, e);
            JOptionPane.showMessageDialog(frame, "Failed to print the story. " + e.getMessage(),
                    GdMatApp.getTitleWithVersion(), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Writes the visible canvas as a one-page PDF chosen in a file dialog.
     */
    static void exportToPdf(MainFrame frame) throws IOException, BackupException, ExportException {
        // Unlike the other exports it takes no busy marker and posts no progress events; a missing
        // document throws ExportException and a cancelled dialog BackupException.
        if (frame.document == null) {
            throw new ExportException();
        }
        // The file dialog is the one shared by the other exports.
        if (frame.fileDialog == null) {
            frame.fileDialog = new FileDialog(frame);
        }
        FileDialog dialog = frame.fileDialog;
        dialog.setTitle("Export to PDF...");
        dialog.setMode(FileDialog.SAVE);
        dialog.setFile("*.pdf");
        dialog.setVisible(true);
        if (dialog.getFile() == null) {
            throw new BackupException();
        }
        File file = new File(dialog.getDirectory(), dialog.getFile());
        if (!file.getName().toLowerCase().endsWith(".pdf")) {
            file = new File(file.getParentFile(), file.getName() + ".pdf");
        }
        BufferedImage image = paintCanvasImage(frame);
        // The page is exactly the image's size in PDF points with zero margins, so the image fills
        // one page at one pixel per point.
        com.lowagie.text.Document pdf = new com.lowagie.text.Document(
                new com.lowagie.text.Rectangle(image.getWidth(), image.getHeight()), 0, 0, 0, 0);
        try (FileOutputStream out = new FileOutputStream(file)) {
            com.lowagie.text.pdf.PdfWriter.getInstance(pdf, out);
            pdf.open();
            pdf.add(com.lowagie.text.Image.getInstance(image, null));
            pdf.close();
        } catch (com.lowagie.text.DocumentException e) {
            // A DocumentException from the PDF library is rethrown as an IOException with the same
            // message; try-with-resources closes the file stream in every case.
            throw new IOException(e.getMessage());
        }
        // The finished PDF is opened with the system's default application.
        frame.openExternally(file);
    }
}
