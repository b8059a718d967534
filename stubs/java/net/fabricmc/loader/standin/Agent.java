// Stand-in for Fabric Loader's Knot launcher: a Java agent that boots Mixin and transforms every app class.
package net.fabricmc.loader.standin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Agent {
    private static final String[] SKIP = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/asm/", "com/google/",
        "org/slf4j/", "io/netty/", "org/junit/", "junit/", "org/opentest4j/", "org/apiguardian/", "org/apache/maven/",
        "net/fabricmc/loader/standin/", "org/jetbrains/", "org/intellij/"
    };

    private Agent() {}

    public static void premain(String arg, Instrumentation inst) throws Exception {
        String side = "client".equals(arg) ? "client" : "server";
        System.setProperty("standin.side", side);

        // pick this service by name: Mixin's own LaunchWrapper/ModLauncher services fail to load here
        System.setProperty("mixin.service", StandinMixinService.class.getName());
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(StandinMixinService.side());
        for (String config : ModJson.mixinConfigs(ModJson.read(), side)) {
            Mixins.addConfiguration(config);
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        IMixinTransformer transformer = StandinMixinService.transformer();
        ClassLoader app = ClassLoader.getSystemClassLoader();
        // Fabric's Knot applies mixins inside its own class loader, while this agent transforms
        // each class as the system class loader first defines it, so classes from other loaders or
        // redefinitions pass through unmixed.
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
                if (loader != app || name == null || redefined != null) return null;
                for (String prefix : SKIP) {
                    if (name.startsWith(prefix)) return null;
                }
                String dotted = name.replace('/', '.');
                try {
                    return transformer.transformClassBytes(dotted, dotted, bytes);
                } catch (Throwable t) {
                    // the JVM would swallow this and load the class unmixed; crash instead, as Fabric does
                    System.err.println("[standin] mixin transform failed for " + dotted);
                    t.printStackTrace();
                    System.err.flush();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }
}
