package unnamed;

/**
 * Per-run values; active starts false and passengers at 0.
 */
public final class GameState extends AppContext {
    public boolean active = false;
    public int distance;
    public int fuel;
    public int cash;
    public int passengers = 0;
}
