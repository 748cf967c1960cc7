/*
 * Lets the user pick the box border colour. The owner's shared colour chooser is retitled and
 * preset to the current boxBorderColor, then its result is written back to the owner.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BorderColorAction implements ActionListener
{
    private StoryPreferenceDialog owner;

	BorderColorAction(StoryPreferenceDialog owner)
    {
	    super();
		this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        owner.colorChooser.setTitle("Select Border Color");
        owner.colorChooser.setColor(owner.boxBorderColor);
        Color c = owner.colorChooser.chooseColor();
        // A null result from chooseColor keeps the previous boxBorderColor.
        if (c != null)
        {
            owner.boxBorderColor = c;
        }
    }
}
