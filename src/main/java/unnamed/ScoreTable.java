/*
 * Holds the 20 best scores and names in descending order, with default scores from 1999 down to 99
 * in steps of 100.
 */
package unnamed;

public final class ScoreTable extends AppContext {
    public String[] names = new String[20];
    public int[] scores = new int[20];

    public ScoreTable() {
        for (int index = 0; index < 20; index++) {
            this.names[index] = "wap.games.example";
            this.scores[index] = (1999 - index * 100);
            if (this.scores[index] < 99) {
                this.scores[index] = 99;
            }
        }
    }

    public final int findRank(int score) {
        int rank = 999;
        for (int index = 0; index < 20; index++) {
            // Takes the first slot whose score the new one equals or beats, so a tie ranks above
            // the older entry. A score below all 20 gives 999. For example, 1500 lands at rank 5,
            // just ahead of 1499.
            if (score >= this.scores[index]) {
                rank = index;
                break;
            }
        }
        return rank;
    }

    public final void addEntry(String text, int score) {
        int rank;
        if ((rank = findRank(score)) > 20) {
            return;
        }
        // Shifts the entries from rank downward by one, dropping the old 20th, before storing the
        // new one and saving.
        for (int index = 18; index >= rank; index--) {
            this.scores[(index + 1)] = this.scores[index];
            this.names[(index + 1)] = this.names[index];
        }
        this.scores[rank] = score;
        this.names[rank] = text;
        super.context.highScoreStore.saveState();
    }
}
