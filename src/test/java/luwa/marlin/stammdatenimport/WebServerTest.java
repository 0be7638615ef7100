/*
 * Starts its own server on a fresh port and expects GET /health to answer 200.
 */
package luwa.marlin.stammdatenimport;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.http.HttpRequest;

import org.junit.jupiter.api.Test;

class WebServerTest {

  @Test
  void healthAnswers200() throws Exception {
    assertEquals(200, new TestServer().send(HttpRequest.newBuilder().GET(), "/health").statusCode());
  }
}
