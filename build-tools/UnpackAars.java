/*
 * Copies the compiled classes out of each AAR named in args[0] into the class folder args[1], and,
 * for each AAR that has resources, writes an R.java source under args[2]. Each AAR is read whole
 * into memory first, because its classes.jar is a zip nested inside the AAR zip and must be opened
 * a second time from bytes. Resource ids come from one counter shared by every AAR in the run. The
 * AARs are processed in the order given, and a class file found in two AARs ends up as the later
 * one.
 */
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by the pom: Maven puts no AAR on a class path. Copies each AAR's classes.jar
 * entries into the class folder (args[1]) and writes an R class from its R.txt (args[2]), with
 * application ids of type byte 00 that aapt never hands out. args[0]: the AARs, path-separated.
 */
public class UnpackAars {
    public static void main(String[] args) throws IOException {
        Path classes = Path.of(args[1]);
        // The counter is declared outside the loop, so ids continue from one AAR to the next and
        // no two generated fields share a value. The first id is written as 0x7f000001, the next
        // as 0x7f000002, and so on.
        int nextId = 0x7f000001;
        for (String aar : args[0].split(File.pathSeparator)) {
            // Maps each entry name to its bytes. readAllBytes on a ZipInputStream stops at the end
            // of the current entry, so each value holds one entry.
            Map<String, byte[]> files = new HashMap<>();
            try (ZipInputStream zip = new ZipInputStream(new FileInputStream(aar))) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    files.put(e.getName(), zip.readAllBytes());
                }
            }
            // An AAR with no classes.jar gives null here, and the ByteArrayInputStream constructor
            // then throws NullPointerException, which ends the whole run.
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(files.get("classes.jar")))) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    // Directories are skipped because createDirectories below makes each file's
                    // parent folders. Nothing under META-INF/ reaches the class folder.
                    if (e.isDirectory() || e.getName().startsWith("META-INF/")) {
                        continue;
                    }
                    Path out = classes.resolve(e.getName());
                    Files.createDirectories(out.getParent());
                    // Copies only the current entry. REPLACE_EXISTING lets a later AAR, or a
                    // rerun, overwrite a class file that is already there.
                    Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
            byte[] rTxt = files.get("R.txt");
            // An AAR with a missing or empty R.txt gets no R class, but its classes were still
            // copied above.
            if (rTxt == null || rTxt.length == 0) {
                continue;
            }
            // Takes the first package="…" attribute in the manifest, decoded with the platform
            // charset. If no attribute matches, pkg.group(1) below throws IllegalStateException.
            Matcher pkg = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(files.get("AndroidManifest.xml")));
            pkg.find();
            // The TreeMap keeps the nested classes sorted by type name (attr, id, styleable), so
            // the output is the same on every run.
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String line : new String(rTxt).split("\n")) {
                // "int id name 0x0", "int styleable name index" or "int[] styleable name { ... }"
                String[] f = line.trim().split(" ", 4);
                // A styleable line keeps its own value: "int styleable name 3" gives 3, and "int[]
                // styleable name { … }" gives the brace list, whose spaces survive because of
                // split limit 4. Every other line gets a new id, so "int id title 0x0" becomes
                // "public static int title = 0x7f000001;". The fields are not final.
                String value = f[1].equals("styleable") ? f[3] : String.format("0x%08x", nextId++);
                types.computeIfAbsent(f[1], t -> new StringBuilder())
                        .append("public static ").append(f[0]).append(' ').append(f[2]).append(" = ").append(value).append(";\n");
            }
            StringBuilder r = new StringBuilder("package " + pkg.group(1) + ";\npublic final class R {\n");
            types.forEach((type, fields) -> r.append("public static final class ").append(type).append(" {\n").append(fields).append("}\n"));
            // The package com.example gives args[2]/com/example/R.java.
            Path out = Path.of(args[2], pkg.group(1).replace('.', '/'), "R.java");
            Files.createDirectories(out.getParent());
            // The closing brace of R is added last. writeString overwrites any file already there.
            Files.writeString(out, r.append("}\n"));
        }
    }
}
