/*
 * Runnable that finishes opening a story on the frame, then posts a DONE change from false to
 * true.
 */
package unnamed;

final class OpenStoryTask implements Runnable {

    private MainFrame frame;

    OpenStoryTask(MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void run() {
        // finishOpening completes before DONE is set.
        MainFrame.finishOpening(frame);
        frame.postChange("DONE", false, true);
    }
}
