// Stand-in for Minecraft: net.minecraft.world.entity.monster.Zombie, a melee monster.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
    public Zombie(EntityType<? extends Zombie> type, Level level) { super(type, level); }

    @Override protected AttributeSupplier.Builder standinAttributes() { return m_34328_(); }

    /** createAttributes */
    public static AttributeSupplier.Builder m_34328_() {
        // Minecraft also sets follow range 35 and a reinforcements chance, which this stub lacks.
        return baseAttributes().m_22268_(Attributes.f_22279_, 0.23).m_22268_(Attributes.f_22281_, 3.0).m_22268_(Attributes.f_22284_, 2.0);
    }

    /** isSunSensitive */
    protected boolean m_5884_() { return true; }
}
