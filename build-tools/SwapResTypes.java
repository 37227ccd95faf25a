// Build step, run by the pom after aapt: swaps the app package's resource types 0x01 (attr) and
// 0x02 (anim) in the resource apk and in the library R.java files that aapt generated.
// aapt1 insists on attr being type 0x01, while the committed R.java has anim at 0x7f01.
// Usage: java build-tools/SwapResTypes.java <resources.ap_> <generated R.java folder>
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class SwapResTypes {
    public static void main(String[] args) throws IOException {
        Path apk = Path.of(args[0]);
        Path tmp = Path.of(args[0] + ".swap");
        // Entries are patched in memory and copied to a sibling .swap file, which replaces the apk
        // only after both zips close.
        try (ZipFile zip = new ZipFile(apk.toFile());
             ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                byte[] data = zip.getInputStream(entry).readAllBytes();
                ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (entry.getName().equals("resources.arsc")) swapTable(buf);
                else if (data.length >= 8 && buf.getShort(0) == 0x0003) swapXml(buf);
                ZipEntry copy = new ZipEntry(entry.getName());
                copy.setMethod(entry.getMethod());
                // A STORED entry needs its size and CRC set before putNextEntry, recomputed here
                // since patching changes the bytes; the stream computes them for deflated entries.
                if (entry.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    copy.setSize(data.length);
                    copy.setCompressedSize(data.length);
                    copy.setCrc(crc.getValue());
                }
                out.putNextEntry(copy);
                out.write(data);
                out.closeEntry();
            }
        }
        // Patching the apk first means a second run throws in swapTypeNames before any R.java
        // changes.
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);

        // One replaceAll pass swaps both ways without undoing itself: 0x7f010003 becomes
        // 0x7f020003 and 0x7f02000a becomes 0x7f01000a.
        Pattern id = Pattern.compile("0x7f0([12])");
        List<Path> sources;
        try (Stream<Path> walk = Files.walk(Path.of(args[1]))) {
            sources = walk.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList());
        }
        for (Path source : sources) {
            Matcher m = id.matcher(Files.readString(source));
            Files.writeString(source, m.replaceAll(r -> r.group(1).equals("1") ? "0x7f02" : "0x7f01"));
        }
    }

    /** ResTable: each package's type names, typeSpec and type chunks, and every value in them. */
    static void swapTable(ByteBuffer b) {
        // Only package chunks (0x0200) among the table's top-level chunks are patched.
        for (int chunk = b.getShort(2); chunk < b.getInt(4); chunk += b.getInt(chunk + 4)) {
            if (b.getShort(chunk) != 0x0200) continue;
            // 268 is typeStrings, after the 8-byte chunk header, 4-byte id and 256-byte name; it
            // is relative to the package chunk.
            swapTypeNames(b, chunk + b.getInt(chunk + 268));
            int end = chunk + b.getInt(chunk + 4);
            for (int c = chunk + b.getShort(chunk + 2); c < end; c += b.getInt(c + 4)) {
                short type = b.getShort(c);
                // Type spec (0x0202) and type (0x0201) chunks hold their id right after the chunk
                // header, so one byte moves all their entries.
                if (type == 0x0202 || type == 0x0201) b.put(c + 8, (byte) swapTypeId(b.get(c + 8)));
                if (type == 0x0201) swapEntries(b, c);
            }
        }
    }

    /**
     * Other ids, e.g. 3, pass through unchanged.
     */
    static int swapTypeId(int id) {
        return id == 1 ? 2 : id == 2 ? 1 : id;
    }

    /** The type string pool names attr first and anim second; refuses anything else (a second run). */
    static void swapTypeNames(ByteBuffer b, int pool) {
        boolean utf8 = (b.getInt(pool + 16) & 0x100) != 0;
        int unit = utf8 ? 1 : 2;
        // Pool strings 0 and 1 name types 0x01 and 0x02; the +2 skips the short length prefix,
        // which is two bytes in either encoding.
        int attr = pool + b.getInt(pool + 20) + b.getInt(pool + b.getShort(pool + 2)) + 2;
        int anim = pool + b.getInt(pool + 20) + b.getInt(pool + b.getShort(pool + 2) + 4) + 2;
        // Both names have four characters, so swapping their bytes in place keeps each length
        // prefix valid.
        byte[] first = new byte[4 * unit];
        byte[] second = new byte[4 * unit];
        b.get(attr, first);
        b.get(anim, second);
        var charset = utf8 ? StandardCharsets.UTF_8 : StandardCharsets.UTF_16LE;
        if (!new String(first, charset).equals("attr") || !new String(second, charset).equals("anim")) {
            throw new IllegalStateException("types 0x01/0x02 are not attr/anim: already swapped?");
        }
        b.put(attr, second);
        b.put(anim, first);
    }

    static void swapEntries(ByteBuffer b, int type) {
        // entryCount is at 12 and entriesStart at 16; 32-bit entry offsets follow the header.
        int count = b.getInt(type + 12);
        int start = type + b.getInt(type + 16);
        int offsets = type + b.getShort(type + 2);
        for (int i = 0; i < count; i++) {
            int offset = b.getInt(offsets + 4 * i);
            // -1 means no entry in this configuration.
            if (offset == -1) continue;
            int entry = start + offset;
            int size = b.getShort(entry);
            if ((b.getShort(entry + 2) & 1) == 0) {
                swapValue(b, entry + size);
                continue;
            }
            // A complex entry has a parent reference at 8 and a map count at 12; each 12-byte map
            // is an attribute reference followed by a value.
            swapRef(b, entry + 8);
            int maps = b.getInt(entry + 12);
            for (int m = 0; m < maps; m++) {
                int map = entry + size + 12 * m;
                swapRef(b, map);
                swapValue(b, map + 4);
            }
        }
    }

    /** Compiled XML: the attribute resource map and every typed attribute or text value. */
    static void swapXml(ByteBuffer b) {
        for (int c = b.getShort(2); c < b.getInt(4); c += b.getInt(c + 4)) {
            int type = b.getShort(c);
            int header = b.getShort(c + 2);
            if (type == 0x0180) {
                // Resource map: one attribute id per 4 bytes up to the chunk end.
                for (int p = c + header; p < c + b.getInt(c + 4); p += 4) swapRef(b, p);
            } else if (type == 0x0102) {
                // Start element: attributeStart (relative to the extension), attributeSize and
                // attributeCount sit at 8, 10 and 12; the value is 12 bytes into each attribute.
                int ext = c + header;
                int attrStart = ext + b.getShort(ext + 8);
                int attrSize = b.getShort(ext + 10);
                for (int i = 0; i < b.getShort(ext + 12); i++) swapValue(b, attrStart + i * attrSize + 12);
            } else if (type == 0x0104) {
                // CDATA: a 4-byte string reference precedes the value.
                swapValue(b, c + header + 4);
            }
        }
    }

    /** Res_value: references and attributes (plain or dynamic) carry a resource id. */
    static void swapValue(ByteBuffer b, int value) {
        int dataType = b.get(value + 3);
        // Other types hold literals such as strings or colors, which are never swapped.
        if (dataType == 1 || dataType == 2 || dataType == 7 || dataType == 8) swapRef(b, value + 4);
    }

    static void swapRef(ByteBuffer b, int p) {
        int id = b.getInt(p);
        // Framework ids outside package 0x7f keep their type; 0x7f010004 becomes 0x7f020004.
        if ((id >>> 24) == 0x7f) b.putInt(p, (id & 0xff00ffff) | (swapTypeId((id >>> 16) & 0xff) << 16));
    }
}
