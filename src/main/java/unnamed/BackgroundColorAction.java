/*
 * Lets the user pick the story background colour. The owner's shared colour chooser is retitled
 * and preset to the current storyBackColor, then its result is stored back on the owner.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BackgroundColorAction implements ActionListener
{
    private StoryPreferenceDialog owner;

	BackgroundColorAction(StoryPreferenceDialog owner)
    {
		this.owner=owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        owner.colorChooser.setTitle("Select Story Background Color");
        owner.colorChooser.setColor(owner.storyBackColor);
        Color c = owner.colorChooser.chooseColor();
        // A null result from chooseColor leaves storyBackColor as it was.
        if (c != null)
        {
            owner.storyBackColor = c;
        }
    }
}
