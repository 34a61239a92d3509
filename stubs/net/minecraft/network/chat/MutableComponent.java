// Stand-in for Minecraft's MutableComponent: a literal text or a translation key with its arguments.
package net.minecraft.network.chat;

import java.util.IllegalFormatException;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String literal;
    private final String key;
    private final Object[] args;

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    /** Colours are not drawn here, so the text stays as it is. */
    public MutableComponent withStyle(ChatFormatting formatting) {
        return this;
    }

    @Override
    public MutableComponent copy() {
        return new MutableComponent(literal, key, args);
    }

    @Override
    public String getString() {
        if (key == null) {
            return literal;
        }
        String format = Language.getInstance().getOrDefault(key, key);
        Object[] resolved = new Object[args.length];
        for (int index = 0; index < args.length; index++) {
            resolved[index] = args[index] instanceof Component component ? component.getString() : String.valueOf(args[index]);
        }
        try {
            // Any Java format specifier works here; Minecraft's translation parser fills only %s
            // and %n$s placeholders.
            return String.format(format, resolved);
        } catch (IllegalFormatException exception) {
            return format;
        }
    }

    @Override
    public String toString() {
        return getString();
    }
}
