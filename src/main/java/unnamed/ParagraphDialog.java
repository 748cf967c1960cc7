/*
 * Modal dialog with only OK and Cancel buttons. close stores 100 or 0 in result, then hides and
 * disposes the dialog, so a caller can read result once setVisible(true) returns.
 */
package unnamed;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;

/**
 * The modal paragraph dialog of a box; result is 100 when it is closed with OK.
 */
final class ParagraphDialog extends JDialog {

    int result;

    ParagraphDialog(MainFrame owner) {
        super(owner, "Paragraph", true);
        getContentPane().setLayout(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> close(100));
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> close(0));
        getContentPane().add(ok);
        getContentPane().add(cancel);
        // Pressing Enter in the dialog activates OK.
        getRootPane().setDefaultButton(ok);
        pack();
        setLocationRelativeTo(owner);
    }

    private void close(int value) {
        result = value;
        setVisible(false);
        dispose();
    }
}
