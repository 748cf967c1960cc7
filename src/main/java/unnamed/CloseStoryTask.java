/*
 * Runnable that calls closeStory on its MainFrame; unlike ExitTask, it ignores the returned
 * result.
 */
package unnamed;

final class CloseStoryTask implements Runnable {

    private MainFrame frame;

    CloseStoryTask(MainFrame frame) {
        this.frame = frame;        
    }

    @Override
    public final void run() {
        frame.closeStory();
    }
}
