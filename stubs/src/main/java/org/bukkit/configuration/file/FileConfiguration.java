// Stand-in for a Bukkit configuration: the keys of a YAML file.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.Map;
import java.util.Objects;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values;

    public FileConfiguration(File file) {
        try (Reader in = Files.newBufferedReader(file.toPath())) {
            values = new Yaml().load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Paths are top-level keys only here; Bukkit also resolves dotted paths into sections.
     */
    public String getString(String path) { return Objects.toString(values.get(path), null); }

    public int getInt(String path) { return values.get(path) instanceof Number number ? number.intValue() : 0; }
}
