package unnamed;

import java.awt.Dimension;
import java.beans.PropertyChangeSupport;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A story document: its boxes, description and author, zoom and background, and the file it is
 * kept in. It is saved as XML by StoryExporter and read back by load, which tells the frame it is
 * attached to what to show.
 */
public final class Story {

    /**
     * The story-level tags, each posted to the frame as its event once the boxes are read.
     */
    private static final String[][] EVENTS = {
        {"ZoomIndex", "ZOOM_ELEMENT"},
        {"PrevZoomIndex", "PREV_ZOOM_ELEMENT"},
        {"X_CenterPoint", "X_CENTER_ELEMENT"},
        {"Y_CenterPoint", "Y_CENTER_ELEMENT"},
        {"VisibleHeight", "VISIBLE_HEIGHT_ELEMENT"},
        {"VisibleWidth", "VISIBLE_WIDTH_ELEMENT"},
        {"Width", "WIDTH_ELEMENT"},
        {"Height", "HEIGHT_ELEMENT"},
        {"WindowWidth", "WINDOW_WIDTH_ELEMENT"},
        {"WindowHeight", "WINDOW_HEIGHT_ELEMENT"},
        {"Top", "TOP_ELEMENT"},
        {"Left", "LEFT_ELEMENT"}
    };

    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /** Every box of the story. */
    Vector elements = new Vector();
    String description;
    String author;
    int zoomPercent = 100;
    MainFrame host;
    StoryCanvas pane;
    int backgroundRed = 176;
    int backgroundGreen = 196;
    int backgroundBlue = 222;
    File file;
    String name;
    Vector tempFiles;
    int documentType;

    public Story() {
    }

    /**
     * The frame receives the progress and load events of this story.
     */
    final void attachTo(MainFrame frame) {
        changeSupport.addPropertyChangeListener(frame);
    }

    final void setCanvas(StoryCanvas canvas) {
        pane = canvas;
    }

    final void reportProgress(String name, Object oldValue, Object newValue) {
        changeSupport.firePropertyChange(name, oldValue, newValue);
    }

    final String getTagName() {
        return "Story";
    }

    final Dimension getPageSize() {
        return new Dimension(pane.getCanvasWidth(), pane.getCanvasHeight());
    }

    final CanvasElement[] getElements() {
        return (CanvasElement[]) elements.toArray(new CanvasElement[0]);
    }

    final BoxEditor[] getBoxes() {
        return (BoxEditor[]) elements.toArray(new BoxEditor[0]);
    }

    final void addBox(BoxEditor box) throws StoryException {
        elements.add(box);
    }

    final void removeBox(BoxEditor box) throws StoryException {
        elements.remove(box);
    }

    /**
     * Puts back the boxes whose changes were kept when they were closed.
     */
    final void applyPendingItems(Vector items) {
        if (items == null) {
            return;
        }
        for (Object item : items) {
            if (!elements.contains(item)) {
                elements.add(item);
            }
        }
    }

    /**
     * The story is written in memory first, so a failed save leaves the old file as it was.
     */
    final void save(File target) throws IOException, StoryException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StoryExporter.writeXml(out, this);
        Files.write(target.toPath(), out.toByteArray());
    }

    static boolean isStoryFile(File file) throws StoryException {
        if (file == null) {
            throw new StoryException("No file.");
        }
        return file.isFile() && file.getName().toLowerCase().endsWith(".sto");
    }

    static void load(File file, Story story) throws StoryException, IOException {
        try (InputStream in = new FileInputStream(file)) {
            load(in, story);
        }
    }

    /**
     * Reads the story's values and boxes, then posts the story-level values and LOAD_INTO_CANVAS
     * to the attached frame. The zoom is read first, since the boxes are scaled by it.
     */
    static void load(InputStream in, Story story) throws StoryException {
        Document doc;
        try {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } catch (Exception e) {
            throw new StoryException(e.getMessage());
        }
        Element root = doc.getDocumentElement();
        if (!root.getTagName().equals(story.getTagName())) {
            throw new StoryException("Invalid file format.");
        }
        Integer zoom = intValue(root, "ZoomIndex");
        if (zoom != null) {
            story.zoomPercent = zoom;
        }
        story.description = textValue(root, "Description");
        story.author = textValue(root, "Author");
        Integer red = intValue(root, "StoryBackColor_R");
        Integer green = intValue(root, "StoryBackColor_G");
        Integer blue = intValue(root, "StoryBackColor_B");
        if (red != null && green != null && blue != null) {
            story.backgroundRed = red;
            story.backgroundGreen = green;
            story.backgroundBlue = blue;
        }
        BoxEditor[] boxes = BoxXmlReader.parseBoxes(doc, story);
        for (int i = 0; i < boxes.length; i++) {
            story.elements.add(boxes[i]);
        }
        for (int i = 0; i < EVENTS.length; i++) {
            Integer value = intValue(root, EVENTS[i][0]);
            if (value != null) {
                story.reportProgress(EVENTS[i][1], null, value);
            }
        }
        story.reportProgress("LOAD_INTO_CANVAS", null, story);
    }

    /**
     * The text of the root's first child element of that name; null when there is none or it is
     * empty.
     */
    private static String textValue(Element root, String tag) {
        NodeList nodes = root.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE && ((Element) node).getTagName().equals(tag)) {
                String text = node.getTextContent();
                return text.isEmpty() ? null : text;
            }
        }
        return null;
    }

    private static Integer intValue(Element root, String tag) throws StoryException {
        String text = textValue(root, tag);
        try {
            return text == null ? null : Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            throw new StoryException(e.getMessage());
        }
    }
}
