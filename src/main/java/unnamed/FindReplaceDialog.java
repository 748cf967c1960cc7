/*
 * Holds the search state of a non-modal find and replace window with two tabs and one shared
 * button row. The setters fill that state: setBoxes gives the box list, setEditorBox the active
 * box and its index, setMode the tab, and setSelection the offsets and search text. refresh then
 * decides from the active box's selection whether a replace may go ahead. The constructor hands
 * each combo editor, scope combo, check box and button to a listener object of its own, so typing,
 * scope changes and clicks reach this dialog only through those objects.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

/**
 * The find and replace dialog. It searches the current box backwards from the caret, or every
 * box in turn, and replaces a found match.
 */
final class FindReplaceDialog extends JDialog {

    /** 1 is Find, 2 is Replace. */
    int mode;
    /**
     * End offset of the selection last passed to setSelection.
     */
    int position;
    /**
     * Start offset of that selection.
     */
    int searchLimit;
    /**
     * Position of currentBox within boxes; 0 when the list is null or does not hold the box.
     */
    int boxIndex;
    String searchText;
    String replaceText;
    String text;
    boolean matchCase;
    /**
     * Read by refresh for its comparison; matchCase, which the Find tab check box sets, is a
     * separate flag.
     */
    boolean caseSensitive;
    /**
     * Result of refresh: true only when the active box's selection matches searchText.
     */
    boolean replaceSelection;
    BoxEditor currentBox;
    Vector boxes;
    final JComboBox findCombo = new JComboBox();
    final JComboBox replaceCombo = new JComboBox();
    /**
     * The editable Replace with field of the Replace tab.
     */
    final JComboBox comboBox = new JComboBox();
    final JComboBox scopeCombo = new JComboBox(new String[] {"Current Box", "All Boxes", "Selection"});
    final JComboBox replaceScopeCombo = new JComboBox(new String[] {"Current Box", "All Boxes", "Selection"});
    final JPanel replacePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    final JButton findButton = new JButton("Find Next");
    final JButton replaceAllButton = new JButton("Replace");
    final JTabbedPane tabbedPane = new JTabbedPane();

    FindReplaceDialog(MainFrame owner) {
        super(owner, "Find / Replace", false);
        // With closing set to do nothing, the window close button acts only through the
        // DismissWindowAdapter added next.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new DismissWindowAdapter(this));
        // Escape anywhere in the focused dialog runs the action stored under dismiss on the next
        // line, so both names must match.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "dismiss");
        getRootPane().getActionMap().put("dismiss", new DismissAction(this, "dismiss"));
        findCombo.setEditable(true);
        replaceCombo.setEditable(true);
        comboBox.setEditable(true);
        replaceCombo.getEditor().getEditorComponent().addKeyListener(new EditorKeyReleaseAdapter(this));
        comboBox.getEditor().getEditorComponent().addKeyListener(new ComboKeyReleaseAdapter(this));
        findCombo.getEditor().getEditorComponent().addKeyListener(new FindKeyForwarder(this));
        replaceCombo.getEditor().getEditorComponent().addKeyListener(new ReplaceKeyForwarder(this));
        comboBox.getEditor().getEditorComponent().addKeyListener(new KeyEventForwarder(this));
        scopeCombo.addItemListener(new ResetSelectionListener(this));
        replaceScopeCombo.addItemListener(new ComboResetListener(this));

        JCheckBox matchCaseBox = new JCheckBox("Match case");
        // Every state change rewrites matchCase, so unchecking sets it back to false.
        matchCaseBox.addItemListener(e -> matchCase = e.getStateChange() == ItemEvent.SELECTED);
        // Three rows of two cells hold five components, so the last cell stays empty.
        JPanel findPanel = new JPanel(new GridLayout(3, 2, 4, 4));
        findPanel.add(new JLabel("Find what:"));
        findPanel.add(findCombo);
        findPanel.add(new JLabel("Search in:"));
        findPanel.add(scopeCombo);
        findPanel.add(matchCaseBox);
        tabbedPane.addTab("Find", findPanel);

        JCheckBox caseBox = new JCheckBox("Match case");
        caseBox.addItemListener(new CaseSensitiveListener(this));
        JPanel replaceTab = new JPanel(new GridLayout(4, 2, 4, 4));
        replaceTab.add(new JLabel("Find what:"));
        replaceTab.add(replaceCombo);
        replaceTab.add(new JLabel("Replace with:"));
        replaceTab.add(comboBox);
        replaceTab.add(new JLabel("Search in:"));
        replaceTab.add(replaceScopeCombo);
        replaceTab.add(caseBox);
        tabbedPane.addTab("Replace", replaceTab);
        tabbedPane.addChangeListener(new TabChangeListener(this));

        findButton.addActionListener(new FindNextAction(this));
        replaceAllButton.addActionListener(new SelectionReplaceAction(this));
        replacePanel.add(replaceAllButton);
        // The Replace button's panel starts hidden.
        replacePanel.setVisible(false);
        JButton closeButton = new JButton("Close");
        closeButton.addActionListener(new DismissActionListener(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(replacePanel);
        buttons.add(findButton);
        buttons.add(closeButton);
        getContentPane().add(tabbedPane, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Sized once here; showDialog packs again before showing.
        pack();
    }

    void setBoxes(Vector boxes) {
        this.boxes = boxes;
    }

    void setEditorBox(BoxEditor box) {
        currentBox = box;
        // indexOf gives -1 for a box that is not in the list, and Math.max turns that into 0.
        boxIndex = boxes == null ? 0 : Math.max(0, boxes.indexOf(box));
    }

    void setMode(int mode) {
        this.mode = mode;
        // Any mode other than 2 selects the Find tab, though the value is stored as given.
        tabbedPane.setSelectedIndex(mode == 2 ? 1 : 0);
    }

    /**
     * The search goes backwards from the start of the selection; selected text becomes the text
     * searched for.
     */
    void setSelection(String selected, int start, int end) {
        searchLimit = start;
        position = end;
        // A null or empty selection keeps the previous search text and combo contents.
        if (selected != null && !selected.equals("")) {
            searchText = selected;
            findCombo.getEditor().setItem(selected);
            replaceCombo.getEditor().setItem(selected);
        }
    }

    void showDialog() {
        pack();
        // The dialog is not modal, so this returns at once while it stays open.
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }

    void dismiss() {
        setVisible(false);
    }

    /**
     * A replace goes ahead only while the selection of the current box is the text searched for.
     */
    void refresh() {
        // currentBox must be set by setEditorBox first. Example: the selection Cat and the search
        // text cat give true only when caseSensitive is false.
        String selected = currentBox.getEditorPane().getSelectedText();
        replaceSelection = selected != null && searchText != null
                && (caseSensitive ? selected.equals(searchText) : selected.equalsIgnoreCase(searchText));
    }

    /**
     * Compares items in order with equals; an empty combo gives false.
     */
    static boolean containsItem(JComboBox combo, String item) {
        for (int i = 0; i < combo.getItemCount(); i++) {
            if (combo.getItemAt(i).equals(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the history below ten entries by dropping the oldest.
     */
    static void trimHistory(JComboBox combo) {
        // Example: with 12 items, three are removed from the front, leaving 9, so one more
        // addition still keeps the count at ten or fewer.
        while (combo.getItemCount() >= 10) {
            combo.removeItemAt(0);
        }
    }
}
