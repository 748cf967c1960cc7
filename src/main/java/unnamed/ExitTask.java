package unnamed;

final class ExitTask implements Runnable {

    /** Reference to the main frame */
    private MainFrame frame;

    /** Constructor */
    ExitTask( MainFrame f ) {
        frame = f;
    }

    public final void run() {
        // The action runs only when the frame's condition holds at run time.
        if( frame.closeStory() ) {
            frame.shutdown();
        }
    }

}   /* End of ExitTask.java */
