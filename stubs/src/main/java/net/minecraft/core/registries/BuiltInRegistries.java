// Stand-in for Minecraft's BuiltInRegistries, with the damage types a data pack would load.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM, null);
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>(Registries.SOUND_EVENT, null);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB, null);
    /**
     * Minecraft keeps damage types in a data-driven registry, not in BuiltInRegistries.
     */
    public static final Registry<DamageType> DAMAGE_TYPE = DamageTypes.bootstrap(new Registry<>(Registries.DAMAGE_TYPE, DamageType::fromJson));
    public static final List<Registry<?>> ALL = List.of(ITEM, SOUND_EVENT, CREATIVE_MODE_TAB, DAMAGE_TYPE);

    private BuiltInRegistries() {}
}
