package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

/**
 * A key binding of the main window that runs the listener of the same menu command.
 */
final class MenuAction extends AbstractAction {

    private final ActionListener command;

    MenuAction(String name, ActionListener command) {
        super(name);
        this.command = command;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        command.actionPerformed(e);
    }
}
