package unnamed;

/**
 * The user cancelled the operation.
 */
public final class BackupException extends StoryException {

    public BackupException() {
        super("Cancelled by the user.");
    }
}
