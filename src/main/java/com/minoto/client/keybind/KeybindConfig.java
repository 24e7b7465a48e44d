/*
 * Persists key bindings as pretty-printed JSON mapping action IDs to a key code and Shift flag.
 * The file is chosen from whatever connection exists when load or save runs, so loading in one
 * world and saving in another writes to the second world's file. The private Entry record is the
 * on-disk form that readFrom and save convert to and from KeybindManager.Binding. I/O failures,
 * and parse failures when reading, are logged instead of thrown.
 */
package com.minoto.client.keybind;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.minoto.MySkills;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * キーバインド設定をワールドごとに分けて永続化する.
 *
 * 保存先: config/myskills-keybinds/<worldId>.json
 * worldId:
 *   - シングルプレイ: "sp_" + フォルダ名
 *   - マルチプレイ  : "mp_" + サーバーアドレス(ファイル名に使えない文字 → アンダースコア)
 *   - 未接続時      : "default"
 *
 * 旧形式の単一ファイル(config/myskills-keybinds.json)がある場合、
 * ワールド別ファイルがまだ無いワールドでは読み込み時のフォールバックとして使うだけで、自動移行はしない。
 */
public class KeybindConfig {

    private static final Path LEGACY_FILE =
            FMLPaths.CONFIGDIR.get().resolve("myskills-keybinds.json");
    private static final Path DIR =
            FMLPaths.CONFIGDIR.get().resolve("myskills-keybinds");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private record Entry(int key, boolean shift) {}

    /** 現在接続中のワールド/サーバーを識別する ID を返す */
    private static String currentWorldId() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.m_91092_() != null) {
            try {
                Path root = mc.m_91092_()
                        .m_129843_(LevelResource.f_78182_).normalize();
                // A path with no file name part, or any exception here, falls back to the
                // unsanitized shared ID "singleplayer".
                return sanitize("sp_" + root.getFileName().toString());
            } catch (Exception e) {
                return "singleplayer";
            }
        }
        if (mc.m_91089_() != null && mc.m_91089_().f_105363_ != null) {
            return sanitize("mp_" + mc.m_91089_().f_105363_);
        }
        return "default";
    }

    /** ファイル名に使えない文字を置換する(ワールド名・IPに日本語や記号が混じっても安全に) */
    private static String sanitize(String raw) {
        // Each disallowed character becomes one underscore: "sp_My World" gives "sp_My_World", and
        // two non-ASCII characters after "sp_" give "sp___", so names differing only in such
        // characters share a file.
        return raw.replaceAll("[^a-zA-Z0-9_.-]", "_");
    }

    /** 指定ワールドIDに対応する設定ファイルのパスを返す */
    private static Path fileFor(String worldId) {
        return DIR.resolve(worldId + ".json");
    }

    /** 現在のワールド用の設定を読み込む(無ければ旧単一ファイルをフォールバックとして使う)。読み込み失敗時は空マップ */
    public static Map<String, KeybindManager.Binding> load() {
        Path file = fileFor(currentWorldId());
        // An existing per-world file always wins; the legacy file is read only for worlds without
        // one, and with neither file every action stays UNBOUND after KeybindManager.reload.
        if (!Files.exists(file)) {
            if (Files.exists(LEGACY_FILE)) {
                return readFrom(LEGACY_FILE);
            }
            return new HashMap<>();
        }
        return readFrom(file);
    }

    private static Map<String, KeybindManager.Binding> readFrom(Path file) {
        Map<String, KeybindManager.Binding> result = new HashMap<>();
        // IOException and JSON parse errors are caught; they are logged and yield an empty map.
        try (Reader reader = Files.newBufferedReader(file)) {
            Type type = new TypeToken<Map<String, Entry>>() {}.getType();
            // The whole file is parsed before the loop, so a syntax error leaves result empty, not
            // partly filled; an empty file yields null, which the check below handles.
            Map<String, Entry> raw = GSON.fromJson(reader, type);
            if (raw != null) {
                for (Map.Entry<String, Entry> e : raw.entrySet()) {
                    result.put(e.getKey(), new KeybindManager.Binding(
                            e.getValue().key(), e.getValue().shift()));
                }
            }
        } catch (IOException | JsonParseException e) {
            MySkills.LOGGER.warn("[MySkills] キーバインド設定の読み込みに失敗しました", e);
        }
        return result;
    }

    /** 現在のワールド用に設定を保存する */
    public static void save(Map<String, KeybindManager.Binding> bindings) {
        Path file = fileFor(currentWorldId());
        // UNBOUND entries are written too, always to the current world's file, so the first save
        // after a legacy fallback creates that file and the legacy one stops being read for this
        // world.
        Map<String, Entry> raw = new HashMap<>();
        for (Map.Entry<String, KeybindManager.Binding> e : bindings.entrySet()) {
            raw.put(e.getKey(), new Entry(e.getValue().key(), e.getValue().shift()));
        }
        try {
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                GSON.toJson(raw, writer);
            }
        } catch (IOException e) {
            MySkills.LOGGER.warn("[MySkills] キーバインド設定の保存に失敗しました", e);
        }
    }
}
