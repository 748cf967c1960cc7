package unnamed;

final class ToolbarCloseListener implements java.awt.event.ActionListener {

	/** Reference to the main frame */
	private MainFrame frame;

	/** Constructor */
	ToolbarCloseListener( MainFrame m ) { frame = m; }

	public final void actionPerformed( java.awt.event.ActionEvent e ) {
		// Shares the openHelpPage handler with PrintAction, so both behave alike.
		MainFrame.openHelpPage( frame );
	}

}	/* End of ToolbarCloseListener.java */
