// Stand-in resource manager for the stand-in server: data/** from the classpath, then <worldDir>/datapacks/*/data/ (later wins);
// it tells which files came from the world's datapacks.
package net.minecraft.server;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Supplier;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import net.minecraft.class_2960;
import net.minecraft.class_3300;

public class StandinResourceManager implements class_3300 {
    /** Relative path "data/ns/..." -> opener, in override order. */
    private final Map<String, Supplier<InputStream>> files = new LinkedHashMap<>();
    private final Set<String> packFiles = new LinkedHashSet<>();

    public StandinResourceManager(Path worldDir) {
        files.putAll(classpathFiles("data"));
        Path packs = worldDir.resolve("datapacks");
        if (Files.isDirectory(packs)) {
            try (Stream<Path> s = Files.list(packs)) {
                // World datapacks apply in folder-name order, with later ones overriding earlier
                // ones; the game orders them by the world's enabled pack list, also reads zipped
                // packs, and skips folders without a pack.mcmeta.
                s.sorted().forEach(pack -> directoryFiles(pack, "data").forEach((rel, opener) -> {
                    files.put(rel, opener);
                    packFiles.add(rel);
                }));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    @Override
    public Map<class_2960, Supplier<InputStream>> standinList(String directory) {
        Map<class_2960, Supplier<InputStream>> out = new TreeMap<>();
        files.forEach((rel, opener) -> {
            String[] parts = rel.split("/", 3); // data, ns, rest
            if (parts.length == 3 && parts[2].startsWith(directory + "/")) {
                class_2960 id = class_2960.method_12829(parts[1] + ":" + parts[2]);
                if (id != null) out.put(id, opener);
            }
        });
        return out;
    }

    /** Whether the file listed under this id (as standinList gives it) comes from the mods' data, not a world datapack. */
    public boolean standinBuiltin(class_2960 id) {
        return !packFiles.contains("data/" + id.method_12836() + "/" + id.method_12832());
    }

    /** Every file under top/ in the classpath's folders and jars, keyed "top/...". */
    public static Map<String, Supplier<InputStream>> classpathFiles(String top) {
        Set<Path> roots = new LinkedHashSet<>();
        for (String entry : System.getProperty("java.class.path", "").split(java.io.File.pathSeparator)) {
            if (!entry.isEmpty()) roots.add(Paths.get(entry).toAbsolutePath().normalize());
        }
        try {
            Enumeration<URL> urls = StandinResourceManager.class.getClassLoader().getResources(top);
            while (urls.hasMoreElements()) {
                String u = urls.nextElement().toString();
                if (u.startsWith("file:")) roots.add(Paths.get(java.net.URI.create(u)).getParent());
                else if (u.startsWith("jar:file:")) roots.add(Paths.get(java.net.URI.create(u.substring(4, u.indexOf("!/")))));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Map<String, Supplier<InputStream>> out = new LinkedHashMap<>();
        for (Path root : roots) {
            if (Files.isDirectory(root)) out.putAll(directoryFiles(root, top));
            else if (Files.isRegularFile(root) && root.toString().endsWith(".jar")) out.putAll(jarFiles(root, top));
        }
        return out;
    }

    private static Map<String, Supplier<InputStream>> directoryFiles(Path root, String top) {
        Map<String, Supplier<InputStream>> out = new LinkedHashMap<>();
        Path dir = root.resolve(top);
        if (!Files.isDirectory(dir)) return out;
        try (Stream<Path> s = Files.walk(dir)) {
            s.filter(Files::isRegularFile).sorted().forEach(p -> out.put(
                    root.relativize(p).toString().replace('\\', '/'),
                    () -> {
                        try {
                            return Files.newInputStream(p);
                        } catch (IOException e) {
                            throw new UncheckedIOException(e);
                        }
                    }));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }

    private static Map<String, Supplier<InputStream>> jarFiles(Path jar, String top) {
        Map<String, Supplier<InputStream>> out = new LinkedHashMap<>();
        try (ZipFile zip = new ZipFile(jar.toFile())) {
            List<ZipEntry> entries = new ArrayList<>();
            zip.stream().filter(e -> !e.isDirectory() && e.getName().startsWith(top + "/")).forEach(entries::add);
            for (ZipEntry e : entries) {
                byte[] bytes = zip.getInputStream(e).readAllBytes();
                out.put(e.getName(), () -> new ByteArrayInputStream(bytes));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }
}
