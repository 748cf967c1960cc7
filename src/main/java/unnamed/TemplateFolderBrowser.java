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
 * Lets the user pick a template folder and puts its absolute path into the dialog's template path
 * field. After each accepted choice it also sets the gdmat.template.path.set system property to
 * "false". Systems other than macOS get a directories-only folder chooser that starts at the
 * application's templates directory. On macOS the native file dialog is used in folder mode.
 */
final class TemplateFolderBrowser implements ActionListener {
	private StoryPreferenceDialog owner;

	TemplateFolderBrowser(StoryPreferenceDialog dialog) {
		owner = dialog;
	}

	public final void actionPerformed(ActionEvent event) {
		if (!System.getProperty("os.name").toLowerCase().contains("mac")) {
			FolderChooser chooser = new FolderChooser();
			chooser.setAcceptAllFileFilterUsed(false);
			// The chooser starts from the app's templates directory, not from the text in the
			// field.
			chooser.setCurrentDirectory(GdMatApp.getTemplatesDir());
			chooser.setDialogTitle("Select Template Folder");
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			chooser.setNavigationFieldVisible(true);
			chooser.setPreferredSize(new Dimension(328, 437));
			// Cancelling leaves the field and the property unchanged.
			if (chooser.showOpenDialog(owner) == JFileChooser.APPROVE_OPTION) {
				owner.templatePathField.setText(chooser.getSelectedFolder().getAbsolutePath());
				// Putting the caret at 0 keeps the start of a long path visible.
				owner.templatePathField.setCaretPosition(0);
				System.setProperty("gdmat.template.path.set", "false");
			}
		} else {
			// native macOS dialog, switched to directory selection while open
			FileDialog fileDialog = new FileDialog(owner, "Select Template Folder", FileDialog.LOAD);
			System.setProperty("apple.awt.fileDialogForDirectories", "true");
			// Unlike the other branch, no start directory is set here.
			fileDialog.setLocationRelativeTo(owner);
			fileDialog.setVisible(true);
			// Null when cancelled; otherwise the folder name, which is joined below with its
			// parent from getDirectory.
			String folderName = fileDialog.getFile();
			if (folderName != null) {
				owner.templatePathField.setText(new File(fileDialog.getDirectory(), folderName).getAbsolutePath());
				owner.templatePathField.setCaretPosition(0);
				System.setProperty("gdmat.template.path.set", "false");
			}
			// Reset so that later file dialogs choose files again.
			System.setProperty("apple.awt.fileDialogForDirectories", "false");
		}
	}

}
