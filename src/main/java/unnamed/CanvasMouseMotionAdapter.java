package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

// -----------------------------------------------------------------------------
// -----------------------------------------------------------------------------
/**
 * The <code>CanvasMouseMotionAdapter</code> implementation passes mouse drag
 * events on to the <code>StoryCanvas</code>.
 */
class CanvasMouseMotionAdapter extends MouseMotionAdapter
{
  /** the story canvas. */
  private StoryCanvas canvas;

  // ---------------------------------------------------------------------------
  /**
   * The only constructor.
   *
   * @param canvas the story canvas, at runtime.
   */
  CanvasMouseMotionAdapter( final StoryCanvas canvas )
  {
    super();
    // Only drags are forwarded; plain mouse moves fall through to the empty default in
    // MouseMotionAdapter.
    this.canvas = canvas;
  }

  // ---------------------------------------------------------------------------
  /**
   * Invoked when a mouse button is pressed on a component and then dragged.
   *
   * @param mouseEvent the mouse event.
   */
  public final void mouseDragged( final MouseEvent mouseEvent )
  {
    // Drag events come between a press and its release, which CanvasMouseAdapter forwards
    // separately.
    StoryCanvas.handleMouseDragged( canvas,  mouseEvent );
  }
}
