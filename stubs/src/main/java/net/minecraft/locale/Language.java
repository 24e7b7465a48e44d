// Stand-in for Minecraft: net.minecraft.locale.Language, en_us translations read from assets/<ns>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.network.chat.Component;

public class Language {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");
    private static Language instance;
    private final Map<String, String> table = new HashMap<>();

    /** getInstance: loads the lang files on first use. */
    public static synchronized Language m_128107_() {
        if (instance == null) {
            instance = new Language();
            instance.load();
        }
        return instance;
    }

    /** The translation of key with %s / %d / %1$s replaced by args (components by their text). */
    public String format(String key, Object... args) {
        if (!table.containsKey(key)) return key;
        Matcher m = ARG.matcher(table.get(key));
        StringBuilder sb = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String rep;
            if (m.group(2).equals("%")) rep = "%";
            else {
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                Object a = i >= 0 && i < args.length ? args[i] : "";
                rep = a instanceof Component c ? c.getString() : String.valueOf(a);
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(rep));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Reads en_us.json from every namespace found under assets/, in folders and jars alike, with
     * later files overwriting earlier keys; Minecraft's client instead loads the chosen language
     * from its resource packs.
     */
    private void load() {
        try {
            ClassLoader cl = Language.class.getClassLoader();
            Enumeration<URL> roots = cl.getResources("assets/");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("file".equals(root.getProtocol())) {
                    File[] nss = new File(root.toURI()).listFiles(File::isDirectory);
                    if (nss == null) continue;
                    for (File ns : nss) {
                        File f = new File(ns, "lang/en_us.json");
                        if (f.isFile()) read(f.toURI().toURL().openStream());
                    }
                } else if ("jar".equals(root.getProtocol())) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> es = jar.entries(); es.hasMoreElements(); ) {
                        JarEntry e = es.nextElement();
                        if (e.getName().matches("assets/[^/]+/lang/en_us\\.json")) read(jar.getInputStream(e));
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("[lang] could not load translations: " + e);
        }
    }

    private void read(InputStream in) throws Exception {
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
            o.entrySet().forEach(e -> table.put(e.getKey(), e.getValue().getAsString()));
        }
    }
}
