// Stand-in for Minecraft: net.minecraft.world.damagesource.DamageSource, one instance of damage.
package net.minecraft.world.damagesource;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final DamageType type;
    private final Entity directEntity;
    private final Entity causingEntity;

    /**
     * Takes the DamageType itself, unlike Minecraft, which takes a Holder of it.
     */
    public DamageSource(DamageType type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(DamageType type, Entity entity) { this(type, entity, entity); }
    public DamageSource(DamageType type) { this(type, null, null); }

    public Entity m_7639_() { return causingEntity; }
    public Entity m_7640_() { return directEntity; }
    public boolean m_269533_(TagKey<DamageType> tag) { return type.tags().contains(tag); }

    @Override public String toString() { return "DamageSource (" + type.f_268677_() + ")"; }
}
