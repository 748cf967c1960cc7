package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// -----------------------------------------------------------------------------
// -----------------------------------------------------------------------------
/**
 * The <code>CanvasMouseAdapter</code> implementation passes mouse events on to
 * the <code>StoryCanvas</code>.
 */
class CanvasMouseAdapter extends MouseAdapter
{
  /** the story canvas. */
  private StoryCanvas canvas;

  // ---------------------------------------------------------------------------
  /**
   * The only constructor.
   *
   * @param canvas the story canvas, at runtime.
   */
  CanvasMouseAdapter( StoryCanvas canvas )
  {
    super();
    // Every handler below forwards to a static StoryCanvas method with this canvas, so each canvas
    // needs its own adapter.
    this.canvas = canvas;
  }

  // ---------------------------------------------------------------------------
  /**
   * Invoked when a mouse button has been clicked (pressed and released) on a
   * component.
   *
   * @param mouseEvent the mouse event.
   */
  public final void mouseClicked( final MouseEvent mouseEvent )
  {
    // Click, press and release are forwarded with their event; enter and exit pass only the
    // canvas.
    StoryCanvas.handleMouseClicked( canvas, mouseEvent );
  }

  // ---------------------------------------------------------------------------
  /**
   * Invoked when the mouse enters a component.
   *
   * @param mouseEvent the mouse event.
   */
  public final void mouseEntered( final MouseEvent mouseEvent )
  {
    // The event is not passed on, so the handler gets no position or modifiers for the enter.
    StoryCanvas.stopAutoscroll( canvas );
  }

  // ---------------------------------------------------------------------------
  /**
   * Invoked when the mouse exits a component.
   *
   * @param mouseEvent the mouse event.
   */
  public final void mouseExited( final MouseEvent mouseEvent )
  {
    StoryCanvas.startAutoscroll( canvas );
  }

  // ---------------------------------------------------------------------------
  /**
   * Invoked when a mouse button has been pressed on a component.
   *
   * @param mouseEvent the mouse event.
   */
  public final void mousePressed( final MouseEvent mouseEvent )
  {
    // The toolkit delivers a click after the release, so the handlers see press, release, then
    // click.
    StoryCanvas.handleMousePressed( canvas, mouseEvent );


  }

  // ---------------------------------------------------------------------------
  /**
   * Invoked when a mouse button has been released on a component.
   *
   * @param mouseEvent the mouse event.
   */
  public final void mouseReleased( final MouseEvent mouseEvent )
  {
    StoryCanvas.handleMouseReleased( canvas, mouseEvent );
  }
}
