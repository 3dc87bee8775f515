/*
 * Builds one load of the plug-in: it opens config.yml and category.yml, copies the example reward
 * files when the rewards folder is missing, and reads the reward files. It then connects the
 * database, registers a table per reward file and fills the head texture cache from the textures
 * folder. ORewards makes a new one on each reload, so all of it is read again.
 */
package me.zalvotra.orewards.api;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import me.zalvotra.orewards.ORewards;
import me.zalvotra.orewards.api.cache.CacheManager;
import me.zalvotra.orewards.api.database.IDatabase;
import me.zalvotra.orewards.api.database.SQLiteDatabase;

/**
 * The files and the database of one load of the plug-in.
 */
public class ORewardsAPI {

    private static final String[] EXAMPLE_REWARDS = {"daily.yml", "weekly.yml"};

    private final OYamlManager configFile = new OYamlManager("config.yml");
    private final OYamlManager categoryFile = new OYamlManager("category.yml");
    private final ODirectoryManager rewardsDirectory;
    private final IDatabase database = new SQLiteDatabase();

    public ORewardsAPI() {
        File folder = new File(ORewards.get().getDataFolder(), "rewards");
        // Only a missing folder gets the examples; an existing but empty one stays empty.
        if (!folder.exists()) {
            for (String name : EXAMPLE_REWARDS) ORewards.get().saveResource("rewards/" + name, false);
        }
        rewardsDirectory = new ODirectoryManager(folder);

        database.connect();
        // Runs after connect; daily.yml gives the table daily.
        rewardsDirectory.getFiles().keySet().forEach(name -> database.registerTable(OYamlManager.resolveFileName(name)));

        // Heads looked up by player name once are kept in textures/NAME.yml.
        new ODirectoryManager(new File(ORewards.get().getDataFolder(), "textures")).getFiles()
                .forEach((name, config) -> CacheManager.TextureHeadCache.put(OYamlManager.resolveFileName(name), config.getString("texture")));
    }

    public OYamlManager getConfigFile() {
        return configFile;
    }

    public OYamlManager getCategoryFile() {
        return categoryFile;
    }

    public ODirectoryManager getRewardsDirectory() {
        return rewardsDirectory;
    }

    public IDatabase getDatabase() {
        return database;
    }

    /**
     * One {file name, FileConfiguration} for each reward file of that category.
     */
    public List<Object[]> getRewardsByCategory(String id) {
        // A file without RewardOptions.category never matches, since equals(null) is false; id
        // itself must not be null. Entries come in file-name order.
        return rewardsDirectory.getFiles().entrySet().stream()
                .filter(file -> id.equals(file.getValue().getString("RewardOptions.category")))
                .map(file -> new Object[]{file.getKey(), file.getValue()})
                .collect(Collectors.toList());
    }
}
