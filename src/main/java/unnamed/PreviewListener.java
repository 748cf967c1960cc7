package unnamed;

final class PreviewListener implements java.awt.event.ActionListener {

	/** Reference to the main frame */
	private MainFrame frame;

	/** Constructor */
	PreviewListener( MainFrame m ) { frame = m; }

	public final void actionPerformed( java.awt.event.ActionEvent e ) {
		// Delegates each action event to the frame's preview of the boxes.
		MainFrame.previewBoxes( frame );
	}

}	/* End of PreviewListener.java */
