// Stand-in for Fabric API's WorldRenderContext: what a world-render listener is handed (only the pose stack until a client Camera stand-in exists).
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4587;

public interface WorldRenderContext {
    class_4587 matrixStack();
}
