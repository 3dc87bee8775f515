/*
 * Wraps one YAML file under the data folder. The constructor copies the jar's default of the same
 * path only when the file is missing and such a resource exists, then loads it. edit sets one key
 * and writes the whole file back.
 */
package me.zalvotra.orewards.api;

import java.io.File;
import java.io.IOException;

import me.zalvotra.orewards.ORewards;
import me.zalvotra.orewards.utils.MessageUtils;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML file under the data folder, made from the jar's resource of the same path when there is
 * one.
 */
public class OYamlManager {

    private final File file;
    private final FileConfiguration config;

    public OYamlManager(String path) {
        file = new File(ORewards.get().getDataFolder(), path);
        if (!file.exists() && ORewards.class.getClassLoader().getResource(path) != null) ORewards.get().saveResource(path, false);
        file.getParentFile().mkdirs();
        config = YamlConfiguration.loadConfiguration(file);
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public void edit(String key, Object value) {
        config.set(key, value);
        try {
            config.save(file);
        } catch (IOException e) {
            // A failed save is only reported; the new value stays set in memory.
            MessageUtils.error(e);
        }
    }

    /**
     * "daily" and "daily.yml" both give "daily".
     */
    public static String resolveFileName(String name) {
        // Only a trailing .yml is cut, so daily.yml.bak stays whole.
        return name.endsWith(".yml") ? name.substring(0, name.length() - 4) : name;
    }
}
