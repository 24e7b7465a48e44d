/*
 * Immutable description of one normal title: it counts as unlocked once the player's counter under
 * statKey reaches threshold, and its tier places it within its category.
 */
package com.minoto.title;

public class Title {

    private final String        id;
    private final String        name;
    private final TitleCategory category;
    /** PlayerTitleStats のカウンターキー。null の称号は解除判定の集計から除外される */
    private final String        statKey;
    /**
     * Compared with >=, so a counter exactly equal to the threshold already unlocks the title;
     * TitleManager keeps only the highest unlocked tier per category.
     */
    private final int           threshold;
    /** 系統別ティア */
    private final int           tier;

    public Title(String id, String name, TitleCategory category,
                 String statKey, int threshold, int tier) {
        this.id        = id;
        this.name      = name;
        this.category  = category;
        this.statKey   = statKey;
        this.threshold = threshold;
        this.tier      = tier;
    }

    public String        getId()        { return id; }
    public String        getName()      { return name; }
    public TitleCategory getCategory()  { return category; }
    public String        getStatKey()   { return statKey; }
    public int           getThreshold() { return threshold; }
    public int           getTier()      { return tier; }
}
