/*
 * A modal dialog for editing a story's author and description. The caller sets authorName and
 * description, then calls setVisible(true), which fills the text components from those fields and
 * blocks until the dialog closes. Save, Cancel, Escape and the close box all go through
 * closeWithResult. That method copies the edited text back only for Save (result 1), and it
 * records the result before hiding. Afterwards the caller reads result and, when it is 1, the
 * updated fields.
 */
package unnamed;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JTextPane;

public final class StoryDescriptionDialog extends JDialog {
    // response to (modal) dialog
    int result = 0;

    //dialog contents
    String authorName = null;
    /**
     * Both strings are used in both directions: setVisible(true) reads them to prefill the fields,
     * and closeWithResult(1) overwrites them. A null value means the matching field starts empty.
     */
    String description = null;

    //dialog components
    private JTextField authorField;
    private JPanel buttonPanel;
    private JButton cancelButton;
    private JTextPane descPane;
    private JLabel authorLabel;
    private JLabel descLabel;
    private JScrollPane descScroll;
    private JSeparator separator;
    private JPanel mainPanel;
    private JButton saveButton;

    //constructor
    public StoryDescriptionDialog(MainFrame owner) {
        super(owner, true);
        StoryDescriptionDialog dialog = this;

        //initialize dialog components

        // create components
        mainPanel = new JPanel();
        dialog.authorLabel = new JLabel();
        dialog.authorField = new JTextField();
        dialog.descLabel = new JLabel();
        dialog.descScroll = new JScrollPane();
        dialog.descPane = new JTextPane();
        dialog.buttonPanel = new JPanel();
        dialog.separator = new JSeparator();
        dialog.saveButton = new JButton();
        dialog.cancelButton = new JButton();

        //initialize the dialog UI
        dialog.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.setTitle("Story Description");
        dialog.setName("Form");
        // Because the default close operation does nothing, the close box closes the dialog only
        // through this listener, and it counts as a cancel.
        dialog.addWindowListener(new CloseDialogWindowListener(dialog));

        mainPanel.setName("mainPanel");
        dialog.authorLabel.setText("Author:");
        dialog.authorLabel.setName("jLabel1");
        dialog.authorField.setName("authorText");
        dialog.descLabel.setText("Description:");
        dialog.descLabel.setName("jLabel2");
        dialog.descScroll.setName("jScrollPane1");
        dialog.descPane.setName("descText");
        dialog.descScroll.setViewportView(dialog.descPane);

        GroupLayout layout = new GroupLayout(mainPanel);
        mainPanel.setLayout(layout);
        // Horizontally, the description scroller and the author field may grow up to
        // Short.MAX_VALUE, so extra width goes to them. The values 543 and 502 are only their
        // preferred widths, and the labels keep their natural size.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(dialog.descScroll, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 543,
                                                Short.MAX_VALUE).addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                                        .addComponent(dialog.authorLabel)
                                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(dialog.authorField, GroupLayout.DEFAULT_SIZE, 502,
                                                                Short.MAX_VALUE))
                                        .addComponent(dialog.descLabel, GroupLayout.Alignment.LEADING))
                                .addContainerGap()));
        // Vertically, the author label and field share a baseline, followed by the description
        // label and then the scroller. The scroller's preferred height is 238, and it takes any
        // extra height.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(dialog.authorLabel)
                                .addComponent(dialog.authorField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(dialog.descLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dialog.descScroll, GroupLayout.DEFAULT_SIZE, 238, Short.MAX_VALUE)));

        buttonPanel.setName("buttonPanel");
        dialog.separator.setName("jSeparator1");
        dialog.saveButton.setMnemonic('S');
        dialog.saveButton.setText("Save");
        dialog.saveButton.setToolTipText("Save description");
        dialog.saveButton.setName("saveButton");
        // Save reports result 1, the only value for which closeWithResult copies the edited text
        // back; Cancel below reports 0.
        dialog.saveButton.addActionListener(new SaveDialogAction(dialog));
        dialog.cancelButton.setMnemonic('C');
        dialog.cancelButton.setText("Cancel");
        dialog.cancelButton.setToolTipText("Cancel");
        dialog.cancelButton.setName("cancelButton");
        dialog.cancelButton.addActionListener(new CancelDialogAction(dialog));

        GroupLayout layout2 = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(layout2);
        // The leading gap of at least 401 can stretch, which pushes both 73-pixel-wide buttons
        // against the right edge. The separator spans the full width of the panel.
        layout2.setHorizontalGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout2.createSequentialGroup()
                        .addContainerGap(401, Short.MAX_VALUE).addComponent(dialog.saveButton, GroupLayout.PREFERRED_SIZE, 73,
                                GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(dialog.cancelButton,
                                GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                .addComponent(dialog.separator, javax.swing.GroupLayout.DEFAULT_SIZE, 563, Short.MAX_VALUE));
        // The separator is fixed at 5 pixels tall, and the buttons share a baseline beneath it.
        // The bottom gap is at least 20 and may grow.
        layout2.setVerticalGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout2.createSequentialGroup().addComponent(dialog.separator, GroupLayout.PREFERRED_SIZE, 5,
                        GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(dialog.cancelButton)
                                .addComponent(dialog.saveButton))
                        .addContainerGap(20, Short.MAX_VALUE)));

        GroupLayout layout3 = new GroupLayout(dialog.getContentPane());
        dialog.getContentPane().setLayout(layout3);
        layout3.setHorizontalGroup(layout3
                .createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(dialog.mainPanel,
                        javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(dialog.buttonPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE,
                        javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        // Both panels fill the content pane's width. The main panel takes any extra height while
        // the button panel keeps its preferred height, so resizing the dialog only enlarges the
        // text areas.
        layout3.setVerticalGroup(layout3.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout3.createSequentialGroup()
                        .addComponent(dialog.mainPanel, javax.swing.GroupLayout.PREFERRED_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dialog.buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)));

        // Packing has to come before centering because setLocationRelativeTo uses the dialog's
        // size. Passing null centers the dialog on the screen instead of on the owner.
        dialog.pack();

        //center dialog on parent window, if parent is visible
        setLocationRelativeTo(((owner == null || !owner.isVisible()) ? null : owner));

        //assign ESCAPE key to close dialog
        getRootPane().getActionMap().put("CLOSE", new CloseDialogAction(this, "close"));
        // The Escape key is bound in the focused-window input map, so it fires whichever component
        // has focus. It maps to the CLOSE action registered just above, which cancels the dialog.
        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0), "CLOSE");
    }

    //OVERRIDE: set components before opening
    @Override
    public final void setVisible(boolean flag) {
        // Only showing the dialog prepares its contents. Both fields are cleared first, so a null
        // authorName or description gives an empty field rather than text left over from an
        // earlier showing.
        if (flag) {
            //clear components
            authorField.setText("");
            descPane.setText("");

            //assign dialog contents
            if (authorName != null) {
                authorField.setText(authorName);
            }
            if (description != null) {
                descPane.setText(description);
            }
        }

        // For this modal dialog, passing true blocks until the dialog is hidden, so the caller's
        // next statement already sees the final result.
        super.setVisible(flag);
    }

    // utility function to close the dialog. Result = 1 means user saved the data.
    final void closeWithResult(int result) {
        // Only result 1 copies the text back. With 0, for example after Escape, authorName and
        // description keep their earlier values even if the user typed changes.
        if (result == 1) {
            this.authorName = authorField.getText();
            this.description = descPane.getText();
        }
        // The result is stored before setVisible(false) because hiding the dialog releases the
        // caller blocked in setVisible(true), and that caller then reads result.
        this.result = result;
        setVisible(false);
        dispose();
    }

}
