/*
 * Checks HttpConnectWrapper.httpPost against a local JDK HttpServer. The /echo handler answers
 * with the X-Game request header and the posted body joined by a colon, so one string proves both
 * were sent. The same wrapper must then report that answer's content type and length. A path with
 * no context gets the server's 404, for which httpPost gives null.
 */
package com.lantanor.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lantanor.util.ManagetUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

@RunWith(RobolectricTestRunner.class)
public class HttpConnectWrapperTest {

    @Test
    public void postsBytesWithHeadersAndReadsTheAnswer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server's address.
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            String echo = exchange.getRequestHeaders().getFirst("X-Game") + ":" + ManagetUtil.InputStream2String(exchange.getRequestBody());
            byte[] body = echo.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            Hashtable<String, String> headers = new Hashtable<String, String>();
            headers.put("X-Game", "tank");
            HttpConnectWrapper wrapper = new HttpConnectWrapper();
            String answer = ManagetUtil.InputStream2String(wrapper.httpPost(base + "/echo", "level=10".getBytes(StandardCharsets.UTF_8), headers));
            assertEquals("tank:level=10", answer);
            assertEquals("text/plain", wrapper.getContentType());
            // The byte length equals the string length only because "tank:level=10" is ASCII, one
            // byte per char.
            assertEquals(answer.length(), wrapper.getContentLength());
            assertNull(new HttpConnectWrapper().httpPost(base + "/missing", null, headers));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
