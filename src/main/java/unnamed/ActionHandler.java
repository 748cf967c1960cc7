package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.JEditorPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;

/**
 * Toggles strike-through on the selection, or on the next typed text, of the editor that is the
 * event's source.
 */
final class ActionHandler extends StyledEditorKit.StyledTextAction {

    ActionHandler() {
        super("strike-through");
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        JEditorPane editor = getEditor(e);
        if (editor != null) {
            SimpleAttributeSet attr = new SimpleAttributeSet();
            StyleConstants.setStrikeThrough(attr, !StyleConstants.isStrikeThrough(getStyledEditorKit(editor).getInputAttributes()));
            setCharacterAttributes(editor, attr, false);
        }
    }
}
