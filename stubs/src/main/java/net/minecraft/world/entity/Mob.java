// Stand-in for Minecraft: net.minecraft.world.entity.Mob, a living entity with a target, AI and drop chances.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

public abstract class Mob extends LivingEntity {
    protected MoveControl f_21342_;
    private LivingEntity target;
    private boolean noAi;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        f_21342_ = new MoveControl(this);
    }

    public LivingEntity m_5448_() { return target; }
    public void m_21557_(boolean noAi) { this.noAi = noAi; }
    public void m_21409_(EquipmentSlot slot, float chance) { }
    public void m_21441_(BlockPathTypes type, float malus) { }

    /** The spawn rule FallingBlock-free mobs use: spawn anywhere the level allows. */
    public static boolean m_217057_(EntityType<? extends Mob> type, LevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        return true;
    }

    @Override
    protected void aiStepStandin() {
        if (noAi || m_9236_().f_46443_) return;
        if (target != null && (!target.m_6084_() || target.m_9236_() != m_9236_() || m_20280_(target) > 32 * 32)) target = null;
        if (target == null && this instanceof net.minecraft.world.entity.monster.Enemy && f_19797_ % 10 == 0) {
            Player p = m_9236_().m_45930_(this, 16.0);
            if (p != null && !p.m_150110_().f_35937_) target = p;
        }
        if (target != null) serverAiStepStandin(target);
    }

    /** What the mob does toward its target each tick; walking and melee by default. */
    protected void serverAiStepStandin(LivingEntity target) {
        f_21342_.walkTo(target.m_20185_(), target.m_20189_(), 1.0);
        double reach = m_20205_() * 2.0 * m_20205_() * 2.0 + target.m_20205_();
        if (f_19797_ % 20 == 0 && m_20280_(target) <= reach) m_7327_(target);
    }

    /** doHurtTarget: a melee hit with the attack damage attribute. */
    public boolean m_7327_(Entity target) {
        float damage = (float) m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_);
        return target.m_6469_(m_269291_().m_269333_(this), damage);
    }
}
