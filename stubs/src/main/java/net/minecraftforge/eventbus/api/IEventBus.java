// Stand-in for Forge's IEventBus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A listener for the event type its Consumer takes. */
    <T extends Event> void addListener(Consumer<T> listener);

    <T extends Event> void addListener(Class<T> type, Consumer<T> listener);

    /** A class: its static @SubscribeEvent methods; an object: its instance ones. */
    void register(Object target);

    /** Returns whether the event was canceled. */
    boolean post(Event event);
}
