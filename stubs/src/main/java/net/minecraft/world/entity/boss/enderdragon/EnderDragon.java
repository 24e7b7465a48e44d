// Stand-in for Minecraft: net.minecraft.world.entity.boss.enderdragon.EnderDragon, a vanilla mob the mod checks for.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class EnderDragon extends PathfinderMob {
    public EnderDragon(EntityType<? extends EnderDragon> type, Level level) { super(type, level); }
}
