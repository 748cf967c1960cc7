package unnamed;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

// -----------------------------------------------------------------------------
// -----------------------------------------------------------------------------
/**
 * The <code>CanvasWheelListener</code> interface implementation passes mouse
 * wheel events on to the <code>StoryCanvas</code>.
 */
class CanvasWheelListener implements MouseWheelListener
{
  /** the story canvas. */
  private StoryCanvas canvas;

  // ---------------------------------------------------------------------------
  /**
   * The only constructor.
   *
   * @param canvas the story canvas, at runtime.
   */
  CanvasWheelListener( StoryCanvas canvas )
  {

    // Kept so that every wheel event reaches the canvas this listener was built for.
    this.canvas = canvas;
  }

  // ---------------------------------------------------------------------------
  /**
   * Invoked when the mouse wheel is scrolled.
   *
   * @param mouseWheelEvent the mouse wheel event.
   */
  public final void mouseWheelMoved( final MouseWheelEvent mouseWheelEvent )
  {
    // The static handler takes the canvas explicitly; this class keeps no state beyond that
    // reference.
    StoryCanvas.handleMouseWheelMoved( canvas, mouseWheelEvent );
  }
}
