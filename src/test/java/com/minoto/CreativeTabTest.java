/*
 * Starts the host with nothing but quit and checks the one log line that describes the mod's
 * creative tab: its id, title, icon and the exact ordered list of entries.
 */
package com.minoto;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import standin.HostRun;

/** Job 22: the mod's creative tab lists its books, the extractor and the three no-cooldown potions. */
class CreativeTabTest {
    @Test
    void creativeTabListsTheModsItems() throws Exception {
        String out = HostRun.run("quit");
        // One contains check on the whole line pins both the order of the entries and the potion
        // tag on each of the three potion forms.
        assertTrue(out.contains("[host] creative tab myskills:myskills_tab \"My Skills\" icon Omni Slash Book: [Omni Slash Book, "
                + "Sword Prison Book, Sword Rain Book, Judgment Slash Book, Skill Extractor, "
                + "Potion of No Cooldown {\"Potion\":\"myskills:not_cooltime\"}, Splash Potion of No Cooldown {\"Potion\":\"myskills:not_cooltime\"}, "
                + "Lingering Potion of No Cooldown {\"Potion\":\"myskills:not_cooltime\"}]"), out);
    }
}
