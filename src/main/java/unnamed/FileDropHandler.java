/*
 * Drop target that accepts a drop only when the drop offers a Java file list. It hands the
 * transferable and the first matching flavor to the frame, and reports the frame's success back to
 * the drag source.
 */
package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;

final class FileDropHandler extends DropTargetAdapter {

    private MainFrame frame;

    FileDropHandler(MainFrame frame) {
        super();
        this.frame = frame;
    }

    @Override
    public final void drop(final DropTargetDropEvent e) {
        final DataFlavor[] flavors = e.getCurrentDataFlavors();
        DataFlavor file_list_flavor = null;
        for (DataFlavor flavor : flavors) {
            if (flavor.isFlavorJavaFileListType()) {
                file_list_flavor = flavor;
                break;
            }
        }
        if (file_list_flavor != null) {
            // The drop must be accepted before the frame reads data from the transferable.
            e.acceptDrop(DnDConstants.ACTION_LINK);
            // inform the source that the drop is complete
            final boolean success = frame.handleDrop(
                    e.getTransferable(), file_list_flavor);
            e.dropComplete(success);
        }
    }
}
