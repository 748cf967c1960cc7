package unnamed;

import com.jidesoft.swing.FolderChooser;

import ih.soft.app.gdmat.GdMatApp;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class TemplateFolderBrowser implements ActionListener {
	private StoryPreferenceDialog owner;

	TemplateFolderBrowser(StoryPreferenceDialog paramBoxPreferenceDialog) {
		owner = paramBoxPreferenceDialog;
	}

	public final void actionPerformed(ActionEvent paramActionEvent) {
		// Non-macOS systems get the Swing folder chooser; the os.name check ignores case.
		if (!System.getProperty("os.name").toLowerCase().contains("mac")) {
			FolderChooser localJFileChooser = new FolderChooser();
			localJFileChooser.setAcceptAllFileFilterUsed(false);
			localJFileChooser.setCurrentDirectory(GdMatApp.getLogFile());
			localJFileChooser.setDialogTitle("Select Template Folder");
			// 1 is DIRECTORIES_ONLY, so only folders can be picked.
			localJFileChooser.setFileSelectionMode(1);
			localJFileChooser.setNavigationFieldVisible(true);
			localJFileChooser.setPreferredSize(new Dimension(328, 437));
			// 0 is APPROVE_OPTION; cancelling leaves the field and the property unchanged.
			if (localJFileChooser.showOpenDialog(owner) == 0) {
				owner.templatePathField.setText(localJFileChooser.getSelectedFolder().getAbsolutePath());
				// Caret at 0 keeps the start of a long path visible.
				owner.templatePathField.setCaretPosition(0);
				System.setProperty("gdmat.template.path.set", "false");
			}
		} else {
			// native macOS dialog, switched to directory selection while open
			FileDialog localFileDialog = new FileDialog(owner, "Select Template Folder", 0);
			// Must be set before setVisible, which blocks until the dialog closes.
			System.setProperty("apple.awt.fileDialogForDirectories", "true");
			localFileDialog.setLocationRelativeTo(owner);
			localFileDialog.setVisible(true);
			String str = localFileDialog.getFile();
			if (str != null) {
				owner.templatePathField.setText(new File(localFileDialog.getDirectory(), str).getAbsolutePath());
				owner.templatePathField.setCaretPosition(0);
				System.setProperty("gdmat.template.path.set", "false");
			}
			// Reset even after cancel so later FileDialogs pick files again.
			System.setProperty("apple.awt.fileDialogForDirectories", "false");
		}
	}

}
