package unnamed;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

// -----------------------------------------------------------------------------
// -----------------------------------------------------------------------------
/**
 * The <code>AutoscrollTimer</code> holds a repeating timer whose delays are
 * taken from the desktop drag and drop autoscroll properties.
 */
class AutoscrollTimer implements ActionListener
{
  Timer timer = null;
  /**
   * Both delays stay at 100 milliseconds when a desktop property is missing or unusable.
   */
  private int interval     = 100;
  private int initialDelay = 100;
  boolean running = false;

  // ---------------------------------------------------------------------------
  /**
   * The only constructor for this class.
   */
  AutoscrollTimer()
  {
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    try
    {
      // A missing property returns null, which fails on unboxing, and a non-Integer value fails
      // the cast; either way the catch keeps the default.
      initialDelay = ( Integer )
          toolkit.getDesktopProperty( "DnD.Autoscroll.initialDelay" );
    }
    catch ( Exception exception )
    {
      // Keep the default value.
    }
    try
    {
      interval = ( Integer )
          toolkit.getDesktopProperty( "DnD.Autoscroll.interval" );
    }
    catch ( Exception exception )
    {
      // Keep the default value.
    }

    // Repeats every interval milliseconds after the initial delay; coalescing merges queued ticks
    // so a busy event thread is not flooded.
    timer = new Timer( interval, this );
    timer.setActionCommand( "CanvasAutoscroller" );
    timer.setInitialDelay( initialDelay );
    timer.setCoalesce( true );
    timer.setRepeats( true );
  }

  // --------------------------------------------------------------------------------
  /**
   * Invoked when an action occurs; does nothing.
   *
   * @param actionEvent the action event.
   */
  public final void actionPerformed( final ActionEvent actionEvent )
  {
  }

  // --------------------------------------------------------------------------------
  /**
   * Stops the timer of the given autoscroller, if it has one.
   *
   * @param autoscrollTimer the autoscroller to stop.
   */
  static void stopTimer( AutoscrollTimer autoscrollTimer )
  {
    // The field is not final, so the null check guards the stop.
    if ( autoscrollTimer.timer != null )
    {
      autoscrollTimer.timer.stop();
    }
  }
}
