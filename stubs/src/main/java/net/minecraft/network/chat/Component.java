// Stand-in for Minecraft's chat Component: literal or translatable text, resolved through Language.
package net.minecraft.network.chat;

import java.util.Arrays;

import net.minecraft.locale.Language;

public final class Component {
    private final String key;
    private final Object[] args;
    private final boolean literal;

    private Component(String key, Object[] args, boolean literal) {
        this.key = key;
        this.args = args;
        this.literal = literal;
    }

    public static Component m_237110_(String key, Object... args) { return new Component(key, args, false); }
    public static Component m_237115_(String key) { return new Component(key, new Object[0], false); }
    public static Component literal(String text) { return new Component(text, new Object[0], true); }

    public String key() { return key; }
    public Object[] args() { return args; }

    /** The text as shown: the translation with its %s arguments filled in. */
    public String getString() {
        if (literal) return key;
        Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toArray();
        return String.format(Language.get(key), shown);
    }

    @Override public String toString() { return getString(); }
}
