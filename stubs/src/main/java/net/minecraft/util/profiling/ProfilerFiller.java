// Stand-in for Minecraft: net.minecraft.util.profiling.ProfilerFiller, the profiler handed to reload listeners (unused here).
package net.minecraft.util.profiling;

public interface ProfilerFiller {
}
