/*
 * An unchecked exception that carries a message and no cause.
 */
package unnamed;

final class MessageRuntimeException extends RuntimeException {
    private MessageRuntimeException(String message, byte ordinal) {
        super(message);
    }

    MessageRuntimeException(String message) {
        this(message, (byte) 0);
    }
}
