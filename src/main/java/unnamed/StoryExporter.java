/*
 * Writes a Story as XML, HTML or RTF. writeXml builds the XML text in a StringBuffer: writeBoxes
 * emits one Box element per canvas element, then story-level zoom, centre, size, window and colour
 * values follow, and the result is written as UTF-8. Tags come from openTag and closeTag, which
 * share the static openTags stack: a non-empty tag is pushed when opened, and a close tag is
 * written only if its name is on top. writeHtml concatenates each box's HTML text, while writeRtf
 * merges each box's styled document into one and writes it through RtfEditorKit. Each writer
 * reports per-box progress to the Story and closes the stream it is given.
 */
package unnamed;

import ih.soft.api.text.rtf.RtfEditorKit;

import java.awt.Rectangle;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyledDocument;

/**
 * Writes a story as XML, HTML or RTF.
 */
public final class StoryExporter {

    /**
     * Stack of tag names currently open, created on first use. Because it is static, every call
     * and thread shares it, and nothing clears it between exports, so an entry closeTag does not
     * pop is still present in the next export.
     */
    private static Vector openTags = null;

    /**
     * Package-private; every member is static, so no instance is needed.
     */
    StoryExporter() {
    }

    /**
     * Does nothing for a null stream or story. Otherwise the stream is always flushed and closed,
     * even when writing fails, so the caller cannot reuse it. The zoom and view values come from
     * the canvas and the frame, so a story with no boxes is written too.
     */
    static void writeXml(OutputStream stream, Story parent) throws IOException, StoryException {
        if (stream == null || parent == null) {
            return;
        }
        try {
            StringBuffer buf = new StringBuffer(new String("".getBytes("utf-8"), "utf-8"));
            buf.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            appendNewline(buf);
            buf.append("<" + parent.getTagName() + " xmlns:" + "xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
            appendNewline(buf);

            // Story is pushed by hand because the root start tag above is appended directly rather
            // than through openTag.
            if (openTags == null) {
                openTags = new Vector();
            }
                                            openTags.add("Story");
            writeBoxes(buf, parent);

            String[][] tagMap = new String[][]{
                {"groups", "Groups"},
                {"links", "Links"},
                {"zoomFactor", "ZoomIndex"},
                {"description", "Description"},
                {"author", "Author"},
                {"prevZoomFactor", "PrevZoomIndex"},
                {"center_x", "X_CenterPoint"},
                {"center_y", "Y_CenterPoint"},
                {"visibleHeight", "VisibleHeight"},
                {"visibleWidth", "VisibleWidth"},
                {"width", "Width"},
                {"height", "Height"},
                {"windowWidth", "WindowWidth"},
                {"windowHeight", "WindowHeight"},
                {"top", "Top"},
                {"left", "Left"}
            };
            // Self-closing tags are not pushed, so these closeTag calls find another name on top
            // and write nothing, leaving "<Groups />" as the whole element.
            openTag(buf, "Groups", true);
            closeTag(buf, "Groups");
            
            openTag(buf, "Links", true);
            closeTag(buf, "Links");
            
            openTag(buf, "ZoomIndex", false);
            // ZoomIndex and PrevZoomIndex both take the current zoom of the canvas.
            buf.append(Math.round(parent.pane.getZoom() * 100));
            closeTag(buf, "ZoomIndex");

            // A null description gives a self-closing tag and no text; otherwise the text is
            // escaped and the tag is closed normally.
            openTag(buf, "Description", parent.description == null);
            if (parent.description != null) {
                buf.append(escapeXml(parent.description));
            }
            closeTag(buf, "Description");

            openTag(buf, "Author", parent.author == null);
            if (parent.author != null) {
                buf.append(escapeXml(parent.author));
            }
            closeTag(buf, "Author");

            openTag(buf, "PrevZoomIndex", false);
            buf.append(Math.round(parent.pane.getZoom() * 100));
            closeTag(buf, "PrevZoomIndex");

            // The centre is half the canvas size minus the content-bounds origin: width 800 with
            // R.x 100 gives X_CenterPoint 300.
            Rectangle R = parent.host.getContentBounds();
            int w = parent.pane.getWidth();
            int h = parent.pane.getHeight();

            int px = (int) (w / 2) - R.x;
            int py = (int) (h / 2) - R.y;

            openTag(buf, "X_CenterPoint", false);
            buf.append(px);
            closeTag(buf, "X_CenterPoint");

            openTag(buf, "Y_CenterPoint", false);
            buf.append(py);
            closeTag(buf, "Y_CenterPoint");
            
            openTag(buf, "VisibleHeight", false);
            buf.append((int) h);
            closeTag(buf, "VisibleHeight");

            openTag(buf, "VisibleWidth", false);
            buf.append((int) w);
            closeTag(buf, "VisibleWidth");

            openTag(buf, "Width", false);
            buf.append((int) parent.getPageSize().getWidth());
            closeTag(buf, "Width");

            openTag(buf, "Height", false);
            buf.append((int) parent.getPageSize().getHeight());
            closeTag(buf, "Height");
            
            openTag(buf, "WindowWidth", false);
            buf.append(parent.host.getWidth());
            closeTag(buf, "WindowWidth");

            openTag(buf, "WindowHeight", false);
            buf.append(parent.host.getHeight());
            closeTag(buf, "WindowHeight");

            // Top and Left are always written as 0.
            int top = 0;
            int left = 0;

            openTag(buf, "Top", false);
            buf.append((int) top);
            closeTag(buf, "Top");

            openTag(buf, "Left", false);
            buf.append((int) left);
            closeTag(buf, "Left");
            
            openTag(buf, "StoryBackColor_R", false);
            buf.append(parent.pane.getBackground().getRed());
            closeTag(buf, "StoryBackColor_R");

            openTag(buf, "StoryBackColor_G", false);
            buf.append(parent.pane.getBackground().getGreen());
            closeTag(buf, "StoryBackColor_G");

            openTag(buf, "StoryBackColor_B", false);
            buf.append(parent.pane.getBackground().getBlue());
            closeTag(buf, "StoryBackColor_B");
           
            // Writes the root end tag only if parent.getTagName() equals the entry on top, which
            // after balanced calls is the "Story" pushed above.
            closeTag(buf, parent.getTagName());
            int l = -1;
            byte bytes[] = null;
            // Encoded as utf-8, the charset the XML header declares.
            l = buf.toString().getBytes("utf-8").length;
            bytes = buf.toString().getBytes("utf-8");
            stream.write(bytes, 0, l);
        } finally {
            stream.flush();
            stream.close();
        }
    }

    /**
     * Writes parent.elements in order and reports progress as a percentage: 4 boxes report 25, 50,
     * 75 and 100. An element that is not a BoxEditor stops the export with a StoryException,
     * leaving the buffer partly filled.
     */
    private static void writeBoxes(StringBuffer buf, Story parent) throws StoryException {
        if (buf == null) {
            throw new StoryException("NULL buffer.");
        }
        
        int boxNo = parent.elements.size();
        // With no elements, Boxes is written self-closing and not pushed, so the closeTag call at
        // the end writes nothing.
        openTag(buf, "Boxes", boxNo == 0);

        appendNewline(buf);
        
        for (int i = 0; i < boxNo; i++) {
            CanvasElement current = (CanvasElement) parent.elements.elementAt(i);
            BoxEditor e = null;
            if (current instanceof BoxEditor) {
                e = (BoxEditor) current;
            } else {
                throw new StoryException("Invalid instance.");
            }
            
            openTag(buf, "Box", false);
            appendNewline(buf);

            openTag(buf, "GroupID", false);
            buf.append(e.getBoxLink().groupId);
            closeTag(buf, "GroupID");

            openTag(buf, "LinkID", false);
            buf.append(e.getBoxLink().linkId);
            closeTag(buf, "LinkID");

            openTag(buf, "LinkPosition", false);
            buf.append(e.getBoxLink().linkPosition);
            closeTag(buf, "LinkPosition");

            Rectangle r = e.getHostBounds();

            // Left and Top hold the scaled position relative to the host bounds origin, while
            // DimensionLeft and DimensionTop hold the model position. BoxXmlReader reads both
            // pairs back through scaleDimension.
            int x = e.getScaledX() - r.x;//left
            int y = e.getScaledY() - r.y;//top
            int xModel = e.getModelX() - r.x;
            int yModel = e.getModelY() - r.y;

            int w = e.getParentWidth();
            int h = e.getParentHeight();
            int centerX = (int) (w / 2) - r.x;
            int centerY = (int) (h / 2) - r.y;

            // Offsets from the canvas centre: X grows to the right, and Y is flipped so it grows
            // upwards. With centerY 200 and y 50, TOP_FromCenterPoint is 150.
            int fromCenterX = x - centerX;//left minus center coord
            int fromCenterY = centerY - y;

            openTag(buf, "Left", false);
            buf.append(x);
            closeTag(buf, "Left");

            openTag(buf, "Top", false);
            buf.append(y);
            closeTag(buf, "Top");

            openTag(buf, "LEFT_FromCenterPoint", false);
            buf.append(fromCenterX);
            closeTag(buf, "LEFT_FromCenterPoint");

            openTag(buf, "TOP_FromCenterPoint", false);
            buf.append(fromCenterY);
            closeTag(buf, "TOP_FromCenterPoint");

            openTag(buf, "Width", false);
            buf.append(e.getScaledWidth());
            closeTag(buf, "Width");

            openTag(buf, "Height", false);
            buf.append(e.getScaledHeight());
            closeTag(buf, "Height");

            openTag(buf, "DimensionLeft", false);
            buf.append(xModel);
            closeTag(buf, "DimensionLeft");
            
            openTag(buf, "DimensionTop", false);
            buf.append(yModel);
            closeTag(buf, "DimensionTop");

            openTag(buf, "DimensionWidth", false);
            buf.append(e.getModelWidth());
            closeTag(buf, "DimensionWidth");

            openTag(buf, "DimensionHeight", false);
            buf.append(e.getModelHeight());
            closeTag(buf, "DimensionHeight");

            openTag(buf, "Focussed", false);
            // append(boolean) writes true or false, which BoxXmlReader parses back with
            // Boolean.parseBoolean.
            buf.append(e.isSelected());
            closeTag(buf, "Focussed");
            
            // TagColor is always self-closing, so the closeTag call writes nothing, as with
            // Groups.
            openTag(buf, "TagColor", true);
            closeTag(buf, "TagColor");
            
            openTag(buf, "BoxBackColor_R", false);
            buf.append(e.getBackgroundColor().getRed());
            closeTag(buf, "BoxBackColor_R");

            openTag(buf, "BoxBackColor_G", false);
            buf.append(e.getBackgroundColor().getGreen());
            closeTag(buf, "BoxBackColor_G");

            openTag(buf, "BoxBackColor_B", false);
            buf.append(e.getBackgroundColor().getBlue());
            closeTag(buf, "BoxBackColor_B");

            openTag(buf, "BoxBorderColor_R", false);
            buf.append(e.getBorderColor().getRed());
            closeTag(buf, "BoxBorderColor_R");

            openTag(buf, "BoxBorderColor_G", false);
            buf.append(e.getBorderColor().getGreen());
            closeTag(buf, "BoxBorderColor_G");

            openTag(buf, "BoxBorderColor_B", false);
            buf.append(e.getBorderColor().getBlue());
            closeTag(buf, "BoxBorderColor_B");

            // Border width is always written as 0, and BoxXmlReader ignores this tag.
            openTag(buf, "BoxBorderWidth", false);
            buf.append((int) (0));
            closeTag(buf, "BoxBorderWidth");

            openTag(buf, "ControlName", false);
            // Name and RTF text are escaped so that quotes, ampersands and angle brackets inside
            // them survive as entities.
            buf.append(escapeXml(current.getName()));
            closeTag(buf, "ControlName");
            
            openTag(buf, "RTF", false);
            buf.append(escapeXml(e.getRtfText()));
            closeTag(buf, "RTF");

            closeTag(buf, "Box");
            
            parent.reportProgress("PROGRESS", Integer.valueOf(-1), Integer.valueOf(((i + 1) * 100) / boxNo));
        }
        closeTag(buf, "Boxes");
    }
    
    /**
     * Replaces the five XML special characters with entities, so a<b&c becomes a&lt;b&amp;c. Every
     * other character, control characters included, passes through unchanged, and null gives null.
     */
    private static String escapeXml(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Every line break written by the XML path is CRLF.
     */
    private static void appendNewline(StringBuffer b) {
        if (b == null) {
            return;
        }
        String s = "\r\n";
        b.append(s);
    }

    /**
     * An empty tag is written as <name /> plus CRLF and is not pushed. A non-empty tag gets no
     * newline, so its value follows on the same line.
     */
    private static void openTag(StringBuffer b, String name, boolean empty) {
        String s = "<" + name + (!empty ? ">" : " />");
        b.append(s);
        if (!empty) {
            if (openTags == null) {
                openTags = new Vector();
            }
            openTags.add(name);
        } else {
            appendNewline(b);
        }
    }

    /**
     * Writes </name> and CRLF, then pops, only when name is on top of openTags. With an empty
     * stack or any other name on top it writes nothing, so calls must close tags in the reverse
     * order they were opened.
     */
    private static void closeTag(StringBuffer b, String name) {
        if (openTags == null) {
            openTags = new Vector();
        }

        if (openTags.size() <= 0) {
            return;
        }

        String s = (String) openTags.lastElement();

        if (s.equals(name)) {
            s = "</" + s + ">";
            b.append(s);
            appendNewline(b);
            openTags.remove(openTags.size() - 1);
        }
    }

    /**
     * Builds the whole page in memory and writes it once. The declared charset is the
     * file.encoding property, while getBytes() uses the platform default charset. When the
     * ih.soft.api.gdmat.app.box.data.put.line system property is "true", boxes are separated by
     * <hr>; otherwise by <br>.
     */
    public static void writeHtml(FileOutputStream stream, Story parent) throws IOException {
        StringBuffer buf = new StringBuffer();
        try {
            boolean dataLine = false;
            dataLine = Boolean.parseBoolean(System.getProperty("ih.soft.api.gdmat.app.box.data.put.line"));

            buf.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01//EN\" \"http://www.w3.org/TR/html4/strict.dtd\">").append("\r\n");
            buf.append("<html>").append("\r\n");
            buf.append("<head>").append("\r\n");
            buf.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=").append(System.getProperty("file.encoding").toUpperCase()).append("\" />").append("\r\n");
            String meta2 = (parent.author != null)?"<meta http-equiv=\"Story-Author\" content=\"" + escapeXml(parent.author) + "\" />" + "\r\n" : "";
            buf.append(meta2);
            String meta3 = (parent.description != null)?"<meta http-equiv=\"Story-Description\" content=\"" + escapeXml(parent.description) + "\" />" + "\r\n" : "";
            buf.append(meta3);
            buf.append("<title>").append("Story Lite export").append("</title>").append("\r\n");
            buf.append("</head>").append("\r\n");
            buf.append("\r\n");        
            buf.append("<body>").append("\r\n");
            
            BoxEditor[] boxes = parent.getBoxes();
            for (int i = 0; i < parent.elements.size(); i++) {
                buf.append(boxes[i].getHtmlText());
                if (dataLine) {
                    buf.append("<hr>");
                } else {
                    buf.append("<br>");
                }
                // Reports the same percentage steps as writeBoxes, one per box.
                parent.reportProgress("PROGRESS", Integer.valueOf(-1), Integer.valueOf(((i + 1) * 100) / boxes.length));
            }// eo for(i)
            buf.append("\r\n");
            buf.append("</body>").append("\r\n");
            buf.append("</html>");
            
            stream.write(buf.toString().getBytes());
            stream.flush();
            stream.close();
        } finally {
            try {
                stream.flush();
                stream.close();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Boxes are separated by two CRLFs, or, when the same system property as in writeHtml is true,
     * by a line of underscores between blank lines.
     */
    public static void writeRtf(FileOutputStream stream, Story parent) throws IOException, BadLocationException {
        try {
            boolean dataLine = false;
            dataLine = Boolean.parseBoolean(System.getProperty("ih.soft.api.gdmat.app.box.data.put.line"));

            BoxEditor[] boxes = parent.getBoxes();
            StyledDocument all = new DefaultStyledDocument();
            int at = 0;
            for (int i = 0; i < boxes.length; i++) {
                // Each box is first copied into its own document so the separator can be appended
                // without changing the editor's document.
                StyledDocument sd = new DefaultStyledDocument();
                StyledDocument d = (StyledDocument) boxes[i].getEditorPane().getDocument();
                sd.insertString(0, d.getText(0, d.getLength()), null);
                
                // Attributes are copied one character at a time with replace set to false, so they
                // merge onto the plain text that was inserted with null attributes. The logical
                // style and paragraph attributes are applied at every offset too.
                for (int a = 0; a < d.getLength(); a++) {
                    sd.setLogicalStyle(a, d.getLogicalStyle(a));
                    sd.setCharacterAttributes(a, 1, d.getCharacterElement(a).getAttributes(), false);
                    sd.setParagraphAttributes(a, 1, d.getParagraphElement(a).getAttributes(), false);
                }
                
                if (dataLine) {
                    String s = "\r\n\r\n________________________________________________________________\r\n\r\n";
                    sd.insertString(sd.getLength(), s, null);
                } else {
                    sd.insertString(sd.getLength(), "\r\n\r\n", null);
                }

                // at is the running end of all. A first box of 10 characters plus the 4-character
                // CRLF separator moves at to 14, where the next box is inserted.
                all.insertString(at, sd.getText(0, sd.getLength()), null);
                for (int a = 0; a < sd.getLength(); a++) {
                    all.setLogicalStyle(at + a, sd.getLogicalStyle(a));
                    all.setCharacterAttributes(at + a, 1, sd.getCharacterElement(a).getAttributes(), false);
                    all.setParagraphAttributes(at + a, 1, sd.getParagraphElement(a).getAttributes(), false);
                }
                
                at = at + sd.getLength();
                
                parent.reportProgress("PROGRESS", Integer.valueOf(-1), Integer.valueOf(((i + 1) * 100) / boxes.length));
            }//eo for(i)
                        
            // The merged document is written once, after every box has been copied into it.
            RtfEditorKit kit = new RtfEditorKit();
            kit.write(stream, all, 0, all.getLength());
            stream.flush();
            stream.close();
        } finally {
            try {
                stream.flush();
                stream.close();
            } catch (Exception ex) {
            }
        }
    }

}
