/*
 * Before each test, it sends System.out into a buffer and starts the server on a new temporary
 * data folder. run feeds console lines and returns only the output added since its last call.
 * After each test the server stops and System.out is restored.
 */
package me.zalvotra.orewards;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server on an empty data folder and drives it by console lines.
 */
abstract class ServerTest {

    @TempDir
    Path folder;
    StandInServer server;
    private final PrintStream systemOut = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private int seen;

    @BeforeEach
    void start() throws Exception {
        // Autoflush, so each println is in the buffer before run reads it.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        server = new StandInServer(folder.toFile());
        // Consumes the startup output, so a test's first run sees only its own lines.
        run();
    }

    @AfterEach
    void stop() {
        server.stop();
        System.setOut(systemOut);
    }

    void restart() throws Exception {
        server.stop();
        // The folder is kept, so the files and database.db outlive the restart.
        server = new StandInServer(folder.toFile());
    }

    /** Runs the lines and answers what they printed, without colour codes. */
    String run(String... lines) throws UnsupportedEncodingException, InterruptedException {
        for (String line : lines) server.run(line);
        String all = out.toString("UTF-8");
        String printed = all.substring(seen);
        seen = all.length();
        // Each § is removed together with the code character after it.
        return printed.replaceAll("\u00a7.", "");
    }

    /** Replaces text in a file of the data folder. */
    void edit(String file, String text, String replacement) throws IOException {
        Path path = folder.resolve(file);
        Files.write(path, new String(Files.readAllBytes(path), "UTF-8").replace(text, replacement).getBytes("UTF-8"));
    }
}
