/*
 * Shows a modal colour-picking dialog built around a JColorChooser, with OK, Cancel and Reset
 * buttons, each wired to a small listener class. chooseColor clears the shared result holder,
 * shows the dialog and blocks until it is hidden. Only the OK button's result listener fills the
 * holder, so Cancel, Escape and the close button all give null. When the dialog is shown, the
 * chooser's current colour is kept in color so that Reset can return to it, and every hide also
 * disposes the window.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionListener;

import javax.swing.ActionMap;
import javax.swing.GroupLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

import sun.swing.SwingUtilities2;

public final class ColorChooserDialog extends JDialog {
	/**
	 * The colour Reset restores; it is set by setColor and replaced with the chooser's colour each
	 * time show() runs.
	 */
	Color color = null;
	/**
	 * Shared with the OK button; its color field is what chooseColor returns.
	 */
	private final ColorResultListener resultHolder;
	private final Window owner;
	private JPanel mainPanel;
	/**
	 * Package-private so that ResetListener can set its colour directly.
	 */
	JColorChooser chooser;
	private JPanel buttonPanel;
	private JButton okButton;
	/**
	 * Package-private so that the window listener can click it when the close button is used.
	 */
	JButton cancelButton;
	private JButton resetButton;

	public ColorChooserDialog(Frame frame, String title) {
		super(frame, title, true);
		this.owner = frame;
		this.color = Color.WHITE;
		this.initComponents();
		// initComponents must run first, because this listener needs the chooser it creates.
		this.resultHolder = new ColorResultListener(this.chooser);
		this.initButtons(frame, this.resultHolder);
	}

	public ColorChooserDialog(Dialog dialog, String title) {
		super(dialog, title, true);
		this.owner = dialog;
		this.color = Color.WHITE;
		this.initComponents();
		this.resultHolder = new ColorResultListener(this.chooser);
		this.initButtons(dialog, this.resultHolder);
	}

	/**
	 * Since show() copies the chooser's colour back into color, the value set here is also what
	 * Reset returns to in the next showing.
	 */
	public final void setColor(Color newColor) {
		this.color = newColor;
		this.chooser.setColor(this.color);
	}

	public final Color chooseColor() {
		// Restore an iconified owner frame before showing the modal dialog
		if (this.owner instanceof Frame) {
			((Frame) this.owner).setExtendedState(((Frame) this.owner).getExtendedState() & -2);
		}

		// Cleared first, so only an OK in this showing gives a colour and Cancel gives null.
		this.resultHolder.color = null;
		this.setVisible(true);
		// Null unless OK was pressed while the dialog was open.
		return this.resultHolder.color;
	}

	private void initButtons(Window parent, ActionListener okListener) {
		// Labels come from the look and feel's colour-chooser strings and replace the placeholder
		// texts set in initComponents.
		String okText = UIManager.getString("ColorChooser.okText");
		String cancelText = UIManager.getString("ColorChooser.cancelText");
		String resetText = UIManager.getString("ColorChooser.resetText");
		this.okButton.setText(okText);
		this.okButton.setMnemonic(okText.charAt(0));
		this.okButton.setActionCommand("OK");
		this.getRootPane().setDefaultButton(this.okButton);
		if (okListener != null) {
			// Added after OkListener, so OK both hides the dialog and records the colour.
			this.okButton.addActionListener(okListener);
		}

		CancelAction cancelAction = new CancelAction(this);
		// Escape closes the dialog
		KeyStroke keyStroke = KeyStroke.getKeyStroke(27, 0);
		// Bound in the focused-window input map so that Escape works whichever component has
		// focus.
		InputMap inputMap = this.cancelButton.getInputMap(2);
		ActionMap actionMap = this.cancelButton.getActionMap();
		if (inputMap != null && actionMap != null) {
			inputMap.put(keyStroke, "cancel");
			actionMap.put("cancel", cancelAction);
		}

		this.cancelButton.setText(cancelText);
		this.cancelButton.setMnemonic(cancelText.charAt(0));
		this.cancelButton.setActionCommand("cancel");
		this.resetButton.setText(resetText);
		// -1 is the fallback when the look and feel defines no reset mnemonic, and in that case
		// none is set.
		int resetMnemonic = SwingUtilities2.getUIDefaultsInt("ColorChooser.resetMnemonic", -1);
		if (resetMnemonic != -1) {
			this.resetButton.setMnemonic(resetMnemonic);
		}

		if (isDefaultLookAndFeelDecorated() && UIManager.getLookAndFeel().getSupportsWindowDecorations()) {
			// Uses the root pane's colour-chooser decoration style when the look and feel draws
			// its own window frames.
			this.getRootPane().setWindowDecorationStyle(5);
		}

		this.applyComponentOrientation(this.getRootPane().getComponentOrientation());
		// Packed again after the label changes so that sizes fit the new texts, then centred on
		// the parent.
		this.pack();
		this.setLocationRelativeTo(parent);
		this.addWindowListener(new ColorChooserWindowListener(this));
		// Every hide, whether by OK, Cancel, Escape or close, disposes the dialog.
		this.addComponentListener(new DisposeOnHideListener());
	}

	@Override
	public final void show() {
		// setVisible(true) reaches this override, so the colour shown at opening is kept for
		// Reset.
		this.color = this.chooser.getColor();
		super.show();
	}

	private void initComponents() {
		this.mainPanel = new JPanel();
		// Both constructors have already set color to white, so the chooser starts white.
		this.chooser = new JColorChooser(this.color != null ? this.color : Color.WHITE);
		this.buttonPanel = new JPanel();
		this.okButton = new JButton();
		this.cancelButton = new JButton();
		this.resetButton = new JButton();
		// Closing does nothing by itself; the window listeners hide the dialog instead.
		this.setDefaultCloseOperation(0);
		this.setName("Form");
		this.addWindowListener(new DialogWindowCloser(this));
		this.mainPanel.setMinimumSize(new Dimension(449, 362));
		this.mainPanel.setName("mainPanel");
		this.chooser.setName("chooserPane");
		GroupLayout layout = new GroupLayout(this.mainPanel);
		this.mainPanel.setLayout(layout);
		// The chooser stretches up to Short.MAX_VALUE, with container gaps around it in both
		// directions.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout
				.createSequentialGroup().addContainerGap().addComponent(this.chooser, -1, -1, 32767).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout
				.createSequentialGroup().addContainerGap().addComponent(this.chooser, -1, -1, 32767).addContainerGap()));
		this.getContentPane().add(this.mainPanel, "Center");
		this.buttonPanel.setMinimumSize(new Dimension(107, 40));
		this.buttonPanel.setName("buttonPanel");
		this.buttonPanel.setPreferredSize(new Dimension(260, 40));
		this.okButton.setText("Ok");
		this.okButton.setMargin(new Insets(0, 0, 0, 0));
		this.okButton.setName("okButton");
		this.okButton.setPreferredSize(new Dimension(80, 23));
		this.okButton.addActionListener(new OkListener(this));
		this.buttonPanel.add(this.okButton);
		this.cancelButton.setText("Cancel");
		this.cancelButton.setMargin(new Insets(0, 0, 0, 0));
		this.cancelButton.setName("cancelButton");
		this.cancelButton.setPreferredSize(new Dimension(80, 23));
		this.cancelButton.addActionListener(new CancelListener(this));
		this.buttonPanel.add(this.cancelButton);
		this.resetButton.setText("Reset");
		this.resetButton.setMargin(new Insets(0, 0, 0, 0));
		this.resetButton.setName("resetButton");
		this.resetButton.setPreferredSize(new Dimension(80, 23));
		this.resetButton.addActionListener(new ResetListener(this));
		this.buttonPanel.add(this.resetButton);
		this.getContentPane().add(this.buttonPanel, "South");
		this.pack();
	}
}
