/*
 * Holds one Status record for a station. Its Metadaten gets the station number, today's date, the
 * STATUS category and a remark dated from gueltig_von.
 */
package luwa.marlin.stammdatenimport.domue4ne;

import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class Status {
  public int status_nr;
  public Timestamp gueltig_von;
  public Metadaten metadaten = new Metadaten();

  public Status(long messstellen_nr, int status_nr, Timestamp gueltig_von) {
    // status_nr is stored unchecked, so a 0 from the caller is kept as is.
    this.status_nr = status_nr;
    this.gueltig_von = gueltig_von;

    metadaten.messstellen_nr = messstellen_nr;
    metadaten.erfasst_am = Date.valueOf(LocalDate.now());
    metadaten.kategorie_id = Kategorien.STATUS.getId();
    // The remark shows only the date part of gueltig_von, as day.month.four-digit year.
    metadaten.bemerkung =
        "Import vom "
            + gueltig_von.toLocalDateTime().toLocalDate().format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
  }
}
