// Stand-in for Minecraft: net.minecraft.world.entity.monster.Phantom, a vanilla monster the mod checks for.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Phantom extends Monster {
    public Phantom(EntityType<? extends Phantom> type, Level level) { super(type, level); }
}
