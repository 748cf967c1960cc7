package unnamed;

final class BackupListener implements java.awt.event.ActionListener {

	/** Reference to the main frame */
	private MainFrame frame;

	/** Constructor */
	BackupListener( MainFrame m ) { frame = m; }

	public final void actionPerformed( java.awt.event.ActionEvent e ) {
		// Delegates each action event to the frame's static backup handler.
		MainFrame.performBackup( frame );
	}

}	/* End of BackupListener.java */
