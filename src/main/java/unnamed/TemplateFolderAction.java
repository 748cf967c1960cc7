/*
 * Lets the user choose a template folder and writes its absolute path into the owner's
 * templatePathField. The dialog always starts in GdMatApp.getTemplatesDir(), not at the field's
 * text. If os.name does not contain "mac", a JIDE FolderChooser limited to directories is used.
 * Otherwise an AWT FileDialog is put into folder mode through a system property while it is open.
 * After a choice, the caret moves to 0 and the property "gdmat.template.path.set" is set to
 * "false". A cancel changes neither.
 */
package unnamed;

import com.jidesoft.swing.FolderChooser;

import ih.soft.app.gdmat.GdMatApp;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

final class TemplateFolderAction implements ActionListener
{
    private StoryPreferenceDialog owner;

	TemplateFolderAction(StoryPreferenceDialog owner)
    {
	    super();
		this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // Lowercasing os.name makes the check case-insensitive, so "Mac OS X" takes the FileDialog
        // branch.
        if (!System.getProperty("os.name").toLowerCase().contains("mac"))
        {
            FolderChooser fileChooser = new FolderChooser();
            fileChooser.setAcceptAllFileFilterUsed(false);
            fileChooser.setCurrentDirectory(GdMatApp.getTemplatesDir());
            fileChooser.setDialogTitle("Select Template Folder");
            fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            fileChooser.setNavigationFieldVisible(true);
            fileChooser.setPreferredSize(new Dimension(328, 437));
            int option = fileChooser.showOpenDialog(owner);
            if (option == JFileChooser.APPROVE_OPTION)
            {
                owner.templatePathField.setText(fileChooser
                        .getSelectedFolder().getAbsolutePath());
                owner.templatePathField.setCaretPosition(0);
                // This property is written only when a folder was approved; cancelling leaves it
                // as it was.
                System.setProperty("gdmat.template.path.set", "false");
            }
            // Returning here keeps the FolderChooser branch from also opening the FileDialog.
            return;
        }
        FileDialog fileDialog = new FileDialog(owner,
                "Select Template Folder", FileDialog.LOAD);
        String property = "apple.awt.fileDialogForDirectories";
        // The directory-mode property is set before the dialog opens and reset to "false" at the
        // end, so it is only true while this dialog is shown.
        System.setProperty(property, "true");
        fileDialog.setDirectory(GdMatApp.getTemplatesDir().getAbsolutePath());
        fileDialog.setLocationRelativeTo(owner);
        // The modal FileDialog blocks here until closed, so getFile afterwards reflects the user's
        // choice or null on cancel.
        fileDialog.setVisible(true);
        String pathName = fileDialog.getFile();
        if (pathName != null)
        {
            // getFile() only holds the folder name; resolve it against the dialog's directory
            owner.templatePathField.setText(new File(fileDialog.getDirectory(), pathName).getAbsolutePath());
            owner.templatePathField.setCaretPosition(0);
            System.setProperty("gdmat.template.path.set", "false");
        }
        System.setProperty(property, "false");
    }
}
