/*
 * Collects memory, screen size and platform properties once at construction and shows them as a
 * scrollable list. UP and DOWN move the first shown line, and FIRE passes code 3 to defaultGame.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class SystemInfoView extends Screen {
    private int scroll = 0;
    private String[] lines;

    public SystemInfoView() {
        buildInfo();
    }

    private void buildInfo() {
        Runtime runtime = Runtime.getRuntime();
        Vector infoLines = new Vector();

        // Collecting first means the free-memory figure that follows includes reclaimed space.
        runtime.gc();
        long totalMem = runtime.totalMemory();
        infoLines.addElement(new StringBuffer().append("MemTotal: ").append(totalMem).toString());
        long freeMem = runtime.freeMemory();
        infoLines.addElement(new StringBuffer().append("MemFree: ").append(freeMem).toString());
        // width and height are read during construction, so they hold whatever Screen set before
        // this constructor body runs.
        infoLines.addElement(new StringBuffer().append("Screen: ").append(super.width).append("x").append(this.height).toString());

        // A missing property appends the text "null".
        String prop = System.getProperty("microedition.configuration");
        infoLines.addElement(new StringBuffer().append("Sys.config: ").append(prop).toString());
        prop = System.getProperty("microedition.profiles");
        infoLines.addElement(new StringBuffer().append("Sys.profiles: ").append(prop).toString());
        prop = System.getProperty("microedition.platform");
        infoLines.addElement(new StringBuffer().append("Sys.platform: ").append(prop).toString());
        prop = System.getProperty("microedition.locale");
        infoLines.addElement(new StringBuffer().append("Sys.locale: ").append(prop).toString());
        prop = System.getProperty("microedition.encoding");
        infoLines.addElement(new StringBuffer().append("Sys.encoding: ").append(prop).toString());

        this.lines = new String[infoLines.size()];
        infoLines.copyInto(this.lines);
    }

    public final void render(Graphics g) {
        if (!this.needsRedraw) {
            return;
        }

        this.needsRedraw = false;
        Font font = g.getFont();
        clear(g);
        g.setColor(16776960);

        int y = 2;
        int index = this.scroll;
        // Fills rows from scroll down to the bottom of the screen, padding past the last line with
        // empty strings.
        do {
            String line;
            if (index < this.lines.length) {
                line = this.lines[index];
            } else {
                line = "";
            }

            g.drawString(line, 2, y, 20);
            y += font.getHeight() + 2;
            ++index;
        }
        while (y < this.height);
    }

    public final void handleKey(int key) {
        switch (key) {
            case GameCanvas.UP:
                if (this.scroll > 0) {
                    this.scroll -= 1;
                }
                break;
            case GameCanvas.DOWN:
                // Scrolling stops with the last line at the top.
                if (this.scroll < this.lines.length - 1) {
                    this.scroll += 1;
                }
                break;
            case GameCanvas.FIRE:
                this.defaultGame.handleKey(3);
        }

        // Every key, handled or not, triggers a redraw.
        this.needsRedraw = true;
        System.gc();
    }
}
