package unnamed;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

// -----------------------------------------------------------------------------
// -----------------------------------------------------------------------------
/**
 * The <code>CanvasContainerAdapter</code> implementation passes container
 * events on to the <code>StoryCanvas</code>.
 */
class CanvasContainerAdapter extends ContainerAdapter
{
  /** the story canvas. */
  private StoryCanvas canvas;

  // ---------------------------------------------------------------------------
  /**
   * The only constructor.
   *
   * @param canvas the story canvas, at runtime.
   */
  CanvasContainerAdapter( final StoryCanvas canvas )
  {
    super();
    // The canvas that receives the add and remove events of the container this adapter is
    // registered on.
    this.canvas = canvas;
  }

  // ---------------------------------------------------------------------------
  /**
   * Invoked when a component has been added to the container.
   *
   * @param containerEvent the container event.
   */
  public final void componentAdded( final ContainerEvent containerEvent )
  {
    // Fires after the child has been added, so the handler sees the new child already in the
    // container.
    StoryCanvas.handleComponentAdded( canvas, containerEvent );
  }

  // ---------------------------------------------------------------------------
  /**
   * Invoked when a component has been removed from the container.
   *
   * @param containerEvent the container event.
   */
  public final void componentRemoved( final ContainerEvent containerEvent )
  {
    // Also fires after the removal; the removed child can still be reached through the event.
    StoryCanvas.handleComponentRemoved( canvas, containerEvent );
  }
}
