/*
 * Loads the current master data of measuring stations from the database, one query per topic, and
 * returns each result keyed by messstelle_nr, or as a plain list of numbers. Every method builds
 * an empty collection, passes a label, the SQL and a row callback to the shared ConnectionHandler,
 * and returns the collection once handle returns. The callbacks read columns from the result set
 * `rs` and add to the collection. Each object built carries a Timestamp taken when its row is
 * read, not one time for the whole load. The methods share no state besides the handler, so they
 * can be called in any order.
 */
package luwa.marlin.stammdatenimport.repository;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import luwa.marlin.stammdatenimport.domue4ne.Festpunkte;
import luwa.marlin.stammdatenimport.domue4ne.Funktion;
import luwa.marlin.stammdatenimport.domue4ne.GrundwasserHydrogeologie;
import luwa.marlin.stammdatenimport.domue4ne.GrundwasserMessstelle;
import luwa.marlin.stammdatenimport.domue4ne.Pegelbezeichnungen;
import luwa.marlin.stammdatenimport.domue4ne.Status;
import luwa.marlin.stammdatenimport.domue4ne.Verwaltung;
import luwa.marlin.stammdatenimport.util.ConnectionHandler;

public class LadeRepository {
    /**
     * Does every query and row read for all load methods.
     */
    private final ConnectionHandler handler;

    public LadeRepository(final ConnectionHandler handler) {
        this.handler = handler;
    }

    /**
     * Returns the numbers in the order the database delivers them. The query has no DISTINCT, so a
     * number that appears twice in the table appears twice here.
     */
    public List<Long> ladeMessstellen() {
        final ArrayList<Long> messstellen = new ArrayList<>();
        final String sql = "Select messstelle_nr from sd_messstellen";
        handler.handle("Aktuelle Messstellen", sql, rs -> {
            final long messstellen_nr = rs.getLong("messstelle_nr");
            messstellen.add(messstellen_nr);
        });

        return messstellen;
    }

    public HashMap<Long, Pegelbezeichnungen> ladePegelbezeichnung() {
        // When several rows share one messstelle_nr, put replaces the earlier entry, so the last
        // row read wins. The same holds for every map built below.
        final HashMap<Long, Pegelbezeichnungen> pegelbezeichnungen = new HashMap<>();
        final String sql = "Select messstelle_nr, standort from mv_sd_pegelbezeichnung";
        handler.handle("Aktuelle Pegelbezeichnung", sql, rs -> {
            final long messstellen_nr = rs.getLong("messstelle_nr");
            final String standort = rs.getString("standort");
            pegelbezeichnungen.put(messstellen_nr, new Pegelbezeichnungen(messstellen_nr, standort, new Timestamp(System.currentTimeMillis())));
        });

        return pegelbezeichnungen;
    }

    public HashMap<Long, Status> ladeStatus() {
        final HashMap<Long, Status> status = new HashMap<>();
        final String sql = "Select messstelle_nr, status_nr from mv_sd_status";
        handler.handle("Aktueller Status", sql, rs -> {
            final long messstellen_nr = rs.getLong("messstelle_nr");
            // JDBC getInt returns 0 for a SQL NULL, so a missing status cannot be told apart from
            // status 0. The same holds for the other getInt, getLong and getFloat reads in this
            // class.
            final int status_nr = rs.getInt("status_nr");
            status.put(messstellen_nr, new Status(messstellen_nr, status_nr, new Timestamp(System.currentTimeMillis())));
        });

        return status;
    }

    public Map<Long, Funktion> ladeFunktion() {
        final HashMap<Long, Funktion> funktion = new HashMap<>();
        final String sql = "Select messstelle_nr, pegeltyp_nr, parameter from mv_sd_funktion";
        handler.handle("Aktuelle Funktion", sql, rs -> {
            final long messstellen_nr = rs.getLong("messstelle_nr");
            final int pegeltyp = rs.getInt("pegeltyp_nr");
            // This value is searched with contains below, so the column is expected to hold text
            // for every row.
            final String parameterText = rs.getString("parameter");
            // 3 when the parameters include "Abstich (cm)", otherwise 0
            funktion.put(messstellen_nr, new Funktion(messstellen_nr, new Timestamp(System.currentTimeMillis()), pegeltyp, parameterText.contains("Abstich (cm)") ? 3 : 0));
        });

        return funktion;
    }

    public HashMap<Long, Verwaltung> ladeVerwaltung() {
        final HashMap<Long, Verwaltung> verwaltung = new HashMap<>();
        final String sql = "Select messstelle_nr, betreiber_nr, eigentuemer_nr from mv_sd_verwaltung";
        handler.handle("Aktuelle Verwaltung", sql, rs -> {
            final long messstellen_nr = rs.getLong("messstelle_nr");
            final int betreiber_nr = rs.getInt("betreiber_nr");
            final int eigentuemer_nr = rs.getInt("eigentuemer_nr");
            verwaltung.put(messstellen_nr, new Verwaltung(messstellen_nr, betreiber_nr, eigentuemer_nr, new Timestamp(System.currentTimeMillis())));
        });

        return verwaltung;
    }

    public List<Long> ladePegelbau() {
        final ArrayList<Long> pegelbau = new ArrayList<>();
        // DISTINCT removes repeats, so each station appears at most once. The WHERE clause keeps
        // only rows with pegelbau_nr 1, which makes the join's outer side irrelevant for the
        // filter.
        final String sql = "select distinct messstelle_nr" +
                " from pegeldaten.sd_kd_pegelbau bau" +
                " left outer join pegeldaten.sd_metadaten meta on meta.id = bau.metadaten_id" +
                " where bau.pegelbau_nr = 1";

        handler.handle("Aktueller Pegelbau", sql, rs -> {
            final long messstellen_nr = rs.getLong("messstelle_nr");
            pegelbau.add(messstellen_nr);
        });

        return pegelbau;
    }

    public HashMap<Long, Festpunkte> ladeFestpunkte() {
        final HashMap<Long, Festpunkte> fest = new HashMap<>();
        // Only rows with nr = 0 are read, so each station gets at most one fixed point from that
        // subset.
        final String sql = "Select messstelle_nr, vermessungssystem_nr, rechtswert, hochwert from v_sd_festpunkte where nr = 0";
        handler.handle("Aktuelle Festpunkte", sql, rs -> {
            final long messstellen_nr = rs.getLong("messstelle_nr");
            final int vermessungssystem_nr = rs.getInt("vermessungssystem_nr");
            final float rechtswert = rs.getFloat("rechtswert");
            final float hochwert = rs.getFloat("hochwert");
            // The constructor takes rechtswert and hochwert before vermessungssystem_nr, which is
            // not the order of the SELECT.
            fest.put(messstellen_nr, new Festpunkte(messstellen_nr, rechtswert, hochwert, vermessungssystem_nr, new Timestamp(System.currentTimeMillis())));
        });

        return fest;
    }

    public HashMap<Long, GrundwasserMessstelle> ladeGwMessstelle() {
        final HashMap<Long, GrundwasserMessstelle> gw = new HashMap<>();
        final String sql = "Select messstelle_nr, messtischblattnummer, gelaendeoberkante, messpunkthoehe, filteroberkante_unter_mp, filterunterkante_unter_mp from mv_sd_gw_messstelle";
        handler.handle("Aktuelle Grundwasser-Messstelle", sql, rs -> {
            final long messstellen_nr = rs.getLong("messstelle_nr");
            final long messtischblattnummer = rs.getLong("messtischblattnummer");
            final float gelaendeoberkante = rs.getFloat("gelaendeoberkante");
            // wasNull must be called right after this getFloat, before the next column is read,
            // because it reports on the most recent read.
            final float value = rs.getFloat("messpunkthoehe");
            // a NULL messpunkthoehe stays null instead of 0
            final Float messpunkthoehe = rs.wasNull() ? null : value;
            // Unlike messpunkthoehe, the filter depths stay primitive, so a NULL in the table
            // becomes 0.0 here.
            final float filteroberkante_unter_mp = rs.getFloat("filteroberkante_unter_mp");
            final float filterunterkante_unter_mp = rs.getFloat("filterunterkante_unter_mp");
            gw.put(messstellen_nr, new GrundwasserMessstelle(messstellen_nr, messtischblattnummer, gelaendeoberkante, messpunkthoehe, filteroberkante_unter_mp, filterunterkante_unter_mp, new Timestamp(System.currentTimeMillis())));
        });

        return gw;
    }

    public HashMap<Long, GrundwasserHydrogeologie> ladeGwHydroGeologie() {
        final HashMap<Long, GrundwasserHydrogeologie> gw = new HashMap<>();
        final String sql = "Select messstelle_nr, grundwasserkoerper_nr, hydrostratigraphie_nr from mv_sd_gw_hydrogeologie";
        handler.handle("Aktuelle Grundwasser-Hydrogeologie", sql, rs -> {
            final long messstellen_nr = rs.getLong("messstelle_nr");
            final int grundwasserkoerper_nr = rs.getInt("grundwasserkoerper_nr");
            final int hydrostratigraphie_nr = rs.getInt("hydrostratigraphie_nr");
            gw.put(messstellen_nr, new GrundwasserHydrogeologie(messstellen_nr, grundwasserkoerper_nr, hydrostratigraphie_nr, new Timestamp(System.currentTimeMillis())));
        });

        return gw;
    }
}
