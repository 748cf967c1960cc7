/*
 * Reads RTF into a StyledDocument by parsing it into a scratch DefaultStyledDocument first, then
 * copying the text and each character's paragraph and character attributes into the target at the
 * given offset. Both read methods wrap that copy in the first TextUndoManager found among the
 * target's undoable-edit listeners. A document that is not a StyledDocument falls back to
 * StyledEditorKit. Writing serialises either the whole document or a copied slice through
 * AttributeSink, and only byte streams are accepted.
 */
package ih.soft.api.text.rtf;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

import javax.swing.event.UndoableEditListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.StyledEditorKit;

import unnamed.AttributeSink;
import unnamed.RtfParser;
import unnamed.TextUndoManager;

public class RtfEditorKit extends StyledEditorKit
{
	public RtfEditorKit()
	{
		super();
	}

	public String getContentType()
	{
		return "text/rtf";
	}

    public void read(InputStream in, Document doc, int offset)
	throws IOException, BadLocationException
    {
        if(doc instanceof StyledDocument)
        {
            // The parser fills this scratch document, so the target is changed only by the insert
            // and copy steps below.
            DefaultStyledDocument temp=new DefaultStyledDocument();
            SimpleAttributeSet attr;
            // Default white background, black foreground, font family and size 14 are applied with
            // zero length at the first and last offsets, once before parsing and again after it.
            StyleConstants.setBackground(attr=new SimpleAttributeSet(), Color.WHITE);
            StyleConstants.setForeground(attr, Color.BLACK);
            StyleConstants.setFontFamily(attr, "Times New Roman");
            StyleConstants.setFontSize(attr, 14);
            temp.setCharacterAttributes(0, 0, attr, false);
            temp.setCharacterAttributes(temp.getLength()-1, 0, attr, false);
            RtfParser p;
            (p=new RtfParser(temp)).parse(in);
            p.close();
            temp.setCharacterAttributes(0, 0, attr, false);
            temp.setCharacterAttributes(temp.getLength()-1, 0, attr, false);
            // Only the first TextUndoManager among the listeners is used and null entries are
            // skipped; if there is none, the insert and copy steps run without the mergeEdits
            // bracketing.
            UndoableEditListener[] l=((AbstractDocument)doc).getUndoableEditListeners();
            TextUndoManager undo=null;
            for(int i=0; i<l.length; i++)
                if(l[i]!=null&&(l[i] instanceof TextUndoManager))
                {
                    undo=(TextUndoManager)l[i];
                    break;
                }
            // The current edit is ended before mergeEdits is raised, so the insert and attribute
            // changes below all happen while mergeEdits is true.
            if(undo!=null)
            {
                undo.endEdit();
                undo.mergeEdits=true;
            }
            ((StyledDocument)doc).insertString(offset, temp.getText(0, temp.getLength()), null);
            for(int i=0; i<temp.getLength(); i++)
            {
                ((StyledDocument)doc).setParagraphAttributes(offset+i, 1, temp.getParagraphElement(i).getAttributes(), false);
                ((StyledDocument)doc).setCharacterAttributes(offset+i, 1, temp.getCharacterElement(i).getAttributes(), false);
            }
            // Drops the last character copied from the scratch document; any exception from the
            // removal is swallowed, so the undo bracketing below still closes.
            try
            {
                ((StyledDocument)doc).remove(offset+temp.getLength()-1, 1);
            }
            catch(Exception ex)
            {
            }
            // The order is the reverse of the opening step: mergeEdits is cleared first, then the
            // edit is ended.
            if(undo!=null)
            {
                undo.mergeEdits=false;
                undo.endEdit();
            }
        }
        else
            super.read(in, doc, offset);
    }

    public void write(OutputStream out, Document doc, int offset, int length)
	throws IOException, BadLocationException
    {
        StyledDocument temp;
        // When the length covers the whole document, the document itself is handed to the writer
        // without copying.
        if(length==doc.getLength())
            // Default to the entire document.
            temp=(StyledDocument)doc;
        else
        {
            (temp=new DefaultStyledDocument()).insertString(0, doc.getText(offset, length), null);
            for(int i=0; i<temp.getLength(); i++)
            {
                ((DefaultStyledDocument)temp).setParagraphAttributes(i, 1, ((StyledDocument)doc).getParagraphElement(offset+i).getAttributes(), false);
                ((DefaultStyledDocument)temp).setCharacterAttributes(i, 1, ((StyledDocument)doc).getCharacterElement(offset+i).getAttributes(), false);
            }
        }
        AttributeSink.write(temp, out);
    }

    /**
     * Follows the same steps as the stream read, and also copies the logical style of each
     * position.
     */
    public void read(Reader r, Document doc, int offset)
	throws IOException, BadLocationException
    {
        if(doc instanceof StyledDocument)
        {
            DefaultStyledDocument temp=new DefaultStyledDocument();
            SimpleAttributeSet attr;
            StyleConstants.setBackground(attr=new SimpleAttributeSet(), Color.WHITE);
            StyleConstants.setForeground(attr, Color.BLACK);
            StyleConstants.setFontFamily(attr, "Times New Roman");
            StyleConstants.setFontSize(attr, 14);
            temp.setCharacterAttributes(0, 0, attr, false);
            temp.setCharacterAttributes(temp.getLength()-1, 0, attr, false);
            RtfParser p;
            (p=new RtfParser(temp)).parse(r);
            p.close();
            temp.setCharacterAttributes(0, 0, attr, false);
            temp.setCharacterAttributes(temp.getLength()-1, 0, attr, false);
            UndoableEditListener[] l=((AbstractDocument)doc).getUndoableEditListeners();
            TextUndoManager undo=null;
            for(int i=0; i<l.length; i++)
                if(l[i]!=null&&(l[i] instanceof TextUndoManager))
                {
                    undo=(TextUndoManager)l[i];
                    break;
                }
            if(undo!=null)
            {
                undo.endEdit();
                undo.mergeEdits=true;
            }
            ((StyledDocument)doc).insertString(offset, temp.getText(0, temp.getLength()), null);
            for(int i=0; i<temp.getLength(); i++)
            {
                ((StyledDocument)doc).setLogicalStyle(offset+i, temp.getLogicalStyle(i));
                ((StyledDocument)doc).setParagraphAttributes(offset+i, 1, temp.getParagraphElement(i).getAttributes(), false);
                ((StyledDocument)doc).setCharacterAttributes(offset+i, 1, temp.getCharacterElement(i).getAttributes(), false);
            }
            try
            {
                ((StyledDocument)doc).remove(offset+temp.getLength()-1, 1);
            }
            catch(Exception ex)
            {
            }
            if(undo!=null)
            {
                undo.mergeEdits=false;
                undo.endEdit();
            }
        }
        else
            super.read(r, doc, offset);
    }
    
    /**
     * Always throws, because RTF is written only through the OutputStream method.
     */
    public void write(Writer w, Document doc, int offset, int length)
	throws IOException
    {
        throw new IOException("RTF is an 8-bit format");
    }
}
