/*
 * Holds one Pegelbezeichnungen record that names a station's standort. Its Metadaten gets the
 * station number, today's date, the PEGELBEZEICHNUNG category and a dated remark.
 */
package luwa.marlin.stammdatenimport.domue4ne;

import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class Pegelbezeichnungen {
  public Timestamp gueltig_von;
  public String standort;
  public Metadaten metadaten = new Metadaten();

  public Pegelbezeichnungen(long messstellen_nr, String standort, Timestamp gueltig_von) {
    // standort is stored as given, with no trimming or null check.
    this.standort = standort;
    this.gueltig_von = gueltig_von;

    metadaten.messstellen_nr = messstellen_nr;
    metadaten.erfasst_am = Date.valueOf(LocalDate.now());
    metadaten.kategorie_id = Kategorien.PEGELBEZEICHNUNG.getId();
    // The remark is built from gueltig_von's date, so a null gueltig_von throws here.
    metadaten.bemerkung =
        "Import vom "
            + gueltig_von.toLocalDateTime().toLocalDate().format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
  }
}
