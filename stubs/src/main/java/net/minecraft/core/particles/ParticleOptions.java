// Stand-in for Minecraft: net.minecraft.core.particles.ParticleOptions, what a particle is spawned with.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
