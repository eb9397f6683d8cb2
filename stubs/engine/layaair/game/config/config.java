// Stands in for the LayaAir engine class layaair.game.config.config: the properties of the game's config.ini.
package layaair.game.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class config {
    private static config instance;

    public boolean m_bCheckNetwork = true;
    private Properties properties = new Properties();

    public static synchronized config GetInstance() {
        if (instance == null) {
            instance = new config();
        }
        return instance;
    }

    public String getProperty(String key, String def) {
        return properties.getProperty(key, def);
    }

    // A missing file (null stream) leaves the defaults.
    public void init(InputStream is) {
        if (is == null) {
            return;
        }
        try {
            properties.load(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
