/*
 * Connects tiered accelerator block entities to AE2's in-game tooltip integration. On the server,
 * the data callback copies the owner's name into a tag under one fixed key. On the client, the
 * body callback reads that key from the context's server data and adds a translated line. Both
 * registrations use the same identifier, and the client line appears only when the server side
 * wrote the key.
 */
package com.fentetia;

import appeng.api.integrations.igtooltip.ClientRegistration;
import appeng.api.integrations.igtooltip.CommonRegistration;
import appeng.api.integrations.igtooltip.TooltipBuilder;
import appeng.api.integrations.igtooltip.TooltipContext;
import appeng.api.integrations.igtooltip.TooltipProvider;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Shows the accelerator's owner in AE2's in-game tooltips; the name is sent as server data. */
public final class GrowthTooltipProvider implements TooltipProvider {

    /**
     * The server-side writer and the client-side reader must use this same key.
     */
    private static final String TAG_OWNER = "OwnerName";

    public void registerCommon(CommonRegistration registration) {
        registration.addBlockEntityData(
                Identifier.fromNamespaceAndPath("fentetia", "owner"),
                GrowthAcceleratorTiers.TieredBE.class,
                (player, blockEntity, tag) -> provideServerData(player, blockEntity, tag));
    }

    public void registerClient(ClientRegistration registration) {
        registration.addBlockEntityBody(
                GrowthAcceleratorTiers.TieredBE.class,
                GrowthAcceleratorTiers.TieredBlock.class,
                Identifier.fromNamespaceAndPath("fentetia", "owner"),
                GrowthTooltipProvider::buildTooltip,
                500);
    }

    private static void provideServerData(Player player, BlockEntity blockEntity, CompoundTag tag) {
        if (blockEntity instanceof GrowthAcceleratorTiers.TieredBE be) {
            String owner = be.getOwnerName();
            // Null or empty owners write nothing, so the client finds no key and adds no line.
            if (owner != null && !owner.isEmpty()) tag.putString(TAG_OWNER, owner);
        }
    }

    private static void buildTooltip(BlockEntity blockEntity, TooltipContext context, TooltipBuilder tooltip) {
        CompoundTag data = context.serverData();
        // The contains check means the empty default of getStringOr is never the value that gets
        // shown.
        if (data.contains(TAG_OWNER)) {
            tooltip.addLine(Component.translatable("tooltip.fentetia.owner", data.getStringOr(TAG_OWNER, "")));
        }
    }

    public GrowthTooltipProvider() {}
}
