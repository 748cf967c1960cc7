package unnamed;

final class ConditionalCheckTask implements Runnable {

    /** Reference to the main frame */
    private MainFrame frame;

    /** Constructor */
    ConditionalCheckTask( MainFrame f ) {
        frame = f;
    }

    public final void run() {
        // The action runs only when the frame's condition holds at run time.
        if( frame.closeStory() ) {
            frame.shutdown();
        }
    }

}   /* End of ConditionalCheckTask.java */
