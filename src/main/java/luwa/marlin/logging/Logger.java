package luwa.marlin.logging;

/**
 * Hands on to the JDK's java.util.logging.
 */
public final class Logger {
  private Logger() {}

  public static java.util.logging.Logger log() {
    return java.util.logging.Logger.getLogger("luwa.marlin");
  }
}
