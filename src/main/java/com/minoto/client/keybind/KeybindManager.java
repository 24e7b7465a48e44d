/*
 * Turns raw key events and book requests into one-shot, per-tick skill activations. onKey records
 * held and newly pressed key codes, and pressVirtual queues requests by action ID. consumeClick
 * checks an action's binding, Shift state and SkillContext against these sets and consumes what it
 * uses. onClientTick then clears both one-shot sets at the end of each tick. bindings is rebuilt
 * from KeybindConfig by reload and changed by tryRebind, which refuses keys that a live action
 * already holds.
 */
package com.minoto.client.keybind;

import com.minoto.capability.SkillCapability;
import com.minoto.capability.SkillProvider;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "myskills", value = Dist.CLIENT)
public class KeybindManager {

    public static final int UNBOUND = -1;

    /** key=GLFW キーコード, shift=Shift で修飾された発動か */
    public record Binding(int key, boolean shift) {}

    /** 現在ホールド中のキーと、今 tick で押された瞬間のキーを追跡 */
    private static final Set<Integer> HELD = new HashSet<>();
    private static final Set<Integer> JUST_PRESSED = new HashSet<>();

    /**
     * 本物のキーイベントではなく、スキルブック右クリックなど「論理的な発動要求」を直接登録する集合。
     * consumeClick() はこれを JUST_PRESSED より優先する(コンテキスト判定のみ通し、キーバインドで潰さない)。
     */
    private static final Set<String> VIRTUAL_CLICKS = new HashSet<>();

    /** スキルブック右クリックなど、物理キー入力なしに発動要求を登録する */
    public static void pressVirtual(String actionId) {
        VIRTUAL_CLICKS.add(actionId);
    }

    private static final Map<String, Binding> bindings = new HashMap<>();

    static {
        reload();
    }

    /** ワールド参加時/サーバー接続時にそのタイミングのワールドIDで設定を読み直す */
    @SubscribeEvent
    public static void onLoggingIn(ClientPlayerNetworkEvent.LoggingIn event) {
        reload();
    }

    /** ワールド/サーバー切り替え時、現在の worldId に応じた設定ファイル内容でバインドを再構築する */
    public static void reload() {
        // Seeding every registry action with UNBOUND first keeps get from returning null for them
        // even when the file omits them; putAll then overrides the seeds and also adds any IDs
        // found only in the file.
        bindings.clear();
        for (SkillKeyBinding action : SkillKeyRegistry.ACTIONS) {
            bindings.put(action.id(), new Binding(UNBOUND, false));
        }
        bindings.putAll(KeybindConfig.load());
    }

    public static Binding get(String actionId) {
        return bindings.get(actionId);
    }

    /**
     * 指定キーがどのアクションと衝突するかを返す。なければ空
     *
     * 除外条件:
     *   1. 自分自身
     *   2. コンテキストが排他的(AIRBORNE↔GROUND など)なアクション
     *   3. そのアクションのベースとなるスキルを所持していない(同キーでも発動できないものは衝突扱いしない)
     */
    public static Optional<String> findConflict(String excludingActionId, int key, boolean shift) {
        if (key == UNBOUND) return Optional.empty();

        SkillKeyBinding excluding = SkillKeyRegistry.byId(excludingActionId);
        SkillContext excludingContext = excluding != null ? excluding.context() : SkillContext.ANY;

        Player player = Minecraft.m_91087_().f_91074_;
        // With no player or no capability, the ownership filter below is skipped and every action
        // on the same key counts.
        SkillCapability cap = player != null
                ? player.getCapability(SkillProvider.SKILL_CAPABILITY)
                        .resolve().orElse(null)
                : null;

        for (var entry : bindings.entrySet()) {
            if (entry.getKey().equals(excludingActionId)) continue;
            if (entry.getValue().key() != key || entry.getValue().shift() != shift) continue;

            SkillKeyBinding other = SkillKeyRegistry.byId(entry.getKey());

            // 3. このアクションのベースとなるスキルを所持していなければ衝突扱いしない
            if (other != null && cap != null && !cap.ownsSkill(other.unlockSkillId())) {
                continue;
            }

            SkillContext otherContext = other != null ? other.context() : SkillContext.ANY;
            // Example: rebinding earth_slam (GROUND) to a key that wind_cutter (AIRBORNE) holds is
            // allowed, but an owned ANY action such as cross_slash on that key is returned; with
            // several conflicts, HashMap order decides which one.
            if (excludingContext.excludesEachOther(otherContext)) continue;

            return Optional.of(entry.getKey());
        }
        return Optional.empty();
    }

    /** 再設定を試みる。衝突するアクションがあれば false を返し rebind しない */
    public static boolean tryRebind(String actionId, int key, boolean shift) {
        Optional<String> conflict = findConflict(actionId, key, shift);
        if (conflict.isPresent()) {
            return false;
        }
        bindings.put(actionId, new Binding(key, shift));
        // Saves every binding to the current world's file on each successful rebind; rebinding to
        // UNBOUND always succeeds.
        KeybindConfig.save(bindings);
        return true;
    }

    /**
     * このアクションに対応するキーバインドが今 tick で押されたか?
     * Shift 修飾の判定も内包。消費型なので、VIRTUAL_CLICKSは一度消費されると再登録されるまで戻らない。
     * JUST_PRESSEDも同様に、いずれかのアクションが同一キーを消費したら同じキーの他アクションはfalseになる。
     * 画面を開いている間やプレイヤーがいない間は常にfalse。
     */
    public static boolean consumeClick(String actionId) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91080_ != null) return false;
        if (mc.f_91074_ == null) return false;

        if (VIRTUAL_CLICKS.contains(actionId)) {
            // コンテキスト判定だけは通す
            SkillKeyBinding virtualAction = SkillKeyRegistry.byId(actionId);
            // A failed context check returns without removing the request or looking at the
            // physical key, so the request lingers until onClientTick clears it.
            if (virtualAction != null && !contextSatisfied(virtualAction.context(), mc.f_91074_)) {
                return false;
            }
            VIRTUAL_CLICKS.remove(actionId);
            return true;
        }

        Binding binding = bindings.get(actionId);
        if (binding == null || binding.key() == UNBOUND) return false;
        if (!JUST_PRESSED.contains(binding.key())) return false;

        boolean shiftHeld = HELD.contains(GLFW.GLFW_KEY_LEFT_SHIFT)
                         || HELD.contains(GLFW.GLFW_KEY_RIGHT_SHIFT);
        // Shift must match exactly: a Shift binding fails without Shift held, and a plain binding
        // fails while either Shift key is down.
        if (shiftHeld != binding.shift()) return false;

        // コンテキスト判定(ANYなら常にtrue)
        SkillKeyBinding action = SkillKeyRegistry.byId(actionId);
        if (action != null && !contextSatisfied(action.context(), mc.f_91074_)) return false;

        // Removal happens only after the context check passes, so of two actions sharing a key
        // through exclusive contexts, the one whose context fails leaves the press for the other.
        JUST_PRESSED.remove(binding.key());
        return true;
    }

    private static boolean contextSatisfied(SkillContext context, Player player) {
        // The switch must cover every SkillContext constant, so adding a constant fails to compile
        // until a case is added here.
        return switch (context) {
            case ANY       -> true;
            case AIRBORNE  -> !player.m_20096_();
            case GROUND    -> player.m_20096_();
            case WATER     -> player.m_20071_();
            case NOT_WATER -> !player.m_20071_();
        };
    }

    // ── イベントリスナー ──────────────────────────────────────────

    @SubscribeEvent
    public static void onKey(InputEvent.Key event) {
        int key = event.getKey();
        // GLFW_REPEAT matches neither branch, so holding a key registers one press, not one per
        // repeat.
        if (event.getAction() == GLFW.GLFW_PRESS) {
            HELD.add(key);
            JUST_PRESSED.add(key);
        } else if (event.getAction() == GLFW.GLFW_RELEASE) {
            HELD.remove(key);
        }
    }

    /**
     * LOWEST priority runs this after the other END-phase listeners, so presses and virtual
     * requests stay readable through the whole tick in which they arrived.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            JUST_PRESSED.clear();
            VIRTUAL_CLICKS.clear();
        }
    }
}
