// Stand-in for Forge's Event: the base of every event, which a listener may cancel.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public boolean isCanceled() { return canceled; }
    /**
     * Any event may be canceled here, while Forge throws for events that are not cancelable.
     */
    public void setCanceled(boolean canceled) { this.canceled = canceled; }
}
