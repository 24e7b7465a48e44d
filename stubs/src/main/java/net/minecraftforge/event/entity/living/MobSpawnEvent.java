// Stand-in for Minecraft Forge: net.minecraftforge.event.entity.living.MobSpawnEvent, mob spawning.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;

public class MobSpawnEvent extends LivingEvent {
    private final Level level;

    public MobSpawnEvent(Mob mob, Level level) {
        super(mob);
        this.level = level;
    }

    @Override
    public Mob getEntity() {
        return (Mob) super.getEntity();
    }

    public Level getLevel() {
        return level;
    }

    /** Fired before a spawned mob is finalized; with setSpawnCancelled(true) the mob is not added. */
    public static class FinalizeSpawn extends MobSpawnEvent {
        /**
         * FinalizeSpawn is not cancelable in this stub; Forge's is, and canceling it there skips
         * finalization.
         */
        private final MobSpawnType spawnType;
        private boolean spawnCancelled;

        public FinalizeSpawn(Mob mob, Level level, MobSpawnType spawnType) {
            super(mob, level);
            this.spawnType = spawnType;
        }

        public MobSpawnType getSpawnType() {
            return spawnType;
        }

        public boolean isSpawnCancelled() {
            return spawnCancelled;
        }

        public void setSpawnCancelled(boolean cancel) {
            spawnCancelled = cancel;
        }
    }
}
