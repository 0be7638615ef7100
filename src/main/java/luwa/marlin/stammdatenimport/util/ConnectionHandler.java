/*
 * Runs a query on the held connection and passes each row to a callback; SQL failures are printed
 * under the given name, not thrown, and the connection itself is left open.
 */
package luwa.marlin.stammdatenimport.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ConnectionHandler {

  private final Connection connection;

  public ConnectionHandler(Connection connection) {
    this.connection = connection;
  }

  public void handle(String name, String sql, ConnectionAction action) {
    try (PreparedStatement query = connection.prepareStatement(sql);
         ResultSet rs = query.executeQuery()) {
      while (rs.next()) {
        action.act(rs);
      }
    } catch (SQLException e) {
      // A callback failure also lands here, ending the loop after earlier rows were already
      // handled; the caller gets no signal.
      System.out.printf("Konnte %s nicht aus SQL-Datenbank auslesen: %s%n", name, e.getMessage());
    }
  }

  public interface ConnectionAction {
    void act(ResultSet resultSet) throws SQLException;
  }
}
