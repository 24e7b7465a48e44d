// Stand-in for Minecraft: net.minecraft.core.particles.SimpleParticleType, a particle kind without options.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
}
