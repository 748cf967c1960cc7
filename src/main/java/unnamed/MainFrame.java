package unnamed;

import ih.soft.app.gdmat.GdMatApp;
import java.awt.FileDialog;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;
import javax.swing.ButtonGroup;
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
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JToggleButton;
import javax.swing.Timer;

// Main application window: the app reference, the story canvas and its helpers,
// the dialogs, timers and menu items, and the toolbar and panel components.
public class MainFrame extends JFrame implements PropertyChangeListener {

    /**
     * These final fields must each be assigned exactly once in every constructor and can never be
     * reassigned afterwards.
     */
    private final GdMatApp app;
	final StoryCanvas	     canvas;
	final CanvasPanel              gdLayerHelper;
	final ColorChooserDialog       colorChooser;
	final JButton expandButton;

	private PropertyChangeSupport changeSupport;

	
	int boxX = 100;
	int boxY = 100;
	SelectionGroup story = null;
	/**
	 * Starts at -1, below any valid zero-based index, while the column and row counters start at
	 * 1.
	 */
	private int activeIndex = -1;
	private int columnIndex = 1;
	private int rowIndex = 1;
	private int columnOffset = 0;
	private int dragY = 0;
	private boolean dirty = false;
	Story document = null;
	/**
	 * Null until assigned, so any read must allow for null. The raw Vector accepts any Object, so
	 * casts of its elements are checked only at run time.
	 */
	Vector pendingItems = null;


	/**
	 * These dialog fields all start as null, with or without the explicit initializer, so code
	 * using them must handle null until each is created.
	 */
	HelpDialog helpDialog = null;
	StoryPreferenceDialog preferencesDialog;
	BoxPreferenceDialog boxPrefsDialog;
	StoryDescriptionDialog descriptionDialog = null;
	StoryStatisticsDialog dataSource = null;
	CanvasPreferenceDialog canvasPrefsDialog;
	FileDialog fileDialog = null;
	EditorFrame elementPropertiesPanel;
 	AutoSaver autoSaver = null;

	/**
	 * All four timers start null. A Swing Timer runs its listeners on the event dispatch thread.
	 */
	Timer autoSaveTimer = null;
	Timer scrollTimer =  null;
	Timer blinkTimer = null;
	Timer animationTimer = null;


	int autoscrollInterval = 10;
	int autoscrollSpeed = 4;
	String busyOperation;
	/**
	 * Final like the fields above, so each constructor must assign it once, and its identity then
	 * stays fixed for the life of the frame.
	 */
	private final Object clipboardKey;
	private JMenuItem aboutMenuItem;
	private JMenuItem addEditorBoxMenuItem;
	private JButton addBoxButton;
	 /**
	  * Fields without an access modifier, like this button, are visible to every class in the
	  * package.
	  */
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
	private JMenuItem actualSizeItem;
	private JLabel companyLabel;
	private JMenuItem copyItem;
	private JMenuItem copyMenuItem;
	private JMenuItem deleteMenuItem;
	 JButton downButton;
	private JMenu editMenu;
	private JMenuItem exitItem;
	private JMenu exportSubMenu;
	private JMenuItem aboutMenuItem2;
	private JMenu exportMenu;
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
	private JMenuItem importMenuItem;
	private JMenuItem newBookItem;
	private JMenu layerMenu;
	private JMenuItem layerAddMenuItem;
	private JMenuItem layerRemoveMenuItem;
	private JMenuItem layerUpMenuItem;
	private JMenuItem exportPdfItem;
	private JMenuItem exportPngItem;
	private JMenuItem layerRenameMenuItem;
	private JMenuItem layerCloneMenuItem;
	private JMenuItem layerMergeMenuItem;
	private JMenuItem printPreviewItem;
	private JMenu pageMenu;
	private JMenuItem printItem;
	private JMenuItem redoItem;
	private JProgressBar progressBar;
	private JMenuItem invertSelectionMenuItem;
	private JMenuItem exportRtfItem;
	private JButton rightButton;
	private JButton upButton;
	private JPanel toolBarPanel;
	 JButton nextButton;
	private JMenuItem fitHeightMenuItem;
	private JMenuItem openItem;
	private JMenuItem exportPngItem2;
	private JMenuItem exportClipboardItem;
	private JMenu fileMenu;
	private JMenuItem exportPdfMenuItem;
	private JMenu helpMenu;
	private JMenuItem exportSvgMenuItem;
	private JPanel centerPanel;
	private JPanel bottomPanel2;
	private JPanel statusPanel;
	private JMenuItem upgradeItem;
	 JButton previousButton;
	private JMenuItem languageMenuItem;
	private JMenuItem exportWebItem;
	private JMenuItem preferencesMenuItem;
	private ButtonGroup toolGroup;
	 JMenu windowMenu;
	 JToggleButton panToggle;
	 JComboBox zoomCombo;
	private JLabel zoomLabel;
	 JSlider zoomSlider;
	/**
	 * Being static, this one lock is shared by every MainFrame instance, so blocks synchronized on
	 * it exclude each other across all open windows, not only within one.
	 */
	static final Object staticLock = new Object();
	String documentPath;
	private ToolButton boldButton;
	private ToolButton italicButton;
	private ToolButton underlineButton;
	ToolComboBox fontNameCombo;
	ToolComboBox fontSizeCombo;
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
// End of variables declaration//GEN-END:variables

}
