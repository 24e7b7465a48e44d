// Stand-in for Minecraft: net.minecraft.world.entity.projectile.AbstractArrow, an arrow that flies, falls and hits.
package net.minecraft.world.entity.projectile;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    /**
     * Only DISALLOWED exists here; Minecraft also has ALLOWED and CREATIVE_ONLY.
     */
    public enum Pickup { DISALLOWED }

    public Pickup f_36705_ = Pickup.DISALLOWED;
    private double baseDamage = 2.0;
    private boolean crit, inGround;
    private byte pierceLevel;
    private int life;
    private final Set<LivingEntity> pierced = new HashSet<>();

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
        // Pickup stays DISALLOWED even for a player shooter, whereas Minecraft sets ALLOWED then.
        m_5602_(shooter);
    }

    public void m_36781_(double damage) { baseDamage = damage; }
    public void m_36762_(boolean crit) { this.crit = crit; }
    public void m_36767_(byte level) { pierceLevel = level; }
    public byte m_36796_() { return pierceLevel; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (inGround) {
            if (++life >= 1200) m_146870_();
            return;
        }
        Vec3 v = m_20184_(), from = m_20182_(), to = from.m_82549_(v);
        if (!m_9236_().f_46443_) {
            LivingEntity hit = hitStandin(from, to);
            if (hit != null && !pierced.contains(hit)) {
                int damage = (int) Math.ceil(Math.max(0, v.m_82553_() * baseDamage));
                if (crit) damage += f_19796_.m_188503_(damage / 2 + 2);
                // A refused hit leaves motion alone; Minecraft bounces the arrow back.
                if (hit.m_6469_(m_269291_().arrow(this, m_19749_()), damage)) {
                    pierced.add(hit);
                    if (pierced.size() > pierceLevel) { m_146870_(); return; }
                }
            }
        }
        if (moveStandin(v)) {
            inGround = true;
            m_20334_(0, 0, 0);
            return;
        }
        m_20256_(v.m_82490_(0.99).m_82520_(0, m_20068_() ? 0 : -0.05, 0));
    }
}
