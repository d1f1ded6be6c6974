/*
 * Drives the running MIDlet through Phone to check the ways out of it. The menu's exit item and
 * the Exit command both put up the ad placeholder, and its OK command ends the MIDlet. The scores
 * link opens a yes/no form before its url goes to the platform. For that case the emulator is
 * wrapped in a reflective proxy that records the platformRequest argument, and the finally block
 * puts the real one back so later tests see the host unchanged.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;

import ads.AdsManager;

import static org.junit.Assert.*;

public class ExitTest {
    private iMidlet midlet;

    @Before
    public void running() {
        Phone.start();
        midlet = iMidlet.instance;
    }

    /**
     * The MIDlet counts as ended once the bridge has no context left, or only the launcher's.
     */
    private void ended() {
        Phone.waitFor("the MIDlet to end", () -> MIDletBridge.getMIDletContext() == null || MIDletBridge.getMIDletContext().isLauncher());
    }

    private Form form() {
        Phone.waitFor("a form", () -> Phone.game.display.getCurrent() instanceof Form);
        return (Form) Phone.game.display.getCurrent();
    }

    @Test
    public void exitFromTheMenuSavesShowsTheAdOnceAndItsCommandEndsTheMIDlet() {
        assertTrue(midlet.fxIsStarted());
        // A marker goes into row 0 before item 5, the exit item, is chosen. The table is then
        // replaced and reloaded from the store, so the marker coming back shows that exit saved
        // the scores before the ad appeared.
        Phone.game.scoreTable.names[0] = "before exit";
        Phone.choose(5);
        Form ad = form();
        Phone.game.scoreTable = new ScoreTable();
        Phone.game.highScoreStore.loadState();
        assertEquals("before exit", Phone.game.scoreTable.names[0]);
        // Exit on the canvas while the ad is up must leave that same form current rather than
        // stacking a second ad.
        Phone.command(Phone.canvas(), "Exit");
        assertSame(ad, Phone.game.display.getCurrent());
        Phone.command("OK");
        ended();
    }

    @Test
    public void exitCommandShowsTheAdWhoseCommandEndsTheMIDlet() {
        Phone.command("Exit");
        form();
        Phone.command("OK");
        ended();
    }

    @Test
    public void scoresLinkNoShowsTheCanvasAgainAndYesHandsTheUrlToThePlatformAndEnds() {
        final String[] asked = {null};
        final MicroEmulator host = MIDletBridge.getMicroEmulator();
        // Every call is forwarded to the saved host; only platformRequest also has its first
        // argument recorded.
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {MicroEmulator.class}, (InvocationHandler) (proxy, method, args) -> {
                    if (method.getName().equals("platformRequest")) {
                        asked[0] = (String) args[0];
                    }
                    return method.invoke(host, args);
                }));
        try {
            String url = AdsManager.serverUrl + "/wap/ac_showscore.jsp?app=Taxi_" + AdsManager.appSuffix;
            Phone.onUi(() -> iMidlet.fxShowScores(Phone.canvas()));
            // WebLauncher appends the url as plain text, so it is the form's first item.
            assertEquals(url, ((StringItem) form().get(0)).getText());
            // No returns to the canvas. The link is then opened again so that Yes can be tested on
            // a fresh form.
            Phone.command("No");
            Phone.waitFor("the canvas", () -> Phone.canvas().isShown());
            Phone.onUi(() -> iMidlet.fxShowScores(Phone.canvas()));
            form();
            Phone.command("Yes");
            ended();
            assertEquals(url, asked[0]);
        } finally {
            // Restored even when an assertion fails, so a failure cannot leave the proxy in place
            // for later tests.
            MIDletBridge.setMicroEmulator(host);
        }
    }
}
