package unnamed;

final class NewStoryTask implements Runnable {

    /** Reference to the main frame */
    private MainFrame frame;

    /** Constructor */
    NewStoryTask( MainFrame f ) {
        frame = f;
    }

    public final void run() {
        frame.newStory( 100 );
        // DONE follows newStory; if that throws, this task fires no DONE.
        frame.postChange( "DONE", Boolean.FALSE, Boolean.TRUE );
    }

}   /* End of NewStoryTask.java */
