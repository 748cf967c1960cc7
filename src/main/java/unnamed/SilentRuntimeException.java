/*
 * An unchecked exception with neither a message nor a cause.
 */
package unnamed;

final class SilentRuntimeException extends RuntimeException {
    private SilentRuntimeException(byte ordinal) {
        super();
    }

    SilentRuntimeException() {
        this((byte) 0);
    }
}
