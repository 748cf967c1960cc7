/*
 * Maps one attribute key, the payload, to a Boolean in a Swing attribute set and writes it out
 * under its label. applyTo always stores true, and applyAt stores true for any nonzero flag. Every
 * method returns true.
 */
package unnamed;

import java.io.IOException;

import javax.swing.text.MutableAttributeSet;

final class AttributeToggle extends Entry implements AttributeWriter
{
	private static Boolean TRUE_VALUE = true;
	private static Boolean FALSE_VALUE = false;

	public AttributeToggle(Object payload, String label)
	{
		super(0, payload, label);

	}

	@Override
	public final boolean applyTo(MutableAttributeSet type)
	{
		type.addAttribute(this.payload, TRUE_VALUE);
		return true;

	}

	@Override
	public final boolean applyAt(MutableAttributeSet type, int flag)
	{
		Boolean value = ((flag != 0) ? TRUE_VALUE : FALSE_VALUE);
		type.addAttribute(this.payload, value);
		return true;

	}

	@Override
	public final boolean removeFrom(MutableAttributeSet type)
	{
		if (type.getAttribute(this.payload) != null)
		{
			// Stores false rather than removing the key, so a key already present stays in the set
			// and reads as off.
			type.addAttribute(this.payload, false);
		}
		return true;

	}

	@Override
	public final boolean handle(Object value, AttributeSink wb, boolean mandatory)
			throws IOException
	{
		// A null value counts as false. A false value is written, as the label with 0, only when
		// mandatory, and is otherwise skipped.
		Boolean st = ((value == null) ? false : (Boolean) value);
		if (mandatory || st)
		{
			if (st)
			{
				wb.write(label);
			}
			else
			{
				wb.write(label, 0);
			}
		}
		return true;

	}

}
