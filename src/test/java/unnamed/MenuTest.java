/*
 * Checks the main menu and the screens it opens. It covers moving the selection, which screen each
 * item leads to, the rules and authors text wrapping and scrolling, the system info lines, the
 * track choice that cycles through four values and is saved, and the Menu command. Tests that must
 * step single frames call Phone.hold, which stops the game loop repainting, and then run render
 * and update themselves. Phone.show hands the canvas back to the loop.
 */
package unnamed;

import javax.microedition.lcdui.Font;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class MenuTest {
    @Before
    public void running() {
        Phone.start();
    }

    @Test
    public void menuMovesBetweenItsEndsAndOpensEachScreen() {
        Phone.menu();
        Screen menu = Phone.screen();
        // The selection stops at both ends: UP on the first item stays at 0, and nine DOWNs stop
        // at 5, so the six items do not wrap.
        Phone.press(Phone.UP);
        assertEquals(0, Phone.num(menu, "selectedIndex"));
        Phone.press(Phone.DOWN, 9);
        assertEquals(5, Phone.num(menu, "selectedIndex"));
        // Entry i is the screen expected from item i. Item 5 is the exit path, which ExitTest
        // covers.
        Class[] opens = {GameScreen.class, HelpView.class, ScoreListView.class, HelpView.class, MainMenuView.class};
        for (int i = 0; i < opens.length; i++) {
            Phone.choose(i);
            assertEquals(opens[i], Phone.screen().getClass());
        }
        Phone.menu();
        Phone.press(Phone.STAR);
        assertTrue(Phone.screen() instanceof SystemInfoView);
    }

    @Test
    public void rulesWaitThenWrapTheTextAndScrollUntilTheLastLine() {
        Phone.menu();
        Phone.set(Phone.canvas(), "textScreen", null);
        Phone.hold();
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        Screen help = Phone.screen();
        // With the loop held and no frame run yet, DOWN does not move lineIndex.
        Phone.press(Phone.DOWN);
        assertEquals(0, Phone.num(help, "lineIndex"));
        // The text is wrapped in stages across frames: the first frame only sets wrapStage to 1,
        // and the lines exist after the second.
        Phone.frame();
        assertEquals(1, Phone.num(help, "wrapStage"));
        Phone.frame();
        String[] lines = (String[]) Phone.get(help, "lines");
        assertEquals("Taxi.", lines[0]);
        assertEquals("", lines[1]);
        Font font = Font.getDefaultFont();
        for (int i = 0; i < lines.length; i++) {
            // Every wrapped line must fit the screen width less 4 pixels in the default font, and
            // no '#' may be left in it.
            assertTrue(lines[i], font.stringWidth(lines[i]) <= help.width - 4 && lines[i].indexOf('#') < 0);
        }
        assertEquals("wap.games.example", lines[lines.length - 1]);
        Phone.show();
        // Three more presses than there are lines show that scrolling stops at the last line, and
        // then at 0 on the way back.
        Phone.press(Phone.DOWN, lines.length + 3);
        assertEquals(lines.length - 1, Phone.num(help, "lineIndex"));
        Phone.press(Phone.UP, lines.length + 3);
        assertEquals(0, Phone.num(help, "lineIndex"));
        Phone.press(Phone.FIRE);
        assertTrue(Phone.screen() instanceof MenuScreen);

        Phone.choose(3);
        // The same HelpView object is reloaded with the authors' text, so the check polls its
        // lines until the new first line appears.
        Phone.waitFor("the authors", () -> Phone.get(help, "lines") != null && "Game developer:".equals(((String[]) Phone.get(help, "lines"))[0]));
    }

    @Test
    public void systemInfoShowsMemoryScreenAndPlatformAndScrolls() {
        Phone.menu();
        Phone.press(Phone.STAR);
        Screen info = Phone.screen();
        String[] lines = (String[]) Phone.get(info, "lines");
        assertTrue(lines[0].startsWith("MemTotal: "));
        assertEquals("Screen: " + Phone.game.screenWidth + "x" + Phone.game.screenHeight, lines[2]);
        assertEquals("Sys.config: " + System.getProperty("microedition.configuration"), lines[3]);
        // Ten DOWNs are more than enough to reach the end: scroll stops at the last line index.
        Phone.press(Phone.DOWN, 10);
        assertEquals(lines.length - 1, Phone.num(info, "scroll"));
        Phone.press(Phone.FIRE);
        assertTrue(Phone.screen() instanceof MenuScreen);
    }

    @Test
    public void selectionScreenCyclesAndSavesTheTrackOpensSystemInfoAndGoesBack() {
        Phone.choose(4);
        Screen selection = Phone.screen();
        // Each FIRE on the track item advances the track modulo 4. Starting from t, four presses
        // give t+1 to t+4 mod 4, which is back to t, and a fifth gives (t+1)%4.
        Phone.press(Phone.DOWN);
        int track = Phone.game.track;
        for (int i = 1; i <= 4; i++) {
            Phone.press(Phone.FIRE);
            assertEquals((track + i) % 4, Phone.game.track);
        }
        Phone.press(Phone.FIRE);
        assertEquals((track + 1) % 4, Phone.game.track);
        Phone.hold();
        Phone.game.track = 1;
        // needsRedraw makes the held frame rebuild its labels, so items[1] shows the name of track
        // 1.
        Phone.set(selection, "needsRedraw", Boolean.TRUE);
        Phone.frame();
        assertEquals("трасса: Москва", ((String[]) Phone.get(selection, "items"))[1]);
        // A track of 9 is overwritten by the reload, which proves the FIRE presses saved the track
        // as they went.
        Phone.game.track = 9;
        Phone.game.highScoreStore.loadState();
        assertEquals((track + 1) % 4, Phone.game.track);
        Phone.show();
        // The item below the track opens system info. Two UPs then reach the back item.
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertTrue(Phone.screen() instanceof SystemInfoView);
        Phone.choose(4);
        Phone.press(Phone.UP, 2);
        Phone.press(Phone.FIRE);
        assertTrue(Phone.screen() instanceof MenuScreen);
    }

    @Test
    public void menuCommandShowsTheMenuFromAnyScreenButTheLoadingScreen() {
        Phone.choose(0);
        Phone.command("Menu");
        assertTrue(Phone.screen() instanceof MenuScreen);
        Phone.press(Phone.STAR);
        Phone.command("Menu");
        assertTrue(Phone.screen() instanceof MenuScreen);
        Phone.hold();
        // pressKey(1) puts the loading screen up; the Menu command on the canvas is then ignored
        // and that screen stays current.
        Phone.onUi(() -> Phone.canvas().pressKey(1));
        Phone.command(Phone.canvas(), "Menu");
        assertTrue(Phone.screen() instanceof LoadingScreen);
        Phone.onUi(() -> Phone.canvas().pressKey(2));
        Phone.show();
    }
}
