/*
 * Shared metadata for each record. Its defaults are the remark "Import" and ersteller_nr 4.
 */
package luwa.marlin.stammdatenimport.domue4ne;

import java.sql.Date;

public class Metadaten {
  public long messstellen_nr;
  public Date erfasst_am;
  public int kategorie_id;
  public String bemerkung = "Import";
  public int ersteller_nr = 4;
}
