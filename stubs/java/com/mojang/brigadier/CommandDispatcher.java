// Stand-in for Brigadier's CommandDispatcher: holds the command tree, parses a command line against it and runs the matched command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    /** Parses the whole line (a leading '/' is ignored) and runs the command of the node it ends on. */
    public int execute(String input, S source) throws CommandSyntaxException {
        // Strips one leading '/'. Brigadier's own execute parses the text as given, so there the
        // slash stays in the first word and no literal matches it.
        if (input.startsWith("/")) input = input.substring(1);
        Parse<S> parse = new Parse<>(source, input);
        CommandNode<S> found = parse.children(root, new StringReader(input), new LinkedHashMap<>(), true);
        if (found == null) throw parse.error;
        return found.getCommand().run(new CommandContext<>(source, parse.arguments));
    }

    /** One depth-first parse: literals first, then arguments, backtracking on failure; keeps the error that got furthest. */
    private static final class Parse<S> {
        final S source;
        final String input;
        Map<String, Object> arguments;
        CommandSyntaxException error;

        Parse(S source, String input) {
            this.source = source;
            this.input = input;
        }

        void fail(CommandSyntaxException e) {
            if (error == null || e.getCursor() > error.getCursor()) error = e;
        }

        void fail(String message, int cursor) {
            fail(new CommandSyntaxException(new LiteralMessage(message), input, cursor));
        }

        /** The reader sits just after {@code node}; returns the node whose command should run, or null. */
        CommandNode<S> after(CommandNode<S> node, StringReader reader, Map<String, Object> args) {
            if (!reader.canRead()) {
                if (node.getCommand() != null) {
                    arguments = new LinkedHashMap<>(args);
                    return node;
                }
                fail("Unknown or incomplete command", reader.getCursor());
                return null;
            }
            if (reader.peek() != ' ') {
                fail("Expected whitespace to end one argument, but found trailing data", reader.getCursor());
                return null;
            }
            reader.skip();
            return children(node, reader, args, false);
        }

        CommandNode<S> children(CommandNode<S> node, StringReader reader, Map<String, Object> args, boolean top) {
            int start = reader.getCursor();
            // Literals come before arguments, and if a matching literal's branch fails, the
            // argument children are still tried. Brigadier keeps only that literal once the next
            // word names one, and it returns the best of all relevant parses, not the first
            // success.
            for (CommandNode<S> child : node.getChildren()) {
                if (!(child instanceof LiteralCommandNode<S> literal) || !child.canUse(source)) continue;
                reader.setCursor(start);
                if (!reader.readWord().equals(literal.getLiteral())) continue;
                CommandNode<S> found = after(child, reader, args);
                if (found != null) return found;
            }
            for (CommandNode<S> child : node.getChildren()) {
                if (!(child instanceof ArgumentCommandNode<S, ?> argument) || !child.canUse(source)) continue;
                reader.setCursor(start);
                try {
                    args.put(argument.getName(), argument.getType().parse(reader));
                } catch (CommandSyntaxException e) {
                    fail(e.getInput() == null ? new CommandSyntaxException(e.getRawMessage(), input, reader.getCursor()) : e);
                    continue;
                }
                CommandNode<S> found = after(child, reader, args);
                args.remove(argument.getName());
                if (found != null) return found;
            }
            fail(top ? "Unknown or incomplete command" : "Incorrect argument for command", start);
            return null;
        }
    }
}
