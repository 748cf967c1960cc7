package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class AddBoxKeyAction extends AbstractAction {
    private MainFrame owner;

    /**
     * A named Action that runs the same addEditorBox call as AddBoxListener.
     */
    AddBoxKeyAction(MainFrame owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.addEditorBox();
    }
}
