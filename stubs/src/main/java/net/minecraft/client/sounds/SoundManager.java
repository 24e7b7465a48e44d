// Stand-in for Minecraft: net.minecraft.client.sounds.SoundManager; sounds do nothing.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    public void m_120367_(SoundInstance sound) { }
}
