package unnamed;

final class BackupListener implements java.awt.event.ActionListener {

	/** Reference to the main frame */
	private MainFrame frame;

	/** Constructor */
	BackupListener( MainFrame m ) { frame = m; }

	public final void actionPerformed( java.awt.event.ActionEvent e ) {
		// Saves a temporary copy of the story; a failure is only logged.
		try {
			MainFrame.saveTemporaryCopy( frame );
		} catch( Exception ex ) {
			AppLog.logClassException( MainFrame.class, ex );
		}
	}

}	/* End of BackupListener.java */
