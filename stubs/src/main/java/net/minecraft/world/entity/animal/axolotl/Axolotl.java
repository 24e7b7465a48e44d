// Stand-in for Minecraft: net.minecraft.world.entity.animal.axolotl.Axolotl, a vanilla mob the mod checks for.
package net.minecraft.world.entity.animal.axolotl;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Axolotl extends PathfinderMob {
    public Axolotl(EntityType<? extends Axolotl> type, Level level) { super(type, level); }
}
