/*
 * Shows an accelerator's owner name in AE2 block tooltips. registerCommon hooks a server-side
 * callback that copies the owner of a TieredBE into a CompoundTag under TAG_OWNER. registerClient
 * hooks a body-line builder that reads that tag back from the tooltip context. The two halves
 * share only the key string, so renaming it on one side alone would silently drop the line.
 */
package com.fentetia;

import appeng.api.integrations.igtooltip.ClientRegistration;
import appeng.api.integrations.igtooltip.CommonRegistration;
import appeng.api.integrations.igtooltip.TooltipBuilder;
import appeng.api.integrations.igtooltip.TooltipContext;
import appeng.api.integrations.igtooltip.TooltipProvider;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * 在 AE2 的方块工具提示（IGTooltip）中显示加速器的"拥有者"信息。
 *
 * <p>分两步：
 * <ol>
 *   <li>服务端：把 {@link GrowthAcceleratorTiers.TieredBE#getOwnerName()} 写入 serverData；</li>
 *   <li>客户端：从 {@code context.serverData()} 取回字符串，作为 body 行渲染。</li>
 * </ol>
 *
 * <p>只对加速器方块生效；其他 AE2 设备不会出现此行。
 */
public final class GrowthTooltipProvider implements TooltipProvider {

    /** 服务端写入、客户端读出的 NBT 键。 */
    private static final String TAG_OWNER = "OwnerName";

    @Override
    public void registerCommon(CommonRegistration registration) {
        // 为 TieredBE 方块实体注册服务端数据提供者：
        // 把 owner 名字塞进 NBT，下发到客户端。
        registration.addBlockEntityData(
                GrowthAcceleratorTiers.TieredBE.class,
                (player, blockEntity, tag) -> provideServerData(player, blockEntity, tag));
    }

    @Override
    public void registerClient(ClientRegistration registration) {
        // 在客户端把这一行渲染到方块实体工具提示的 body 里。
        registration.addBlockEntityBody(
                GrowthAcceleratorTiers.TieredBE.class,
                GrowthAcceleratorTiers.TieredBlock.class,
                new ResourceLocation("fentetia", "owner"),
                (blockEntity, context, tooltip) -> buildTooltip(blockEntity, context, tooltip));
    }

    /** 服务端：拥有者名字非空时写进 serverData。 */
    private static void provideServerData(Player player, BlockEntity blockEntity, CompoundTag tag) {
        // The callback is typed on plain BlockEntity, so the pattern match both narrows the type
        // and skips any other block entity.
        if (blockEntity instanceof GrowthAcceleratorTiers.TieredBE tile) {
            String owner = tile.getOwnerName();
            // A null or empty owner writes no key at all, so the presence check in buildTooltip
            // fails and the tooltip shows nothing rather than a blank name.
            if (owner != null && !owner.isEmpty()) {
                tag.m_128359_(TAG_OWNER, owner);
            }
        }
    }

    /** 客户端：把 "Owner: <name>" 作为一行放进工具提示的 body。无数据时不调用任何 addLine。 */
    private static void buildTooltip(BlockEntity blockEntity,
                                     TooltipContext context,
                                     TooltipBuilder tooltip) {
        CompoundTag data = context.serverData();
        // 8 = 字符串标签类型
        if (data.m_128425_(TAG_OWNER, 8)) {
            // The owner string fills the translation key's argument.
            tooltip.addLine(Component.m_237110_("tooltip.fentetia.owner",
                    data.m_128461_(TAG_OWNER)));
        }
    }
}
