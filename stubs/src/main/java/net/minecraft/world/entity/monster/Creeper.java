// Stand-in for Minecraft: net.minecraft.world.entity.monster.Creeper, a monster that swells and explodes near its target.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
    private static final int MAX_SWELL = 30;
    private int swell, oldSwell, swellDir = -1;

    public Creeper(EntityType<? extends Creeper> type, Level level) { super(type, level); }

    @Override protected AttributeSupplier.Builder standinAttributes() { return m_32318_(); }

    /** createAttributes */
    public static AttributeSupplier.Builder m_32318_() {
        return baseAttributes().m_22268_(Attributes.f_22279_, 0.25);
    }

    /** isPowered: charged by lightning; never here. */
    public boolean m_7090_() { return false; }
    public int m_32310_() { return swellDir; }
    public void m_32283_(int dir) { swellDir = dir; }
    public float m_32320_(float partialTick) { return (oldSwell + (swell - oldSwell) * partialTick) / (MAX_SWELL - 2); }

    @Override
    public void m_8119_() {
        oldSwell = swell;
        // Swell moves only on the server here; Minecraft steps it on both sides.
        if (!m_9236_().f_46443_ && m_6084_()) {
            swell = Math.max(0, Math.min(MAX_SWELL, swell + swellDir));
            if (swell >= MAX_SWELL) {
                m_9236_().m_254849_(this, m_20185_(), m_20186_(), m_20189_(), 3.0f, Level.ExplosionInteraction.MOB);
                m_146870_();
                return;
            }
        }
        super.m_8119_();
    }

    /** The AI picks the swell direction after this tick's swell step: swelling while the target is within 3 blocks. */
    @Override
    protected void aiStepStandin() {
        super.aiStepStandin();
        LivingEntity target = m_5448_();
        // One 3-block limit here; Minecraft's goal keeps swelling until the target passes 7 blocks
        // or leaves sight.
        if (!m_9236_().f_46443_) m_32283_(target != null && m_20280_(target) < 9.0 ? 1 : -1);
    }

    @Override
    protected void serverAiStepStandin(LivingEntity target) {
        if (swellDir <= 0) f_21342_.walkTo(target.m_20185_(), target.m_20189_(), 1.0);
    }
}
