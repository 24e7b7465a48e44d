// Stand-in for Minecraft Forge: net.minecraftforge.fml.ModList, the loaded mods, read from META-INF/mods.toml.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModList {
    private static final Pattern MOD = Pattern.compile(
            "\\[\\[mods]]([^\\[]*)", Pattern.DOTALL);
    private static final Pattern KEY = Pattern.compile("(?m)^\\s*(modId|version)\\s*=\\s*\"([^\"]*)\"");
    private static ModList instance;

    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    public static synchronized ModList get() {
        if (instance == null) instance = new ModList();
        return instance;
    }

    /**
     * Unlike Forge, whose loader builds this list, this stub scans every META-INF/mods.toml on the
     * class path with regexes, keeps a version of "0" when none is given and skips blocks without
     * a modId.
     */
    private ModList() {
        try {
            Enumeration<URL> files = ModList.class.getClassLoader().getResources("META-INF/mods.toml");
            while (files.hasMoreElements()) {
                try (InputStream in = files.nextElement().openStream()) {
                    Matcher mod = MOD.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    while (mod.find()) {
                        String id = null;
                        String version = "0";
                        Matcher kv = KEY.matcher(mod.group(1));
                        while (kv.find()) {
                            if (kv.group(1).equals("modId")) id = kv.group(2);
                            else version = kv.group(2);
                        }
                        if (id != null) mods.put(id, new ModContainer(id, version));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Optional<ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(mods.get(modId));
    }
}
