// Stand-in for the LayaAir engine's configuration (layaair.game.config.config).
package layaair.game.config;

public class config {
    private static final config instance = new config();

    /** When true, MainActivity checks the network before it starts the engine. */
    public boolean m_bCheckNetwork = true;

    public static config GetInstance() {
        return instance;
    }
}
