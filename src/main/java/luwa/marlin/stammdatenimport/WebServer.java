/*
 * Builds an Undertow server with two routes, CSV upload by POST and a health check by GET, and
 * binds it to the configured host and port. It logs the resulting address after start returns.
 */
package luwa.marlin.stammdatenimport;

import io.undertow.Handlers;
import io.undertow.Undertow;
import io.undertow.server.RoutingHandler;
import io.undertow.util.Methods;

import java.sql.SQLException;

import luwa.marlin.configuration.ConfiguredNetwork;
import luwa.marlin.logging.Logger;
import luwa.marlin.stammdatenimport.engine.MessstellenLoader;
import luwa.marlin.stammdatenimport.handler.CsvHandler;
import luwa.marlin.stammdatenimport.handler.HealthHandler;

public class WebServer {
  public void startFor(ConfiguredNetwork network) throws SQLException {
    // Each call creates one CsvHandler with its own MessstellenLoader, and every POST to
    // /uploadCsv goes through that single instance.
    RoutingHandler routes =
        Handlers.routing()
            .add(Methods.POST, "/uploadCsv", new CsvHandler(new MessstellenLoader()))
            .add(Methods.GET, "/health", new HealthHandler());
    Undertow.builder()
        .addHttpListener(network.port(), network.host())
        .setHandler(routes)
        .build()
        .start();
    Logger.log().info(
        String.format("Server started and listening on http://%s:%d.\n", network.host(), network.port()));
  }
}
