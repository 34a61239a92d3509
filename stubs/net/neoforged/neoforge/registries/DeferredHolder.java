// Stand-in for NeoForge's DeferredHolder: a registry entry's id, bound to its value once registered.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceLocation id;
    private Registry<R> registry;

    protected DeferredHolder(ResourceLocation id) {
        this.id = id;
    }

    void bind(Registry<R> registry) {
        this.registry = registry;
    }

    public ResourceLocation getId() {
        return id;
    }

    public boolean isBound() {
        return registry != null && registry.get(id) != null;
    }

    @Override
    public R value() {
        if (!isBound()) {
            throw new NullPointerException("Trying to access unbound value: " + id);
        }
        return registry.get(id);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        return (T) value();
    }
}
