/*
 * Modal license dialog with a logo on the left, an HTML license text on the right, and agree and
 * exit buttons below. The button and window listeners all end in close: agree passes 1, exit and
 * the title-bar close pass 0. close stores the value in result before hiding and disposing the
 * dialog. Because the dialog is application-modal, the call that shows it blocks until close hides
 * it, and then a caller in this package can read result. Links in the text are opened by
 * BrowserLinkListener.
 */
package unnamed;

import ih.soft.app.gdmat.GdMatApp;

import java.io.IOException;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;

public final class LicenseDialog extends JDialog {
    
    /**
     * Stays 0 unless the agree button sets it to 1, so any way of closing other than agreeing
     * reads as not agreed.
     */
    int result = 0;
    
    private final MainFrame owner;

    /** Creates the modal license dialog. */
    public LicenseDialog(final MainFrame frame) {
        super(frame, true);
        owner = frame;
        setTitle(frame.getTitle());
        // Builds, lays out and packs the whole component tree, so the dialog is ready to show when
        // the constructor returns.
        initComponents();
    }

    /**
     * Creates every component first, then configures them. It places the logo and text by absolute
     * bounds inside the layered pane and uses GroupLayout elsewhere, then packs and centres the
     * window.
     */
    private void initComponents() {
        mainPanel = new GradientPanel();
        layeredPane = new JLayeredPane();
        scrollPane = new JScrollPane();
        textPane = new JTextPane();
        logoLabel = new JLabel();
        buttonPanel = new JPanel();
        separator = new JSeparator();
        agreeButton = new JButton();
        exitButton = new JButton();

        // The title-bar close does nothing by itself; DialogCloseListener then calls close(0),
        // which records refusal, hides and disposes.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // Application modality blocks input to every other window of the application until the
        // dialog is hidden.
        setModalityType(java.awt.Dialog.ModalityType.APPLICATION_MODAL);
        setName("Form"); // NOI18N
        setResizable(false);
        addWindowListener(new DialogCloseListener(this));

        mainPanel.setName("mainPanel"); // NOI18N

        // A JLayeredPane has no layout manager, so its children are placed only by the setBounds
        // calls below. Being opaque lets this background colour show where they leave gaps.
        layeredPane.setBackground(new java.awt.Color(70, 114, 127));
        layeredPane.setName("jLayeredPane1"); // NOI18N
        layeredPane.setOpaque(true);

        scrollPane.setName("scrollPane"); // NOI18N
        scrollPane.setOpaque(false);

        // The content type must be set before setText, so that the string is parsed as HTML rather
        // than shown as plain text.
        textPane.setContentType("text/html"); // NOI18N
        // Hyperlink events are delivered only while the pane is not editable, so
        // BrowserLinkListener depends on this setting.
        textPane.setEditable(false);
        // Inline license HTML. The setPage call below replaces it when the resource loads, and it
        // remains the content if that call throws.
        textPane.setText("<html>\n\t<head>\n\t\t<title>Freeware Licence Story Lite v1.0</title>\n\t</head>\n\n<body>\n\t<div style=\"font-family: Tahoma; padding: 10px;\">\n\t\t<h3>Freeware License for Story Lite software</h3>\n\t\t<h4>Short Description</h4>\n\t\t<div style=\"font-size: 10px; padding-left: 10px;\">\n\t\t\t<p>\n\t\t\t\tStory Lite Software product under this License is provided free of charge.<br><br>\n\t\t\t\tUpdates will be available to registered  users.<br><br>\n\t\t\t\tEven though a license fee is not paid for the use of Story Lite Software,\n\t\t\t\tit does not mean that there are no conditions for using such software: <br><br>\n\t\t\t\t<b>Conditions:</b>\n\t\t\t</p>\n\n\t\t\t<ol>\n\t\t\t\t<li> Story Lite Software may be installed and used by the Licensee for any legal  purpose. </li>\n\t\t\t\t<li> Story Lite Software may be installed and used by the Licensee on one computer  system. </li>\n\t\t\t\t<li> Multiple copies should have multiple  licenses. </li>\n\t\t\t\t<li> Network installation requires explicit  Permission from the License Holder. </li>\n\t\t\t\t<li> If you would like to offer Story Lite  Software and any templates as a bonus\n\t\t\t\t\t to your customers, clients, or anyone  else, we must be informed in writing\n\t\t\t\t\t by email and such use agreed and confirmed  by the License holder, prior to\n\t\t\t\t\t the offer. After this process you may link to  the opt in page at&nbsp;\n\t\t\t\t\t www.app-vendor.example from your site, download or thank  you page.</li>\n\t\t\t\t<li> Story Lite Software may not be  distributed by any means without\n\t\t\t\t\t the owner\u2019s express permission. Please contact info@app-vendor.example\n\t\t\t\t\t for details.</li>\n\t\t\t\t<li> The Licensee will not have any proprietary rights in and to Story Lite Software,\n\t\t\t\t\t and may not sell or gain privileges from any further use of Story  Lite Software. </li>\n\t\t\t\t<li> The Licensee acknowledges and agrees that the Licensor retains all  copyrights\n\t\t\t\t\t and trademarks in all geographical areas and other proprietary  rights in and to the\n\t\t\t\t\t Story Lite Software. </li>\n\t\t\t\t<li> Story Lite Software may not be reverse engineered or decompiled, modified or\n\t\t\t\t\t adapted in any way. </li>\n\t\t\t\t<li> Use within the scope of this License is  free of charge and no royalty or\n\t\t\t\t\t licensing fees shall be paid by the Licensee.</li>\n\t\t\t\t<li> The creator of Story Lite Software is not liable for any damages, of any  sort,\n\t\t\t\t\t that may result from any use of this product. </li>\n\t\t\t\t<li> You may not:\n\t\t\t\t\t<ul>\n\t\t\t\t\t\t<li> Install or use Story Lite Software &nbsp;in more than one computer system.</li>\n\t\t\t\t\t\t<li> Using Story Lite Software &nbsp;on many computers by sharing all of partial Software.</li>\n\t\t\t\t\t\t<li> Decompose Story Lite Software and use it in  the different computers or embody\n\t\t\t\t\t\t\t it into other software systems.</li>\n\t\t\t\t\t\t<li> Delete the copyright notices on any copy of Story Lite Software.</li>\n\t\t\t\t\t\t<li> Disclose, transfer, provide, rent or  otherwise make available in any form,\n\t\t\t\t\t\t\t Software, or any portion thereof, to a  third party without the prior consent\n\t\t\t\t\t\t\t of the License Holder. </li>\n\t\t\t\t\t\t<li> Reverse engineer, decompile, or disassemble  Story Lite Software, except and\n\t\t\t\t\t\t\t only to the extent that such activity is  expressly permitted by applicable\n\t\t\t\t\t\t\t law notwithstanding this limitation.</li>\n\t\t\t\t\t</ul>\n\t\t\t\t</li>\n\t\t\t\t<li> Story Lite Software remains property of the License Holder:</li>\n\t\t\t\t\t<ul>\n\t\t\t\t\t\t<li> All rights not specifically granted under this License are\n\t\t\t\t\t\t\t reserved by the License Holder. All title and intellectual  property\n\t\t\t\t\t\t\t rights in and to Story Lite Software, the accompanying printed or\n\t\t\t\t\t\t\t online materials, and any copies of Story Lite Software, including\n\t\t\t\t\t\t\t all rights  in patents, copyrights, trademarks, and trade secrets\n\t\t\t\t\t\t\t applicable thereto, shall  remain vested in the License Holder.</li>\n\t\t\t\t\t</ul>\n\t\t\t\t<li> Termination:</li>\n\t\t\t\t\t<ul>\n\t\t\t\t\t\t<li> Without prejudice to any other rights, the  License Holder may\n\t\t\t\t\t\tterminate your right to use Story Lite Software under this  License\n\t\t\t\t\t\tif you fail to comply with the terms and conditions of this License.\n\t\t\t\t\t\tUpon termination, you shall immediately stop using Story Lite Software,\n\t\t\t\t\t\tremove  all copies of Story Lite Software and any related information\n\t\t\t\t\t\tfrom any  electronic equipment under your control, and return to the\n\t\t\t\t\t\tLicense Holder the  any material you have copied thereof within one month.</li>\n\t\t\t\t\t</ul>\n\t\t\t\t<li> Termination Certificate:</li>\n\t\t\t\t\t<ul>\n\t\t\t\t\t\t<li> Within one month after the termination of this Agreement, you shall\n\t\t\t\t\t\t\t furnish to the License Holder a certificate  certifying that through your\n\t\t\t\t\t\t\t best efforts, and to the best of your knowledge, the original and all copies,\n\t\t\t\t\t\t\t in whole or in part, in any form, of Story Lite Software have been destroyed.</li>\n\t\t\t\t\t</ul>\n\t\t\t\t<li> Maintenance:</li>\n\t\t\t\t\t<ul>\n\t\t\t\t\t\t<li> the License Holder shall not be responsible  for maintenance or field\n\t\t\t\t\t\t\t service of Story Lite Software under this License.</li>\n\t\t\t\t\t</ul>\n\t\t\t\t<li> All rights are reserved.</li>\n\t\t\t\t<li> License Holder: All materials, software, website and all example templates are\n\t\t\t\t\t Copyright John Sample 2010, 2011 and onwards. </li>\n\t\t\t\t<li> COMMUNICATION and NOTICES</li>\n\t\t\t\t\t<ul>\n\t\t\t\t\t\t<li> For queries, requests and general  communication please use the Contact\n\t\t\t\t\t\t\t form on the Story Lite Software website.<br>\n\t\t\t\t\t\t\t All other notices in connection with this  License shall be in writing and\n\t\t\t\t\t\t\t shall be given by certified mail, return  receipt requested, at the following\n\t\t\t\t\t\t\t address: <br><br>\n\t\t\t\t\t\t\t Story Lite Software, <br>\n\t\t\t\t\t\t\t Sample  &amp; Partners, LLP, <br>\n\t\t\t\t\t\t\t 100 Example Street, Suite 1, <br>\n\t\t\t\t\t\t\t Sampletown, ST 00000, USA.</li>\n\t\t\t\t\t</ul>\n\t\t\t\t<li> Please see Legal Terms and Conditions on <br>http://www.app-vendor.example</li>\n\t\t\t</ol><br>\n\n\t\t\t<b>Ends</b>\n\t\t</div>\n\t</div>\n</body>\n</html>");
        // Moving the caret to 0 keeps the view scrolled to the start of the text.
        textPane.setCaretPosition(0);
        textPane.setName("textPane"); // NOI18N
        try {
            // The leading slash makes the path absolute on the class path. A missing resource
            // gives a null URL, which setPage rejects with the IOException caught below.
            textPane.setPage(GdMatApp.class.getResource("/ih/soft/app/gui/resources/license.html"));
        } catch (IOException e) {
            // The failure only goes to standard error; the inline text stays in place.
            e.printStackTrace();
        }

        scrollPane.setViewportView(textPane);

        // The text starts at x 240, right of the 240-pixel-wide logo, and 240 + 426 = 666 matches
        // the width the layouts below give the layered pane.
        scrollPane.setBounds(240, 0, 426, 378);
        // PALETTE_LAYER sits above DEFAULT_LAYER, so the text area is painted over the logo
        // wherever their bounds overlap.
        layeredPane.add(scrollPane, javax.swing.JLayeredPane.PALETTE_LAYER);

        logoLabel.setIcon(new ImageIcon(getClass().getResource("/ih/soft/app/gdmat/resources/logo.gif")));
        logoLabel.setName("jLabel1"); // NOI18N
        // The logo covers x 0 to 240 and y 30 to 350, inside the 377-pixel preferred height given
        // to the layered pane.
        logoLabel.setBounds(0, 30, 240, 320);
        layeredPane.add(logoLabel, javax.swing.JLayeredPane.DEFAULT_LAYER);

        buttonPanel.setName("buttonPanel"); // NOI18N
        buttonPanel.setOpaque(false);

        separator.setName("jSeparator1"); // NOI18N

        // Mnemonics let A and X press the two buttons from the keyboard with the look-and-feel's
        // modifier key.
        agreeButton.setMnemonic('A');
    agreeButton.setText("I Agree");
    agreeButton.setName("agreeButton"); // NOI18N
    agreeButton.addActionListener(new AgreeButtonListener(this));

    exitButton.setMnemonic('X');
    exitButton.setText("Exit");
    exitButton.setName("exitButton"); // NOI18N
    exitButton.addActionListener(new ExitButtonListener(this));

      GroupLayout jPanel1Layout = new GroupLayout(buttonPanel);
      buttonPanel.setLayout(jPanel1Layout);
      // The buttons sit at the right. The growable leading gap prefers 482, and 482 + 73 + 73 + 32
      // = 660, plus the related gap between the buttons, comes to about the 666 width the
      // separator prefers.
      jPanel1Layout.setHorizontalGroup(
          jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
              .addContainerGap(482, Short.MAX_VALUE)
              .addComponent(agreeButton, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
              .addComponent(exitButton, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
              .addGap(32, 32, 32))
          .addComponent(separator, GroupLayout.DEFAULT_SIZE, 666, Short.MAX_VALUE)
      );
      // Vertically the separator comes first, then a fixed 9-pixel gap, then the buttons aligned
      // on their text baselines, then a bottom gap of 19 that can grow.
      jPanel1Layout.setVerticalGroup(
          jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(jPanel1Layout.createSequentialGroup()
              .addComponent(separator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addGap(9, 9, 9)
              .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                  .addComponent(exitButton)
                  .addComponent(agreeButton))
              .addContainerGap(19, Short.MAX_VALUE))
      );

      GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
      mainPanel.setLayout(mainPanelLayout);
      // The button panel and the layered pane share the full width; only the layered pane states a
      // preferred width, 666.
      mainPanelLayout.setHorizontalGroup(
          mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(layeredPane, GroupLayout.DEFAULT_SIZE, 666, Short.MAX_VALUE)
      );
      // The layered pane takes the flexible height and prefers 377, while the button panel keeps
      // its preferred height below it.
      mainPanelLayout.setVerticalGroup(
          mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
              .addComponent(layeredPane, GroupLayout.DEFAULT_SIZE, 377, Short.MAX_VALUE)
              .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
      );

      // The gradient panel fills the whole content pane in both directions.
      GroupLayout layout = new GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setHorizontalGroup(
          layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      );
      layout.setVerticalGroup(
          layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      );

    // pack sizes the window to these preferred sizes. It must come before centring, which uses the
    // final size.
    pack();
    
    textPane.addHyperlinkListener(new BrowserLinkListener(this));
    
    // A null reference component centres the dialog on the screen.
    setLocationRelativeTo(null);
    }

    /**
     * The value is stored before hiding, so when setVisible(false) ends the modal wait the caller
     * already sees it. dispose then releases the native window resources.
     */
    final void close(int result) {
        this.result = result;
        setVisible(false);
        dispose();
    }


    private JButton agreeButton;
    private JPanel buttonPanel;
    private JButton exitButton;
    private JLabel logoLabel;
    private JLayeredPane layeredPane;
    private JSeparator separator;
    private JPanel mainPanel;
    private JScrollPane scrollPane;
    private JTextPane textPane;
}
