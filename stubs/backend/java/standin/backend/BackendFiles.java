/*
 * Backend stand-in: the files the replacement backend serves (images, stream playlists and
 * segments, video files, the update APK), generated from their names, never copies of real files.
 */
package standin.backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

final class BackendFiles {

    private BackendFiles() {
    }

    /** A 64x64 PNG of one colour picked from the name. */
    static byte[] image(String name) throws Exception {
        Random random = new Random(name.hashCode());
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(random.nextFloat(), 0.45f, 0.55f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** An HLS playlist of three ten-second segments named after the playlist. */
    static byte[] playlist(String name) {
        String stem = name.substring(0, name.length() - ".m3u8".length());
        StringBuilder text = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
        for (int i = 0; i < 3; i++) text.append("#EXTINF:10.0,\n").append(stem).append("-").append(i).append(".ts\n");
        return text.append("#EXT-X-ENDLIST\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** MPEG-TS-like segment (188-byte packets) or an MP4-like file (ftyp box, then filler). */
    static byte[] media(String name) {
        Random random = new Random(name.hashCode());
        if (name.endsWith(".ts")) {
            byte[] data = new byte[188 * 64];
            random.nextBytes(data);
            for (int i = 0; i < data.length; i += 188) data[i] = 0x47;
            return data;
        }
        byte[] data = new byte[64 * 1024];
        random.nextBytes(data);
        byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        System.arraycopy(ftyp, 0, data, 0, ftyp.length);
        return data;
    }

    /** A zip (the APK format) with one stored entry, about kilobytes KB in all. */
    static byte[] apk(String name, int kilobytes) throws Exception {
        byte[] payload = new byte[Math.max(1, kilobytes) * 1000];
        new Random(name.hashCode()).nextBytes(payload);
        CRC32 crc = new CRC32();
        crc.update(payload);
        ZipEntry entry = new ZipEntry("assets/update.bin");
        entry.setMethod(ZipEntry.STORED);
        entry.setSize(payload.length);
        entry.setCrc(crc.getValue());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(entry);
            zip.write(payload);
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** Answers GET (whole file or one "bytes=a-b" range) and HEAD for a file's bytes. */
    static MockResponse serve(RecordedRequest request, byte[] data, String contentType) {
        MockResponse response = new MockResponse().setHeader("Content-Type", contentType).setHeader("Accept-Ranges", "bytes");
        int from = 0;
        int to = data.length - 1;
        String range = request.getHeader("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] ends = range.substring(6).split("-", -1);
            try {
                if (!ends[0].isEmpty()) from = Integer.parseInt(ends[0].trim());
                if (ends.length > 1 && !ends[1].trim().isEmpty()) to = Math.min(to, Integer.parseInt(ends[1].trim()));
            } catch (NumberFormatException e) {
                from = 0;
            }
            if (from > to) {
                return new MockResponse().setResponseCode(416).setHeader("Content-Range", "bytes */" + data.length);
            }
            response.setResponseCode(206).setHeader("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        }
        if ("HEAD".equals(request.getMethod())) {
            return response.setBody(new Buffer()).setHeader("Content-Length", to - from + 1);
        }
        return response.setBody(new Buffer().write(data, from, to - from + 1));
    }
}
