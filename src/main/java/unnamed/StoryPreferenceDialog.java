/*
 * Shows a modal Swing dialog for editing the application's preferences, which live as JVM system
 * properties. The constructor reads the two colors, builds and lays out every widget in
 * initComponents, and binds Escape to a close action. Each setVisible(true) reloads every property
 * into a field and its widget, falling back to defaults when a property is missing or unreadable.
 * The listener objects attached in initComponents all receive this dialog, and the widgets and
 * value fields they may touch are package-private. closeWithResult is the exit path: for choice 1
 * it asks to confirm, writes the fields back to properties, stores the choice in result and
 * disposes the dialog.
 */
package unnamed;

import ih.soft.app.gdmat.GdMatApp;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

public final class StoryPreferenceDialog
  extends JDialog
{
    /**
     * Stays -1 until closeWithResult records a choice. Because the dialog is modal, a caller can
     * read it right after setVisible(true) returns. If the confirm box is cancelled, the value is
     * left as it was.
     */
    public int             result = -1;
  /**
   * Holds yesCheck and noCheck, so the two check boxes act as radio buttons and at most one is
   * selected.
   */
  private ButtonGroup boxAutoSelectGroup;
  /**
   * Holds the three zoom check boxes (boxMid, centered, left-top), so selecting one clears the
   * others.
   */
  private ButtonGroup zoomGroup;
  private JCheckBox boxMidCheck;
  private JPanel mainPanel;
  private JPanel appPanel;
  private JLabel appWidthLabel;
  /**
   * Package-private like the other spinners and the two path fields, so other classes in this
   * package can reach them.
   */
  JSpinner appWidthSpinner;
  private JLabel appWidthPixelsLabel;
  private JLabel appHeightLabel;
  JSpinner appHeightSpinner;
  private JLabel appHeightPixelsLabel;
  private JCheckBox saveWindowSizeCheck;
  private JCheckBox saveZoomCheck;
  private JCheckBox maxCheck;
  private JCheckBox autoSaveCheck;
  JSpinner autoSaveSpinner;
  private JLabel secondsLabel;
  private JCheckBox enableHelpCheck;
  private JSeparator appSeparator;
  private JPanel canvasPanel;
  private JLabel canvasWidthLabel;
  JSpinner canvasWidthSpinner;
  private JLabel canvasWidthPixelsLabel;
  private JLabel canvasHeightLabel;
  JSpinner canvasHeightSpinner;
  private JLabel canvasHeightPixelsLabel;
  private JLabel zoomTypeLabel;
  private JCheckBox centerZoomCheck;
  private JCheckBox leftTopZoomCheck;
  private JLabel storyColorLabel;
  private JButton storyColorButton;
  private JSeparator canvasSeparator;
  private JPanel boxPanel;
  private JLabel boxWidthLabel;
  JSpinner boxWidthSpinner;
  private JLabel boxWidthPixelsLabel;
  private JLabel boxHeightLabel;
  JSpinner boxHeightSpinner;
  private JLabel boxHeightPixelsLabel;
  private JLabel borderColorLabel;
  private JButton borderColorButton;
  private JLabel borderWidthLabel;
  JSpinner borderWidthSpinner;
  private JLabel borderPixelsLabel;
  private JLabel autoSelectLabel;
  private JCheckBox yesCheck;
  private JCheckBox noCheck;
  private JSeparator boxSeparator;
  private JPanel exportPanel;
  private JCheckBox putLineCheck;
  private JCheckBox lastUsedCheck;
  private JLabel templateFolderLabel;
  JTextField templatePathField;
  private JButton pathBrowseButton;
  private JLabel saveFolderLabel;
  JTextField savePathField;
  private JButton saveBrowseButton;
  private JSeparator exportSeparator;
  private JPanel buttonPanel;
  private JButton okButton;
  private JButton cancelButton;
  JComboBox scrollCombo;
  private JLabel scrollSpeedLabel;
    /**
     * The fields from here on hold the values that closeWithResult writes. They start as -1, false
     * or null until setVisible loads them. autoSaveSeconds is not written back; the spinner value
     * is saved instead.
     */
    boolean    autoSaveEnabled = false;
   int    autoSaveSeconds = -1;
  int    appWidth = -1;
    int    appHeight = -1;
    boolean    tooltipEnabled = false;
    boolean    saveZoom = false;
    boolean    saveWindowSize = false;
    boolean    startMaximized = false;
   int    canvasWidth = -1;
  int    canvasHeight = -1;
   Color  storyBackColor = null;
   int    zoomType = -1;
  int    boxWidth = -1;
  int    boxHeight = -1;
    Color  boxBorderColor = null;
   int    boxBorderWidth = -1;
  boolean    boxAutoSelect = false;
    boolean    boxPutLine = false;
    boolean    lastUsedTemplate = false;
  /**
   * Assigned once in the constructor, after initComponents, so it is null while the widgets are
   * being built.
   */
  final ColorChooserDialog colorChooser;
  
  /**
   * Maps a stored zoom code onto the zoom check boxes: 1 selects left-top, 5 selects centered and
   * 6 selects the box-mid box. Any other code changes nothing, so the previous selection stays; on
   * a first show that is the centered box, which initComponents selects. For example, a stored "5"
   * selects centered, and because all three boxes share zoomGroup, left-top and box-mid are
   * cleared.
   */
  public final void applyZoomType(int type)
  {
    switch(type)
    {
      case 1 :
        leftTopZoomCheck.setSelected(true);
        break;
      case 5 :
        centerZoomCheck.setSelected(true);
        break;
      case 6 :
        boxMidCheck.setSelected(true);
    }
  }
  
  /**
   * Records choice and closes the dialog. Result 1 first asks whether to save and, on Yes, writes
   * every setting to system properties.
   */
  final void closeWithResult(int choice)
  {
    // Only choice 1 asks for confirmation and may save. Any other choice skips straight to
    // recording the result and closing, without writing properties.
    if(choice==1)
    {
      int res;
      res = JOptionPane.showConfirmDialog(
        this,"Do you want to save the changes?",
        GdMatApp.getTitleWithVersion(),JOptionPane.YES_NO_CANCEL_OPTION);
      // Only an explicit Yes writes the properties. No falls through and closes without
      // saving. Closing the confirm box returns CLOSED_OPTION (-1), which also falls through and
      // so acts like No. Only Cancel keeps this dialog open.
      if(res==JOptionPane.YES_OPTION)
      {
        // Colors are stored as the text GdMatApp.formatHexColor produces, which setVisible and the
        // constructor read back with GdMatApp.parseHexColor.
        System.setProperty("ih.soft.api.gdmat.story.back.color",GdMatApp.formatHexColor(storyBackColor));
        // Writes the spinner's seconds, or -1 when auto save is off. setVisible reads -1 back as
        // disabled.
        if(autoSaveEnabled)
        {
          System.setProperty("ih.soft.api.gdmat.story.save.after",""+autoSaveSpinner.getValue());
        }
        else
        {
          System.setProperty("ih.soft.api.gdmat.story.save.after","-1");
        }
        // The integers and booleans below are stored as their decimal or "true"/"false" text
        // through string concatenation, which is the form setVisible parses back. Fields still at
        // -1 are written as "-1".
        System.setProperty("ih.soft.api.gdmat.app.width",""+appWidth);
        System.setProperty("ih.soft.api.gdmat.app.height",""+appHeight);
        System.setProperty("ih.soft.api.gdmat.app.canvas.width",""+canvasWidth);
        System.setProperty("ih.soft.api.gdmat.app.canvas.height",""+canvasHeight);
        System.setProperty("ih.soft.api.gdmat.app.save.zoom",""+saveZoom);
        System.setProperty("ih.soft.api.gdmat.app.save.window.size",""+saveWindowSize);
        System.setProperty("ih.soft.api.gdmat.app.start.maximized",""+startMaximized);
        System.setProperty("ih.soft.api.gdmat.app.tooltip.enabled",""+tooltipEnabled);
        System.setProperty("ih.soft.api.gdmat.app.canvas.zoom.type",""+zoomType);
        System.setProperty("ih.soft.api.gdmat.app.box.width",""+boxWidth);
        System.setProperty("ih.soft.api.gdmat.app.box.height",""+boxHeight);
        System.setProperty("ih.soft.api.gdmat.app.box.border.color",
          GdMatApp.formatHexColor(boxBorderColor));
        System.setProperty("ih.soft.api.gdmat.app.box.border.width",""+boxBorderWidth);
        System.setProperty("ih.soft.api.gdmat.app.box.auto.select",""+boxAutoSelect);
        System.setProperty("ih.soft.api.gdmat.app.box.data.put.line",""+boxPutLine);
        System.setProperty("ih.soft.api.gdmat.app.box.new.last.template",""+lastUsedTemplate);
        // Both folder paths are taken from the text fields, which setVisible filled with absolute
        // paths and which the user cannot type into.
        System.setProperty("ih.soft.api.gdmat.app.box.new.template.dir",
          templatePathField.getText());
        System.setProperty("ih.soft.api.gdmat.app.document.save.dir",
        	  savePathField.getText());
        // Reset to "false" on every confirmed save, whatever the template folder now holds.
        System.setProperty("gdmat.template.path.set","false");
        // Saves the selected index rather than the text. The combo holds only one item, and
        // DefaultComboBoxModel selects its first item, so this writes "0" unless the selection was
        // cleared.
        System.setProperty("ih.soft.api.gdmat.app.canvas.scroll.type",""+scrollCombo.getSelectedIndex());
      }
      else if(res==JOptionPane.CANCEL_OPTION)
      {
        // Cancel leaves both result and visibility untouched, so the user returns to the open
        // dialog with their edits intact.
        return;
      }
    }
    // result has to be set before hiding. setVisible(false) releases the caller blocked in the
    // modal setVisible(true), and that caller may read result at once.
    this.result = choice;
    // Goes through the override below, which skips the reload when hiding and only calls super.
    setVisible(false);
    dispose();
  } 
  
  @Override
  public final void setVisible(boolean visible)
  {
    // Reloads only when showing, so every show starts from the current system properties, and any
    // edits that were not saved on a previous show are lost. When hiding, it goes straight to
    // super.setVisible.
    if(visible)
    {
      //initialize the form with existing settings
      try
      {
        // Any failure, such as a missing property or unparsable text, falls back to a fixed RGB
        // color. The same two reads and fallbacks appear in the constructor.
        storyBackColor = new Color(GdMatApp.parseHexColor(
          System.getProperty("ih.soft.api.gdmat.story.back.color")));
      }
      catch(Exception ex)
      {
        // Same fallback color the constructor uses, so the first show and later shows agree when
        // the property is bad.
        storyBackColor = new Color(176, 196, 222);
      }
      try
      {
        boxBorderColor = new Color(
          GdMatApp.parseHexColor(System.getProperty("ih.soft.api.gdmat.app.box.border.color")));
      }
      catch(Exception ex)
      {
        boxBorderColor = Color.BLACK;
      }
      // Each read below follows one pattern: a null property makes trim throw, and the empty catch
      // keeps the field's previous value. On a first show that is the -1/false initializer, not a
      // default from the property.
      String str = System.getProperty("ih.soft.api.gdmat.story.save.after");
      try
      {
        autoSaveSeconds = Integer.parseInt(str.trim());
      }
      catch(Exception ex)
      {}
      // -1 is the disabled marker that closeWithResult writes. For example, a stored "300" enables
      // auto save and puts 300 in the spinner. A stored "-1", or a first show with no property,
      // leaves auto save off and the spinner at its current value (120 from initComponents).
      autoSaveEnabled = autoSaveSeconds!=-1;
      if(autoSaveEnabled)
      {
        autoSaveSpinner.setValue(new Integer(autoSaveSeconds));
      }
      autoSaveCheck.setSelected(autoSaveEnabled);
      // Keeps the spinner usable only while auto save is on, matching the check box state.
      autoSaveSpinner.setEnabled(autoSaveEnabled);
      //application dimensions
      str = System.getProperty("ih.soft.api.gdmat.app.width");
      try
      {
        appWidth = Integer.parseInt(str.trim());
      }
      catch(Exception ex)
      {}
      // Setting a spinner value that differs from the current one notifies the change listener
      // attached in initComponents, so loading can fire those listeners just as a user edit would.
      appWidthSpinner.setValue(new Integer(appWidth));
      str = System.getProperty("ih.soft.api.gdmat.app.height");
      try
      {
        appHeight = Integer.parseInt(str.trim());
      }
      catch(Exception ex)
      {}
      appHeightSpinner.setValue(new Integer(appHeight));
      //canvas zoom type
      str = System.getProperty("ih.soft.api.gdmat.app.canvas.zoom.type");
      try
      {
        zoomType = Integer.parseInt(str.trim());
      }
      catch(Exception ex)
      {}
      // An unrecognized or missing code keeps whatever zoom box is already selected; see
      // applyZoomType.
      applyZoomType(zoomType);
      str = System.getProperty("ih.soft.api.gdmat.app.tooltip.enabled");
      try
      {
        // Boolean.parseBoolean yields true only for "true" in any letter case; any other non-null
        // text gives false rather than keeping the old value.
        tooltipEnabled = Boolean.parseBoolean(str.trim());
      }
      catch(Exception ex)
      {}
      enableHelpCheck.setSelected(tooltipEnabled);
      str = System.getProperty("ih.soft.api.gdmat.app.save.zoom");
      try
      {
        saveZoom = Boolean.parseBoolean(str.trim());
      }
      catch(Exception ex)
      {}
      saveZoomCheck.setSelected(saveZoom);
      str = System.getProperty("ih.soft.api.gdmat.app.save.window.size");
      try
      {
        saveWindowSize = Boolean.parseBoolean(str.trim());
      }
      catch(Exception ex)
      {}
      saveWindowSizeCheck.setSelected(saveWindowSize);
      str = System.getProperty("ih.soft.api.gdmat.app.start.maximized");
      try
      {
        startMaximized = Boolean.parseBoolean(str.trim());
      }
      catch(Exception ex)
      {}
      maxCheck.setSelected(startMaximized);
      str = System.getProperty("ih.soft.api.gdmat.app.canvas.width");
      try
      {
        canvasWidth = Integer.parseInt(str.trim());
      }
      catch(Exception ex)
      {
        // Unlike the app and box sizes, a missing or bad canvas size does not keep the old value;
        // it falls back to twice the screen size. For example, on a 1920-pixel-wide screen it
        // becomes 3840.
        canvasWidth = Toolkit.getDefaultToolkit().getScreenSize().width * 2;
      }
      // The int is autoboxed to an Integer here, the same as the explicit new Integer calls
      // elsewhere.
      canvasWidthSpinner.setValue(canvasWidth);
      str = System.getProperty("ih.soft.api.gdmat.app.canvas.height");
      try
      {
        canvasHeight = Integer.parseInt(str.trim());
      }
      catch(Exception ex)
      {
        canvasHeight = Toolkit.getDefaultToolkit().getScreenSize().height * 2;
      }
      canvasHeightSpinner.setValue(canvasHeight);
      //box dimension and border etc. settings
      str = System.getProperty("ih.soft.api.gdmat.app.box.width");
      try
      {
        boxWidth = Integer.parseInt(str.trim());
      }
      catch(Exception ex)
      {}
      boxWidthSpinner.setValue(new Integer(boxWidth));
      str=System.getProperty("ih.soft.api.gdmat.app.box.height");
      try
      {
        boxHeight = Integer.parseInt(str.trim());
      }
      catch(Exception ex)
      {}
      boxHeightSpinner.setValue(new Integer(boxHeight));
      str = System.getProperty("ih.soft.api.gdmat.app.box.border.width");
      try
      {
        boxBorderWidth = Integer.parseInt(str.trim());
        // Clamps a stored width above 1 down to 1, matching the border spinner's maximum of 1. The
        // clamped value is written back to the property at once, so it stays even if the dialog is
        // later cancelled. For example, a stored "3" becomes 1 in both the field and the property.
        if(boxBorderWidth>1)
        {
          boxBorderWidth=1;
          System.setProperty("ih.soft.api.gdmat.app.box.border.width",""+boxBorderWidth);
        }
      }
      catch(Exception ex)
      {}
      borderWidthSpinner.setValue(new Integer(boxBorderWidth));
      str = System.getProperty("ih.soft.api.gdmat.app.box.auto.select");
      try
      {
        boxAutoSelect = Boolean.parseBoolean(str.trim());
      }
      catch(Exception ex)
      {}
      // Exactly one of the two grouped boxes is selected, so the Yes/No pair always mirrors
      // boxAutoSelect.
      if(boxAutoSelect)
      {
        yesCheck.setSelected(true);
      }
      else
      {
        noCheck.setSelected(true);
      }
      str = System.getProperty("ih.soft.api.gdmat.app.box.data.put.line");
      try
      {
        boxPutLine = Boolean.parseBoolean(str.trim());
      }
      catch(Exception ex)
      {}
      putLineCheck.setSelected(boxPutLine);
      //export/print settings
      str = System.getProperty("ih.soft.api.gdmat.app.box.new.last.template");
      try
      {
        lastUsedTemplate = Boolean.parseBoolean(str.trim());
      }
      catch(Exception ex)
      {}
      lastUsedCheck.setSelected(lastUsedTemplate);
      str = System.getProperty("ih.soft.api.gdmat.app.box.new.template.dir");
      try
      {
        // With no stored folder the field shows the absolute path of GdMatApp.getTemplatesDir(). A
        // stored relative path is made absolute against the working directory.
        if(str==null)
        {
          // With no stored folder, the field shows the absolute path of
          // GdMatApp.getTemplatesDir(). A stored path is shown in absolute form, resolved against
          // the working directory if it is relative.
          str = GdMatApp.getTemplatesDir().getAbsolutePath();
        }
        else
        {
          File f = new File(str);
          str = f.getAbsolutePath();
        }
        templatePathField.setText(str);
        // Moves the caret to the start, so the beginning of a long path is what shows in the
        // fixed-width field.
        templatePathField.setCaretPosition(0);
      }
      catch(Exception ex)
      {}
      str = System.getProperty("ih.soft.api.gdmat.app.document.save.dir");
      try
      {
        // Unlike the template folder, an empty string also counts as unset here. In that case the
        // field shows the default directory of a new JFileChooser.
        if(str==null||str.equals(""))
        {
          JFileChooser chooser = new JFileChooser();
          str = chooser.getCurrentDirectory().getAbsolutePath();
        }
        else
        {
          File f = new File(str);
          str = f.getAbsolutePath();    	  
        }
        savePathField.setText(str);
        savePathField.setCaretPosition(0);
      }
      catch(Exception ex)
      {}
    }
    // Always reached, both when showing after the reload and when hiding.
    super.setVisible(visible);
  } 
  
  /**
   * Builds a modal dialog over parent, so setVisible(true) blocks the caller until the dialog is
   * hidden.
   */
  public StoryPreferenceDialog(Frame parent)
  {
    // Modal with parent as owner. The color fields are set before initComponents, so they are
    // already non-null when the two swatch buttons are built with this dialog.
    super(parent,true);
    //initialize the colors from the system properties
    try
    {
      storyBackColor = new Color(
        GdMatApp.parseHexColor(System.getProperty("ih.soft.api.gdmat.story.back.color")));
    }
    catch(Exception ex)
    {
      storyBackColor = new Color(176, 196, 222);
    }
    try
    {
      boxBorderColor = new Color(
        GdMatApp.parseHexColor(System.getProperty("ih.soft.api.gdmat.app.box.border.color")));
    }
    catch(Exception ex)
    {
      boxBorderColor = Color.BLACK;
    }
    initComponents();
    // Created only after the widgets exist and handed this dialog as its owner.
    colorChooser = new ColorChooserDialog(this,"Select a color");
    // Escape pressed while any component of this window has focus runs PreferenceCloseAction
    // through the "CLOSE" key in the root pane's maps.
    this.getRootPane().getActionMap().put("CLOSE",new PreferenceCloseAction(this,"close"));
    this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
      KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),"CLOSE");
  }
 
  /**
   * Creates every component first, then configures each one and wires its listener, then builds
   * one GroupLayout per section panel, and finally stacks the panels in mainPanel and packs. The
   * panels must be fully laid out before mainPanel's layout adds them.
   */
  private void initComponents()
  {
    boxAutoSelectGroup = new ButtonGroup();
    zoomGroup = new ButtonGroup();
    boxMidCheck = new JCheckBox();
    mainPanel = new PreferenceGradientPanel();
    appPanel = new JPanel();
    appWidthLabel = new JLabel();
    appWidthSpinner = new JSpinner();
    appWidthPixelsLabel = new JLabel();
    appHeightLabel = new JLabel();
    appHeightSpinner = new JSpinner();
    appHeightPixelsLabel = new JLabel();
    saveWindowSizeCheck = new JCheckBox();
    saveZoomCheck = new JCheckBox();
    maxCheck = new JCheckBox();
    autoSaveCheck = new JCheckBox();
    autoSaveSpinner = new JSpinner();
    secondsLabel = new JLabel();
    enableHelpCheck = new JCheckBox();
    appSeparator = new JSeparator();
    canvasPanel = new JPanel();
    canvasWidthLabel = new JLabel();
    canvasWidthSpinner = new JSpinner();
    canvasWidthPixelsLabel = new JLabel();
    canvasHeightLabel = new JLabel();
    canvasHeightSpinner = new JSpinner();
    canvasHeightPixelsLabel = new JLabel();
    zoomTypeLabel = new JLabel();
    centerZoomCheck = new JCheckBox();
    leftTopZoomCheck = new JCheckBox();
    storyColorLabel = new JLabel();
    storyColorButton = new StoryColorSwatchButton(this);
    scrollSpeedLabel = new JLabel();
    scrollCombo = new JComboBox();
    canvasSeparator = new JSeparator();
    boxPanel = new JPanel();
    boxWidthLabel = new JLabel();
    boxWidthSpinner = new JSpinner();
    boxWidthPixelsLabel = new JLabel();
    boxHeightLabel = new JLabel();
    boxHeightSpinner = new JSpinner();
    boxHeightPixelsLabel = new JLabel();
    borderColorLabel = new JLabel();
    borderColorButton = new BorderColorSwatchButton(this);
    borderWidthLabel = new JLabel();
    borderWidthSpinner = new JSpinner();
    borderPixelsLabel = new JLabel();
    autoSelectLabel = new JLabel();
    yesCheck = new JCheckBox();
    noCheck = new JCheckBox();
    boxSeparator = new JSeparator();
    exportPanel = new JPanel();
    putLineCheck = new JCheckBox();
    lastUsedCheck = new JCheckBox();
    templateFolderLabel = new JLabel();
    templatePathField = new JTextField();
    pathBrowseButton = new JButton();
    saveFolderLabel = new JLabel();
    savePathField = new JTextField();
    saveBrowseButton = new JButton();
    exportSeparator = new JSeparator();
    buttonPanel = new JPanel();
    okButton = new JButton();
    cancelButton = new JButton();
    
    // boxMidCheck joins the zoom group but is disabled and not added to any of the layouts below.
    // It only takes part in the group's single selection, for example when applyZoomType(6)
    // selects it.
    zoomGroup.add(boxMidCheck);
    
    boxMidCheck.setText("Box mid zoom");
    boxMidCheck.setEnabled(false);
    boxMidCheck.setName("boxMidCheck");
    boxMidCheck.setOpaque(false);
    boxMidCheck.addItemListener(new BoxMidZoomListener(this));
    // The window's close box does nothing by itself; PreferenceWindowListener handles the close.
    setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    setTitle("Story Lite Preference");
    setName("Form");
    setResizable(false);
    // Since the close box does nothing itself, this listener is what reacts when the user closes
    // the window.
    addWindowListener(new PreferenceWindowListener(this));
    mainPanel.setBackground(new Color(255, 255, 255));
    mainPanel.setName("mainPanel");
    appPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1),"Application Default Settings",TitledBorder.LEADING,TitledBorder.TOP,new Font("Tahoma", 1, 11),new Color(0, 0, 0)));
    appPanel.setName("appPanel");
    appPanel.setOpaque(false);
    appWidthLabel.setLabelFor(appWidthSpinner);
    appWidthLabel.setText("Application Width:");
    appWidthLabel.setName("jLabel3");
    // Initial 0, minimum 0, no maximum, step 1. The size spinners below use the same model.
    appWidthSpinner.setModel(new SpinnerNumberModel(0,0,null,1));
    appWidthSpinner.setName("widthSpinner");
    appWidthSpinner.addChangeListener(new AppWidthListener(this));
    appWidthPixelsLabel.setLabelFor(appWidthSpinner);
    appWidthPixelsLabel.setText("pixels");
    appWidthPixelsLabel.setName("jLabel4");
    appHeightLabel.setLabelFor(appHeightSpinner);
    appHeightLabel.setText("Application Height:");
    appHeightLabel.setName("jLabel6");
    appHeightSpinner.setModel(new SpinnerNumberModel(0,0,null,1));
    appHeightSpinner.setName("heightSpinner");
    appHeightSpinner.addChangeListener(new AppHeightListener(this));
    appHeightPixelsLabel.setLabelFor(appHeightSpinner);
    appHeightPixelsLabel.setText("pixels");
    appHeightPixelsLabel.setName("jLabel5");
    saveWindowSizeCheck.setText("Save window size");
    saveWindowSizeCheck.setName("saveSizeCheck");
    saveWindowSizeCheck.setOpaque(false);
    saveWindowSizeCheck.addItemListener(new SaveWindowSizeListener(this));
    saveZoomCheck.setText("Save with zoom value");
    saveZoomCheck.setName("saveZoomCheck");
    saveZoomCheck.setOpaque(false);
    saveZoomCheck.addItemListener(new SaveZoomListener(this));
    maxCheck.setText("Start application maximized");
    maxCheck.setName("maxCheck");
    maxCheck.setOpaque(false);
    maxCheck.addItemListener(new StartMaximizedListener(this));
    autoSaveCheck.setText("Enable Auto Save Every");
    autoSaveCheck.setName("autoSaveCheck");
    autoSaveCheck.setOpaque(false);
    autoSaveCheck.addItemListener(new AutoSaveListener(this));
    // Starts at 120 seconds and disabled. setVisible enables it only when a stored auto-save value
    // other than -1 is found.
    autoSaveSpinner.setModel(new SpinnerNumberModel(120,0,null,1));
    autoSaveSpinner.setEnabled(false);
    autoSaveSpinner.setName("autoSaveSpinner");
    autoSaveSpinner.addChangeListener(new AutoSaveSecondsListener(this));
    secondsLabel.setLabelFor(autoSaveSpinner);
    secondsLabel.setText("seconds");
    secondsLabel.setName("jLabel2");
    // Selected only as the initial state; setVisible overwrites it from the tooltip property on
    // every show.
    enableHelpCheck.setSelected(true);
    enableHelpCheck.setText("Enable Tooltip Help");
    enableHelpCheck.setName("enableHelpCheck");
    enableHelpCheck.setOpaque(false);
    enableHelpCheck.addItemListener(new TooltipFlagListener(this));
    appSeparator.setBackground(new Color(0, 0, 0));
    appSeparator.setForeground(new Color(0, 0, 0));
    appSeparator.setName("jSeparator1");
    GroupLayout appPanelLayout = new GroupLayout(appPanel);
    appPanel.setLayout(appPanelLayout);
    // In these GroupLayout calls, -2 is GroupLayout.PREFERRED_SIZE, -1 is GroupLayout.DEFAULT_SIZE
    // and 32767 is Short.MAX_VALUE. A size of (-2, n, -2) therefore fixes a component at n pixels,
    // and a max of 32767 lets a gap or component stretch.
    appPanelLayout.setHorizontalGroup(appPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(appSeparator, GroupLayout.DEFAULT_SIZE, 583, 32767).addGroup(appPanelLayout.createSequentialGroup().addGap(23, 23, 23).addGroup(appPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(appWidthLabel).addComponent(appHeightLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(appPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(appHeightSpinner, GroupLayout.Alignment.LEADING).addComponent(appWidthSpinner, GroupLayout.Alignment.LEADING, -2, 69, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(appPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(appWidthPixelsLabel).addComponent(appHeightPixelsLabel)).addGap(47, 47, 47).addGroup(appPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(maxCheck).addGroup(appPanelLayout.createSequentialGroup().addComponent(saveWindowSizeCheck).addGap(18, 18, 18).addComponent(saveZoomCheck))).addContainerGap(57, 32767)).addGroup(appPanelLayout.createSequentialGroup().addGap(43, 43, 43).addComponent(autoSaveCheck).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(autoSaveSpinner, -2, 61, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(secondsLabel).addGap(27, 27, 27).addComponent(enableHelpCheck).addContainerGap(149, 32767)));
    // Rows use BASELINE alignment, so labels, spinners and check boxes in a row line up on their
    // text.
    appPanelLayout.setVerticalGroup(appPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(appPanelLayout.createSequentialGroup().addContainerGap().addGroup(appPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(appWidthLabel).addComponent(appWidthSpinner, -2, -1, -2).addComponent(appWidthPixelsLabel).addComponent(saveWindowSizeCheck).addComponent(saveZoomCheck)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(appPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(appHeightSpinner, -2, -1, -2).addComponent(appHeightPixelsLabel).addComponent(appHeightLabel).addComponent(maxCheck)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(appPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(autoSaveCheck).addComponent(autoSaveSpinner, -2, -1, -2).addComponent(secondsLabel).addComponent(enableHelpCheck)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 16, 32767).addComponent(appSeparator, -2, 1, -2)));
    
    canvasPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1),"Canvas Default Settings",TitledBorder.LEADING,TitledBorder.TOP,new Font("Tahoma", 1, 11),new Color(0, 0, 0)));
    canvasPanel.setName("canvasPanel");
    canvasPanel.setOpaque(false);
    canvasWidthLabel.setLabelFor(canvasWidthSpinner);
    canvasWidthLabel.setText("Canvas Default Width:");
    canvasWidthLabel.setName("jLabel12");
    canvasWidthSpinner.setModel(new SpinnerNumberModel(0,0,null,1));
    canvasWidthSpinner.setName("cWidthSpinner");
    canvasWidthSpinner.addChangeListener(new CanvasWidthListener(this));
    canvasWidthPixelsLabel.setLabelFor(canvasWidthSpinner);
    canvasWidthPixelsLabel.setText("pixels");
    canvasWidthPixelsLabel.setName("jLabel20");
    canvasHeightLabel.setLabelFor(canvasHeightSpinner);
    canvasHeightLabel.setText("Canvas Default Height:");
    canvasHeightLabel.setName("jLabel19");
    canvasHeightSpinner.setModel(new SpinnerNumberModel(0,0,null,1));
    canvasHeightSpinner.setName("cHeightSpinner");
    canvasHeightSpinner.addChangeListener(new CanvasHeightListener(this));
    canvasHeightPixelsLabel.setLabelFor(canvasHeightSpinner);
    canvasHeightPixelsLabel.setText("pixels");
    canvasHeightPixelsLabel.setName("jLabel21");
    zoomTypeLabel.setText("Zoom Type:");
    zoomTypeLabel.setName("jLabel22");
    zoomGroup.add(centerZoomCheck);
    // Centered is the starting zoom choice. applyZoomType changes it only for codes 1, 5 and 6.
    centerZoomCheck.setSelected(true);
    centerZoomCheck.setText("Centered zoom");
    centerZoomCheck.setName("centerCheck");
    centerZoomCheck.setOpaque(false);
    centerZoomCheck.addItemListener(new CenterZoomListener(this));
    zoomGroup.add(leftTopZoomCheck);
    leftTopZoomCheck.setText("Left-Top zoom");
    leftTopZoomCheck.setName("leftTopCheck");
    leftTopZoomCheck.setOpaque(false);
    leftTopZoomCheck.addItemListener(new LeftTopZoomListener(this));
    storyColorLabel.setLabelFor(storyColorButton);
    storyColorLabel.setText("Story Canvas Color:");
    storyColorLabel.setName("jLabel1");
    storyColorButton.setBorder(BorderFactory.createBevelBorder(0));
    storyColorButton.setFocusable(false);
    storyColorButton.setName("bColorButton");
    storyColorButton.addActionListener(new BackgroundColorAction(this));
    scrollSpeedLabel.setLabelFor(scrollCombo);
    scrollSpeedLabel.setText("Scroll Speed:");
    scrollSpeedLabel.setName("jLabel15");
    // Only one entry, so the index that closeWithResult saves as the scroll type is 0 whenever it
    // is selected.
    scrollCombo.setModel(new DefaultComboBoxModel(new String[] { 
        "FAST"
     }));
    scrollCombo.setName("scrollCombo");
    scrollCombo.addItemListener(new ScrollComboListener(this));
    canvasSeparator.setBackground(new Color(0, 0, 0));
    canvasSeparator.setForeground(new Color(0, 0, 0));
    canvasSeparator.setName("jSeparator3");
    GroupLayout canvasPanelLayout = new GroupLayout(canvasPanel);
    canvasPanel.setLayout(canvasPanelLayout);
    canvasPanelLayout.setHorizontalGroup(canvasPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(canvasPanelLayout.createSequentialGroup().addGap(25, 25, 25).addGroup(canvasPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(canvasPanelLayout.createSequentialGroup().addComponent(storyColorLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(storyColorButton, -2, 30, -2)).addGroup(GroupLayout.Alignment.TRAILING,canvasPanelLayout.createSequentialGroup().addGroup(canvasPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(canvasWidthLabel, -1, -1, 32767).addComponent(canvasHeightLabel, -1, -1, 32767)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(canvasPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(canvasPanelLayout.createSequentialGroup().addComponent(canvasWidthSpinner, -2, 78, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(canvasWidthPixelsLabel)).addGroup(canvasPanelLayout.createSequentialGroup().addComponent(canvasHeightSpinner, -2, 78, -2).addGap(4, 4, 4).addComponent(canvasHeightPixelsLabel))))).addGap(30, 30, 30).addGroup(canvasPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(canvasPanelLayout.createSequentialGroup().addComponent(zoomTypeLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(centerZoomCheck).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(leftTopZoomCheck)).addGroup(canvasPanelLayout.createSequentialGroup().addComponent(scrollSpeedLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(scrollCombo, -2, -1, -2))).addGap(27, 27, 27)).addComponent(canvasSeparator, -1, 583, 32767));
    canvasPanelLayout.setVerticalGroup(canvasPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(canvasPanelLayout.createSequentialGroup().addContainerGap().addGroup(canvasPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(canvasWidthLabel).addComponent(centerZoomCheck).addComponent(leftTopZoomCheck).addComponent(canvasWidthSpinner, -2, -1, -2).addComponent(canvasWidthPixelsLabel).addComponent(zoomTypeLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(canvasPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(canvasHeightLabel).addComponent(canvasHeightSpinner, -2, -1, -2).addComponent(canvasHeightPixelsLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(canvasPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(storyColorLabel).addComponent(storyColorButton, -2, 20, -2).addComponent(scrollSpeedLabel).addComponent(scrollCombo, -2, -1, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 14, 32767).addComponent(canvasSeparator, -2, 1, -2)));
    
    boxPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1),"Box Default Settings",TitledBorder.LEADING,TitledBorder.TOP,new Font("Tahoma", 1, 11),new Color(0, 0, 0)));
    boxPanel.setName("boxPanel");
    boxPanel.setOpaque(false);
    boxWidthLabel.setLabelFor(boxWidthSpinner);
    boxWidthLabel.setText("Default Box Width:");
    boxWidthLabel.setName("jLabel7");
    boxWidthSpinner.setModel(new SpinnerNumberModel(0,0,null,1));
    boxWidthSpinner.setName("bWidthSpinner");
    boxWidthSpinner.addChangeListener(new BoxWidthListener(this));
    boxWidthPixelsLabel.setLabelFor(boxWidthSpinner);
    boxWidthPixelsLabel.setText("pixels");
    boxWidthPixelsLabel.setName("jLabel8");
    boxHeightLabel.setLabelFor(boxHeightSpinner);
    boxHeightLabel.setText("Default Box Height:");
    boxHeightLabel.setName("jLabel10");
    boxHeightSpinner.setModel(new SpinnerNumberModel(0,0,null,1));
    boxHeightSpinner.setName("bHeightSpinner");
    boxHeightSpinner.addChangeListener(new BoxHeightListener(this));
    boxHeightPixelsLabel.setLabelFor(boxHeightSpinner);
    boxHeightPixelsLabel.setText("pixels");
    boxHeightPixelsLabel.setName("jLabel9");
    borderColorLabel.setLabelFor(borderColorButton);
    borderColorLabel.setText("Box Border Color:");
    borderColorLabel.setName("jLabel13");
    borderColorButton.setBorder(BorderFactory.createBevelBorder(0));
    borderColorButton.setFocusable(false);
    borderColorButton.setName("brdrColorButton");
    borderColorButton.addActionListener(new BorderColorAction(this));
    borderWidthLabel.setLabelFor(borderWidthSpinner);
    borderWidthLabel.setText("Box Border Width:");
    borderWidthLabel.setName("jLabel16");
    // Maximum of 1, which is the same bound setVisible clamps the stored border width to.
    borderWidthSpinner.setModel(new SpinnerNumberModel(0,0,1,1));
    borderWidthSpinner.setName("brdrWidthSpinner");
    borderWidthSpinner.addChangeListener(new BorderWidthListener(this));
    borderPixelsLabel.setLabelFor(borderWidthSpinner);
    borderPixelsLabel.setText("pixels");
    borderPixelsLabel.setName("jLabel17");
    autoSelectLabel.setText("Automatically select Box when cursor over:");
    autoSelectLabel.setName("jLabel11");
    boxAutoSelectGroup.add(yesCheck);
    yesCheck.setText("Yes");
    yesCheck.setName("yesCheck");
    yesCheck.setOpaque(false);
    yesCheck.addItemListener(new AutoSelectFlagListener(this));
    boxAutoSelectGroup.add(noCheck);
    // noCheck has no listener of its own. An ItemListener is told about both selection and
    // deselection, so yesCheck's listener also hears when No is chosen.
    noCheck.setSelected(true);
    noCheck.setText("No");
    noCheck.setName("noCheck");
    noCheck.setOpaque(false);
    boxSeparator.setBackground(new Color(0, 0, 0));
    boxSeparator.setForeground(new Color(0, 0, 0));
    boxSeparator.setName("jSeparator2");
    GroupLayout boxPanelLayout = new GroupLayout(boxPanel);
    boxPanel.setLayout(boxPanelLayout);
    boxPanelLayout.setHorizontalGroup(boxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(boxSeparator, GroupLayout.DEFAULT_SIZE, 583, 32767).addGroup(boxPanelLayout.createSequentialGroup().addGap(27, 27, 27).addGroup(boxPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(boxPanelLayout.createSequentialGroup().addComponent(autoSelectLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(yesCheck).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(noCheck).addGap(12, 12, 12)).addGroup(boxPanelLayout.createSequentialGroup().addGroup(boxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(boxWidthLabel).addComponent(boxHeightLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(boxPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(boxHeightSpinner, GroupLayout.Alignment.LEADING).addComponent(boxWidthSpinner, GroupLayout.Alignment.LEADING, -2, 68, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(boxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(boxWidthPixelsLabel).addComponent(boxHeightPixelsLabel)).addGap(37, 37, 37).addGroup(boxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(borderColorLabel, GroupLayout.Alignment.TRAILING, -1, -1, 32767).addComponent(borderWidthLabel, GroupLayout.Alignment.TRAILING)))).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(boxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(boxPanelLayout.createSequentialGroup().addComponent(borderWidthSpinner, -2, 44, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(borderPixelsLabel)).addComponent(borderColorButton, -2, 30, -2)).addContainerGap(143, 32767)));
    boxPanelLayout.setVerticalGroup(boxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(boxPanelLayout.createSequentialGroup().addContainerGap().addGroup(boxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(boxPanelLayout.createSequentialGroup().addGroup(boxPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(borderColorLabel).addComponent(borderColorButton, -2, 20, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(boxPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(borderWidthLabel).addComponent(borderWidthSpinner, -2, -1, -2).addComponent(borderPixelsLabel))).addGroup(boxPanelLayout.createSequentialGroup().addGroup(boxPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(boxWidthLabel).addComponent(boxWidthSpinner, -2, -1, -2).addComponent(boxWidthPixelsLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(boxPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(boxHeightSpinner, -2, -1, -2).addComponent(boxHeightPixelsLabel).addComponent(boxHeightLabel)))).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(boxPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(autoSelectLabel).addComponent(yesCheck).addComponent(noCheck)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 8, 32767).addComponent(boxSeparator, -2, 1, -2)));
    exportPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1),"Export / Print Settings",TitledBorder.LEADING,TitledBorder.TOP,new Font("Tahoma", 1, 11),new Color(0, 0, 0)));
    exportPanel.setName("exportPanel");
    exportPanel.setOpaque(false);
    putLineCheck.setText("Put a line between Box data");
    putLineCheck.setName("putCheck");
    putLineCheck.setOpaque(false);
    putLineCheck.addItemListener(new PutLineFlagListener(this));
    lastUsedCheck.setText("Open last used template");
    lastUsedCheck.setName("lastUsedCheck");
    lastUsedCheck.setOpaque(false);
    lastUsedCheck.addItemListener(new LastTemplateFlagListener(this));
    templateFolderLabel.setLabelFor(templatePathField);
    templateFolderLabel.setText("Default Template Folder:");
    templateFolderLabel.setName("jLabel14");
    templatePathField.setBackground(new Color(255, 255, 255));
    // Not editable, so the path can change only through the Browse action or a reload in
    // setVisible.
    templatePathField.setEditable(false);
    templatePathField.setName("pathText");
    // Both Browse buttons use mnemonic 'B'.
    pathBrowseButton.setMnemonic('B');
    pathBrowseButton.setText("Browse");
    pathBrowseButton.setName("pathBrowseButton");
    pathBrowseButton.addActionListener(new TemplateFolderAction(this));
    saveFolderLabel.setLabelFor(savePathField);
    saveFolderLabel.setText("Default Save Folder:");
    saveFolderLabel.setName("jLabel18");
    savePathField.setBackground(new Color(255, 255, 255));
    savePathField.setEditable(false);
    savePathField.setName("savePathText");
    saveBrowseButton.setMnemonic('B');
    saveBrowseButton.setText("Browse");
    saveBrowseButton.setName("saveBrowseButton");
    saveBrowseButton.addActionListener(new SaveFolderAction(this));
    exportSeparator.setBackground(new Color(0, 0, 0));
    exportSeparator.setForeground(new Color(0, 0, 0));
    exportSeparator.setName("jSeparator4");
    GroupLayout exportPanelLayout = new GroupLayout(exportPanel);
    exportPanel.setLayout(exportPanelLayout);
    exportPanelLayout.setHorizontalGroup(exportPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(exportPanelLayout.createSequentialGroup().addGap(36, 36, 36).addGroup(exportPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(exportPanelLayout.createSequentialGroup().addComponent(putLineCheck).addGap(42, 42, 42).addComponent(lastUsedCheck)).addGroup(exportPanelLayout.createSequentialGroup().addGroup(exportPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(templateFolderLabel).addComponent(saveFolderLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(exportPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(savePathField, GroupLayout.Alignment.TRAILING).addComponent(templatePathField, GroupLayout.Alignment.TRAILING, -2, 288, -2)).addGroup(exportPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(exportPanelLayout.createSequentialGroup().addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(pathBrowseButton)).addGroup(GroupLayout.Alignment.TRAILING,exportPanelLayout.createSequentialGroup().addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(saveBrowseButton))))).addContainerGap(63, 32767)).addComponent(exportSeparator, GroupLayout.DEFAULT_SIZE, 583, 32767));
    exportPanelLayout.setVerticalGroup(exportPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(exportPanelLayout.createSequentialGroup().addContainerGap().addGroup(exportPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(putLineCheck).addComponent(lastUsedCheck)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(exportPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(templateFolderLabel).addComponent(templatePathField, -2, -1, -2).addComponent(pathBrowseButton)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(exportPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(saveFolderLabel).addComponent(saveBrowseButton).addComponent(savePathField, -2, -1, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 15, 32767).addComponent(exportSeparator, -2, 1, -2)));
    
    buttonPanel.setName("buttonPanel");
    buttonPanel.setOpaque(false);
    // Save uses mnemonic 'S', Cancel uses 'C'.
    okButton.setMnemonic('S');
    okButton.setText("Save");
    okButton.setName("okButton");
    okButton.addActionListener(new PreferenceOkListener(this));
    cancelButton.setMnemonic('C');
    cancelButton.setText("Cancel");
    cancelButton.setName("cancelButton");
    cancelButton.addActionListener(new PreferenceCancelListener(this));
    GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
    buttonPanel.setLayout(buttonPanelLayout);
    buttonPanelLayout.setHorizontalGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING,buttonPanelLayout.createSequentialGroup().addContainerGap(440, 32767).addComponent(okButton, -2, 73, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelButton, -2, 73, -2).addGap(39, 39, 39)));
    buttonPanelLayout.setVerticalGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(buttonPanelLayout.createSequentialGroup().addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(cancelButton).addComponent(okButton)).addContainerGap(20, 32767)));
    GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
    mainPanel.setLayout(mainPanelLayout);
    // The four section panels share one column and stretch to the same width, and buttonPanel
    // spans the full width beneath them.
    mainPanelLayout.setHorizontalGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup().addGap(18, 18, 18).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(exportPanel, GroupLayout.Alignment.LEADING, -1, -1, 32767).addComponent(boxPanel, GroupLayout.Alignment.LEADING, -1, -1, 32767).addComponent(canvasPanel, GroupLayout.Alignment.LEADING, -1, -1, 32767).addComponent(appPanel, GroupLayout.Alignment.LEADING, -1, -1, 32767)).addGap(20, 20, 20)).addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, -1, 32767));
    mainPanelLayout.setVerticalGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(mainPanelLayout.createSequentialGroup().addContainerGap().addComponent(appPanel, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(canvasPanel, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(boxPanel, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(exportPanel, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, -1, 32767)));
    
    // "Center" is the BorderLayout.CENTER constraint, and BorderLayout is the default layout of a
    // JDialog content pane.
    getContentPane().add(mainPanel, "Center");
    
    // Sizes the window to the panels' preferred sizes. setResizable(false) earlier keeps it at
    // that size.
    pack();
    // Asks for focus on Cancel while the dialog is not yet shown.
    cancelButton.requestFocus();
  } 
  
}
