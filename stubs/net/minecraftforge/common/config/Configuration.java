// Stand-in for Forge's Configuration, kept as a properties file.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Properties;

public class Configuration {
    private final File file;
    private final Properties values = new Properties();

    public Configuration(File file) { this.file = file; }

    public void load() {
        try (FileReader in = new FileReader(file)) {
            values.load(in);
        } catch (IOException e) {
            // no file yet: every option keeps its default
        }
    }

    /**
     * Ignores the comment and reads any value but true as false; Forge falls back to the default
     * instead.
     */
    public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
        values.putIfAbsent(category + "." + name, "" + defaultValue);
        return Boolean.parseBoolean(values.getProperty(category + "." + name));
    }

    public void save() {
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file)) {
            values.store(out, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
