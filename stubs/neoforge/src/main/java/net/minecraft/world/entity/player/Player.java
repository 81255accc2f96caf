// Stand-in for Minecraft: a player; the client's own player is this class, the server's ServerPlayer.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final GameProfile profile;
    public final Inventory inventory = new Inventory(this);
    public AbstractContainerMenu containerMenu;
    /** Messages shown above the hotbar, newest last. */
    public final List<Component> overlay = new ArrayList<>();

    public Player(Level level, GameProfile profile) { super(level, profile.id()); this.profile = profile; }
    public GameProfile getGameProfile() { return profile; }
    /** Only the server opens menus. */
    public void openMenu(MenuProvider provider) {}
    public void sendOverlayMessage(Component message) { overlay.add(message); }
}
