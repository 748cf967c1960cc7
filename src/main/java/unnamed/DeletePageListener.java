package unnamed;

final class DeletePageListener implements java.awt.event.ActionListener {

	/** Reference to the main frame */
	private MainFrame frame;

	/** Constructor */
	DeletePageListener( MainFrame m ) { frame = m; }

	public final void actionPerformed( java.awt.event.ActionEvent e ) {
		// Shares the performExport handler with ExportAction, so both behave alike.
		MainFrame.openUpgradePage( frame );
	}

}	/* End of DeletePageListener.java */
