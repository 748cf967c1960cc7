package unnamed;

/**
 * Checked exception for a story that cannot be read, written or used.
 */
public class StoryException extends Exception {

    /**
     * @param description the error description
     */
    public StoryException(String description) {
        super(description);
    }
}
