/*
 * Drives a MIDP game loop. start stores the MIDlet, display and canvas size in the shared
 * GameContext, makes an off-screen image, calls the init hook and starts a thread that asks for a
 * repaint about every 50 ms. Each paint renders currentScreen into that image, copies it to the
 * canvas, then calls the screen's update, so the changes from update appear on the next frame.
 * Keys are reduced to game-action codes plus the star key and passed to the current screen.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GameCanvas extends Canvas implements Runnable {
	public int width;
	public int height;
	private Image backBuffer;
	public Screen currentScreen = null;
	public GameContext game = GameContext.getInstance();
	/**
	 * Must run once before anything paints. Screens read GameContext.screenWidth and screenHeight,
	 * and init runs before the thread starts so a subclass can set currentScreen before the first
	 * repaint.
	 */
	public final void start(MIDlet midlet) {
    game.midlet = midlet;
    game.display = Display.getDisplay(game.midlet);
    width = super.getWidth();
    height = super.getHeight();
    game.screenWidth = width;
    game.screenHeight = height;
    game.display.isColor();
    backBuffer = Image.createImage(width, height);
    init();
    Thread thread = new Thread(this);
    thread.start();
  }
	public void init()
	{
		
	}
	
	/**
	 * repaint only queues a paint, so the measured time is mostly the request itself. For example,
	 * 5 ms elapsed gives a 45 ms sleep, and a negative remainder is clamped to 1 ms.
	 */
	public final void run() {
		do {
			long start;
			long sleep;
				
			start = System.currentTimeMillis();
			super.repaint();
			if ((sleep = 50L - (System.currentTimeMillis() - start)) < 0L) {
				sleep = 1L;
			}
			try {
				Thread.sleep(sleep);
			} 
			catch (InterruptedException exception) {}
			
		}
		while (true);
	}

  /**
   * Without a back buffer the screen draws straight onto g. With one, the finished frame is copied
   * in a single drawImage call.
   */
  public final void paint(Graphics g) {
    Graphics graphics = g;
    if (backBuffer != null) {
      graphics = backBuffer.getGraphics();
    }
    if (currentScreen != null) {
      currentScreen.render(graphics);
    } else {
      graphics.setColor(0xff0000);
      graphics.fillRect(0, 0, width, height);
      graphics.setColor(0x000000);
      // Anchor 17 is HCENTER | TOP.
      graphics.drawString("Gfx Manager", width / 2, height / 2, 17);
    }
    if (backBuffer != null) {
      g.drawImage(backBuffer, 0, 0, Graphics.LEFT | Graphics.TOP);
    }
    if (currentScreen != null) {
      currentScreen.update();
    }
  }

  private void pressKey(int key) {
    if (currentScreen != null) {
      currentScreen.handleKey(key);
    }
  }

  private void releaseKey(int key) {
    if (currentScreen != null) {
      currentScreen.releaseKey(key);
    }
  }

  /**
   * Digits are checked only when getGameAction matched none of the five actions, so a digit the
   * device already maps is handled by the first switch. A diagonal sends two separate presses.
   */
  public final void keyPressed(int key) {
    switch (super.getGameAction(key)) {
    case UP:
      pressKey(UP);
      return;
    case DOWN:
      pressKey(DOWN);
      return;
    case LEFT:
      pressKey(LEFT);
      return;
    case RIGHT:
      pressKey(RIGHT);
      return;
    case FIRE:
      pressKey(FIRE);
      return;
    }
    // Number keys map to directions, diagonals and fire
    switch (key) {
    case KEY_NUM1:
      pressKey(UP);
      pressKey(LEFT);
      return;
    case KEY_NUM2:
      pressKey(UP);
      return;
    case KEY_NUM3:
      pressKey(UP);
      pressKey(RIGHT);
      return;
    case KEY_NUM4:
      pressKey(LEFT);
      return;
    case KEY_NUM5:
      pressKey(FIRE);
      return;
    case KEY_NUM6:
      pressKey(RIGHT);
      return;
    case KEY_NUM7:
      pressKey(DOWN);
      pressKey(LEFT);
      return;
    case KEY_NUM8:
      pressKey(DOWN);
      return;
    case KEY_NUM9:
      pressKey(DOWN);
      pressKey(RIGHT);
      return;
    // The star key is forwarded as its raw key code, which differs from every game-action
    // constant.
    case KEY_STAR:
      pressKey(KEY_STAR);
    }
  }

  /**
   * Mirrors keyPressed so each press delivered to a screen gets a matching release, including both
   * halves of a diagonal.
   */
  public final void keyReleased(int key) {
    switch (super.getGameAction(key)) {
    case UP:
      releaseKey(UP);
      return;
    case DOWN:
      releaseKey(DOWN);
      return;
    case LEFT:
      releaseKey(LEFT);
      return;
    case RIGHT:
      releaseKey(RIGHT);
      return;
    case FIRE:
      releaseKey(FIRE);
      return;
    }
    switch (key) {
    case KEY_NUM1:
      releaseKey(UP);
      releaseKey(LEFT);
      return;
    case KEY_NUM2:
      releaseKey(UP);
      return;
    case KEY_NUM3:
      releaseKey(UP);
      releaseKey(RIGHT);
      return;
    case KEY_NUM4:
      releaseKey(LEFT);
      return;
    case KEY_NUM5:
      releaseKey(FIRE);
      return;
    case KEY_NUM6:
      releaseKey(RIGHT);
      return;
    case KEY_NUM7:
      releaseKey(DOWN);
      releaseKey(LEFT);
      return;
    case KEY_NUM8:
      releaseKey(DOWN);
      return;
    case KEY_NUM9:
      releaseKey(DOWN);
      releaseKey(RIGHT);
      return;
    case KEY_STAR:
      releaseKey(KEY_STAR);
    }
  }
}
