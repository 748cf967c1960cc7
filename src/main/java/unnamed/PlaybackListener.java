package unnamed;

final class PlaybackListener implements java.awt.event.ActionListener {

	/** Reference to the main frame */
	private MainFrame frame;

	/** Constructor */
	PlaybackListener( MainFrame m ) { frame = m; }

	public final void actionPerformed( java.awt.event.ActionEvent e ) {
		// Delegates each action event to the frame's preview of the boxes.
		MainFrame.previewBoxes( frame );
	}

}	/* End of PlaybackListener.java */
