package unnamed;

import ih.soft.app.gdmat.GdMatApp;
import ih.soft.app.gui.component.Editor;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.Timer;
import javax.swing.filechooser.FileSystemView;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

import sun.awt.AppContext;
import sun.swing.SwingUtilities2;

public class StoryFrame extends JFrame implements PropertyChangeListener
{
  int boxY = 100, boxX = 100;
  BoxGroupManager story;
  private int activeIndex = -1;
  private int columnIndex = 1;
  private int columnOffset;
  private int dragY;
  private boolean dirty;
  Story document;
  Vector pendingItems;
  HelpDialog helpDialog;
  StoryOptionsDialog preferencesDialog;
  FileDialog fileDialog;
  DocumentWatcher autoSaver;
  Timer autoSaveTimer;
  Timer scrollTimer;
  Timer blinkTimer;
  Timer animationTimer;
  int autoscrollInterval = 10;
  int autoscrollSpeed = 4;
  String busyOperation;
  final ColorChooserDialog colorChooser;
  private final Object clipboardKey;
  private JMenuItem addEditorBoxMenuItem;
  private JCheckBoxMenuItem boxMidCheck;
  JLayeredPane layeredPane;
  JCheckBoxMenuItem actualSizeItem;
  private JMenuItem cloneBoxItem;
  JButton downButton;
  JButton leftButton;
  private JCheckBoxMenuItem leftZoomCheck;
  JButton rightButton;
  private JMenuItem exportPngItem2;
  private JMenuItem exportPdfMenuItem;
  JButton upButton;
  private JMenuItem upgradeItem;
  EditMenuItem undoButton;
  EditMenuItem redoButton;
  private final GdMatApp app;
  final CanvasPanel canvas;
  final JButton expandButton;
  private PropertyChangeSupport changeSupport;

  @Override
  public void setVisible(boolean paramBoolean)
  {
    // The license dialog is shown only when the frame is being made visible and the data file does
    // not exist yet.
    boolean bool = false;
    if (paramBoolean)
    {
      int i = 0;
      int j = 0;
      try
      {
        Dimension localDimension = Toolkit.getDefaultToolkit().getScreenSize();
        // A missing or unparseable size property throws, and the catch below leaves the current
        // size unchanged. Width and height are each capped to the screen, e.g. a 1920x1080 screen
        // and 2000x1200 stored gives 1820x930.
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
      if (Boolean.parseBoolean(System.getProperty("ih.soft.api.gdmat.app.start.maximized")))
        setExtendedState(6);
      if (!GdMatApp.getDataFile().exists())
        bool = true;
    }
    if (bool)
    {
      LicenseDialog localLicenseDialog = new LicenseDialog(this);
      localLicenseDialog.setVisible(true);
      // Any result other than 1 ends the application before the frame is ever shown.
      if (localLicenseDialog.result != 1)
      {
        GdMatApp.setExitRequested();
        this.app.exit();
      }
      else
      {
        // Clearing bit 0 (Frame.ICONIFIED) restores a minimized frame, so the frame is not left
        // minimized after the license is accepted.
        setExtendedState(getExtendedState() & 0xFFFFFFFE);
      }
    }
    super.setVisible(paramBoolean);
  }

  private void newStory(int paramInt)
  {
    if ((this.document != null) && (!confirmCloseStory()))
      return;
    // busyOperation works as a single-operation lock. While another operation holds it, the
    // request is refused with a beep.
    if (this.busyOperation != null)
    {
      Toolkit.getDefaultToolkit().beep();
      return;
    }
    this.busyOperation = "New Story";
    try
    {
      postStatusChange("started", Boolean.valueOf(false), Boolean.valueOf(true));
      postStatusChange("message", null, "Creating a new story...");
      Story localStory = new Story();
      localStory.attachTo(this);
      int i = paramInt;
      // Only types 100, 101 and 102 are accepted. Anything else fails and is reported to the user
      // like a load failure.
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
      if ((Boolean.parseBoolean(str1)) && ((str1 = System.getProperty("ih.soft.api.gdmat.app.box.new.template.path")) != null))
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
          ((Box)localObject1).clearUndoHistory();
        }
        this.canvas.clearModified();
        getRootPane().putClientProperty("Window.documentModified", Boolean.FALSE);
        if (this.canvas != null)
        {
          localStory.setCanvas(this.canvas);
          localStory.frame = this;
        }
        updateControls(true);
        if ((this.autoSaver != null) && (this.autoSaver.isRunning()))
          this.autoSaver.stop();
      }
    }
    catch (Exception localException)
    {
      ErrorLogger.logClassException(StoryFrame.class, localException);
      setExtendedState(getExtendedState() & 0xFFFFFFFE);
      JOptionPane.showMessageDialog(this, "Failed to create a new document. " + localException.getMessage(), GdMatApp.getTitleWithVersion(), 0);
    }
    finally
    {
      // Runs on success and failure alike, so the busy lock is always released and the status
      // listeners always see DONE.
      postStatusChange("DONE", Boolean.valueOf(false), Boolean.valueOf(true));
      this.busyOperation = null;
    }
    // This runs even when creation failed, rebinding the undo/redo menu items to whichever box is
    // selected. With no selection, the items keep their previous actions.
    CanvasPanel.activeBox = (Box)this.story.selected;
    ResourceMap localResourceMap = Application.getInstance(GdMatApp.class).getContext().getResourceMap(Editor.class);
    if (CanvasPanel.activeBox != null)
    {
      this.undoButton.setAction(CanvasPanel.activeBox.getUndoRedoManager().undoAction);
      this.undoButton.setIcon(localResourceMap.getImageIcon("undo.icon"));
      this.undoButton.setEnabled(CanvasPanel.activeBox.getUndoRedoManager().canUndo());
      this.redoButton.setAction(CanvasPanel.activeBox.getUndoRedoManager().redoAction);
      this.redoButton.setIcon(localResourceMap.getImageIcon("redo.icon"));
      this.redoButton.setEnabled(CanvasPanel.activeBox.getUndoRedoManager().canRedo());
    }
  }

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
      if ((this.autoSaver != null) && (this.autoSaver.isRunning()))
        this.autoSaver.stop();
      return true;
    }
    catch (Exception localException)
    {
      ErrorLogger.logClassException(StoryFrame.class, localException);
      throw new StoryException(localException.getMessage());
    }
    catch (Error localError)
    {
      ErrorLogger.logClassException(StoryFrame.class, localError);
      throw new StoryException(localError.getMessage());
    }
  }

  private boolean openStory(File paramFile)
    throws StoryException
  {
    String str = null;
    if (this.document != null)
    {
      // busyOperation is cleared while the close confirmation runs and restored afterwards, so
      // work started from that confirmation is not refused by the busy guard.
      str = this.busyOperation;
      this.busyOperation = null;
      if (!confirmCloseStory())
        return false;
      this.busyOperation = str;
    }
    Story localStory = null;
    try
    {
      postStatusChange("STARTED", Boolean.valueOf(false), Boolean.valueOf(true));
      postStatusChange("MESSAGE", null, "Opening: " + paramFile.getName());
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
      if ((this.autoSaver != null) && (this.autoSaver.isRunning()))
        this.autoSaver.stop();
      return true;
    }
    catch (Exception localException)
    {
      // Exceptions and Errors alike are logged and rethrown as StoryException carrying only the
      // message.
      ErrorLogger.logClassException(StoryFrame.class, localException);
      throw new StoryException(localException.getMessage());
    }
    catch (Error localError)
    {
      ErrorLogger.logClassException(StoryFrame.class, localError);
      throw new StoryException(localError.getMessage());
    }
  }

  private boolean openNamedStory(File paramFile)
    throws StoryException
  {
    String str = null;
    if (this.document != null)
    {
      str = this.busyOperation;
      this.busyOperation = null;
      if (!confirmCloseStory())
        return false;
      this.busyOperation = str;
    }
    Story localStory = null;
    try
    {
      postStatusChange("STARTED", Boolean.valueOf(false), Boolean.valueOf(true));
      postStatusChange("MESSAGE", null, "Opening: " + paramFile.getName());
      if ((paramFile == null) || (!paramFile.exists()))
        throw new FileNotFoundException("File does not exists.");
      if (!Story.isStoryFile(paramFile))
        throw new StoryException("Invalid file format.");
      localStory = new Story();
      localStory.attachTo(this);
      // Canvas and frame are attached before loading, so the load can place content on this
      // frame's canvas.
      localStory.setCanvas(this.canvas);
      localStory.frame = this;
      Story.load(paramFile, localStory);
      localStory.file = paramFile.getAbsoluteFile();
      // Name is the file name up to its last ".sto", matched case-insensitively, e.g. "Plot.STO"
      // gives "Plot". A name without ".sto" makes substring throw, which surfaces as
      // StoryException.
      localStory.name = paramFile.getName().substring(0, paramFile.getName().toLowerCase().lastIndexOf(".sto"));
      setTitle(GdMatApp.getTitle() + " " + GdMatApp.getVersion() + " - " + localStory.name);
      // The current document is replaced only after the load has succeeded.
      this.document = localStory;
      if (this.autoSaver != null)
      {
        if (this.autoSaver.isRunning())
          this.autoSaver.stop();
        this.autoSaver.start();
      }
      return true;
    }
    catch (Exception localException)
    {
      ErrorLogger.logClassException(StoryFrame.class, localException);
      throw new StoryException(localException.getMessage());
    }
    catch (Error localError)
    {
      ErrorLogger.logClassException(StoryFrame.class, localError);
      throw new StoryException(localError.getMessage());
    }
  }

  final void saveStory()
    throws IOException, StoryException
  {
    // Saving with no document fails instead of showing the save dialog.
    if (this.document == null)
      throw new ExportException();
    if (this.busyOperation != null)
    {
      Toolkit.getDefaultToolkit().beep();
      return;
    }
    this.busyOperation = "Save Story";
    File localFile = this.document.file;
    postStatusChange("STARTED", Boolean.valueOf(false), Boolean.valueOf(true));
    postStatusChange("MESSAGE", null, "Saving current story...");
    try
    {
      if (localFile == null)
      {
        // The dialog is created once and reused, so later saves keep the directory chosen last.
        // Its initial directory comes from the save-dir property, falling back to the platform
        // default directory, which is then stored back.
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
        }
        this.fileDialog.setTitle("Save story");
        // 1 is FileDialog.SAVE.
        this.fileDialog.setMode(1);
        this.fileDialog.setFilenameFilter(new StoFileFilter3());
        this.fileDialog.setFile("*.sto");
        // The frame is restored from minimized so the modal dialog is visible.
        setExtendedState(getExtendedState() & 0xFFFFFFFE);
        this.fileDialog.setVisible(true);
        // A null file means the user cancelled. The exception aborts the save and the finally
        // block still releases the lock.
        if (this.fileDialog.getFile() == null)
          throw new BackupException();
        localFile = new File(this.fileDialog.getDirectory(), this.fileDialog.getFile());
        // The extension is enforced, e.g. "Notes" becomes "Notes.sto".
        if (!localFile.getName().toLowerCase().endsWith(".sto"))
          localFile = new File(localFile.getParentFile(), localFile.getName() + ".sto");
        this.document.file = localFile.getAbsoluteFile();
        this.document.name = localFile.getName().substring(0, localFile.getName().toLowerCase().lastIndexOf(".sto"));
        this.fileDialog.setFile(this.document.name);
        // The chosen directory becomes the default for the next save dialog.
        System.setProperty("ih.soft.api.gdmat.app.document.save.dir", localFile.getParentFile().getAbsolutePath());
      }
      // Pending items go into the document before writing and are dropped afterwards, so they are
      // added only once.
      this.document.addItems(this.pendingItems);
      this.pendingItems = null;
      this.document.save(localFile);
      Object localObject = this.story.items.elements();
      while (((Enumeration)localObject).hasMoreElements())
        ((Box)((Enumeration)localObject).nextElement()).undo();
      this.canvas.clearModified();
      getRootPane().putClientProperty("Window.documentModified", Boolean.FALSE);
      setTitle(GdMatApp.getTitle() + " " + GdMatApp.getVersion() + " - " + this.document.name);
      if (this.autoSaver != null)
      {
        if (this.autoSaver.isRunning())
          this.autoSaver.stop();
        this.autoSaver.start();
      }
    }
    finally
    {
      // Runs whether the save succeeded, was cancelled or failed.
      postStatusChange("DONE", Boolean.valueOf(false), Boolean.valueOf(true));
      this.busyOperation = null;
    }
  }

  /**
   * Returns false only when there is no document. Files that cannot be deleted stay in the list
   * for a later attempt.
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

  final void openExternally(File paramFile)
  {
    // The quoted form is used only by the "open" command fallback, so a Windows path with spaces
    // stays one argument.
    String str = paramFile.getAbsolutePath();
    if (System.getProperty("os.name").toLowerCase().contains("windows"))
      str = "\"" + str + "\"";
    try
    {
      // Desktop is tried first. On any failure, or when Desktop is unsupported, the "open" command
      // is tried, and the user sees an error only if that fails too.
      if (Desktop.isDesktopSupported())
        Desktop.getDesktop().open(paramFile);
      else
        throw new RuntimeException();
    }
    catch (Exception localException1)
    {
      try
      {
        Runtime.getRuntime().exec("open " + str);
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
        Runtime.getRuntime().exec("open " + str);
      }
      catch (Exception localException5)
      {
        setExtendedState(getExtendedState() & 0xFFFFFFFE);
        JOptionPane.showMessageDialog(this, "We are unable to open the file.\nFile: " + paramFile.getAbsolutePath() + "", GdMatApp.getTitleWithVersion(), 0);
      }
    }
  }

  /**
   * Uses the system clipboard when access is allowed. Otherwise it uses one private clipboard per
   * AppContext under clipboardKey, created on first use and reused afterwards.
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

  final void showPreferences()
  {
    // The dialog is built once and reused, so its state persists between openings.
    if (this.preferencesDialog == null)
    {
      this.preferencesDialog = new StoryOptionsDialog(this);
      this.preferencesDialog.setLocationRelativeTo(this);
    }
    this.preferencesDialog.setVisible(true);
    // Result 1 means the user accepted. Preferences are written to disk before they are applied,
    // and a failure in either is reported.
    if (this.preferencesDialog.result == 1)
      try
      {
        savePreferences();
        applyPreferences();
      }
      catch (Exception localException)
      {
        ErrorLogger.logClassException(StoryFrame.class, localException);
        setExtendedState(getExtendedState() & 0xFFFFFFFE);
        JOptionPane.showMessageDialog(this, "Failed to save Application preferences.", GdMatApp.getTitleWithVersion(), 0);
      }
  }

  /**
   * Writes the data file as a zip holding a single entry, pref/user.properties.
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
      // substring(1) drops the first character of the version string.
      localZipOutputStream.setComment(GdMatApp.getProductName() + "\r\n" + "Version: " + GdMatApp.getVersion().substring(1) + "\r\n" + "Copyright \u00a92010-2011 Sam Carter" + "\r\n" + "Supported by Brightline Works.");
      localZipOutputStream.putNextEntry(new ZipEntry("pref/user.properties"));
      PreferenceWriter.savePreferences(localZipOutputStream);
      localZipOutputStream.flush();
      localZipOutputStream.finish();
      localZipOutputStream.close();
      // Nulling each stream after a clean close tells the finally block there is nothing left to
      // close.
      localZipOutputStream = null;
      fileOutputStream.flush();
      fileOutputStream.close();
      fileOutputStream = null;
    }
    finally
    {
      // Cleanup after a failure is best-effort. Secondary errors are swallowed so the original
      // exception propagates.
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

  final void applyPreferences()
  {
    Object localObject;
    try
    {
      // A missing or invalid colour falls back to RGB 176,196,222.
      localObject = new Color(GdMatApp.parseHexColor(System.getProperty("ih.soft.api.gdmat.story.back.color")));
    }
    catch (Exception localException1)
    {
      localObject = new Color(176, 196, 222);
    }
    postStatusChange("CANVAS_BACKGROUND", null, localObject);
    try
    {
      int i = Integer.parseInt(System.getProperty("ih.soft.api.gdmat.story.save.after"));
      // -1 disables autosave, and any other value is the interval in seconds. An existing watcher
      // is reused rather than replaced. A missing or unparseable value leaves autosave as it was.
      boolean bool = i != -1;
      if (bool)
      {
        if (this.autoSaver != null)
        {
          if (this.autoSaver.isRunning())
            this.autoSaver.stop();
          this.autoSaver.intervalSeconds = i;
          this.autoSaver.start();
        }
        else
        {
          this.autoSaver = new DocumentWatcher(this, i);
          this.autoSaver.start();
        }
      }
      else if (this.autoSaver != null)
        this.autoSaver.stop();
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
      // Centres the window on screen after capping its size, e.g. a 1920x1080 screen and 1200x800
      // gives bounds 360,140,1200,800.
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
      // These are static, so the new default size applies to boxes created afterwards in every
      // frame.
      Box.DEFAULT_WIDTH = m;
      Box.DEFAULT_HEIGHT = n;
    }
    catch (Exception localException4)
    {
    }
    try
    {
      int m = Integer.parseInt(System.getProperty("ih.soft.api.gdmat.app.canvas.zoom.type"));
      // Only types 1, 5 and 6 select a menu item. 2 to 4 and unknown values leave the selection
      // unchanged.
      switch (m)
      {
      case 1:
        this.leftZoomCheck.setSelected(true);
        break;
      case 5:
        this.actualSizeItem.setSelected(true);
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
    this.autoscrollInterval = ((Integer)Toolkit.getDefaultToolkit().getDesktopProperty("DnD.Autoscroll.interval")).intValue();
    if (this.fileDialog != null)
    {
      String str2 = System.getProperty("ih.soft.api.gdmat.app.document.save.dir");
      if ((str2 == null) || (str2.equals("")))
      {
        str2 = FileSystemView.getFileSystemView().getDefaultDirectory().getAbsolutePath();
        System.setProperty("ih.soft.api.gdmat.app.document.save.dir", str2);
      }
      // Keeps a reused save dialog in step with the save-dir preference.
      this.fileDialog.setDirectory(new File(str2).getAbsolutePath());
    }
    if (Boolean.parseBoolean(System.getProperty("ih.soft.api.gdmat.app.tooltip.enabled")))
    {
      // The info icon is loaded from the classpath into the tooltip HTML. The same tooltip goes on
      // all four expand buttons.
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
    // All timers are stopped before being cleared, so none keeps firing without a reference.
    if (this.autoSaveTimer != null)
      this.autoSaveTimer.stop();
    if (this.scrollTimer != null)
      this.scrollTimer.stop();
    if (this.blinkTimer != null)
      this.blinkTimer.stop();
    if (this.animationTimer != null)
      this.animationTimer.stop();
    this.scrollTimer = (this.blinkTimer = this.animationTimer = this.autoSaveTimer = null);
  }
}
