/*
 * Undertow handler that takes an uploaded CSV as the request body, parses it with
 * MessstellenLoader, and hands the rows to a new Uploader together with a date read from the
 * X-Filename header. On success it answers 200 with a fixed text. Any exception, whether from
 * parsing, the date or the database, answers 400 with the exception message as a plain-text body.
 */
package luwa.marlin.stammdatenimport.handler;

import io.undertow.server.HttpHandler;
import io.undertow.server.HttpServerExchange;
import io.undertow.util.Headers;
import io.undertow.util.StatusCodes;

import java.io.InputStream;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import luwa.marlin.stammdatenimport.engine.MessstellenLoader;
import luwa.marlin.stammdatenimport.engine.Uploader;
import luwa.marlin.stammdatenimport.types.Messstelle;

public class CsvHandler implements HttpHandler {

  private final MessstellenLoader messstellenLoader;

  public CsvHandler(MessstellenLoader messstellenLoader) {
    this.messstellenLoader = messstellenLoader;
  }

  @Override
  public void handleRequest(HttpServerExchange exchange) {
    try {
      // Blocking reads and database work must not run on the IO thread. dispatch hands the
      // exchange to a worker thread, which calls handleRequest again and passes this check.
      if (exchange.isInIoThread()) {
        exchange.dispatch(this);
        return;
      }

      // Required before getInputStream so that the body can be read with blocking calls.
      exchange.startBlocking();

      try (InputStream stream = exchange.getInputStream()) {
        String filename = exchange.getRequestHeaders().getFirst("X-Filename");
        List<Messstelle> messstellen = messstellenLoader.load(stream);
        Uploader uploader = new Uploader();
        // The date is derived only after the CSV has been loaded. A missing header leaves filename
        // null, which fails inside datumAusDateiname and ends as a 400.
        uploader.upload(messstellen, datumAusDateiname(filename));
      }

      exchange.setStatusCode(StatusCodes.OK);
      exchange.getResponseSender().send("Grundwasserstammdatenimport erfolgreich");

    } catch (Exception ex) {
      System.err.println(ex.getMessage());
      exchange.setStatusCode(StatusCodes.BAD_REQUEST);
      exchange.getResponseHeaders().put(Headers.CONTENT_TYPE, "text/plain; charset=UTF-8");
      exchange.getResponseSender().send(ex.getMessage());
    }
  }

  /**
   * Wandelt das aus dem Dateinamen ableitbare Datum 'yyyy-MM-dd' in einen Timestamp um.
   *
   * @param filename Dateiname der Form 'name_yyyy-MM-dd.csv'
   * @return Beginn des Tages als Timestamp
   */
  private static Timestamp datumAusDateiname(String filename) {
    // Takes the text between the last '_' and the last '.', so 'name_yyyy-MM-dd.csv' yields
    // 'yyyy-MM-dd'. Without '_' the slice starts at index 0, and without '.' the end index of -1
    // throws StringIndexOutOfBoundsException.
    var datum = filename.substring(
        filename.lastIndexOf('_') + 1, filename.lastIndexOf('.')
    );

    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    LocalDate localDate = LocalDate.parse(datum, formatter);
    LocalDateTime localDateTime = localDate.atStartOfDay();
    // Midnight of that day in the JVM's default time zone, used as the datum of every record
    // written by the upload.
    return Timestamp.valueOf(localDateTime);
  }
}
