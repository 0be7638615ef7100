/*
 * Reads network.properties from the classpath on every call and builds a host and port for the
 * given component from the keys "<name>.host" and "<name>.port".
 */
package luwa.marlin.configuration;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

import luwa.marlin.component.Component;

/**
 * Host and port of a component, as configured in network.properties under the component's name.
 */
public record ConfiguredNetwork(String host, int port) {

  public static ConfiguredNetwork forService(Component component) {
    Properties properties = new Properties();
    try (InputStream stream = ConfiguredNetwork.class.getResourceAsStream("/network.properties")) {
      properties.load(stream);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    // A missing host key leaves host null, while a missing port key hands null to
    // Integer.parseInt, which throws NumberFormatException.
    return new ConfiguredNetwork(
        properties.getProperty(component.name() + ".host"),
        Integer.parseInt(properties.getProperty(component.name() + ".port")));
  }
}
