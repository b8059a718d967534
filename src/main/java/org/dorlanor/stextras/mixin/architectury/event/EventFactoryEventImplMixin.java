/*
 * Replaces the listener bookkeeping of Architectury's EventFactory$EventImpl so every method runs
 * under the instance's monitor. The combined invoker is built lazily. register, unregister and
 * clearListeners set it to null, and the next invoker() call rebuilds it through update(), which
 * reads the shadowed listeners list and function.
 */
package org.dorlanor.stextras.mixin.architectury.event;

import dev.architectury.event.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(targets = "dev.architectury.event.EventFactory$EventImpl", remap = false)
abstract class EventFactoryEventImplMixin<T> implements Event<T> {

    @Shadow @Final private Function<List<T>, T> function;
    @Shadow private T invoker;
    @Shadow private ArrayList<T> listeners;

    @Override
    @Overwrite
    public synchronized T invoker() {
        if (this.invoker == null) {
            this.update();
        }

        return this.invoker;
    }

    @Override
    @Overwrite
    public synchronized void register(T listener) {
        this.listeners.add(listener);
        this.invoker = null;
    }

    /**
     * If a listener was registered twice, this removes only the first equal entry, then trims the
     * list's spare capacity.
     */
    @Overwrite
    public synchronized void unregister(T listener) {
        this.listeners.remove(listener);
        this.listeners.trimToSize();
        this.invoker = null;
    }

    @Overwrite
    public synchronized boolean isRegistered(T listener) {
        return this.listeners.contains(listener);
    }

    @Overwrite
    public synchronized void clearListeners() {
        this.listeners.clear();
        this.listeners.trimToSize();
        this.invoker = null;
    }

    @Overwrite
    public synchronized void update() {
        // A single listener becomes the invoker directly and the function is skipped. With zero or
        // several listeners the function builds one, so three listeners mean function.apply on a
        // three-element copy.
        if (this.listeners.size() == 1) {
            this.invoker = this.listeners.getFirst();
            return;
        }

        // Hand the function an immutable snapshot of the listeners
        this.invoker = this.function.apply(List.copyOf(this.listeners));
    }
}
