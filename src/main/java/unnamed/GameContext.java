/*
 * Holds one shared instance with the display, screen manager, screen size, random source, image
 * loader and score storage that the screens use. init must run before pause, because init creates
 * the high-score store and loads its state, and pause saves it. handleKey passes codes straight to
 * the screen manager, which must already be set.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class GameContext {
    private static GameContext instance = new GameContext();
    public MIDlet midlet;
    public Display display;
    public ScreenManager screenManager;
    public int screenWidth = 128;
    public int screenHeight = 128;
    public RandomSource random = new RandomSource();
    public ImageLoader resources = new ImageLoader();
    public HighScoreStore highScoreStore = null;
    public ScoreTable scoreTable = null;

    public Image titleImage = null;
    public int track = 0;

    private GameContext() {
    }

    public static GameContext getInstance() {
        return instance;
    }

    public final void init() {
        highScoreStore = new HighScoreStore();
        scoreTable = new ScoreTable();
        highScoreStore.loadState();
    }

    public final void pause() {
        highScoreStore.saveState();
    }

    public static void log(String message) {
        System.out.println(message);
    }

    public final void handleKey(int key) {
        screenManager.pressKey(key);
    }
}
