/*
 * Base type holding an int kind, a payload object and a label, all set by the constructor. The
 * default handle ignores its arguments and returns false, so only subclasses that override it do
 * any work.
 */
package unnamed;

import java.io.IOException;

abstract class Entry
{
    protected Entry(int kind, Object payload, String label)
    {
        this.kind = kind;
        this.payload = payload;
        this.label = label;
    }

    public boolean handle(Object bag, AttributeSink sink, boolean acceptDefaults)
            throws IOException
    {
        return false;
    }

    public final int getKind()
    {
        return kind;
    }

    public final Object getPayload()
    {
        return payload;
    }

    public final String getLabel()
    {
        return label;
    }

    private int kind;
    Object payload;
    String label;

}
