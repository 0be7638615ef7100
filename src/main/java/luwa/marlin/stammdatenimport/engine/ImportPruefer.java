/*
 * Compares the Messstelle rows parsed from the CSV with what the database already holds, and
 * returns for each target table the rows that must be written. Most methods look up the stored
 * record by messstellen_nr. They keep a CSV row when no record exists or a compared field differs,
 * and stamp the new record with the given datum. The Messstelle and Pegelbau checks instead take
 * plain lists of stored numbers. The class holds no state, so its methods can be called in any
 * order.
 */
package luwa.marlin.stammdatenimport.engine;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import luwa.marlin.stammdatenimport.domue4ne.Festpunkte;
import luwa.marlin.stammdatenimport.domue4ne.Funktion;
import luwa.marlin.stammdatenimport.domue4ne.GrundwasserHydrogeologie;
import luwa.marlin.stammdatenimport.domue4ne.GrundwasserMessstelle;
import luwa.marlin.stammdatenimport.domue4ne.Pegelbau;
import luwa.marlin.stammdatenimport.domue4ne.Pegelbezeichnungen;
import luwa.marlin.stammdatenimport.domue4ne.Status;
import luwa.marlin.stammdatenimport.domue4ne.Verwaltung;
import luwa.marlin.stammdatenimport.types.Messstelle;

public class ImportPruefer {

  /**
   * Get distinct list of {@link Messstelle#messstellen_nr}, that are included in CSV and not in DB.
   *
   * @param messstellen Passend zur CSV.
   * @param aktuell     Alle "messstellen_nr" aus der Datenbank.
   */
  public List<Long> zuImportierendeMessstellen(
      List<Messstelle> messstellen, List<Long> aktuell
  ) {
    // Example: CSV numbers 5, 7, 5 with 7 already stored give [5], because distinct removes the
    // repeat.
    return messstellen
        .stream().map(Messstelle::messstellen_nr)
        .filter(nr -> !aktuell.contains(nr)).distinct().toList();
  }

  /**
   * Get list of {@link Pegelbezeichnungen}, that are included in CSV and whose standort deviates
   * from DB.
   *
   * @param messstellen Passend zur CSV.
   * @param datum       Aus der CSV abgeleitetes Datum.
   * @param aktuell     Aktuelle Pegelbezeichnungen aus der Datenbank, nach "messstellen_nr".
   */
  public List<Pegelbezeichnungen> zuImportierendePegelbezeichnungen(
      List<Messstelle> messstellen, Timestamp datum, Map<Long, Pegelbezeichnungen> aktuell
  ) {
    // A missing map entry leaves the Optional empty, and orElse(true) keeps the row. Unlike the
    // Messstelle check there is no distinct, so a number listed twice in the CSV yields two
    // records.
    return messstellen.stream().filter(cMst -> Optional.ofNullable(aktuell.get(cMst.messstellen_nr()))
        .map(aMst -> !aMst.standort.equals(cMst.standort()))
        .orElse(true)
    ).map(cMst -> new Pegelbezeichnungen(
        cMst.messstellen_nr(), cMst.standort(), datum
    )).toList();
  }

  public List<Status> zuImportierenderStatus(
      List<Messstelle> messstellen, Timestamp datum, Map<Long, Status> aktuell
  ) {
    // status_nr and status() are compared with !=, so a record is written only for a station that
    // has no stored status or a different one.
    return messstellen.stream().filter(cMst -> Optional.ofNullable(aktuell.get(cMst.messstellen_nr()))
        .map(aMst -> aMst.status_nr != cMst.status())
        .orElse(true)
    ).map(cMst -> new Status(
        cMst.messstellen_nr(), cMst.status(), datum)
    ).toList();
  }

  public List<Funktion> zuImportierendeFunktion(
      List<Messstelle> messstellen, Timestamp datum, Map<Long, Funktion> aktuell
  ) {
    // Only the stored pegeltyp_nr and parameter_nr are checked, each against the fixed value 3,
    // and no CSV field takes part. A stored record with both values equal to 3 is skipped, and any
    // other is written again with just the number and datum.
    return messstellen.stream().filter(cMst -> Optional.ofNullable(aktuell.get(cMst.messstellen_nr()))
        .map(aMst -> aMst.pegeltyp_nr != 3 || aMst.parameter_nr != 3)
        .orElse(true)
    ).map(cMst -> new Funktion(
        cMst.messstellen_nr(), datum)
    ).toList();
  }

  public List<Verwaltung> zuImportierendeVerwaltung(
      List<Messstelle> messstellen, Timestamp datum, Map<Long, Verwaltung> aktuell
  ) {
    // A change in either betreiber or eigentümer writes a record that holds both current CSV
    // values.
    return messstellen.stream().filter(cMst -> Optional.ofNullable(aktuell.get(cMst.messstellen_nr()))
        .map(aMst -> aMst.betreiber_nr != cMst.betreiber() || aMst.eigentuemer_nr != cMst.eigentümer())
        .orElse(true)
    ).map(cMst -> new Verwaltung(
        cMst.messstellen_nr(), cMst.betreiber(), cMst.eigentümer(), datum)
    ).toList();
  }

  public List<Pegelbau> zuImportierenderPegelbau(
      List<Messstelle> messstellen, List<Long> aktuell
  ) {
    // Keeps rows whose number has no stored Pegelbau and whose pegelbau text is not "NA". Any
    // other text that is not a date makes pegelbauDatum throw, and the whole call fails.
    return messstellen.stream().filter(cMst -> !aktuell.contains(cMst.messstellen_nr()))
        .filter(cMst -> !cMst.pegelbau().equals("NA"))
        .map(cMst -> new Pegelbau(cMst.messstellen_nr(), pegelbauDatum(cMst.pegelbau()))).toList();
  }

  public List<Festpunkte> zuImportierendeFestpunkte(
      List<Messstelle> messstellen, Timestamp datum, Map<Long, Festpunkte> aktuell
  ) {
    // The CSV coordinates are narrowed with floatValue() for the comparison only, while the new
    // record receives the unconverted CSV values.
    return messstellen.stream().filter(cMst -> Optional.ofNullable(aktuell.get(cMst.messstellen_nr()))
        .map(aMst ->
            aMst.rechtswert != cMst.rechtswert().floatValue()
                || aMst.hochwert != cMst.hochwert().floatValue()
                || aMst.hoehensystem != cMst.höhensystem())
        .orElse(true)
    ).map(cMst -> new Festpunkte(
        cMst.messstellen_nr(),
        cMst.rechtswert(),
        cMst.hochwert(),
        cMst.höhensystem(),
        datum)
    ).toList();
  }

  public List<GrundwasserMessstelle> zuImportierendeGrundwasserMessstelle(
      List<Messstelle> messstellen, Timestamp datum, Map<Long, GrundwasserMessstelle> aktuell
  ) {
    // messpunkthoehe goes through Objects.equals, so two nulls count as equal. A difference in any
    // one of the five fields writes a full new record.
    return messstellen.stream().filter(cMst -> Optional.ofNullable(aktuell.get(cMst.messstellen_nr()))
        .map(aMst ->
            aMst.messtischblattnummer != cMst.messtischblattnummer()
                || !Objects.equals(aMst.messpunkthoehe, cMst.messpunkthöhe())
                || !aMst.gelaendeoberkante.equals(cMst.geländeoberkante())
                || !aMst.filteroberkante_unter_mp.equals(cMst.filteroberkante())
                || !aMst.filterunterkante_unter_mp.equals(cMst.filterunterkante())
        ).orElse(true)
    ).map(cMst -> new GrundwasserMessstelle(
        cMst.messstellen_nr(),
        cMst.messtischblattnummer(),
        cMst.geländeoberkante(),
        cMst.messpunkthöhe(),
        cMst.filteroberkante(),
        cMst.filterunterkante(),
        datum)
    ).toList();
  }

  public List<GrundwasserHydrogeologie> zuImportierendeGrundwasserHydrogeologie(
      List<Messstelle> messstellen, Timestamp datum, Map<Long, GrundwasserHydrogeologie> aktuell
  ) {
    // Only grundwasserkörper is compared, so a change in hydrostratigraphie alone writes nothing,
    // although that value is copied into new records.
    return messstellen.stream().filter(cMst -> Optional.ofNullable(aktuell.get(cMst.messstellen_nr()))
        .map(aMst -> aMst.grundwasserkörper_nr != cMst.grundwasserkörper())
        .orElse(true)
    ).map(cMst -> new GrundwasserHydrogeologie(
        cMst.messstellen_nr(),
        cMst.grundwasserkörper(),
        cMst.hydrostratigraphie(),
        datum)
    ).toList();
  }

  /**
   * Parses 'yyyy-MM-dd' into a Timestamp at local midnight, and throws DateTimeParseException for
   * text that does not match.
   */
  private static Timestamp pegelbauDatum(String pegelbau) {
    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    LocalDate localDate = LocalDate.parse(pegelbau, formatter);
    LocalDateTime localDateTime = localDate.atStartOfDay();
    return Timestamp.valueOf(localDateTime);
  }
}
