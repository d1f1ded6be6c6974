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

  public final void keyPressed(int key) {
    switch (super.getGameAction(key)) {
    case UP:
      pressKey(1);
      return;
    case DOWN:
      pressKey(6);
      return;
    case LEFT:
      pressKey(2);
      return;
    case RIGHT:
      pressKey(5);
      return;
    case FIRE:
      pressKey(8);
      return;
    }
    // Number keys map to directions, diagonals and fire
    switch (key) {
    case 49:
      pressKey(1);
      pressKey(2);
      return;
    case 50:
      pressKey(1);
      return;
    case 51:
      pressKey(1);
      pressKey(5);
      return;
    case 52:
      pressKey(2);
      return;
    case 53:
      pressKey(8);
      return;
    case 54:
      pressKey(5);
      return;
    case 55:
      pressKey(6);
      pressKey(2);
      return;
    case 56:
      pressKey(6);
      return;
    case 57:
      pressKey(6);
      pressKey(5);
      return;
    case 42:
      pressKey(42);
    }
  }

  public final void keyReleased(int key) {
    switch (super.getGameAction(key)) {
    case UP:
      releaseKey(1);
      return;
    case DOWN:
      releaseKey(6);
      return;
    case LEFT:
      releaseKey(2);
      return;
    case RIGHT:
      releaseKey(5);
      return;
    case FIRE:
      releaseKey(8);
      return;
    }
    switch (key) {
    case 49:
      releaseKey(1);
      releaseKey(2);
      return;
    case 50:
      releaseKey(1);
      return;
    case 51:
      releaseKey(1);
      releaseKey(5);
      return;
    case 52:
      releaseKey(2);
      return;
    case 53:
      releaseKey(8);
      return;
    case 54:
      releaseKey(5);
      return;
    case 55:
      releaseKey(6);
      releaseKey(2);
      return;
    case 56:
      releaseKey(6);
      return;
    case 57:
      releaseKey(6);
      releaseKey(5);
      return;
    case 42:
      releaseKey(42);
    }
  }
}
