package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Holds no editor. Only typed keys reach the static editorKeyTyped, with the event.
 */
final class KeyTypedListener extends KeyAdapter
{
	KeyTypedListener()
	{
	}

	@Override
	public final void keyPressed(KeyEvent event)
	{
	}

	@Override
	public final void keyReleased(KeyEvent event)
	{
	}

	@Override
	public final void keyTyped(KeyEvent event)
	{
		BoxEditor.editorKeyTyped(event);

	}

}
