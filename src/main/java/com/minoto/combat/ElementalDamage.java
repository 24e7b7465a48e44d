package com.minoto.combat;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

/**
 * Applies elemental damage with type-chart multiplier and attunement tracking.
 */
public class ElementalDamage {

    /**
     * @param target   the entity receiving damage
     * @param attacker the player dealing damage (used for damage source attribution)
     * @param element  the element of this hit
     * @param baseDamage base damage before type multiplier
     */
    public static void apply(LivingEntity target, ServerPlayer attacker, ElementType element, float baseDamage) {
        // Multipliers stack: an aquatic, wet target hit by lightning with the 1.3 weather bonus
        // takes 1.5 × 1.5 × 1.3 = 2.925, so 10 base becomes 29.25.
        float multiplier = MobElementalAffinity.multiplier(target, element);
        // Wet targets (in water, rain or a bubble column) take extra lightning damage.
        if (element == ElementType.LIGHTNING && target.m_20071_()) {
            multiplier *= 1.5f;
        }
        multiplier *= WeatherElementalBonus.multiplier(target, element);

        // The combo bonus comes after this as a separate hit rather than being added to
        // finalDamage.
        float finalDamage = baseDamage * multiplier;
        // Apply damage using the player's damage source so the hit is attributed to the player
        target.m_6469_(attacker.m_269291_().m_269075_(attacker), finalDamage);

        // Attunement & combo tracking
        ElementComboHandler.applyElement(target, attacker, element);
    }

}
