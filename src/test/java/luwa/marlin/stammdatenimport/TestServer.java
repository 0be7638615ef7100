/*
 * Finds a free port by binding a ServerSocket to port 0 and closing it, then starts WebServer on
 * localhost at that port. Each request URI is the stored base address plus the given path.
 */
package luwa.marlin.stammdatenimport;

import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import luwa.marlin.configuration.ConfiguredNetwork;

/**
 * Starts the service as Main does, on a free local port, and sends it requests.
 */
final class TestServer {
  private final String basis;

  TestServer() throws Exception {
    int port;
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    new WebServer().startFor(new ConfiguredNetwork("localhost", port));
    basis = "http://localhost:" + port;
  }

  HttpResponse<String> send(HttpRequest.Builder request, String pfad) throws Exception {
    // Each call builds a new HttpClient and reads the whole response body as a String.
    return HttpClient.newHttpClient()
        .send(request.uri(URI.create(basis + pfad)).build(), HttpResponse.BodyHandlers.ofString());
  }
}
