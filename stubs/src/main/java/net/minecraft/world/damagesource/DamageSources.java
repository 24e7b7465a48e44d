// Stand-in for Minecraft: net.minecraft.world.damagesource.DamageSources, the factory of damage sources of a level.
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    @SafeVarargs
    private static DamageType type(String id, TagKey<DamageType>... tags) { return new DamageType(id, Set.of(tags)); }

    /**
     * Tags are fixed here; Minecraft loads damage-type tags from data.
     */
    private static final DamageType PLAYER = type("player"), MOB = type("mob"), MAGIC = type("magic"),
            INDIRECT_MAGIC = type("indirectMagic"), FALL = type("fall"), WITHER = type("wither"),
            ON_FIRE = type("onFire", DamageTypeTags.f_268745_), EXPLOSION = type("explosion", DamageTypeTags.f_268415_),
            ARROW = type("arrow", DamageTypeTags.f_268524_),
            FIREBALL = type("fireball", DamageTypeTags.f_268524_, DamageTypeTags.f_268745_);

    public DamageSource m_269075_(Player player) { return new DamageSource(PLAYER, player); }
    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource(MOB, mob); }
    public DamageSource m_269425_() { return new DamageSource(MAGIC); }
    public DamageSource m_269299_(Entity direct, Entity causing) { return new DamageSource(INDIRECT_MAGIC, direct, causing); }

    public DamageSource m_268989_() { return new DamageSource(FALL); }
    public DamageSource wither() { return new DamageSource(WITHER); }
    public DamageSource m_269387_() { return new DamageSource(ON_FIRE); }
    public DamageSource explosion(Entity direct, Entity causing) { return new DamageSource(EXPLOSION, direct, causing); }
    public DamageSource arrow(Entity arrow, Entity owner) { return new DamageSource(ARROW, arrow, owner); }
    /**
     * With no owner, Minecraft uses an unattributed fireball type; this stub keeps FIREBALL.
     */
    public DamageSource fireball(Entity fireball, Entity owner) { return new DamageSource(FIREBALL, fireball, owner); }
}
