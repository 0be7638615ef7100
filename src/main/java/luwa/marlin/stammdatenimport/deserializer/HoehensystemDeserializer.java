/*
 * Maps a Hoehensystem label from JSON text to an integer id.
 */
package luwa.marlin.stammdatenimport.deserializer;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public class HoehensystemDeserializer extends JsonDeserializer<Integer> {
  @Override
  public Integer deserialize(JsonParser parser, DeserializationContext ctxt) throws IOException {
    // Matching is case-insensitive, so "NHN" gives 3 and both "NH16" and "NN" give 7. Any unlisted
    // label gives 0.
    return switch (parser.getText().toLowerCase()) {
      case "nhn" -> 3;
      case "nh16", "nn" -> 7;
      case "hn" -> 9;
      default -> 0;
    };
  }
}
