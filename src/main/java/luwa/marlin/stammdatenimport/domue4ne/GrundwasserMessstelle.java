/*
 * Holds one GrundwasserMessstelle record with the Messtischblatt number and four optional height
 * values. The constructor fills its Metadaten with the station number, today's date, the
 * GRUNDWASSERMESSSTELLE category and a remark dated from gueltig_von.
 */
package luwa.marlin.stammdatenimport.domue4ne;

import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class GrundwasserMessstelle {
  public Timestamp gueltig_von;
  public long messtischblattnummer;
  /**
   * The four height fields are boxed Float, so each may be null when a value is absent.
   * messtischblattnummer is a primitive long and always holds a number.
   */
  public Float gelaendeoberkante;
  public Float messpunkthoehe;
  public Float filteroberkante_unter_mp;
  public Float filterunterkante_unter_mp;
  public Metadaten metadaten = new Metadaten();

  public GrundwasserMessstelle(
      long messstellen_nr,
      long messtischblattnummer,
      Float gelaendeoberkante,
      Float messpunkthoehe,
      Float filteroberkante_unter_mp,
      Float filterunterkante_unter_mp,
      Timestamp gueltig_von) {
    this.messtischblattnummer = messtischblattnummer;
    this.gelaendeoberkante = gelaendeoberkante;
    this.messpunkthoehe = messpunkthoehe;
    this.filteroberkante_unter_mp = filteroberkante_unter_mp;
    this.filterunterkante_unter_mp = filterunterkante_unter_mp;
    this.gueltig_von = gueltig_von;

    metadaten.messstellen_nr = messstellen_nr;
    // The capture date comes from the local clock at construction, independent of gueltig_von.
    metadaten.erfasst_am = Date.valueOf(LocalDate.now());
    metadaten.kategorie_id = Kategorien.GRUNDWASSERMESSSTELLE.getId();
    // A null gueltig_von fails here with a NullPointerException before the object is usable.
    metadaten.bemerkung =
        "Import vom "
            + gueltig_von.toLocalDateTime().toLocalDate().format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
  }
}
