package unnamed;

final class ToolbarRefreshListener implements java.awt.event.ActionListener {

	/** Reference to the main frame */
	private MainFrame frame;

	/** Constructor */
	ToolbarRefreshListener( MainFrame m ) { frame = m; }

	public final void actionPerformed( java.awt.event.ActionEvent e ) {
		// Same handler as RefreshAction, so toolbar and menu refresh behave alike.
		MainFrame.selectAll( frame );
	}

}	/* End of ToolbarRefreshListener.java */
