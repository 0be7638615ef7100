/*
 * Fixed category ids that the record constructors store in Metadaten.kategorie_id. The ids are
 * explicit, so reordering the constants does not change them.
 */
package luwa.marlin.stammdatenimport.domue4ne;

public enum Kategorien {
  STATUS(2),
  PEGELBEZEICHNUNG(3),
  VERWALTUNG(5),
  FUNKTION(7),
  PEGELBAU(9),
  FESTPUNKTE(13),
  GRUNDWASSERMESSSTELLE(32),
  GRUNDWASSERHYDROGEOLOGIE(33);
  private final int id;

  Kategorien(int id) {
    this.id = id;
  }

  public int getId() {
    return id;
  }
}
