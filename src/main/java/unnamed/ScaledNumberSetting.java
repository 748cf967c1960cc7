/*
 * Converts a numeric attribute between its stored form and an integer form scaled by 20. applyAt
 * stores a scaled value divided by 20, handle writes the stored value times 20, rounded, to a
 * sink, and removeFrom puts the default back unless the attribute already matches it. A missing
 * attribute is treated as the fallback value.
 */
package unnamed;

import java.io.IOException;

import javax.swing.text.MutableAttributeSet;

final class ScaledNumberSetting extends Entry implements AttributeWriter {
    /**
     * Used in place of a missing attribute by removeFrom and handle; it is null for instances made
     * by create.
     */
    private Number fallbackValue;
    /**
     * Default in scaled units; with a scale of 20, a value of 30 stands for a stored 1.5.
     */
    private int defaultScaledValue;
    // Stored values are divided by this factor, written values multiplied by it.
    private float scale;

    private ScaledNumberSetting(int t, Object key, String name,
        Number defaultValue, int scaledDefaultValue) {
        super(t, key, name);
        this.fallbackValue = defaultValue;
        this.defaultScaledValue = scaledDefaultValue;
        this.scale = 20.0F;
    }

    /**
     * A fallback of 0.0F with a default of 0 makes a missing attribute count as the default.
     */
    public static ScaledNumberSetting createDefault(Object key, String name) {
        ScaledNumberSetting e = new ScaledNumberSetting(1, key, name, new Float(
                    0.0F), 0);

        return e;
    }

    /**
     * With no fallback, handle writes nothing for a missing attribute, and removeFrom stores the
     * default.
     */
    public static ScaledNumberSetting create(int t, Object key, String name,
        int scaledDefaultValue) {
        ScaledNumberSetting e = new ScaledNumberSetting(t, key, name, null,
                scaledDefaultValue);

        return e;
    }

    @Override
    public final boolean applyTo(MutableAttributeSet attrs) {
        return false;
    }

    @Override
    public final boolean applyAt(MutableAttributeSet attrs, int value) {
        Number n;

        if (scale == 1.0F) {
            n = new Integer(value);
        } else {
            // For example, a value of 30 is stored as Float 1.5.
            n = new Float(value / scale);
        }

        attrs.addAttribute(payload, n);

        return true;
    }

    @Override
    public final boolean removeFrom(MutableAttributeSet attrs) {
        Number n = (Number) attrs.getAttribute(payload);

        if (n == null) {
            n = fallbackValue;
        }

        // Compares in scaled units with rounding, so a stored 1.5F matches a default of 30.
        boolean matches = (n != null)
            && (((scale == 1.0F) && (n.intValue() == defaultScaledValue))
                || (Math.round(n.floatValue() * scale) == defaultScaledValue));

        if (!matches) {
            applyAt(attrs, defaultScaledValue);
        }

        return true;
    }

    @Override
    public final boolean handle(Object obj, AttributeSink sink, boolean all)
        throws IOException {
        Number n = (Number) obj;

        if (n == null) {
            n = fallbackValue;
        }

        if (n == null) {
            return true;
        }

        // Rounds to the nearest integer: 1.52F times 20 is 30.4, which gives 30.
        int scaledValue = Math.round(n.floatValue() * scale);

        // Unless all is set, a value equal to the default is left out of the output.
        if (all || (scaledValue != defaultScaledValue)) {
            sink.write(label, scaledValue);
        }

        return true;
    }
}
