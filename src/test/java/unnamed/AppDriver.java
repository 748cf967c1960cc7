package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import ih.soft.app.gdmat.GdMatApp;

/**
 * Starts the program in this JVM and answers its licence dialog as a user would: "agree" clicks
 * I Agree, reports the main window and then closes it by its close box; "exit" clicks Exit.
 */
public final class AppDriver {

    public static void main(String[] args) throws Exception {
        GdMatApp.main(new String[0]);
        if (!args[0].equals("none")) {
            Window licence = waitFor(LicenseDialog.class);
            System.out.println("LICENCE");
            AbstractButton button = find(licence, args[0].equals("agree") ? "I Agree" : "Exit");
            SwingUtilities.invokeLater(button::doClick);
        }
        MainFrame frame = (MainFrame) waitFor(MainFrame.class);
        StringBuilder shown = new StringBuilder("SHOWN " + frame.getTitle());
        SwingUtilities.invokeAndWait(() -> {
            JMenuBar bar = frame.getJMenuBar();
            for (int i = 0; i < bar.getMenuCount(); i++) {
                shown.append(' ').append(bar.getMenu(i).getText());
            }
            shown.append(frame.canvas.isShowing() && frame.gdLayerHelper.isShowing() ? " canvas" : "");
        });
        System.out.println(shown);
        System.out.flush();
        SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        Thread.sleep(30000);
        System.out.println("STILL RUNNING");
        System.exit(3);
    }

    private static Window waitFor(Class<?> type) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return w;
                }
            }
            Thread.sleep(100);
        }
        throw new IllegalStateException("no " + type.getSimpleName() + " shown");
    }

    private static AbstractButton find(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                return (AbstractButton) child;
            }
            if (child instanceof Container) {
                AbstractButton b = find((Container) child, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
