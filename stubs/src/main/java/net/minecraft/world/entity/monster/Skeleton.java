// Stand-in for Minecraft: net.minecraft.world.entity.monster.Skeleton, a monster that shoots arrows.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

public class Skeleton extends Monster {
    public Skeleton(EntityType<? extends Skeleton> type, Level level) { super(type, level); }

    @Override protected AttributeSupplier.Builder standinAttributes() { return m_32166_(); }

    /** createAttributes */
    public static AttributeSupplier.Builder m_32166_() {
        return baseAttributes().m_22268_(Attributes.f_22279_, 0.25);
    }

    @Override
    protected void serverAiStepStandin(LivingEntity target) {
        double d2 = m_20280_(target);
        if (d2 > 12 * 12) f_21342_.walkTo(target.m_20185_(), target.m_20189_(), 1.0);
        else {
            double dx = target.m_20185_() - m_20185_(), dz = target.m_20189_() - m_20189_();
            m_146922_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90f);
        }
        // Shoots every 40 ticks with no sight check; Minecraft needs sight and shoots every 20
        // ticks on hard.
        if (f_19797_ % 40 == 0 && d2 <= 15 * 15) {
            Arrow arrow = new Arrow(m_9236_(), this);
            double dx = target.m_20185_() - m_20185_();
            double dy = target.m_20186_() + target.m_20206_() / 3.0 - arrow.m_20186_();
            double dz = target.m_20189_() - m_20189_();
            double len = Math.sqrt(dx * dx + dz * dz);
            arrow.m_6686_(dx, dy + len * 0.2, dz, 1.6f, 2.0f);
            m_9236_().m_7967_(arrow);
        }
    }
}
