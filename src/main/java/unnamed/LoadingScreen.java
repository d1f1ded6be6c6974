/*
 * Loads the game's images one per update tick while drawing a progress bar. The constructor loads
 * the title image, leaving it null if the read fails, and registers the image list. update loads
 * the next indexed image. Once the loaded count reaches the total, update passes code 2 to
 * game.handleKey.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LoadingScreen extends Screen
{
    private int loadedCount = 0;
    private int progressPercent = 0;

    public LoadingScreen()
    {
        try {
            game.titleImage = Image.createImage("/taxi.png");
        } catch (IOException ex) {}
        game.resources.registerImages();
    }

    public final void render(Graphics graphics)
    {
        graphics.setColor(0);
        graphics.fillRect(0, 0, width, height);
        drawLogo(graphics);
        drawProgressBar(graphics);
    }

    private void drawProgressBar(Graphics graphics)
    {
        int barWidth = width - 10;
        int barY = height - 14;
        graphics.setColor(0xffcc00);
        graphics.fillRect(5, barY, barWidth, 7);
        graphics.setColor(0);
        graphics.fillRect(6, barY + 1, barWidth - 1, 6);
        graphics.setColor(0xffcc00);
        graphics.drawRect(5, barY, barWidth, 7);
        graphics.fillRect(5, barY, barWidth * progressPercent / 100, 7);
    }

    public final void update()
    {
        int total = defaultGame.resources.getCount();
        defaultGame.resources.loadIndexed(loadedCount);
        loadedCount++;
        if (loadedCount == total) {
            game.handleKey(2);
        }
        // Percent of images loaded: 3 of 12 gives 25, which drawProgressBar scales to a fill of
        // barWidth * 25 / 100 pixels.
        progressPercent = loadedCount * 100 / total;
    }
}
