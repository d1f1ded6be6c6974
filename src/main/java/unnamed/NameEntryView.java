/*
 * Lets the player spell a name on an on-screen keyboard image laid out as a 7-column grid of 11 by
 * 12 pixel cells: 26 letters, then ok, then del. reset must run before any key handling, because
 * letterCount is 0 until then and the RIGHT and DOWN modulo would divide by zero. Before reset,
 * name is also null.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class NameEntryView extends Screen {
    private int selected = 0;
    public String name;
    private int letterCount;
    /**
     * Looked up when the view is constructed, so the "abc" image must already be loaded by then.
     */
    private Image keyboardImage = this.game.resources.getImage("abc");
    private String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "ok", "del" };


    public final void reset() {
        this.needsRedraw = true;
        this.selected = 0;
        this.name = "";

        this.letterCount = this.letters.length;
    }

    public final void render(Graphics g) {
        if (!this.needsRedraw) {
            return;
        }

        this.needsRedraw = false;
        clear(g);
        g.setColor(16777215);

        String line = new StringBuffer().append("Your name: ").append(this.name).append("_").toString();
        g.drawString(line, 2, 10, 20);
        int kbdX = (super.width - this.keyboardImage.getWidth()) / 2;
        // The bottom of the keyboard sits height/15 pixels above the bottom of the screen.
        int kbdY = this.height - this.keyboardImage.getHeight() - this.height / 15;
        g.drawImage(this.keyboardImage, kbdX, kbdY, 20);
        g.setColor(16711680);

        // Two nested rectangles form a 2-pixel frame around the cell. For example, selected 9 is
        // column 2, row 1.
        int selX = this.selected % 7;
        int selY = this.selected / 7;
        g.drawRect(kbdX - 1 + selX * 11, kbdY - 1 + selY * 12, 11, 12);
        g.drawRect(kbdX + selX * 11, kbdY + selY * 12, 9, 10);
    }

    public final void handleKey(int key) {
        switch (key) {
            case GameCanvas.UP:
                // Moving up from the top row undoes the step, so the cursor stays put: 3 becomes
                // -4, then 3 again.
                this.selected -= 7;
                if (this.selected < 0) {
                    this.selected += 7;
                }
                break;
            case GameCanvas.LEFT:
                this.selected -= 1;
                if (this.selected < 0) {
                    this.selected += this.letterCount;
                }
                break;
            case GameCanvas.RIGHT:
                this.selected += 1;
                this.selected %= this.letterCount;
                break;
            case GameCanvas.DOWN:
                // Down wraps through the 28 keys: from 24, 24 + 7 = 31, and 31 mod 28 = 3, on the
                // top row.
                this.selected += 7;
                this.selected %= this.letterCount;
                break;
            case GameCanvas.FIRE:
                // The second-to-last key, "ok", finishes entry and substitutes "Anonymous" for an
                // empty name. The last key, "del", removes one character.
                if (this.selected == this.letterCount - 2) {
                    if (this.name.length() == 0) {
                        this.name = "Anonymous";
                    }
                    this.game.handleKey(26);
                }

                if ((this.selected == this.letterCount - 1) && (this.name.length() > 0)) {
                    this.name = this.name.substring(0, this.name.length() - 1);
                }

                // Only indexes 0..25 append a letter, and the name has no length limit.
                if (this.selected < this.letterCount - 2) {
                    this.name = new StringBuffer().append(this.name).append(this.letters[this.selected]).toString();
                }
        }

        this.needsRedraw = true;
        System.gc();
    }
}
