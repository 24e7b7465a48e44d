package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Starts standin.Host in its own process, in a game folder of its own, and returns what it printed. */
public final class HostRun {
    private HostRun() {}

    /** A fresh game folder whose keybind config binds each "action=GLFW key code", as the keybind screen saves it. */
    public static Path withKeys(String... binds) throws IOException {
        Path dir = Files.createTempDirectory("myskills-host");
        StringBuilder json = new StringBuilder();
        for (String b : binds) {
            String[] kv = b.split("=");
            json.append(json.length() == 0 ? "{" : ",").append('"').append(kv[0]).append("\":{\"key\":").append(kv[1]).append(",\"shift\":false}");
        }
        Path config = dir.resolve("run/config/myskills-keybinds/sp_world.json");
        Files.createDirectories(config.getParent());
        Files.writeString(config, json.append('}'));
        return dir;
    }

    public static String run(String... lines) throws IOException, InterruptedException {
        return run(Files.createTempDirectory("myskills-host"), lines);
    }

    /** Runs in the given folder, so a later run there starts from what this one saved under run/. */
    public static String run(Path dir, String... lines) throws IOException, InterruptedException {
        Path script = dir.resolve("input.txt");
        Files.write(script, List.of(lines), StandardCharsets.UTF_8);
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "standin.Host", script.toString())
                .directory(dir.toFile()).redirectErrorStream(true).start();
        byte[] out = p.getInputStream().readAllBytes();
        if (!p.waitFor(120, TimeUnit.SECONDS)) p.destroyForcibly();
        return new String(out, StandardCharsets.UTF_8);
    }
}
