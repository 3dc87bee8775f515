/*
 * Reads each .yml file directly in a folder once, at construction, into a map from file name, such
 * as daily.yml, to its FileConfiguration; later changes on disk need a new instance.
 */
package me.zalvotra.orewards.api;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The .yml files of a folder, read once, by file name.
 */
public class ODirectoryManager {

    private final Map<String, FileConfiguration> files = new TreeMap<>();

    public ODirectoryManager(File folder) {
        File[] list = folder.listFiles((dir, name) -> name.endsWith(".yml"));
        // A missing folder gives null here and leaves the map empty.
        if (list != null) Arrays.stream(list).forEach(file -> files.put(file.getName(), YamlConfiguration.loadConfiguration(file)));
    }

    public Map<String, FileConfiguration> getFiles() {
        return files;
    }
}
