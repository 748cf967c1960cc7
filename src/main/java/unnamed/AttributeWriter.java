package unnamed;

import java.io.IOException;

import javax.swing.text.MutableAttributeSet;

/**
 * An RTF attribute: sets its value in an attribute set when its control word is read, and writes
 * its control word for a value taken from an attribute set.
 */
interface AttributeWriter
{
    boolean applyTo(MutableAttributeSet attrs);

    boolean applyAt(MutableAttributeSet attrs, int value);

    boolean removeFrom(MutableAttributeSet attrs);

    boolean handle(Object value, AttributeSink sink, boolean force) throws IOException;
}
