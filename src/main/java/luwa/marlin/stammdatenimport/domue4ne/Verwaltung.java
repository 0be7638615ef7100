/*
 * Holds one Verwaltung record for a station with operator and owner numbers. The constructor fills
 * its Metadaten with the station number, today's date, the VERWALTUNG category and a remark dated
 * from gueltig_von.
 */
package luwa.marlin.stammdatenimport.domue4ne;

import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class Verwaltung {
  /**
   * Both numbers are boxed Integer and final, so either may be null but neither can change after
   * construction.
   */
  public final Integer betreiber_nr;
  public final Integer eigentuemer_nr;
  public Timestamp gueltig_von;
  public Metadaten metadaten = new Metadaten();

  public Verwaltung(
      long messstellen_nr,
      Integer betreiber_nr,
      Integer eigentuemer_nr,
      Timestamp gueltig_von) {
    this.betreiber_nr = betreiber_nr;
    this.eigentuemer_nr = eigentuemer_nr;
    this.gueltig_von = gueltig_von;

    metadaten.messstellen_nr = messstellen_nr;
    metadaten.erfasst_am = Date.valueOf(LocalDate.now());
    metadaten.kategorie_id = Kategorien.VERWALTUNG.getId();
    // A null gueltig_von throws here, because its local date is formatted into the remark.
    metadaten.bemerkung =
        "Import vom "
            + gueltig_von.toLocalDateTime().toLocalDate().format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
  }
}
