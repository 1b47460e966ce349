// Stand-in for the backend's multipart upload parsing (server stand-in, see StubServer).
package com.calsavik.jnx.server;

import java.nio.charset.StandardCharsets;
import java.util.Map;

final class Multipart {
    private Multipart() {
    }

    /** Splits a multipart/form-data body: text parts go to form, parts with a filename go to files. */
    static void parse(String contentType, byte[] body, Map<String, String> form, Map<String, byte[]> files) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) return;
        String boundary = contentType.substring(b + 9).trim();
        if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.indexOf('"', 1));
        int semi = boundary.indexOf(';');
        if (semi >= 0) boundary = boundary.substring(0, semi);
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            int end = next - 2; // CRLF before the delimiter
            byte[] value = new byte[Math.max(0, end - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, value, 0, value.length);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (name != null) {
                if (fileName != null) files.put(name, value);
                else form.put(name, new String(value, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        String k = key + "=\"";
        int i = 0;
        while ((i = head.indexOf(k, i)) >= 0) {
            char before = i == 0 ? ' ' : head.charAt(i - 1);
            if (before == ' ' || before == ';') {
                int s = i + k.length();
                return head.substring(s, head.indexOf('"', s));
            }
            i += k.length();
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
