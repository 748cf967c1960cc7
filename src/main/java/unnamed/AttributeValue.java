package unnamed;

import java.io.IOException;

import javax.swing.text.MutableAttributeSet;

final class AttributeValue extends Entry implements AttributeWriter {
    private Object value;

    /**
     * Type 3 with value true, so applying it sets the attribute to Boolean true.
     */
    public AttributeValue(Object attribute, String start) {
        super(3, attribute, start);
        this.value = true;
    }

    public AttributeValue(int type, Object attribute, String start, Object value) {
        super(type, attribute, start);
        this.value = value;
    }

    public AttributeValue(int type, Object attribute, String start, int intValue) {
        super(type, attribute, start);
        this.value = new Integer(intValue);
    }

    @Override
    public final boolean applyTo(MutableAttributeSet attrs) {
        // A null value removes the attribute instead of setting it.
        if (this.value == null) {
            attrs.removeAttribute(this.payload);
        } else {
            attrs.addAttribute(this.payload, this.value);
        }
        return true;
    }

    @Override
    public final boolean applyAt(MutableAttributeSet attrs, int intValue) {
        // Indexed application is not supported and always reports false.
        return false;
    }

    @Override
    public final boolean removeFrom(MutableAttributeSet attrs) {
        attrs.removeAttribute(this.payload);
        return true;
    }

    @Override
    public final boolean handle(Object value, AttributeSink hError, boolean result) throws IOException {
        // Returns true on a match, after writing the label. When result is true, a null or
        // mismatched value gives false.
        if (value == null) {
            return !result; // no value: true only when the flag is not set
        }
        // if the value is what we're looking for, write our label and return true
        if (value.equals(this.value)) {
            hError.write(this.label);
            return true;
        }
        return !result; // not found: true only when the flag is not set
    }
}
