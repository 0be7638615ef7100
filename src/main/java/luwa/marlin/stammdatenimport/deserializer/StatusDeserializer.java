/*
 * Derives a status number from one JSON string that holds a comma-separated list of network codes.
 */
package luwa.marlin.stammdatenimport.deserializer;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class StatusDeserializer extends JsonDeserializer<Integer> {
  @Override
  public Integer deserialize(JsonParser parser, DeserializationContext ctxt) throws IOException {
    // The split is on bare commas with no trimming, and contains is case-sensitive. For example,
    // "WFBB, WFMB" yields "WFBB" and " WFMB", and only the first of these matches.
    List<String> messnetz = Arrays.stream(parser.getText().split(",")).toList();
    // The groups are checked in order and the first hit wins. For example, "WFBS,WFBV" gives 3,
    // not 2, and a list with no listed code gives 0.
    if (messnetz.contains("WFBB")
        || messnetz.contains("WFMB")
        || messnetz.contains("WEBB")
        || messnetz.contains("WEMB")) {
      return 1;
    } else if (messnetz.contains("WFBV")
        || messnetz.contains("WFME")
        || messnetz.contains("WFMV")
        || messnetz.contains("WEBV")
        || messnetz.contains("WEMV")) {
      return 3;
    } else if (messnetz.contains("WFBS")
        || messnetz.contains("WFMS")
        || messnetz.contains("WEBS")
        || messnetz.contains("WEMS")) {
      return 2;
    }
    return 0;
  }
}
