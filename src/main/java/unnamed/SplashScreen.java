/*
 * Shows two logos, then a banner, before handing control on. The first logo is drawn once early.
 * At tick 40 update swaps in the second logo and sets needsRedraw. From then on ticks is past 10,
 * so render repaints every frame and reveals the banner text letter by letter. At tick 100 update
 * passes code 1 to game.handleKey.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends Screen
{
    private Image logoImage;

    public SplashScreen()
    {
        try {
            logoImage = Image.createImage("/pm.png");
        } catch (IOException ex) {}
    }

    public final void render(Graphics graphics)
    {
        // Before tick 10 a single background frame is painted and the flag is cleared. Nothing
        // more is drawn until update sets the flag again.
        if (needsRedraw) {
            if (ticks < 10) {
                drawBackground(graphics);
                needsRedraw = false;
                return;
            }
            drawBackground(graphics);
            drawBrandText(graphics);
        }
    }

    private void drawBrandText(Graphics graphics)
    {
        String brandText = "MOBILE.EXAMPLE";
        int fontHeight = graphics.getFont().getHeight();
        int centerX = super.width / 2;
        int y = super.height - fontHeight - 5;
        int percent;
        // The reveal ramps from tick 40 to tick 50. Tick 45 gives 100 * 5 / 20 * 2 = 50 percent,
        // and tick 50 gives 100.
        if ((percent = 100 * (ticks - 40) / 20 * 2) > 100) {
            percent = 100;
        }
        int visibleChars;
        // With the 14-character text, 50 percent shows the first 7 characters, and a count of zero
        // or less draws nothing.
        if ((visibleChars = brandText.length() * percent / 100) <= 0) {
            return;
        }
        String visibleText = brandText.substring(0, visibleChars);
        graphics.setColor(0xffff99);
        graphics.fillRect(0, y - 1, super.width, fontHeight + 2);
        graphics.setColor(0xff0000);
        graphics.fillRect(0, y - 2, super.width, 1);
        graphics.fillRect(0, y + fontHeight, super.width, 1);
        graphics.setColor(0xff0000);
        // Anchor 17 is top and horizontal center, so the partial text grows outward from the
        // middle of the banner.
        graphics.drawString(visibleText, centerX, y, 17);
    }

    private void drawBackground(Graphics graphics)
    {
        graphics.setColor(0xffffff);
        graphics.fillRect(0, 0, super.width, height);
        drawLogoCentered(graphics);
    }

    private void drawLogoCentered(Graphics graphics)
    {
        if (logoImage != null) {
            int x = (super.width - logoImage.getWidth()) / 2;
            int y = (height - logoImage.getHeight()) / 2;
            graphics.drawImage(logoImage, x, y, 20);
        }
    }

    public final void update()
    {
        super.update();
        if (ticks == 40) {
            logoImage = null;
            try {
                logoImage = Image.createImage("/3dr.png");
            } catch (IOException ex) {}
            needsRedraw = true;
        }
        if (ticks == 100) {
            game.handleKey(1);
        }
    }
}
