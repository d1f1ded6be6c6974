/*
 * Entry MIDlet. startApp marks the game as started and builds the game screen through TX.startUi.
 * On the first start only, it saves the current displayable and creates and starts the wb manager.
 * Shutdown goes through a two-step flag: the first call to destroyApp_freexter shows content
 * through wb and refuses destruction by throwing, and the second call releases everything.
 */
package unnamed;

import ads.AdsManager;
import ads.WebLauncher;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDletStateChangeException;

public class iMidlet extends TX {
    public static int APP_ID;
    public static String APP_NAME = "Taxi";
    public static String APP_IDS = "31";
    static iMidlet instance;
    public boolean qStarted = false;
    public boolean gameMidletStarted = false;
    public static AdsManager wb = null;
    private static Displayable lastView;
    private static Display myDisplay;
    boolean bDestroyAdvShowed = false;



    public boolean fxIsStarted() {
        return gameMidletStarted;
    }

    public String fxGetAppName() {
        return APP_NAME;
    }

    public long fxGetAppID() {
        return APP_ID;
    }

    public int fxGetScore() {
        return 0;
    }

    public iMidlet() {
        super();
        // APP_ID is parsed from APP_IDS whenever an instance is built. instance is the object the
        // static helpers use.
        APP_ID = Integer.parseInt(APP_IDS);
        instance=this;
    }

    public void fxContinueGame() {
        myDisplay.setCurrent(lastView);
        lastView = null;
    }

    public void pauseApp() {
    }

    public void startApp() {
        try {

            gameMidletStarted = true;

            if (lastView != null) {
                myDisplay.setCurrent(lastView);
            }

            super.startUi();
            startApp_freexter();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public void destroyApp() {

        try {
            // Setting the flag first makes any later fxEnd return at once.
            bDestroyAdvShowed = true;
            destroyApp(true);
            this.notifyDestroyed();
        } catch (MIDletStateChangeException ex) {
            // Do nohing
        }
    }

    public void destroyApp_freexter(boolean unconditional) throws MIDletStateChangeException {
        // The first call throws MIDletStateChangeException after showing content. fxEnd catches
        // and ignores that exception.
        if (!bDestroyAdvShowed) {
            bDestroyAdvShowed = true;
            wb.showAds(new int[]{5});
            wb.setMode((byte) 16);
            throw new MIDletStateChangeException("");
        }

        AdsManager.shutdown();

        super.destroyApp(true);
        super.notifyDestroyed();
    }

    public void startApp_freexter() {
        if (!qStarted) {
            qStarted = true;

            myDisplay = Display.getDisplay(this);
            // Captures whatever is current right after startUi. fxContinueGame later restores it
            // and clears it.
            lastView = myDisplay.getCurrent();
            wb = new AdsManager(this);
            wb.start();
        }
    }

    public static void fxShowScores(Canvas c) {
        // Builds the address from serverUrl, the page path, APP_NAME and appSuffix.
        WebLauncher.openUrl(AdsManager.serverUrl +
                "/wap/ac_showscore.jsp?app=" +
                APP_NAME + "_" + AdsManager.appSuffix, instance, c ,wb.returnView, null);
    }

    public static void fxEnd() {
        if (instance.bDestroyAdvShowed) {
            return;
        }
        try {
            instance.destroyApp_freexter(false);
        } catch (Exception ex) {
        }
    }
}
