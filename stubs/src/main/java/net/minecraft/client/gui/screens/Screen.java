// Stand-in for Minecraft's Screen: a title, its size, and the keyboard's Shift state.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class Screen {
    /** Whether a Shift key is held. */
    public static boolean shiftDown;
    protected final Component title;
    public int width;
    public int height;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() { return title; }

    /** hasShiftDown */
    public static boolean m_96638_() { return shiftDown; }

    public void init(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
