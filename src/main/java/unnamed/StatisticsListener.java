package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StatisticsListener implements ActionListener {
    private MainFrame owner;

    StatisticsListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Forwards any action to MainFrame.showStatistics for the owner; the event is ignored.
        MainFrame.showStatistics(this.owner);
    }
}
