/*
 * Covers the score table. A race ending with a ranking sum leads to name entry and then to the
 * list, the stored table and track survive a reload, and a fresh ScoreTable shows how ranks are
 * given. A record written in another version is ignored by loadState. raceEndsWith sets the money
 * and empties the fuel in a held race, and one update then ends it.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class ScoresTest {
    @Before
    public void running() {
        Phone.start();
    }

    /** A race from the menu that ends, out of fuel and stopped, with this money. */
    private void raceEndsWith(int money) {
        final GameScreen race = Phone.race();
        Phone.hold();
        race.money = money;
        Phone.set(race, "fuel", Integer.valueOf(0));
        Phone.onUi(() -> race.update());
        Phone.show();
    }

    private NameEntryView entry() {
        assertTrue(Phone.screen() instanceof NameEntryView);
        return (NameEntryView) Phone.screen();
    }

    @Test
    public void rankingMoneyIsNamedSavedListedAndReadBackAtTheNextStart() {
        // The rank is taken before the race, so the rows it checks are the ones the new entry
        // should fill.
        int rank = Phone.game.scoreTable.findRank(1500);
        raceEndsWith(1500);
        NameEntryView entry = entry();
        // FIRE on cell 0 adds 'A', and RIGHT then FIRE adds 'B'. Two LEFTs wrap from cell 1 to 27,
        // where FIRE removes the last letter. One more LEFT reaches 26, where FIRE ends the entry
        // and shows the list.
        Phone.press(Phone.FIRE);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.FIRE);
        assertEquals("AB", entry.name);
        Phone.press(Phone.LEFT, 2);
        Phone.press(Phone.FIRE);
        assertEquals("A", entry.name);
        Phone.press(Phone.LEFT);
        Phone.press(Phone.FIRE);
        assertTrue(Phone.screen() instanceof ScoreListView);
        assertEquals("A", Phone.game.scoreTable.names[rank]);
        assertEquals(1500, Phone.game.scoreTable.scores[rank]);

        // pressKey(2) on the canvas leaves the saved row in place.
        Phone.onUi(() -> Phone.canvas().pressKey(2));
        assertEquals("A", Phone.game.scoreTable.names[rank]);
        assertEquals(1500, Phone.game.scoreTable.scores[rank]);
        Phone.choose(2);
        Screen list = Phone.screen();
        assertTrue(list instanceof ScoreListView);
        Phone.hold();
        // A frame at ticks 500 brings the list's counter back to 1.
        list.ticks = 500;
        Phone.frame();
        assertEquals(1, list.ticks);
        Phone.show();
        Phone.press(Phone.FIRE);
        assertTrue(Phone.screen() instanceof MenuScreen);
    }

    @Test
    public void nameEntryCursorWrapsAndAnEmptyNameIsSavedAsAnonymous() {
        raceEndsWith(5000);
        NameEntryView entry = entry();
        // The grid has rows of 7 over 28 cells. UP on the top row stays put, LEFT wraps 0 to 27
        // and RIGHT wraps back, three DOWNs reach 21, and a fourth wraps to 0.
        Phone.press(Phone.UP);
        assertEquals(0, Phone.num(entry, "selected"));
        Phone.press(Phone.LEFT);
        assertEquals(27, Phone.num(entry, "selected"));
        Phone.press(Phone.RIGHT);
        assertEquals(0, Phone.num(entry, "selected"));
        Phone.press(Phone.DOWN, 3);
        assertEquals(21, Phone.num(entry, "selected"));
        Phone.press(Phone.DOWN);
        assertEquals(0, Phone.num(entry, "selected"));
        // FIRE on cell 27 with an empty name leaves it empty. Ending there stores "Anonymous", in
        // row 0 because 5000 is above the top score of 1999.
        Phone.press(Phone.LEFT, 1);
        Phone.press(Phone.FIRE);
        assertEquals("", entry.name);
        Phone.press(Phone.LEFT);
        Phone.press(Phone.FIRE);
        assertEquals("Anonymous", Phone.game.scoreTable.names[0]);
        assertEquals(5000, Phone.game.scoreTable.scores[0]);
    }

    @Test
    public void tiesRankAboveOlderRowsAndTheTwentiethRowDrops() {
        // Default rows step down by 100, from 1999 to 99 in row 19. So 98 gets rank 999, which is
        // no place, and adding it changes nothing.
        ScoreTable table = new ScoreTable();
        assertEquals(999, table.findRank(98));
        table.addEntry("low", 98);
        assertEquals(99, table.scores[19]);
        // The tie at 1899 goes in above the existing 1899 row, which moves to row 2. The old 99
        // drops off and row 19 becomes 199.
        table.addEntry("tie", 1899);
        assertEquals("tie", table.names[1]);
        assertEquals(1899, table.scores[2]);
        assertEquals("wap.games.example", table.names[2]);
        assertEquals(199, table.scores[19]);
    }

    @Test
    public void savedTableAndTrackLoadBackAndAnotherVersionLeavesTheTable() throws Exception {
        Phone.game.track = 2;
        Phone.game.scoreTable.names[3] = "Z";
        Phone.game.scoreTable.scores[3] = 1700;
        // The track and row 3 are saved, then cleared in memory and read back from the store.
        assertTrue(Phone.game.highScoreStore.saveState());
        Phone.game.track = 0;
        Phone.game.scoreTable = new ScoreTable();
        assertTrue(Phone.game.highScoreStore.loadState());
        assertEquals(2, Phone.game.track);
        assertEquals("Z", Phone.game.scoreTable.names[3]);
        assertEquals(1700, Phone.game.scoreTable.scores[3]);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(11);
        out.writeInt(3);
        out.writeInt(9999);
        out.writeUTF("other");
        // The store is replaced by one hand-made record. loadState still returns true, but the
        // track and table keep their earlier values: row 0 stays at 1999, not 9999.
        RecordStorage.deleteStore();
        RecordStore store = RecordStore.openRecordStore("3DR.Taxi", true);
        store.addRecord(bytes.toByteArray(), 0, bytes.size());
        store.closeRecordStore();
        assertTrue(Phone.game.highScoreStore.loadState());
        assertEquals(2, Phone.game.track);
        assertEquals("Z", Phone.game.scoreTable.names[3]);
        assertEquals(1999, Phone.game.scoreTable.scores[0]);
    }
}
