/*
 * Runs one of three build steps chosen by the first argument, and does nothing for any other
 * value. For "r", writeRClasses reads the app's symbol table into a map keyed by resource type and
 * name, then calls writeR once per package to render one nested class per resource type. For
 * "remap" and "jetify", remap streams a jar entry by entry and renames classes inside .class
 * entries by the first matching prefix pair of the given table.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Build helper run by build/prepare.sh with the JDK's single-file launcher.
 * "r": writes an R class for each app package (all symbols) and each library package (its own
 * symbols) from aapt's R.txt, with aapt's values and final ids.
 * "remap": copies the kotlin-android-extensions compiler plugin with the embeddable compiler's
 * package org.jetbrains.kotlin.com.intellij renamed to com.intellij.
 * "jetify": copies an AAR's classes.jar with its pre-AndroidX support classes renamed to AndroidX's
 * (com.daimajia.swipe 1.2.0).
 */
public class BuildTool {
    public static void main(String[] args) throws Exception {
        if (args[0].equals("r")) writeRClasses(args);
        else if (args[0].equals("remap")) remap(Paths.get(args[1]), Paths.get(args[2]), KOTLIN_EMBEDDABLE);
        else if (args[0].equals("jetify")) remap(Paths.get(args[1]), Paths.get(args[2]), JETIFY);
    }

    static void writeRClasses(String[] args) throws IOException {
        // A later line with the same type and name replaces the stored line but keeps the first
        // one's place in the iteration order.
        Map<String, String> values = new LinkedHashMap<>();   // "type name" -> declaration line
        for (String line : Files.readAllLines(Paths.get(args[1]))) {
            // The limit of 4 keeps spaces inside the value, so "int[] styleable Foo { 0x1, 0x2 }"
            // gives p[3] = "{ 0x1, 0x2 }"; lines with fewer than four fields are skipped.
            String[] p = line.split(" ", 4);
            if (p.length == 4) values.put(p[1] + " " + p[2], line);
        }
        Path out = Paths.get(args[2]);
        Path sources = Paths.get(args[3]);
        // args[4] lists the app packages separated by whitespace; each one receives every symbol,
        // unless the source tree already has its R.java.
        for (String pkg : args[4].trim().split("\\s+")) {
            if (Files.exists(sources.resolve(pkg.replace('.', '/')).resolve("R.java"))) continue;
            writeR(out, pkg, values.values());
        }
        // Each later argument is "package=symbolFile"; a library package is skipped when the
        // source tree has its R.java or an earlier step wrote one to out, so a package also listed
        // as an app package keeps its full class.
        for (int i = 5; i < args.length; i++) {
            String[] kv = args[i].split("=", 2);
            if (Files.exists(sources.resolve(kv[0].replace('.', '/')).resolve("R.java"))
                    || Files.exists(out.resolve(kv[0].replace('.', '/')).resolve("R.java"))) continue;
            List<String> own = new ArrayList<>();
            for (String line : Files.readAllLines(Paths.get(kv[1]))) {
                String[] p = line.split(" ", 4);
                // The app's stored line is used rather than the library's own, so the library
                // class carries the app's values; symbols absent from the app's table are dropped.
                if (p.length == 4 && values.containsKey(p[1] + " " + p[2])) own.add(values.get(p[1] + " " + p[2]));
            }
            writeR(out, kv[0], own);
        }
    }

    static void writeR(Path out, String pkg, Collection<String> lines) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : lines) {
            String[] p = line.split(" ", 4);
            // For "int[]" the value gets "new int[]" in front, e.g. "{ 0x1, 0x2 }" becomes "new
            // int[]{ 0x1, 0x2 }"; any other type is written as int with its value unchanged.
            String decl = p[0].equals("int[]") ? "int[]" : "int";
            types.computeIfAbsent(p[1], k -> new StringBuilder())
                 .append("    public static final ").append(decl).append(' ').append(p[2]).append(" = ")
                 .append(p[0].equals("int[]") ? "new int[]" + p[3] : p[3]).append(";\n");
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> e : types.entrySet())
            src.append("  public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("  }\n");
        src.append("}\n");
        Path dir = out.resolve(pkg.replace('.', '/'));
        Files.createDirectories(dir);
        Files.write(dir.resolve("R.java"), src.toString().getBytes("UTF-8"));
    }

    static final String[] KOTLIN_EMBEDDABLE = {"org/jetbrains/kotlin/com/intellij/", "com/intellij/"};
    /**
     * The ViewDragHelper pair must stay above the general android/support/v4/widget/ pair, or that
     * class would be renamed into androidx/cursoradapter/widget/.
     */
    static final String[] JETIFY = {   // first matching prefix wins
        "android/support/annotation/", "androidx/annotation/",
        "android/support/v4/view/", "androidx/core/view/",
        "android/support/v4/widget/ViewDragHelper", "androidx/customview/widget/ViewDragHelper",
        "android/support/v4/widget/", "androidx/cursoradapter/widget/",
        "android/support/v7/widget/", "androidx/recyclerview/widget/"};

    static void remap(Path in, Path out, String[] prefixes) throws IOException {
        org.objectweb.asm.commons.Remapper remapper = new org.objectweb.asm.commons.Remapper() {
            @Override public String map(String name) {
                // Steps over the table two entries at a time and swaps the matched prefix, e.g.
                // android/support/v4/view/ViewCompat becomes androidx/core/view/ViewCompat; a name
                // matching no prefix is returned as is.
                for (int i = 0; i < prefixes.length; i += 2)
                    if (name.startsWith(prefixes[i])) return prefixes[i + 1] + name.substring(prefixes[i].length());
                return name;
            }
        };
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(in));
             ZipOutputStream zout = new ZipOutputStream(Files.newOutputStream(out))) {
            // Entries are copied in input order; only the name goes into the new entry, and
            // non-class entries keep their bytes.
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                byte[] data = zin.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    org.objectweb.asm.ClassReader reader = new org.objectweb.asm.ClassReader(data);
                    org.objectweb.asm.ClassWriter writer = new org.objectweb.asm.ClassWriter(0);
                    reader.accept(new org.objectweb.asm.commons.ClassRemapper(writer, remapper), 0);
                    data = writer.toByteArray();
                }
                zout.putNextEntry(new ZipEntry(e.getName()));
                zout.write(data);
                zout.closeEntry();
            }
        }
    }
}
