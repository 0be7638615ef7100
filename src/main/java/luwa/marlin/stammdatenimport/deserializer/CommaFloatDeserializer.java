package luwa.marlin.stammdatenimport.deserializer;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public class CommaFloatDeserializer extends JsonDeserializer<Float> {
  @Override
  public Float deserialize(JsonParser parser, DeserializationContext ctxt) throws IOException {
    // Decimal comma ("12,5" gives 12.5). An empty field or "NA" is no value and gives null.
    String text = parser.getText();
    if (text.isEmpty() || text.equals("NA")) {
      return null;
    }
    return Float.parseFloat(text.replace(',', '.'));
  }
}
