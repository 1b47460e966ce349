// Stand-in for the backend's picture storage: small PNGs made on request, plus uploaded files (server stand-in).
package com.calsavik.jnx.server;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Images {
    private static final Map<String, byte[]> STORED = new ConcurrentHashMap<>();

    private Images() {
    }

    /** Keeps an uploaded picture and returns its name under /img/. */
    static String store(byte[] bytes) {
        String name = "u" + (STORED.size() + 1) + "-" + Long.toHexString(System.nanoTime()) + ".png";
        STORED.put(name, bytes);
        return name;
    }

    /** The bytes of /img/<name>: an uploaded file, or a 48x48 picture in a colour drawn from the name. */
    static byte[] png(String name) {
        byte[] up = STORED.get(name);
        if (up != null) return up;
        if (!name.matches("[A-Za-z0-9_-]{1,40}\\.png")) return null;
        int h = name.hashCode();
        return solid(48, 48, (h >> 16) & 0xff, (h >> 8) & 0xff, h & 0xff);
    }

    private static byte[] solid(int w, int hgt, int r, int g, int b) {
        byte[] raw = new byte[hgt * (1 + w * 3)];
        int i = 0;
        for (int y = 0; y < hgt; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                boolean ring = Math.abs(Math.hypot(x - w / 2.0, y - hgt / 2.0) - w / 3.0) < 2;
                raw[i++] = (byte) (ring ? 255 : r);
                raw[i++] = (byte) (ring ? 255 : g);
                raw[i++] = (byte) (ring ? 255 : b);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(hgt).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
