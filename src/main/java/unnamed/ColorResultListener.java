/*
 * Records the chooser's colour when OK fires; chooseColor clears color before each showing, so
 * null afterwards means OK was not pressed.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.JColorChooser;

final class ColorResultListener implements ActionListener, Serializable {
	private JColorChooser chooser;
	Color color;

	public ColorResultListener(JColorChooser colorChooser) {
		this.chooser = colorChooser;
	}

	public final void actionPerformed(ActionEvent event) {
		this.color = this.chooser.getColor();
	}
}
