package unnamed;

final class UpgradeListener implements java.awt.event.ActionListener {

	/** Reference to the main frame */
	private MainFrame frame;

	/** Constructor */
	UpgradeListener( MainFrame m ) { frame = m; }

	public final void actionPerformed( java.awt.event.ActionEvent e ) {
		// Shares the performExport handler with UpgradeKeyAction, so both behave alike.
		MainFrame.openUpgradePage( frame );
	}

}	/* End of UpgradeListener.java */
