package unnamed;

final class SelectAllListener implements java.awt.event.ActionListener {

	/** Reference to the main frame */
	private MainFrame frame;

	/** Constructor */
	SelectAllListener( MainFrame m ) { frame = m; }

	public final void actionPerformed( java.awt.event.ActionEvent e ) {
		// Same handler as SelectAllKeyAction, so toolbar and menu refresh behave alike.
		MainFrame.selectAll( frame );
	}

}	/* End of SelectAllListener.java */
