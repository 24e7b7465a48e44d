package com.minoto.visual;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Spawns short-lived block display entities.
 *
 * Removes each spawned display once it dies or its lifetime expires.
 */
@Mod.EventBusSubscriber
public class NatureDisplayUtil {

    /**
     * Values are absolute level times at which a display expires, not remaining ticks.
     */
    private static final Map<Entity, Long> ACTIVE_DISPLAYS = new HashMap<>();

    /**
     * Persistent data key marking displays spawned here, so saved copies are not kept on reload.
     */
    private static final String DISPLAY_MARKER = "minoto_nature_display";

    /**
     * Spawn a block display at the given position that lives for {@code lifetimeTicks} ticks.
     *
     * @param level         Server level to spawn in.
     * @param blockState    Block state to display.
     * @param pos           World position to spawn at.
     * @param lifetimeTicks How long the display persists before being removed.
     */
    public static void spawnBlockDisplay(ServerLevel level, BlockState blockState, Vec3 pos, int lifetimeTicks) {
        Entity display = EntityType.f_268573_.m_20615_(level); // block_display
        if (display == null) return;

        // Set block state via NBT
        CompoundTag nbt = new CompoundTag();
        nbt.m_128365_("block_state", NbtUtils.m_129202_(blockState));
        display.m_20258_(nbt);

        display.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        display.getPersistentData().m_128379_(DISPLAY_MARKER, true);
        level.m_7967_(display);

        // For example, time 1000 with lifetime 40 stores 1040. Zero or negative lifetimes expire
        // at the next check.
        ACTIVE_DISPLAYS.put(display, level.m_46467_() + lifetimeTicks);
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Displays saved with an unloaded chunk or on shutdown are no longer tracked, so they are
        // not re-added.
        if (event.loadedFromDisk() && event.getEntity().getPersistentData().m_128471_(DISPLAY_MARKER)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is handled, so each display is checked once per server tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (ACTIVE_DISPLAYS.isEmpty()) return;

        Iterator<Map.Entry<Entity, Long>> it = ACTIVE_DISPLAYS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Entity, Long> entry = it.next();
            Entity display = entry.getKey();
            // Expiry is compared against the display's own level time. A display that is no longer
            // alive is dropped too.
            if (!display.m_6084_() || display.m_9236_().m_46467_() >= entry.getValue()) {
                // This is called even for displays that are already dead.
                display.m_146870_();
                // Removing through the iterator avoids a ConcurrentModificationException during
                // the loop.
                it.remove();
            }
        }
    }
}
