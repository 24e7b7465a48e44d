/*
 * startCharge registers a Charge under the player's UUID and plays a sound. onServerTick then
 * advances every charge once per server tick, drawing its circles and, when CHARGE_TICKS is
 * reached, firing the volley and dropping the entry. The random layout is fixed when the Charge is
 * built, but the player's facing is read again on each tick, so the circles turn with the player.
 * circleCenter is shared by drawing and firing, so each beam starts on its circle.
 */
package com.minoto.event;

import com.minoto.config.SkillTuning;
import com.minoto.entity.JudgmentSlashBeamEntity;
import com.minoto.entity.ModEntities;

import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

/**
 * Manages the per-player charge-up for Judgment Slash Volley.
 * While charging, 5 randomly placed circles behind the player
 * grow from half to full size.
 * After 1 second one beam fires from the center of each circle.
 */
@Mod.EventBusSubscriber(modid = "myskills")
public class JudgmentSlashChargeHandler {

    public static final int CHARGE_TICKS         = 20; // 1 second
    private static final int CIRCLE_COUNT        = 5;
    /**
     * One charge emits 5 × 20 = 100 dust particles per tick.
     */
    private static final int POINTS_PER_CIRCLE   = 20;

    // Placement ranges for each of the 5 circles
    private static final double DISTANCE_MIN = 0.8,  DISTANCE_MAX = 1.8;
    /**
     * Side offsets are measured along the player's right axis and fall in [-2.5, 2.5); negative
     * values place a circle to the left.
     */
    private static final double SIDE_RANGE   = 2.5;
    private static final double HEIGHT_MIN   = 0.2,  HEIGHT_MAX   = 2.5;

    /**
     * Layout of one circle relative to the player: distance behind along the flattened look
     * direction, sideways offset, height above the player's position, and full-size radius.
     */
    private static class CirclePlacement {
        final double distance, side, height, radius;
        CirclePlacement(double d, double s, double h, double r) {
            distance = d; side = s; height = h; radius = r;
        }
    }

    /**
     * Holds the player reference so the tick loop can reach the player without a lookup;
     * ticksElapsed counts the ticks drawn so far, starting at 0.
     */
    private static class Charge {
        final ServerPlayer player;
        final CirclePlacement[] placements;
        int ticksElapsed = 0;

        Charge(ServerPlayer player) {
            this.player = player;
            placements = new CirclePlacement[CIRCLE_COUNT];
            Random rng = new Random();
            for (int i = 0; i < CIRCLE_COUNT; i++) {
                double dist   = DISTANCE_MIN + rng.nextDouble() * (DISTANCE_MAX - DISTANCE_MIN);
                double side   = (rng.nextDouble() - 0.5) * 2.0 * SIDE_RANGE;
                double height = HEIGHT_MIN + rng.nextDouble() * (HEIGHT_MAX - HEIGHT_MIN);
                double radius = 0.3 + rng.nextDouble() * 0.3;
                placements[i] = new CirclePlacement(dist, side, height, radius);
            }
        }
    }

    private static final Map<UUID, Charge> ACTIVE_CHARGES = new ConcurrentHashMap<>();

    // ------------------------------------------------------------------
    // Start
    // ------------------------------------------------------------------

    public static void startCharge(ServerPlayer player) {
        // A second start while charging is ignored, so the existing layout and timer are kept
        // rather than restarted.
        if (ACTIVE_CHARGES.containsKey(player.m_20148_())) return;
        ACTIVE_CHARGES.put(player.m_20148_(), new Charge(player));
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11736_, SoundSource.PLAYERS, 1.0f, 0.6f);
    }

    // ------------------------------------------------------------------
    // Server tick: particles + timed beam fire
    // ------------------------------------------------------------------

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (ACTIVE_CHARGES.isEmpty()) return;

        var iter = ACTIVE_CHARGES.entrySet().iterator();
        while (iter.hasNext()) {
            Charge charge = iter.next().getValue();
            ServerPlayer player = charge.player;

            // When m_213877_ reports true or the level is not a ServerLevel, the charge is dropped
            // without firing.
            if (player.m_213877_() || !(player.m_9236_() instanceof ServerLevel level)) {
                iter.remove();
                continue;
            }

            spawnCircles(level, player, charge);
            // Drawing comes before the increment, so circles are drawn for ticksElapsed 0 to 19
            // (progress 0 to 0.95) and the volley fires on the 20th tick.
            charge.ticksElapsed++;

            if (charge.ticksElapsed >= CHARGE_TICKS) {
                fireVolley(level, player, charge);
                iter.remove();
            }
        }
    }

    /** Returns the world-space center of a placement circle. */
    private static net.minecraft.world.phys.Vec3 circleCenter(
            ServerPlayer player, net.minecraft.world.phys.Vec3 flatLook,
            net.minecraft.world.phys.Vec3 right, CirclePlacement p) {
        // Steps back from the player's position by distance along flatLook, sideways by side along
        // right, then up by height.
        return player.m_20182_()
                .m_82549_(flatLook.m_82490_(-p.distance))
                .m_82549_(right.m_82490_(p.side))
                .m_82520_(0, p.height, 0);
    }

    private static void spawnCircles(ServerLevel level, ServerPlayer player, Charge charge) {
        net.minecraft.world.phys.Vec3 look = player.m_20154_();
        // The look vector's vertical part is dropped and the rest normalized, so placement ignores
        // pitch; right is built from flatLook and the world up axis.
        net.minecraft.world.phys.Vec3 flatLook =
                new net.minecraft.world.phys.Vec3(look.f_82479_, 0, look.f_82481_).m_82541_();
        net.minecraft.world.phys.Vec3 right = flatLook.m_82537_(
                new net.minecraft.world.phys.Vec3(0, 1, 0)).m_82541_();
        net.minecraft.world.phys.Vec3 up =
                new net.minecraft.world.phys.Vec3(0, 1, 0);

        // Example: at ticksElapsed 10, progress is 0.5, so a circle of radius 0.4 is drawn at 0.4
        // × 0.75 = 0.3; rotation grows by 0.3 radians per tick.
        float progress  = (float) charge.ticksElapsed / CHARGE_TICKS;
        float rotation  = charge.ticksElapsed * 0.3f;

        DustParticleOptions orange = new DustParticleOptions(
                new Vector3f(1.0f, 0.55f, 0.05f), 1.4f);

        for (int c = 0; c < CIRCLE_COUNT; c++) {
            CirclePlacement p = charge.placements[c];
            net.minecraft.world.phys.Vec3 center = circleCenter(player, flatLook, right, p);

            double effectiveRadius = p.radius * (0.5 + progress * 0.5);

            for (int i = 0; i < POINTS_PER_CIRCLE; i++) {
                // Adding the circle index c offsets each ring's phase, so the five rings are not
                // drawn in step.
                double angle = (2 * Math.PI * i / POINTS_PER_CIRCLE) + rotation + c;
                double rx = Math.cos(angle) * effectiveRadius;
                double ry = Math.sin(angle) * effectiveRadius;
                // Points lie in the plane of right and world up, so each ring faces along the
                // flattened look direction.
                net.minecraft.world.phys.Vec3 pt = center
                        .m_82549_(right.m_82490_(rx))
                        .m_82549_(up.m_82490_(ry));
                level.m_8767_(orange, pt.f_82479_, pt.f_82480_, pt.f_82481_, 1, 0, 0, 0, 0);
            }
        }
    }

    private static void fireVolley(ServerLevel level, ServerPlayer player, Charge charge) {
        net.minecraft.world.phys.Vec3 look = player.m_20154_();
        net.minecraft.world.phys.Vec3 flatLook =
                new net.minecraft.world.phys.Vec3(look.f_82479_, 0, look.f_82481_).m_82541_();
        net.minecraft.world.phys.Vec3 right = flatLook.m_82537_(
                new net.minecraft.world.phys.Vec3(0, 1, 0)).m_82541_();

        for (int c = 0; c < CIRCLE_COUNT; c++) {
            CirclePlacement p = charge.placements[c];
            // Fire from the circle's center
            net.minecraft.world.phys.Vec3 origin = circleCenter(player, flatLook, right, p);

            JudgmentSlashBeamEntity beam =
                    new JudgmentSlashBeamEntity(ModEntities.JUDGMENT_SLASH_BEAM.get(), level);
            beam.setOwnerEntity(player);
            beam.setDamage(SkillTuning.getFloat("judgment_slash_volley", "damage", 15.0f));
            beam.m_6034_(origin.f_82479_, origin.f_82480_, origin.f_82481_);
            // Velocity uses the unflattened look vector scaled by the beam speed, so beams follow
            // the player's pitch even though the circles ignore it.
            beam.m_20256_(look.m_82490_(JudgmentSlashBeamEntity.getSpeed()));
            level.m_7967_(beam);
        }

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11880_, SoundSource.PLAYERS, 1.2f, 0.7f);
    }
}
