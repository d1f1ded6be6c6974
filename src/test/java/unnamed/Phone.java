package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.fail;

/**
 * Test helper: the game as MicroEmulator runs it headless in this JVM, played by its keys and
 * soft commands on the host's event thread.
 */
final class Phone {
    /**
     * MIDP key codes of the keypad keys 2, 4, 5, 6, 8 and star.
     */
    static final int UP = 50, LEFT = 52, FIRE = 53, RIGHT = 54, DOWN = 56, STAR = 42;
    static final GameContext game = GameContext.getInstance();

    interface Check {
        boolean holds() throws Exception;
    }

    /** Starts unnamed.iMidlet as the host does, unless it runs, and waits for the main menu. */
    static void start() {
        // The MIDlet is started once per JVM; later tests share it, its score table and its store,
        // so state carries over.
        if (!(MIDletBridge.getCurrentMIDlet() instanceof iMidlet)) {
            // With the system class loader the game classes are the ones the tests load, so
            // instanceof, casts and field access work on them.
            Headless.main(new String[] {"--usesystemclassloader", "unnamed.iMidlet"});
            waitFor("the main menu", () -> screen() instanceof MenuScreen);
        }
    }

    /** Back to the main menu through the "Menu" command, with the first item chosen. */
    static void menu() {
        // The command goes to the current displayable, so the canvas must be shown first.
        show();
        command("Menu");
        waitFor("the main menu", () -> screen() instanceof MenuScreen);
        // The menu does not wrap, so six UPs reach the first item from any of the six.
        for (int i = 0; i < 6; i++) {
            press(UP);
        }
    }

    /** Fire on the given item of the main menu. */
    static void choose(int item) {
        menu();
        for (int i = 0; i < item; i++) {
            press(DOWN);
        }
        press(FIRE);
    }

    /** Makes the game's canvas current again, so the game loop drives it. */
    static void show() {
        onUi(() -> game.display.setCurrent(canvas()));
        waitFor("the canvas", () -> canvas().isShown());
    }

    /**
     * Makes another screen current: the game loop repaints only the shown canvas, so the test
     * can drive the current screen's update, render and handleKey itself, tick by tick.
     */
    static void hold() {
        onUi(() -> game.display.setCurrent(new Form("test")));
        waitFor("the canvas hidden", () -> !canvas().isShown());
    }

    /** Draws the current screen once, as the canvas's paint does, without advancing it. */
    static void render() {
        // It draws into a new off-screen image of the screen's size, so nothing reaches the
        // display.
        onUi(() -> screen().render(Image.createImage(game.screenWidth, game.screenHeight).getGraphics()));
    }

    /** One frame of the current screen, drawn and then advanced, as the canvas's paint does. */
    static void frame() {
        render();
        onUi(() -> screen().update());
    }

    /** A new race from the main menu. */
    static GameScreen race() {
        choose(0);
        waitFor("a race", () -> screen() instanceof GameScreen);
        return (GameScreen) screen();
    }

    static ScreenManager canvas() {
        return game.screenManager;
    }

    static Screen screen() {
        // Null until the screen manager exists, so waitFor can poll during startup.
        return game.screenManager == null ? null : game.screenManager.currentScreen;
    }

    static void press(final int key) {
        onUi(() -> {
            // Press and release run as one event, so no key is left held for the next step.
            canvas().keyPressed(key);
            canvas().keyReleased(key);
        });
    }

    static void press(int key, int times) {
        for (int i = 0; i < times; i++) {
            press(key);
        }
    }

    /** Runs on the host's event thread, where keys, commands and paints are handled. */
    static void onUi(final Runnable r) {
        final boolean[] done = {false};
        final Throwable[] thrown = {null};
        // The body runs on the event thread, and the test thread blocks until it has finished.
        // Anything thrown there, failed assertions included, is rethrown as an AssertionError on
        // the test thread.
        game.display.callSerially(() -> {
            try {
                r.run();
            } catch (Throwable t) {
                thrown[0] = t;
            } finally {
                synchronized (done) {
                    done[0] = true;
                    done.notifyAll();
                }
            }
        });
        waitFor("the event thread", () -> {
            synchronized (done) {
                return done[0];
            }
        });
        if (thrown[0] != null) {
            throw new AssertionError(thrown[0]);
        }
    }

    /** Chooses the soft command of that label on the current screen, as its soft key does. */
    static void command(String label) {
        command(game.display.getCurrent(), label);
    }

    static void command(final Displayable shown, String label) {
        // These methods are looked up as declared on Displayable and called by reflection. The
        // first command with the label is used; if none has it, the test fails.
        Vector commands = (Vector) call(shown, "getCommands");
        for (int i = 0; i < commands.size(); i++) {
            final Command c = (Command) commands.elementAt(i);
            if (label.equals(c.getLabel())) {
                final CommandListener listener = (CommandListener) call(shown, "getCommandListener");
                onUi(() -> listener.commandAction(c, shown));
                return;
            }
        }
        fail("no command " + label + " on " + shown);
    }

    static void waitFor(String what, Check check) {
        // It polls every 20 ms for up to 20 s. An exception from the check, or an interrupted
        // sleep, fails as an AssertionError.
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!check.holds()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Object call(Object target, String name) {
        try {
            Method m = Displayable.class.getDeclaredMethod(name);
            m.setAccessible(true);
            return m.invoke(target);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static Object get(Object target, String name) {
        try {
            return field(target, name).get(target);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static int num(Object target, String name) {
        return ((Integer) get(target, name)).intValue();
    }

    static void set(Object target, String name, Object value) {
        try {
            field(target, name).set(target, value);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Object target, String name) throws NoSuchFieldException {
        // It searches superclasses as well, so fields declared on Screen are found from a
        // subclass.
        for (Class c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
            }
        }
        throw new NoSuchFieldException(name);
    }
}
