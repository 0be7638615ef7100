/*
 * Maps every value of the field it is attached to onto the fixed number 10, without reading the
 * parser's text.
 */
package luwa.marlin.stammdatenimport.deserializer;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

public class EigentuemerDeserializer extends JsonDeserializer<Integer> {
  @Override
  public Integer deserialize(JsonParser parser, DeserializationContext ctxt) {
    return 10;
  }
}
