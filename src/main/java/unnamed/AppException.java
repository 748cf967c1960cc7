package unnamed;

/**
 * RuntimeException class for internal application errors and/or unusual events.
 *
 */
public final class AppException extends RuntimeException {
    
    /** the default constructor. */
    public AppException(){}
    
    /**
     * 
     * @param description the error description
     */
    public AppException(String description){
        // This is unchecked, so callers need not declare it. The description becomes the exception
        // message.
        super(description);
    }
}
