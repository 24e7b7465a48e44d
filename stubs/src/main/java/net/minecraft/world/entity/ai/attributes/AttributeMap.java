// Stand-in for Minecraft: net.minecraft.world.entity.ai.attributes.AttributeMap, the attribute instances of one entity.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        supplier.values.forEach((a, v) -> instances.put(a, new AttributeInstance(a, v)));
    }

    public AttributeInstance m_22146_(Attribute attribute) { return instances.get(attribute); }
    public double m_22181_(Attribute attribute) {
        AttributeInstance i = instances.get(attribute);
        // A missing attribute gives its default here, unlike Minecraft, which throws.
        return i == null ? attribute.m_22082_() : i.m_22135_();
    }
}
