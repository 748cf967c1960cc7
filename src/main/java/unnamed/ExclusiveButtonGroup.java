/*
 * Keeps at most one selected button among its members. It tracks the chosen model in its own field
 * instead of relying on ButtonGroup's state. Deselecting the current model clears the selection.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;

public final class ExclusiveButtonGroup
	extends ButtonGroup
{
	private Vector buttons = new Vector();
	private ButtonModel selectedModel = null;

	@Override
	public final void add(AbstractButton b) {
		if (b == null) {
			return;
		}
		// The same button can be added twice; remove takes out one occurrence per call.
		buttons.addElement(b);

		// A button added while already selected keeps its selection only if the group has none;
		// otherwise it is deselected, so the first selected button wins.
		if (b.isSelected()) {
			if (selectedModel == null) {
				selectedModel = b.getModel();
			} else {
				b.setSelected(false);
			}
		}
		// ボタンモデルの所属ボタングループを設定する。
		b.getModel().setGroup(this);
	}

	@Override
	public final void remove(AbstractButton b) {
		if (b == null) {
			return;
		}
		buttons.removeElement(b);
		if (b.getModel() == selectedModel) {
			selectedModel = null;
		}
		// ボタンモデルの所属ボタングループをnullにする。
		b.getModel().setGroup(null);
	}

	@Override
	public final void clearSelection() {
		if (selectedModel != null) {
			ButtonModel oldSelection = selectedModel;
			selectedModel = null;
			oldSelection.setSelected(false);
		}
	}

	@Override
	public final Enumeration getElements() {
		return buttons.elements();
	}

	@Override
	public final ButtonModel getSelection() {
		return selectedModel;
	}

	@Override
	public final void setSelected(ButtonModel m, boolean b) {
		if (b && (m != null) && (m != selectedModel)) {
			ButtonModel oldSelection = selectedModel;
			// The new model is recorded before the old one is deselected, so any calls the models
			// make back into the group already see the new selection.
			selectedModel = m;
			if (oldSelection != null) {
				oldSelection.setSelected(false);
			}
			m.setSelected(true);
		} else if (!b && (selectedModel != null) && (m == selectedModel)) {
			ButtonModel oldSelection = selectedModel;
			selectedModel = null;
			if (oldSelection != null) {
				oldSelection.setSelected(false);
			}
		}
	}

	@Override
	public final boolean isSelected(ButtonModel m) {
		return (m == selectedModel);
	}

	@Override
	public final int getButtonCount() {
		if (buttons == null) {
			return 0;
		} else {
			return buttons.size();
		}
	}
}
