/*
 * Concrete canvas that owns every screen and switches between them through pressKey, whose integer
 * codes name the target screen. Most screens are created on first use and kept, so their state
 * persists. The race screen is rebuilt for each new game. showScreen calls reset before installing
 * a screen so it is redrawn. The race flow runs 11, then 25, then 26, and the later codes read
 * objects created by the earlier ones.
 */
package unnamed;

public final class ScreenManager extends GameCanvas {
	private SplashScreen splashScreen = null;
	private LoadingScreen loadingScreen;
	private MenuScreen menuScreen = null;
	private boolean hasHiScores = false;
	private boolean showSplash = false;
	private HelpView textScreen = null;
	private SystemInfoView systemInfoScreen = null;
	private MainMenuView settingsScreen = null;
	private GameScreen raceScreen = null;
	private NameEntryView nameEntryScreen = null;
	private ScoreListView hiScoresScreen = null;
	/**
	 * showSplash starts false, so unless it is changed the first screen is the loading screen.
	 */
	public final void init() {
		super.game.screenManager = this;
		if (showSplash) {
			splashScreen = new SplashScreen();
			super.currentScreen = splashScreen;
			return;
		}
		loadingScreen = new LoadingScreen();
		super.currentScreen = loadingScreen;
	}

  /**
   * Code 3 leaves the loading or splash screen in place, so this has no effect until startup is
   * over.
   */
  public final void showMainMenu() {
    pressKey(3);
  }

  public final void quit() {
    pressKey(0);
  }
  private void showScreen(Screen screen) {
    screen.reset();
    super.currentScreen = screen;
  }

  /**
   * Unlisted codes, and cases that break, do nothing. This public method is separate from
   * GameCanvas's private pressKey, and it is the one that showMainMenu and quit call.
   */
  public final void pressKey(int key) {
		switch (key) {
		case 0: // quit
			// The game is paused before the MIDlet ends.
			super.game.pause();
			iMidlet.fxEnd();
			return;
		case 1: // Show the loading screen
			if (loadingScreen == null) {
				loadingScreen = new LoadingScreen();
			}
			showScreen(loadingScreen);
			return;
		case 2: // Show the main menu
			// Unlike code 3, this also runs GameContext.init before showing the menu.
			super.game.init();
			if (menuScreen == null) {
				menuScreen = new MenuScreen();
			}
			showScreen(menuScreen);
			return;
		case 3: // Show the main menu unless the title or splash screen is showing
			if (super.currentScreen == loadingScreen || super.currentScreen == splashScreen) {
				break;
			}
			if (menuScreen == null) {
				menuScreen = new MenuScreen();
			}
			showScreen(menuScreen);
			return;
		case 11: // Start a new game
			// A fresh GameScreen is built each time, so no state carries over from an earlier
			// race.
			raceScreen = null;
			raceScreen = new GameScreen();
			showScreen(raceScreen);
			return;
		case 13: // Show the settings screen
			if (settingsScreen == null) {
				settingsScreen = new MainMenuView();
			}
			showScreen(settingsScreen);
			return;
		case 14: // Show the help screen
			if (textScreen == null) {
				textScreen = new HelpView();
			}
			// Restores the shared HelpView's text, which code 16 or 17 may have replaced.
			textScreen.setDefaultText();
			showScreen(textScreen);
			return;
		case 15: // Show high score list
			if (hiScoresScreen == null) {
				hiScoresScreen = new ScoreListView();
			}
			showScreen(hiScoresScreen);
			return;
		case 16: // Authors
			if (textScreen == null) {
				textScreen = new HelpView();
			}
			textScreen.setText(new StringBuffer().append("Game developer:#Example Games##").append("More games you can download from:#").append("wap.games.example").append("##").
	        append("Auto and moto racing, chess, checkers, backgammon, ").append("and many other games for your mobile ").append("you can get from #").append("wap.games.example").append(".##").append("Demo versions are free for evaluation.").toString());
			showScreen(textScreen);
			return;
		case 17: // Show extra info text when hi scores exist
			if (hasHiScores) {
				if (textScreen == null) {
					textScreen = new HelpView();
				}
				textScreen.loadSmsInfo();
				showScreen(textScreen);
				return;
			}
			break;
		case 25: // Race results
			{
			// Needs raceScreen from code 11. A rank under 20 earns a table entry: rank 5 opens
			// name entry, while rank 20 or more returns to the menu.
			if (super.game.scoreTable.findRank(raceScreen.money) < 20) {
				if (nameEntryScreen == null) {
					nameEntryScreen = new NameEntryView();
				}
				showScreen(nameEntryScreen);
				return;
			}
			showScreen(menuScreen);
			return;
			}
		case 26: // Save high score name
			// Needs nameEntryScreen from code 25 and raceScreen from code 11.
			super.game.scoreTable.addEntry(nameEntryScreen.name, raceScreen.money);
			if (hiScoresScreen == null) {
				hiScoresScreen = new ScoreListView();
			}
			showScreen(hiScoresScreen);
			return;
		case 911: // Show system info screen
			if (systemInfoScreen == null) {
				systemInfoScreen = new SystemInfoView();
			}
			showScreen(systemInfoScreen);
			return;
		}
	}
}
