/*
 * Maps an operator name read from JSON text to a fixed integer id for Jackson.
 */
package luwa.marlin.stammdatenimport.deserializer;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public class BetreiberDeserializer extends JsonDeserializer<Integer> {

  @Override
  public Integer deserialize(JsonParser parser, DeserializationContext ctxt) throws IOException {
    // The text is lowercased before matching, so "StALU MS" and "stalu ms" both give 1. Several
    // spellings share one id, and the text must otherwise match exactly.
    return switch (parser.getText().toLowerCase()) {
      case "stalu mecklenburgische seenplatte", "stalu ms" -> 1;
      case "stalu schwerin", "stalu sn", "stalu westmecklenburg, schwerin", "stalu westmecklenburg",
              "stalu wm" -> 2;
      case "stalu mittleres mecklenburg", "stalu mm", "stalu mm rostock" -> 3;
      case "stalu vorpommern", "stalu vp stralsund" -> 4;
      // Any unlisted name gives 10 instead of an error.
      default -> 10;
    };
  }
}
