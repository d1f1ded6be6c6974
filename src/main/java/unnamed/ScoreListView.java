/*
 * Animates the high-score screen. For the first 50 ticks the top entry pulses in colour. After
 * that the 20-row list scrolls up 2 pixels per tick, and once the last row has left the top, ticks
 * resets and the cycle repeats.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ScoreListView extends Screen {
    public final void render(Graphics g) {
        // Between ticks 2 and 50, only the top line is redrawn, over the list already drawn.
        if ((this.ticks < 2) || (this.ticks > 50)) {
            drawLogoFrame(g);
            drawScoreList(g);
        }
        if (this.ticks < 50) {
            drawTopScore(g);
        }
    }

    private void drawTopScore(Graphics g) {
        // ticks % 16 rises 0..7, then mirrors back down, and is multiplied by 32. Tick 11 gives 4,
        // so the colour is (255, 128, 127).
        int color = this.ticks % 16;
        if (color > 7) {
            color = 15 - color;
        }
        color *= 32;
        g.setColor(255, color, 255 - color);
        String score = new StringBuffer().append("").append(this.game.scoreTable.scores[0]).toString();
        // Scores are right-aligned at one third of the screen width.
        int x =this.width / 3 - g.getFont().stringWidth(score);
        g.drawString(new StringBuffer().append(score).append(" - ").append(this.game.scoreTable.names[0]).toString(), x, 5, 20);
    }

    private void drawScoreList(Graphics g) {
        int scroll = 0;
        if (this.ticks > 50) {
            scroll = -((this.ticks - 50) * 2);
        }
        Font font = g.getFont();
        int rowHeight = font.getHeight() + 2;
        for (int i = 0; i < 20; i++) {
            String number = new StringBuffer().append("").append(this.game.scoreTable.scores[i]).toString();
            int x = this.width / 3 - font.stringWidth(number);
            String text = new StringBuffer().append(number).append(" - ").append(this.game.scoreTable.names[i]).toString();
            int j;
            if (((j = scroll + 5 + i * rowHeight) >= -rowHeight) && (j <= this.height)) {
                if (this.ticks < 50) {
                    drawOutlinedText(g, text, x, j, 16777215);
                }
                g.setColor(0);
                g.drawString(text, x + 1, j + 1, 20);
                g.setColor(16777215);
                g.drawString(text, x, j, 20);
            }
        }
        // With rowHeight 14 the list ends at 5 + 280 = 285 pixels, so ticks resets once it reaches
        // 193.
        if (scroll + 5 + 20 * rowHeight < 0) {
            this.ticks = 0;
        }
    }

    public final void handleKey(int key) {
        switch (key) {
            case GameCanvas.FIRE:
                this.game.handleKey(3);
                break;
        }
    }

    public final void update() {
        super.update();
    }
}
