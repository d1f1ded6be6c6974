/*
 * Main menu with six entries drawn over the centred title logo. Up and down move the highlight
 * within bounds. Fire sends the code for the highlighted entry to GameContext.handleKey, and star
 * sends 911. render draws only after reset or a key sets needsRedraw, and update counts idle
 * frames and calls game.handleKey(10) once the count passes 200.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MenuScreen extends Screen {
    private int selectedIndex = 0; // Текущий элемент меню
    private String[] items = {"new race", "rules", "hi scores", "authors", "settings", "exit"}; // Элементы меню
    private int idleTicks = 0; // Счётчик неактивности

    public final void reset() {
        needsRedraw = true;
        idleTicks = 0;
    }

    /**
     * Layout example: a font height of 12 gives itemHeight 16 and totalHeight 96, so on a
     * 160-pixel screen the list starts at y 32. If the list is taller than the screen, it shifts
     * so the highlighted item starts at mid-height.
     */
    public final void render(Graphics g) {
        if (!needsRedraw) return;
        needsRedraw = false;

        // Параметры рендеринга
        Font font = g.getFont();
        int itemHeight = font.getHeight() + 4;
        int totalHeight = items.length * itemHeight;
        int y;

        if (totalHeight < height) {
            y = (height - totalHeight) / 2;
        } else {
            y = (height / 2) - (selectedIndex * itemHeight);
        }

        // Отрисовка элементов меню
        drawLogo(g);
        for (int i = 0; i < items.length; i++) {
            g.setColor(0x000000); // Фон элемента
            // The highlighted item uses inverted colours: a gold fill with black text.
            if (selectedIndex == i) g.setColor(0xffcc00);
            g.fillRect(10, y, super.width - 20, itemHeight - 2);

            g.setColor(0xCC9900); // Рамка элемента
            if (selectedIndex == i) g.setColor(0xffff00);
            g.drawRect(10, y, super.width - 20, itemHeight - 2);

            g.setColor(0xffff00); // Текст элемента
            if (selectedIndex == i) g.setColor(0x000000);
            g.drawString(items[i], super.width / 2, y + 1, Graphics.HCENTER | Graphics.TOP);

            y += itemHeight;
        }
    }

    public final void handleKey(int key) {
        switch (key) {
            case GameCanvas.UP: // Вверх
                if (selectedIndex > 0) selectedIndex--;
                break;
            case GameCanvas.DOWN: // Вниз
                if (selectedIndex < items.length - 1) selectedIndex++;
                break;
            case GameCanvas.FIRE: // Выбор
            	switch(selectedIndex) {
                // These codes match the cases in ScreenManager.pressKey.
                case 0: game.handleKey(11); break; // new race
                case 1: game.handleKey(14); break; // rules
                case 2: game.handleKey(15); break; // hi scores
                case 3: game.handleKey(16); break; // authors
                case 4: game.handleKey(13); break; // settings
                case 5: game.handleKey(0); break; // exit
                }
                break;
            case GameCanvas.KEY_STAR:
            	game.handleKey(911);
        }
        // Сброс неактивности
        idleTicks = 0;
        needsRedraw = true;
        System.gc();
    }

    public final void update() {
        // At the canvas's 50 ms frame pace, 200 ticks is about 10 seconds. The counter is not
        // cleared here, so the call repeats every frame until reset or a key press.
        idleTicks++; // Увеличение таймера неактивности
        if (idleTicks > 200) { // Больше 200 тиков бездействия
            game.handleKey(10);
        }
        if (game.random.nextInt(0, 1000) == 1999) {
            game.handleKey(10);
        }
    }
}
