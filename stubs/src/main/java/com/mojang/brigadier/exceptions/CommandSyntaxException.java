// Stand-in for Brigadier: com.mojang.brigadier.exceptions.CommandSyntaxException, a command that could not be parsed or run.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final int cursor;

    public CommandSyntaxException(String message) {
        this(message, -1);
    }

    /** cursor: where in the input the error was found, or -1. */
    public CommandSyntaxException(String message, int cursor) {
        super(message, null, false, false);
        this.cursor = cursor;
    }

    public int getCursor() {
        return cursor;
    }
}
