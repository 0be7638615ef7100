/*
 * Posts CSV text to /uploadCsv on a server started once for the class, and checks the results
 * through one shared JDBC connection. Before each test the pegeldaten schema is dropped and
 * rebuilt from schema.sql, so every table starts empty. The first test uploads, uploads again and
 * then changes a row. The second checks the 400 answers for a missing file name, an undated file
 * name and a missing table.
 */
package luwa.marlin.stammdatenimport;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import luwa.marlin.stammdatenimport.db.Datenbanken;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Uploads through the running service into the database named by MARLIN_PEGELDATEN_DB_*; each test
 * starts from the shipped schema.
 */
class ImportTest {

  /**
   * Two valid rows and a third whose INVKENN "x" is not a number; the counts below show that only
   * two Messstellen are written.
   */
  private static final String CSV = """
      INVKENN;INVNAME;INVPROG;AUFGEB;EIGENTM;BZEITE;INVHSYS;XCOORD;YCOORD;ZCOORDB;INVMBEG;INVZBEG;INVZEND;TK25;INVPLAN;INVHYEIN
      21440001;Brunnen Alt;WFBS,WFBB;StALU MS;Land;1985-04-12;NHN;33345678,12;5934567,5;12,5;13,1;4,5;6,5;1934;WP_KO_1_16;GWL 1
      21440002;Feldweg;WFBV;StALU WM;Land;NA;HN;33312345,5;5912345,25;20,75;NA;8;10;2035;el19;GWL 2
      x;Kaputt;WFBB;StALU MS;Land;NA;NHN;1;2;3;4;5;6;1;el19;
      """;

  /**
   * Returns one row of twelve counts, one per table, so a whole database state compares as a
   * single "|"-joined string.
   */
  private static final String ZAEHLUNG = "select (select count(*) from sd_messstellen), (select count(*) from sd_metadaten),"
      + " (select count(*) from sd_kd_pegelbezeichnung), (select count(*) from sd_kd_status),"
      + " (select count(*) from sd_kd_funktion), (select count(*) from sd_funktion_parameter),"
      + " (select count(*) from sd_kd_verwaltung), (select count(*) from sd_kd_pegelbau),"
      + " (select count(*) from sd_kd_vermessung_festpunkte), (select count(*) from sd_festpunkte_werte),"
      + " (select count(*) from sd_kd_gw_messstelle), (select count(*) from sd_kd_gw_hydrogeologie)";

  private static TestServer server;
  private static Connection db;

  @BeforeAll
  static void starte() throws Exception {
    db = Datenbanken.pegeldatenDataSource().getConnection();
    server = new TestServer();
  }

  @BeforeEach
  void leereSchema() throws Exception {
    try (Statement stmt = db.createStatement()) {
      // CASCADE also removes everything inside the schema, so schema.sql can create it again from
      // nothing.
      stmt.execute("DROP SCHEMA IF EXISTS pegeldaten CASCADE");
      stmt.execute(new String(ImportTest.class.getResourceAsStream("/schema.sql").readAllBytes(), StandardCharsets.UTF_8));
    }
  }

  @Test
  void importWritesOnlyNewOrChangedRows() throws Exception {
    HttpResponse<String> antwort = upload(CSV, "stammdaten_2026-12-01.csv");
    assertEquals(200, antwort.statusCode());
    assertEquals("Grundwasserstammdatenimport erfolgreich", antwort.body());
    // Two Messstellen give fifteen sd_metadaten rows. sd_kd_pegelbau holds one row, matching that
    // only 21440001 has a BZEITE date.
    assertEquals(List.of("2|15|2|2|2|2|2|1|2|2|2|2"), abfrage(ZAEHLUNG));
    // The coordinates are expected as floats. Above 2^24 the step is 2, so 33312345,5 becomes
    // 33312346 and 33345678,12 becomes 33345678. YCOORD 5912345,25, with a step of 0.5, becomes
    // 5912345.0. "NA" gives null, HN gives 9, NHN gives 3 and Land gives 10.
    assertEquals(List.of(
        "21440001|Brunnen Alt|1|3|Abstich (cm)|1|10|1985-04-12 00:00:00.0|3|33345678|5934567.5|1934|12.5|13.1|4.5|6.5|32",
        "21440002|Feldweg|3|3|Abstich (cm)|2|10|null|9|33312346|5912345.0|2035|20.75|null|8.0|10.0|8"),
        abfrage("select messstelle_nr, standort, status_nr, pegeltyp_nr, parameter, betreiber_nr, eigentuemer_nr,"
            + " pegelbau_datum, vermessungssystem_nr, rechtswert, hochwert, messtischblattnummer, gelaendeoberkante,"
            + " messpunkthoehe, filteroberkante_unter_mp, filterunterkante_unter_mp, grundwasserkoerper_nr"
            + " from mv_sd_pegeldaten order by messstelle_nr"));

    // An identical second upload leaves every count unchanged, so unchanged rows are not written
    // again.
    assertEquals(200, upload(CSV, "stammdaten_2026-12-01.csv").statusCode());
    assertEquals(List.of("2|15|2|2|2|2|2|1|2|2|2|2"), abfrage(ZAEHLUNG));

    // Only the INVNAME of 21440002 changes, and the file date moves one day. sd_metadaten grows
    // from 15 to 16 rows and sd_kd_pegelbezeichnung from 2 to 3, and the view then shows the new
    // name.
    assertEquals(200, upload(CSV.replace("Feldweg", "Feldweg Nord"), "stammdaten_2026-12-02.csv").statusCode());
    assertEquals(List.of("2|16|3|2|2|2|2|1|2|2|2|2"), abfrage(ZAEHLUNG));
    assertEquals(List.of("Brunnen Alt", "Feldweg Nord"),
        abfrage("select standort from mv_sd_pegeldaten order by messstelle_nr"));
  }

  @Test
  void failedImportAnswers400() throws Exception {
    // Without the X-Filename header the upload is refused with 400.
    assertEquals(400, upload(CSV, null).statusCode());
    HttpResponse<String> ohneDatum = upload(CSV, "stammdaten.csv");
    assertEquals(400, ohneDatum.statusCode());
    // The body carries the message of the failed date parse of "stammdaten", and all twelve counts
    // stay zero.
    assertEquals("Text 'stammdaten' could not be parsed at index 0", ohneDatum.body());
    assertEquals(List.of("0|0|0|0|0|0|0|0|0|0|0|0"), abfrage(ZAEHLUNG));

    // Dropping sd_messstellen makes the insert fail. Only the text before the first colon of the
    // body is compared; the rest is not checked.
    try (Statement stmt = db.createStatement()) {
      stmt.execute("DROP TABLE sd_messstellen CASCADE");
    }
    HttpResponse<String> ohneTabelle = upload(CSV, "stammdaten_2026-12-01.csv");
    assertEquals(400, ohneTabelle.statusCode());
    assertEquals("Konnte Messstellen nicht in SQL-Datenbank einfügen",
        ohneTabelle.body().substring(0, ohneTabelle.body().indexOf(':')));
  }

  /**
   * Sends the CSV as a POST body, and a null file name leaves out the X-Filename header.
   */
  private static HttpResponse<String> upload(String csv, String dateiname) throws Exception {
    HttpRequest.Builder request = HttpRequest.newBuilder().POST(HttpRequest.BodyPublishers.ofString(csv));
    if (dateiname != null) {
      request.header("X-Filename", dateiname);
    }
    return server.send(request, "/uploadCsv");
  }

  /**
   * Turns each result row into its column values joined by "|". String.valueOf writes SQL NULL as
   * "null" and numbers and timestamps in their Java form, as the expected strings above show.
   */
  private static List<String> abfrage(String sql) throws Exception {
    List<String> zeilen = new ArrayList<>();
    try (Statement stmt = db.createStatement(); ResultSet rs = stmt.executeQuery(sql)) {
      while (rs.next()) {
        List<String> werte = new ArrayList<>();
        for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
          werte.add(String.valueOf(rs.getObject(i)));
        }
        zeilen.add(String.join("|", werte));
      }
    }
    return zeilen;
  }
}
