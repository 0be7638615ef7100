/*
 * Starts the service by looking up the configured host and port for the stammdatenimport component
 * and passing them to WebServer.
 */
package luwa.marlin.stammdatenimport;

import java.sql.SQLException;

import luwa.marlin.component.Component;
import luwa.marlin.configuration.ConfiguredNetwork;

public final class Main {
  private Main() {}

  public static void main(String[] args) throws SQLException {
    ConfiguredNetwork network = ConfiguredNetwork.forService(Component.stammdatenimport);
    WebServer webServer = new WebServer();
    webServer.startFor(network);
  }
}
