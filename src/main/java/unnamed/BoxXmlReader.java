/*
 * Turns the element children of the first Boxes element under a story document's root into
 * BoxEditor objects. parseBoxes first collects those elements, then reads each one's child tags
 * into local numbers, a focus flag, a name and RTF text. It then builds and configures a
 * BoxEditor, using scaleDimension to choose its position and model size against the Story's
 * zoomPercent. All boxes of one call join a single SelectionGroup, and Story.reportProgress is
 * told after each box. Any number that fails to parse aborts the whole call with a StoryException.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JLayeredPane;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads box definitions from a story XML document.
 */
class BoxXmlReader {

    /**
     * Returns the boxes in document order, or an empty array when the root has no Boxes child or
     * that child has no element children. Parent is read for zoomPercent and receives progress for
     * each box, so it must be non-null whenever at least one box exists.
     */
    static final BoxEditor[] parseBoxes(Document doc, Story parent) throws StoryException {

        Vector ret = new Vector();

        Element e = doc.getDocumentElement();

        NodeList entries = e.getChildNodes();
        // Only the first Boxes element is used, matched ignoring case; later ones are skipped. If
        // none matches, e stays the root and nothing more is read from it.
        boolean foundBoxesTag = false;
        int i = 0;
        for (; i < entries.getLength(); i++) {
            Node en = entries.item(i);
            if ((en.getNodeType() == Node.ELEMENT_NODE) && ((Element) en).getTagName().equalsIgnoreCase("Boxes")) {
                e = (Element) en;
                foundBoxesTag = true;
                break;
            }
        }

        // Every element child of Boxes is treated as a box, whatever its tag name; text and
        // comment nodes are dropped.
        Vector boxVector = new Vector();
        if (foundBoxesTag) {
            NodeList nodes = e.getChildNodes();
            for (i = 0; i < nodes.getLength(); i++) {
                Node n = nodes.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    boxVector.add((Element) n);
                }
            }// eo for(i...)
            
        }

        SelectionGroup selGroup = new SelectionGroup();
        BoxEditor currentBox = null;
        for (i = 0; i < boxVector.size(); i++) {
            // -1 marks a value absent from the XML; each box starts again from these defaults, so
            // nothing carries over from the previous box.
            int left = -1;
            int top = -1;
            int width = -1;
            int height = -1;

            int dimensionLeft = -1;
            int dimensionTop = -1;
            int dimensionWidth = -1;
            int dimensionHeight = -1;

            int groupId = -1;
            int linkId = -1;
            int linkPos = -1;

            int r = -1;
            int g = -1;
            int b = -1;

            int borderR = -1;
            int borderG = -1;
            int borderB = -1;

            String controlName = "";
            String rtf = "";

            boolean focussed = false;

            NodeList childNodes = ((Element) boxVector.elementAt(i)).getChildNodes();
            for (int j = 0; j < childNodes.getLength(); j++) {
                Node child = childNodes.item(j);
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    Element elem = (Element) child;
                    String tagName = elem.getTagName();
                    String content = elem.getTextContent();

                    // Elements with empty text, such as a self-closing TagColor, are skipped and
                    // leave their field at its default. A repeated tag overwrites the earlier
                    // value.
                    if (tagName == null || tagName.equals("")) {
                        continue;
                    }
                    if (content == null || content.equals("")) {
                        continue;
                    }

                    // Tag names match ignoring case, and unknown tags fall through every branch.
                    // Text that Integer.parseInt rejects, such as "12px" or a value with
                    // surrounding spaces, becomes a StoryException carrying the parse message, so
                    // no box from this call is returned.
                    if (tagName.equalsIgnoreCase("GroupID")) {
                        try {
                            groupId = Integer.parseInt(content);
                        } catch (Exception ex) {
                            throw new StoryException(ex.getMessage());
                        }
                    } else if (tagName.equalsIgnoreCase("LinkID")) {
                        try {
                            linkId = Integer.parseInt(content);
                        } catch (Exception ex) {
                            throw new StoryException(ex.getMessage());
                        }
                    } else if (tagName.equalsIgnoreCase("LinkPosition")) {
                        try {
                            linkPos = Integer.parseInt(content);
                        } catch (Exception ex) {
                            throw new StoryException(ex.getMessage());
                        }
                    } else if (tagName.equalsIgnoreCase("Left")) {
                        try {
                            left = Integer.parseInt(content);
                        } catch (Exception ex) {
                            throw new StoryException(ex.getMessage());
                        }
                    } else if (tagName.equalsIgnoreCase("Top")) {
                        try {
                            top = Integer.parseInt(content);
                        } catch (Exception ex) {
                            throw new StoryException(ex.getMessage());
                        }
                    } else if (tagName.equalsIgnoreCase("Width")) {
                        try {
                            width = Integer.parseInt(content);
                        } catch (Exception ex) {
                            throw new StoryException(ex.getMessage());
                        }
                    } else if (tagName.equalsIgnoreCase("Height")) {
                        try {
                            height = Integer.parseInt(content);
                        } catch (Exception ex) {
                            throw new StoryException(ex.getMessage());
                        }
                    } else if (tagName.equalsIgnoreCase("DimensionLeft")) {
                        try {
                            dimensionLeft = Integer.parseInt(content);
                        } catch (Exception ex) {
                            throw new StoryException(ex.getMessage());
                        }
                    } else if (tagName.equalsIgnoreCase("DimensionTop")) {
                        try {
                            dimensionTop = Integer.parseInt(content);
                        } catch (Exception ex) {
                            throw new StoryException(ex.getMessage());
                        }
                    } else if (tagName.equalsIgnoreCase("DimensionWidth")) {
                        try {
                            dimensionWidth = Integer.parseInt(content);
                        } catch (Exception ex) {
                            throw new StoryException(ex.getMessage());
                        }
                    } else if (tagName.equalsIgnoreCase("DimensionHeight")) {
                        try {
                            dimensionHeight = Integer.parseInt(content);
                        } catch (Exception ex) {
                            throw new StoryException(ex.getMessage());
                        }
                    } else if (tagName.equalsIgnoreCase("Focussed")) {
                        try {
                            // Boolean.parseBoolean never throws: only "true", in any case, gives
                            // true, and every other text gives false.
                            focussed = Boolean.parseBoolean(content.toLowerCase());
                        } catch (Exception ex) {
                            throw new StoryException(ex.getMessage());
                        }
                    } else if (tagName.equalsIgnoreCase("BoxBackColor_R")) {
                        try {
                            r = Integer.parseInt(content);
                        } catch (Exception ex) {
                            throw new StoryException(ex.getMessage());
                        }
                    } else if (tagName.equalsIgnoreCase("BoxBackColor_G")) {
                        try {
                            g = Integer.parseInt(content);
                        } catch (Exception ex) {
                            throw new StoryException(ex.getMessage());
                        }
                    } else if (tagName.equalsIgnoreCase("BoxBackColor_B")) {
                        try {
                            b = Integer.parseInt(content);
                        } catch (Exception ex) {
                            throw new StoryException(ex.getMessage());
                        }
                    } else if (tagName.equalsIgnoreCase("BoxBorderColor_R")) {
                        try {
                            borderR = Integer.parseInt(content);
                        } catch (Exception ex) {
                            throw new StoryException(ex.getMessage());
                        }
                    } else if (tagName.equalsIgnoreCase("BoxBorderColor_G")) {
                        try {
                            borderG = Integer.parseInt(content);
                        } catch (Exception ex) {
                            throw new StoryException(ex.getMessage());
                        }
                    } else if (tagName.equalsIgnoreCase("BoxBorderColor_B")) {
                        try {
                            borderB = Integer.parseInt(content);
                        } catch (Exception ex) {
                            throw new StoryException(ex.getMessage());
                        }
                    } else if (tagName.equalsIgnoreCase("BoxBorderWidth")) {
                        // border width is ignored
                    } else if (tagName.equalsIgnoreCase("ControlName")) {
                        controlName = content;
                    } else if (tagName.equalsIgnoreCase("RTF")) {
                        rtf = content;
                    }
                }// eo if NODE_ELEMENT

                // Runs after every child node, text nodes included, so a box with n child nodes
                // adds about 10*n ms. An interruption is ignored and parsing continues.
                try {
                    Thread.sleep(10);
                } catch (Exception ex) {
                }
            }// eo for(j)
            
            // Each axis passes the model value (the Dimension* tag) as size and the stored scaled
            // value as minSize. When both are absent at zoom 100, size -1 rescales to 0, which is
            // not below minSize -1, so -1 is returned.
            int x = scaleDimension(dimensionLeft, left, parent.zoomPercent);
            int y = scaleDimension(dimensionTop, top, parent.zoomPercent);
            int wi = scaleDimension(dimensionWidth, width, parent.zoomPercent);
            int he = scaleDimension(dimensionHeight, height, parent.zoomPercent);
            currentBox = new BoxEditor(x, y);
            currentBox.setName(controlName);
            currentBox.getBoxLink().groupId = groupId;
            currentBox.getBoxLink().linkId = linkId;
            currentBox.getBoxLink().linkPosition = linkPos;
            currentBox.setLayer(JLayeredPane.PALETTE_LAYER.intValue());
            currentBox.setZoomFactor((float) parent.zoomPercent / 100f);
            currentBox.setModelSize(new Dimension(wi, he));
            // A missing (-1) or over-255 background channel becomes 255, so a box with no colour
            // tags is white. A negative value other than -1 reaches the Color constructor, which
            // throws IllegalArgumentException.
            if (r == -1 || r > 255) {
                r = 255;
            }
            if (g == -1 || g > 255) {
                g = 255;
            }
            if (b == -1 || b > 255) {
                b = 255;
            }
            currentBox.setBackgroundColor(new Color(r, g, b));
            // Missing or over-255 border channels become 0 instead, so the default border is
            // black.
            if (borderR == -1 || borderR > 255) {
                borderR = 0;
            }
            if (borderG == -1 || borderG > 255) {
                borderG = 0;
            }
            if (borderB == -1 || borderB > 255) {
                borderB = 0;
            }
            currentBox.setBorderColor(new Color(borderR, borderG, borderB));
            currentBox.setRtfText(rtf);
            // setBounds takes the raw Left, Top, Width and Height from the XML. The constructor
            // and setModelSize got the values chosen by scaleDimension instead.
            currentBox.setBounds(left, top, width, height);
            // Every box joins this call's one selGroup. A focussed box is selected through the
            // group, and the others are deselected directly.
            selGroup.addItem(currentBox);
            if (focussed) {
                selGroup.select(currentBox, focussed);
            } else {
                currentBox.deselect();
            }
            
            ret.add(currentBox);
            // Progress runs from 20 to 100 across the boxes: with 4 boxes it reports 40, 60, 80
            // and 100.
            parent.reportProgress("PROGRESS", Integer.valueOf(-1), Integer.valueOf(20 + ((i + 1) * 80) / boxVector.size()));
        }// eo for(i ...) -parsing boxes
        return (BoxEditor[]) ret.toArray(new BoxEditor[0]);
    }

    /**
     * Ensures that <code>size</code>, scaled by <code>scale</code> percent,
     * is not less than <code>minSize</code>.
     *
     * @param size Current size (eg. width or height of a Box).
     * @param minSize Size which must be honored (eg. visible rectangle.width)
     * @param scale Current scale (zoomPercent)
     * @return <code>minSize</code> divided by the scale, if <code>size</code>
     * after rescaling is less than <code>minSize</code><br> <code>size</code> otherwise.
     */
    private static final int scaleDimension(int size, int minSize, int scale) {
        // With size 100, minSize 150 and scale 50, scaledSize is 50, which is below 150, so 150 /
        // 0.5 = 300 is returned. With minSize 40 instead, 50 is not below 40, and size 100 comes
        // back unchanged.
        float thisScale = (float)scale/100f;

        // round(size) after rescaling-->
        int scaledSize = (int) (((float) size * thisScale + 0.5f));

        if (scaledSize < minSize) {
            if (thisScale > 0.0f) {
                return (int) ((float) minSize / thisScale + 0.5f);
            }
            // Reached only when scale is zero or negative. Dividing by 0.01 multiplies minSize by
            // 100, so minSize 3 gives 300.
            return (int) ((float) minSize / 0.01f + 0.5f);//one percent =0.01
        } else {
            return size;
        }
    }

}
