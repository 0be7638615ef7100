/*
 * Translates a code string read by Jackson into an integer id through a fixed lookup table, and
 * unknown codes give a default instead of an error.
 */
package luwa.marlin.stammdatenimport.deserializer;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public class GWKDeserializer extends JsonDeserializer<Integer> {

  @Override
  public Integer deserialize(JsonParser parser, DeserializationContext ctxt) throws IOException {
    // The token is lowercased first, so "WP_WA_3_16" and "wp_wa_3_16" both give 61. There is no
    // trimming, so a code with a stray space falls through to the default.
    return switch (parser.getText().toLowerCase()) {
      // Ids are explicit values, not positions in this list. The compiler rejects a repeated case
      // label but not a repeated id, so a new code needs an id checked by hand against the others.
      case "el19" -> 8;
      case "hav_dj_1" -> 1;
      case "mel_sl_1" -> 5;
      case "bb_5905" -> 4;
      // The underscore and hyphen spellings are both accepted and share id 7.
      case "odr_od_1_1", "odr_od_1-1" -> 7;
      case "st_sp_1_16" -> 29;
      case "odr_of_1_16" -> 22;
      case "odr_of_13_16" -> 23;
      case "odr_of_15_16" -> 24;
      case "odr_of_16_16" -> 25;
      case "odr_of_17_24" -> 26;
      case "odr_of_2" -> 27;
      case "odr_of_4_16" -> 28;
      case "st17" -> 31;
      case "wp_wa_1_16" -> 59;
      case "wp_wa_2_16" -> 60;
      case "wp_wa_3_16" -> 61;
      case "wp_wa_4_16" -> 62;
      case "wp_wa_5_16" -> 63;
      case "wp_wa_6_16" -> 64;
      case "wp_wa_8_16" -> 65;
      case "wp_wa_9_16" -> 66;
      case "wp_wa_10_16" -> 67;
      case "wp_pt_1_16" -> 50;
      case "wp_pt_2_16" -> 51;
      case "wp_pt_3_16" -> 52;
      case "wp_pt_4_16" -> 53;
      case "wp_pt_5_16" -> 54;
      case "wp_pt_6_16" -> 55;
      case "hav_oh_4_16" -> 10;
      case "mel_eo_1_16" -> 12;
      case "mel_su_1_16" -> 15;
      case "mel_su_2_16" -> 16;
      case "mel_su_3_16" -> 17;
      case "mel_su_4_16" -> 18;
      case "mel_su_5_16" -> 19;
      case "mel_eo_12_16" -> 13;
      case "mel_eo_4_24" -> 14;
      case "wp_ko_1_16" -> 32;
      case "wp_ko_2_16" -> 33;
      case "wp_ko_3_16" -> 34;
      case "wp_ko_4_16" -> 35;
      case "wp_ko_5_16" -> 36;
      case "wp_ko_6_16" -> 37;
      case "wp_ko_9_16" -> 38;
      case "wp_ko_10_16" -> 39;
      case "wp_ko_11_16" -> 40;
      case "wp_ko_12_16" -> 41;
      case "wp_ko_14_16" -> 42;
      case "wp_ko_15_16" -> 43;
      case "wp_kw_1_16" -> 44;
      case "wp_kw_2_16" -> 45;
      case "wp_kw_3_16" -> 46;
      case "wp_kw_4_16" -> 47;
      case "wp_kw_5_16" -> 48;
      case "wp_kw_6_16" -> 49;
      case "wp_to_1_16" -> 56;
      case "wp_to_2_16" -> 57;
      case "wp_to_4_16" -> 58;
      // No listed code maps to 0, so 0 always means the code was not recognised.
      default -> 0;
    };
  }
}
