// Stand-in for Minecraft: net.minecraft.world.entity.monster.Stray, a vanilla monster the mod checks for.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Stray extends Skeleton {
    public Stray(EntityType<? extends Stray> type, Level level) { super(type, level); }
}
