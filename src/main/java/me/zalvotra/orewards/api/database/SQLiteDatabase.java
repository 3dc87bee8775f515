/*
 * Opens the connection that IDatabase's queries use, to database.db in the data folder, after
 * loading the SQLite driver class by name; a failure is only reported and leaves connection
 * unchanged.
 */
package me.zalvotra.orewards.api.database;

import java.io.File;
import java.sql.DriverManager;

import me.zalvotra.orewards.ORewards;
import me.zalvotra.orewards.utils.MessageUtils;

/**
 * The reward store in the file database.db of the data folder.
 */
public class SQLiteDatabase extends IDatabase {

    @Override
    public void connect() {
        try {
            Class.forName("org.sqlite.JDBC");
            connection = DriverManager.getConnection("jdbc:sqlite:" + new File(ORewards.get().getDataFolder(), "database.db").getAbsolutePath());
        } catch (Exception e) {
            MessageUtils.error(e);
        }
    }
}
