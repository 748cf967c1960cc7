/*
 * Panel whose paintComponent is empty, so it draws no background or content.
 */
package unnamed;

import java.awt.Graphics;

import javax.swing.JPanel;

final class BlankPanel extends JPanel
{
	BlankPanel()
	{
	}

	@Override
	public final void paintComponent(Graphics g)
	{
	}

}
