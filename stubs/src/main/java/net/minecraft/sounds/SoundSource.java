// Stand-in for Minecraft: net.minecraft.sounds.SoundSource, the volume category of a sound.
package net.minecraft.sounds;

public enum SoundSource {
    HOSTILE,
    PLAYERS
}
