/*
 * Prepares Android resources for a plain Java build. main reads two path lists of AARs and passes
 * each AAR to unpack, which extracts it once and rewrites its values XML. copyClasses then merges
 * the AAR's jars into target/classes or target/test-classes, and collectIds gathers every @+id
 * name into a generated ids.xml. A single aapt run then takes the app res, the generated res and
 * each library res and produces R.java sources and target/tipapp.ap_. aapt is found through the
 * PATH, and a missing list file counts as an empty list.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven in generate-sources (java build/Aapt.java BASEDIR FRAMEWORK_APK).
 * Unpacks the AARs listed by maven-dependency-plugin in target/aar-runtime.txt and
 * target/aar-test.txt, puts their classes on the class paths, makes their resources readable for
 * aapt v1, runs aapt once for R.java (app and library packages) and the resource apk, and writes
 * the test_config.properties that Robolectric reads.
 */
public class Aapt {
    /**
     * Matches a self-closing <id .../> and keeps its attributes in group 1, so unpack can turn it
     * into an id item: <id name="a"/> becomes <item type="id" name="a"/>.
     */
    static final Pattern ID_ELEMENT = Pattern.compile("<id\\b([^>]*?)/>");
    /**
     * Does the same for an <id ...></id> pair with only whitespace between the tags; a pair that
     * holds text is left unchanged.
     */
    static final Pattern ID_PAIR = Pattern.compile("<id\\b([^>]*?)>\\s*</id>");
    /**
     * Matches the whole opening tag of an attr whose name starts with android:, whether
     * self-closing or not; FORMAT is then applied to that tag text only.
     */
    static final Pattern ANDROID_ATTR = Pattern.compile("<attr\\b[^>]*name=\"android:[^\"]*\"[^>]*>");
    /**
     * Removes a format attribute together with its leading whitespace; attr tags that are not
     * android: ones keep their format.
     */
    static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");
    /**
     * Captures the name in an @+id/ reference; the name stops at the first character that is not a
     * letter, digit or underscore.
     */
    static final Pattern NEW_ID = Pattern.compile("@\\+id/([A-Za-z0-9_]+)");
    /**
     * Takes the first package attribute found in a library manifest.
     */
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        // args[0] is the project directory and args[1] is the framework apk handed to aapt with
        // -I.
        Path base = Paths.get(args[0]).toAbsolutePath();
        String framework = args[1];
        Path target = base.resolve("target");
        List<Path> runtime = list(target.resolve("aar-runtime.txt"));
        List<Path> test = new ArrayList<>(list(target.resolve("aar-test.txt")));
        // An AAR on both lists is kept only in runtime, so its classes go to target/classes and it
        // is handled once.
        test.removeAll(runtime);

        List<Path> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        for (Path aar : runtime) {
            Path dir = unpack(aar, target.resolve("aar"));
            copyClasses(dir, target.resolve("classes"));
            Path res = dir.resolve("res");
            // Only an AAR with a non-empty res directory adds a -S directory and a package for
            // --extra-packages; a manifest without a package attribute adds the directory alone.
            if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) {
                resDirs.add(res);
                Matcher m = PACKAGE.matcher(read(dir.resolve("AndroidManifest.xml")));
                if (m.find()) packages.add(m.group(1));
            }
        }
        for (Path aar : test) {
            copyClasses(unpack(aar, target.resolve("aar")), target.resolve("test-classes"));
        }
        // The app's own R class already comes from the manifest given with -M, so its package is
        // dropped when a library declares the same one.
        packages.remove("com.example.tipapp");

        Path appRes = base.resolve("src/main/res");
        // The TreeSet sorts and deduplicates the names, so an id used in several layouts or
        // libraries is declared once and ids.xml is the same on every run. For example,
        // @+id/signInBtn in a layout gives <item type="id" name="signInBtn"/>.
        Set<String> ids = new TreeSet<>();
        collectIds(appRes, ids);
        for (Path res : resDirs) collectIds(res, ids);
        Path idsRes = target.resolve("generated-res");
        Files.createDirectories(idsRes.resolve("values"));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) xml.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.write(idsRes.resolve("values/ids.xml"), xml.append("</resources>\n").toString().getBytes(StandardCharsets.UTF_8));

        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        Path apk = target.resolve("tipapp.ap_");
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", framework, "-S", appRes.toString(), "-S", idsRes.toString()));
        for (Path res : resDirs) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        cmd.addAll(Arrays.asList("-J", rDir.toString(), "--extra-packages", String.join(":", packages),
                "-F", apk.toString()));
        // Errors go into the same stream, which is read to its end before waitFor, so aapt cannot
        // stall on a full output pipe; a nonzero exit prints that output and throws, which fails
        // the build step.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(out);
            throw new IllegalStateException("aapt failed");
        }

        // The file is written under test-classes so that it is on the test class path as
        // com/android/tools/test_config.properties.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Properties props = new Properties();
        props.setProperty("android_merged_manifest", base.resolve("src/main/AndroidManifest.xml").toString());
        props.setProperty("android_resource_apk", apk.toString());
        props.setProperty("android_custom_package", "com.example.tipapp");
        try (OutputStream os = Files.newOutputStream(config)) {
            props.store(os, null);
        }
    }

    /**
     * Returns an empty list when the file is missing; otherwise it splits the trimmed text on the
     * platform path separator and drops empty pieces, so a blank file also gives no paths.
     */
    static List<Path> list(Path file) throws IOException {
        if (!Files.exists(file)) return Collections.emptyList();
        return Arrays.stream(read(file).trim().split(File.pathSeparator))
                .filter(s -> !s.isEmpty()).map(Paths::get).collect(Collectors.toList());
    }

    /** Unzips an AAR once and rewrites its values XML into a form aapt v1 accepts. */
    static Path unpack(Path aar, Path into) throws IOException {
        // The folder is named after the file without .aar. The .done marker is created only after
        // extraction and rewriting finish, so later runs return at once while an interrupted run
        // repeats the whole work.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = into.resolve(name);
        if (Files.exists(dir.resolve(".done"))) return dir;
        unzip(Files.newInputStream(aar), dir);
        Path values = dir.resolve("res");
        if (Files.isDirectory(values)) {
            try (Stream<Path> files = Files.walk(values)) {
                // Only .xml files that sit directly in a folder whose name starts with values,
                // such as values or values-v21, are rewritten.
                for (Path f : files.filter(f -> f.getParent().getFileName().toString().startsWith("values")
                        && f.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    String s = read(f);
                    // The two id rewrites run first; then each android: attr tag is replaced by
                    // its format-stripped copy, and quoteReplacement keeps any $ or backslash in
                    // the tag literal.
                    String fixed = ID_PAIR.matcher(ID_ELEMENT.matcher(s).replaceAll("<item type=\"id\"$1/>"))
                            .replaceAll("<item type=\"id\"$1/>");
                    Matcher m = ANDROID_ATTR.matcher(fixed);
                    StringBuffer sb = new StringBuffer();
                    while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(FORMAT.matcher(m.group()).replaceAll("")));
                    m.appendTail(sb);
                    // A file is written back only when a rewrite actually changed it.
                    if (!sb.toString().equals(s)) Files.write(f, sb.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        Files.createFile(dir.resolve(".done"));
        return dir;
    }

    /**
     * Unzips classes.jar and every .jar under libs into the same directory; an entry already
     * there, from an earlier jar or AAR, is overwritten.
     */
    static void copyClasses(Path aarDir, Path classes) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
        Path libs = aarDir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (Stream<Path> s = Files.list(libs)) {
                s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        for (Path jar : jars) unzip(Files.newInputStream(jar), classes);
    }

    static void unzip(InputStream in, Path dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // Entries whose normalized path falls outside dir, and every entry under
                // META-INF/, are skipped.
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir) || e.getName().startsWith("META-INF/")) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    // Parent directories are created here because an archive may list a file
                    // without its directory entries.
                    Files.createDirectories(out.getParent());
                    // Copies only the current entry, because the zip stream stops at the entry
                    // boundary.
                    Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * Adds every @+id name found in any .xml file under res, at any depth; a missing directory
     * adds nothing.
     */
    static void collectIds(Path res, Set<String> ids) throws IOException {
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> files = Files.walk(res)) {
            for (Path f : files.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList())) {
                Matcher m = NEW_ID.matcher(read(f));
                while (m.find()) ids.add(m.group(1));
            }
        }
    }

    static String read(Path f) throws IOException {
        return new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads until the stream ends, which for aapt's output happens when the process closes it.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
