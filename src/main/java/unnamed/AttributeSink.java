package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;
import javax.swing.text.rtf.RTFEditorKit;

/**
 * Writes RTF: a whole styled document, or single control words for the attribute classes.
 */
public final class AttributeSink
{
    private final OutputStream out;

    AttributeSink(OutputStream out)
    {
        this.out = out;
    }

    /**
     * Writes the document, its font, colour and style tables and its runs as RTF.
     */
    public static void write(StyledDocument doc, OutputStream out)
            throws IOException, BadLocationException
    {
        new RTFEditorKit().write(out, doc, 0, doc.getLength());
    }

    /**
     * Writes a control word with no value, such as \b.
     */
    public void write(String word) throws IOException
    {
        out.write(("\\" + word + " ").getBytes(StandardCharsets.US_ASCII));
    }

    /**
     * Writes a control word with a value, such as \fs28.
     */
    public void write(String word, int value) throws IOException
    {
        out.write(("\\" + word + value + " ").getBytes(StandardCharsets.US_ASCII));
    }
}
