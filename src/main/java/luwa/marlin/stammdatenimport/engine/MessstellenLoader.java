package luwa.marlin.stammdatenimport.engine;

import com.fasterxml.jackson.databind.MappingIterator;
import com.fasterxml.jackson.dataformat.csv.CsvMapper;
import com.fasterxml.jackson.dataformat.csv.CsvSchema;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import luwa.marlin.stammdatenimport.types.Messstelle;

public class MessstellenLoader {

  /**
   * Wandelt CSV-Stream in List&lt;Messstelle&gt; um.
   * <p>
   * Vorher werden alle \" durch ' ersetzt. Ungültige Zeilen werden übersprungen.
   *
   * @param stream Semikolon-separierte CSV mit Kopfzeile
   * @return Liste der gelesenen Messstellen
   * @throws IOException wenn der Stream nicht gelesen werden kann
   */
  public List<Messstelle> load(InputStream stream) throws IOException {
    // The whole stream is read into memory. Backslash-escaped quotes become ' so the CSV parser
    // does not take them as field delimiters.
    final var csvText = new String(stream.readAllBytes(), StandardCharsets.UTF_8)
        .replace("\\\"", "'");
    final var mapper = new CsvMapper();
    final var schema = CsvSchema.emptySchema().withHeader().withColumnSeparator(';');

    try (MappingIterator<Messstelle> msit = mapper
        .readerFor(Messstelle.class)
        .with(schema)
        .readValues(csvText)) {
      List<Messstelle> messstellen = new ArrayList<>();

      // A row that fails to map is logged with its line number and skipped; empty input gives an
      // empty list.
      while (msit.hasNextValue()) {
        try {
          Messstelle messstelle = msit.nextValue();
          messstellen.add(messstelle);
        } catch (Exception e) {
          System.err.println("Skipping invalid CSV line "
              + msit.getCurrentLocation().getLineNr() + ": " + e.getMessage());
        }
      }
      return messstellen;
    }
  }
}
