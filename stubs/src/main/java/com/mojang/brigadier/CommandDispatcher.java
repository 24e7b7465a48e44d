// Stand-in for Brigadier: com.mojang.brigadier.CommandDispatcher, holds the command tree, parses and runs command lines.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

public class CommandDispatcher<S> {
    private record Parsed<S>(CommandNode<S> node, Map<String, Object> arguments) {}

    private final CommandNode<S> root = new CommandNode<>("", null, null, s -> true, null, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return root.getChild(node.getName());
    }

    public CommandNode<S> getRoot() {
        return root;
    }

    /** Parses one line (without the leading slash) and runs its command; bad input throws with a message. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Parsed<S> parsed = parse(input, source);
        Command<S> command = parsed.node().getCommand();
        if (command == null) throw error("Unknown or incomplete command", input, input.length());
        return command.run(new CommandContext<>(source, parsed.arguments()));
    }

    /** Completions for the last word of a partly typed line: matching literals and argument suggestions. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        int start = input.lastIndexOf(' ') + 1;
        // Brigadier takes finished parse results here and never throws, but this stub reparses the
        // text before the last space, so a prefix that fails to parse throws.
        Parsed<S> parsed = start == 0 ? new Parsed<>(root, new LinkedHashMap<>()) : parse(input.substring(0, start - 1), source);
        CommandNode<S> node = parsed.node().getRedirect() != null ? parsed.node().getRedirect() : parsed.node();
        String typed = input.substring(start);
        List<String> result = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            if (child.isLiteral() && child.getName().startsWith(typed)) result.add(child.getName());
            if (!child.isLiteral() && child.getSuggestions() != null) {
                CommandContext<S> context = new CommandContext<>(source, parsed.arguments());
                result.addAll(child.getSuggestions().getSuggestions(context, new SuggestionsBuilder(input, start)).join().getList());
            }
        }
        return CompletableFuture.completedFuture(new Suggestions(result));
    }

    private Parsed<S> parse(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        return parseChildren(root, reader, new LinkedHashMap<>(), source);
    }

    /** Tries each usable child of node at the reader; the error reported is the one found furthest in. */
    private Parsed<S> parseChildren(CommandNode<S> node, StringReader reader, Map<String, Object> args, S source)
            throws CommandSyntaxException {
        CommandNode<S> from = node.getRedirect() != null ? node.getRedirect() : node;
        int start = reader.getCursor();
        CommandSyntaxException best = null;
        List<CommandNode<S>> children = new ArrayList<>(from.getChildren());
        // Literals are tried first and the first full parse is returned. Brigadier instead parses
        // every relevant child and keeps the best result.
        children.sort((a, b) -> Boolean.compare(b.isLiteral(), a.isLiteral()));
        for (CommandNode<S> child : children) {
            if (!child.canUse(source)) continue;
            Map<String, Object> childArgs = new LinkedHashMap<>(args);
            try {
                Object value = child.parse(reader);
                if (!child.isLiteral()) childArgs.put(child.getName(), value);
                if (!reader.canRead()) return new Parsed<>(child, childArgs);
                if (reader.peek() != ' ') {
                    throw error("Expected whitespace to end one argument, but found trailing data", reader.getString(), reader.getCursor());
                }
                reader.skip();
                if (!reader.canRead()) throw error("Expected an argument after the space", reader.getString(), reader.getCursor());
                return parseChildren(child, reader, childArgs, source);
            } catch (CommandSyntaxException e) {
                if (best == null || e.getCursor() > best.getCursor()) best = e;
                reader.setCursor(start);
            }
        }
        if (best != null && best.getMessage().contains("<--[HERE]")) throw best;
        int at = best != null ? best.getCursor() : start;
        String message = best != null ? best.getMessage()
                : from.getChildren().isEmpty() ? "Incorrect argument for command" : "Unknown command";
        throw error(message, reader.getString(), at);
    }

    private static CommandSyntaxException error(String message, String input, int cursor) {
        String context = input.substring(Math.max(0, cursor - 10), cursor);
        return new CommandSyntaxException(message + " at position " + cursor + ": " + (cursor > 10 ? "..." : "")
                + context + "<--[HERE]", cursor);
    }
}
