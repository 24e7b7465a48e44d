// Stand-in for Minecraft Forge: net.minecraftforge.event.entity.EntityLeaveLevelEvent, an entity removed from a level.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;

public class EntityLeaveLevelEvent extends EntityEvent {
    public EntityLeaveLevelEvent(Entity entity) {
        super(entity);
    }
}
