/*
 * Combo box whose setFixedSize pins the minimum and preferred sizes to one dimension and leaves
 * the maximum unchanged.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.JComboBox;

public final class SizedComboBox extends JComboBox
{
	public SizedComboBox() {super(); this.setName("Form");}
	
	public final void setFixedSize(Dimension dimension)
	{
		super.setMinimumSize(dimension);
		super.setPreferredSize(dimension);
	}
}
