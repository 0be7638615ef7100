/*
 * Holds one GrundwasserHydrogeologie record that links a station to a grundwasserkörper number and
 * an optional hydrostratigraphie number. Its Metadaten gets the station number, today's date, the
 * GRUNDWASSERHYDROGEOLOGIE category and a dated remark.
 */
package luwa.marlin.stammdatenimport.domue4ne;

import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class GrundwasserHydrogeologie {
  public int grundwasserkörper_nr;
  /**
   * Boxed Integer, so it may be null, unlike the primitive grundwasserkörper_nr.
   */
  public Integer hydrostratigraphie_nr;
  public Timestamp gueltig_von;
  public Metadaten metadaten = new Metadaten();

  public GrundwasserHydrogeologie(
      long messstellen_nr,
      int grundwasserkörper_nr,
      Integer hydrostratigraphie_nr,
      Timestamp gueltig_von) {
    this.grundwasserkörper_nr = grundwasserkörper_nr;
    this.hydrostratigraphie_nr = hydrostratigraphie_nr;
    this.gueltig_von = gueltig_von;

    metadaten.messstellen_nr = messstellen_nr;
    metadaten.erfasst_am = Date.valueOf(LocalDate.now());
    metadaten.kategorie_id = Kategorien.GRUNDWASSERHYDROGEOLOGIE.getId();
    // The remark uses only gueltig_von's date part, so the time of day is dropped from it.
    metadaten.bemerkung =
        "Import vom "
            + gueltig_von.toLocalDateTime().toLocalDate().format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
  }
}
