/*
 * Stand-in for the client of the ad service, which is not rebuilt: there is no ad server. It
 * keeps only what iMidlet uses: a placeholder screen names the ads asked for, and its one command
 * ends the MIDlet in the exit mode (16) or goes back to the game in any other.
 */
package ads;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.iMidlet;

public class AdsManager implements CommandListener {
    /** The portal's base address: this machine. */
    public static String serverUrl = "http://localhost";
    public static String appSuffix = "";
    /** The screen that was shown before the last placeholder. */
    public Displayable returnView;
    private iMidlet midlet;
    private byte mode;
    private Command okCommand = new Command("OK", Command.OK, 1);

    public AdsManager(iMidlet midlet) {
        this.midlet = midlet;
    }

    /** There is no ad server to fetch from. */
    public void start() {
    }

    public void showAds(int[] ads) {
        StringBuffer text = new StringBuffer().append("Ads:");
        for (int i = 0; i < ads.length; i++) {
            text.append(' ').append(ads[i]);
        }
        Display display = Display.getDisplay(midlet);
        returnView = display.getCurrent();
        Form form = new Form("Ad");
        form.append(text.toString());
        form.addCommand(okCommand);
        form.setCommandListener(this);
        display.setCurrent(form);
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public static void shutdown() {
    }

    public void commandAction(Command c, Displayable d) {
        if (mode != 16) {
            midlet.fxContinueGame();
            return;
        }
        try {
            midlet.destroyApp_freexter(true);
        } catch (MIDletStateChangeException e) {
        }
    }
}
