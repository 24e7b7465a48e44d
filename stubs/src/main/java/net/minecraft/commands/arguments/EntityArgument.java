// Stand-in for Minecraft: net.minecraft.commands.arguments.EntityArgument, a player named on the command line.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/** The value is the typed name, or @s / @p for the player running the command. */
public class EntityArgument implements ArgumentType<String> {
    /** player */
    public static EntityArgument m_91466_() {
        return new EntityArgument();
    }

    /** getPlayer: the online player with that name (ignoring case). */
    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        CommandSourceStack source = context.getSource();
        if (selector.equals("@s") || selector.equals("@p")) {
            if (source.m_81373_() instanceof ServerPlayer self) return self;
        } else {
            for (ServerPlayer player : source.m_81377_().m_6846_().m_11314_()) {
                if (player.m_7755_().getString().equalsIgnoreCase(selector)) return player;
            }
        }
        throw new CommandSyntaxException("No player was found");
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String name = reader.readUnquotedString();
        if (name.isEmpty()) throw new CommandSyntaxException("Expected a player name", start);
        return name;
    }
}
