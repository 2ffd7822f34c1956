/*
 * Backend stand-in: the files the replacement backend serves (images, stream playlists and
 * segments, video files, the update APK), generated from their names, never copies of real files.
 */
package standin.backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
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

    /** An HLS playlist of ten-second segments, MEDIA_SECONDS in all, named after the playlist. */
    static byte[] playlist(String name) {
        String stem = name.substring(0, name.length() - ".m3u8".length());
        StringBuilder text = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
        for (int i = 0; i < MEDIA_SECONDS / 10; i++) text.append("#EXTINF:10.0,\n").append(stem).append("-").append(i).append(".ts\n");
        return text.append("#EXT-X-ENDLIST\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** How long every file plays, in seconds: a progressive file, or a playlist's segments. */
    static final int MEDIA_SECONDS = 30;

    /**
     * Media that ExoPlayer plays under Robolectric, where no decoder runs its audio (the player
     * then keeps time on its own clock): for a playlist segment (".ts") MPEG-TS carrying silent
     * MPEG-2 audio frames, stamped at the segment's start; for any other name a WAV of
     * MEDIA_SECONDS of 8 kHz mono u-law samples picked from the name.
     */
    static byte[] media(String name) {
        if (name.endsWith(".ts")) return segment(Integer.parseInt(name.substring(name.lastIndexOf('-') + 1, name.length() - 3)));
        byte[] samples = new byte[8000 * MEDIA_SECONDS];
        new Random(name.hashCode()).nextBytes(samples);
        ByteBuffer wav = ByteBuffer.allocate(44 + samples.length).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples.length).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 7).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples.length).put(samples);
        return wav.array();
    }

    /** Segment [index] of a playlist: PAT, PMT (one audio stream, PID 0x101) and one PES of its ten seconds. */
    private static byte[] segment(int index) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] pat = section(new int[] {0x00, 0xB0, 13, 0, 1, 0xC1, 0, 0, 0, 1, 0xF0, 0x00});
        packet(out, 0, 0, pat, 0, pat.length);
        byte[] pmt = section(new int[] {0x02, 0xB0, 18, 0, 1, 0xC1, 0, 0, 0xE1, 0x01, 0xF0, 0, 0x04, 0xE1, 0x01, 0xF0, 0});
        packet(out, 0x1000, 0, pmt, 0, pmt.length);
        // MPEG-2 Layer III, 8 kbit/s, 16 kHz, mono: 36-byte frames of 36 ms
        int frames = 10_000 / 36 + 1;
        ByteBuffer pes = ByteBuffer.allocate(14 + 36 * frames);
        long pts = 90_000L * (1 + 10 * index);
        pes.put(new byte[] {0, 0, 1, (byte) 0xC0}).putShort((short) (8 + 36 * frames)).put(new byte[] {(byte) 0x80, (byte) 0x80, 5})
                .put((byte) (0x21 | (pts >> 29 & 0x0E))).put((byte) (pts >> 22)).put((byte) (0x01 | (pts >> 14 & 0xFE)))
                .put((byte) (pts >> 7)).put((byte) (0x01 | (pts << 1 & 0xFE)));
        for (int i = 0; i < frames; i++) pes.put(new byte[] {(byte) 0xFF, (byte) 0xF3, 0x18, (byte) 0xC0}).put(new byte[32]);
        byte[] data = pes.array();
        for (int from = 0, counter = 0; from < data.length; from += 184, counter++) {
            packet(out, 0x101, counter, data, from, Math.min(184, data.length - from));
        }
        return out.toByteArray();
    }

    /** A PSI section (pointer field first) with its CRC-32/MPEG-2 appended. */
    private static byte[] section(int[] fields) {
        byte[] section = new byte[fields.length + 5];
        int crc = -1;
        for (int i = 0; i < fields.length; i++) {
            section[i + 1] = (byte) fields[i];
            crc ^= fields[i] << 24;
            for (int bit = 0; bit < 8; bit++) crc = crc < 0 ? crc << 1 ^ 0x04C11DB7 : crc << 1;
        }
        ByteBuffer.wrap(section, fields.length + 1, 4).putInt(crc);
        return section;
    }

    /** One 188-byte packet; a short payload is padded with adaptation-field stuffing; the first of a PID starts its unit. */
    private static void packet(ByteArrayOutputStream out, int pid, int counter, byte[] data, int from, int length) {
        int stuffing = 184 - length;
        out.write(0x47);
        out.write((from == 0 ? 0x40 : 0) | pid >> 8);
        out.write(pid & 0xFF);
        out.write((stuffing > 0 ? 0x30 : 0x10) | counter & 0x0F);
        if (stuffing > 0) out.write(stuffing - 1);
        if (stuffing > 1) out.write(0);
        for (int i = 2; i < stuffing; i++) out.write(0xFF);
        out.write(data, from, length);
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
