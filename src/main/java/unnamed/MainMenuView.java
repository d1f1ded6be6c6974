/*
 * Draws a three-item boxed menu over the logo frame and turns FIRE on an item into a game action:
 * code 3, cycling the track, or code 911. Rendering happens only when needsRedraw is set, and
 * every key press sets it. update counts ticks since the last key. Once that count passes 200, it
 * signals the game with code 10 on every update until a key or reset clears it.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MainMenuView extends Screen {
    private int selected = 0;
    /**
     * Item 1 is relabelled each render from the selected track, 0..3.
     */
    private String[] items = { "назад", "трасса: Москва", "система" };
    private int idleTicks = 0;

    public final void reset() {
        this.needsRedraw = true;
        this.idleTicks = 0;
    }

    public final void render(Graphics g) {
        if (!this.needsRedraw) {
            return;
        }
        this.needsRedraw = false;

        // A track value outside 0..3 keeps the previous label.
        switch (this.game.track) {
            case 0:
                this.items[1] = "трасса: пустыня";
                break;
            case 1:
                this.items[1] = "трасса: Москва";
                break;
            case 2:
                this.items[1] = "трасса: Питер";
                break;
            case 3:
                this.items[1] = "трасса: ночь";
        }

        Font font = g.getFont();
        int itemHeight = font.getHeight() + 4;

        int y;
        // If all items fit, they are centred vertically: height 120 and itemHeight 20 give y =
        // (120 - 60) / 2 = 30. Otherwise the list shifts so the selected item starts at
        // mid-screen.
        if (this.items.length * itemHeight < this.height) {
            y = (this.height - this.items.length * itemHeight) / 2;
        } else {
            y = this.height / 2 - this.selected * itemHeight;
        }

        drawLogoFrame(g);
        for (int index = 0; index < this.items.length; ++index) {
            g.setColor(0);
            // The selected item gets a red fill with white border and text. The others get a black
            // fill, grey border and yellow text.
            if (this.selected == index) {
                g.setColor(16711680);
            }
            g.fillRect(10, y, super.width - 20, itemHeight - 2);
            g.setColor(10066329);
            if (this.selected == index) {
                g.setColor(16777215);
            }
            g.drawRect(10, y, super.width - 20, itemHeight - 2);
            g.setColor(16776960);
            if (this.selected == index) {
                g.setColor(16777215);
            }
            g.drawString(this.items[index], super.width / 2, y + 1, 17);
            y += itemHeight;
        }
    }

    public final void handleKey(int key) {
        switch (key) {
            case GameCanvas.UP:
                if (this.selected > 0) {
                    this.selected -= 1;
                }
                break;
            case GameCanvas.DOWN:
                if (this.selected < this.items.length - 1) {
                    this.selected += 1;
                }
                break;
            case GameCanvas.FIRE:
                switch (this.selected) {
                    case 0:
                        this.game.handleKey(3);
                        this.idleTicks = 0;
                        this.needsRedraw = true;
                        System.gc();
                        return;
                    case 1:
                        // Cycles the track 0→1→2→3→0, then calls pause on the game.
                        this.game.track += 1;
                        if (this.game.track > 3) {
                            this.game.track = 0;
                        }
                        this.game.pause();
                        this.idleTicks = 0;
                        this.needsRedraw = true;
                        System.gc();
                        return;
                    case 2:
                        this.game.handleKey(911);
                        this.idleTicks = 0;
                        this.needsRedraw = true;
                        System.gc();
                        return;
                }
                this.idleTicks = 0;
                this.needsRedraw = true;
                System.gc();
                return;
        }

        this.idleTicks = 0;
        this.needsRedraw = true;
        System.gc();
    }

    public final void update() {
        this.idleTicks += 1;

        // idleTicks is not reset here, so the call repeats on each update once the count is past
        // 200.
        if (this.idleTicks > 200) {
            this.game.handleKey(10);
        }
    }
}
