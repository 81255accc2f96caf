// Stand-in game: the registry event the loader posts once per registry, in the game's order.
package standin;

import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;

public final class RegisterEvent extends Event {
    private final ResourceKey<?> key;
    public RegisterEvent(ResourceKey<?> key) { this.key = key; }
    public ResourceKey<?> key() { return key; }
}
