package unnamed;

import com.jidesoft.swing.FolderChooser;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * A listener for selecting the save folder.
 */
final class SaveFolderButtonListener implements ActionListener
{
  /** The preferences dialog. */
  private StoryPreferenceDialog owner;

  /**
   * The user's selection will be written into this window's save field.
   */
  SaveFolderButtonListener(StoryPreferenceDialog dialog)
  {
    /** Store the preferences dialog. */

    owner = dialog;
  }

  /**
   * Shows a folder dialog (a native one on macOS), starting at the current
   * save path, and puts the selected folder into the save path field.
   */
  public final void actionPerformed(ActionEvent e)
  {
  /** Activate the 'Select Save Folder' dialog. */

    final StoryPreferenceDialog frm = owner;

    if (System.getProperty("os.name").toLowerCase().contains("mac"))
    {
      FileDialog dialog = new FileDialog(frm, "Select Save Folder",
          FileDialog.LOAD);

      // Makes the native dialog choose folders instead of files.
      String modifier = "apple.awt.fileDialogForDirectories";
      // This property is global, so it is reset below once the dialog returns. Otherwise later
      // FileDialogs would also pick folders.
      System.setProperty(modifier, "true");
      // The dialog opens at whatever path the field currently holds.
      dialog.setDirectory(frm.savePathField.getText());
      dialog.setLocationRelativeTo(frm);
      dialog.setVisible(true);

      // getFile is null on cancel. The chosen folder arrives split into parent directory and name,
      // so the two are joined.
      String folderName = dialog.getFile();

      if (folderName != null)
      {
        frm.savePathField.setText(
            new File(dialog.getDirectory(), folderName).getAbsolutePath());
        // Caret at 0 keeps the start of a long path visible.
        frm.savePathField.setCaretPosition(0);
      }

      System.setProperty(modifier, "false");
    }
    else
    {
      final FolderChooser folderChooser = new FolderChooser();

      folderChooser.setAcceptAllFileFilterUsed(false);
      // The field text is used as given. Cancelling leaves the field unchanged.
      folderChooser.setCurrentDirectory(new File(frm.savePathField.getText()));
      folderChooser.setDialogTitle("Select Save Folder");
      folderChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      folderChooser.setNavigationFieldVisible(true);
      folderChooser.setPreferredSize(new Dimension(328, 437));

      if (folderChooser.showOpenDialog(frm) == JFileChooser.APPROVE_OPTION)
      {
        frm.savePathField.setText(
            folderChooser.getSelectedFolder().getAbsolutePath());
        frm.savePathField.setCaretPosition(0);
      }
    }
  }
}
