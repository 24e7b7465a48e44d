// Stand-in for Minecraft: net.minecraft.world.entity.monster.Shulker, a vanilla monster the mod checks for.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Shulker extends Monster {
    public Shulker(EntityType<? extends Shulker> type, Level level) { super(type, level); }
}
