/*
 * Builds a modal, fixed-size dialog that shows story statistics in read-only text fields: width,
 * height, zoom, editor box and word count. The fields are package-visible and left empty here, so
 * their values are set by other code in the package. The Close button, the Escape key and the
 * window close box each end in closeDialog, which hides and disposes the dialog. initComponents
 * runs before the location is set, because pack fixes the size that centring relies on.
 */
package unnamed;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

public final class StoryStatisticsDialog extends JDialog {
    private javax.swing.JPanel backPanel;
    /**
     * The value fields are package-private so other classes in the package can fill them; the
     * labels and panels stay private.
     */
    JTextField boxText;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JButton closeButton;
    JTextField heightText;
    private javax.swing.JLabel widthLabel;

    private javax.swing.JLabel heightLabel;
    private javax.swing.JLabel zoomLabel;
    private javax.swing.JLabel editorBoxLabel;
    private javax.swing.JLabel wordCountLabel;
    private javax.swing.JSeparator separator;
    private javax.swing.JPanel mainPanel;
    JTextField widthText;
    JTextField wordText;
    JTextField zoomText;

    /** Creates new form StoryStatisticsDialog */
    public StoryStatisticsDialog(final Frame parent) {
        // Modal, so while it is visible it blocks input to its owner frame.
        super(parent, true);

        getContentPane().setBackground(Color.WHITE);

        initComponents();

        // Centres on the parent only when the parent is showing; otherwise
        // setLocationRelativeTo(null) centres the dialog on the screen.
        if(parent != null && parent.isVisible()) {
            setLocationRelativeTo(parent);
        } else {
            setLocationRelativeTo(null);
        }

        // Enter activates Close as the default button. Escape is bound in the focused-window input
        // map, so it works whichever child holds focus. Both end in closeDialog.
        getRootPane().setDefaultButton(closeButton);
        getRootPane().getActionMap().put("CLOSE", new CloseKeyAction(this, "close"));
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
            .put(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0), "CLOSE");      
    }

    /**
     * Creates every widget before configuring any of them, because the layouts below refer to them
     * all. The method ends with pack, so the dialog takes the preferred size those layouts
     * produce.
     */
    private void initComponents() {
        backPanel = new JPanel();
        mainPanel = new JPanel();
        widthLabel = new JLabel();
        widthText = new JTextField();
        heightLabel = new JLabel();
        heightText = new JTextField();
        zoomLabel = new JLabel();
        zoomText = new JTextField();
        editorBoxLabel = new JLabel();
        boxText = new JTextField();
        wordCountLabel = new JLabel();
        wordText = new JTextField();
        separator = new JSeparator();
        buttonPanel = new JPanel();
        closeButton = new JButton();

        // The window close box does nothing by itself. StatisticsWindowListener routes it to
        // closeDialog.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Story Statistics");
        setName("Form");
        setResizable(false);
        addWindowListener(new StatisticsWindowListener(this));

        // The panels are white, and mainPanel and buttonPanel are non-opaque, so backPanel's white
        // shows through them.
        backPanel.setBackground(new Color(255, 255, 255));
        backPanel.setName("backPanel");

        mainPanel.setBackground(new Color(255, 255, 255));
        mainPanel.setName("mainPanel");
        mainPanel.setOpaque(false);

        // Style 1 is Font.BOLD, so each label and value is 11 point bold Tahoma; the labels are
        // drawn in blue (131, 131, 255).
        widthLabel.setFont(new Font("Tahoma", 1, 11));
        widthLabel.setForeground(new Color(131, 131, 255));
        widthLabel.setText("Story Width:");
        widthLabel.setName("jLabel1");

        // The value fields are read-only, borderless and transparent, so they read as plain text
        // on the white panel while the text cursor still lets users select their contents.
        widthText.setEditable(false);
        widthText.setFont(new Font("Tahoma", 1, 11));
        widthText.setBorder(null);
        widthText.setCursor(new Cursor(Cursor.TEXT_CURSOR));
        widthText.setName("widthText");
        widthText.setOpaque(false);

        heightLabel.setFont(new Font("Tahoma", 1, 11));
        heightLabel.setForeground(new Color(131, 131, 255));
        heightLabel.setText("Story Height:");
        heightLabel.setName("jLabel2");

        heightText.setEditable(false);
        heightText.setFont(new Font("Tahoma", 1, 11));
        heightText.setBorder(null);
        heightText.setCursor(new Cursor(Cursor.TEXT_CURSOR));
        heightText.setName("heightText");
        heightText.setOpaque(false);

        zoomLabel.setFont(new Font("Tahoma", 1, 11));
        zoomLabel.setForeground(new Color(131, 131, 255));
        zoomLabel.setText("Zoom:");
        zoomLabel.setName("jLabel3");

        // Unlike widthText and heightText, the zoom, box and word fields also take the blue label
        // colour.
        zoomText.setEditable(false);
        zoomText.setFont(new Font("Tahoma", 1, 11));
        zoomText.setForeground(new Color(131, 131, 255));
        zoomText.setBorder(null);
        zoomText.setCursor(new Cursor(Cursor.TEXT_CURSOR));
        zoomText.setName("zoomText");
        zoomText.setOpaque(false);

        editorBoxLabel.setFont(new Font("Tahoma", 1, 11));
        editorBoxLabel.setForeground(new Color(131, 131, 255));
        editorBoxLabel.setText("Editor Box:");
        editorBoxLabel.setName("jLabel5");

        boxText.setEditable(false);
        boxText.setFont(new Font("Tahoma", 1, 11));
        boxText.setForeground(new Color(131, 131, 255));
        boxText.setBorder(null);
        boxText.setCursor(new Cursor(Cursor.TEXT_CURSOR));
        boxText.setName("boxText");
        boxText.setOpaque(false);

        wordCountLabel.setFont(new Font("Tahoma", 1, 11));
        wordCountLabel.setForeground(new Color(131, 131, 255));
        wordCountLabel.setText("Word Count:");
        wordCountLabel.setName("jLabel6");

        wordText.setEditable(false);
        wordText.setFont(new Font("Tahoma", 1, 11));
        wordText.setForeground(new Color(131, 131, 255));
        wordText.setBorder(null);
        wordText.setCursor(new Cursor(Cursor.TEXT_CURSOR));
        wordText.setName("wordText");
        wordText.setOpaque(false);

        separator.setName("jSeparator1");

        // Horizontally, the labels form one column 80 px from the left edge, and the values sit 18
        // px to their right. widthText is fixed at 68 px. The other four fields share one
        // non-resizable group sized from their preferred widths, with heightText asking for 68 px.
        // A trailing container gap of 72 px that can grow follows them. The separator spans the
        // whole panel, preferring 312 px.
        GroupLayout jPanel2Layout = new GroupLayout(mainPanel);
        mainPanel.setLayout(jPanel2Layout); 
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(80, 80, 80)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                          .addComponent(wordCountLabel)
                          .addComponent(editorBoxLabel)
                          .addComponent(zoomLabel)
                          .addComponent(widthLabel)
                          .addComponent(heightLabel)
                          )
                          .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel2Layout.createSequentialGroup()
                                              .addGap(18, 18, 18)
                                              .addComponent(widthText, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                                              )
                                    .addGroup(jPanel2Layout.createSequentialGroup()
                                              .addGap(18, 18, 18)
                                              .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(wordText)
                                                        .addComponent(boxText)
                                                        .addComponent(zoomText)
                                                        .addComponent(heightText, GroupLayout.DEFAULT_SIZE, 68, Short.MAX_VALUE)
                                                       )
                                             )
                                   )
                          .addContainerGap(72, Short.MAX_VALUE)
                          )
            .addComponent(separator, GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE)
        );
        // Vertically, the width row starts 39 px down. The height row sits 6 px below the width
        // row and the zoom row 52 px below it, so the height row fills the space between them. The
        // box row follows zoom after 18 px, and word count follows after a related gap. A gap
        // preferring 40 px and free to grow separates the rows from the separator.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(39, 39, 39)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                          .addComponent(widthLabel)
                          .addComponent(widthText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                          )
                          .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel2Layout.createSequentialGroup()
                                              .addGap(52, 52, 52)
                                                                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                              .addComponent(zoomLabel)
                                                                              .addComponent(zoomText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                             )
                                                                             .addGap(18, 18, 18)
                                                                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                              .addComponent(editorBoxLabel)
                                                                              .addComponent(boxText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                             )
                                                                   .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                   .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                             .addComponent(wordCountLabel)
                                                                             .addComponent(wordText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                            )
                                             )
                                   .addGroup(jPanel2Layout.createSequentialGroup()
                                             .addGap(6, 6, 6)
                                             .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                       .addComponent(heightText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                       .addComponent(heightLabel)
                                                      )
                                            )
                                  )
                         .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 40, Short.MAX_VALUE)
                         .addComponent(separator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
               ));

        buttonPanel.setBackground(new Color(255, 255, 255));
        buttonPanel.setName("buttonPanel");
        buttonPanel.setOpaque(false);
        // Centred, with 5 px horizontal gap and no vertical gap.
        buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        // The C mnemonic is another way to press Close. Minimum, maximum and preferred size are
        // all 73 x 23, so the button keeps one fixed size.
        closeButton.setMnemonic('C');
        closeButton.setText("Close");
        closeButton.setToolTipText("Close Story Statistics");
        closeButton.setMaximumSize(new java.awt.Dimension(73, 23));
        closeButton.setMinimumSize(new java.awt.Dimension(73, 23));
        closeButton.setName("closeButton");
        closeButton.setPreferredSize(new java.awt.Dimension(73, 23));
        closeButton.addActionListener(new CloseButtonListener(this));
        buttonPanel.add(closeButton);

        // backPanel stacks mainPanel at its preferred height over buttonPanel, which prefers 33 px
        // and takes any extra height. Both fill the width, and buttonPanel prefers 312 px.
        GroupLayout layout = new GroupLayout(backPanel);
        backPanel.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE)
            );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(mainPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, 33, Short.MAX_VALUE)
                ));

        // backPanel fills the content pane in both directions, so its white background covers the
        // whole dialog.
        GroupLayout layout2 = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout2);
        layout2.setHorizontalGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(backPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout2.setVerticalGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(backPanel,GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        // pack must follow all layout setup because it sizes the dialog from these layouts'
        // preferred sizes; setResizable(false) keeps that size afterwards.
        this.pack();
    }

    /**
     * Hides the dialog first, then disposes it to release the window's native resources; the
     * button, Escape and the window close box all come here.
     */
    final void closeDialog() {
        this.setVisible(false);
        this.dispose();
    }
}
