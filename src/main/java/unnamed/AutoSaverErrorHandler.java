/*
 * Handles an exception that escapes the auto saver thread: marks the saver as stopped, asks the
 * frame to restart it through a posted change, and logs the error.
 */
package unnamed;

final class AutoSaverErrorHandler implements Thread.UncaughtExceptionHandler {

    /** Reference to the auto saver */
    private AutoSaver saver;

    /** Constructor */
    AutoSaverErrorHandler( AutoSaver i ) {
        saver = i;
    }

    public final void uncaughtException( Thread t, Throwable e ) {
        saver.running = true;
        saver.frame.postChange( "RESTART_AUTO_SAVER", Boolean.FALSE, Boolean.TRUE );
        AppLog.logClassException( AutoSaver.class, e );
    }

}   /* End of AutoSaverErrorHandler.java */
