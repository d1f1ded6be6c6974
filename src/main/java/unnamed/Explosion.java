/*
 * Draws a short burst effect. explode records a center and starts a five-frame countdown. Each
 * paint call draws four copies of one image moving diagonally outward from that center, then
 * counts down until nothing is drawn. explode is ignored while more than two frames of a burst
 * remain.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Explosion extends AppContext
{
    private Image explosionImage;
    private int frameState = 0;
    private int positionX;
    private int positionY;
    private int halfWidth;
    private int halfHeight;
    private int frameOffset;

    public Explosion()
    {
        explosionImage = super.context.resources.getImage("boom0");
    }

    public final void explode(int x, int y)
    {
        if (frameState > 2) {
            return;
        }
        positionX = x;
        positionY = y;
        frameState = 5;
        halfWidth = explosionImage.getWidth() / 2;
        halfHeight = explosionImage.getHeight() / 2;
    }

    public final void paint(Graphics graphics)
    {
        if (frameState == 0) {
            return;
        }
        // The offset grows 0, 1, 2, 3, 4 as frameState falls from 5 to 1, so the copies sit 0 to
        // 12 pixels from the center on each diagonal. Anchor 20 is top-left.
        frameOffset = 5 - frameState;
        graphics.drawImage(explosionImage, positionX - frameOffset * 3 - halfWidth, positionY - frameOffset * 3 - halfHeight, 20);
        graphics.drawImage(explosionImage, positionX + frameOffset * 3 - halfWidth, positionY - frameOffset * 3 - halfHeight, 20);
        graphics.drawImage(explosionImage, positionX - frameOffset * 3 - halfWidth, positionY + frameOffset * 3 - halfHeight, 20);
        graphics.drawImage(explosionImage, positionX + frameOffset * 3 - halfWidth, positionY + frameOffset * 3 - halfHeight, 20);
        frameState--;
    }
}
