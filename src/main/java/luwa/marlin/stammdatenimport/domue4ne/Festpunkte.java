/*
 * Holds one Festpunkte record for a station. The constructor fills its Metadaten with the station
 * number, today's date, the FESTPUNKTE category and a remark built from gueltig_von.
 */
package luwa.marlin.stammdatenimport.domue4ne;

import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class Festpunkte {
  public final float rechtswert;
  public final float hochwert;
  public final int hoehensystem;
  /**
   * nr and massgeblich_nr are the same for every instance, 0 and 1, and no constructor argument
   * changes them.
   */
  public final int nr = 0;
  public final int massgeblich_nr = 1;
  public Timestamp gueltig_von;
  public Metadaten metadaten = new Metadaten();

  public Festpunkte(
      long messstellen_nr,
      float rechtswert,
      float hochwert,
      int hoehensystem,
      Timestamp gueltig_von) {
    this.rechtswert = rechtswert;
    this.hochwert = hochwert;
    this.hoehensystem = hoehensystem;
    this.gueltig_von = gueltig_von;

    metadaten.messstellen_nr = messstellen_nr;
    // erfasst_am is the JVM's local date at construction, not the date of gueltig_von.
    metadaten.erfasst_am = Date.valueOf(LocalDate.now());
    metadaten.kategorie_id = Kategorien.FESTPUNKTE.getId();
    // gueltig_von must be non-null here. Its date part, formatted day.month.four-digit-year,
    // replaces Metadaten's default remark "Import".
    metadaten.bemerkung =
        "Import vom " + gueltig_von.toLocalDateTime().toLocalDate().format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
  }
}
