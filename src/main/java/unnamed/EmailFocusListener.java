package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class EmailFocusListener extends MouseAdapter {
    private SignupDialog owner;

    EmailFocusListener(SignupDialog owner) {
        this.owner = owner;
    }

    /**
     * Any press here sends focus to the email field, whatever point was clicked.
     */
    @Override
    public final void mousePressed(MouseEvent event) {
        // move focus to the email field on mouse press
        this.owner.emailField.requestFocus();
    }
}
