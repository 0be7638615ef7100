/*
 * Holds one Pegelbau record for a station with pegelbau_nr fixed at 1. Its Metadaten gets the
 * station number, today's date, the PEGELBAU category and a remark dated from gueltig_von.
 */
package luwa.marlin.stammdatenimport.domue4ne;

import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class Pegelbau {
  public Timestamp gueltig_von;
  public Metadaten metadaten = new Metadaten();
  public int pegelbau_nr;

  public Pegelbau(long messstellen_nr, Timestamp gueltig_von) {
    this.gueltig_von = gueltig_von;
    // Every instance gets 1, because no constructor parameter supplies this value.
    this.pegelbau_nr = 1;

    metadaten.messstellen_nr = messstellen_nr;
    metadaten.erfasst_am = Date.valueOf(LocalDate.now());
    metadaten.kategorie_id = Kategorien.PEGELBAU.getId();
    // gueltig_von must be non-null, since its local date feeds the remark.
    metadaten.bemerkung =
        "Import vom "
            + gueltig_von.toLocalDateTime().toLocalDate().format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
  }
}
