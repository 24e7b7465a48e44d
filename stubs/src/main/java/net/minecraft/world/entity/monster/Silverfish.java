// Stand-in for Minecraft: net.minecraft.world.entity.monster.Silverfish, a vanilla monster the mod checks for.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Silverfish extends Monster {
    public Silverfish(EntityType<? extends Silverfish> type, Level level) { super(type, level); }
}
