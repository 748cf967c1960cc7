/*
 * A rich-text box on a layered canvas: a styled text pane inside a frame of resize handles, with a
 * close button on a top strip and a right-click menu. Each box keeps a model rectangle (x, y,
 * width, height) and a zoom factor. setZoom turns the model into component bounds, and every move
 * or resize turns the new bounds back into model values through restoreZoom and applyZoomType.
 * Background and border colour changes and container drags are recorded as StateEdit objects in
 * the box's own TextUndoManager. Style, selection and clipboard requests go out to the host window
 * as named postChange events. Font and paragraph dialog results come back through fireEditorEvent
 * into propertyChange, which turns them into more host events.
 */
package unnamed;

import ih.soft.app.gdmat.GdMatApp;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JEditorPane;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.UndoableEditEvent;
import javax.swing.plaf.UIResource;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.undo.StateEdit;
import javax.swing.undo.StateEditable;

/**
 * A Swing panel that is also a canvas element and its own property change listener, so events
 * fired through its private PropertyChangeSupport are handled by propertyChange on the same box.
 */
public final class BoxEditor extends JPanel implements PropertyChangeListener, CanvasElement
{
    /**
     * The default width of new boxes.
     */
    public static int DEFAULT_WIDTH = 300;

    /**
     * The default height of new boxes.
     */
    public static int DEFAULT_HEIGHT = 200;

    /**
     * The default black color.
     */
    public final static Color BLACK_COLOR = Color.BLACK;

    /**
     * The default white color.
     */
    public final static Color WHITE_COLOR = Color.WHITE;

    /**
     * The height and width of the resize handles.
     */
    static int HANDLE_SIZE = 10;

    /**
     * The model width of this editor.
     */
    int width = -1;

    /**
     * The model height of this editor.
     */
    int height = -1;

    /**
     * The x-position of this editor in the model.
     */
    private int x = -1;

    /**
     * The y-position of this editor in the model.
     */
    private int y = -1;

    /**
     * The current zoom factor.
     */
    float zoom = 1.0f;

    /**
     * The host bounds of this editor.
     */
    private Rectangle hostBounds;

    /**
     * The drag start x-location.
     */
    int dragStartX = -1;

    /**
     * The drag start y-location.
     */
    int dragStartY = -1;

    /**
     * The last [scaled] width of this editor.
     */
    int lastWidth = -1;

    /**
     * The last [scaled] height of this editor.
     */
    int lastHeight = -1;

    /**
     * The layer index of this editor.
     */
    private int layer;

    /**
     * The font family name.
     */
    String fontFamily = "Times New Roman";

    /**
     * The font size value.
     */
    int fontSize = 14;

    /**
     * The snapshot image.
     */
    private BufferedImage snapshot = null;

    /**
     * The background color of this editor.
     */
    Color backgroundColor = null;

    /**
     * The border color of this editor.
     */
    Color borderColor = null;

    /**
     * The highlight color used by this editor.
     */
    Color highlightColor = null;

    /**
     * The font color used by this editor.
     */
    Color fontColor = null;

    /**
     * The editor selection listener.
     */
    SelectionGroup listener = null;

    /**
     * The saved scale factor.
     */
    private double savedScale = -1.0;

    /**
     * The anchor location.
     */
    private int anchor = -1;

    /**
     * A flag indicating if this editor is selected or not.
     */
    boolean selected = false;

    /**
     * A flag indicating if this editor is being dragged or not.
     */
    boolean dragging = false;

    /**
     * A flag indicating if this editor was moved during the current drag.
     */
    boolean moved = false;

    /**
     * A flag indicating if this editor is modified or not.
     */
    private boolean modified = false;

    /**
     * The size when a resize handle was pressed; a different size on release marks a change.
     */
    private Dimension pressSize;

    /**
     * A flag indicating if the selected characters are bold.
     */
    boolean bold = false;

    /**
     * A flag indicating if the selected characters are italic.
     */
    boolean italic = false;

    /**
     * A flag indicating if the selected characters are underlined.
     */
    boolean underline = false;

    /**
     * A flag indicating if the selected characters are striked through.
     */
    boolean strikethrough = false;

    /**
     * A flag indicating if the selected characters are superscripted.
     */
    boolean superscript = false;

    /**
     * A flag indicating if the selected characters are subscripted.
     */
    boolean subscript = false;

    /**
     * A flag indicating if text is to be wrapped or not.
     */
    private boolean wrapText = true;

    /**
     * A flag indicating if this editor should be locked.
     */
    private boolean locked = false;

    /**
     * A flag indicating if spell-check is on or not.
     */
    private boolean spellCheck = false;

    /**
     * A flag indicating if the ruler should show or not.
     */
    private boolean showRuler = false;

    /**
     * A reference to the host window.
     */
    MainFrame host = null;

    /**
     * An application property change support object.
     */
    private PropertyChangeSupport changeSupport;

    /**
     * A handler for background fill state change event.
     */
    private StateEditable documentState = null;

    /**
     * A handler for border color change event.
     */
    private StateEditable borderState = null;

    /**
     * A handler for editor position state change event.
     */
    StateEditable textState = null;

    /**
     * The key handler of this editor.
     */
    private BoxLink boxLink = null;

    /**
     * The pending state edit, if any exists.
     */
    StateEdit pendingEdit = null;

    /**
     * A flag marking this editor for closing.
     */
    private boolean closing = false;

    /**
     * Shared colour chooser taken from the host in the host-taking constructor or setHost; while
     * it is null, chooseBorderColor falls back to a plain JColorChooser dialog.
     */
    ColorChooserDialog colorPicker;
    private JPanel bottomBar;
    private JPopupMenu popupMenu;
    private JMenuItem borderColorItem;
    private JButton closeButton;
    /**
     * Holds the tool strip at the top and the scroll pane in the centre; paintComponent fills
     * exactly this panel's rectangle with the box colour, and its mouse events drive moving.
     */
    JPanel containerPanel;
    private JMenuItem copyItem;
    private JMenuItem cutItem;
    /**
     * Created in initComponents as a ScaledTextPane with the RTF content type; text, character
     * styles, key bindings, the popup and the undo manager all attach to this pane.
     */
    JTextPane editorPane;
    JScrollPane editorScroll;
    private JMenuItem fontItem;
    private JPopupMenu.Separator separator1;
    private JPopupMenu.Separator separator2;
    private JPanel leftBar;
    /**
     * The four corner handles sit at the ends of the top and bottom bars, the two middle handles
     * fill the space between them, and the left and right bars are the side handles; each gets its
     * own press and drag listener in initComponents.
     */
    private JPanel leftBottomHandle;
    private JPanel leftTopHandle;
    private JPanel midBottomHandle;
    private JPanel midTopHandle;
    private JMenuItem paragraphItem;
    private JMenuItem pasteItem;
    private JPanel rightBar;
    private JPanel rightBottomHandle;
    private JPanel rightTopHandle;
    private JPanel toolPanel;
    private JPanel topBar;
    private JPanel topTool;
    
    /**
     * An undo/redo manager for this editor.
     */
    TextUndoManager undoRedoManager;

    /**
     * Creates an instance of this editor.
     * @param x the x-position to use.
     * @param y the y-position to use.
     */
    public BoxEditor(int x, int y)
    {
        // The box registers itself with its own support object, so fireEditorEvent calls are
        // delivered to this box's propertyChange.
        changeSupport = new PropertyChangeSupport(this);
        changeSupport.addPropertyChangeListener(this);
        // Set up the background state handler.
        documentState = new BackgroundStateEditable(this);
        // Set up the border color state handler.
        borderState = new BorderColorState(this);
        // Set up the position state handler.
        textState = new EditorStateHandler(this);

        // The size properties overwrite the static defaults, so a value read here also applies to
        // every later box; a missing or non-numeric property makes parseInt throw and the previous
        // default stays.
        try
        {
            DEFAULT_WIDTH = Integer.parseInt(System.getProperty("ih.soft.api.gdmat.app.box.width"));
        }
        catch (Exception e)
        {
        }

        try
        {
            DEFAULT_HEIGHT = Integer.parseInt(System.getProperty("ih.soft.api.gdmat.app.box.height"));
        }
        catch (Exception e)
        {
        }

        // Model size starts at the defaults; zoom is 1 at this point, so model and screen sizes
        // agree until setZoom runs.
        this.width = DEFAULT_WIDTH;
        this.height = DEFAULT_HEIGHT;
        this.x = x;
        this.y = y;
        this.backgroundColor = WHITE_COLOR;
        // The border colour comes from a hex colour property; any failure, including a missing
        // property, falls back to black.
        try
        {
            this.borderColor = new Color(GdMatApp.parseHexColor(System.getProperty("ih.soft.api.gdmat.app.box.border.color")));
        }
        catch (Exception e)
        {
            this.borderColor = BLACK_COLOR;
        }
        this.highlightColor = WHITE_COLOR;
        this.fontColor = BLACK_COLOR;
        this.boxLink = new BoxLink();
        // initComponents must run before the rest of this constructor, which uses popupMenu and
        // editorPane and hands the undo manager to the pane.
        initComponents();

        // Pad the popup menu border.
        Border border;
        // A missing border, or one supplied by the look-and-feel, is replaced with the
        // look-and-feel popup border; either way it is then wrapped with 2 px of empty padding on
        // every side.
        if ((border = popupMenu.getBorder()) == null || border instanceof UIResource)
            border = UIManager.getBorder("PopupMenu.border");
        CompoundBorder paddedBorder = new CompoundBorder(border, new EmptyBorder(2, 2, 2, 2));
        popupMenu.setBorder(paddedBorder);

        // Default character attributes.
        SimpleAttributeSet attributes = new SimpleAttributeSet();
        // On the new, empty pane selectAll selects nothing, so setCharacterAttributes mainly fills
        // the input attributes that newly typed text takes on: white background, black text, the
        // default family at size 14.
        editorPane.selectAll();
        StyleConstants.setBackground(attributes, backgroundColor);
        StyleConstants.setForeground(attributes, fontColor);
        StyleConstants.setFontFamily(attributes, "Times New Roman");
        StyleConstants.setFontSize(attributes, 14);
        editorPane.setCharacterAttributes(attributes, false);

        // The undo manager has to exist before setBorderColor and setBackgroundColor below,
        // because both hand it a finished StateEdit.
        undoRedoManager = new TextUndoManager(editorPane);
        undoRedoManager.setLimit(500);
        // These two calls push the start colours to every subcomponent; host is still null here,
        // so they post nothing to the host, and the edits they record are dropped by
        // clearUndoHistory at the end.
        setBorderColor(borderColor);
        setBackgroundColor(backgroundColor);

        // Key bindings.
        editorPane.getActionMap().put("REMOVE_SELECTION", new RemoveSelectionAction(this, "removeSelection"));
        // Bindings go into the pane's default focused input map, so they fire only while the text
        // pane has keyboard focus; Escape removes the selection.
        editorPane.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "REMOVE_SELECTION");
        editorPane.getActionMap().put("BOLD", new BoldToggleAction(this, "Bold"));
        editorPane.getInputMap()
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_B, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "BOLD");
        editorPane.getActionMap().put("ITALIC", new ItalicToggleAction(this, "Italic"));
        editorPane.getInputMap()
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_I, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "ITALIC");
        editorPane.getActionMap().put("UNDERLINE", new UnderlineToggleAction(this, "Underline"));
        editorPane.getInputMap()
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_U, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "UNDERLINE");
        editorPane.getActionMap().put("CLOSE", new CloseAction(this, "Close"));
        // Accelerator+F4 closes the box through CloseAction.
        editorPane.getInputMap()
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "CLOSE");
        editorPane.getActionMap().put("INC_SIZE", new IncreaseSizeAction(this, "inc_size"));
        // Accelerator+Shift+period and accelerator+Shift+comma raise and lower the font size.
        editorPane.getInputMap()
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_PERIOD,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | KeyEvent.SHIFT_MASK), "INC_SIZE");
        editorPane.getActionMap().put("DEC_SIZE", new DecreaseSizeAction(this, "dec_size"));
        editorPane.getInputMap()
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_COMMA,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | KeyEvent.SHIFT_MASK), "DEC_SIZE");
        editorPane.getActionMap().put("SUPERSCRIPT", new SuperscriptAction(this, "Superscript"));
        // Superscript and subscript share the equals key and differ only by the Shift mask: with
        // Shift it is superscript, without it subscript.
        editorPane.getInputMap()
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | KeyEvent.SHIFT_MASK), "SUPERSCRIPT");
        editorPane.getActionMap().put("SUBSCRIPT", new SubscriptToggleAction(this, "Subscript"));
        editorPane.getInputMap()
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()),
                "SUBSCRIPT");

        TextTransferHandler transferHandler = new TextTransferHandler();
        // The custom transfer handler takes over the pane's cut, copy, paste and drag of text.
        editorPane.setTransferHandler(transferHandler);
        editorPane.setFont(new Font("Times New Roman", 0, 14));
        // Only the popup width is fixed, at 160 px; the height stays at whatever the popup's items
        // prefer.
        popupMenu.setPreferredSize(new Dimension(160, popupMenu.getPreferredSize().height));
        // Drops the colour edits recorded above and clears modified, so a new box starts
        // unmodified with undo and redo disabled.
        clearUndoHistory();
        editorPane.requestFocus();
    }

    /**
     * Creates an instance of this editor.
     * @param x the x-position to use.
     * @param y the y-position to use.
     * @param host a reference to the host window.
     */
    public BoxEditor(int x, int y, MainFrame host)
    {
        // this(x, y) runs while host is still null, so colour setup posts no host events; the host
        // and its colour chooser are attached only afterwards.
        this(x, y);
        this.host = host;
        if (this.host != null)
            colorPicker = this.host.getColorChooser();
    }

    /**
     * Creates and lays out the child components.
     */
    private void initComponents()
    {
        // Every component is created before any is configured, because the layout code below
        // refers to all of them and several panels take this box in their constructors.
        paragraphItem = new JMenuItem();
        popupMenu = new JPopupMenu();
        cutItem = new JMenuItem();
        copyItem = new JMenuItem();
        pasteItem = new JMenuItem();
        separator1 = new JPopupMenu.Separator();
        fontItem = new JMenuItem();
        separator2 = new JPopupMenu.Separator();
        borderColorItem = new JMenuItem();
        topBar = new BlankPanel();
        leftTopHandle = new CornerMarkerPanel(this);
        midTopHandle = new BottomHalfPanel(this);
        rightTopHandle = new TopLeftQuadrantPanel(this);
        leftBar = new RightHalfPanel(this);
        bottomBar = new EmptyPanel();
        leftBottomHandle = new TopRightQuadrantPanel(this);
        midBottomHandle = new TopHalfSwatchPanel(this);
        rightBottomHandle = new QuadrantSwatchPanel(this);
        rightBar = new LeftHalfSwatchPanel(this);
        containerPanel = new JPanel();
        toolPanel = new BoxBackgroundPanel(this);
        topTool = new JPanel();
        closeButton = new JButton();
        editorScroll = new JScrollPane();
        editorPane = new ScaledTextPane(this);

        paragraphItem.setIcon(new ImageIcon(getClass().getResource("/ih/soft/app/gui/component/resources/para.png")));
        paragraphItem.setMnemonic('a');
        paragraphItem.setText("Paragraph");
        paragraphItem.setEnabled(false);
        // Alignment 2 is SwingConstants.LEFT, so icon and text line up at the left edge of the
        // item, as on the other items.
        paragraphItem.setHorizontalAlignment(2);
        paragraphItem.setIconTextGap(5);
        paragraphItem.setName("paraPopupItem");
        paragraphItem.setRolloverEnabled(true);
        paragraphItem.addActionListener(new ParagraphItemListener(this));

        popupMenu.setName("boxPopup");

        // The popup gets its items in this order: cut, copy, paste, a separator, font, a second
        // separator and border colour.
        cutItem.setIcon(new ImageIcon(getClass().getResource("/ih/soft/app/gui/component/resources/cut.png")));
        cutItem.setMnemonic('C');
        cutItem.setText("Cut");
        cutItem.setHorizontalAlignment(2);
        cutItem.setIconTextGap(5);
        cutItem.setName("cutPopupItem");
        cutItem.setRolloverEnabled(true);
        cutItem.addActionListener(new CutItemListener(this));
        popupMenu.add(cutItem);

        copyItem.setIcon(new ImageIcon(getClass().getResource("/ih/soft/app/gui/component/resources/copy.png")));
        copyItem.setMnemonic('O');
        copyItem.setText("Copy");
        copyItem.setHorizontalAlignment(2);
        copyItem.setIconTextGap(5);
        copyItem.setName("copyPopupItem");
        copyItem.setRolloverEnabled(true);
        copyItem.addActionListener(new CopyItemListener(this));
        popupMenu.add(copyItem);

        pasteItem.setIcon(new ImageIcon(getClass().getResource("/ih/soft/app/gui/component/resources/paste.png")));
        pasteItem.setMnemonic('P');
        pasteItem.setText("Paste");
        pasteItem.setHorizontalAlignment(2);
        pasteItem.setIconTextGap(5);
        pasteItem.setName("pastePopupItem");
        pasteItem.setRolloverEnabled(true);
        pasteItem.addActionListener(new PasteItemListener(this));
        popupMenu.add(pasteItem);

        separator1.setName("jSeparator1");
        popupMenu.add(separator1);

        fontItem.setIcon(new ImageIcon(getClass().getResource("/ih/soft/app/gui/component/resources/font.png")));
        fontItem.setMnemonic('F');
        fontItem.setText("Font");
        fontItem.setHorizontalAlignment(2);
        fontItem.setIconTextGap(5);
        fontItem.setName("fontPopupItem");
        // The font item shows the font-colour icon on rollover and the plain font icon when
        // pressed or selected.
        fontItem.setPressedIcon(new ImageIcon(getClass().getResource("/ih/soft/app/gui/component/resources/font.png")));
        fontItem.setRolloverEnabled(true);
        fontItem.setRolloverIcon(new ImageIcon(getClass()
                .getResource("/ih/soft/app/gui/component/resources/fontColor.png")));
        fontItem.setSelectedIcon(new ImageIcon(getClass().getResource("/ih/soft/app/gui/component/resources/font.png")));
        fontItem.addActionListener(new FontItemListener(this));
        popupMenu.add(fontItem);

        separator2.setName("jSeparator2");
        popupMenu.add(separator2);

        borderColorItem.setIcon(new ImageIcon(getClass().getResource("/ih/soft/app/gui/component/resources/borderColor_r.png")));
        borderColorItem.setMnemonic('B');
        borderColorItem.setText("Border Color");
        borderColorItem.setHorizontalAlignment(2);
        borderColorItem.setName("brdrItem");
        // The border colour item alone has a fixed preferred size of 123x25.
        borderColorItem.setPreferredSize(new Dimension(123, 25));
        borderColorItem.addActionListener(new BorderColorItemListener(this));
        popupMenu.add(borderColorItem);

        setName("Form");
        // The box panel is transparent; paintComponent fills only the container area, and the bars
        // and handles paint themselves.
        setOpaque(false);
        addMouseListener(new HoverListener(this));
        addComponentListener(new BoxResizeListener(this));
        addMouseMotionListener(new DragListener(this));
        addFocusListener(new FocusHandler(this));

        // The four frame bars start in one shared colour; setBarColor changes all four together.
        topBar.setBackground(new Color(176, 196, 222));
        topBar.setFocusable(false);
        topBar.setName("topBar");

        // Cursor 6 is NW_RESIZE for this top-left corner; the other handles get the resize cursor
        // of their own side or corner: 8 north, 7 north-east, 10 west, 4 south-west, 9 south, 5
        // south-east, 11 east.
        leftTopHandle.setCursor(new Cursor(6));
        leftTopHandle.setName("left_top");
        leftTopHandle.setOpaque(false);
        leftTopHandle.addMouseListener(new LeftTopPressListener(this));
        leftTopHandle.addMouseMotionListener(new LeftTopDragListener(this));
        GroupLayout leftTopLayout = new GroupLayout(leftTopHandle);
        leftTopHandle.setLayout(leftTopLayout);
        // A 10x10 gap (HANDLE_SIZE) with maximum Short.MAX_VALUE gives the childless handle panel
        // its preferred size.
        leftTopLayout.setHorizontalGroup(leftTopLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 10, 32767));
        leftTopLayout.setVerticalGroup(leftTopLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 10, 32767));

        midTopHandle.setCursor(new Cursor(8));
        midTopHandle.setName("mid_top");
        midTopHandle.setOpaque(false);
        midTopHandle.addMouseListener(new MidTopPressListener(this));
        midTopHandle.addMouseMotionListener(new MidTopDragListener(this));
        GroupLayout midTopLayout = new GroupLayout(midTopHandle);
        midTopHandle.setLayout(midTopLayout);
        // The middle handle starts 380 wide; the bar layout stretches it to fill the space between
        // the two corners.
        midTopLayout.setHorizontalGroup(midTopLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 380, 32767));
        midTopLayout.setVerticalGroup(midTopLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 10, 32767));

        rightTopHandle.setCursor(new Cursor(7));
        rightTopHandle.setName("right_top");
        rightTopHandle.setOpaque(false);
        rightTopHandle.addMouseListener(new RightTopPressListener(this));
        rightTopHandle.addMouseMotionListener(new RightTopDragListener(this));
        GroupLayout rightTopLayout = new GroupLayout(rightTopHandle);
        rightTopHandle.setLayout(rightTopLayout);
        rightTopLayout.setHorizontalGroup(rightTopLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 10, 32767));
        rightTopLayout.setVerticalGroup(rightTopLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 10, 32767));

        GroupLayout topBarLayout = new GroupLayout(topBar);
        topBar.setLayout(topBarLayout);
        // In these layout calls -2 is GroupLayout.PREFERRED_SIZE and -1 DEFAULT_SIZE, so the
        // corners stay at preferred size and only the middle handle grows along the bar.
        topBarLayout.setHorizontalGroup(topBarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(topBarLayout.createSequentialGroup().addComponent(leftTopHandle, -2, -1, -2)
                .addComponent(midTopHandle, -1, -1, 32767).addComponent(rightTopHandle, -2, -1, -2)));
        topBarLayout.setVerticalGroup(topBarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(leftTopHandle, -2, -1, -2).addComponent(midTopHandle, -2, -1, -2)
                .addComponent(rightTopHandle, -2, -1, -2));

        leftBar.setBackground(new Color(176, 196, 222));
        leftBar.setCursor(new Cursor(10));
        leftBar.setFocusable(false);
        leftBar.setName("leftBar");
        leftBar.addMouseListener(new LeftBarPressListener(this));
        leftBar.addMouseMotionListener(new LeftBarDragListener(this));
        GroupLayout leftBarLayout = new GroupLayout(leftBar);
        leftBar.setLayout(leftBarLayout);
        leftBarLayout.setHorizontalGroup(leftBarLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 10, 32767));
        // Side bars prefer 10 by 280 and grow vertically with the box.
        leftBarLayout.setVerticalGroup(leftBarLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 280, 32767));

        bottomBar.setBackground(new Color(176, 196, 222));
        bottomBar.setFocusable(false);
        bottomBar.setName("bottomBar");

        leftBottomHandle.setCursor(new Cursor(4));
        leftBottomHandle.setName("left_bottom");
        leftBottomHandle.setOpaque(false);
        leftBottomHandle.addMouseListener(new LeftBottomPressListener(this));
        leftBottomHandle.addMouseMotionListener(new LeftBottomDragListener(this));
        GroupLayout leftBottomLayout = new GroupLayout(leftBottomHandle);
        leftBottomHandle.setLayout(leftBottomLayout);
        leftBottomLayout.setHorizontalGroup(leftBottomLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 10, 32767));
        leftBottomLayout.setVerticalGroup(leftBottomLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 10, 32767));

        midBottomHandle.setCursor(new Cursor(9));
        midBottomHandle.setName("mid_bottom");
        midBottomHandle.setOpaque(false);
        midBottomHandle.addMouseListener(new MidBottomPressListener(this));
        midBottomHandle.addMouseMotionListener(new MidBottomDragListener(this));
        GroupLayout midBottomLayout = new GroupLayout(midBottomHandle);
        midBottomHandle.setLayout(midBottomLayout);
        midBottomLayout.setHorizontalGroup(midBottomLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 380, 32767));
        midBottomLayout.setVerticalGroup(midBottomLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 10, 32767));

        rightBottomHandle.setCursor(new Cursor(5));
        rightBottomHandle.setName("right_bottom");
        rightBottomHandle.setOpaque(false);
        rightBottomHandle.addMouseListener(new RightBottomPressListener(this));
        rightBottomHandle.addMouseMotionListener(new RightBottomDragListener(this));
        GroupLayout rightBottomLayout = new GroupLayout(rightBottomHandle);
        rightBottomHandle.setLayout(rightBottomLayout);
        rightBottomLayout.setHorizontalGroup(rightBottomLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 10, 32767));
        rightBottomLayout.setVerticalGroup(rightBottomLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 10, 32767));

        GroupLayout bottomBarLayout = new GroupLayout(bottomBar);
        bottomBar.setLayout(bottomBarLayout);
        bottomBarLayout.setHorizontalGroup(bottomBarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(bottomBarLayout.createSequentialGroup().addComponent(leftBottomHandle, -2, -1, -2)
                .addComponent(midBottomHandle, -1, -1, 32767).addComponent(rightBottomHandle, -2, -1, -2)));
        bottomBarLayout.setVerticalGroup(bottomBarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(leftBottomHandle, -2, -1, -2).addComponent(midBottomHandle, -2, -1, -2)
                .addComponent(rightBottomHandle, -2, -1, -2));

        rightBar.setBackground(new Color(176, 196, 222));
        rightBar.setCursor(new Cursor(11));
        rightBar.setFocusable(false);
        rightBar.setName("rightBar");
        rightBar.addMouseListener(new RightBarPressListener(this));
        rightBar.addMouseMotionListener(new RightBarDragListener(this));
        GroupLayout rightBarLayout = new GroupLayout(rightBar);
        rightBar.setLayout(rightBarLayout);
        rightBarLayout.setHorizontalGroup(rightBarLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 10, 32767));
        rightBarLayout.setVerticalGroup(rightBarLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 280, 32767));

        containerPanel.setBackground(new Color(176, 196, 222));
        containerPanel.setFocusable(false);
        // With a zero minimum size the container adds nothing to the minimum size the box's
        // GroupLayout reports, which the resize handlers read through getMinimumSize.
        containerPanel.setMinimumSize(new Dimension(0, 0));
        containerPanel.setName("containerPanel");
        containerPanel.addMouseListener(new EditorMouseListener(this));
        containerPanel.addMouseMotionListener(new ContainerDragListener(this));
        containerPanel.setLayout(new BorderLayout());

        toolPanel.setBackground(new Color(102, 102, 102));
        toolPanel.setFocusable(false);
        // The tool strip is capped at 18 px high; setZoom later sets its preferred size from the
        // current zoom.
        toolPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 18));
        toolPanel.setMinimumSize(new Dimension(2, 2));
        toolPanel.setName("toolPanel");
        toolPanel.setLayout(new BorderLayout());

        // Cursor 13 is MOVE_CURSOR, shown over the strip above the text.
        topTool.setCursor(new Cursor(13));
        topTool.setMaximumSize(new Dimension(32767, 18));
        topTool.setName("topTool");
        topTool.setOpaque(false);
        topTool.setPreferredSize(new Dimension(49, 18));

        closeButton.setIcon(new ImageIcon(getClass().getResource("/ih/soft/app/gui/component/resources/close.png")));
        closeButton.setToolTipText("Close Editor");
        closeButton.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)),
                BorderFactory.createLineBorder(new Color(153, 153, 153))));
        closeButton.setContentAreaFilled(false);
        // Cursor 12 is HAND_CURSOR; horizontal text position 0 is SwingConstants.CENTER for the
        // icon-only button.
        closeButton.setCursor(new Cursor(12));
        closeButton.setFocusable(false);
        closeButton.setHorizontalTextPosition(0);
        closeButton.setIconTextGap(0);
        closeButton.setMargin(new Insets(2, 2, 2, 2));
        closeButton.setMaximumSize(new Dimension(18, 18));
        closeButton.setMinimumSize(new Dimension(18, 18));
        closeButton.setName("closeButton");
        closeButton.setOpaque(true);
        closeButton.setPreferredSize(new Dimension(18, 18));
        closeButton.setPressedIcon(new ImageIcon(getClass().getResource("/ih/soft/app/gui/component/resources/close_p.png")));
        closeButton.setRolloverIcon(new ImageIcon(getClass()
                .getResource("/ih/soft/app/gui/component/resources/close_r.png")));
        closeButton.setRolloverSelectedIcon(new ImageIcon(getClass()
                .getResource("/ih/soft/app/gui/component/resources/close_p.png")));
        closeButton.setSelectedIcon(new ImageIcon(getClass()
                .getResource("/ih/soft/app/gui/component/resources/close_p.png")));
        closeButton.addActionListener(new CloseItemListener(this));

        GroupLayout topToolLayout = new GroupLayout(topTool);
        topTool.setLayout(topToolLayout);
        // A right-aligned container gap of at least 362 px keeps the close button at the right end
        // of the strip.
        topToolLayout.setHorizontalGroup(topToolLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING,
                topToolLayout.createSequentialGroup().addContainerGap(362, 32767).addComponent(closeButton, -2, -1, -2)));
        topToolLayout.setVerticalGroup(topToolLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(closeButton, -2, -1, -2));

        toolPanel.add(topTool, "Center");
        // "First" is BorderLayout.PAGE_START, so the tool strip sits above the scroll pane.
        containerPanel.add(toolPanel, "First");

        editorScroll.setBackground(new Color(255, 255, 255));
        editorScroll.setBorder(null);
        editorScroll.setName("editorScroll");
        editorScroll.getViewport().setOpaque(true);
        // The viewport is made opaque and given the box colour, so no other colour shows below
        // short text.
        editorScroll.getViewport().setBackground(backgroundColor);

        // The text/rtf content type makes the pane use the RTF editor kit, which setRtfText and
        // getRtfText reach through getEditorKit; changing the kit also replaces the document, so
        // it must happen before text or attributes are set.
        editorPane.setContentType("text/rtf");
        editorPane.setFont(new Font("Times New Roman", 0, 14));
        editorPane.setComponentPopupMenu(popupMenu);
        // Cursor 2 is TEXT_CURSOR, used only over the text itself.
        editorPane.setCursor(new Cursor(2));
        editorPane.setDragEnabled(true);
        editorPane.setName("editorPane");
        editorPane.addMouseListener(new EditorHoverPressListener(this));
        editorPane.addCaretListener(new CaretUpdateListener(this));
        editorPane.addFocusListener(new FocusStateListener(this));
        editorPane.addKeyListener(new KeyTypedListener());
        editorScroll.setViewportView(editorPane);

        containerPanel.add(editorScroll, "Center");

        // Outer layout: top bar, then a row of left bar, container and right bar, then bottom bar;
        // the container prefers 380x280 and the bars keep their preferred thickness.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(topBar, -1, -1, 32767)
                .addGroup(layout.createSequentialGroup().addComponent(leftBar, -2, -1, -2)
                .addComponent(containerPanel, -1, 380, 32767).addComponent(rightBar, -2, -1, -2))
                .addComponent(bottomBar, -1, -1, 32767));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addComponent(topBar, -2, -1, -2)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(leftBar, -1, -1, 32767)
                .addComponent(containerPanel, -1, 280, 32767).addComponent(rightBar, -1, -1, 32767))
                .addComponent(bottomBar, -2, -1, -2)));
    }

    /**
     * Gets the attributes of the character to the left of the caret.
     * @return the character attributes.
     */
    final AttributeSet characterAttributes()
    {
        Element node;
        // Uses the element at caret minus one, so the result is the style of the character just
        // before the caret, which is what further typing continues; a null element gives null.
        if ((node = editorPane.getStyledDocument().getCharacterElement(editorPane.getCaretPosition() - 1)) != null)
            return node.getAttributes();
        else
            return null;
    }

    /**
     * Gets the attributes of the paragraph at the caret position.
     * @return the paragraph attributes.
     */
    final AttributeSet paragraphAttributes()
    {
        Element node;
        // Unlike characterAttributes this reads at the caret itself, since the caret's paragraph
        // is the one whose alignment applies.
        if ((node = editorPane.getStyledDocument().getParagraphElement(editorPane.getCaretPosition())) != null)
            return node.getAttributes();
        else
            return null;
    }

    /**
     * Sets the color of the editor's handle bars.
     * @param color new color
     */
    public final void setBarColor(Color color)
    {
        // Only the four bars change colour; the corner and middle handles are transparent and show
        // their bar's colour through.
        topBar.setBackground(color);
        leftBar.setBackground(color);
        bottomBar.setBackground(color);
        rightBar.setBackground(color);
    }

    /**
     * Marks this editor for close.
     */
    public final void markClosing()
    {
        closing = true;
    }

    /**
     * Queries this editor's 'confirm-close' status.
     * @return [true|false]
     */
    public final boolean isClosing()
    {
        return closing;
    }
    
    /**
     * Sets the background color of this editor.
     * @param newColor new color
     */
    public final void setBackgroundColor(Color newColor)
    {
        // Cast a snapshot of the old background color.
        StateEdit state = new StateEdit(documentState);

        // Set background.
        backgroundColor = newColor;
        // The colour must reach the pane, the viewport, the scroll pane and the container, because
        // each paints its own background.
        editorPane.setBackground(newColor);
        editorScroll.getViewport().setBackground(newColor);
        editorScroll.setBackground(newColor);
        containerPanel.setBackground(newColor);

        // Update it and add it to the undo store.
        state.end();
        // The StateEdit was built before the change, so it holds the old colour, and end() stored
        // the new one; the edit goes straight into the undo manager as if the pane had produced
        // it.
        undoRedoManager.undoableEditHappened(new UndoableEditEvent(editorPane, state));

        // Update the screen.
        repaint();

        // Track the change.
        if (host != null)
            host.postChange("REFRESH_MAP", false, true);
    }

    /**
     * Gets the background color of this editor.
     * @return the color of the background.
     */
    public final Color getBackgroundColor()
    {
        // A null colour is reported as white.
        return (backgroundColor != null) ? backgroundColor : WHITE_COLOR;
    }

    /**
     * Sets the border color of this editor.
     * @param newColor new color
     */
    public final void setBorderColor(Color newColor)
    {
        // Cast a snapshot of the old border color.
        StateEdit state = new StateEdit(borderState);

        // Set border color.
        borderColor = newColor;

        // Update it and add it to the undo store.
        state.end();
        // Same pattern as setBackgroundColor: old colour captured at construction, new colour at
        // end(), then recorded for undo; only the field changes, and the repaint shows it.
        undoRedoManager.undoableEditHappened(new UndoableEditEvent(editorPane, state));

        // Update the screen.
        repaint();

        // Track the change.
        if (host != null)
            host.postChange("REFRESH_MAP", false, true);
    }

    /**
     * Gets the border color of this editor.
     * @return the color of the border.
     */
    public final Color getBorderColor()
    {
        return borderColor;
    }

    /**
     * Sets this editor's layer index.
     * @param index index value
     */
    public final void setLayer(int index)
    {
        // Only the stored index changes here; the box is put into that layer of its parent on the
        // next deselection.
        this.layer = index;
        repaint();
    }

    /**
     * Gets this editor's layer index.
     * @return the layer index.
     */
    public final int getLayer()
    {
        return layer;
    }

    /**
     * Gets the scaled x-position of this editor.
     * @return a value representing the scaled x-position.
     */
    public final int getScaledX()
    {
        // Scaled values truncate toward zero; for example x = 101 at zoom 0.5 gives 50.
        return (int) (x * zoom);
    }

    /**
     * Gets the scaled y-position of this editor.
     * @return a value representing the scaled y-position.
     */
    public final int getScaledY()
    {
        return (int) (y * zoom);
    }

    /**
     * Gets the scaled width of this editor.
     * @return a value representing the scaled width.
     */
    public final int getScaledWidth()
    {
        return (int) (width * zoom);
    }

    /**
     * Gets the scaled height of this editor.
     * @return a value representing the scaled height.
     */
    public final int getScaledHeight()
    {
        return (int) (height * zoom);
    }

    /**
     * Gets the screen x-position of this editor.
     * @return a value representing the screen x-position.
     */
    public final int getScreenX()
    {
        // The offset from the canvas's horizontal centre is scaled; for example canvas width 1000
        // (mid 500), x = 700, zoom 0.5 gives 500 + 100 = 600. The parent must be a StoryCanvas or
        // the cast fails.
        int mid = ((StoryCanvas) getParent()).getBounds().width / 2;
        return mid + (int)((x - mid) * zoom);
    }

    /**
     * Gets the screen y-position of this editor.
     * @return a value representing the screen y-position.
     */
    public final int getScreenY()
    {
        // The distance above the vertical centre is scaled; for example canvas height 800 (mid
        // 400), y = 200, zoom 0.5 gives 400 - 100 = 300.
        int mid = ((StoryCanvas) getParent()).getBounds().height / 2;
        return mid - (int)((mid - y) * zoom);
    }

    /**
     * Gets the model x-location at the center.
     * @return a value representing the model x-location.
     */
    public final int getCenterX()
    {
        // Gives the model x at which the scaled width would start if centred on the model box; for
        // example x = 100, width 300, zoom 0.5 gives 100 + 150 - 75 = 175.
        return x + (width / 2) - (int)(width * zoom) / 2;
    }

    /**
     * Gets the model y-location at the center.
     * @return a value representing the model y-location.
     */
    public final int getCenterY()
    {
        return y + (height / 2) - (int)(height * zoom) / 2;
    }

    /**
     * Gets the model x-position of this editor.
     * @return a value representing the model x-position.
     */
    public final int getModelX()
    {
        return x;
    }

    /**
     * Gets the model y-position of this editor.
     * @return a value representing the model y-position.
     */
    public final int getModelY()
    {
        return y;
    }

    /**
     * Moves the model position of this editor by the given amounts.
     */
    final void translateModel(int dx, int dy)
    {
        // Only the model values move; the component bounds follow the next time setZoom lays the
        // box out.
        x += dx;
        y += dy;
    }

    /**
     * Sets the size of this editor.
     * @param size new size
     */
    public final void setModelSize(Dimension size)
    {
        // Stores the model size only, with no relayout or repaint; setZoom applies it to the
        // bounds.
        this.width = size.width;
        this.height = size.height;
    }

    /**
     * Gets the original width of this editor.
     * @return the original editor width.
     */
    public final int getModelWidth()
    {
        return width;
    }

    /**
     * Gets the original height of this editor.
     * @return the original editor height.
     */
    public final int getModelHeight()
    {
        return height;
    }

    /**
     * Sets the zoom percentage.
     * @param amount zoom value
     * @param value zoom type
     */
    public final void setZoom(int amount, int value)
    {
        // The amount is a percentage, checked before anything changes.
        if (amount < 2 || amount > 500)
            throw new IllegalArgumentException("amount must be within the range 2 to 500");

        // For example, amount 150 gives zoom 1.5; value chooses how the model rectangle maps to
        // bounds.
        zoom = (float) amount / 100;

        float newScale = zoom;
        int newAnchor = value;
        switch (newAnchor)
        {
            case 1:
            {
                // Type 1 scales the box centre about the canvas origin; for example x 100, y 50,
                // 200x100 at zoom 2: centre (200, 100) becomes (400, 200), size 400x200, bounds
                // (200, 100, 400, 200).
                int midX = x + (width / 2);
                int midY = y + (height / 2);
                int sX = (int)(midX * newScale);
                int sY = (int)(midY * newScale);
                int sW = (int)(width * newScale);
                int sH = (int)(height * newScale);
                setBounds(sX - sW / 2, sY - sH / 2, sW, sH);
                break;
            }

            case 2:
                throw new UnsupportedOperationException("Not supported yet");

            case 3:
                throw new UnsupportedOperationException("Not supported yet");

            case 4:
                throw new UnsupportedOperationException("Not supported yet");

            case 5:
                // Type 5 scales about the centre of the parent canvas, with deltaY measured
                // upwards; canvas 1000x800 (anchor 500, 400), box at (600, 300) sized 200x100,
                // zoom 0.5: centre (700, 350), deltas 200 and 50, scaled 100 and 25, size 100x50,
                // bounds (550, 350, 100, 50). Outside a StoryCanvas the bounds are left unchanged.
                if (getParent() != null && getParent() instanceof StoryCanvas)
                {
                    if (newScale <= 0)
                        break;

                    StoryCanvas parent = (StoryCanvas) getParent();
                    int scroolW = parent.getWidth();
                    int scroolH = parent.getHeight();
                    int anchorX = 0 + (scroolW / 2);
                    int anchorY = 0 + (scroolH / 2);
                    int boxCenterX = x + (width / 2);
                    int boxCenterY = y + (height / 2);
                    int deltaX = boxCenterX - anchorX;
                    int deltaY = anchorY - boxCenterY;
                    int s_deltaX = (int)(deltaX * newScale);
                    int s_deltaY = (int)(deltaY * newScale);
                    int sW = (int)(width * newScale);
                    int sH = (int)(height * newScale);
                    int sbX = anchorX + s_deltaX - sW / 2;
                    int sbY = anchorY - s_deltaY - sH / 2;
                    setBounds(sbX, sbY, sW, sH);
                }
                break;
            case 6:
            {
                // Type 6 keeps the box centre where it is and scales only the size; box at (600,
                // 300) sized 200x100 at zoom 0.5 gets bounds (650, 325, 100, 50).
                int midX = x + (width / 2);
                int midY = y + (height / 2);
                int sW = (int)(width * newScale);
                int sH = (int)(height * newScale);
                int sbX = midX - sW / 2;
                int sbY = midY - sH / 2;
                setBounds(sbX, sbY, sW, sH);
                break;
            }
            default:
                throw new AppException("Invalid zoom type");
        }
        // Update certain components.
        float fs = 18.0F * zoom;
        // Close button.
        closeButton.setPreferredSize(new Dimension((int)(fs), (int)(fs)));
        // Tool panel.
        toolPanel.setPreferredSize(new Dimension(getScaledWidth() - (HANDLE_SIZE << 1), (int)(18.0F * zoom)));
        // Horizontal scroll bar.
        JScrollBar scroll = editorScroll.getHorizontalScrollBar();
        // Like the close button (18 px) and tool strip set just above, whose width leaves room for
        // the two HANDLE_SIZE side bars, the scroll bar thickness scales from 17 px at 100%; only
        // the cross dimension changes and the length keeps its current value.
        scroll.setPreferredSize(new Dimension(scroll.getWidth(), (int)(17.0F * zoom)));
        // Vertical scroll bar.
        scroll = editorScroll.getVerticalScrollBar();
        scroll.setPreferredSize(new Dimension((int)(17.0F * zoom), scroll.getHeight()));
        // Update the screen.
        validate();
    }
    
    /**
     * Gets the current zoom percentage.
     * @return the zoom % value
     */
    public final int getZoomPercent()
    {
        // Truncates, so the percentage may be one less than the amount passed to setZoom when the
        // float product falls just below it.
        return (int)(zoom * 100);
    }

    /**
     * Sets the zoom factor.
     * @param newScale new scale factor.
     */
    public final void setZoomFactor(float newScale)
    {
        // Stores the factor with no range check and without the bounds and component-size updates
        // that setZoom makes.
        zoom = newScale;
    }

    /**
     * Checks to see if this editor is selected.
     * @return true if this editor is selected, false otherwise.
     */
    public final boolean isSelected()
    {
        return selected;
    }

    /**
     * Sets the select status of this editor.
     * @param select true to select, false to deselect.
     */
    public final void setSelected(boolean select)
    {
        // Nothing happens when the state is already as asked or the box is hidden, so repeated
        // calls post no duplicate host events.
        if (selected != select && isVisible())
        {
            selected = select;
            closeButton.setVisible(select);
            if (selected)
            {
                if (getParent() != null)
                    ((JLayeredPane)getParent()).setLayer(this, JLayeredPane.DRAG_LAYER.intValue());
                if (host != null)
                    host.postChange("EDITOR_SELECTION_CHANGED", null, this);
                // Transfer focus to the editor pane on selection.
                editorPane.requestFocus();
            }
            else
            {
                if (getParent() != null)
                    ((JLayeredPane)getParent()).setLayer(this, layer);
                if (host != null)
                    host.postChange("EDITOR_SELECTION_CHANGED", this, null);
            }
            validate();
        }
    }
    
    /**
     * Unlike setSelected this always runs, even when already deselected or hidden, and also moves
     * focus out of the box's focus cycle.
     */
    public final void deselect()
    {
        if (getParent() != null)
            ((JLayeredPane)getParent()).setLayer(this, layer);
        closeButton.setVisible(false);
        if (host != null)
            host.postChange("EDITOR_SELECTION_CHANGED", this, null);
        transferFocusUpCycle();
        selected = false;
        validate();
    }

    /**
     * Sets the selection listener for this editor.
     * @param newListener new listener
     */
    public final void setListener(SelectionGroup newListener)
    {
        this.listener = newListener;
    }

    /**
     * Gets the selection listener for this editor.
     * @return the current selection listener.
     */
    public final SelectionGroup getListener()
    {
        return listener;
    }

    /**
     * Gets this editor's group and link data.
     * @return the group and link data.
     */
    public final BoxLink getBoxLink()
    {
        return boxLink;
    }

    /**
     * Checks if this editor has been modified.
     * @return [true|false]
     */
    public final boolean isModified()
    {
        return modified;
    }

    /**
     * Saves the pending changes if requested.
     * @param saveChanges [true|false]
     */
    private void applyChanges(boolean saveChanges)
    {
        // Saving hands the box to the host, so host must be set when the user answers Yes.
        if (saveChanges)
            host.addBox(this);
    }

    /**
     * Asks about saving only when the box is modified; an unmodified box is closed at once.
     */
    public final void close()
    {
        if (modified)
        {
            // Confirm changes.
            switch (JOptionPane.showConfirmDialog(host, "Do you want to save the changes in this editor?", "Confirm", JOptionPane.YES_NO_CANCEL_OPTION))
            {
                // Yes saves through the host and then closes.
                case JOptionPane.YES_OPTION:
                    // Save pending changes.
                    applyChanges(true);
                    break;

                // No saves nothing and closes.
                case JOptionPane.NO_OPTION:
                    // Discard changes done [if any].
                    applyChanges(false);
                    break;

                // Cancel, or closing the dialog, returns before anything is hidden, so the box
                // stays open.
                default:
                    return;
            }
        }
        // Hide yourself when closing.
        setVisible(false);
        JLayeredPane parent;
        // Get parent and remove from collection if != null.
        if ((parent = (JLayeredPane) getParent()) != null)
        {
            // The box is hidden and then removed from its layered parent, which is revalidated to
            // drop it from the layout.
            parent.remove(this);
            parent.validate();
        }
    }

    public final void restoreZoom()
    {
        // Reads the canvas zoom type from a system property; a missing or non-numeric value throws
        // inside the try and the model position is left unchanged.
        try
        {
            applyZoomType(Integer.parseInt(System.getProperty("ih.soft.api.gdmat.app.canvas.zoom.type")));
        }
        catch (Exception e)
        {
        }
    }
    
    /**
     * Reverses setZoom for the same type: it reads the current component bounds and recomputes
     * model x and y, keeping the model width and height.
     */
    public final void applyZoomType(int zoomType)
    {
        switch (zoomType)
        {
            case 1:
            {
                // Type 1 divides the screen centre by zoom; bounds (200, 100, 400, 200) at zoom 2
                // give centre (400, 200), model centre (200, 100), and with a 200x100 model size x
                // = 100 and y = 50.
                int left = getLocation().x;
                int top = getLocation().y;
                int w = getWidth();
                int h = getHeight();
                int xx = left + (w / 2);
                int yy = top + (h / 2);
                // Compute [calculated] model coordinates.
                int cX = (int)(xx / zoom);
                int cY = (int)(yy / zoom);
                x = cX - (width / 2);
                y = cY - (height / 2);
                break;
            }

            case 5:
                // Type 5 divides the offset from the canvas centre by zoom; canvas 1000x800,
                // bounds (550, 350, 100, 50) at zoom 0.5: centre (600, 375), deltas 100 and 25,
                // unscaled 200 and 50, model centre (700, 350), so with 200x100 x = 600 and y =
                // 300.
                if (getParent() != null && getParent() instanceof StoryCanvas)
                {
                    StoryCanvas parent = (StoryCanvas) getParent();
                    int scroolW = parent.getWidth();
                    int scroolH = parent.getHeight();
                    int anchorX = 0 + (scroolW / 2);
                    int anchorY = 0 + (scroolH / 2);
                    int boxCenterX, boxCenterY, boxWidth, boxHeight;
                    boxCenterX = getLocation().x;
                    boxCenterY = getLocation().y;
                    boxWidth = getWidth();
                    boxHeight = getHeight();
                    boxCenterX = boxCenterX + (boxWidth / 2);
                    boxCenterY = boxCenterY + (boxHeight / 2);
                    int deltaX = boxCenterX - anchorX;
                    int deltaY = anchorY - boxCenterY;
                    // Compute [calculated] model coordinates.
                    int cDx = (int)(deltaX / zoom);
                    int cDy = (int)(deltaY / zoom);
                    int mbX = anchorX + cDx;
                    int mbY = anchorY - cDy;
                    x = mbX - (width / 2);
                    y = mbY - (height / 2);
                    return;
                }
                break;

            case 6:
            {
                // Type 6 keeps the screen centre as the model centre; bounds (650, 325, 100, 50)
                // with a 200x100 model give x = 600 and y = 300.
                int left = getLocation().x;
                int top = getLocation().y;
                int w = getWidth();
                int h = getHeight();
                // Compute [calculated] model coordinates.
                int xx = left + (w / 2);
                int yy = top + (h / 2);
                x = xx - (width / 2);
                y = yy - (height / 2);
                return;
            }

            // Any other type, and type 5 outside a StoryCanvas, leaves the model position as it
            // is.
            default:
                break;
        }
    }

    /**
     * Sets the anchor location.
     * @param newAnchor new anchor value
     */
    public final void setAnchor(int newAnchor)
    {
        // Stored and carried over by duplicate.
        this.anchor = newAnchor;
    }
    
    /**
     * Clones this editor and returns the clone.
     * @return a cloned copy of this editor.
     */
    public final BoxEditor duplicate()
    {
        // The constructor position is replaced just below: the copy ends at the model position
        // plus 50 right and 20 down.
        BoxEditor newEditor = new BoxEditor(x + 60, y + 60);
        newEditor.width = width;
        newEditor.height = height;
        newEditor.x = x + 50;
        newEditor.y = y + 20;
        newEditor.zoom = zoom;
        newEditor.dragStartX = dragStartX;
        newEditor.dragStartY = dragStartY;
        newEditor.lastWidth = lastWidth;
        newEditor.lastHeight = lastHeight;
        newEditor.layer = layer;
        // The background goes through setBackgroundColor so the copy's pane, viewport and
        // container take it; the border colour is just assigned and shows on the next repaint.
        newEditor.setBackgroundColor(new Color(backgroundColor.getRGB()));
        newEditor.borderColor = new Color(borderColor.getRGB());
        if (snapshot != null)
        {
            // The snapshot is copied pixel by pixel into a new image of the same size and type, so
            // the two boxes never share one image.
            BufferedImage newSnapshot = new BufferedImage(snapshot.getWidth(), snapshot.getHeight(), snapshot.getType());
            Graphics2D g2d = newSnapshot.createGraphics();
            g2d.addRenderingHints(snapshot.createGraphics().getRenderingHints());
            g2d.drawImage(snapshot, 0, 0, null);
            g2d.dispose();
            newEditor.snapshot = newSnapshot;
        }
        newEditor.highlightColor = new Color(highlightColor.getRGB());
        newEditor.fontColor = new Color(fontColor.getRGB());
        newEditor.selected = selected;
        newEditor.dragging = dragging;
        // The listener and host are shared with the source box, so the copy joins the same
        // selection group.
        newEditor.listener = listener;
        newEditor.modified = modified;
        newEditor.bold = bold;
        newEditor.italic = italic;
        newEditor.underline = underline;
        newEditor.wrapText = wrapText;
        newEditor.locked = locked;
        newEditor.spellCheck = spellCheck;
        newEditor.showRuler = showRuler;
        newEditor.savedScale = savedScale;
        newEditor.host = host;
        newEditor.anchor = anchor;
        // Copies the whole text to the clipboard, keeping the current selection.
        int ss = editorPane.getSelectionStart();
        int se = editorPane.getSelectionEnd();
        editorPane.selectAll();
        editorPane.copy();
        editorPane.select(ss, se);
        // Paste this text into the pane.
        newEditor.editorPane.paste();
        // The copy gets the same selection range as the source.
        newEditor.editorPane.setSelectionStart(editorPane.getSelectionStart());
        newEditor.editorPane.setSelectionEnd(editorPane.getSelectionEnd());
        // A fresh undo manager replaces the one the copy's constructor made, so edits made above
        // are not in it.
        newEditor.undoRedoManager = new TextUndoManager(newEditor.editorPane);
        // This will make the changes 'take-in' visually.
        newEditor.setBounds(newEditor.x, newEditor.y, newEditor.getScaledWidth(), newEditor.getScaledHeight());
        return newEditor;
    }

    public final JEditorPane getEditorPane()
    {
        return editorPane;
    }

    public final void clearUndoHistory()
    {
        // The open group is closed first, so the next edit starts a group that is kept.
        undoRedoManager.endEdit();
        // Undo and redo actions are turned off here; the box counts as unmodified until the next
        // change.
        undoRedoManager.discardAllEdits();
        undoRedoManager.undoAction.setEnabled(false);
        undoRedoManager.redoAction.setEnabled(false);
        modified = false;
    }
    
    public final void undo()
    {
        // After trimming, redo is disabled and the box is marked unmodified.
        undoRedoManager.trimEdits();
        undoRedoManager.redoAction.setEnabled(false);
        modified = false;
    }

    public final void setHost(MainFrame host)
    {
        this.host = host;
        // Same host wiring as the host-taking constructor, for boxes created without a host.
        if (this.host != null)
            colorPicker = this.host.getColorChooser();
    }

    public final void fireEditorEvent(String propertyName, Object oldValue, Object newValue)
    {
        // The old value passed here is always null, and PropertyChangeSupport skips an event only
        // when old and new are equal and non-null, so these events are always delivered.
        if (changeSupport != null)
            changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    @Override
    public final void propertyChange(PropertyChangeEvent evt)
    {
        String type = evt.getPropertyName();
        if ("APPLY_FONT_CHANGE".equals(type))
        {
            // The dialog that fired APPLY_FONT_CHANGE travels as the new value; each font property
            // is posted to the host only if it differs from the dialog's original.
            FontDialog dialog = (FontDialog) evt.getNewValue();
            // Take the family name.
            String familyText;
            // A family is taken only when one was selected and it is not the same object as the
            // original; the typed field text wins unless it is empty, then the original family is
            // used.
            String newFS = dialog.selectedFamily != null && dialog.originalFamily != dialog.selectedFamily
                    ? !(familyText = dialog.familyField.getText()).equals("") ? familyText : dialog.originalFamily
                    : null;
            if (newFS != null)
            {
                String newFst = newFS.toString();
                host.postChange("FONT_NAME_PROPERTY", null, newFst);
            }
            // Take the face.
            int face = dialog.originalStyle;
            String styleText;
            Integer newFace;
            // An empty style field means no style change.
            if ((styleText = dialog.styleField.getText()).equals(""))
                newFace = null;
            else
            {
                // Style names match case-insensitively; an unknown name leaves face at the
                // original style, so newFace ends up null.
                if (styleText.equalsIgnoreCase("REGULAR"))
                    face = Font.PLAIN;
                else if (styleText.equalsIgnoreCase("BOLD"))
                    face = Font.BOLD;
                else if (styleText.equalsIgnoreCase("ITALIC"))
                    face = Font.ITALIC;
                else if (styleText.equalsIgnoreCase("BOLD ITALIC"))
                    face = Font.BOLD | Font.ITALIC;
                newFace = dialog.originalStyle == face ? null : Integer.valueOf(face);
            }
            // Only the flags that must flip are posted, with the current value negated as old
            // value; for example bold on and italic off with "Italic" chosen posts one bold and
            // one italic event.
            if (newFace != null)
            {
                // Automatically match the style.
                switch (newFace.intValue())
                {
                    case Font.PLAIN:
                        if (bold)
                            host.postChange("BOLD_PROPERTY", Boolean.valueOf(!bold), new ActionEvent(editorPane, ActionEvent.ACTION_PERFORMED, "bold", System.currentTimeMillis(), -1));
                        if (italic)
                            host.postChange("ITALIC_PROPERTY", Boolean.valueOf(!italic), new ActionEvent(editorPane, ActionEvent.ACTION_PERFORMED, "italic", System.currentTimeMillis(), -1));
                        break;

                    case Font.BOLD:
                        if (!bold)
                            host.postChange("BOLD_PROPERTY", Boolean.valueOf(!bold), new ActionEvent(editorPane, ActionEvent.ACTION_PERFORMED, "bold", System.currentTimeMillis(), -1));
                        if (italic)
                            host.postChange("ITALIC_PROPERTY", Boolean.valueOf(!italic), new ActionEvent(editorPane, ActionEvent.ACTION_PERFORMED, "italic", System.currentTimeMillis(), -1));
                        break;

                    case Font.ITALIC:
                        if (bold)
                            host.postChange("BOLD_PROPERTY", Boolean.valueOf(!bold), new ActionEvent(editorPane, ActionEvent.ACTION_PERFORMED, "bold", System.currentTimeMillis(), -1));
                        if (!italic)
                            host.postChange("ITALIC_PROPERTY", Boolean.valueOf(!italic), new ActionEvent(editorPane, ActionEvent.ACTION_PERFORMED, "italic", System.currentTimeMillis(), -1));
                        break;

                    case Font.BOLD | Font.ITALIC:
                        if (!bold)
                            host.postChange("BOLD_PROPERTY", Boolean.valueOf(!bold), new ActionEvent(editorPane, ActionEvent.ACTION_PERFORMED, "bold", System.currentTimeMillis(), -1));
                        if (!italic)
                            host.postChange("ITALIC_PROPERTY", Boolean.valueOf(!italic), new ActionEvent(editorPane, ActionEvent.ACTION_PERFORMED, "italic", System.currentTimeMillis(), -1));
                        break;
                }
            }
            // Take the size.
            Integer size = dialog.getSelectedSize();
            // A null size from the dialog means the size was not changed.
            if (size != null)
            {
                int newSize = (int) size;
                host.postChange("FONT_SIZE_PROPERTY", null, newSize);
            }
            // Take the text color.
            Color newColor = dialog.originalColor == dialog.selectedColor ? null : dialog.selectedColor;
            if (newColor != null)
                host.postChange("FONT_COLOR_PROPERTY", null, newColor);
            // Take the highlight color.
            newColor = dialog.originalHighlight == dialog.selectedHighlight ? null : dialog.selectedHighlight;
            if (newColor != null)
                host.postChange("HIGHLIGHT_PROPERTY", null, newColor);
            // Take the strike-through flag.
            Boolean flag = dialog.originalStrikethrough == dialog.selectedStrikethrough ? null
                    : !dialog.selectedStrikethrough && dialog.originalUnderline != dialog.selectedUnderline
                    && dialog.selectedUnderline ? null : Boolean.valueOf(dialog.selectedStrikethrough);
            // The flag is null when strikethrough is unchanged, or when it was turned off while
            // underline was newly turned on; for example original strike on and underline off,
            // selected strike off and underline on, posts only the underline change.
            if (flag != null)
            {
                strikethrough = flag;
                // The field is set before ActionHandler runs with an event that carries no command
                // string.
                new ActionHandler().actionPerformed(new ActionEvent(editorPane, ActionEvent.ACTION_PERFORMED, null, System.currentTimeMillis(), -1));
            }
            // Take the underline flag.
            flag = dialog.originalUnderline == dialog.selectedUnderline ? null
                    : !dialog.selectedUnderline && dialog.originalStrikethrough != dialog.selectedStrikethrough
                    && dialog.selectedStrikethrough ? null : Boolean.valueOf(dialog.selectedUnderline);
            // Same rule as strikethrough, swapped: an underline turned off while strikethrough is
            // newly turned on is not applied, and the change goes to the host with the new flag as
            // old value.
            if (flag != null)
            {
                underline = flag;
                host.postChange("UNDERLINE_PROPERTY", underline, new ActionEvent(editorPane, ActionEvent.ACTION_PERFORMED, "underline", System.currentTimeMillis(), -1));
            }
            // Take the super-script flag.
            flag = dialog.originalSuperscript == dialog.selectedSuperscript ? null
                    : !dialog.selectedSuperscript && dialog.originalSubscript != dialog.selectedSubscript
                    && dialog.selectedSubscript ? null : Boolean.valueOf(dialog.selectedSuperscript);
            // Superscript and subscript follow the same exclusive-pair rule as strikethrough and
            // underline.
            if (flag != null)
            {
                superscript = flag;
                new ActionDispatcher().actionPerformed(new ActionEvent(editorPane, ActionEvent.ACTION_PERFORMED, null, System.currentTimeMillis(), -1));
            }
            // Take the subscript flag.
            flag = dialog.originalSubscript == dialog.selectedSubscript ? null
                    : !dialog.selectedSubscript && dialog.originalSuperscript != dialog.selectedSuperscript
                    && dialog.selectedSuperscript ? null : Boolean.valueOf(dialog.selectedSubscript);
            if (flag != null)
            {
                subscript = flag;
                new SubscriptAction().actionPerformed(new ActionEvent(editorPane, ActionEvent.ACTION_PERFORMED, null, System.currentTimeMillis(), -1));
            }
        }
        else if ("APPLY_PARA_CHANGE".equals(type))
        {
            evt.getNewValue();
        }
        else if ("UNDO_OPERATION".equals(type))
        {
        }
        else if ("REDO_OPERATION".equals(type))
        {
        }
        else if ("CUT_OPERATION".equals(type))
        {
        }
        else if ("COPY_OPERATION".equals(type))
        {
        }
        else if ("PASTE_OPERATION".equals(type))
        {
        }
        else if ("SELECT_ALL_OPERATION".equals(type))
        {
            // Focus is requested first so the selection is shown in the pane that has focus.
            editorPane.requestFocus();
            editorPane.selectAll();
        }
    }

    public final void setRtfText(String text)
    {
        ByteArrayInputStream is = null;
        // Bytes use the platform default charset, and the RTF kit reads them in at offset 0 ahead
        // of any text already present; the document is not cleared first. Any failure is logged
        // and not rethrown.
        try
        {
            // Get an input stream.
            is = new ByteArrayInputStream(text.getBytes());
            // Get the document.
            Document document = editorPane.getDocument();
            // Set the document's content.
            editorPane.getEditorKit().read(is, document, 0);
        }
        catch (Exception e)
        {
            AppLog.logClassException(this.getClass(), e);
        }
        finally
        {
            if (is != null)
            {
                try
                {
                    is.close();
                }
                catch (IOException e)
                {
                }
                is.reset();
                is = null;
            }
        }
    }

    public final String getRtfText()
    {
        // Starts as an empty string, which is what callers get when writing fails.
        String rtf = "";
        ByteArrayOutputStream os = null;
        try
        {
            // Get an output stream for writing the editor's content.
            os = new ByteArrayOutputStream();
            // Get the document.
            Document document = editorPane.getDocument();
            // Get the document's content.
            editorPane.getEditorKit().write(os, document, 0, document.getLength());
            os.flush();
            // The whole document is written as RTF and the bytes are turned into a string with the
            // platform default charset.
            rtf = new String(os.toByteArray());
        }
        catch (Exception e)
        {
            AppLog.logClassException(this.getClass(), e);
        }
        finally
        {
            if (os != null)
            {
                try
                {
                    os.close();
                }
                catch (IOException e)
                {
                }
                os.reset();
                os = null;
            }
        }
        return rtf;
    }

    public final String getHtmlText()
    {
        String html = "";
        ByteArrayOutputStream os = null;
        try
        {
            // Get an output stream for writing the editor's content.
            os = new ByteArrayOutputStream();
            // Get the document.
            Document document = editorPane.getDocument();
            // A dummy HTML document that is to get the content of the RTF document.
            HTMLDocument htmlDocument = new HTMLDocument();
            // The plain text is copied first, then the loop re-applies logical style, character
            // attributes and paragraph attributes one character at a time; the pane's document
            // must be a StyledDocument for the casts.
            htmlDocument.insertString(0, document.getText(0, document.getLength()), null);
            // Copy the logical style, character and paragraph attributes character by character.
            for (int i = 0; i < document.getLength(); i++)
            {
                htmlDocument.setLogicalStyle(i, ((StyledDocument) document).getLogicalStyle(i));
                htmlDocument.setCharacterAttributes(i, 1, ((StyledDocument) document).getCharacterElement(i).getAttributes(), false);
                htmlDocument.setParagraphAttributes(i, 1, ((StyledDocument) document).getParagraphElement(i).getAttributes(), false);
            }
            // The standard HTML kit writes a full page, including head and body.
            new HTMLEditorKit().write(os, htmlDocument, 0, htmlDocument.getLength());
            os.flush();
            // Set the HTML document's content.
            html = new String(os.toByteArray());
            // The first <body> and </body> tags are searched case-insensitively, and only the text
            // between them is kept; a body tag with attributes is not matched and stays.
            int k;
            // Trim content between the <body> and </body> tags.
            if ((k = html.toLowerCase().indexOf("<body>")) != -1)
                html = html.substring(k + "<body>".length());
            if ((k = html.toLowerCase().indexOf("</body>")) != -1)
                html = html.substring(0, k);
            // Add a container DIV element with the background color and border of this editor.
            // Obtain the border width.
            int pd = 0;
            // The border width comes from a system property; a missing or non-numeric value leaves
            // 0.
            try
            {
                pd = Integer.parseInt(System.getProperty("ih.soft.api.gdmat.app.box.border.width"));
            }
            catch (Exception e)
            {
            }
            // The content is wrapped in a div with the box background and border; for example a
            // width of 2 gives a style with background-color, then a border made of the formatted
            // border colour, 2px and solid.
            html = "    <div style=\"background-color: " + GdMatApp.formatHexColor(this.backgroundColor) +
                    "; border: " + GdMatApp.formatHexColor(this.borderColor) +
                    ' ' + pd + "px" + " solid;\">" + html;
            // Close the DIV element.
            html = html + "</div>";
        }
        catch (Exception e)
        {
            // On any failure the error is logged and whatever html held at that point is returned,
            // from an empty string up to the unwrapped body text.
            AppLog.logClassException(this.getClass(), e);
        }
        finally
        {
            if (os != null)
            {
                try
                {
                    os.close();
                }
                catch (IOException e)
                {
                }
                os.reset();
                os = null;
            }
        }
        return html;
    }

    public final Rectangle getHostBounds()
    {
        // Fetched from the host on each call and cached in hostBounds; host must be set.
        hostBounds = host.getContentBounds();
        return hostBounds;
    }
    
    public final int getParentWidth()
    {
        // -1 means the box is not inside a StoryCanvas; the height version below uses the same
        // rule.
        int pw = -1;
        Container parent = getParent();
        if (parent != null && parent instanceof StoryCanvas)
            pw = ((StoryCanvas) parent).getWidth();
        return pw;
    }

    public final int getParentHeight()
    {
        int ph = -1;
        Container parent = getParent();
        if (parent != null && parent instanceof StoryCanvas)
            ph = ((StoryCanvas) parent).getHeight();
        return ph;
    }

    public final int countWords()
    {
        int count = 0;
        Document document = editorPane.getDocument();
        try
        {
            String rtf = "" + document.getText(0, document.getLength());
            // Words are split on space, newline, tab and ASCII punctuation, so an apostrophe or
            // hyphen splits a word: "It's 3-way, ok" counts 5. StringTokenizer never returns empty
            // tokens. Any failure returns the count reached so far.
            StringTokenizer st = new StringTokenizer(rtf, " \n\t!\"#$%&'()*+,-./:;=<>?@[\\]^_`{|}~");
            while (st.hasMoreTokens())
            {
                String w = st.nextToken();
                if (w != null && !w.equals(""))
                    count++;
            }
        }
        catch (Exception e)
        {
        }
        return count;
    }
    
    @Override
    public final void paintComponent(Graphics g)
    {
        // Only the container's rectangle is filled, with the box colour and the quality and
        // antialias hints set; the transparent rest of the panel shows what lies behind it.
        if (g == null)
            return;
        Graphics2D paper = (Graphics2D) g;
        paper.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
        paper.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        paper.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        paper.setColor(backgroundColor);
        paper.fillRect(containerPanel.getX(), containerPanel.getY(), containerPanel.getWidth(), containerPanel.getHeight());
    }

    /**
     * The style setters only store values and change no text; while a host is set,
     * editorCaretUpdate overwrites bold, italic and underline on each caret move.
     */
    public final void setBold(boolean flag)
    {
        bold = flag;
    }

    public final boolean isBold()
    {
        return bold;
    }

    public final void setItalic(boolean flag)
    {
        italic = flag;
    }

    public final boolean isItalic()
    {
        return italic;
    }

    public final void setUnderline(boolean flag)
    {
        underline = flag;
    }

    public final boolean isUnderline()
    {
        return underline;
    }

    public final void setFontFamily(String family)
    {
        // Used as the font dialog's starting family; caret moves do not refresh it.
        fontFamily = family;
    }

    public final String getFontFamily()
    {
        return fontFamily;
    }

    public final void setFontSize(int size)
    {
        // Used as the font dialog's starting size; caret moves post the size at the caret to the
        // host but leave this field as it is.
        fontSize = size;
    }

    public final int getFontSizeValue()
    {
        return fontSize;
    }

    public final void setFontColor(Color newColor)
    {
        // Font and highlight colours are the font dialog's starting colours and are copied by
        // duplicate.
        fontColor = newColor;
    }

    public final Color getFontColor()
    {
        return fontColor;
    }

    public final void setHighlightColor(Color newColor)
    {
        highlightColor = newColor;
    }

    public final Color getHighlightColor()
    {
        return highlightColor;
    }
    
    public final void setWrapText(boolean selective)
    {
        wrapText = selective;
    }
    
    public final boolean isWrapText()
    {
        return wrapText;
    }
    
    public final void setSpellCheck(boolean selective)
    {
        spellCheck = selective;
    }
    
    public final boolean isSpellCheck()
    {
        return spellCheck;
    }
    
    public final void setLocked(boolean selective)
    {
        locked = selective;
    }

    public final boolean isLocked()
    {
        return locked;
    }

    public final void setShowRuler(boolean selective)
    {
        showRuler = selective;
    }

    public final boolean isShowRuler()
    {
        return showRuler;
    }

    public final void setModified(Boolean flag)
    {
        // The Boolean is unboxed, so null throws; marking modified also sets the root pane's
        // document-modified client property, which needs the box to be inside a root pane, and
        // clearing the flag leaves that property as it is.
        modified = flag;
        if (modified)
            getRootPane().putClientProperty("Window.documentModified", modified);
    }

    public final TextUndoManager getUndoRedoManager()
    {
        return undoRedoManager;
    }
    
    public final boolean isDragging()
    {
        return dragging;
    }

    static void showParagraphDialog(BoxEditor editor)
    {
        ParagraphDialog dialog = new ParagraphDialog(editor.host);
        dialog.setVisible(true);
        // The paragraph event is fired only when the dialog result equals 100 after setVisible
        // returns.
        if (dialog.result == 100)
            editor.fireEditorEvent("APPLY_PARA_CHANGE", null, dialog);
    }

    static void cutItemActionPerformed(BoxEditor editor, ActionEvent evt)
    {
        // Clipboard actions from the menu are not done here; they go to the host as events, with
        // the menu event as new value, so host must be set.
        editor.host.postChange("CUT_OPERATION", null, evt);
    }

    static void copyItemActionPerformed(BoxEditor editor, ActionEvent evt)
    {
        editor.host.postChange("COPY_OPERATION", null, evt);
    }

    static void pasteItemActionPerformed(BoxEditor editor, ActionEvent evt)
    {
        editor.host.postChange("PASTE_OPERATION", null, evt);
    }

    static void showFontDialog(BoxEditor editor)
    {
        FontDialog dialog = new FontDialog(editor.host);
        dialog.originalFamily = editor.fontFamily;
        // Style uses the Font constants: 0 plain, 1 bold, 2 italic, 3 bold italic; for example
        // bold on and italic off gives 1.
        int style = 0;
        if (editor.bold)
        {
            if (editor.italic)
                style = 3;
            else
                style = 1;
        }
        else if (editor.italic)
            style = 2;
        // The selected text becomes the dialog's sample; an empty selection leaves the sample
        // null.
        String selectedText = editor.editorPane.getSelectedText();
        if (selectedText != null && !selectedText.equals(""))
            dialog.sampleText = selectedText;
        else
            dialog.sampleText = null;
        dialog.originalStyle = style;
        dialog.originalSize = editor.fontSize;
        dialog.originalColor = editor.fontColor;
        dialog.originalHighlight = editor.highlightColor;
        dialog.originalStrikethrough = editor.strikethrough;
        dialog.originalSuperscript = editor.superscript;
        dialog.originalSubscript = editor.subscript;
        dialog.originalUnderline = editor.underline;
        // An empty or missing family falls back to the default family before the list and field
        // are filled.
        if (dialog.originalFamily == null || dialog.originalFamily.equals(""))
            dialog.originalFamily = "Times New Roman";
        dialog.familyList.setSelectedValue(dialog.originalFamily, true);
        dialog.familyField.setText(dialog.originalFamily);
        if (dialog.originalStyle == -1)
            dialog.originalStyle = 0;
        JList styleList = dialog.styleList;
        String styleName;
        // The style list is selected by display name; an unknown style selects "" and so matches
        // nothing.
        switch (dialog.originalStyle)
        {
            case 0:
                styleName = "Regular";
                break;
            case 1:
                styleName = "Bold";
                break;
            case 2:
                styleName = "Italic";
                break;
            case 3:
                styleName = "Bold Italic";
                break;
            default:
                styleName = "";
                break;
        }
        styleList.setSelectedValue(styleName, true);
        // A size of -1 is shown as 12.
        if (dialog.originalSize == -1)
            dialog.originalSize = 12;
        // The size is boxed as an Integer so it matches the list's entries by equals.
        dialog.sizeList.setSelectedValue(new Integer(dialog.originalSize), true);
        dialog.sizeField.setText("" + dialog.originalSize);
        dialog.strikethroughBox.setSelected(dialog.originalStrikethrough);
        dialog.superscriptBox.setSelected(dialog.originalSuperscript);
        dialog.subscriptBox.setSelected(dialog.originalSubscript);
        dialog.underlineBox.setSelected(dialog.originalUnderline);
        dialog.updateSample();
        dialog.setVisible(true);
        // Only when the dialog result equals 100 are the choices applied, through fireEditorEvent
        // and then propertyChange.
        if (dialog.result == 100)
            editor.fireEditorEvent("APPLY_FONT_CHANGE", null, dialog);
    }

    static void chooseBorderColor(BoxEditor editor)
    {
        // The host's shared chooser is used when present, otherwise a standard JColorChooser
        // dialog; in both cases a null result, from a cancelled dialog, leaves the border colour
        // unchanged.
        if (editor.colorPicker != null)
        {
            editor.colorPicker.setTitle("Select Border Color");
            editor.colorPicker.setColor(editor.borderColor);
            Color color;
            if ((color = editor.colorPicker.chooseColor()) != null)
                editor.setBorderColor(color);
            return;
        }
        Color color;
        if ((color = JColorChooser.showDialog(editor.host, "Select Border Color", editor.borderColor)) != null)
            editor.setBorderColor(color);
    }

    static void formMouseEntered(BoxEditor editor)
    {
        // Hover selection needs the auto-select system property to read "true", in any case; a
        // missing property parses as false.
        boolean autoSelect = Boolean.parseBoolean(System.getProperty("ih.soft.api.gdmat.app.box.auto.select"));
        if (editor.listener != null && autoSelect)
            editor.listener.select(editor, true);
    }

    static void formMouseExited(BoxEditor editor)
    {
        boolean autoSelect = Boolean.parseBoolean(System.getProperty("ih.soft.api.gdmat.app.box.auto.select"));
        // With auto-select on, leaving the box deselects it through the listener.
        if (editor.listener != null && autoSelect)
            editor.listener.select(editor, false);
    }

    static void formComponentResized(BoxEditor editor)
    {
        editor.getWidth();
        editor.getHeight();
        // The host is told to update its map after every component resize.
        if (editor.host != null)
            editor.host.postChange("REUPDATE_MAP", false, true);
    }

    static void formMouseDragged(BoxEditor editor, MouseEvent evt)
    {
        // The box's own location is stored as drag start, and dragging is true only for button 1;
        // it holds just while the rebuilt event is dispatched to the container, then is cleared.
        editor.dragStartX = editor.getLocation().x;
        editor.dragStartY = editor.getLocation().y;
        editor.dragging = evt.getButton() == 1;
        // Forward the event to the container panel.
        editor.containerPanel.dispatchEvent(new MouseEvent(editor.containerPanel, evt.getID(), evt.getWhen(),
                evt.getModifiers(), evt.getX(), evt.getY(), 0, evt.isPopupTrigger(), evt.getButton()));
        editor.dragging = false;
    }

    static void formFocusGained(BoxEditor editor)
    {
        // Gaining focus selects the box and losing it deselects it, through the listener when one
        // is set.
        if (editor.listener != null)
            editor.listener.select(editor, true);
    }

    static void formFocusLost(BoxEditor editor)
    {
        if (editor.listener != null)
            editor.listener.select(editor, false);
    }

    static void handleMouseEntered(BoxEditor editor)
    {
        boolean autoSelect = Boolean.parseBoolean(System.getProperty("ih.soft.api.gdmat.app.box.auto.select"));
        if (editor.listener != null && autoSelect)
            editor.listener.select(editor, true);
    }

    static void handleMousePressed(BoxEditor editor)
    {
        // Recording the current size here is what the drag handlers rely on: lastWidth and
        // lastHeight hold the real size on the first drag step, and the side handles reuse them as
        // the unchanged dimension.
        editor.lastWidth = editor.getWidth();
        editor.lastHeight = editor.getHeight();
        editor.pressSize = editor.getSize();
        // Selection through the listener is paused while a handle is held, and resumed on release.
        if (editor.listener != null)
            editor.listener.selectionEnabled = false;
    }

    static void handleMouseReleased(BoxEditor editor)
    {
        if (editor.listener != null)
            editor.listener.selectionEnabled = true;
        // The box is marked modified only when its size on release differs from its size on press,
        // so a click on a handle changes nothing.
        if (!editor.getSize().equals(editor.pressSize))
            editor.setModified(true);
    }

    static void leftTopMouseDragged(BoxEditor editor, MouseEvent evt)
    {
        // Works in screen coordinates: the pointer's distance from the box's top-left is how far
        // the left and top edges move, and the far edges stay put.
        int xOnScreen = evt.getXOnScreen();
        int yOnScreen = evt.getYOnScreen();
        int left = editor.getLocationOnScreen().x;
        int top = editor.getLocationOnScreen().y;
        int minWidth = (int) (editor.getMinimumSize().width * editor.zoom);
        int minHeight = (int) (editor.getMinimumSize().height * editor.zoom);
        int w = editor.getWidth();
        int h = editor.getHeight();
        int maxLeft = left + w - minWidth;
        int maxTop = top + h - minHeight;
        int dx = xOnScreen - left;
        int dy = yOnScreen - top;
        int newLeft = left + dx;
        int newWidth = w - dx;
        // When the width changed since the last step the edge is pushed out by (HANDLE_SIZE / 2 -
        // 1) * zoom; at zoom 1, left 100, width 300 and pointer x 90 give dx -10, then left 90 and
        // width 310, then left 86 and width 314.
        if (editor.lastWidth != newWidth)
        {
            newLeft -= (int) ((HANDLE_SIZE / 2 - 1) * editor.zoom);
            newWidth += (int) ((HANDLE_SIZE / 2 - 1) * editor.zoom);
        }
        // Clamping keeps the size at least the scaled minimum and the left edge no farther right
        // than maxLeft.
        if (newWidth < minWidth)
            newWidth = minWidth;
        if (newLeft > maxLeft)
            newLeft = maxLeft;
        int newTop = top + dy;
        int newHeight = h - dy;
        if (editor.lastHeight != newHeight)
        {
            newTop -= (int) ((HANDLE_SIZE / 2 - 1) * editor.zoom);
            newHeight += (int) ((HANDLE_SIZE / 2 - 1) * editor.zoom);
        }
        if (newHeight < minHeight)
            newHeight = minHeight;
        if (newTop > maxTop)
            newTop = maxTop;
        // Model size is the new screen size divided by zoom; for example 325 px at zoom 0.5 is a
        // model width of 650.
        editor.width = (int) (newWidth / editor.zoom);
        editor.height = (int) (newHeight / editor.zoom);
        // Screen positions become parent coordinates by subtracting the parent's screen origin;
        // restoreZoom then recomputes model x and y from the new bounds.
        editor.setBounds(newLeft - editor.getParent().getLocationOnScreen().x,
                newTop - editor.getParent().getLocationOnScreen().y, newWidth, newHeight);
        editor.restoreZoom();
        editor.validate();
        editor.lastWidth = newWidth;
        editor.lastHeight = newHeight;
    }

    static void midTopMouseDragged(BoxEditor editor, MouseEvent evt)
    {
        int yOnScreen = evt.getYOnScreen();
        int left = editor.getLocationOnScreen().x;
        int top = editor.getLocationOnScreen().y;
        int minHeight = (int) (editor.getMinimumSize().height * editor.zoom);
        int h = editor.getHeight();
        int maxTop = top + h - minHeight;
        // The top edge always moves with a 4 * zoom handle offset; at zoom 1, top 50, height 200
        // and pointer y 40 give dy -14, top 36 and height 214. Width stays at lastWidth.
        int dy = yOnScreen - top - (int) ((HANDLE_SIZE / 2 - 1) * editor.zoom);
        int newTop = top + dy;
        int newHeight;
        if ((newHeight = h - dy) < minHeight)
            newHeight = minHeight;
        if (newTop > maxTop)
            newTop = maxTop;
        editor.height = (int) (newHeight / editor.zoom);
        editor.setBounds(left - editor.getParent().getLocationOnScreen().x,
                newTop - editor.getParent().getLocationOnScreen().y, editor.lastWidth, newHeight);
        editor.restoreZoom();
        editor.validate();
        editor.lastHeight = newHeight;
    }

    static void rightTopMouseDragged(BoxEditor editor, MouseEvent evt)
    {
        int xOnScreen = evt.getXOnScreen();
        int yOnScreen = evt.getYOnScreen();
        int left = editor.getLocationOnScreen().x;
        int top = editor.getLocationOnScreen().y;
        int minWidth = (int) (editor.getMinimumSize().width * editor.zoom);
        int minHeight = (int) (editor.getMinimumSize().height * editor.zoom);
        // The right edge follows the pointer; for example left 100 and pointer x 420 give 320,
        // plus HANDLE_SIZE / 2 * zoom = 5 when the width changed, so 325.
        int newWidth = xOnScreen - editor.getLocationOnScreen().x;
        int h = editor.getHeight();
        int maxTop = top + h - minHeight;
        int dy = yOnScreen - top;
        int newTop = top + dy;
        int newHeight = h - dy;
        if (editor.lastWidth != newWidth)
            newWidth += (int) (HANDLE_SIZE / 2 * editor.zoom);
        // The top edge follows the same offset and clamps as the top-left handle.
        if (editor.lastHeight != newHeight)
        {
            newTop -= (int) ((HANDLE_SIZE / 2 - 1) * editor.zoom);
            newHeight += (int) ((HANDLE_SIZE / 2 - 1) * editor.zoom);
        }
        if (newWidth < minWidth)
            newWidth = minWidth;
        if (newHeight < minHeight)
            newHeight = minHeight;
        if (newTop > maxTop)
            newTop = maxTop;
        editor.width = (int) (newWidth / editor.zoom);
        editor.height = (int) (newHeight / editor.zoom);
        editor.setBounds(left - editor.getParent().getLocationOnScreen().x,
                newTop - editor.getParent().getLocationOnScreen().y, newWidth, newHeight);
        editor.restoreZoom();
        editor.validate();
        editor.lastWidth = newWidth;
        editor.lastHeight = newHeight;
    }

    static void leftBarMouseDragged(BoxEditor editor, MouseEvent evt)
    {
        int xOnScreen = evt.getXOnScreen();
        int left = editor.getLocationOnScreen().x;
        int top = editor.getLocationOnScreen().y;
        int minWidth = (int) (editor.getMinimumSize().width * editor.zoom);
        int w = editor.getWidth();
        int maxLeft = left + w - minWidth;
        // The left edge always moves with a 4 * zoom offset; at zoom 1, left 100, width 300 and
        // pointer x 80 give dx -24, left 76 and width 324. Height stays at lastHeight.
        int dx = xOnScreen - left - (int) ((HANDLE_SIZE / 2 - 1) * editor.zoom);
        int newLeft = left + dx;
        int newWidth;
        if ((newWidth = w - dx) < minWidth)
            newWidth = minWidth;
        if (newLeft > maxLeft)
            newLeft = maxLeft;
        editor.width = (int) (newWidth / editor.zoom);
        editor.setBounds(newLeft - editor.getParent().getLocationOnScreen().x,
                top - editor.getParent().getLocationOnScreen().y, newWidth, editor.lastHeight);
        editor.restoreZoom();
        editor.validate();
        editor.lastWidth = newWidth;
    }

    static void leftBottomMouseDragged(BoxEditor editor, MouseEvent evt)
    {
        int xOnScreen = evt.getXOnScreen();
        int yOnScreen = evt.getYOnScreen();
        int left = editor.getLocationOnScreen().x;
        int top = editor.getLocationOnScreen().y;
        int minWidth = (int) (editor.getMinimumSize().width * editor.zoom);
        int minHeight = (int) (editor.getMinimumSize().height * editor.zoom);
        int w = editor.getWidth();
        // Height runs from the top edge to the pointer and gains 5 * zoom when it changed, while
        // the left edge moves as with the top-left handle.
        int newHeight = yOnScreen - editor.getLocationOnScreen().y;
        int maxLeft = left + w - minWidth;
        int dx = xOnScreen - left;
        int newLeft = left + dx;
        int newWidth = w - dx;
        if (editor.lastWidth != newWidth)
        {
            newLeft -= (int) ((HANDLE_SIZE / 2 - 1) * editor.zoom);
            newWidth += (int) ((HANDLE_SIZE / 2 - 1) * editor.zoom);
        }
        if (editor.lastHeight != newHeight)
            newHeight += (int) (HANDLE_SIZE / 2 * editor.zoom);
        if (newWidth < minWidth)
            newWidth = minWidth;
        if (newLeft > maxLeft)
            newLeft = maxLeft;
        if (newHeight < minHeight)
            newHeight = minHeight;
        editor.width = (int) (newWidth / editor.zoom);
        editor.height = (int) (newHeight / editor.zoom);
        editor.setBounds(newLeft - editor.getParent().getLocationOnScreen().x,
                top - editor.getParent().getLocationOnScreen().y, newWidth, newHeight);
        editor.restoreZoom();
        editor.validate();
        editor.lastWidth = newWidth;
        editor.lastHeight = newHeight;
    }

    static void midBottomMouseDragged(BoxEditor editor, MouseEvent evt)
    {
        int yOnScreen = evt.getYOnScreen();
        int left = editor.getLocationOnScreen().x;
        int top = editor.getLocationOnScreen().y;
        int minHeight = (int) (editor.getMinimumSize().height * editor.zoom);
        int newHeight;
        // Height is the pointer's distance below the top plus (HANDLE_SIZE / 2 + 1) * zoom; top 50
        // and pointer y 300 at zoom 1 give 256. Width stays at lastWidth.
        if ((newHeight = yOnScreen - editor.getLocationOnScreen().y
                + (int) ((HANDLE_SIZE / 2 + 1) * editor.zoom)) < minHeight)
            newHeight = minHeight;
        editor.height = (int) (newHeight / editor.zoom);
        editor.setBounds(left - editor.getParent().getLocationOnScreen().x,
                top - editor.getParent().getLocationOnScreen().y, editor.lastWidth, newHeight);
        editor.restoreZoom();
        editor.validate();
        editor.lastHeight = newHeight;
    }

    static void rightBottomMouseDragged(BoxEditor editor, MouseEvent evt)
    {
        int xOnScreen = evt.getXOnScreen();
        int yOnScreen = evt.getYOnScreen();
        editor.getLocationOnScreen();
        editor.getLocationOnScreen();
        int minWidth = (int) (editor.getMinimumSize().width * editor.zoom);
        int minHeight = (int) (editor.getMinimumSize().height * editor.zoom);
        // Both sizes follow the pointer from the fixed top-left corner, plus 5 * zoom when
        // changed.
        int newWidth = xOnScreen - editor.getLocationOnScreen().x;
        int newHeight = yOnScreen - editor.getLocationOnScreen().y;
        if (editor.lastWidth != newWidth)
            newWidth += (int) (HANDLE_SIZE / 2 * editor.zoom);
        if (editor.lastHeight != newHeight)
            newHeight += (int) (HANDLE_SIZE / 2 * editor.zoom);
        if (newWidth < minWidth)
            newWidth = minWidth;
        if (newHeight < minHeight)
            newHeight = minHeight;
        editor.width = (int) (newWidth / editor.zoom);
        editor.height = (int) (newHeight / editor.zoom);
        // Only setSize is used, since the top-left corner does not move; unlike the other handles
        // this path does not call restoreZoom.
        editor.setSize(newWidth, newHeight);
        editor.validate();
        editor.lastWidth = newWidth;
        editor.lastHeight = newHeight;
    }

    static void rightBarMouseDragged(BoxEditor editor, MouseEvent evt)
    {
        int xOnScreen = evt.getXOnScreen();
        int left = editor.getLocationOnScreen().x;
        int top = editor.getLocationOnScreen().y;
        int minWidth = (int) (editor.getMinimumSize().width * editor.zoom);
        int newWidth;
        // Width is the pointer's distance from the left edge plus 6 * zoom; left 100 and pointer x
        // 400 at zoom 1 give 306. Height stays at lastHeight.
        if ((newWidth = xOnScreen - editor.getLocationOnScreen().x
                + (int) ((HANDLE_SIZE / 2 + 1) * editor.zoom)) < minWidth)
            newWidth = minWidth;
        editor.width = (int) (newWidth / editor.zoom);
        editor.setBounds(left - editor.getParent().getLocationOnScreen().x,
                top - editor.getParent().getLocationOnScreen().y, newWidth, editor.lastHeight);
        editor.restoreZoom();
        editor.validate();
        editor.lastWidth = newWidth;
    }

    static void containerMouseClicked(BoxEditor editor)
    {
        // A click in the container selects the box through the listener, if one is set.
        if (editor.listener != null)
            editor.listener.select(editor, true);
    }

    static void containerMouseEntered(BoxEditor editor)
    {
        boolean autoSelect = Boolean.parseBoolean(System.getProperty("ih.soft.api.gdmat.app.box.auto.select"));
        if (editor.listener != null && autoSelect)
            editor.listener.select(editor, true);
    }

    static void containerMousePressed(BoxEditor editor, MouseEvent evt)
    {
        // The press point is kept in container coordinates; since the container moves with the
        // box, later drag events stay relative to this grab point.
        editor.dragStartX = evt.getX();
        editor.dragStartY = evt.getY();
        // Snapshot the position for undo.
        editor.pendingEdit = new StateEdit(editor.textState);
        editor.dragging = evt.getButton() == 1;
        editor.moved = false;
    }

    static void containerMouseReleased(BoxEditor editor)
    {
        editor.dragging = false;
        // The edit is recorded only when the box actually moved, so a plain click adds no undo
        // step.
        if (editor.moved && editor.pendingEdit != null)
        {
            editor.pendingEdit.end();
            editor.undoRedoManager.undoableEditHappened(new UndoableEditEvent(editor.editorPane, editor.pendingEdit));
        }
        editor.moved = false;
    }

    static void containerMouseDragged(BoxEditor editor, MouseEvent evt)
    {
        if (editor.dragging)
        {
            int left = editor.getLocation().x;
            int top = editor.getLocation().y;
            // The box moves by the pointer's offset from the grab point; box at (200, 100), press
            // at (30, 5) and drag at (45, 12) give (215, 107). restoreZoom then updates the model
            // position.
            editor.setLocation(left + evt.getX() - editor.dragStartX, top + evt.getY() - editor.dragStartY);
            editor.restoreZoom();
            editor.setModified(true);
            editor.moved = true;
            if (editor.host != null)
                editor.host.postChange("REUPDATE_MAP", false, true);
        }
    }

    static void editorMouseEntered(BoxEditor editor)
    {
        boolean autoSelect = Boolean.parseBoolean(System.getProperty("ih.soft.api.gdmat.app.box.auto.select"));
        if (editor.listener != null && autoSelect)
            editor.listener.select(editor, true);
    }

    static void editorMousePressed(BoxEditor editor, MouseEvent evt)
    {
        // Focus goes to the pane on any press.
        editor.editorPane.requestFocus();
        // A right click without a selection moves the caret to the click point.
        int position;
        // Button 3 with no selection moves the caret to the click point, so the popup acts at the
        // click; a click outside any text position gives -1 and the caret stays put.
        if (evt.getButton() == 3 && editor.editorPane.getSelectionStart() == editor.editorPane.getSelectionEnd()
                && (position = editor.editorPane.viewToModel(new Point(evt.getX(), evt.getY()))) >= 0)
            editor.editorPane.setCaretPosition(position);
    }

    static void editorCaretUpdate(BoxEditor editor)
    {
        // Nothing runs without a host; then the bold, italic and underline fields are not
        // refreshed on caret moves either.
        if (editor.host != null)
        {
            // Character styles are read from the character just left of the caret. Each event
            // sends (false, true) when the style is on and (true, false) when it is off.
            // The box keeps them too, for the Font dialog and the toggle actions.
            editor.bold = StyleConstants.isBold(editor.characterAttributes());
            // Each character style is read from the character before the caret; the host gets
            // (false, true) when it is on and (true, false) when off.
            editor.italic = StyleConstants.isItalic(editor.characterAttributes());
            editor.underline = StyleConstants.isUnderline(editor.characterAttributes());
            if (StyleConstants.isBold(editor.characterAttributes()))
                editor.host.postChange("BOLD_UPDATE", false, true);
            else
                editor.host.postChange("BOLD_UPDATE", true, false);
            if (StyleConstants.isItalic(editor.characterAttributes()))
                editor.host.postChange("ITALIC_UPDATE", false, true);
            else
                editor.host.postChange("ITALIC_UPDATE", true, false);
            if (StyleConstants.isUnderline(editor.characterAttributes()))
                editor.host.postChange("UNDERLINE_UPDATE", false, true);
            else
                editor.host.postChange("UNDERLINE_UPDATE", true, false);
            // Strikethrough, superscript and subscript are stored only in the box, for the font
            // dialog; nothing is posted for them.
            if (StyleConstants.isStrikeThrough(editor.characterAttributes()))
                editor.strikethrough = true;
            else
                editor.strikethrough = false;
            if (StyleConstants.isSuperscript(editor.characterAttributes()))
                editor.superscript = true;
            else
                editor.superscript = false;
            if (StyleConstants.isSubscript(editor.characterAttributes()))
                editor.subscript = true;
            else
                editor.subscript = false;
            // Alignment codes are the StyleConstants values: 0 left, 1 centre, 2 right, 3
            // justified; each of the four alignment events says whether its own code is the one at
            // the caret's paragraph.
            if (StyleConstants.getAlignment(editor.paragraphAttributes()) == 0)
                editor.host.postChange("LEFT_ALIGN_UPDATE", false, true);
            else
                editor.host.postChange("LEFT_ALIGN_UPDATE", true, false);
            if (StyleConstants.getAlignment(editor.paragraphAttributes()) == 1)
                editor.host.postChange("CENTER_ALIGN_UPDATE", false, true);
            else
                editor.host.postChange("CENTER_ALIGN_UPDATE", true, false);
            if (StyleConstants.getAlignment(editor.paragraphAttributes()) == 2)
                editor.host.postChange("RIGHT_ALIGN_UPDATE", false, true);
            else
                editor.host.postChange("RIGHT_ALIGN_UPDATE", true, false);
            if (StyleConstants.getAlignment(editor.paragraphAttributes()) == 3)
                editor.host.postChange("JUSTIFY_ALIGN_UPDATE", false, true);
            else
                editor.host.postChange("JUSTIFY_ALIGN_UPDATE", true, false);
            // Family and size at the caret are posted for the host's font controls; the box's own
            // fontFamily and fontSize stay unchanged.
            String family = StyleConstants.getFontFamily(editor.characterAttributes());
            editor.host.postChange("FONT_NAME_UPDATE", null, family);
            int size = StyleConstants.getFontSize(editor.characterAttributes());
            editor.host.postChange("FONT_SIZE_UPDATE", null, Integer.valueOf(size));
        }
    }

    static void editorFocusGained(BoxEditor editor)
    {
        // The pane's focus changes select or deselect the box through the listener, as the box's
        // own focus handlers do.
        if (editor.listener != null)
            editor.listener.select(editor, true);
    }

    static void editorFocusLost(BoxEditor editor)
    {
        if (editor.listener != null)
            editor.listener.select(editor, false);
        editor.editorPane.getSelectionStart();
        editor.editorPane.getSelectionEnd();
    }

    static void editorKeyTyped(KeyEvent evt)
    {
        evt.getKeyChar();
    }
}
