/*
 * Shows scrollable, word-wrapped text: either the built-in help or an SMS purchase message built
 * from application properties. setText stores the text and resets both wrapStage and the scroll
 * position. render then spends one frame drawing a wait message and wraps the text against the
 * current font and screen width on the next call. After that it redraws only when needsRedraw is
 * set. handleKey moves lineIndex within the wrapped lines and passes FIRE to defaultGame with code
 * 3.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HelpView extends Screen {
    /**
     * 0 means the wait message is not shown yet, 1 means wrap on the next render, and 2 means
     * lines are ready.
     */
    private int wrapStage = 0;
    private int lineIndex = 0;
    private String text = "NO TEXT";
    private String[] lines = new String[0];

    public HelpView() {
        setDefaultText();
    }

    /**
     * New text resets scrolling, and wrapStage 0 makes render wrap it again.
     */
    public final void setText(String text) {
        this.text = text;
        this.wrapStage = 0;
        this.lineIndex = 0;
    }

    public final void setDefaultText() {
        setText(
                new StringBuffer()
                        .append("Taxi.")
                        .append("##Catch passengers from right side of the road.")
                        .append("##Stop where they ask, they will pay you.")
                        .append("##Do not forget to refuel under fuel tracks, but you need money for that.")
                        .append("##Do not hit other car, it hurts!.")
                        .append("##More games you can get from:")
                        .append("#")
                        .append("wap.games.example")
                        .toString());
    }

    /**
     * A missing property leaves an empty string in the message, and present values are trimmed.
     * The message says the rest of the game is in the full version, obtained by sending the code
     * by SMS to the number, at the stated price.
     */
    public final void loadSmsInfo() {
        String number = "";
        String code = "";
        String price = "";

        String prop = this.game.midlet.getAppProperty("SMS-Number");
        if (prop != null) {
            number = prop.trim();
        }

        prop = this.game.midlet.getAppProperty("SMS-Code");
        if (prop != null) {
            code = prop.trim();
        }

        prop = this.game.midlet.getAppProperty("SMS-Price");
        if (prop != null) {
            price = prop.trim();
        }

        setText(new StringBuffer()
                .append("Доиграть дальше Вы сможете в полной версии игры. Чтобы скачать её, отправьте в SMS-сообщении код ")
                .append(code).append(" на номер ").append(number).append(". Стоимость игры: ")
                .append(price).append(" без НДС.").toString());
    }

    private void wrapText(Graphics g) {
        Vector wrapped = new Vector();
        Font font = g.getFont();

        String text = this.text;
        while (text.length() > 0) {
            // Greedy fit by character: index grows while the prefix through the next character
            // fits within width minus 4 pixels. Lines therefore break mid-word rather than at
            // spaces.
            int index = 0;

            // '#' forces a line break
            while ((index < text.length()) &&
                    (font.stringWidth(text.substring(0, index + 1)) <= super.width - 4) &&
                    (text.charAt(index) != '#')) {
                ++index;
            }

            String line = text.substring(0, index);
            text = text.substring(index);
            // Only one '#' is dropped per line, so "##" yields an empty line: "Taxi.##Catch" gives
            // "Taxi.", then "" (from "#Catch"), then "Catch".
            if ((text.length() > 0) && (text.charAt(0) == '#')) {
                text = text.substring(1);
            }
            wrapped.addElement(line);
        }

        this.lines = new String[wrapped.size()];
        wrapped.copyInto(this.lines);
    }

    public final void render(Graphics g) {
        // The wait message is drawn and the method returns, so wrapping happens on the following
        // call, after that frame has been shown.
        if (this.wrapStage == 0) {
            Font font = g.getFont();
            clear(g);
            g.setColor(16776960);
            g.drawString("Please,", super.width / 2, 20, 17);
            g.drawString("wait...", super.width / 2, 20 + font.getHeight() + 2,
                    17);
            this.wrapStage = 1;
            return;
        }

        if (this.wrapStage == 1) {
            wrapText(g);
            this.wrapStage = 2;
        }

        if (!this.needsRedraw) {
            return;
        }

        this.needsRedraw = false;
        Font font = g.getFont();
        clear(g);
        g.setColor(16776960);

        int y = 2;
        int index = this.lineIndex;
        // Draws rows from lineIndex down, padding past the last line with empty strings until y
        // reaches the screen height. Each row is the font height plus 2 pixels.
        do {
            String text;
            if (index < this.lines.length) {
                text = this.lines[index];
            } else {
                text = "";
            }

            g.drawString(text, 2, y, 20);
            y += font.getHeight() + 2;
            ++index;
        }
        while (y < this.height);
    }

    public final void handleKey(int key) {
        switch (key) {
            case GameCanvas.UP:
                if (this.lineIndex > 0) {
                    this.lineIndex -= 1;
                }
                break;
            case GameCanvas.DOWN:
                // The last line can scroll to the top, but not beyond it.
                if (this.lineIndex < this.lines.length - 1) {
                    this.lineIndex += 1;
                }
                break;
            case GameCanvas.FIRE:
                this.defaultGame.handleKey(3);
                break;
        }

        // Any key, even one not handled above, marks the view for redraw.
        this.needsRedraw = true;
        System.gc();
    }
}
