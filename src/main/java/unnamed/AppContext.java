/*
 * Gives each subclass a context field holding the shared GameContext instance.
 */
package unnamed;

public class AppContext {
    public GameContext context;

    public AppContext() {
        this.context = GameContext.getInstance();
    }
}
