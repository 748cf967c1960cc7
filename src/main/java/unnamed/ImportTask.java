/*
 * Background job that loads a story file into the frame and, on success, wipes each box editor's
 * undo history. It then marks the canvas unmodified, clears the busy state and posts DONE.
 */
package unnamed;

import java.io.File;
import java.util.Enumeration;

final class ImportTask implements Runnable {

    /** Reference to the main frame */
    private MainFrame frame;

    /** File to import */
    private File file;

    /** Constructor */
    ImportTask( MainFrame f, File file ) {
        frame = f;
        this.file = file;
    }

    public final void run() {
        try {
            if( MainFrame.loadStoryFile( frame, file ) ) {
                Enumeration e = frame.story.items.elements();
                while( e.hasMoreElements() ) {
                    ( ( BoxEditor )e.nextElement() ).clearUndoHistory();
                }
            }
            // Runs even when loading returns false, as long as no StoryException was thrown; that
            // exception skips this step but still clears busy and posts DONE.
            frame.canvas.clearModified();
            MainFrame.clearBusyOperation( frame );
        } catch( StoryException e ) {
            MainFrame.clearBusyOperation( frame );
        }
        frame.postChange( "DONE", Boolean.FALSE, Boolean.TRUE );
    }

}   /* End of ImportTask.java */
