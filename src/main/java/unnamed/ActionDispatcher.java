package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.JEditorPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;

/**
 * Toggles superscript on the selection, or on the next typed text, of the editor that is the
 * event's source.
 */
final class ActionDispatcher extends StyledEditorKit.StyledTextAction {

    ActionDispatcher() {
        super("superscript");
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        JEditorPane editor = getEditor(e);
        if (editor != null) {
            SimpleAttributeSet attr = new SimpleAttributeSet();
            StyleConstants.setSuperscript(attr, !StyleConstants.isSuperscript(getStyledEditorKit(editor).getInputAttributes()));
            setCharacterAttributes(editor, attr, false);
        }
    }
}
