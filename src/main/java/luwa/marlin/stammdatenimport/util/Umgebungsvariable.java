/*
 * Reads an environment variable and returns the given fallback only when the variable is not set.
 */
package luwa.marlin.stammdatenimport.util;

public class Umgebungsvariable {

  public static String mitFallback(String variablenname, String fallback) {
    String wert = System.getenv(variablenname);
    if (null == wert) {
      return fallback;
    }

    return wert;
  }
}
