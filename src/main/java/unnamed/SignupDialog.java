/*
 * Builds a modal sign-up form that collects a name and an email address, using nested GroupLayouts
 * and a layered pane with a logo beside the form. Its package-private fields are the state it
 * shares with the helper classes. The popup menu's listeners act on whichever text field opened
 * the menu. SignupButtonListener starts a SignupTask thread that reads the fields and stores its
 * session and flags here, and dismiss tears that state down. After a successful sign-up the parent
 * frame receives a SAVE_SIGNUP_DATA property change.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.beans.PropertyChangeSupport;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.UIResource;

public final class SignupDialog extends JDialog {
    /**
     * Form session of the current try: SignupTask sets it on each pass, its finally block clears
     * it, and dismiss closes it if it is still present.
     */
    HttpFormSession session = null;
    /**
     * Starts true, and only SignupTask sets it false, as its retry loop begins. Success sets it
     * back to true, and so does dismiss while an attempt thread is recorded; either one ends the
     * loop and stops the retry prompt for later failures.
     */
    boolean cancelled = true;
    /**
     * Thread running SignupTask, set by SignupButtonListener and cleared by the task's finally
     * block; dismiss treats a non-null value as an attempt in progress.
     */
    Thread signupThread = null;
    /**
     * Created in the constructor with the parent frame as its only listener; SignupTask fires
     * SAVE_SIGNUP_DATA through it.
     */
    PropertyChangeSupport changeSupport = null;
    /**
     * Becomes true once a submission and the following session close finish without throwing, and
     * nothing shown resets it, so it drives both the redirect and the final notification.
     */
    boolean signedUp = false;
    /**
     * Address the form is posted to; SignupTask opens a new session on it for every try.
     */
    String signupUrl = "https://www.inkwellhub.example/?wpr-optin=1";
    private JPanel buttonPanel;
    private JButton cancelButton;
    private JMenuItem copyItem;
    private JMenuItem cutItem;
    private JMenuItem deleteItem;
    /**
     * Read by SignupTask for validation and submission, and disabled while an attempt runs.
     */
    JTextField emailField;
    private JLabel nameLabel;
    private JLabel fameLabel;
    private JLabel moreLabel;
    private JLabel freeLabel;
    private JLabel easyLabel;
    private JLabel safeLabel;
    private JLabel emailLabel;
    private JLabel logoLabel;
    private JLabel invitationLabel;
    private JLabel everyoneLabel;
    private JLabel benefitsLabel;
    private JLabel winLabel;
    private JLabel saveLabel;
    private JLabel socialLabel;
    private JLayeredPane layeredPane;
    private JPanel formPanel;
    private JPopupMenu.Separator popupSeparator;
    private JSeparator separator;
    private JPanel mainPanel;
    /**
     * Read by SignupTask for validation and submission, and disabled while an attempt runs.
     */
    JTextField nameField;
    private JMenuItem pasteItem;
    /**
     * Shared by both text fields; its item listeners find the target field through getInvoker.
     */
    JPopupMenu popupMenu;
    /**
     * Disabled by SignupTask during an attempt; the constructor also makes it the root pane's
     * default button.
     */
    JButton signupButton;

    public SignupDialog(final Frame parent) {
        // The true argument makes the dialog modal, so the parent frame takes no input while it is
        // shown, and setVisible(true) on the event thread waits until the dialog is hidden.
        super(parent, true);
        changeSupport = new PropertyChangeSupport(this);
        // The cast throws ClassCastException unless the parent is a MainFrame, and that class must
        // also be a PropertyChangeListener to be passed here.
        changeSupport.addPropertyChangeListener((MainFrame) parent);
        initComponents();
        // popupMenu
        Border b;
        // A border that is absent, or that the look and feel supplied, is replaced by the
        // UIManager's popup border; a border set explicitly on the menu is kept and only padded.
        if (((b = popupMenu.getBorder()) == null) || 
                                (b instanceof UIResource)) {
            b = UIManager.getBorder("PopupMenu.border");
        }
        // Wraps the base border with 2 pixels of inner padding on each side; because a
        // CompoundBorder is not a UIResource, a later look-and-feel update leaves it in place.
        CompoundBorder cb =
          new CompoundBorder(b, new EmptyBorder(2, 2, 2, 2));
        popupMenu.setBorder(cb);
        // Centering comes after initComponents has packed the dialog, because placement relative
        // to the parent depends on the dialog's final size.
        setLocationRelativeTo(parent);
        // Pressing Enter in either text field triggers the sign-up button.
        getRootPane().setDefaultButton(signupButton);
    }

    /**
     * Creates every component first so the later wiring and layout code can refer to any of them,
     * then sets up the popup menu, the labels, the fields and the buttons with their listeners,
     * and nests the layouts. It ends with pack, which fixes the size the constructor then centers.
     */
    private void initComponents() {
        popupMenu = new JPopupMenu();
        cutItem = new JMenuItem();
        copyItem = new JMenuItem();
        pasteItem = new JMenuItem();
        popupSeparator = new JPopupMenu.Separator();
        deleteItem = new JMenuItem();
        mainPanel = new SignupGradientPanel();
        layeredPane = new JLayeredPane();
        logoLabel = new JLabel();
        formPanel = new JPanel();
        invitationLabel = new JLabel();
        everyoneLabel = new JLabel();
        benefitsLabel = new JLabel();
        winLabel = new JLabel();
        saveLabel = new JLabel();
        socialLabel = new JLabel();
        fameLabel = new JLabel();
        moreLabel = new JLabel();
        freeLabel = new JLabel();
        easyLabel = new JLabel();
        nameLabel = new JLabel();
        nameField = new JTextField();
        emailLabel = new JLabel();
        emailField = new JTextField();
        safeLabel = new JLabel();
        buttonPanel = new JPanel();
        separator = new JSeparator();
        signupButton = new JButton();
        cancelButton = new JButton();

        popupMenu.setName("popupMenu");

        // Cut, Copy, Paste and Delete each get a listener that holds this dialog, because they
        // reach their target through popupMenu.getInvoker rather than through a fixed field.
        cutItem.setText("Cut");
        cutItem.setName("cutItem");
        cutItem.addActionListener(new CutActionListener(this));
        popupMenu.add(cutItem);

        copyItem.setText("Copy");
        copyItem.setName("copyItem");
        copyItem.addActionListener(new CopyActionListener(this));
        popupMenu.add(copyItem);

        pasteItem.setText("Paste");
        pasteItem.setName("pasteItem");
        pasteItem.addActionListener(new PasteActionListener(this));
        popupMenu.add(pasteItem);

        // Separates the clipboard items from Delete, which empties a whole field.
        popupSeparator.setName("jSeparator2");
        popupMenu.add(popupSeparator);

        deleteItem.setText("Delete");
        deleteItem.setName("deleteItem");
        deleteItem.addActionListener(new DeleteActionListener(this));
        popupMenu.add(deleteItem);

        // The window's close button does nothing by itself; what happens on close is left to the
        // PanelWindowCloseListener registered below.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Signup");
        setName("Form");
        setResizable(false);
        addWindowListener(new PanelWindowCloseListener(this));

        mainPanel.setName("mainPanel");

        // The pane must be opaque for this background colour to be painted around its children.
        layeredPane.setBackground(new Color(70, 114, 127));
        layeredPane.setName("jLayeredPane1");
        layeredPane.setOpaque(true);

        logoLabel.setIcon(new ImageIcon(getClass().getResource("/ih/soft/app/gdmat/resources/logo.gif")));
        logoLabel.setName("jLabel3");
        // A JLayeredPane has no layout manager by default, so its children are placed by explicit
        // bounds: the logo spans x from 0 to 240, and the form panel starts at x 240, directly to
        // its right.
        logoLabel.setBounds(0, 30, 240, 320);
        layeredPane.add(logoLabel, JLayeredPane.DEFAULT_LAYER);

        formPanel.setBackground(new Color(255, 255, 255));
        formPanel.setName("jPanel1");

        // Keeps the label's current style, adds bold and enlarges the font by one point;
        // benefitsLabel below uses the same derivation.
        invitationLabel.setFont(invitationLabel.getFont().deriveFont(invitationLabel.getFont().getStyle() | Font.BOLD, invitationLabel.getFont().getSize() + 1));
        invitationLabel.setText("Invitation");
        invitationLabel.setName("jLabel4");

        everyoneLabel.setText("Everyone gains by registering with Inkwell Hub");
        everyoneLabel.setName("jLabel5");

        benefitsLabel.setFont(benefitsLabel.getFont().deriveFont(benefitsLabel.getFont().getStyle() | Font.BOLD, benefitsLabel.getFont().getSize() + 1));
        benefitsLabel.setText("Benefits");
        benefitsLabel.setName("jLabel6");

        // HTML text lets the leading word be bold within a single label; each benefit line below
        // uses the same form.
        winLabel.setText("<html><b>WIN!</b> Enter our new competitions and win prizes");
        winLabel.setName("jLabel7");

        saveLabel.setText("<html><b>SAVE MONEY!</b> Discount off Pro releases of the software and other items");
        saveLabel.setName("jLabel8");

        socialLabel.setText("<html><b>SOCIAL!</b> Join Inkwell Hub Social Media Forum");
        socialLabel.setName("jLabel9");

        fameLabel.setText("<html><b>FAME!</b> Post your own work and links and be part of the discussion");
        fameLabel.setName("jLabel10");

        moreLabel.setText("<html><b>MORE!</b> Increase productivity with extra templates and examples");
        moreLabel.setName("jLabel11");

        freeLabel.setText("<html><b>FREE!</b> Free updates to Inkwell Hub software and news");
        freeLabel.setName("jLabel12");

        easyLabel.setText("It's easy! Put in your name and email address here and join Inkwell Hub now!");
        easyLabel.setName("jLabel13");

        // Together with setLabelFor, the mnemonic moves focus to the name field; the email label
        // does the same with E.
        nameLabel.setDisplayedMnemonic('N');
        nameLabel.setFont(nameLabel.getFont().deriveFont(nameLabel.getFont().getStyle() | Font.BOLD));
        nameLabel.setLabelFor(nameField);
        nameLabel.setText("Name:");
        nameLabel.setName("jLabel1");

        // Both fields share one popup menu, so the menu's listeners act on whichever field opened
        // it.
        nameField.setComponentPopupMenu(popupMenu);
        nameField.setName("nameText");
        nameField.addMouseListener(new NameFocusListener(this));

        emailLabel.setDisplayedMnemonic('E');
        emailLabel.setFont(emailLabel.getFont().deriveFont(emailLabel.getFont().getStyle() | Font.BOLD));
        emailLabel.setLabelFor(emailField);
        emailLabel.setText("Email:");
        emailLabel.setName("jLabel2");

        emailField.setComponentPopupMenu(popupMenu);
        emailField.setName("emailText");
        emailField.addMouseListener(new EmailFocusListener(this));

        safeLabel.setText("Your email is safe with us and will only be used for Inkwell Hub.");
        safeLabel.setName("jLabel14");

        // The horizontal layout stacks three rows in parallel: the text block; the label and field
        // pair, indented 33 pixels, with fields of preferred width 228 that may grow and an
        // 82-pixel gap after them; and the closing note.
        GroupLayout formLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formLayout);
        formLayout.setHorizontalGroup(formLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(formLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(invitationLabel)
                                .addComponent(everyoneLabel)
                                .addComponent(benefitsLabel)
                                .addComponent(winLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(saveLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(socialLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(fameLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(moreLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(freeLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(easyLabel))
                        .addContainerGap(12, Short.MAX_VALUE))
                .addGroup(formLayout.createSequentialGroup()
                        .addGap(33, 33, 33)
                        .addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(nameLabel)
                                .addComponent(emailLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(emailField, GroupLayout.DEFAULT_SIZE, 228, Short.MAX_VALUE)
                                .addComponent(nameField, GroupLayout.DEFAULT_SIZE, 228, Short.MAX_VALUE))
                        .addGap(82, 82, 82))
                .addGroup(formLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(safeLabel)
                        .addContainerGap(80, Short.MAX_VALUE)));
        // The vertical layout follows the text from top to bottom, with related gaps inside
        // sections, unrelated gaps between benefit lines and fixed gaps of 18 or 26 pixels before
        // new sections. The name and email rows are aligned on the text baseline.
        formLayout.setVerticalGroup(formLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(formLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(invitationLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(everyoneLabel)
                        .addGap(18, 18, 18)
                        .addComponent(benefitsLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(winLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(saveLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(socialLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(fameLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(moreLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(freeLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(26, 26, 26)
                        .addComponent(easyLabel)
                        .addGap(18, 18, 18)
                        .addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(nameLabel)
                                .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(emailField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(emailLabel))
                        .addGap(18, 18, 18)
                        .addComponent(safeLabel)
                        .addContainerGap(23, Short.MAX_VALUE)));

        // Bounds of 382 by 383 place the form in the column to the right of the 240-pixel logo
        // column.
        formPanel.setBounds(240, 0, 382, 383);
        layeredPane.add(formPanel, JLayeredPane.DEFAULT_LAYER);

        buttonPanel.setName("buttonPanel");
        // Made transparent so the main panel behind it shows through around the buttons.
        buttonPanel.setOpaque(false);

        separator.setName("jSeparator3");

        // Alt+J triggers the sign-up button and Alt+C the cancel button.
        signupButton.setMnemonic('J');
        signupButton.setText("Join Inkwell Hub now!");
        signupButton.setName("signupButton");
        signupButton.addActionListener(new SignupButtonListener(this));

        cancelButton.setMnemonic('C');
        cancelButton.setText("Not now thanks");
        cancelButton.setName("cancelButton");
        cancelButton.addActionListener(new CancelButtonListener(this));

        GroupLayout buttonLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonLayout);
        // The separator spans the panel with a preferred width of 621. The buttons sit at the
        // right after a leading gap that prefers 354 pixels and absorbs any extra width, followed
        // by a fixed 27-pixel margin after the cancel button.
        buttonLayout.setHorizontalGroup(buttonLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(separator, GroupLayout.DEFAULT_SIZE, 621, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, buttonLayout.createSequentialGroup()
                        .addContainerGap(354, Short.MAX_VALUE)
                        .addComponent(signupButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addGap(27, 27, 27)));
        buttonLayout.setVerticalGroup(buttonLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(buttonLayout.createSequentialGroup()
                        .addComponent(separator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(buttonLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(cancelButton)
                                .addComponent(signupButton))
                        .addContainerGap(17, Short.MAX_VALUE)));

        // The layered pane, preferred at 621 by 382, sits above the button panel, and both stretch
        // to the full width.
        GroupLayout mainLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainLayout);
        mainLayout.setHorizontalGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(layeredPane, GroupLayout.DEFAULT_SIZE, 621, Short.MAX_VALUE));
        mainLayout.setVerticalGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, mainLayout.createSequentialGroup()
                        .addComponent(layeredPane, GroupLayout.DEFAULT_SIZE, 382, Short.MAX_VALUE)
                        .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

        // The main panel fills the whole content pane in both directions.
        GroupLayout contentLayout = new GroupLayout(getContentPane());
        getContentPane().setLayout(contentLayout);
        contentLayout.setHorizontalGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        contentLayout.setVerticalGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        // Sizes the dialog to the preferred sizes computed above; since the dialog is not
        // resizable, this size stays.
        pack();
    }

    /**
     * Closes the dialog. It first closes any form session, and if an attempt thread is recorded it
     * sets cancelled so SignupTask's loop ends; it only clears the thread reference and does not
     * interrupt the thread. When SignupTask calls it after success, the session and thread are
     * already null, so only hiding and disposal take place.
     */
    final void dismiss() {
        if (session != null) {
            // Clearing the reference after the close keeps a second dismiss from closing the same
            // session again.
            session.close();
            session = null;
        }
        if (signupThread != null) {
            cancelled = true;
            signupThread = null;
        }
        // Hiding comes first so that a modal setVisible(true) call returns; dispose then releases
        // the window's native resources.
        setVisible(false);
        dispose();
    }
}
