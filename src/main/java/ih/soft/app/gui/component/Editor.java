package ih.soft.app.gui.component;

/**
 * Anchors the resource map of the box and toolbar icons (resources/Editor.properties).
 */
public final class Editor {

    private Editor() {
    }
}
