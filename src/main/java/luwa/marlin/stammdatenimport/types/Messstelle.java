/*
 * Describes one measuring station as read from an external JSON record, with upper-case JSON keys
 * bound to record components through Jackson. Coded fields go through custom deserializers that
 * turn each value into an int or Integer. Numeric measurements go through CommaFloatDeserializer
 * into boxed Float. The components match the master data that LadeRepository loads from the
 * database, such as status, operator and owner, coordinates and groundwater data.
 */
package luwa.marlin.stammdatenimport.types;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import luwa.marlin.stammdatenimport.deserializer.BetreiberDeserializer;
import luwa.marlin.stammdatenimport.deserializer.CommaFloatDeserializer;
import luwa.marlin.stammdatenimport.deserializer.EigentuemerDeserializer;
import luwa.marlin.stammdatenimport.deserializer.GWKDeserializer;
import luwa.marlin.stammdatenimport.deserializer.HoehensystemDeserializer;
import luwa.marlin.stammdatenimport.deserializer.HydrostratigraphieDeserializer;
import luwa.marlin.stammdatenimport.deserializer.StatusDeserializer;

/**
 * Unknown JSON properties are skipped instead of failing the parse. The int components get 0 when
 * their key is absent, while the Float and Integer components stay null, like messpunkthoehe in
 * the database load.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public record Messstelle(
        @JsonProperty("INVKENN") long messstellen_nr,
        @JsonProperty("INVNAME") String standort,
        @JsonProperty("INVPROG") @JsonDeserialize(using = StatusDeserializer.class) int status,
        @JsonProperty("AUFGEB") @JsonDeserialize(using = BetreiberDeserializer.class) int betreiber,
        @JsonProperty("EIGENTM") @JsonDeserialize(using = EigentuemerDeserializer.class) int eigentümer,
        @JsonProperty("BZEITE") String pegelbau,
        @JsonProperty("INVHSYS") @JsonDeserialize(using = HoehensystemDeserializer.class) int höhensystem,
        @JsonProperty("XCOORD") @JsonDeserialize(using = CommaFloatDeserializer.class) Float rechtswert,
        @JsonProperty("YCOORD") @JsonDeserialize(using = CommaFloatDeserializer.class) Float hochwert,
        @JsonProperty("TK25") long messtischblattnummer,
        @JsonProperty("ZCOORDB") @JsonDeserialize(using = CommaFloatDeserializer.class) Float geländeoberkante,
        @JsonProperty("INVMBEG") @JsonDeserialize(using = CommaFloatDeserializer.class) Float messpunkthöhe,
        @JsonProperty("INVZBEG") @JsonDeserialize(using = CommaFloatDeserializer.class) Float filteroberkante,
        @JsonProperty("INVZEND") @JsonDeserialize(using = CommaFloatDeserializer.class) Float filterunterkante,
        @JsonProperty("INVPLAN") @JsonDeserialize(using = GWKDeserializer.class) int grundwasserkörper,
        @JsonProperty("INVHYEIN") @JsonDeserialize(using = HydrostratigraphieDeserializer.class) Integer hydrostratigraphie
) {
}
