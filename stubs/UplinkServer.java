/*
 * Stand-in for the uplink server the app sends to (no real one is available here).
 *
 * Run: java stubs/UplinkServer.java [port]   (default 8080, on 127.0.0.1)
 *
 * It takes POST /uplink as the app's Retrofit setup sends it: the body is a JSON string (the
 * converter-gson encoding of the String parameter) holding the base64 of a GatewayMessage
 * protobuf (field 1: message bytes, field 2: metadata JSON). It decodes each request, prints
 * its headers, the message bytes in hex and the metadata, and answers 200 with an empty body:
 * it has no downlink for the sensor.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.Base64;

public class UplinkServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/uplink", UplinkServer::handle);
        server.start();
        System.out.println("Uplink stand-in listening on 127.0.0.1:" + port);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println(LocalTime.now() + " " + exchange.getRequestMethod() + " " + exchange.getRequestURI()
                    + " proto_type=" + exchange.getRequestHeaders().getFirst("proto_type")
                    + " content-encoding=" + exchange.getRequestHeaders().getFirst("content-encoding")
                    + " content-type=" + exchange.getRequestHeaders().getFirst("content-type"));
            byte[] gatewayMessage = Base64.getDecoder().decode(jsonString(body.trim()));
            decode(gatewayMessage);
            exchange.sendResponseHeaders(200, -1);
        } catch (RuntimeException e) {
            System.out.println("Bad request: " + e);
            exchange.sendResponseHeaders(400, -1);
        } finally {
            exchange.close();
        }
    }

    /** The value of a JSON string literal. */
    static String jsonString(String json) {
        if (json.length() < 2 || json.charAt(0) != '"' || json.charAt(json.length() - 1) != '"') {
            throw new IllegalArgumentException("body is not a JSON string");
        }
        StringBuilder out = new StringBuilder();
        for (int i = 1; i < json.length() - 1; i++) {
            char c = json.charAt(i);
            if (c != '\\') {
                out.append(c);
                continue;
            }
            char e = json.charAt(++i);
            switch (e) {
                case 'u': out.append((char) Integer.parseInt(json.substring(i + 1, i + 5), 16)); i += 4; break;
                case 'n': out.append('\n'); break;
                case 't': out.append('\t'); break;
                case 'r': out.append('\r'); break;
                case 'b': out.append('\b'); break;
                case 'f': out.append('\f'); break;
                default: out.append(e);
            }
        }
        return out.toString();
    }

    /** Reads the protobuf wire format of a GatewayMessage and prints its two fields. */
    static void decode(byte[] data) {
        int[] pos = {0};
        while (pos[0] < data.length) {
            long tag = varint(data, pos);
            int field = (int) (tag >>> 3);
            int wireType = (int) (tag & 7);
            if (wireType == 2) {
                int length = (int) varint(data, pos);
                ByteArrayOutputStream value = new ByteArrayOutputStream();
                value.write(data, pos[0], length);
                pos[0] += length;
                if (field == 1) {
                    System.out.println("  message (" + length + " bytes): " + hex(value.toByteArray()));
                } else if (field == 2) {
                    System.out.println("  metadata: " + value.toString(StandardCharsets.UTF_8));
                }
            } else if (wireType == 0) {
                varint(data, pos);
            } else {
                pos[0] += wireType == 1 ? 8 : 4;
            }
        }
    }

    static long varint(byte[] data, int[] pos) {
        long result = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = data[pos[0]++];
            result |= (long) (b & 0x7F) << shift;
            if (b >= 0) return result;
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) out.append(String.format("%02x", b));
        return out.toString();
    }
}
