package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ih.soft.app.gdmat.GdMatApp;

/**
 * Starts the program in this JVM and answers its licence dialog as a user would: "agree" clicks
 * I Agree, reports the main window and then closes it by its close box; "exit" clicks Exit. The
 * job tests start the program through start and act on its main window.
 */
public final class AppDriver {

    /**
     * Stands where the program's native file dialog would ask: it answers with the file given,
     * as a user choosing it would.
     */
    static final class ChosenFile extends FileDialog {
        private final File file;

        ChosenFile(Frame owner, File file) {
            super(owner);
            this.file = file;
        }

        @Override
        public void setVisible(boolean b) {
        }

        @Override
        public String getFile() {
            return file.getName();
        }

        @Override
        public String getDirectory() {
            return file.getParent();
        }
    }

    interface Step {
        Object run() throws Exception;
    }

    /**
     * Starts the program in this JVM with a new home folder, clicks I Agree and returns the
     * main window once it shows.
     */
    static MainFrame start(String... args) throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
        GdMatApp.main(args);
        click(LicenseDialog.class, "I Agree");
        return (MainFrame) waitFor(MainFrame.class);
    }

    /** Drops the changes of the open story, as "No" to saving them does, and starts a new story. */
    static void newStory(MainFrame frame) {
        if (frame.story != null) {
            for (Object box : frame.story.items) {
                ((BoxEditor) box).clearUndoHistory();
            }
        }
        frame.canvas.clearModified();
        frame.pendingItems = null;
        frame.newStory(100);
    }

    /** Runs the step on the event thread and hands back what it returns. */
    @SuppressWarnings("unchecked")
    static <T> T edt(Step step) throws Exception {
        Object[] result = new Object[2];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = step.run();
            } catch (Exception e) {
                result[1] = e;
            }
        });
        if (result[1] != null) {
            throw (Exception) result[1];
        }
        return (T) result[0];
    }

    /** Waits for a window of that type to show a button of that text. */
    static AbstractButton button(Class<?> type, String text) throws Exception {
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                AbstractButton button = type.isInstance(w) && w.isShowing() ? find(w, text) : null;
                if (button != null) {
                    return button;
                }
            }
            Thread.sleep(100);
        }
        throw new IllegalStateException("no " + text + " shown");
    }

    /** Waits for a window of that type to show that button, clicks it and returns the window. */
    static Window click(Class<?> type, String text) throws Exception {
        AbstractButton button = button(type, text);
        SwingUtilities.invokeLater(button::doClick);
        return SwingUtilities.getWindowAncestor(button);
    }

    /** Waits for a message or question to show, answers it by that button and returns its text. */
    static String answer(String text) throws Exception {
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                Component pane = w instanceof JDialog && w.isShowing() ? ((JDialog) w).getContentPane().getComponent(0) : null;
                AbstractButton button = pane instanceof JOptionPane ? find((JOptionPane) pane, text) : null;
                if (button != null) {
                    SwingUtilities.invokeLater(button::doClick);
                    return String.valueOf(((JOptionPane) pane).getMessage());
                }
            }
            Thread.sleep(100);
        }
        throw new IllegalStateException("no question shown");
    }

    public static void main(String[] args) throws Exception {
        GdMatApp.main(new String[0]);
        if (!args[0].equals("none")) {
            Window licence = waitFor(LicenseDialog.class);
            System.out.println("LICENCE");
            AbstractButton button = find(licence, args[0].equals("agree") ? "I Agree" : "Exit");
            SwingUtilities.invokeLater(button::doClick);
        }
        MainFrame frame = (MainFrame) waitFor(MainFrame.class);
        if (args.length > 1 && args[1].equals("reset")) {
            SwingUtilities.invokeAndWait(() -> MainFrame.resetBackgroundColor(frame));
        } else if (args.length > 1) {
            // Prefs All: the story colour given and a canvas width of 3000, saved.
            SwingUtilities.invokeLater(frame::showPreferences);
            StoryPreferenceDialog prefs = (StoryPreferenceDialog) waitFor(StoryPreferenceDialog.class);
            SwingUtilities.invokeAndWait(() -> {
                prefs.storyBackColor = new Color(GdMatApp.parseHexColor(args[1]));
                prefs.canvasWidthSpinner.setValue(3000);
            });
            click(StoryPreferenceDialog.class, "Save");
            answer("Yes");
        }
        StringBuilder shown = new StringBuilder("SHOWN " + frame.getTitle());
        SwingUtilities.invokeAndWait(() -> {
            JMenuBar bar = frame.getJMenuBar();
            for (int i = 0; i < bar.getMenuCount(); i++) {
                shown.append(' ').append(bar.getMenu(i).getText());
            }
            shown.append(frame.canvas.isShowing() && frame.gdLayerHelper.isShowing() ? " canvas" : "");
            shown.append(" back=" + GdMatApp.formatHexColor(frame.canvas.getBackground()) + " area=" + frame.canvas.getCanvasWidth());
        });
        System.out.println(shown);
        System.out.flush();
        SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        Thread.sleep(30000);
        System.out.println("STILL RUNNING");
        System.exit(3);
    }

    static Window waitFor(Class<?> type) throws InterruptedException {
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

    static AbstractButton find(Container c, String text) {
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
