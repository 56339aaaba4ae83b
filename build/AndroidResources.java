/*
 * Android resource step for the Maven build (no Gradle, no Android SDK): run by exec-maven-plugin in
 * phase generate-sources as a JDK 11+ single-file program:
 *
 *   java build/AndroidResources.java <basedir> <build dir> <R package> <local repository>
 *   (environment: AAPT, default "aapt"; ANDROID_FRAMEWORK_RES, default Debian's framework-res.apk;
 *    ANDROID_LIBRARY_R=full to give each library R class every symbol instead of its R.txt ones)
 *
 * Before it runs, maven-dependency-plugin (goal build-classpath, includeTypes=aar) has written the
 * paths of every AAR the project depends on, transitively and in Maven's dependency order, to
 * <build dir>/aars/main.path (compile and runtime scope) and <build dir>/aars/test.path (test only).
 *
 *  1. Unzips each AAR to <build dir>/aars/<its repository path>/, then unzips its classes.jar and
 *     libs/*.jar into <build dir>/classes (main) or <build dir>/test-classes (test-only AARs), which
 *     Maven already puts on javac's and surefire's class paths. Files extracted by an earlier run
 *     are deleted first, so a changed dependency leaves no stale classes behind. The classes of
 *     RxLifecycle 1.x's components, built on the old support library, are moved onto androidx on the
 *     way (what Jetifier does for Gradle builds), so that the app's activities and fragments are androidx
 *     ones; ASM comes from <build dir>/build-tools, which maven-dependency-plugin fills.
 *  2. Merges the app's src/main/res (highest priority) with every AAR's res/ into one directory,
 *     <build dir>/android/res, the way the Android Gradle plugin's resource merger did for aapt 1:
 *     first definition of a resource wins, declare-styleables are united, every attribute is defined
 *     once (aapt 1 rejects the same attr defined in two overlays), aapt2-only syntax (<id>, <public>,
 *     <overlayable>, formats on android: attrs in styleables) is rewritten or dropped.
 *  3. Runs aapt package once against the framework table (-I): resources.ap_ (resources.arsc,
 *     compiled XML, the manifest, assets), which Robolectric loads, R.java for the app package and
 *     R.txt, the table's symbols. R.java for each AAR package is then written from that R.txt,
 *     limited to the symbols the AAR's own R.txt names (aapt's --extra-packages would give every
 *     library a copy of the whole R: ~2 MB of source each, 5 s of aapt and more of javac).
 *
 * Steps 1 and 2+3 are skipped when their inputs have not changed since the last run.
 */

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;
import org.w3c.dom.*;

public class AndroidResources {

    static final List<String> DROPPED_VALUE_TAGS = Arrays.asList(
            "eat-comment", "skip", "public", "public-group", "staging-public-group",
            "staging-public-group-final", "overlayable", "java-symbol", "add-resource");

    public static void main(String[] args) throws Exception {
        if (args.length != 4) {
            System.err.println("usage: AndroidResources <basedir> <build dir> <R package> <local repository>");
            System.exit(2);
        }
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path out = Paths.get(args[1]).toAbsolutePath();
        String rPackage = args[2];
        Path localRepo = Paths.get(args[3]).toAbsolutePath();
        String aapt = env("AAPT", "aapt");
        Path framework = Paths.get(env("ANDROID_FRAMEWORK_RES",
                "/usr/share/android-framework-res/framework-res.apk"));
        if (!Files.isRegularFile(framework)) {
            fail(framework + " is missing: run ./setup.sh (apt-get install aapt android-framework-res)");
        }

        long t0 = System.nanoTime();
        List<Path> mainAars = unpackAars(out.resolve("aars/main.path"), out.resolve("aars"), localRepo);
        List<Path> testAars = unpackAars(out.resolve("aars/test.path"), out.resolve("aars"), localRepo);
        extractClasses(out, mainAars, testAars);

        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        if (!Files.exists(manifest)) fail(manifest + " is missing");
        List<Path> resDirs = new ArrayList<>();
        Path appRes = base.resolve("src/main/res");
        if (Files.isDirectory(appRes)) resDirs.add(appRes);
        List<Path> assetDirs = new ArrayList<>();
        // Library packages that need an R class, and which symbols: those of the AAR's R.txt (what its
        // classes can reference), or all of them (null) for an AAR with res/ but no R.txt.
        boolean fullR = "full".equals(env("ANDROID_LIBRARY_R", "rtxt"));
        SortedMap<String, Set<String>> libraryR = new TreeMap<>();
        for (Path aar : mainAars) {
            Path res = aar.resolve("res"), rtxt = aar.resolve("R.txt");
            if (Files.isDirectory(res)) resDirs.add(res);
            if (Files.isDirectory(aar.resolve("assets"))) assetDirs.add(aar.resolve("assets"));
            String p = manifestPackage(aar.resolve("AndroidManifest.xml"));
            if (p == null || p.equals(rPackage)) continue;
            boolean hasRtxt = Files.exists(rtxt) && Files.size(rtxt) > 0;
            if (fullR || (!hasRtxt && Files.isDirectory(res))) {
                libraryR.put(p, null);
            } else if (hasRtxt && !(libraryR.containsKey(p) && libraryR.get(p) == null)) {
                Set<String> syms = libraryR.computeIfAbsent(p, k -> new TreeSet<>());
                for (String line : Files.readAllLines(rtxt)) {
                    String[] f = line.split(" ", 4);
                    if (f.length >= 3) syms.add(f[1] + " " + f[2]);
                }
            }
        }
        Path appAssets = base.resolve("src/main/assets");
        if (Files.isDirectory(appAssets)) assetDirs.add(appAssets); // last copy wins: app over AARs

        Path android = out.resolve("android");
        Path apk = android.resolve("resources.ap_");
        Path gen = out.resolve("generated-sources/aapt");
        List<Path> inputs = new ArrayList<>(resDirs);
        inputs.addAll(assetDirs);
        inputs.add(manifest);
        String fingerprint = fingerprint(inputs) + "|" + rPackage + "|" + aapt + "|" + framework + "|" + libraryR;
        Path stamp = android.resolve("inputs.fingerprint");
        if (Files.exists(apk) && Files.isDirectory(gen) && Files.exists(stamp)
                && new String(Files.readAllBytes(stamp), StandardCharsets.UTF_8).equals(fingerprint)) {
            return; // up to date
        }

        Path mergedRes = android.resolve("res");
        Path mergedAssets = android.resolve("assets");
        deleteTree(mergedRes);
        deleteTree(mergedAssets);
        deleteTree(gen);
        Files.createDirectories(mergedAssets);
        Files.createDirectories(gen);
        new ResourceMerger().merge(resDirs, mergedRes);
        for (Path a : assetDirs) copyTree(a, mergedAssets);

        List<String> cmd = new ArrayList<>(Arrays.asList(aapt, "package", "-f", "-m",
                "--no-version-vectors",
                "-M", manifest.toString(),
                "-I", framework.toString(),
                "-S", mergedRes.toString(),
                "-A", mergedAssets.toString(),
                "-J", gen.toString(),
                "--custom-package", rPackage,
                "--output-text-symbols", android.toString(),
                "-F", apk.toString()));
        Files.writeString(android.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        log("aapt package: " + resDirs.size() + " res dirs merged");
        Process p;
        try {
            p = new ProcessBuilder(cmd).inheritIO().start();
        } catch (IOException e) {
            fail("cannot run " + aapt + " (" + e.getMessage() + "): run ./setup.sh (apt-get install aapt android-framework-res)");
            return;
        }
        int rc = p.waitFor();
        if (rc != 0) fail("aapt failed (exit " + rc + "); command in " + android.resolve("aapt-command.txt"));
        int n = writeLibraryRClasses(android.resolve("R.txt"), libraryR, gen);
        log("R classes: " + rPackage + " (aapt) + " + libraryR.size() + " library packages (" + n + " fields, from "
                + (fullR ? "all symbols" : "each AAR's R.txt") + ")");
        Files.writeString(stamp, fingerprint);
        log(String.format("done in %.1f s", (System.nanoTime() - t0) / 1e9));
    }

    // ------------------------------------------------------------------------------------------
    // AARs

    /**
     * Unzips every AAR named in the path file (a class path string) below aarsDir, at its path
     * relative to the local repository; returns those directories in the file's order.
     */
    static List<Path> unpackAars(Path pathFile, Path aarsDir, Path localRepo) throws IOException {
        if (!Files.exists(pathFile)) fail(pathFile + " is missing (maven-dependency-plugin build-classpath)");
        List<Path> dirs = new ArrayList<>();
        for (String s : new String(Files.readAllBytes(pathFile), StandardCharsets.UTF_8).trim().split(File.pathSeparator)) {
            if (s.isEmpty()) continue;
            Path aar = Paths.get(s).toAbsolutePath();
            String rel = aar.startsWith(localRepo) ? localRepo.relativize(aar).toString()
                    : "external/" + aar.getFileName();
            Path d = aarsDir.resolve(rel.substring(0, rel.length() - ".aar".length()));
            Path marker = d.resolve(".unpacked");
            if (!Files.exists(marker) || Files.getLastModifiedTime(marker).compareTo(Files.getLastModifiedTime(aar)) < 0) {
                deleteTree(d);
                unzip(aar, d, e -> e.equals("classes.jar") || e.equals("AndroidManifest.xml") || e.equals("R.txt")
                        || e.startsWith("res/") || e.startsWith("assets/") || (e.startsWith("libs/") && e.endsWith(".jar")), null);
                if (!Files.exists(d.resolve("AndroidManifest.xml"))) fail(aar + " has no AndroidManifest.xml");
                Files.createFile(marker);
            }
            dirs.add(d);
        }
        return dirs;
    }

    static void extractClasses(Path out, List<Path> mainAars, List<Path> testAars) throws IOException {
        Path stamp = out.resolve("aars/classes.fingerprint");
        Path record = out.resolve("aars/classes.extracted"); // every file written below, to undo next time
        List<Path> jars = new ArrayList<>();
        for (Path d : mainAars) jars.addAll(aarJars(d));
        for (Path d : testAars) jars.addAll(aarJars(d));
        String fp = fingerprint(jars) + "|" + mainAars + "|" + testAars;
        if (Files.exists(stamp) && new String(Files.readAllBytes(stamp), StandardCharsets.UTF_8).equals(fp)
                && Files.exists(record)) {
            return;
        }
        if (Files.exists(record)) {
            for (String f : Files.readAllLines(record)) Files.deleteIfExists(Paths.get(f));
        }
        Set<Path> written = new LinkedHashSet<>();
        int n = 0;
        for (Path d : mainAars) for (Path j : aarJars(d)) {
            if (d.toString().contains("rxlifecycle-components")) jetify(j, out.resolve("classes"), written);
            else unzip(j, out.resolve("classes"), AndroidResources::isClassFileOrResource, written);
            n++;
        }
        for (Path d : testAars) for (Path j : aarJars(d)) { unzip(j, out.resolve("test-classes"), AndroidResources::isClassFileOrResource, written); n++; }
        Files.write(record, written.stream().map(Path::toString).collect(Collectors.toList()));
        Files.writeString(stamp, fp);
        log("unzipped " + n + " AAR jars into classes/ and test-classes/");
    }

    static boolean isClassFileOrResource(String entry) {
        return !entry.equals("META-INF/MANIFEST.MF") && !entry.endsWith("/");
    }

    static List<Path> aarJars(Path aarDir) throws IOException {
        List<Path> r = new ArrayList<>();
        if (Files.exists(aarDir.resolve("classes.jar"))) r.add(aarDir.resolve("classes.jar"));
        Path libs = aarDir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (Stream<Path> s = Files.list(libs)) {
                s.filter(f -> f.toString().endsWith(".jar")).sorted().forEach(r::add);
            }
        }
        return r;
    }

    static String manifestPackage(Path manifest) throws Exception {
        Element root = parse(manifest).getDocumentElement();
        String p = root.getAttribute("package");
        return p.isEmpty() ? null : p;
    }

    /**
     * Writes R.java for each library package, with the ids of the app's resource table (aapt's R.txt,
     * lines like "int attr actionBarSize 0x7f010003", "int[] styleable ActionBar { 0x7f010001, ... }",
     * "int styleable ActionBar_background 10"), limited to the symbols that library's own R.txt names.
     */
    static int writeLibraryRClasses(Path appRtxt, Map<String, Set<String>> libraryR, Path gen) throws IOException {
        // type -> name -> (java type, value)
        Map<String, Map<String, String[]>> table = new TreeMap<>();
        for (String line : Files.readAllLines(appRtxt)) {
            String[] f = line.split(" ", 4);
            if (f.length < 4) continue;
            table.computeIfAbsent(f[1], k -> new TreeMap<>()).put(f[2], new String[] {f[0], f[3]});
        }
        int fields = 0;
        SortedSet<String> missing = new TreeSet<>();
        for (Map.Entry<String, Set<String>> lib : libraryR.entrySet()) {
            String pkg = lib.getKey();
            Set<String> wanted = lib.getValue();
            if (wanted != null) {
                for (String w : wanted) {
                    String[] tn = w.split(" ");
                    if (!table.getOrDefault(tn[0], Collections.emptyMap()).containsKey(tn[1])) missing.add(pkg + ".R." + tn[0] + "." + tn[1]);
                }
            }
            StringBuilder sb = new StringBuilder();
            sb.append("/* Generated by build/AndroidResources.java from the app's resource table. */\n");
            sb.append("package ").append(pkg).append(";\n\npublic final class R {\n    private R() {}\n");
            for (Map.Entry<String, Map<String, String[]>> type : table.entrySet()) {
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, String[]> sym : type.getValue().entrySet()) {
                    if (wanted != null && !wanted.contains(type.getKey() + " " + sym.getKey())) continue;
                    String[] v = sym.getValue();
                    if (v[0].equals("int[]")) {
                        String inner = v[1].trim();
                        inner = inner.substring(1, inner.length() - 1).trim(); // strip { }
                        body.append("        public static final int[] ").append(sym.getKey())
                            .append(" = { ").append(inner).append(" };\n");
                    } else {
                        body.append("        public static final int ").append(sym.getKey())
                            .append(" = ").append(v[1]).append(";\n");
                    }
                    fields++;
                }
                if (body.length() > 0) {
                    sb.append("\n    public static final class ").append(type.getKey()).append(" {\n        private ")
                      .append(type.getKey()).append("() {}\n").append(body).append("    }\n");
                }
            }
            sb.append("}\n");
            Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.toString());
        }
        Path missingFile = appRtxt.resolveSibling("R-missing.txt");
        Files.write(missingFile, missing);
        if (!missing.isEmpty()) {
            // Usually symbols another version of a dependency had (an R.txt lists its dependencies'
            // symbols too): harmless unless the library's code reads them (NoSuchFieldError).
            log(missing.size() + " symbols named in AAR R.txt files are not in the table; see " + missingFile);
        }
        return fields;
    }

    // ------------------------------------------------------------------------------------------
    // resource merging

    static class ResourceMerger {
        /** folder ("values", "values-de", ...) -> key ("string/app_name") -> element */
        final Map<String, LinkedHashMap<String, Element>> values = new TreeMap<>();
        /** attr name -> its definition; a definition with a format or enum/flag values beats a bare one */
        final LinkedHashMap<String, Element> attrs = new LinkedHashMap<>();
        /** folder -> styleable name -> attr names (united over all libraries) */
        final Map<String, LinkedHashMap<String, LinkedHashSet<String>>> styleables = new TreeMap<>();
        /** "folder/name" -> file that wins */
        final Map<String, Path> files = new TreeMap<>();
        final Map<String, String> namespaces = new TreeMap<>();
        final Document doc;
        int dropped;

        ResourceMerger() throws Exception {
            doc = builder().newDocument();
        }

        void merge(List<Path> resDirs, Path outDir) throws Exception {
            for (Path res : resDirs) {
                List<Path> folders;
                try (Stream<Path> s = Files.list(res)) {
                    folders = s.filter(Files::isDirectory).sorted().collect(Collectors.toList());
                }
                for (Path folder : folders) {
                    String fname = impliedVersion(folder.getFileName().toString());
                    List<Path> entries;
                    try (Stream<Path> s = Files.list(folder)) {
                        entries = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
                    }
                    for (Path f : entries) {
                        String name = f.getFileName().toString();
                        if (name.startsWith(".")) continue;
                        if (fname.equals("values") || fname.startsWith("values-")) {
                            if (name.endsWith(".xml")) mergeValues(fname, f);
                        } else {
                            String key = fname + "/" + name.substring(0, name.indexOf('.') < 0 ? name.length() : name.indexOf('.'));
                            if (files.containsKey(key)) dropped++;
                            else files.put(key, f);
                        }
                    }
                }
            }
            declareIds();
            write(outDir);
        }

        /**
         * aapt 1 resolves "@id/x" only if x is declared before it is used; aapt2 (which built newer AARs)
         * also takes a "@+id/x" further down the same file. Declaring every "@+id/x" as a value first
         * makes both work.
         */
        void declareIds() throws IOException {
            java.util.regex.Pattern plusId = java.util.regex.Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
            LinkedHashMap<String, Element> vals = values.computeIfAbsent("values", k -> new LinkedHashMap<>());
            for (Path f : files.values()) {
                if (!f.toString().endsWith(".xml")) continue;
                java.util.regex.Matcher m = plusId.matcher(new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
                while (m.find()) {
                    String key = "id/" + m.group(1);
                    if (vals.containsKey(key)) continue;
                    Element item = doc.createElement("item");
                    item.setAttribute("type", "id");
                    item.setAttribute("name", m.group(1));
                    vals.put(key, item);
                }
            }
        }

        /** aapt adds -v4 to size and density qualifiers: "values-large" and "values-large-v4" are one folder */
        static String impliedVersion(String folder) {
            if (folder.matches(".*-v\\d+")) return folder;
            for (String q : folder.split("-"))
                if (q.matches("small|normal|large|xlarge|ldpi|mdpi|hdpi|xhdpi|xxhdpi|xxxhdpi|tvdpi|nodpi|anydpi"))
                    return folder + "-v4";
            return folder;
        }

        void mergeValues(String folder, Path file) throws Exception {
            Element root = parse(file).getDocumentElement();
            NamedNodeMap ra = root.getAttributes();
            for (int i = 0; i < ra.getLength(); i++) {
                Attr a = (Attr) ra.item(i);
                if ("xmlns".equals(a.getPrefix())) namespaces.putIfAbsent(a.getLocalName(), a.getValue());
            }
            LinkedHashMap<String, Element> vals = values.computeIfAbsent(folder, k -> new LinkedHashMap<>());
            for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (!(n instanceof Element)) continue;
                Element e = (Element) n;
                String tag = e.getTagName();
                String name = e.getAttribute("name");
                if (DROPPED_VALUE_TAGS.contains(tag)) continue;
                if (tag.equals("attr")) {
                    defineAttr(e);
                } else if (tag.equals("declare-styleable")) {
                    LinkedHashSet<String> members = styleables.computeIfAbsent(folder, k -> new LinkedHashMap<>())
                            .computeIfAbsent(name, k -> new LinkedHashSet<>());
                    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
                        if (c instanceof Element && ((Element) c).getTagName().equals("attr")) {
                            Element ce = (Element) c;
                            members.add(ce.getAttribute("name"));
                            defineAttr(ce);
                        }
                    }
                } else {
                    String type = tag;
                    Element copy = (Element) doc.importNode(e, true);
                    if (tag.equals("id")) { // aapt 1 knows only <item type="id">
                        type = "id";
                        copy = doc.createElement("item");
                        copy.setAttribute("type", "id");
                        copy.setAttribute("name", name);
                    } else if (tag.equals("item")) {
                        type = e.getAttribute("type");
                    }
                    if (type.endsWith("array")) type = "array"; // string-array, integer-array: all R.array
                    String key = type + "/" + name;
                    if (vals.containsKey(key)) dropped++;
                    else vals.put(key, copy);
                }
            }
        }

        void defineAttr(Element e) {
            String name = e.getAttribute("name");
            if (name.startsWith("android:")) return; // framework attribute: referenced, never defined
            boolean strong = !e.getAttribute("format").isEmpty() || hasElementChild(e);
            Element old = attrs.get(name);
            boolean oldStrong = old != null && (!old.getAttribute("format").isEmpty() || hasElementChild(old));
            if (old == null || (strong && !oldStrong)) {
                Element copy = (Element) doc.importNode(e, true);
                attrs.put(name, copy);
            }
        }

        void write(Path outDir) throws Exception {
            Set<String> folders = new TreeSet<>(values.keySet());
            folders.addAll(styleables.keySet());
            folders.add("values");
            for (String folder : folders) {
                Document d = builder().newDocument();
                Element root = d.createElement("resources");
                for (Map.Entry<String, String> ns : namespaces.entrySet()) {
                    root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:" + ns.getKey(), ns.getValue());
                }
                d.appendChild(root);
                if (folder.equals("values")) {
                    for (Element a : attrs.values()) root.appendChild(d.importNode(a, true));
                }
                for (Map.Entry<String, LinkedHashSet<String>> s :
                        styleables.getOrDefault(folder, new LinkedHashMap<>()).entrySet()) {
                    Element ds = d.createElement("declare-styleable");
                    ds.setAttribute("name", s.getKey());
                    for (String attr : s.getValue()) {
                        Element ref = d.createElement("attr");
                        ref.setAttribute("name", attr); // defined once, above
                        ds.appendChild(ref);
                    }
                    root.appendChild(ds);
                }
                for (Element e : values.getOrDefault(folder, new LinkedHashMap<>()).values()) {
                    root.appendChild(d.importNode(e, true));
                }
                Path f = outDir.resolve(folder).resolve("values.xml");
                Files.createDirectories(f.getParent());
                Transformer t = TransformerFactory.newInstance().newTransformer();
                t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
                try (OutputStream os = Files.newOutputStream(f)) {
                    t.transform(new DOMSource(d), new StreamResult(os));
                }
            }
            for (Map.Entry<String, Path> e : files.entrySet()) {
                Path src = e.getValue();
                Path dst = outDir.resolve(e.getKey().substring(0, e.getKey().indexOf('/'))).resolve(src.getFileName().toString());
                Files.createDirectories(dst.getParent());
                Files.copy(src, dst, StandardCopyOption.REPLACE_EXISTING);
            }
            log("merged res: " + attrs.size() + " attrs, " + files.size() + " files, "
                    + values.values().stream().mapToInt(Map::size).sum() + " values, "
                    + dropped + " lower-priority duplicates dropped");
        }
    }

    static boolean hasElementChild(Element e) {
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) return true;
        return false;
    }

    // ------------------------------------------------------------------------------------------
    // helpers

    static DocumentBuilder builder() throws ParserConfigurationException {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        f.setExpandEntityReferences(false);
        return f.newDocumentBuilder();
    }

    static Document parse(Path p) throws Exception {
        try (InputStream in = Files.newInputStream(p)) {
            return builder().parse(in, p.toUri().toString());
        }
    }

    /** The support-library packages that RxLifecycle 1.x's components name, and their androidx homes */
    static final String[][] JETIFIER_MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/app/", "androidx/fragment/app/"},
        {"android/support/v7/app/", "androidx/appcompat/app/"},
    };

    /** Unzips a jar's classes into dest with their support-library references moved onto androidx */
    static void jetify(Path jar, Path dest, Set<Path> written) throws IOException {
        Remapper toAndroidx = new Remapper() {
            @Override public String map(String name) {
                for (String[] m : JETIFIER_MAP) if (name.startsWith(m[0])) return m[1] + name.substring(m[0].length());
                return name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !e.getName().endsWith(".class")) continue;
                Path target = dest.resolve(e.getName()).normalize();
                ClassWriter w = new ClassWriter(0);
                new ClassReader(in.readAllBytes()).accept(new ClassRemapper(w, toAndroidx), 0);
                Files.createDirectories(target.getParent());
                Files.write(target, w.toByteArray());
                written.add(target);
            }
        }
    }

    interface EntryFilter { boolean accept(String entryName); }

    static void unzip(Path zip, Path dest, EntryFilter filter, Set<Path> written) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !filter.accept(e.getName())) continue;
                Path target = dest.resolve(e.getName()).normalize();
                if (!target.startsWith(dest)) throw new IOException("bad zip entry " + e.getName() + " in " + zip);
                Files.createDirectories(target.getParent());
                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                if (written != null) written.add(target);
            }
        }
    }

    /** Paths, sizes and modification times of every file under the given files/directories. */
    static String fingerprint(List<Path> roots) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Path r : roots) {
            if (!Files.exists(r)) continue;
            try (Stream<Path> s = Files.walk(r)) {
                for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile).sorted()::iterator) {
                    sb.append(f).append(':').append(Files.size(f)).append(':')
                      .append(Files.getLastModifiedTime(f).toMillis()).append('\n');
                }
            }
        }
        try {
            byte[] h = java.security.MessageDigest.getInstance("SHA-256").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new java.math.BigInteger(1, h));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                Path t = to.resolve(from.relativize(f).toString());
                Files.createDirectories(t.getParent());
                Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(f);
        }
    }

    static String env(String k, String def) {
        String v = System.getenv(k);
        return v == null || v.isEmpty() ? def : v;
    }

    static void log(String s) {
        System.out.println("[android-resources] " + s);
    }

    static void fail(String s) {
        System.err.println("[android-resources] error: " + s);
        System.exit(1);
    }
}
