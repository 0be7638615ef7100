-- Master data of the groundwater measuring stations. Run as the user pegeldaten, who owns the schema:
-- psql -h localhost -U pegeldaten -d pegeldaten -f src/main/resources/schema.sql
CREATE SCHEMA pegeldaten;
SET search_path TO pegeldaten;

CREATE TABLE sd_messstellen (
  messstelle_nr bigint PRIMARY KEY
);

-- Every data row below has its own metadata row, which names the station.
CREATE SEQUENCE sd_metadaten_id_seq;
CREATE TABLE sd_metadaten (
  id integer PRIMARY KEY,
  messstelle_nr bigint NOT NULL REFERENCES sd_messstellen,
  kategorie_id integer NOT NULL,
  ersteller_nr integer NOT NULL,
  erfasst_am date NOT NULL,
  bemerkung text
);

CREATE SEQUENCE sd_kd_pegelbezeichnung_id_seq;
CREATE TABLE sd_kd_pegelbezeichnung (
  id integer PRIMARY KEY,
  metadaten_id integer NOT NULL REFERENCES sd_metadaten,
  gueltig_von timestamp NOT NULL,
  standort text
);

CREATE SEQUENCE sd_kd_status_id_seq;
CREATE TABLE sd_kd_status (
  id integer PRIMARY KEY,
  metadaten_id integer NOT NULL REFERENCES sd_metadaten,
  gueltig_von timestamp NOT NULL,
  status integer NOT NULL
);

CREATE SEQUENCE sd_kd_funktion_id_seq;
CREATE TABLE sd_kd_funktion (
  id integer PRIMARY KEY,
  metadaten_id integer NOT NULL REFERENCES sd_metadaten,
  gueltig_von timestamp NOT NULL,
  pegeltyp_nr integer NOT NULL
);

CREATE TABLE sd_parameter (
  nr integer PRIMARY KEY,
  name text NOT NULL
);
INSERT INTO sd_parameter (nr, name) VALUES (3, 'Abstich (cm)');

CREATE SEQUENCE sd_funktion_parameter_id_seq;
CREATE TABLE sd_funktion_parameter (
  id integer PRIMARY KEY,
  funktion_nr integer NOT NULL REFERENCES sd_kd_funktion,
  parameter_nr integer NOT NULL REFERENCES sd_parameter
);

CREATE SEQUENCE sd_kd_verwaltung_id_seq;
CREATE TABLE sd_kd_verwaltung (
  id integer PRIMARY KEY,
  metadaten_id integer NOT NULL REFERENCES sd_metadaten,
  gueltig_von timestamp NOT NULL,
  betreiber_nr integer,
  eigentuemer_nr integer
);

CREATE SEQUENCE sd_kd_pegelbau_id_seq;
CREATE TABLE sd_kd_pegelbau (
  id integer PRIMARY KEY,
  metadaten_id integer NOT NULL REFERENCES sd_metadaten,
  gueltig_von timestamp NOT NULL,
  pegelbau_nr integer NOT NULL
);

CREATE SEQUENCE sd_kd_vermessung_festpunkte_id_seq;
CREATE TABLE sd_kd_vermessung_festpunkte (
  id integer PRIMARY KEY,
  metadaten_id integer NOT NULL REFERENCES sd_metadaten,
  gueltig_von timestamp NOT NULL,
  vermessungssystem_nr integer NOT NULL
);

CREATE SEQUENCE sd_festpunkte_werte_id_seq;
CREATE TABLE sd_festpunkte_werte (
  id integer PRIMARY KEY,
  festpunkte_id integer NOT NULL REFERENCES sd_kd_vermessung_festpunkte,
  nr integer NOT NULL,
  rechtswert numeric NOT NULL,
  hochwert numeric NOT NULL,
  massgeblich_nr integer NOT NULL
);

CREATE SEQUENCE sd_kd_grundwasser_messstelle_id_seq;
CREATE TABLE sd_kd_gw_messstelle (
  id integer PRIMARY KEY,
  metadaten_id integer NOT NULL REFERENCES sd_metadaten,
  gueltig_von timestamp NOT NULL,
  messtischblattnummer bigint NOT NULL,
  gelaendeoberkante real,
  messpunkthoehe real,
  filteroberkante_unter_mp real,
  filterunterkante_unter_mp real
);

CREATE SEQUENCE sd_kd_grundwasser_hydrogeologie_id_seq;
CREATE TABLE sd_kd_gw_hydrogeologie (
  id integer PRIMARY KEY,
  metadaten_id integer NOT NULL REFERENCES sd_metadaten,
  gueltig_von timestamp NOT NULL,
  grundwasserkoerper_nr integer NOT NULL,
  hydrostratigraphie_nr integer
);

-- The views hold the current row of each station: the latest gueltig_von, then the latest id.
CREATE MATERIALIZED VIEW mv_sd_pegelbezeichnung AS
SELECT DISTINCT ON (m.messstelle_nr) m.messstelle_nr, t.gueltig_von, t.standort
FROM sd_kd_pegelbezeichnung t JOIN sd_metadaten m ON m.id = t.metadaten_id
ORDER BY m.messstelle_nr, t.gueltig_von DESC, t.id DESC;

CREATE MATERIALIZED VIEW mv_sd_status AS
SELECT DISTINCT ON (m.messstelle_nr) m.messstelle_nr, t.gueltig_von, t.status AS status_nr
FROM sd_kd_status t JOIN sd_metadaten m ON m.id = t.metadaten_id
ORDER BY m.messstelle_nr, t.gueltig_von DESC, t.id DESC;

-- parameter: the names of the station's parameters, comma-separated.
CREATE MATERIALIZED VIEW mv_sd_funktion AS
SELECT DISTINCT ON (m.messstelle_nr) m.messstelle_nr, t.gueltig_von, t.pegeltyp_nr,
  (SELECT coalesce(string_agg(p.name, ', ' ORDER BY p.nr), '')
   FROM sd_funktion_parameter fp JOIN sd_parameter p ON p.nr = fp.parameter_nr
   WHERE fp.funktion_nr = t.id) AS parameter
FROM sd_kd_funktion t JOIN sd_metadaten m ON m.id = t.metadaten_id
ORDER BY m.messstelle_nr, t.gueltig_von DESC, t.id DESC;

CREATE MATERIALIZED VIEW mv_sd_verwaltung AS
SELECT DISTINCT ON (m.messstelle_nr) m.messstelle_nr, t.gueltig_von, t.betreiber_nr, t.eigentuemer_nr
FROM sd_kd_verwaltung t JOIN sd_metadaten m ON m.id = t.metadaten_id
ORDER BY m.messstelle_nr, t.gueltig_von DESC, t.id DESC;

CREATE MATERIALIZED VIEW mv_sd_pegelbau AS
SELECT DISTINCT ON (m.messstelle_nr) m.messstelle_nr, t.gueltig_von, t.pegelbau_nr
FROM sd_kd_pegelbau t JOIN sd_metadaten m ON m.id = t.metadaten_id
ORDER BY m.messstelle_nr, t.gueltig_von DESC, t.id DESC;

CREATE MATERIALIZED VIEW mv_sd_gw_messstelle AS
SELECT DISTINCT ON (m.messstelle_nr) m.messstelle_nr, t.gueltig_von, t.messtischblattnummer, t.gelaendeoberkante,
  t.messpunkthoehe, t.filteroberkante_unter_mp, t.filterunterkante_unter_mp
FROM sd_kd_gw_messstelle t JOIN sd_metadaten m ON m.id = t.metadaten_id
ORDER BY m.messstelle_nr, t.gueltig_von DESC, t.id DESC;

CREATE MATERIALIZED VIEW mv_sd_gw_hydrogeologie AS
SELECT DISTINCT ON (m.messstelle_nr) m.messstelle_nr, t.gueltig_von, t.grundwasserkoerper_nr, t.hydrostratigraphie_nr
FROM sd_kd_gw_hydrogeologie t JOIN sd_metadaten m ON m.id = t.metadaten_id
ORDER BY m.messstelle_nr, t.gueltig_von DESC, t.id DESC;

-- The current coordinates of each station, one row for each point number nr.
CREATE VIEW v_sd_festpunkte AS
SELECT DISTINCT ON (m.messstelle_nr, w.nr) m.messstelle_nr, f.gueltig_von, f.vermessungssystem_nr, w.nr,
  w.rechtswert, w.hochwert, w.massgeblich_nr
FROM sd_kd_vermessung_festpunkte f
  JOIN sd_metadaten m ON m.id = f.metadaten_id
  JOIN sd_festpunkte_werte w ON w.festpunkte_id = f.id
ORDER BY m.messstelle_nr, w.nr, f.gueltig_von DESC, f.id DESC;

-- One row for each station with its current master data.
CREATE MATERIALIZED VIEW mv_sd_pegeldaten AS
SELECT s.messstelle_nr, pb.standort, st.status_nr, fu.pegeltyp_nr, fu.parameter, vw.betreiber_nr, vw.eigentuemer_nr,
  bau.gueltig_von AS pegelbau_datum, fp.vermessungssystem_nr, fp.rechtswert, fp.hochwert,
  gw.messtischblattnummer, gw.gelaendeoberkante, gw.messpunkthoehe, gw.filteroberkante_unter_mp,
  gw.filterunterkante_unter_mp, hy.grundwasserkoerper_nr, hy.hydrostratigraphie_nr
FROM sd_messstellen s
  LEFT JOIN mv_sd_pegelbezeichnung pb ON pb.messstelle_nr = s.messstelle_nr
  LEFT JOIN mv_sd_status st ON st.messstelle_nr = s.messstelle_nr
  LEFT JOIN mv_sd_funktion fu ON fu.messstelle_nr = s.messstelle_nr
  LEFT JOIN mv_sd_verwaltung vw ON vw.messstelle_nr = s.messstelle_nr
  LEFT JOIN mv_sd_pegelbau bau ON bau.messstelle_nr = s.messstelle_nr
  LEFT JOIN v_sd_festpunkte fp ON fp.messstelle_nr = s.messstelle_nr AND fp.nr = 0
  LEFT JOIN mv_sd_gw_messstelle gw ON gw.messstelle_nr = s.messstelle_nr
  LEFT JOIN mv_sd_gw_hydrogeologie hy ON hy.messstelle_nr = s.messstelle_nr;
