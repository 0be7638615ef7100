/*
 * Feeds a semicolon-separated sample with a header row to MessstellenLoader and checks the fields
 * of the Messstelle records it returns.
 */
package luwa.marlin.stammdatenimport.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import luwa.marlin.stammdatenimport.types.Messstelle;

import org.junit.jupiter.api.Test;

class MessstellenLoaderTest {

  /**
   * The row with INVKENN "abc" is expected to be dropped, and the extra SONST column ignored. In
   * the text block, \\" becomes \" inside the quoted INVNAME field.
   */
  private static final String CSV = """
      INVKENN;INVNAME;INVPROG;AUFGEB;EIGENTM;BZEITE;INVHSYS;XCOORD;YCOORD;ZCOORDB;INVMBEG;INVZBEG;INVZEND;TK25;INVPLAN;INVHYEIN;SONST
      101;"Brunnen \\"Alt\\"";WFBS,WFBB;StALU MS;Land;1985-04-12;NHN;12,5;5934567;3;NA;;6,25;1934;WP_KO_1_16;GWL;x
      abc;Kaputt;WFBB;StALU MS;Land;NA;NHN;1;2;3;4;5;6;1;el19;;
      102;Feld;WFBS,WFBV;StALU MM;Land;NA;HN;1;2;3;4;5;6;2035;unbekannt;;
      103;Wald;WFMS;Amt;Land;NA;NN;1;2;3;4;5;6;2036;el19;;
      """;

  @Test
  void loadMapsTheColumnsAndSkipsInvalidRows() throws Exception {
    List<Messstelle> messstellen =
        new MessstellenLoader().load(new ByteArrayInputStream(CSV.getBytes(StandardCharsets.UTF_8)));

    assertEquals(List.of(101L, 102L, 103L), messstellen.stream().map(Messstelle::messstellen_nr).toList());
    Messstelle brunnen = messstellen.get(0);
    assertEquals("Brunnen 'Alt'", brunnen.standort());
    assertEquals(List.of(1, 3, 2), messstellen.stream().map(Messstelle::status).toList());
    assertEquals(List.of(1, 3, 10), messstellen.stream().map(Messstelle::betreiber).toList());
    assertEquals(List.of(32, 0, 8), messstellen.stream().map(Messstelle::grundwasserkörper).toList());
    // The INVHSYS values NHN, HN and NN give 3, 9 and 7, the same as the HoehensystemDeserializer
    // switch.
    assertEquals(List.of(3, 9, 7), messstellen.stream().map(Messstelle::höhensystem).toList());
    assertEquals(12.5f, brunnen.rechtswert());
    assertEquals(6.25f, brunnen.filterunterkante());
    // INVMBEG "NA" and the empty INVZBEG both give null, while INVZEND "6,25" gives 6.25.
    assertNull(brunnen.messpunkthöhe());
    assertNull(brunnen.filteroberkante());
    assertEquals("1985-04-12", brunnen.pegelbau());
  }
}
