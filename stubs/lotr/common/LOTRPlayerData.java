// Stand-in for the LOTR mod's LOTRPlayerData: the faction a player is pledged to.
package lotr.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import lotr.common.fac.LOTRFaction;

public class LOTRPlayerData {

    private final File file;
    private final String key;

    public LOTRPlayerData(File file, String playerName) {
        this.file = file;
        this.key = playerName.toLowerCase() + ".pledge";
    }

    public LOTRFaction getPledgeFaction() {
        String code = load().getProperty(key);
        return code == null ? null : LOTRFaction.valueOf(code);
    }

    public void setPledgeFaction(LOTRFaction faction) {
        Properties data = load();
        if (faction == null) {
            data.remove(key);
        } else {
            data.setProperty(key, faction.name());
        }
        try (OutputStream out = new FileOutputStream(file)) {
            data.store(out, "LOTR player data");
        } catch (IOException e) {
            throw new RuntimeException("Cannot save " + file, e);
        }
    }

    private Properties load() {
        Properties data = new Properties();
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                data.load(in);
            } catch (IOException e) {
                throw new RuntimeException("Cannot read " + file, e);
            }
        }
        return data;
    }
}
