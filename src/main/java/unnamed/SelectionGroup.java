/*
 * Keeps canvas elements in one group with at most one selected. addItem registers each element and
 * makes the group its listener; select and clearSelection move the single selected reference and
 * tell the elements involved.
 */
package unnamed;

import java.util.Vector;

public final class SelectionGroup {
    public Vector items;
    public CanvasElement selected;
    public boolean selectionEnabled;

    public SelectionGroup() {
        this.items = new Vector();
        this.selected = null;
        this.selectionEnabled = true;
    }

    public final void addItem(CanvasElement element) {
        if(element == null) {
            return;
        }

        items.addElement(element);

        // An element that arrives already selected keeps that state only if nothing else is
        // selected; otherwise it is deselected.
        if(element.isSelected()) {
            if(selected == null)
                selected = element;
            else
                element.setSelected(false);
        }

        element.setListener(this);
    }

    public final void clearSelection() {
        CanvasElement element;
        if(selected != null) {
            element = selected;
            selected = null;
            element.setSelected(false);
        }
    }

    public final void select(CanvasElement element, boolean select) {
        if(selectionEnabled) {
            if(select && element != null) {
                 if(element != selected) {
                      // selected is changed before the old element is told, so the group already
                      // names the new element while that call runs.
                      CanvasElement previous = selected;
                      selected = element;
                      if(previous != null) {
                           previous.setSelected(false);
                      }
                      element.setSelected(select);
                }
           }
       }
    }

    public final int getItemCount() {
        return items != null ? items.size() : 0;
    }
}
