package unnamed;

final class HelpPageListener implements java.awt.event.ActionListener {

	/** Reference to the main frame */
	private MainFrame frame;

	/** Constructor */
	HelpPageListener( MainFrame m ) { frame = m; }

	public final void actionPerformed( java.awt.event.ActionEvent e ) {
		// Shares the openHelpPage handler with HelpKeyAction, so both behave alike.
		MainFrame.openHelpPage( frame );
	}

}	/* End of HelpPageListener.java */
