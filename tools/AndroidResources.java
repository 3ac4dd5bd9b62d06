/*
 * Builds the Android resources in one pass of main: it decides from a stamp whether anything
 * changed, unpacks each AAR, runs aapt once over the app's res and every main library's res, then
 * writes the library R classes and Robolectric's config. State passes through local lists and
 * maps: the aapt command grows as each main AAR adds its res directory, and symbolsByPackage
 * gathers each library's R.txt so writeLibraryR can later give those names the values in the app's
 * R.txt. The stamp is written last, so a run that fails or exits before the end leaves it stale
 * and the next run redoes everything.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The part of Android's Gradle plugin that this Maven build needs, run in generate-sources:
 * unpacks the AARs that maven-dependency-plugin copied (their classes into target/classes or
 * target/test-aar-classes, their res patched for Debian's aapt1), runs aapt to make com.peltato.R and
 * the resource APK, writes each library's R class from the app's symbols, and writes the file by
 * which Robolectric finds the manifest and the APK. Run: java tools/AndroidResources.java basedir
 */
public class AndroidResources {

    /**
     * The -I base the app's and libraries' resources link against.
     */
    static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        // args[0] is the project directory; made absolute so the paths written into the
        // Robolectric config work from any working directory.
        Path base = Path.of(args[0]).toAbsolutePath().normalize();
        Path target = base.resolve("target");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path res = base.resolve("src/main/res");
        Path stamp = target.resolve("android-resources.stamp");
        List<Path> mainAars = list(target.resolve("aars/main"));
        List<Path> testAars = list(target.resolve("aars/test"));

        List<Path> inputs = new ArrayList<>(mainAars);
        inputs.addAll(testAars);
        inputs.add(manifest);
        // The tool's own source counts as an input, so editing it forces a rerun.
        inputs.add(base.resolve("tools/AndroidResources.java"));
        try (Stream<Path> files = Files.walk(res)) {
            files.forEach(inputs::add);
        }
        // Records which AARs were present; removing one makes no file newer, so only this text
        // changing can trigger a rerun.
        String stampText = mainAars + " " + testAars;
        // Skips only when the stamp exists, names the same AAR lists and is newer than every
        // input, including every file and directory under res.
        if (Files.exists(stamp) && Files.readString(stamp).equals(stampText) && newest(inputs) < Files.getLastModifiedTime(stamp).toMillis()) {
            System.out.println("Android resources are up to date.");
            return;
        }

        Path unpacked = target.resolve("aar");
        // The app's res is the first -S; --auto-add-overlay lets the library -S directories added
        // below bring in resources the app's res lacks.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", FRAMEWORK_RES, "-S", res.toString()));
        // A TreeMap writes the R classes in a stable order; AARs sharing a package share one list
        // and so one R class.
        Map<String, List<Path>> symbolsByPackage = new TreeMap<>();
        for (Path aar : mainAars) {
            Path dir = unpacked.resolve(aar.getFileName().toString().replace(".aar", ""));
            String pkg = unpackAar(aar, dir, target.resolve("classes"));
            if (Files.isDirectory(dir.resolve("res"))) {
                command.add("-S");
                command.add(dir.resolve("res").toString());
            }
            if (Files.exists(dir.resolve("R.txt"))) {
                symbolsByPackage.computeIfAbsent(pkg, k -> new ArrayList<>()).add(dir.resolve("R.txt"));
            }
        }
        // Test AARs only give classes; their res is not passed to aapt and they get no R class.
        for (Path aar : testAars) {
            unpackAar(aar, unpacked.resolve(aar.getFileName().toString().replace(".aar", "")), target.resolve("test-aar-classes"));
        }

        Path generated = target.resolve("generated-sources/r");
        Path symbols = target.resolve("aapt");
        Files.createDirectories(generated);
        Files.createDirectories(symbols);
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            command.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
        }
        // -J receives R.java, --output-text-symbols receives R.txt and -F receives the resource
        // APK that the config below points Robolectric at.
        command.addAll(List.of("-J", generated.toString(), "--output-text-symbols", symbols.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        // inheritIO lets aapt's errors show in the build log.
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) {
            System.err.println("aapt failed: " + String.join(" ", command));
            System.exit(1);
        }

        // The app's R.txt holds the final id of every resource aapt linked, library resources
        // included.
        Map<String, String> appSymbols = readSymbols(symbols.resolve("R.txt"));
        String appPackage = readPackage(Files.readString(manifest));
        for (Map.Entry<String, List<Path>> library : symbolsByPackage.entrySet()) {
            // aapt's -J already wrote the R of the manifest's package, so a library sharing it is
            // not written over it.
            if (!library.getKey().equals(appPackage)) {
                writeLibraryR(library.getKey(), library.getValue(), appSymbols, generated);
            }
        }

        // Robolectric reads this file from the test classpath to find the manifest, resource APK
        // and package.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\nandroid_resource_apk="
                + target.resolve("resources.ap_") + "\nandroid_custom_package=" + appPackage + "\n");
        Files.writeString(stamp, stampText);
    }

    /**
     * Sorted so the stamp text is the same between runs; a missing directory gives an empty list.
     */
    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            return new ArrayList<>();
        }
        try (Stream<Path> files = Files.list(dir)) {
            return files.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
    }

    static long newest(List<Path> paths) throws IOException {
        long newest = 0;
        for (Path path : paths) {
            newest = Math.max(newest, Files.getLastModifiedTime(path).toMillis());
        }
        return newest;
    }

    /**
     * Writes the AAR's manifest, R.txt and patched res under dir, and the classes of its jars
     * (less its own R classes) under classes. Returns the package of its manifest.
     */
    static String unpackAar(Path aar, Path dir, Path classes) throws IOException {
        // Jars are held in memory because the manifest, which gives the R class to leave out, may
        // come after them in the AAR.
        Map<String, byte[]> jars = new HashMap<>();
        // Stays empty when the AAR has no manifest or its manifest has no package attribute.
        String pkg = "";
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                String name = entry.getName();
                if (entry.isDirectory()) {
                    continue;
                }
                byte[] bytes = zip.readAllBytes();
                // Only classes.jar and jars under libs/ carry classes.
                if (name.endsWith(".jar") && (name.equals("classes.jar") || name.startsWith("libs/"))) {
                    jars.put(name, bytes);
                } else if (name.equals("AndroidManifest.xml")) {
                    pkg = readPackage(new String(bytes, StandardCharsets.UTF_8));
                } else if (name.equals("R.txt") || name.startsWith("res/")) {
                    Path out = dir.resolve(name);
                    Files.createDirectories(out.getParent());
                    // Only XML is patched; images and R.txt are written byte for byte.
                    Files.write(out, name.endsWith(".xml") ? patch(name, new String(bytes, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8) : bytes);
                }
            }
        }
        String rClass = pkg.replace('.', '/') + "/R";
        for (byte[] jar : jars.values()) {
            try (ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(jar))) {
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                    String name = entry.getName();
                    // The library's own R classes are dropped, since writeLibraryR writes them
                    // anew with the app's values.
                    if (entry.isDirectory() || !name.endsWith(".class") || name.equals(rClass + ".class") || name.startsWith(rClass + "$")) {
                        continue;
                    }
                    Path out = classes.resolve(name);
                    Files.createDirectories(out.getParent());
                    // copy reads only the current entry, as ZipInputStream ends each read at the
                    // entry's end.
                    copy(zip, out);
                }
            }
        }
        return pkg;
    }

    static void copy(InputStream in, Path out) throws IOException {
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
    }

    /** Turns the aapt2-only syntax of library resources into what aapt1 reads. */
    static String patch(String name, String xml) {
        // Matches every values directory, e.g. res/values-v21/styles.xml.
        if (name.matches("res/values[^/]*/.*")) {
            // E.g. <id name="foo"/> becomes <item type="id" name="foo"/>.
            xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // Each attr tag naming an android: attribute loses its format attribute; the rest of
            // the file is copied by appendTail.
            Matcher attr = Pattern.compile("<attr[^>]*name=\"android:[^>]*>").matcher(xml);
            StringBuilder out = new StringBuilder();
            while (attr.find()) {
                attr.appendReplacement(out, Matcher.quoteReplacement(attr.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
            }
            attr.appendTail(out);
            return out.toString();
        }
        // In layouts and other XML, @id/x becomes @+id/x so aapt1 creates an id that no values
        // file declares.
        return xml.replace("@id/", "@+id/");
    }

    static String readPackage(String manifest) {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
        // Takes the first package attribute in the text; empty when there is none.
        return m.find() ? m.group(1) : "";
    }

    /** Maps "type name" to the R.txt line's java type and value, e.g. "attr colorPrimary" to "int 0x7f030100". */
    static Map<String, String> readSymbols(Path rTxt) throws IOException {
        Map<String, String> symbols = new HashMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            // A line such as "int attr colorPrimary 0x7f030100" splits into four parts; the limit
            // of 4 keeps a styleable array value with spaces in one part, and shorter lines are
            // skipped.
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) {
                symbols.put(parts[1] + " " + parts[2], parts[0] + " " + parts[3]);
            }
        }
        return symbols;
    }

    /** A library's R with its own symbols, valued as in the app's R (symbols gone from the resolved versions are skipped). */
    static void writeLibraryR(String pkg, List<Path> rTxts, Map<String, String> appSymbols, Path generated) throws IOException {
        Map<String, TreeSet<String>> byType = new TreeMap<>();
        for (Path rTxt : rTxts) {
            for (String key : readSymbols(rTxt).keySet()) {
                // Keeps a library symbol only when the app's R.txt also has it.
                if (appSymbols.containsKey(key)) {
                    // The TreeSet drops names repeated across R.txt files of one package and sorts
                    // them.
                    byType.computeIfAbsent(key.split(" ")[0], k -> new TreeSet<>()).add(key.split(" ")[1]);
                }
            }
        }
        StringBuilder java = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, TreeSet<String>> type : byType.entrySet()) {
            java.append("  public static final class ").append(type.getKey()).append(" {\n");
            for (String name : type.getValue()) {
                String[] value = appSymbols.get(type.getKey() + " " + name).split(" ", 2);
                java.append("    public static ").append(value[0]).append(' ').append(name).append(" = ")
                        .append(value[1].replace("{", "new int[] {")).append(";\n");
            }
            java.append("  }\n");
        }
        Path out = generated.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, java.append("}\n").toString());
    }
}
