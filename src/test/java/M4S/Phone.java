/*
 * Keeps one MicroEmulator host for all tests in the JVM; each start replaces the running M4SGUI by
 * way of the launcher. Every read (screen, commands, item, field) first goes through run, which
 * drains the event queue, so a test sees the result of all earlier presses. Commands and listeners
 * are reached through Displayable's non-public methods by reflection, and MIDlet fields the same
 * way, so the names given must match exactly.
 */
package M4S;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Drives the MIDlet jar in MicroEmulator's headless host as a user does: reads the current
 * screen and presses its commands by label. Every action runs on the emulator's event thread
 * and waits until the screen changes it queued have been shown.
 */
final class Phone {

    /**
     * Set after the first start; later starts reuse the host through its launcher instead of
     * calling main again.
     */
    private static boolean hostStarted;

    /** Starts a new copy of the MIDlet: the first from the jar, then by "Start" in the launcher. */
    static void start() throws Exception {
        if (!hostStarted) {
            // Record stores are kept in memory for the life of this host; the system property
            // names the MIDlet jar.
            Headless.main(new String[] {"--rms", "memory", System.getProperty("midlet.jar")});
            hostStarted = true;
        } else {
            // Destroys a running M4SGUI first so that the launcher is current; when the launcher
            // already shows, as after Exit, this is skipped.
            if (midlet().getClass().getName().equals("M4S.M4SGUI")) {
                midlet().notifyDestroyed();
            }
            // Start is a launcher command; pressing it runs a new copy of the MIDlet.
            press("Start");
        }
    }

    private static MIDlet midlet() {
        return MIDletBridge.getCurrentMIDlet();
    }

    /** Pauses the MIDlet and resumes it, as the host does when its window is minimized and restored. */
    static void pauseAndResume() throws Exception {
        // The access object is taken from the MIDlet that is current before the event thread runs.
        final MIDletAccess access = MIDletBridge.getMIDletAccess(midlet());
        run(new Runnable() {
            public void run() {
                access.pauseApp();
                try {
                    // A refused state change is rethrown unchecked, so run reports it as an
                    // AssertionError.
                    access.startApp();
                } catch (MIDletStateChangeException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    static Displayable screen() throws Exception {
        // No action: this only waits for pending screen changes before reading.
        run(null);
        return Display.getDisplay(midlet()).getCurrent();
    }

    static Set<String> commands() throws Exception {
        Set<String> labels = new HashSet<String>();
        for (Object command : (List<?>) call(screen(), "getCommands")) {
            labels.add(((Command) command).getLabel());
        }
        return labels;
    }

    static void press(String label) throws Exception {
        final Displayable screen = screen();
        Command found = null;
        // If two commands share the label, the last one wins.
        for (Object command : (List<?>) call(screen, "getCommands")) {
            if (((Command) command).getLabel().equals(label)) {
                found = (Command) command;
            }
        }
        // When no command matches, the failure message names the label and the screen title.
        assertNotNull("\"" + label + "\" on " + screen.getTitle(), found);
        final Command command = found;
        // The screen's listener is called directly on the event thread, as a key press would do.
        final CommandListener listener = (CommandListener) call(screen, "getCommandListener");
        run(new Runnable() {
            public void run() {
                listener.commandAction(command, screen);
            }
        });
    }

    /** The item of the current form that has this label. */
    static Item item(String label) throws Exception {
        Form form = (Form) screen();
        // Returns the first item whose label equals, or null if none; the comparison starts from
        // the argument, so items without a label never match. A screen that is not a Form throws
        // ClassCastException.
        for (int i = 0; i < form.size(); i++) {
            if (label.equals(form.get(i).getLabel())) {
                return form.get(i);
            }
        }
        return null;
    }

    /**
     * Throws NullPointerException when no item has the label and ClassCastException when it isn't
     * a TextField.
     */
    static void type(String label, String text) throws Exception {
        ((TextField) item(label)).setString(text);
    }

    /** A field of the running M4SGUI, such as one of its lists. */
    static Object field(String name) throws Exception {
        // Finds only fields declared by the MIDlet's own class, not inherited ones; setAccessible
        // opens private ones.
        Field field = midlet().getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(midlet());
    }

    private static Object call(Displayable screen, String name) throws Exception {
        // Finds only methods declared on Displayable itself, not on its subclasses.
        Method method = Displayable.class.getDeclaredMethod(name);
        method.setAccessible(true);
        return method.invoke(screen);
    }

    /**
     * Runs the action on the event thread, then waits for the events it queued on the display of
     * the MIDlet that is current afterwards.
     */
    private static void run(final Runnable action) throws Exception {
        // The array holds the action's failure, since the inner class can write only through a
        // final reference.
        final Throwable[] failure = new Throwable[1];
        final CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(midlet()).callSerially(new Runnable() {
            public void run() {
                try {
                    if (action != null) {
                        action.run();
                    }
                } catch (Throwable e) {
                    failure[0] = e;
                }
                // Queued behind any events the action queued, so the latch opens only after they
                // have run; it uses the display of the MIDlet current afterwards, which differs
                // after Start or Exit.
                Display.getDisplay(midlet()).callSerially(new Runnable() {
                    public void run() {
                        done.countDown();
                    }
                });
            }
        });
        // Fails after 10 seconds if the event thread never reaches the second task.
        assertTrue("event thread answers", done.await(10, TimeUnit.SECONDS));
        if (failure[0] != null) {
            // Any throwable from the action becomes an AssertionError on the test thread, with the
            // throwable kept as its cause.
            throw new AssertionError(failure[0]);
        }
    }
}
