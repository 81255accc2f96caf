// Stand-in game: the registry event the loader posts once per registry, in the game's order.
package standin;

import java.util.IdentityHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.Event;

public final class RegisterEvent extends Event {
    /** The id of every registered object, such as "fentetia:quantum_growth_accelerator". */
    public static final Map<Object, String> IDS = new IdentityHashMap<>();
    private final ResourceKey<?> key;
    public RegisterEvent(ResourceKey<?> key) { this.key = key; }
    public ResourceKey<?> key() { return key; }
    public void register(Object value, String id) { IDS.put(value, id); }
}
