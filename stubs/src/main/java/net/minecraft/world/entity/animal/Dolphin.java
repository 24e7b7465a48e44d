// Stand-in for Minecraft: net.minecraft.world.entity.animal.Dolphin, a vanilla mob the mod checks for.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Dolphin extends PathfinderMob {
    public Dolphin(EntityType<? extends Dolphin> type, Level level) { super(type, level); }
}
