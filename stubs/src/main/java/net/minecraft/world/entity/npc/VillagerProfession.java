// Stand-in for Minecraft: net.minecraft.world.entity.npc.VillagerProfession, a villager's job.
package net.minecraft.world.entity.npc;

/**
 * Holds two professions; Minecraft has many more.
 */
public class VillagerProfession {
    public static final VillagerProfession f_35585_ = new VillagerProfession("none");
    public static final VillagerProfession f_35594_ = new VillagerProfession("librarian");

    private final String name;

    private VillagerProfession(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
