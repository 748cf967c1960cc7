package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;
import javax.swing.text.rtf.RTFEditorKit;

/**
 * Reads RTF into the styled document it is built on. The input given to parse is collected, and
 * close reads it into the document.
 */
public final class RtfParser
{
    private final StyledDocument target;
    private final ByteArrayOutputStream input = new ByteArrayOutputStream();

    public RtfParser(StyledDocument target)
    {
        this.target = target;
    }

    public void parse(InputStream in) throws IOException
    {
        in.transferTo(input);
    }

    /**
     * RTF is an 8-bit format: each character is taken as one byte.
     */
    public void parse(Reader in) throws IOException
    {
        int c;
        while ((c = in.read()) != -1)
        {
            input.write(c);
        }
    }

    /**
     * Reads the collected RTF, with its fonts, colours, styles and runs, to the end of the
     * document.
     */
    public void close() throws IOException
    {
        try
        {
            new RTFEditorKit().read(new ByteArrayInputStream(input.toByteArray()), target,
                    target.getLength());
        }
        catch (BadLocationException e)
        {
            throw new IOException(e);
        }
        input.reset();
    }
}
