package unnamed;

import com.jidesoft.swing.FolderChooser;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class SaveFolderBrowser implements ActionListener {

	private StoryPreferenceDialog owner;

	SaveFolderBrowser(StoryPreferenceDialog owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent paramActionEvent) {
		if (!System.getProperty("os.name").toLowerCase().contains("mac")) {
			FolderChooser localJFileChooser = new FolderChooser();
			localJFileChooser.setAcceptAllFileFilterUsed(false);
			// Opens in the folder currently typed in the save path field.
			localJFileChooser.setCurrentDirectory(new File(owner.savePathField
					.getText()));
			localJFileChooser.setDialogTitle("Select Save Folder");
			// 1 is DIRECTORIES_ONLY; 0 below is APPROVE_OPTION, so cancelling changes nothing.
			localJFileChooser.setFileSelectionMode(1);
			localJFileChooser.setNavigationFieldVisible(true);
			localJFileChooser.setPreferredSize(new Dimension(328, 437));
			if (localJFileChooser.showOpenDialog(owner) == 0) {
				owner.savePathField.setText(localJFileChooser
						.getSelectedFolder().getAbsolutePath());
				// Caret at 0 keeps the start of a long path in view.
				owner.savePathField.setCaretPosition(0);
			}
		} else {
			// native macOS dialog, switched to directory selection while open
			FileDialog localFileDialog = new FileDialog(owner,
					"Select Save Folder", 0);
			// Set before setVisible, which blocks until the native dialog is dismissed.
			System.setProperty("apple.awt.fileDialogForDirectories", "true");
			localFileDialog.setDirectory(owner.savePathField.getText());
			localFileDialog.setLocationRelativeTo(owner);
			localFileDialog.setVisible(true);
			String str = localFileDialog.getFile();
			if (str != null) {
				owner.savePathField.setText(new File(localFileDialog.getDirectory(), str).getAbsolutePath());
				owner.savePathField.setCaretPosition(0);
			}
			// Cleared even on cancel so other FileDialogs select files again.
			System.setProperty("apple.awt.fileDialogForDirectories", "false");
		}
	}

}
