// Stand-in for Minecraft: net.minecraft.world.entity.monster.Blaze, a vanilla monster the mod checks for.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Blaze extends Monster {
    public Blaze(EntityType<? extends Blaze> type, Level level) { super(type, level); }
}
