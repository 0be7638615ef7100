/*
 * Runs the complete import on a single pegeldaten connection. For each target table it loads the
 * stored state through LadeRepository, lets ImportPruefer pick the CSV rows that are new or
 * changed, and writes them through ImportRepository. The views are refreshed last. An SQLException
 * from any step ends the method, skipping the later steps, and the connection is closed by
 * try-with-resources.
 */
package luwa.marlin.stammdatenimport.engine;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

import luwa.marlin.stammdatenimport.db.Datenbanken;
import luwa.marlin.stammdatenimport.repository.ImportRepository;
import luwa.marlin.stammdatenimport.repository.LadeRepository;
import luwa.marlin.stammdatenimport.types.Messstelle;
import luwa.marlin.stammdatenimport.util.ConnectionHandler;

public class Uploader {

  /**
   * ImportPruefer keeps no state, so one instance serves every upload.
   */
  private final ImportPruefer prüfer = new ImportPruefer();

  /**
   * Komplex-Import.
   *
   * @param messstellen Passend zur CSV.
   * @param datum       Aus der CSV abgeleitetes Datum.
   */
  public void upload(List<Messstelle> messstellen, Timestamp datum) throws SQLException {

    try (Connection pegeldatenConnection = Datenbanken.pegeldatenDataSource().getConnection()) {

      // Both repositories wrap the same connection, so every load and import in this method uses
      // one session.
      LadeRepository ladeRepository = new LadeRepository(new ConnectionHandler(pegeldatenConnection));
      ImportRepository importRepository = new ImportRepository(pegeldatenConnection);

      // ladeMessstellen supplies the stored numbers, and only numbers missing from it are
      // inserted.
      importRepository.importiereMessstellen(prüfer.zuImportierendeMessstellen(
          messstellen, ladeRepository.ladeMessstellen()
      ));

      importRepository.importierePegelbezeichnungen(prüfer.zuImportierendePegelbezeichnungen(
          messstellen, datum, ladeRepository.ladePegelbezeichnung()
      ));

      importRepository.importiereStatus(prüfer.zuImportierenderStatus(
          messstellen, datum, ladeRepository.ladeStatus()
      ));

      importRepository.importiereFunktion(prüfer.zuImportierendeFunktion(
          messstellen, datum, ladeRepository.ladeFunktion()
      ));

      importRepository.importiereVerwaltung(prüfer.zuImportierendeVerwaltung(
          messstellen, datum, ladeRepository.ladeVerwaltung()
      ));

      // This is the only step without datum, because each Pegelbau date comes from its own CSV
      // row.
      importRepository.importierePegelbau(prüfer.zuImportierenderPegelbau(
          messstellen, ladeRepository.ladePegelbau()
      ));

      importRepository.importiereFestpunkte(prüfer.zuImportierendeFestpunkte(
          messstellen, datum, ladeRepository.ladeFestpunkte()
      ));

      importRepository.importiereGrundwasserMessstelle(prüfer.zuImportierendeGrundwasserMessstelle(
          messstellen, datum, ladeRepository.ladeGwMessstelle()
      ));

      importRepository.importiereGrundwasserHydrogeologie(prüfer.zuImportierendeGrundwasserHydrogeologie(
          messstellen, datum, ladeRepository.ladeGwHydroGeologie()
      ));

      // Reached only if every import above returned without an exception.
      importRepository.aktualisiereViews();
    }
  }
}
