package com.minoto.skill;

import net.minecraft.world.item.Item;

/**
 * One node of the skill tree. parentId names another Skill's id, or is null for a root.
 */
public class Skill {

    private final String id;
    private final String name;
    private final int cost;
    private final int x;
    private final int y;
    private final String parentId;
    private final Item icon;
    private final String description;

    public Skill(String id, String name, int cost, int x, int y, String parentId, Item icon, String description) {
        this.id = id;
        this.name = name;
        this.cost = cost;
        this.x = x;
        this.y = y;
        this.parentId = parentId;
        this.icon = icon;
        this.description = description;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public int getCost() { return cost; }
    public int getX() { return x; }
    public int getY() { return y; }
    /** The parent's id, or null. */
    public String getParent() { return parentId; }
    public Item getIcon() { return icon; }
    public String getDescription() { return description; }
}
