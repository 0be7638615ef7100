/*
 * Holds one Funktion record for a station with a pegeltyp and a parameter number. The constructor
 * fills its Metadaten with the station number, today's date, the FUNKTION category and a dated
 * import remark.
 */
package luwa.marlin.stammdatenimport.domue4ne;

import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class Funktion {
  public final Integer pegeltyp_nr;
  public final Integer parameter_nr;
  public Timestamp gueltig_von;
  public Metadaten metadaten = new Metadaten();

  public Funktion(long messstellen_nr, Timestamp gueltig_von, int pegeltyp_nr, int parameter_nr) {
    this.pegeltyp_nr = pegeltyp_nr;
    this.parameter_nr = parameter_nr;
    this.gueltig_von = gueltig_von;

    metadaten.messstellen_nr = messstellen_nr;
    metadaten.erfasst_am = Date.valueOf(LocalDate.now());
    metadaten.kategorie_id = Kategorien.FUNKTION.getId();
    // This call throws if gueltig_von is null, because the remark reads its local date.
    metadaten.bemerkung =
        "Import vom "
            + gueltig_von.toLocalDateTime().toLocalDate().format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
  }

  /**
   * Delegates to the full constructor with 3 for both pegeltyp_nr and parameter_nr.
   */
  public Funktion(long messstellen_nr, Timestamp gueltig_von) {
    this(messstellen_nr, gueltig_von, 3, 3);
  }
}
