package org.dorlanor.stextras.quest;

import static org.dorlanor.stextras.ServerTestSupport.console;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.dorlanor.stextras.ServerTestSupport;

/** Quest files put into the test world's data pack "qtest" (namespace qtest) and reloaded; closing removes them and reloads. */
final class QuestPack implements AutoCloseable {
    private final Path root;

    /** Pairs of path under st_quests (without .json) and JSON text. */
    QuestPack(String... pathAndJson) throws Exception {
        root = ServerTestSupport.world().resolve("datapacks/qtest");
        // With an odd number of arguments, the missing JSON throws ArrayIndexOutOfBoundsException
        // after the earlier files are already written.
        for (int i = 0; i < pathAndJson.length; i += 2) {
            Path file = root.resolve("data/qtest/st_quests/" + pathAndJson[i] + ".json");
            Files.createDirectories(file.getParent());
            Files.writeString(file, pathAndJson[i + 1]);
        }
        // The reload makes the server load the new files before the test uses them.
        console("reload");
    }

    @Override
    public void close() throws Exception {
        try (Stream<Path> files = Files.walk(root)) {
            // Reverse order deletes files before their folders, and then the root itself. A delete
            // that fails goes unnoticed.
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
        console("reload");
    }
}
