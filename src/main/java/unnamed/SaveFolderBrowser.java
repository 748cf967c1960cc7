/*
 * Lets the user pick the save folder and writes its absolute path into the dialog's save path
 * field. On systems other than macOS it uses a directories-only folder chooser. On macOS it uses
 * the native file dialog, switched into folder mode through a system property. Both start from the
 * path currently in the field.
 */
package unnamed;

import com.jidesoft.swing.FolderChooser;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

final class SaveFolderBrowser implements ActionListener {

	private StoryPreferenceDialog owner;

	SaveFolderBrowser(StoryPreferenceDialog owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent event) {
		// The branch depends on whether the os.name property contains "mac" in any letter case.
		if (!System.getProperty("os.name").toLowerCase().contains("mac")) {
			FolderChooser chooser = new FolderChooser();
			chooser.setAcceptAllFileFilterUsed(false);
			chooser.setCurrentDirectory(new File(owner.savePathField
					.getText()));
			chooser.setDialogTitle("Select Save Folder");
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			chooser.setNavigationFieldVisible(true);
			chooser.setPreferredSize(new Dimension(328, 437));
			if (chooser.showOpenDialog(owner) == JFileChooser.APPROVE_OPTION) {
				owner.savePathField.setText(chooser
						.getSelectedFolder().getAbsolutePath());
				// Putting the caret at 0 keeps the start of a long path visible.
				owner.savePathField.setCaretPosition(0);
			}
		} else {
			// native macOS dialog, switched to directory selection while open
			FileDialog fileDialog = new FileDialog(owner,
					"Select Save Folder", FileDialog.LOAD);
			// This is set before setVisible, because the modal dialog blocks there until it is
			// closed.
			System.setProperty("apple.awt.fileDialogForDirectories", "true");
			fileDialog.setDirectory(owner.savePathField.getText());
			fileDialog.setLocationRelativeTo(owner);
			fileDialog.setVisible(true);
			// getFile is null on cancel; otherwise it holds the chosen folder's name, and
			// getDirectory holds its parent.
			String folderName = fileDialog.getFile();
			if (folderName != null) {
				owner.savePathField.setText(new File(fileDialog.getDirectory(), folderName).getAbsolutePath());
				owner.savePathField.setCaretPosition(0);
			}
			// Reset so that later file dialogs choose files again.
			System.setProperty("apple.awt.fileDialogForDirectories", "false");
		}
	}

}
