// Stand-in for the app's backend: one parsed request (JSON body, form fields or multipart parts); see StandInServer.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The fields of a request, whatever its encoding: a JSON body as sent, form fields and multipart text
 * parts as strings. A multipart part with a file name is the uploaded image.
 */
final class Request {

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern TYPE = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)");

    final StandInServer server;
    final State state;
    final JsonObject fields;
    private byte[] image;
    private String imageType;

    private Request(StandInServer server, JsonObject fields) {
        this.server = server;
        this.state = server.state;
        this.fields = fields;
    }

    static Request parse(StandInServer server, String contentType, byte[] body) {
        String type = contentType == null ? "" : contentType.toLowerCase();
        Request req = new Request(server, new JsonObject());
        if (type.startsWith("multipart/")) {
            req.parseMultipart(body, contentType.replaceFirst("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    req.fields.addProperty(decode(eq < 0 ? pair : pair.substring(0, eq)),
                            eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        } else if (body.length > 0) {
            try {
                JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (!json.isJsonObject()) {
                    throw new StandInServer.Fail(400, "The body must be a JSON object");
                }
                return new Request(server, json.getAsJsonObject());
            } catch (RuntimeException e) {
                throw e instanceof StandInServer.Fail ? e : new StandInServer.Fail(400, "Malformed JSON body");
            }
        }
        return req;
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                throw new StandInServer.Fail(400, "Malformed multipart body");
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.ISO_8859_1);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            Matcher name = NAME.matcher(headers);
            Matcher file = FILENAME.matcher(headers);
            Matcher type = TYPE.matcher(headers);
            if (file.find()) {
                image = content;
                imageType = type.find() ? type.group(1).trim() : "application/octet-stream";
            } else if (name.find()) {
                fields.addProperty(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True when the field is present and not null. */
    boolean has(String key) {
        return fields.has(key) && !fields.get(key).isJsonNull();
    }

    /** The field as text, or null when absent. */
    String str(String key) {
        if (!has(key)) {
            return null;
        }
        JsonElement e = fields.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The field as text, trimmed; 400 when absent or blank. */
    String need(String key) {
        String value = str(key);
        if (value == null || value.trim().isEmpty()) {
            throw new StandInServer.Fail(400, "Missing " + key);
        }
        return value.trim();
    }

    /** The field as a whole number (from a JSON number or a decimal text); 0 when absent or blank. */
    int integer(String key) {
        return (int) dbl(key);
    }

    /** The field as a number; 0 when absent or blank; 400 when it is not a number. */
    double dbl(String key) {
        String value = str(key);
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw new StandInServer.Fail(400, key + " must be a number");
        }
    }

    /** The uploaded file's bytes, or null when the request has none. */
    byte[] image() {
        return image;
    }

    /** Stores the uploaded file and returns the URL the server serves it at, or null when there is none. */
    String saveImage() {
        return image == null ? null : state.saveImage(server, image, imageType);
    }

    /** The user of the session hash: 400 when the request has no hash, 403 when the hash is unknown. */
    User user() {
        String hash = str("hash");
        if (hash == null || hash.isEmpty()) {
            throw new StandInServer.Fail(400, "Missing session hash");
        }
        Integer id = state.sessions.get(hash);
        if (id == null) {
            throw new StandInServer.Fail(403, "Session expired, please log in again");
        }
        return state.users.get(id);
    }
}
