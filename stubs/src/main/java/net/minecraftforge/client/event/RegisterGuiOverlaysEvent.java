/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraftforge.client.event;

import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;

public class RegisterGuiOverlaysEvent extends Event {
    private final Map<ResourceLocation, IGuiOverlay> overlays;

    public RegisterGuiOverlaysEvent(Map<ResourceLocation, IGuiOverlay> overlays) { this.overlays = overlays; }

    public void registerAboveAll(String id, IGuiOverlay overlay) {
        // A repeated id silently replaces the earlier overlay here, where Forge rejects it with an
        // error.
        overlays.put(new ResourceLocation(ModLoadingContext.get().getActiveNamespace(), id), overlay);
    }
}
