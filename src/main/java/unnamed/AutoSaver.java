package unnamed;

class AutoSaver implements Runnable {

    /** Reference to the frame */
    final MainFrame frame;

    /** Stop flag; <code>true</code> while the saving loop is not running */
    boolean running;

    /** Auto save thread */
    Thread thread;

    /** Interval in seconds */
    int intervalSeconds;

    /** Time of the last saving action */
    int lastSaveTime;

    /** Current time */
    int now;

    /** Constructor */
    AutoSaver( MainFrame f, int i ) {
        frame = f;
        running = true;
        thread = null;
        intervalSeconds = -1;
        lastSaveTime = -1;
        now = -1;
        intervalSeconds = i;
    }

    public void run() {
        // Int truncation keeps differences right through wraparound while they stay under 2^31 ms,
        // about 24.8 days.
        lastSaveTime = ( int )System.currentTimeMillis();
        // The lock is held for the whole loop, sleeps included, so code synchronizing on
        // staticLock waits until it ends.
        synchronized( MainFrame.staticLock ) {
            // running is inverted: false keeps looping, stopSaver sets it true.
            while( !running ) {
                now = ( int )System.currentTimeMillis();
                // With intervalSeconds 300, a backup is attempted once 300000 ms have passed since
                // the last.
                if( now - lastSaveTime >= 1000 * intervalSeconds ) {
                    try {
                        System.out.println( "Saving backup" );
                        MainFrame.saveTemporaryCopy( frame );
                    } catch( BackupException backupEx ) {
                    } catch( ExportException exportEx ) {
                    } catch( Exception e ) {
                        AppLog.logClassException( MainFrame.class, e );
                    }
                    // The timer restarts even after a failed save, so retries wait a full
                    // interval.
                    lastSaveTime = ( int )System.currentTimeMillis();
                }
                // stopSaver sets -1, which also ends the loop.
                if( intervalSeconds == -1 ) {
                    break;
                }
                try {
                    Thread.sleep( 500 );
                } catch( InterruptedException ie ) {
                    AppLog.logClass( MainFrame.class, "Auto saver interrupted." );
                }
            }
            running = true;
        }
    }

    /** Tells if the saving loop is active */
    static boolean isActive( AutoSaver saver ) {
        if( !saver.running ) {
            return true;
        }
        return false;
    }

    /** Stops the saving loop and interrupts its thread */
    static void stopSaver( AutoSaver saver ) {
        saver.running = true;
        saver.lastSaveTime = -1;
        saver.now = -1;
        saver.intervalSeconds = -1;
        // Requires a thread started by startSaver; otherwise thread is null.
        saver.thread.interrupt();
    }

    /** Reads the interval from the system properties and starts the saving thread unless it is -1 */
    static void startSaver( AutoSaver saver ) {
        try {
            saver.intervalSeconds = Integer.parseInt( System.getProperty( "ih.soft.api.gdmat.story.save.after" ) );
            if( saver.intervalSeconds != -1 ) {
                saver.running = false;
                saver.thread = new Thread( saver, "Auto_Saver_Thread" );
                saver.thread.setUncaughtExceptionHandler( new AutoSaverErrorHandler( saver ) );
                saver.thread.start();
            }
        } catch( Exception e ) {
            // missing or invalid interval leaves the saver stopped
        }
    }

}   /* End of AutoSaver.java */
