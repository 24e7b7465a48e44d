// Stand-in for Minecraft: net.minecraft.world.entity.monster.Ghast, a vanilla monster the mod checks for.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Ghast extends Monster {
    public Ghast(EntityType<? extends Ghast> type, Level level) { super(type, level); }
}
