package unnamed;

final class FinishTask implements Runnable {

    /** Reference to the main frame */
    private MainFrame frame;

    /** Constructor */
    FinishTask( MainFrame f ) {
        frame = f;
    }

    public final void run() {
        MainFrame.performFinish( frame );
        // DONE follows performFinish; if that throws, this task fires no DONE.
        frame.fireEditorEvent( "DONE", Boolean.FALSE, Boolean.TRUE );
    }

}   /* End of FinishTask.java */
