// Build helper run by exec-maven-plugin as a single-file Java program (java AndroidPrep.java ...).
// No Android SDK or Gradle needed: it
//  1. unpacks every AAR on the Maven class path (classes.jar + libs/*.jar into the class output dir,
//     res/ + R.txt + AndroidManifest.xml into a work dir),
//  2. makes the AARs' res/ digestible for Debian's aapt2 (Android 10): expands <macro> resources and drops
//     resource folders whose -vNN qualifier is newer than the framework we link against,
//  3. compiles and links all resources with aapt2 against a framework-res made from android-all's resources.arsc,
//  4. writes R.java for the app package (all symbols) and for every library package (its own R.txt symbols,
//     with the ids of the final link; non-final fields),
//  5. writes com/android/tools/test_config.properties for Robolectric's binary resources mode.
// Options are --key value pairs; see main().
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidPrep {
    /**
     * Options shared by every method: main fills this map once from the command line before
     * anything else runs, and other methods read it through req or getOrDefault. Its full contents
     * also go into the stamp, so changing any option forces a full run.
     */
    static Map<String, String> opt = new HashMap<>();

    public static void main(String[] args) throws Exception {
        // Arguments are read as pairs with any leading "--" stripped. A trailing unpaired argument
        // is ignored, and a key given twice keeps its last value.
        for (int i = 0; i + 1 < args.length; i += 2) opt.put(args[i].replaceFirst("^--", ""), args[i + 1]);
        Path work = Paths.get(req("work"));
        Path classes = Paths.get(req("classes"));
        Path testClasses = Paths.get(req("test-classes"));
        List<Path> mainAars = paths(opt.getOrDefault("main-aars", ""));
        // test-aars lists the whole test class path. Removing the main AARs leaves only those that
        // are test-only: main [a, b] and test [a, b, c] give testAars [c].
        List<Path> allAars = paths(opt.getOrDefault("test-aars", ""));
        List<Path> testAars = new ArrayList<>(allAars);
        testAars.removeAll(mainAars);

        // Up-to-date check: same inputs (names, sizes, mtimes) as last time -> nothing to do.
        String stamp = stamp(mainAars, testAars);
        Path stampFile = work.resolve("stamp.txt");
        // Matching input is not enough to skip the run: the APK, the R output directory and the
        // class marker must all still exist, or everything is rebuilt.
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)
                && Files.exists(Paths.get(req("apk"))) && Files.isDirectory(Paths.get(req("r-out")))
                && Files.exists(classes.resolve(".aar-classes-done"))) {
            System.out.println("[AndroidPrep] up to date");
            // The test properties are still written on the skip path, so that file exists even
            // when nothing else is redone.
            writeTestConfig();
            return;
        }
        long t0 = System.currentTimeMillis();
        // The work directory is wiped so folders of AARs no longer on the class path don't linger.
        // The class output directory is not wiped; it only gains or overwrites files.
        deleteTree(work);
        Files.createDirectories(work);

        List<Lib> libs = new ArrayList<>();
        for (Path p : mainAars) libs.add(unpack(p, work.resolve("aar"), classes));
        // The Lib result is discarded, so test-only AARs add classes to the test output but never
        // take part in resource linking or R generation.
        for (Path p : testAars) unpack(p, work.resolve("aar-test"), testClasses);
        Files.createDirectories(classes);
        // The marker is written only after every jar has been extracted. If unpacking throws, the
        // marker is absent and the next run starts over.
        Files.writeString(classes.resolve(".aar-classes-done"), "");
        long t1 = System.currentTimeMillis();

        linkResources(libs, work);
        long t2 = System.currentTimeMillis();
        writeTestConfig();
        // The stamp is written last, so a failure anywhere before this leaves no matching stamp
        // and the next run repeats all the work.
        Files.writeString(stampFile, stamp);
        System.out.printf("[AndroidPrep] %d AARs unpacked in %d ms, resources linked in %d ms%n",
                mainAars.size() + testAars.size(), t1 - t0, t2 - t1);
    }

    static String req(String k) {
        String v = opt.get(k);
        if (v == null) throw new IllegalArgumentException("missing --" + k);
        return v;
    }

    /**
     * Splits on the platform path separator and keeps only entries ending in .aar, in first-seen
     * order without repeats. An empty string yields an empty list.
     */
    static List<Path> paths(String s) {
        return Arrays.stream(s.split(File.pathSeparator)).map(String::trim).filter(x -> x.endsWith(".aar"))
                .map(Paths::get).distinct().collect(Collectors.toList());
    }

    /**
     * Builds the text compared on the next run: one line per main AAR (prefix M) and per test AAR
     * (prefix T) with size and mtime, every option sorted by key, then each file under app-res in
     * sorted order and the manifest's mtime. A path that does not exist adds nothing.
     */
    static String stamp(List<Path> a, List<Path> b) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Path p : a) sb.append("M ").append(p).append(' ').append(Files.size(p)).append(' ').append(Files.getLastModifiedTime(p)).append('\n');
        for (Path p : b) sb.append("T ").append(p).append(' ').append(Files.size(p)).append(' ').append(Files.getLastModifiedTime(p)).append('\n');
        for (String k : new TreeSet<>(opt.keySet())) sb.append(k).append('=').append(opt.get(k)).append('\n');
        for (String k : List.of("app-res", "manifest")) {
            Path p = Paths.get(req(k));
            if (Files.isDirectory(p)) {
                try (Stream<Path> s = Files.walk(p)) {
                    for (Path f : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()))
                        sb.append(f).append(' ').append(Files.getLastModifiedTime(f)).append(' ').append(Files.size(f)).append('\n');
                }
            } else if (Files.exists(p)) {
                sb.append(p).append(' ').append(Files.getLastModifiedTime(p)).append('\n');
            }
        }
        return sb.toString();
    }

    /**
     * pkg stays null when the AAR has no manifest or its manifest has no package attribute; such a
     * library gets no R class of its own.
     */
    static class Lib {
        String name;      // file name of the AAR, e.g. appcompat-1.7.0
        Path dir;         // unpacked res/, R.txt, AndroidManifest.xml
        String pkg;       // package attribute of its manifest (namespace of its R class)
    }

    /**
     * Jars go straight into classesOut, so a class present in several jars ends up as whichever
     * was extracted last. Only res/, R.txt and the manifest are kept in the library's directory;
     * all other entries are ignored.
     */
    static Lib unpack(Path aar, Path workRoot, Path classesOut) throws IOException {
        Lib lib = new Lib();
        lib.name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
        lib.dir = workRoot.resolve(lib.name);
        Files.createDirectories(lib.dir);
        try (ZipFile zf = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zf.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zf.getInputStream(e)) { extractJar(in, classesOut); }
                } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                    Path out = lib.dir.resolve(n);
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zf.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
                }
            }
        }
        Path mf = lib.dir.resolve("AndroidManifest.xml");
        if (Files.exists(mf)) {
            // A plain text search, so the first package="..." anywhere in the manifest is taken,
            // whatever element it belongs to.
            Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(mf));
            if (m.find()) lib.pkg = m.group(1);
        }
        return lib;
    }

    static void extractJar(InputStream in, Path out) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                String n = e.getName();
                // Jar manifests and module descriptors are skipped so that the merged class
                // directory holds no per-jar module or manifest file.
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")) continue;
                Path p = out.resolve(n).normalize();
                // After normalising, entries whose path resolves outside the output directory (for
                // example "../x") are skipped.
                if (!p.startsWith(out)) continue;
                Files.createDirectories(p.getParent());
                Files.copy(zin, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // ---------------------------------------------------------------- resources
    static void linkResources(List<Lib> libs, Path work) throws Exception {
        String aapt2 = opt.getOrDefault("aapt2", "aapt2");
        // Framework API level defaults to 33. It is the limit sanitize uses to drop -vNN resource
        // folders.
        int fwApi = Integer.parseInt(opt.getOrDefault("framework-api", "33"));
        Path fwApk = work.resolve("framework-res.apk");
        makeFrameworkApk(Paths.get(req("framework-dir")), fwApk);

        Path compiled = work.resolve("compiled");
        Files.createDirectories(compiled);
        // At least two threads, so library and app compiles can overlap even on one core. The
        // threads are daemons, so the pool cannot keep the JVM alive.
        ExecutorService pool = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()),
                r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });
        List<Future<Path>> jobs = new ArrayList<>();
        List<Lib> withRes = new ArrayList<>();
        for (Lib lib : libs) {
            Path res = lib.dir.resolve("res");
            // A library whose res/ is missing or holds only empty folders is not compiled or
            // linked.
            if (!Files.isDirectory(res) || isEmptyTree(res)) continue;
            withRes.add(lib);
            Path clean = work.resolve("res").resolve(lib.name);
            // Sanitising runs on this thread before the compile job is submitted, so the job
            // always sees a complete copy.
            sanitize(res, clean, fwApi);
            Path flat = compiled.resolve(lib.name + ".zip");
            jobs.add(pool.submit(() -> { run(List.of(aapt2, "compile", "--dir", clean.toString(), "-o", flat.toString())); return flat; }));
        }
        Path appRes = Paths.get(req("app-res"));
        Path appFlat = compiled.resolve("_app.zip");
        // The app's own res/ is compiled as is, without sanitising.
        Future<Path> appJob = pool.submit(() -> { run(List.of(aapt2, "compile", "--dir", appRes.toString(), "-o", appFlat.toString())); return appFlat; });
        List<Path> flats = new ArrayList<>();
        // get() waits for each compile; a failed aapt2 run surfaces here as an ExecutionException
        // and stops the build. flats keeps the libraries' order, which fixes overlay precedence
        // below.
        for (Future<Path> f : jobs) flats.add(f.get());
        appJob.get();
        pool.shutdown();

        Path apk = Paths.get(req("apk"));
        Files.createDirectories(apk.getParent());
        Path rTxt = work.resolve("R.txt");
        List<String> cmd = new ArrayList<>(List.of(aapt2, "link", "-o", apk.toString(),
                "--manifest", req("manifest"), "-I", fwApk.toString(),
                "--auto-add-overlay", "--no-version-vectors",
                "--output-text-symbols", rTxt.toString()));
        // With stable ids, symbols that existed in an earlier R keep the same numeric ids in this
        // link.
        if (opt.containsKey("stable-ids-from")) { cmd.add("--stable-ids"); cmd.add(writeStableIds(work).toString()); }
        if (opt.containsKey("min-sdk")) { cmd.add("--min-sdk-version"); cmd.add(opt.get("min-sdk")); }
        if (opt.containsKey("target-sdk")) { cmd.add("--target-sdk-version"); cmd.add(opt.get("target-sdk")); }
        if (opt.containsKey("assets") && Files.isDirectory(Paths.get(opt.get("assets")))) { cmd.add("-A"); cmd.add(opt.get("assets")); }
        // Overlay order: libraries first, the app last, so the app's values win ("last one wins").
        for (Path f : flats) { cmd.add("-R"); cmd.add(f.toString()); }
        cmd.add("-R"); cmd.add(appFlat.toString());
        run(cmd);

        // R.java: app package with every symbol; each library package with its own R.txt symbols.
        Path rOut = Paths.get(req("r-out"));
        // Clearing the output first makes R classes of packages that are gone disappear.
        deleteTree(rOut);
        Map<String, String> all = readRTxt(rTxt);
        String appPkg = req("package");
        writeR(rOut, appPkg, all, null);
        // The app package is marked done first, so a library declaring the same package cannot
        // overwrite the app's complete R. Among libraries sharing a package, the first in class
        // path order wins.
        Set<String> done = new HashSet<>(Set.of(appPkg));
        for (Lib lib : libs) {
            if (lib.pkg == null || !done.add(lib.pkg)) continue;
            Path libR = lib.dir.resolve("R.txt");
            if (!Files.exists(libR) || Files.size(libR) == 0) continue;
            Set<String> wanted = readRTxt(libR).keySet();
            // The library R keeps only the names from its own R.txt, but takes their values from
            // the final link. The placeholder ids in the AAR's R.txt are never used.
            writeR(rOut, lib.pkg, all, wanted);
        }
    }

    /**
     * Matches only decimal literals on non-final int fields; hex values or final fields in the
     * source R files are not picked up.
     */
    static final Pattern R_FIELD = Pattern.compile("public static int (\\w+) = (\\d+);");

    /** Pins the first commit's ids: every "public static int name = value;" of its R$type lists (styleables aside). */
    static Path writeStableIds(Path work) throws IOException {
        StringBuilder sb = new StringBuilder();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(Paths.get(req("stable-ids-from")), "R$*.java")) {
            for (Path f : ds) {
                String type = f.getFileName().toString().replaceFirst("^R\\$(\\w+)\\.java$", "$1");
                if (type.equals("styleable")) continue;
                Matcher m = R_FIELD.matcher(Files.readString(f));
                while (m.find()) sb.append(String.format("%s:%s/%s = 0x%08x%n", req("package"), type, m.group(1), Long.parseLong(m.group(2))));
            }
        }
        Path out = work.resolve("stable-ids.txt");
        Files.writeString(out, sb.toString());
        return out;
    }

    static boolean isEmptyTree(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) { return s.noneMatch(Files::isRegularFile); }
    }

    /**
     * Only matches a version qualifier at the very end of the folder name, such as values-v34 or
     * drawable-night-v31.
     */
    static final Pattern VQUAL = Pattern.compile("-v(\\d+)$");
    /**
     * Non-greedy and DOTALL, so each definition may span lines and ends at its own closing tag. It
     * matches only when name is the first attribute, and the body is trimmed before use.
     */
    static final Pattern MACRO_DEF = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

    /** Copies res/ to out/, dropping folders for API levels above fwApi and expanding <macro> resources. */
    static void sanitize(Path res, Path out, int fwApi) throws IOException {
        Map<String, String> macros = new HashMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        for (Path f : files) {
            if (f.toString().endsWith(".xml") && f.getParent().getFileName().toString().startsWith("values")) {
                Matcher m = MACRO_DEF.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
        for (Path f : files) {
            String folder = f.getParent().getFileName().toString();
            Matcher vm = VQUAL.matcher(folder);
            if (vm.find() && Integer.parseInt(vm.group(1)) > fwApi) continue;   // e.g. values-v34 on an API 33 framework
            Path dst = out.resolve(res.relativize(f).toString());
            Files.createDirectories(dst.getParent());
            // Debian's aapt2 10 crashes (SIGSEGV) resolving @android:drawable/... against API 34's table
            // (androidx.media's notification_media_cancel_action): such a library reference becomes @null.
            String xml = f.toString().endsWith(".xml") ? Files.readString(f) : null;
            // After replacement, the file is written here unless it also needs macro work. In that
            // case the already-replaced text falls through to the macro step below.
            if (xml != null && xml.contains("@android:drawable/")) {
                xml = xml.replaceAll("@android:drawable/\\w+", "@null");
                if (macros.isEmpty() || !(xml.contains("<macro") || xml.contains("@macro/"))) {
                    Files.writeString(dst, xml);
                    continue;
                }
            }
            if (!macros.isEmpty() && xml != null) {
                String s = xml;
                if (s.contains("<macro") || s.contains("@macro/")) {
                    // Definitions are removed from the output so only ordinary resources reach
                    // aapt2.
                    s = MACRO_DEF.matcher(s).replaceAll("");
                    // Up to ten rounds, so a macro whose body names another macro also expands:
                    // @macro/a with body @macro/b, whose body is @string/x, takes two rounds.
                    // Unknown names are left untouched, so text with an undefined macro runs all
                    // ten rounds.
                    for (int i = 0; i < 10 && s.contains("@macro/"); i++) {
                        Matcher m = MACRO_REF.matcher(s);
                        StringBuilder sb = new StringBuilder();
                        while (m.find()) {
                            String v = macros.get(m.group(1));
                            // The text is quoted, so "$" or "\" in a macro body is copied
                            // literally instead of being read as a group reference.
                            m.appendReplacement(sb, Matcher.quoteReplacement(v != null ? v : m.group()));
                        }
                        m.appendTail(sb);
                        s = sb.toString();
                    }
                    Files.writeString(dst, s);
                    continue;
                }
            }
            // Binary files, and XML needing no change, are copied byte for byte.
            Files.copy(f, dst, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** aapt2 -I needs an APK: store resources.arsc + AndroidManifest.xml of android-all in a zip. */
    static void makeFrameworkApk(Path fwDir, Path apk) throws IOException {
        try (ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(apk))) {
            for (String n : List.of("AndroidManifest.xml", "resources.arsc")) {
                byte[] b = Files.readAllBytes(fwDir.resolve(n));
                ZipEntry e = new ZipEntry(n);
                e.setMethod(ZipEntry.STORED);
                e.setSize(b.length);
                CRC32 crc = new CRC32(); crc.update(b); e.setCrc(crc.getValue());
                z.putNextEntry(e); z.write(b); z.closeEntry();
            }
        }
    }

    /** key "type name" -> whole line (value part) of an R.txt. */
    static Map<String, String> readRTxt(Path f) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        for (String line : Files.readAllLines(f)) {
            String[] p = line.trim().split("\\s+", 4);
            if (p.length < 4) continue;
            m.put(p[1] + " " + p[2], line.trim());
        }
        return m;
    }

    /**
     * With only == null, every symbol is written; otherwise just the listed keys. Nested classes
     * are sorted by type name, and fields keep R.txt order.
     */
    static void writeR(Path rOut, String pkg, Map<String, String> all, Set<String> only) throws IOException {
        Map<String, List<String>> byType = new TreeMap<>();
        for (Map.Entry<String, String> e : all.entrySet()) {
            if (only != null && !only.contains(e.getKey())) continue;
            String[] p = e.getValue().split("\\s+", 4);   // int[]|int  type  name  value
            // Spaces are added inside the braces, so "{0x1,0x2}" becomes "{ 0x1,0x2 }". Values are
            // copied as written, so hex stays hex.
            String decl = p[0].equals("int[]")
                    ? "public static int[] " + p[2] + " = new int[] " + p[3].replace("{", "{ ").replace("}", " }") + ";"
                    : "public static int " + p[2] + " = " + p[3] + ";";
            byType.computeIfAbsent(p[1], k -> new ArrayList<>()).add(decl);
        }
        if (only != null) {
            // Reports library symbols the final link did not produce; those fields are simply
            // absent from that R.
            for (String k : only) if (!all.containsKey(k)) System.out.println("[AndroidPrep] warning: " + pkg + ".R lacks " + k);
        }
        StringBuilder sb = new StringBuilder("/* Generated by AndroidPrep from aapt2's R.txt. */\npackage ").append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, List<String>> t : byType.entrySet()) {
            sb.append("  public static final class ").append(t.getKey()).append(" {\n");
            for (String d : t.getValue()) sb.append("    ").append(d).append('\n');
            sb.append("  }\n");
        }
        sb.append("}\n");
        // The package name becomes the directory path, so com.example.lib is written to
        // com/example/lib/R.java.
        Path f = rOut.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, sb.toString());
    }

    /**
     * Does nothing without --test-config. Paths are made absolute so the properties hold whatever
     * directory the tests run from.
     */
    static void writeTestConfig() throws IOException {
        if (!opt.containsKey("test-config")) return;
        Path f = Paths.get(opt.get("test-config"));
        Files.createDirectories(f.getParent());
        Properties p = new Properties();
        p.setProperty("android_merged_manifest", Paths.get(req("manifest")).toAbsolutePath().toString());
        p.setProperty("android_resource_apk", Paths.get(req("apk")).toAbsolutePath().toString());
        p.setProperty("android_custom_package", req("package"));
        try (Writer w = Files.newBufferedWriter(f)) { p.store(w, "Generated by AndroidPrep for Robolectric (binary resources)"); }
    }

    static void run(List<String> cmd) throws IOException, InterruptedException {
        // stderr is merged into stdout and fully read before waitFor, so a process with a lot of
        // output cannot block on a full pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        if (rc != 0) {
            // Only the first eight arguments of the command go into the message, followed by the
            // complete tool output.
            throw new IOException("command failed (" + rc + "): " + String.join(" ", cmd.subList(0, Math.min(cmd.size(), 8)))
                    + " ...\n" + out);
        }
        if (!out.isBlank() && Boolean.parseBoolean(opt.getOrDefault("verbose", "false"))) System.out.println(out);
    }

    /**
     * Reverse path order puts every child before its parent, so each directory is already empty
     * when it is deleted.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
