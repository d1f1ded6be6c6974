package unnamed;

/**
 * One car on the road: its position ahead in distance units, its speed, its x offset from the
 * road's left edge and its image; active starts false and imageIndex at 0.
 */
public final class GameState extends AppContext {
    public boolean active = false;
    public int distance;
    public int speed;
    public int laneX;
    public int imageIndex = 0;
}
