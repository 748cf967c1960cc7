/*
 * Builds the modal about box. The constructor lays out a white panel of labels beside a logo, then
 * overwrites the labels' placeholder text with the title, description, version, vendor and
 * homepage read from GdMatApp. Four paths end the dialog, and each calls close(): the Escape key,
 * the window's close button, a click anywhere on the panel, and the shared action. A click on the
 * homepage label is passed to HomepageLinkListener instead.
 */
package unnamed;

import ih.soft.app.gdmat.GdMatApp;

import java.awt.Frame;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/** A dialog frame to display application about information. */
public final class AboutDialog extends JDialog {

    /**
     * The default constructor.
     *
     * @param parent
     */
    public AboutDialog(Frame parent) {
        // Passing true makes the dialog modal, so showing it blocks the caller until close() hides
        // it.
        super(parent, true);

        setTitle("About: " + GdMatApp.getTitle() + " " + GdMatApp.getVersion());
        // This must run before the setText calls below, because every label field stays null until
        // initComponents creates it.
        initComponents();

        // get the general application information
        titleLabel.setText(GdMatApp.getTitle());
        // The "<html>" prefix makes the label render the text as HTML, so a long description wraps
        // to the label's width instead of being cut off.
        descriptionLabel.setText("<html>" + GdMatApp.getDescription());
        // This drops the first character of the version string, so a value such as "v1.0" shows as
        // "1.0". The version must therefore be at least one character long.
        versionLabel.setText(GdMatApp.getVersion().substring(1));
        vendorLabel.setText(GdMatApp.getVendor());
        homepageLabel.setText(GdMatApp.getHomepage());

        // on Mac OS, make the window a little taller
        if (System.getProperty("os.name").toLowerCase().contains("mac")) {
            // This adds 5 pixels to the packed preferred height. The width stays the same.
            setSize(getPreferredSize().width, getPreferredSize().height + 5);
            // Lays the components out again at the new size.
            validate();
        }

        // set the defined Dialog-Content pane Actions to ESCape
        String closeKey = "CLOSE";
        // The action map and the input map are joined only by the shared "CLOSE" key, so both
        // entries must use the same string.
        getRootPane().getActionMap().put(closeKey, new DialogCloseAction(this, "close"));
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child of the dialog has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), closeKey);
    }

    /** closes the window (and releases the resources). */
    public final void close() {
        // The dialog is hidden before it is disposed. Disposing releases the native window
        // resources.
        setVisible(false);
        dispose();
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // Every label is created here before any of them is styled or laid out.
        companyLabel = new javax.swing.JLabel();
        supportLabel = new javax.swing.JLabel();
        mainPanel = new javax.swing.JPanel();
        logoLabel = new javax.swing.JLabel();
        titleLabel = new javax.swing.JLabel();
        descriptionLabel = new javax.swing.JLabel();
        versionCaptionLabel = new javax.swing.JLabel();
        versionLabel = new javax.swing.JLabel();
        vendorCaptionLabel = new javax.swing.JLabel();
        vendorLabel = new javax.swing.JLabel();
        homepageCaptionLabel = new javax.swing.JLabel();
        homepageLabel = new javax.swing.JLabel();
        visitLabel = new javax.swing.JLabel();
        clickLabel = new javax.swing.JLabel();

        companyLabel.setText("Bluefield Systems");
        companyLabel.setName("companyLabel"); // NOI18N

        supportLabel.setFont(new java.awt.Font("Tahoma", 1, 11));
        supportLabel.setText("Supported By:");
        supportLabel.setName("supportLabel"); // NOI18N

        // The window's close button does nothing by itself. Closing goes only through the
        // DialogWindowListener added below, which calls close().
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setModal(true);
        setName("aboutBox"); // NOI18N
        setResizable(false);
        addWindowListener(new DialogWindowListener(this));

        mainPanel.setBackground(new java.awt.Color(255, 255, 255));
        mainPanel.setName("mainPanel"); // NOI18N
        // A click anywhere on the panel closes the dialog, as the click label tells the user.
        mainPanel.addMouseListener(new DialogClickListener(this));

        logoLabel.setBackground(new java.awt.Color(70, 114, 127));
        logoLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // The image is loaded from the classpath, so the logo must exist at this resource path
        // when the dialog is built.
        logoLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ih/soft/app/gdmat/resources/logo.gif"))); // NOI18N
        logoLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        logoLabel.setName("imageLabel"); // NOI18N
        // A JLabel is not opaque by default, and without this call the background colour set above
        // would not be painted.
        logoLabel.setOpaque(true);

        // The title keeps the default font's style with bold added, and its size is 4 points
        // larger than the default.
        titleLabel.setFont(titleLabel.getFont().deriveFont(titleLabel.getFont().getStyle() | java.awt.Font.BOLD, titleLabel.getFont().getSize()+4));
        // This placeholder is replaced by the constructor with the title from GdMatApp.
        titleLabel.setText("Story Lite");
        titleLabel.setName("appTitleLabel"); // NOI18N

        descriptionLabel.setFont(new java.awt.Font("Tahoma", 0, 11));
        descriptionLabel.setText("<html>Multiple text and image editor with zoom controls for creative writers and bloggers, editors and publishers. Freeware version, see License.");
        descriptionLabel.setName("appDescLabel"); // NOI18N

        versionCaptionLabel.setFont(versionCaptionLabel.getFont().deriveFont(versionCaptionLabel.getFont().getStyle() | java.awt.Font.BOLD));
        versionCaptionLabel.setText("Product Version:");
        versionCaptionLabel.setName("versionLabel"); // NOI18N

        versionLabel.setFont(new java.awt.Font("Tahoma", 0, 11));
        versionLabel.setText("1.0");
        versionLabel.setName("appVersionLabel"); // NOI18N

        vendorCaptionLabel.setFont(vendorCaptionLabel.getFont().deriveFont(vendorCaptionLabel.getFont().getStyle() | java.awt.Font.BOLD));
        vendorCaptionLabel.setText("Publisher:");
        vendorCaptionLabel.setName("vendorLabel"); // NOI18N

        vendorLabel.setFont(new java.awt.Font("Tahoma", 0, 11));
        vendorLabel.setText("Alex Carter 2010");
        vendorLabel.setName("appVendorLabel"); // NOI18N

        homepageCaptionLabel.setFont(homepageCaptionLabel.getFont().deriveFont(homepageCaptionLabel.getFont().getStyle() | java.awt.Font.BOLD));
        homepageCaptionLabel.setText("Homepage:");
        homepageCaptionLabel.setName("homepageLabel"); // NOI18N

        homepageLabel.setFont(new java.awt.Font("Tahoma", 0, 11));
        homepageLabel.setForeground(new java.awt.Color(0, 51, 255));
        homepageLabel.setText("http://www.writer-app.example/");
        // The hand cursor marks the label as a link. The click itself is handled by the listener
        // added next.
        homepageLabel.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        homepageLabel.setName("appHomepageLabel"); // NOI18N
        homepageLabel.addMouseListener(new HomepageLinkListener(this));

        visitLabel.setFont(new java.awt.Font("Tahoma", 0, 11));
        visitLabel.setText("<html>Visit website for latest version, example files, tips and upgrade options.");
        visitLabel.setName("visitLabel"); // NOI18N

        clickLabel.setFont(new java.awt.Font("Tahoma", 0, 11));
        clickLabel.setText("Click on the screen to continue...");
        clickLabel.setName("clickLabel"); // NOI18N

        javax.swing.GroupLayout mainPanelLayout = new javax.swing.GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        // Horizontally, the logo is fixed at 263 pixels wide on the left. The text column sits to
        // its right. The captions and their values form two side-by-side columns, and the
        // description can stretch from 254 pixels up to Short.MAX_VALUE. The visit label is fixed
        // at 240 pixels, so its HTML wraps.
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addComponent(logoLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 263, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(titleLabel, javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(descriptionLabel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 254, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, mainPanelLayout.createSequentialGroup()
                        .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(versionCaptionLabel)
                            .addComponent(vendorCaptionLabel)
                            .addComponent(homepageCaptionLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(versionLabel)
                            .addComponent(vendorLabel)
                            .addComponent(homepageLabel)))
                    .addComponent(visitLabel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 240, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(clickLabel))
                .addContainerGap())
        );
        // Vertically, the logo is fixed at 205 pixels tall alongside the text, which starts 14
        // pixels down. Each caption is baseline-aligned with its value, and the larger UNRELATED
        // gap sets the click hint apart.
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(logoLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 205, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addComponent(titleLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(descriptionLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(versionCaptionLabel)
                    .addComponent(versionLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(vendorCaptionLabel)
                    .addComponent(vendorLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(homepageCaptionLabel)
                    .addComponent(homepageLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(visitLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(clickLabel))
        );

        // The content pane holds only the main panel, which is stretched to fill the dialog both
        // ways.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Sizes the dialog to its preferred layout. The constructor's Mac branch reads this packed
        // size and then adjusts it.
        pack();
    }

    /**
     * Every component field is assigned only in initComponents.
     */
    private javax.swing.JLabel clickLabel;
    private javax.swing.JLabel companyLabel;
    private javax.swing.JLabel descriptionLabel;
    private javax.swing.JLabel homepageCaptionLabel;
    private javax.swing.JLabel homepageLabel;
    private javax.swing.JLabel logoLabel;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JLabel supportLabel;
    private javax.swing.JLabel titleLabel;
    private javax.swing.JLabel vendorCaptionLabel;
    private javax.swing.JLabel vendorLabel;
    private javax.swing.JLabel versionCaptionLabel;
    private javax.swing.JLabel versionLabel;
    private javax.swing.JLabel visitLabel;
}
