package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class NameFocusListener extends MouseAdapter {
    private SignupDialog owner;

    NameFocusListener(SignupDialog owner) {
        this.owner = owner;
    }

    /**
     * Any press here sends focus to the name field, whatever point was clicked.
     */
    @Override
    public final void mousePressed(MouseEvent event) {
        // move focus to the name field on mouse press
        this.owner.nameField.requestFocus();
    }
}
