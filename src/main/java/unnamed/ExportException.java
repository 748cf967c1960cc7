package unnamed;

/**
 * There is no story document to work on.
 */
public final class ExportException extends StoryException {

    public ExportException() {
        super("No document.");
    }
}
