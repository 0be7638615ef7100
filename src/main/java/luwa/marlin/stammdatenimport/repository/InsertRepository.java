/*
 * Provides base helpers that insert rows through the shared JDBC connection, either one batch for
 * a list of objects or one statement that returns its generated "id" key. Callers pass SQL plus a
 * callback that binds the statement's parameters, and any SQLException is rethrown with the given
 * name.
 */
package luwa.marlin.stammdatenimport.repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/*
Ermöglicht das initialisieren beliebiger multi oder single inserts
 */

public class InsertRepository {

    /**
     * Must be set before either helper runs; both use it and neither closes it.
     */
    protected Connection connection;

    protected <T> void handleMultiInsertConnection(String name, String sql, List<T> liste,
                                                   MultiInsertAction<T> action) throws SQLException {
        // Delegates with logging turned on.
        handleMultiInsertConnection(name, sql, liste, true, action);
    }

    protected <T> void handleMultiInsertConnection(String name, String sql, List<T> liste, boolean log,
                                                   MultiInsertAction<T> action) throws SQLException {

        try (PreparedStatement stmt = connection.prepareStatement(sql)) {
            for (T object : liste) {
                // Reset to 1 for each element, so the callback binds every row from the first
                // parameter.
                int index = 1;
                action.act(stmt, object, index);

                stmt.addBatch();
            }

            // All rows go to the database as one batch; with an empty list nothing is added and
            // the log shows 0.
            stmt.executeBatch();

            if (log) System.out.printf("%s importiert: %s%n", name, liste.size());
        } catch (SQLException e) {
            // Keeps the original exception as the cause.
            throw new SQLException(String.format("Konnte %s nicht in SQL-Datenbank einfügen: %s", name, e.getMessage()), e);
        }
    }

    protected int handleSingleInsertConnection(String name, String sql, SingleInsertAction action) throws SQLException {

        // return generated keys - die id (aus der sequence), welche als primary key dient
        String[] generatedKeyColumns = {"id"};
        // Asks the driver to report the "id" column.
        try (PreparedStatement stmt = connection.prepareStatement(sql, generatedKeyColumns)) {
            int index = 1;
            action.act(stmt, index);

            stmt.execute();
            ResultSet generatedKeys = stmt.getGeneratedKeys();

            // sollte immer nur ein element sein
            generatedKeys.next();

            // Returns the first generated row's first column as an int.
            return generatedKeys.getInt(1);
        } catch (SQLException e) {
            throw new SQLException(String.format("Konnte %s nicht in SQL-Datenbank einfügen: %s", name, e.getMessage()), e);
        }
    }

    protected interface MultiInsertAction<T> {
        void act(PreparedStatement stmt, T object, int index) throws SQLException;
    }

    protected interface SingleInsertAction {
        void act(PreparedStatement stmt, int index) throws SQLException;
    }
}
