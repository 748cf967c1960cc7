package unnamed;

/**
 * Runnable whose only work is calling reload on the frame.
 */
final class ReloadTask implements Runnable {

    private MainFrame frame;

    ReloadTask(MainFrame frame) {
        this.frame = frame;        
    }

    @Override
    public final void run() {
        frame.closeStory();
    }
}
