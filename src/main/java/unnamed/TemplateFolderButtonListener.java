package unnamed;

import com.jidesoft.swing.FolderChooser;

import ih.soft.app.gdmat.GdMatApp;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * A listener for selecting the template folder.
 */
final class TemplateFolderButtonListener implements ActionListener
{
  /** The preferences dialog. */
  private StoryPreferenceDialog owner;

  /**
   * The user's selection will be written into this window's template field.
   */
  TemplateFolderButtonListener(StoryPreferenceDialog dialog)
  {
    /** Store the preferences dialog. */

    owner = dialog;
  }

  /**
   * Shows a folder dialog (a native one on macOS) and puts the selected
   * template folder into the template path field.
   */
  public final void actionPerformed(ActionEvent e)
  {
  /** Activate the 'Select Template Folder' dialog. */

    final StoryPreferenceDialog frm = owner;

    // macOS gets the native AWT FileDialog. Other systems get FolderChooser.
    if (System.getProperty("os.name").toLowerCase().contains("mac"))
    {
      FileDialog dialog = new FileDialog(frm, "Select Template Folder",
          FileDialog.LOAD);

      // Makes the native dialog choose folders instead of files.
      String modifier = "apple.awt.fileDialogForDirectories";
      // This property is global, so it is reset below once the dialog returns. Otherwise later
      // FileDialogs would also pick folders.
      System.setProperty(modifier, "true");
      dialog.setLocationRelativeTo(frm);
      dialog.setVisible(true);

      // getFile is null on cancel. The chosen folder arrives split into parent directory and name,
      // so the two are joined.
      String folderName = dialog.getFile();

      if (folderName != null)
      {
        frm.templatePathField.setText(
            new File(dialog.getDirectory(), folderName).getAbsolutePath());
        // Caret at 0 keeps the start of a long path visible.
        frm.templatePathField.setCaretPosition(0);
        // Set only after a selection. A cancelled dialog leaves the property unchanged.
        System.setProperty("gdmat.template.path.set", "false");
      }

      System.setProperty(modifier, "false");
    }
    else
    {
      final FolderChooser templateFolderChooser = new FolderChooser();

      templateFolderChooser.setAcceptAllFileFilterUsed(false);
      // This dialog starts from GdMatApp.getTemplatesDir(), not from the current field text.
      templateFolderChooser.setCurrentDirectory(GdMatApp.getTemplatesDir());
      templateFolderChooser.setDialogTitle("Select Template Folder");
      templateFolderChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      templateFolderChooser.setNavigationFieldVisible(true);
      templateFolderChooser.setPreferredSize(new Dimension(328, 437));

      if (templateFolderChooser.showOpenDialog(frm)
          == JFileChooser.APPROVE_OPTION)
      {
        frm.templatePathField.setText(
            templateFolderChooser.getSelectedFolder().getAbsolutePath());
        frm.templatePathField.setCaretPosition(0);
        System.setProperty("gdmat.template.path.set", "false");
      }
    }
  }
}
