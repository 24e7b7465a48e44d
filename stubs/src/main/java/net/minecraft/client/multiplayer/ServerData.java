// Stand-in for Minecraft: net.minecraft.client.multiplayer.ServerData, a remote server entry (its address).
package net.minecraft.client.multiplayer;

public class ServerData {
    public String f_105363_;

    public ServerData(String ip) { this.f_105363_ = ip; }
}
