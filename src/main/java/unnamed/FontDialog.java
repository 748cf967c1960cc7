/*
 * Builds a modal font chooser. Each of the family, style and size lists copies its pick into the
 * text field above it and then redraws the preview through updateSample. The two colour buttons
 * borrow the owner frame's shared colour chooser and keep a colour only when one is returned. The
 * original fields and sampleText are only read here, as fallbacks for the preview and as the
 * chooser's starting colour. OK and Cancel both end in close, which sets result and copies the
 * four effect check boxes into the selected fields.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * The modal font dialog of a box: family, style, size, colour, highlight and effects. The box
 * fills the original values and reads the selected ones when result is 100 (OK).
 */
final class FontDialog extends JDialog {

    int result;
    String sampleText;
    String originalFamily;
    /**
     * Set only from the family list; text typed into familyField does not change it.
     */
    String selectedFamily;
    int originalStyle;
    int originalSize;
    Color originalColor;
    /**
     * Null until a colour is picked; updateSample and the chooser then fall back to originalColor.
     */
    Color selectedColor;
    Color originalHighlight;
    Color selectedHighlight;
    boolean originalStrikethrough;
    boolean selectedStrikethrough;
    boolean originalUnderline;
    boolean selectedUnderline;
    boolean originalSuperscript;
    boolean selectedSuperscript;
    boolean originalSubscript;
    boolean selectedSubscript;
    final JTextField familyField = new JTextField();
    final JTextField styleField = new JTextField();
    final JTextField sizeField = new JTextField();
    /**
     * Families come from the local graphics environment, so the list can differ between machines.
     */
    final JList familyList = new JList(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
    final JList styleList = new JList(new String[] {"Regular", "Bold", "Italic", "Bold Italic"});
    /**
     * Holds Integers, so the size listener writes them into sizeField with toString.
     */
    final JList sizeList = new JList(new Integer[] {8, 9, 10, 11, 12, 14, 16, 18, 20, 22, 24, 26, 28, 36, 48, 72});
    final JCheckBox strikethroughBox = new JCheckBox("Strikethrough");
    final JCheckBox superscriptBox = new JCheckBox("Superscript");
    final JCheckBox subscriptBox = new JCheckBox("Subscript");
    final JCheckBox underlineBox = new JCheckBox("Underline");
    private final JLabel sample = new JLabel("", SwingConstants.CENTER);
    private final MainFrame owner;

    FontDialog(MainFrame owner) {
        super(owner, "Font", true);
        this.owner = owner;
        familyList.addListSelectionListener(e -> {
            // getSelectedValue is null when the selection is cleared, and then nothing changes.
            if (familyList.getSelectedValue() != null) {
                selectedFamily = (String) familyList.getSelectedValue();
                familyField.setText(selectedFamily);
                updateSample();
            }
        });
        styleList.addListSelectionListener(e -> {
            if (styleList.getSelectedValue() != null) {
                styleField.setText((String) styleList.getSelectedValue());
                updateSample();
            }
        });
        sizeList.addListSelectionListener(e -> {
            if (sizeList.getSelectedValue() != null) {
                sizeField.setText(sizeList.getSelectedValue().toString());
                updateSample();
            }
        });
        JPanel lists = new JPanel(new GridLayout(1, 3, 6, 0));
        lists.add(column("Font:", familyField, familyList));
        lists.add(column("Font style:", styleField, styleList));
        lists.add(column("Size:", sizeField, sizeList));

        JButton colorButton = new JButton("Font Color...");
        colorButton.addActionListener(e -> {
            // The chooser opens on the last colour picked here, or else on the original one.
            Color c = choose("Select Font Color", selectedColor != null ? selectedColor : originalColor);
            // A null return leaves the colour as it was.
            if (c != null) {
                selectedColor = c;
                updateSample();
            }
        });
        JButton highlightButton = new JButton("Highlight...");
        highlightButton.addActionListener(e -> {
            Color c = choose("Select Highlight Color", selectedHighlight != null ? selectedHighlight : originalHighlight);
            if (c != null) {
                selectedHighlight = c;
                updateSample();
            }
        });
        JPanel effects = new JPanel(new GridLayout(3, 2));
        effects.setBorder(BorderFactory.createTitledBorder("Effects"));
        effects.add(strikethroughBox);
        effects.add(underlineBox);
        effects.add(superscriptBox);
        effects.add(subscriptBox);
        effects.add(colorButton);
        effects.add(highlightButton);
        // A JLabel paints its background only when it is opaque, and the preview needs that
        // background to show the highlight.
        sample.setOpaque(true);
        sample.setPreferredSize(new Dimension(300, 60));
        sample.setBorder(BorderFactory.createTitledBorder("Sample"));

        JButton ok = new JButton("OK");
        ok.addActionListener(e -> close(100));
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> close(0));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        JPanel south = new JPanel(new BorderLayout());
        south.add(effects, BorderLayout.NORTH);
        south.add(sample, BorderLayout.CENTER);
        south.add(buttons, BorderLayout.SOUTH);
        getContentPane().add(lists, BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        // Pressing Enter in the dialog activates OK.
        getRootPane().setDefaultButton(ok);
        pack();
        setLocationRelativeTo(owner);
    }

    /**
     * Puts a caption above a text field, with a scrolling list of 120 by 140 pixels below it.
     */
    private static JPanel column(String title, JTextField field, JList list) {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JLabel(title), BorderLayout.NORTH);
        JPanel inner = new JPanel(new BorderLayout());
        inner.add(field, BorderLayout.NORTH);
        JScrollPane scroll = new JScrollPane(list);
        scroll.setPreferredSize(new Dimension(120, 140));
        inner.add(scroll, BorderLayout.CENTER);
        panel.add(inner, BorderLayout.CENTER);
        return panel;
    }

    private Color choose(String title, Color initial) {
        ColorChooserDialog chooser = owner.getColorChooser();
        chooser.setTitle(title);
        chooser.setColor(initial);
        // Both colour buttons reuse this one chooser, so the title and the starting colour are set
        // again on each call.
        return chooser.chooseColor();
    }

    private void close(int value) {
        // Both buttons also record the check boxes, so a caller must test result before using
        // them. Closing from the window frame does not pass through here, so result keeps its
        // earlier value.
        result = value;
        selectedStrikethrough = strikethroughBox.isSelected();
        selectedUnderline = underlineBox.isSelected();
        selectedSuperscript = superscriptBox.isSelected();
        selectedSubscript = subscriptBox.isSelected();
        setVisible(false);
        // The instance fields can still be read after dispose.
        dispose();
    }

    /**
     * The size typed or chosen, or null when it is not a whole number.
     */
    Integer getSelectedSize() {
        try {
            // The text is trimmed first, so " 14 " gives 14, while "10.5" or an empty field gives
            // null.
            return Integer.valueOf(sizeField.getText().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    void updateSample() {
        String style = styleField.getText();
        // The match ignores case; Regular or any other text gives PLAIN, and Bold Italic sets both
        // flags.
        int face = style.equalsIgnoreCase("Bold") ? Font.BOLD : style.equalsIgnoreCase("Italic") ? Font.ITALIC
                : style.equalsIgnoreCase("Bold Italic") ? Font.BOLD | Font.ITALIC : Font.PLAIN;
        Integer size = getSelectedSize();
        // When the size cannot be read, the preview is drawn at 12 points.
        sample.setFont(new Font(familyField.getText(), face, size != null ? size : 12));
        sample.setForeground(selectedColor != null ? selectedColor : originalColor);
        Color back = selectedHighlight != null ? selectedHighlight : originalHighlight;
        // If both highlight values are null, the preview is painted white.
        sample.setBackground(back != null ? back : Color.WHITE);
        // When sampleText is null, the fixed sample string is shown.
        sample.setText(sampleText != null ? sampleText : "AaBbYyZz");
    }
}
