/*
 * Gives a skeleton one of five skill variants, chosen on its first server tick. initSkill takes
 * the type from persistent data or rolls one, rolls health and speed, and then sets the display
 * name. It applies the rolled stats only when the load handler found no saved Health, so a
 * reloaded skeleton keeps its saved stats.
 */
package com.minoto.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Custom Skeleton Entity with multiple skill variants.
 */
public class SkillSkeletonEntity extends Skeleton {
    
    private String cachedType = "";
    private boolean isInitialized = false;
    /** Set when loaded from a save that holds its health, so initSkill keeps the saved stats. */
    private boolean statsSaved = false;

    public SkillSkeletonEntity(EntityType<? extends Skeleton> type, Level level) {
        super(type, level);
    }


    private void initSkill() {
        if (isInitialized) return;

        cachedType = getPersistentData().m_128461_("SkillType");
        
        if (cachedType.isEmpty()) {
            // Roll weights: elite 1%, explosive 5%, rain 10%, triple 15%, sniper 69%; e.g. 0.1
            // gives rain.
            float rand = this.f_19796_.m_188501_();
            if (rand < 0.01f) cachedType = "elite";
            else if (rand < 0.06f) cachedType = "explosive";
            else if (rand < 0.16f) cachedType = "rain";
            else if (rand < 0.31f) cachedType = "triple";
            else cachedType = "sniper";
            getPersistentData().m_128359_("SkillType", cachedType);
        }

        // Health and speed are rolled whenever initSkill runs, but not applied to a skeleton loaded
        // from a save, so it keeps its type and its saved stats.
        double health = 20 + this.f_19796_.m_188503_(21);
        double speed = 0.25 + (this.f_19796_.m_188500_() * 0.1);

        if (cachedType.equals("elite")) {
            health = 100;
            speed *= 1.4;
        }

        if (!statsSaved) {
            this.m_21051_(Attributes.f_22276_).m_22100_(health);
            this.m_21153_((float) health);
            this.m_21051_(Attributes.f_22279_).m_22100_(speed);
        }

        String displayName = switch (cachedType) {
            case "elite" -> "§6Elite";
            case "explosive" -> "Explosive";
            case "rain" -> "Rain";
            case "triple" -> "Triple";
            // The default covers sniper and any unrecognized stored type.
            default -> "Sniper";
        } + " Skeleton";

        this.m_6593_(Component.m_237113_(displayName));
        this.m_20340_(true);
        
        isInitialized = true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().m_5776_()) return;

        if (!isInitialized) initSkill();

        if (this.f_19797_ % 20 == 0) {
            Player target = this.m_9236_().m_45930_(this, 32.0);
            if (target == null) return;
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Presence of a saved Health key alone decides whether initSkill keeps the loaded stats.
        statsSaved = tag.m_128441_("Health");
    }
}
