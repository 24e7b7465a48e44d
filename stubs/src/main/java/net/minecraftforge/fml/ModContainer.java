// Stand-in for Minecraft Forge: net.minecraftforge.fml.ModContainer, one loaded mod and its info.
package net.minecraftforge.fml;

public class ModContainer {
    public record ModInfo(String modId, String version) {
        public String getVersion() {
            return version;
        }
    }

    private final ModInfo info;

    public ModContainer(String modId, String version) {
        this.info = new ModInfo(modId, version);
    }

    public ModInfo getModInfo() {
        return info;
    }
}
