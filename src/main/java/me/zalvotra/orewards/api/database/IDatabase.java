/*
 * Keeps reward records in SQL tables, one table per reward name, with a row per player holding
 * uuid, an "until" value and a server column. A subclass's connect() must assign connection, and
 * every call routed through execute returns silently while it is still null. Writes go through
 * executeUpdate. Reads pass each matching row to a callback on the calling thread. Failures are
 * logged through MessageUtils rather than thrown. Call registerTable, then registerPlayer, before
 * updatePlayer or reads, since an update only touches existing rows.
 */
package me.zalvotra.orewards.api.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.UUID;
import java.util.function.Consumer;

import me.zalvotra.orewards.utils.MessageUtils;
import me.zalvotra.orewards.utils.TimeUtils;

/**
 * Base for the reward store. Subclasses implement connect() and assign connection; until then,
 * execute-based calls do nothing.
 */
public abstract class IDatabase {

    protected Connection connection;
    protected boolean close = false;


    public void disconnect() {
        try{

            // Skips a connection that was never set or is already closed, so calling disconnect
            // twice does nothing the second time.
            if(connection != null && !connection.isClosed()){
               connection.close();
            }

        }catch (Exception ex){
            MessageUtils.error(ex);
        }
    }

    public abstract void connect();

    public Connection getConnection() {
        return connection;
    }

    public void registerTable(String tableName){
        // Every column is text, so "until" is stored as a string and parsed back with getLong on
        // read.
        execute("CREATE TABLE IF NOT EXISTS " + tableName + " (uuid VARCHAR(255), until VARCHAR(255), server VARCHAR(255))", true, e-> {});
    }

    public void registerPlayer(String reward, UUID player){
        // A new row starts with until '0' and server '*'. The table has no key, so a second call
        // adds another row for the same uuid; has() lets callers check first.
        execute(String.format("INSERT INTO %s VALUES('%s', '%d', '%s')", reward, player.toString(), 0, "*"), true, e-> {});
    }

    public void updatePlayer(String reward, UUID player, long time) {

        execute(String.format("UPDATE %s SET until='%d' WHERE uuid='%s'", reward, time, player.toString()), true, e-> {});

    }

    public void getPlayerRewardUntil(String reward, UUID player, Consumer<Long> callback){

        // The callback runs once per matching row: never when the player has no row, and more than
        // once after duplicate inserts.
        execute(String.format("SELECT * FROM %s WHERE UUID = '%s'", reward, player.toString()), false, rs-> {
            try {
                callback.accept(rs.getLong("until"));
            }catch (Exception e){
                callback.accept(TimeUtils.createExpireDate(999999).getTime());
                //Not time ever.
                MessageUtils.error(e);

            }
        });

    }


    public boolean has(String reward, UUID player)
    {
        // Any exception, including one from a null connection, makes has() report false.
        try (PreparedStatement preparedStatement = connection.prepareStatement(String.format("SELECT * FROM %s WHERE uuid='%s'", reward, player.toString())))
        {
            ResultSet resultSet = preparedStatement.executeQuery();

            return resultSet.next();
        }
        catch (Exception e){return false;}
    }

    private void execute(String query, boolean normal, Consumer<ResultSet> callback){
        if(getConnection() == null) return;
        try (Statement statement = connection.createStatement()) {


            statement.setQueryTimeout(30);

            if(normal){
                statement.executeUpdate(query);
                return;
            }

            ResultSet resultSet = statement.executeQuery(query);

            // The result set closes with the statement when the try block ends, so callbacks must
            // read values here and not keep rs.
            while (resultSet.next()){
                callback.accept(resultSet);
            }

        }catch (Exception e){
            MessageUtils.error(e);
        }
    }


}
