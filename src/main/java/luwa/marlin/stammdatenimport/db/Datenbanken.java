/*
 * Builds a PostgreSQL data source for the pegeldaten database from externally supplied settings.
 */
package luwa.marlin.stammdatenimport.db;

import javax.sql.DataSource;

import luwa.marlin.stammdatenimport.util.Umgebungsvariable;

import org.postgresql.ds.PGSimpleDataSource;

public class Datenbanken {
  /**
   * Each call returns a new, unpooled PGSimpleDataSource. URL, user and password come from
   * Umgebungsvariable.mitFallback, and "pegeldaten" is the fallback user.
   */
  public static DataSource pegeldatenDataSource() {
    final PGSimpleDataSource ds = new PGSimpleDataSource();
    ds.setURL(Umgebungsvariable.mitFallback("MARLIN_PEGELDATEN_DB_URL", ""));
    ds.setUser(Umgebungsvariable.mitFallback("MARLIN_PEGELDATEN_DB_USER", "pegeldaten"));
    ds.setPassword(Umgebungsvariable.mitFallback("MARLIN_PEGELDATEN_DB_PASSWORD", ""));
    return ds;
  }
}
