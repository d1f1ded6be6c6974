/*
 * Base class for the canvas's screens. It holds the screen size taken from GameContext, a redraw
 * flag and a frame counter. It provides empty key hooks, a placeholder render, and drawing helpers
 * for clearing, the centred title logo and outlined text.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Screen {
	public int width;
	public int height;
	public int ticks = 0;
	public GameContext defaultGame = GameContext.getInstance();
	public GameContext game;
	public boolean needsRedraw = true;
	/**
	 * The size is copied once, so a screen must be built after GameCanvas.start has stored
	 * screenWidth and screenHeight.
	 */
	public Screen() {
	    this.width = this.defaultGame.screenWidth;
	    this.height = this.defaultGame.screenHeight;
	    this.game = defaultGame;
	  }
	  
	  
	  public void reset() {
	    needsRedraw = true;
	    ticks = 0;
	  }

	  public void handleKey(int key) {}

	  public void releaseKey(int key) {}

	  /**
	   * Placeholder frame for subclasses that do not override render.
	   */
	  public void render(Graphics g) {
	    g.setColor(0x00ff00);
	    g.fillRect(0, 0, width, height);
	    g.setColor(0x000000);
	    g.drawString("Gfx Mode", width / 2, height / 2, 17);
	  }

	  public void update() {
	    ticks++;
	  }

	  public final void clear(Graphics g) {
	    g.setColor(0x000000);
	    g.fillRect(0, 0, width, height);
	  }

	  
	  public final void drawLogo(Graphics g) {
		    clear(g);
		    if (game.titleImage != null) {
		      int x = (width - game.titleImage.getWidth()) / 2;
		      int y = (height - game.titleImage.getHeight()) / 2;
		      g.drawImage(game.titleImage, x, y, Graphics.LEFT | Graphics.TOP);
		      g.setColor(0x000000);
		      // Starting one pixel left and up, with width and height plus one, gives a frame one
		      // pixel outside the image on every side.
		      g.drawRect(x - 1, y - 1, game.titleImage.getWidth() + 1, game.titleImage.getHeight() + 1);
		    }
		  }

  public final void drawLogoFrame(Graphics g) {
    drawLogo(g);
  }

  /**
   * Eight black copies at one-pixel offsets, with the coloured text on top, give a one-pixel
   * outline. x and y are the top-left corner of the text.
   */
  public static void drawOutlinedText(Graphics g, String s, int x, int y, int color) {
    g.setColor(0x000000);
    g.drawString(s, x - 1, y, Graphics.LEFT | Graphics.TOP);
    g.drawString(s, x + 1, y, Graphics.LEFT | Graphics.TOP);
    g.drawString(s, x, y - 1, Graphics.LEFT | Graphics.TOP);
    g.drawString(s, x, y + 1, Graphics.LEFT | Graphics.TOP);
    g.drawString(s, x - 1, y - 1, Graphics.LEFT | Graphics.TOP);
    g.drawString(s, x + 1, y - 1, Graphics.LEFT | Graphics.TOP);
    g.drawString(s, x - 1, y + 1, Graphics.LEFT | Graphics.TOP);
    g.drawString(s, x + 1, y + 1, Graphics.LEFT | Graphics.TOP);
    g.setColor(color);
    g.drawString(s, x, y, Graphics.LEFT | Graphics.TOP);
  }
}
