package unnamed;

import ih.soft.app.gdmat.GdMatApp;
import ih.soft.app.gui.component.Editor;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.dnd.DropTarget;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import javax.swing.ActionMap;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.UIResource;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Main application window. It builds the menus, the formatting toolbar, the canvas and the mini
 * map, and it listens to its own property changes.
 */
public class StoryFrame extends JFrame implements PropertyChangeListener {
    private final GdMatApp application;
    JLayeredPane layeredPane;
    private JCheckBoxMenuItem leftZoomCheck;
    private JCheckBoxMenuItem boxMidCheck;
    JCheckBoxMenuItem actualSizeItem;
    final CanvasPanel canvas;
    final MiniMapPanel gdLayerHelper;
    final ColorChooserDialog colorChooser;
    final JButton expandButton;
    private PropertyChangeSupport changeSupport;
    Timer scrollTimer;
    Timer blinkTimer;
    int autoscrollInterval;
    int autoscrollSpeed;
    private final Object clipboardKey = new Object();
    String documentPath;
    private JMenuItem helpItem;
    private JMenuItem upgradeItem;
    private JPanel buttonPanel;
    private JPopupMenu.Separator exitSeparator2;
    private EditMenuItem borderColorButton;
    private EditMenuItem italicButton;
    private EditMenuItem underlineButton;
    private EditMenuItem alignCenterButton;
    EditMenuItem alignLeftButton;
    private EditMenuItem alignRightButton;
    EditMenuItem alignJustifyButton;
    EditMenuItem copyButton;
    private EditMenuItem boldButton;
    EditMenuItem pasteButton;
    EditMenuItem highlightColorButton;
    EditMenuItem backColorButton2;
    JButton leftButton;
    JButton rightButton;
    JButton upButton;
    JButton downButton;
    private JMenuItem exitItem;
    JMenu exportMenu;
    private JMenu fileMenu;
    private JMenu editMenu;
    private JMenu formatMenu;
    private JMenu formatMenu2;
    private JMenu helpMenu;
    private JMenu alignMenu;
    private JMenu pageMenu;
    EditMenuItem fontColorButton;
    EditMenuItem undoButton;
    FormatButton fontNameCombo;
    FormatButton fontSizeCombo;
    EditMenuItem redoButton;
    EditMenuItem cutButton;
    private EditMenuItem decreaseIndentButton;
    private EditMenuItem increaseIndentButton;
    private JSeparator dialogSeparator;
    private JSeparator firstSeparator;
    private JSeparator fourthSeparator;
    private JSeparator footerSeparator;
    private JSeparator rulerSeparator;
    private JSeparator secondSeparator;
    ToolButtonGroup alignGroup;
    private int activeIndex;
    private int columnIndex;
    private int columnOffset;
    BoxGroupManager story;
    int boxY;
    DocumentWatcher autoSaver;
    String busyOperation;

    /**
     * Order matters here. initComponents must run before the menus and buttons are touched. The
     * toolbar controls must exist before layoutToolbar. The frame must have its final size before
     * it is centred and before the canvas is sized from the layered pane.
     */
    public StoryFrame(final GdMatApp application) {
        new Color(176, 196, 222);
        this.boxY = 100;
        this.story = null;
        // Stays -1 until the story manager is created near the end of this constructor, where it
        // becomes 0.
        this.activeIndex = -1;
        this.columnIndex = 1;
        this.columnOffset = 0;
        this.autoSaver = null;
        this.scrollTimer = null;
        this.blinkTimer = null;
        // These are starting values only. Both are replaced further down, once the toolkit can be
        // asked for the autoscroll interval.
        this.autoscrollInterval = 10;
        this.autoscrollSpeed = 4;
        this.busyOperation = null;
        this.documentPath = null;
        this.application = application;
        JEditorPane.registerEditorKitForContentType("text/rtf", "ih.soft.api.text.rtf.RtfEditorKit");
        (this.changeSupport = new PropertyChangeSupport(this)).addPropertyChangeListener(this);
        this.setTitle(GdMatApp.getTitle() + " " + GdMatApp.getVersion());
        this.setIconImage(GdMatApp.getIcon().getImage());
        this.initComponents();
        // Mac branch. The menu bar is removed, so every shortcut is bound on the root pane
        // instead. That keeps them working with no menu bar present.
        final String lowerCase = System.getProperty("os.name").toLowerCase();
        if (lowerCase.contains("mac")) {
            this.setJMenuBar(null);
            final ActionMap actionMap = this.getRootPane().getActionMap();
            // Condition 2 is WHEN_IN_FOCUSED_WINDOW, so these keys fire whichever component inside
            // the frame has focus.
            final InputMap inputMap = this.getRootPane().getInputMap(2);
            actionMap.put("NEW_ACTION", new NewStoryAction(this, "new-action"));
            // Key codes are the standard KeyEvent virtual key constants. The platform menu
            // shortcut mask is used so the bindings follow the system's command key. Where "| 0x1"
            // is added, the binding also needs Shift.
            inputMap.put(KeyStroke.getKeyStroke(78, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "NEW_ACTION");
            actionMap.put("TEMPLATE_ACTION", new TemplateAction(this, "template-action"));
            inputMap.put(KeyStroke.getKeyStroke(84, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "TEMPLATE_ACTION");
            actionMap.put("OPEN_ACTION", new MainWindowAction(this, "open-action"));
            inputMap.put(KeyStroke.getKeyStroke(79, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "OPEN_ACTION");
            actionMap.put("ADD_ACTION", new MainWindowActionB(this, "add-action"));
            inputMap.put(KeyStroke.getKeyStroke(68, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "ADD_ACTION");
            actionMap.put("SAVE_ACTION", new MainWindowActionC(this, "save-action"));
            inputMap.put(KeyStroke.getKeyStroke(83, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "SAVE_ACTION");
            actionMap.put("CLOSE_STORY_ACTION", new MainFrameAction(this, "close-story-action"));
            inputMap.put(KeyStroke.getKeyStroke(115, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | 0x1), "CLOSE_STORY_ACTION");
            actionMap.put("CLONE_ACTION", new ControllerAction(this, "clone-action"));
            inputMap.put(KeyStroke.getKeyStroke(66, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | 0x1), "CLONE_ACTION");
            actionMap.put("WEB_EX_ACTION", new WebExportAction(this, "export-web-action"));
            inputMap.put(KeyStroke.getKeyStroke(82, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | 0x1), "WEB_EX_ACTION");
            actionMap.put("RTF_EX_ACTION", new RtfExportAction(this, "export-rtf-action"));
            inputMap.put(KeyStroke.getKeyStroke(82, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "RTF_EX_ACTION");
            actionMap.put("PDF_EX_ACTION", new PdfExportAction(this, "export-pdf-action"));
            inputMap.put(KeyStroke.getKeyStroke(123, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | 0x1), "PDF_EX_ACTION");
            actionMap.put("PNG_EX_ACTION", new PngExportAction(this, "export-png-action"));
            inputMap.put(KeyStroke.getKeyStroke(71, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | 0x1), "PNG_EX_ACTION");
            actionMap.put("CLIPBOARD_ACTION", new ClipboardExportAction(this, "export-clipboard-action"));
            inputMap.put(KeyStroke.getKeyStroke(67, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | 0x1), "CLIPBOARD_ACTION");
            actionMap.put("PREF_ALL_ACTION", new PreferencesAction(this, "pref-all-action"));
            inputMap.put(KeyStroke.getKeyStroke(44, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "PREF_ALL_ACTION");
            this.exitItem.setAccelerator(KeyStroke.getKeyStroke(81, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            // Exit is taken out of the File menu on this platform. Quitting stays reachable
            // through the EXIT_ACTION binding below.
            this.fileMenu.remove(this.exitSeparator2);
            this.fileMenu.remove(this.exitItem);
            actionMap.put("EXIT_ACTION", new ExitAction(this, "exit-action"));
            inputMap.put(KeyStroke.getKeyStroke(81, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "EXIT_ACTION");
            actionMap.put("UNDO_MENU_ACTION", new UndoMenuAction(this, "undo-menu-action"));
            inputMap.put(KeyStroke.getKeyStroke(90, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "UNDO_MENU_ACTION");
            actionMap.put("REDO_MENU_ACTION", new RedoMenuAction(this, "redo-menu-action"));
            inputMap.put(KeyStroke.getKeyStroke(89, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "REDO_MENU_ACTION");
            actionMap.put("CUT_ACTION", new SaveStoryAction(this, "cut-action"));
            inputMap.put(KeyStroke.getKeyStroke(88, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "CUT_ACTION");
            actionMap.put("COPY_ACTION", new CloseStoryAction(this, "copy-action"));
            inputMap.put(KeyStroke.getKeyStroke(67, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "COPY_ACTION");
            actionMap.put("PASTE_ACTION", new NewPageAction(this, "paste-action"));
            inputMap.put(KeyStroke.getKeyStroke(86, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "PASTE_ACTION");
            actionMap.put("SEARCH_ACTION", new DeletePageAction(this, "search-action"));
            inputMap.put(KeyStroke.getKeyStroke(70, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "SEARCH_ACTION");
            actionMap.put("REPLACE_ACTION", new MoveUpAction(this, "replace-action"));
            inputMap.put(KeyStroke.getKeyStroke(70, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | 0x1), "REPLACE_ACTION");
            actionMap.put("SELECT_ALL_ACTION", new RefreshAction(this, "select-all-action"));
            inputMap.put(KeyStroke.getKeyStroke(65, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "SELECT_ALL_ACTION");
            // Help and upgrade keep their menu entries, so they get both a visible accelerator and
            // a root-pane binding for the same key.
            this.helpItem.setAccelerator(KeyStroke.getKeyStroke(47, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            actionMap.put("HELP_ACTION", new PrintAction(this, "help-action"));
            inputMap.put(KeyStroke.getKeyStroke(47, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "HELP_ACTION");
            this.upgradeItem.setAccelerator(KeyStroke.getKeyStroke(10, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            actionMap.put("UPGRADE_ACTION", new ExportAction(this, "upgrade-action"));
            inputMap.put(KeyStroke.getKeyStroke(10, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "UPGRADE_ACTION");
        }
        Border border;
        // A border the application set itself is kept. A missing border, or one supplied by the
        // look and feel, is replaced with the current PopupMenu.border.
        if ((border = this.fileMenu.getPopupMenu().getBorder()) == null || border instanceof UIResource) {
            border = UIManager.getBorder("PopupMenu.border");
        }
        // The same padded border instance is shared by every menu popup below. Each popup gets 2
        // pixels of extra space on all sides.
        final CompoundBorder border2 = new CompoundBorder(border, new EmptyBorder(2, 2, 2, 2));
        this.fileMenu.getPopupMenu().setBorder(border2);
        this.alignMenu.getPopupMenu().setBorder(border2);
        this.formatMenu2.getPopupMenu().setBorder(border2);
        this.formatMenu.getPopupMenu().setBorder(border2);
        this.pageMenu.getPopupMenu().setBorder(border2);
        this.editMenu.getPopupMenu().setBorder(border2);
        this.exportMenu.getPopupMenu().setBorder(border2);
        this.helpMenu.getPopupMenu().setBorder(border2);
        String property;
        // An unset or empty property counts as enabled. The default is written back so later
        // readers of the property see "true".
        if ((property = System.getProperty("ih.soft.api.gdmat.app.tooltip.enabled")) == null || property.equals("")) {
            property = "true";
            System.setProperty("ih.soft.api.gdmat.app.tooltip.enabled", property);
        }
        // Any value other than "true", ignoring case, turns the hint off, and the four expand
        // buttons get no tooltip at all.
        if (Boolean.parseBoolean(property)) {
            // The info icon is loaded from the classpath and embedded by URL in the HTML tooltip,
            // so the resource must be present when the frame is built.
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
        // The logo is scaled to 25 by 20 with the smooth scaling hint before it is used as the
        // help item's icon.
        final Image scaledInstance = GdMatApp.getLogo().getImage().getScaledInstance(25, 20, 4);
        this.helpItem.setIcon(new ImageIcon(scaledInstance));

        final FileDropHandler dropHandler = new FileDropHandler(this);
        // Any failure while installing drag-and-drop is ignored. The frame then simply accepts no
        // dropped files.
        try {
            this.setDropTarget(new DropTarget(this, dropHandler));
        }
        catch (Exception ex) {}
        this.exportMenu.getPopupMenu().addPopupMenuListener(new FrameMenuListener(this));

        final StoryFrame storyFrame = this;
        // All toolbar icons and their pressed, rollover and selected variants come from the Editor
        // class's resource map, keyed as "<name>.<state>Icon".
        final ResourceMap classResourceMap = Application.getInstance(GdMatApp.class).getContext().getResourceMap(Editor.class);
        (this.boldButton = new EditMenuItem(true)).hoverManager = new HoverManager();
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
        this.boldButton.addActionListener(new BoldActionListener());
        this.boldButton.addItemListener(new BoldItemListener());
        (this.italicButton = new EditMenuItem(true)).hoverManager = new HoverManager();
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
        this.italicButton.addActionListener(new ItalicActionListener());
        this.italicButton.addItemListener(new ItalicItemListener());
        (this.underlineButton = new EditMenuItem(true)).hoverManager = new HoverManager();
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
        this.underlineButton.addActionListener(new UnderlineActionListener());
        this.underlineButton.addItemListener(new UnderlineItemListener());
        (this.firstSeparator = new JSeparator(1)).setBackground(new Color(140, 140, 140));
        this.firstSeparator.setForeground(new Color(160, 160, 160));
        this.firstSeparator.setName("separator1");
        this.firstSeparator.setMinimumSize(new Dimension(2, 26));
        this.firstSeparator.setPreferredSize(new Dimension(2, 26));
        this.firstSeparator.setMaximumSize(new Dimension(2, 26));
        (storyFrame.fontNameCombo = new FormatButton()).setModel(new DefaultComboBoxModel(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()));
        this.fontNameCombo.setEditable(true);
        this.fontNameCombo.setName("fontNameCombo");
        this.fontNameCombo.setFixedSize(new Dimension(160, 22));
        this.fontNameCombo.addItemListener(new FontNameListener(storyFrame));
        (storyFrame.fontSizeCombo = new FormatButton()).setModel(new DefaultComboBoxModel(new Object[] { new Integer(8), new Integer(9), new Integer(10), new Integer(11), new Integer(12), new Integer(14), new Integer(16), new Integer(18), new Integer(20), new Integer(22), new Integer(24), new Integer(26), new Integer(28), new Integer(36), new Integer(48), new Integer(72) }));
        this.fontSizeCombo.setEditable(true);
        this.fontSizeCombo.setName("fontSizeCombo");
        this.fontSizeCombo.setFixedSize(new Dimension(80, 22));
        this.fontSizeCombo.addItemListener(new FontSizeListener(storyFrame));
        (this.secondSeparator = new JSeparator(1)).setBackground(new Color(140, 140, 140));
        this.secondSeparator.setForeground(new Color(160, 160, 160));
        this.secondSeparator.setName("separator2");
        this.secondSeparator.setMinimumSize(new Dimension(2, 26));
        this.secondSeparator.setPreferredSize(new Dimension(2, 26));
        this.secondSeparator.setMaximumSize(new Dimension(2, 26));
        (this.fontColorButton = new EditMenuItem(false)).hoverManager = new HoverManager();
        this.fontColorButton.selectionGroup = new ToolButtonGroup();
        this.fontColorButton.setToolTipText("Font Color");
        // Font colour starts with a black bar under its icon. Highlight and background colour
        // start with white bars and markers.
        this.fontColorButton.bottomBarColor = Box.BLACK_COLOR;
        this.fontColorButton.setIcon(classResourceMap.getIcon("fontColor.icon"));
        this.fontColorButton.setContentAreaFilled(false);
        this.fontColorButton.setName("fontColor");
        this.fontColorButton.setPressedIcon(classResourceMap.getIcon("fontColor.pressedIcon"));
        this.fontColorButton.setRolloverIcon(classResourceMap.getIcon("fontColor.rolloverIcon"));
        this.fontColorButton.setRolloverSelectedIcon(classResourceMap.getIcon("fontColor.rolloverSelectedIcon"));
        this.fontColorButton.setSelectedIcon(classResourceMap.getIcon("fontColor.selectedIcon"));
        this.fontColorButton.setButtonSize(new Dimension(26, 26));
        this.fontColorButton.addActionListener(new FontColorListener(storyFrame));
        (this.highlightColorButton = new EditMenuItem(false)).hoverManager = new HoverManager();
        this.highlightColorButton.selectionGroup = new ToolButtonGroup();
        this.highlightColorButton.setToolTipText("Highlight Color");
        this.highlightColorButton.bottomBarColor = Box.WHITE_COLOR;
        this.highlightColorButton.markerColor = Box.WHITE_COLOR;
        this.highlightColorButton.setIcon(classResourceMap.getIcon("highlightColor.icon"));
        this.highlightColorButton.setContentAreaFilled(false);
        this.highlightColorButton.setName("highlightColor");
        this.highlightColorButton.setPressedIcon(classResourceMap.getIcon("highlightColor.pressedIcon"));
        this.highlightColorButton.setRolloverIcon(classResourceMap.getIcon("highlightColor.rolloverIcon"));
        this.highlightColorButton.setRolloverSelectedIcon(classResourceMap.getIcon("highlightColor.rolloverSelectedIcon"));
        this.highlightColorButton.setSelectedIcon(classResourceMap.getIcon("highlightColor.selectedIcon"));
        this.highlightColorButton.setButtonSize(new Dimension(26, 26));
        this.highlightColorButton.addActionListener(new HighlightColorListener(storyFrame));
        (this.backColorButton2 = new EditMenuItem(false)).hoverManager = new HoverManager();
        this.backColorButton2.selectionGroup = new ToolButtonGroup();
        this.backColorButton2.setToolTipText("Background Color");
        this.backColorButton2.bottomBarColor = Box.WHITE_COLOR;
        this.backColorButton2.markerColor = Box.WHITE_COLOR;
        this.backColorButton2.setIcon(classResourceMap.getIcon("backColor.icon"));
        this.backColorButton2.setContentAreaFilled(false);
        this.backColorButton2.setName("backColor");
        this.backColorButton2.setPressedIcon(classResourceMap.getIcon("backColor.pressedIcon"));
        this.backColorButton2.setRolloverIcon(classResourceMap.getIcon("backColor.rolloverIcon"));
        this.backColorButton2.setRolloverSelectedIcon(classResourceMap.getIcon("backColor.rolloverSelectedIcon"));
        this.backColorButton2.setSelectedIcon(classResourceMap.getIcon("backColor.selectedIcon"));
        this.backColorButton2.setButtonSize(new Dimension(26, 26));
        this.backColorButton2.addActionListener(new BackColorListener(storyFrame));
        (this.borderColorButton = new EditMenuItem(false)).hoverManager = new HoverManager();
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
        this.borderColorButton.addActionListener(new BorderColorListener(storyFrame));
        (this.rulerSeparator = new JSeparator(1)).setBackground(new Color(140, 140, 140));
        this.rulerSeparator.setForeground(new Color(160, 160, 160));
        this.rulerSeparator.setName("separator3");
        this.rulerSeparator.setMinimumSize(new Dimension(2, 26));
        this.rulerSeparator.setPreferredSize(new Dimension(2, 26));
        this.rulerSeparator.setMaximumSize(new Dimension(2, 26));
        // The four alignment buttons share this one group, unlike the style buttons above. Left
        // starts selected, matching the default paragraph alignment.
        storyFrame.alignGroup = new ToolButtonGroup();
        (this.alignLeftButton = new EditMenuItem(true)).hoverManager = new HoverManager();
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
        this.alignLeftButton.addActionListener(new AlignLeftActionListener(storyFrame));
        this.alignLeftButton.addItemListener(new AlignLeftItemListener());
        (this.alignCenterButton = new EditMenuItem(true)).hoverManager = new HoverManager();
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
        this.alignCenterButton.addActionListener(new AlignCenterActionListener(storyFrame));
        this.alignCenterButton.addItemListener(new AlignCenterItemListener());
        (this.alignRightButton = new EditMenuItem(true)).hoverManager = new HoverManager();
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
        this.alignRightButton.addActionListener(new AlignRightActionListener(storyFrame));
        this.alignRightButton.addItemListener(new AlignRightItemListener());
        (this.alignJustifyButton = new EditMenuItem(true)).hoverManager = new HoverManager();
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
        this.alignJustifyButton.addActionListener(new JustifyActionListener(storyFrame));
        this.alignJustifyButton.addItemListener(new JustifyItemListener());
        (this.fourthSeparator = new JSeparator(1)).setBackground(new Color(140, 140, 140));
        this.fourthSeparator.setForeground(new Color(160, 160, 160));
        this.fourthSeparator.setName("separator4");
        this.fourthSeparator.setMinimumSize(new Dimension(2, 26));
        this.fourthSeparator.setPreferredSize(new Dimension(2, 26));
        this.fourthSeparator.setMaximumSize(new Dimension(2, 26));
        (this.undoButton = new EditMenuItem(false)).hoverManager = new HoverManager();
        this.undoButton.selectionGroup = new ToolButtonGroup();
        this.undoButton.setToolTipText("Undo");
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
        this.undoButton.addActionListener(new UndoActionListener(storyFrame));
        this.undoButton.addPropertyChangeListener(new UndoPropertyListener());
        (this.redoButton = new EditMenuItem(false)).hoverManager = new HoverManager();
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
        this.redoButton.addActionListener(new RedoActionListener(storyFrame));
        (this.dialogSeparator = new JSeparator(1)).setBackground(new Color(140, 140, 140));
        this.dialogSeparator.setForeground(new Color(160, 160, 160));
        this.dialogSeparator.setName("separator5");
        this.dialogSeparator.setMinimumSize(new Dimension(2, 26));
        this.dialogSeparator.setPreferredSize(new Dimension(2, 26));
        this.dialogSeparator.setMaximumSize(new Dimension(2, 26));
        (this.cutButton = new EditMenuItem(false)).hoverManager = new HoverManager();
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
        this.cutButton.addActionListener(new CutActionListener());
        (this.copyButton = new EditMenuItem(false)).hoverManager = new HoverManager();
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
        this.copyButton.addActionListener(new CopyActionListener());
        (this.pasteButton = new EditMenuItem(false)).hoverManager = new HoverManager();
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
        this.pasteButton.addActionListener(new PasteActionListener());
        (this.footerSeparator = new JSeparator(1)).setBackground(new Color(140, 140, 140));
        this.footerSeparator.setForeground(new Color(160, 160, 160));
        this.footerSeparator.setName("separator6");
        this.footerSeparator.setMinimumSize(new Dimension(2, 26));
        this.footerSeparator.setPreferredSize(new Dimension(2, 26));
        this.footerSeparator.setMaximumSize(new Dimension(2, 26));
        (this.increaseIndentButton = new EditMenuItem(false)).hoverManager = new HoverManager();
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
        this.increaseIndentButton.addActionListener(new IncreaseIndentListener());
        (this.decreaseIndentButton = new EditMenuItem(false)).hoverManager = new HoverManager();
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
        this.decreaseIndentButton.addActionListener(new DecreaseIndentListener());
        // Every toolbar control has been created by this point. The controls are placed only after
        // all of them exist.
        this.layoutToolbar();
        // The defaults are Times New Roman at 14. The tooltips are set here to match the starting
        // selection.
        this.fontNameCombo.setSelectedItem("Times New Roman");
        this.fontNameCombo.setToolTipText("Font Name: Times New Roman");
        this.fontSizeCombo.setSelectedItem(new Integer(14));
        this.fontSizeCombo.setToolTipText("Font Size: " + 14 + "px");
        // The window size comes from system properties. Each dimension is capped to the screen
        // minus a margin: 100 pixels for width and 150 for height. Example: on a 1920x1080 screen,
        // a requested 2000x1200 becomes 1820x930. Only the upper bound is applied.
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
        // Centring happens after sizing, so it uses the final window size.
        this.setLocationRelativeTo(null);
        this.colorChooser = new ColorChooserDialog(this, "Select a color");
        (this.canvas = new CanvasPanel(this)).setBounds(1, 1, this.layeredPane.getWidth() - 2, this.layeredPane.getHeight() - 2);
        this.layeredPane.add(this.canvas, JLayeredPane.DEFAULT_LAYER);
        (this.gdLayerHelper = new MiniMapPanel(this)).setBackground(new Color(this.canvas.getBackground().darker().getRed(), this.canvas.getBackground().darker().getGreen(), this.canvas.getBackground().darker().getBlue(), 77));
        this.gdLayerHelper.addComponentListener(new ResizeListener(this));
        this.gdLayerHelper.updateCanvasSize();
        // Give the mini map the canvas size and the visible area, then announce the new canvas area
        final MiniMapPanel miniMap = this.gdLayerHelper;
        // Both rectangles are built from width and height only, so their origin is (0,0). The mini
        // map view therefore starts at the top-left corner.
        final Rectangle canvasArea = new Rectangle(this.canvas.getCanvasWidth(), this.canvas.getCanvasHeight());
        final Rectangle viewArea = new Rectangle(this.canvas.getWidth(), this.canvas.getHeight());
        // Any previous selection on the mini map is dropped along with the new area.
        miniMap.selection = null;
        miniMap.viewX = viewArea.x;
        miniMap.viewY = viewArea.y;
        miniMap.viewWidth = viewArea.width;
        miniMap.viewHeight = viewArea.height;
        miniMap.canvasWidth = canvasArea.width;
        miniMap.canvasHeight = canvasArea.height;
        // The canvas area is announced only when the mini map already has a frame. Otherwise the
        // fields are updated silently.
        if (miniMap.frame != null) {
            miniMap.frame.postPropertyChange("UPDATE_CANVAS_AREA", null, new Dimension(miniMap.canvasWidth, miniMap.canvasHeight));
        }
        // The mini map occupies a fixed 200x150 box in the top-left corner. It sits on the palette
        // layer, so it paints above the canvas on the default layer.
        this.gdLayerHelper.setBounds(0, 0, 200, 150);
        this.layeredPane.add(this.gdLayerHelper, JLayeredPane.PALETTE_LAYER);
        (this.expandButton = new JButton(new ImageIcon(this.getClass().getResource("/ih/soft/app/gui/resources/expand.png")))).addActionListener(new HelpListener(this));
        this.expandButton.setBorderPainted(false);
        this.expandButton.setContentAreaFilled(false);
        // Predefined cursor 12 is the hand cursor.
        this.expandButton.setCursor(Cursor.getPredefinedCursor(12));
        // Not focusable, so clicking the expand button does not take keyboard focus away from the
        // editor.
        this.expandButton.setFocusable(false);
        this.expandButton.setPreferredSize(new Dimension(16, 16));
        this.buttonPanel.add(this.expandButton);
        this.layeredPane.validate();
        this.buttonPanel.validate();
        this.layeredPane.getWidth();
        this.layeredPane.getHeight();
        // The scroll step is raised from 4 to 10. The interval is taken from the toolkit's
        // drag-and-drop autoscroll setting.
        this.autoscrollSpeed = 10;
        this.autoscrollInterval = (int)Toolkit.getDefaultToolkit().getDesktopProperty("DnD.Autoscroll.interval");
        // The scroll step is published as a system property string, here "10", for code that reads
        // "canvas.scroll.amount".
        System.setProperty("canvas.scroll.amount", new StringBuilder().append(this.autoscrollSpeed).toString());
        // A fresh story manager with index 0 replaces the null set at the top. Tools and the
        // canvas start disabled.
        this.story = new BoxGroupManager();
        this.activeIndex = 0;
        this.setToolsEnabled(false);
        this.setCanvasEnabled(false);
        // Old and new values differ, so property change support delivers DONE to listeners,
        // including this frame.
        this.postPropertyChange("DONE", false, true);
        new Box(0, 0, this).setVisible(true);
        // -1 means no autosave. This also covers a missing or unparseable property, and an
        // explicit "-1" value has the same effect.
        int int1 = -1;
        try {
            int1 = Integer.parseInt(System.getProperty("ih.soft.api.gdmat.story.save.after"));
        }
        catch (Exception ex3) {}
        if (int1 != -1) {
            // The parsed value is handed to the watcher as given. Zero and other negative values
            // are not filtered out here.
            this.autoSaver = new DocumentWatcher(this, int1);
        }
        // The zoom type property pre-selects one of three menu items: 5 for actual size, 6 for the
        // box middle check, and 1 for the left zoom check. Any other number, or a missing or
        // non-numeric value, leaves every zoom item as initComponents set it.
        try {
            switch (Integer.parseInt(System.getProperty("ih.soft.api.gdmat.app.canvas.zoom.type"))) {
                case 5: {
                    this.actualSizeItem.setSelected(true);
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
}
