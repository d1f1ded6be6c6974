/*
 * Checks the state after the MIDlet has been started: the menu is current on the canvas, all 37
 * images in resources are loaded and non-null, the title image and score store exist, and the
 * table runs from 1999 at the top down to 99 in row 19.
 */
package unnamed;

import java.util.Vector;

import org.junit.Test;

import static org.junit.Assert.*;

public class StartTest {
    @Test
    public void startLoadsEveryImageThenShowsTheMenuWithTheScoreTable() {
        Phone.start();
        assertTrue(Phone.screen() instanceof MenuScreen);
        assertSame(Phone.canvas(), Phone.game.display.getCurrent());
        Vector images = (Vector) Phone.get(Phone.game.resources, "images");
        assertEquals(37, Phone.game.resources.getCount());
        assertEquals(37, images.size());
        for (int i = 0; i < images.size(); i++) {
            assertNotNull("image " + i, images.elementAt(i));
        }
        assertNotNull(Phone.game.titleImage);
        assertNotNull(Phone.game.highScoreStore);
        assertEquals(1999, Phone.game.scoreTable.scores[0]);
        assertEquals(99, Phone.game.scoreTable.scores[19]);
    }
}
