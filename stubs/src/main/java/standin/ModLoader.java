// Stand-in for Forge's mod loader (FML): finds the mod's classes, constructs the mod and registers its bus subscribers.
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

final class ModLoader {
    private ModLoader() {}

    /** Every class below the package, from the folder or jar that holds it. */
    static List<Class<?>> scan(String pkg) {
        String dir = pkg.replace('.', '/');
        try {
            var url = Host.class.getClassLoader().getResource(dir);
            if (url == null) throw new IllegalStateException("no classes under " + pkg);
            Path root;
            if (url.getProtocol().equals("jar")) {
                root = java.nio.file.FileSystems.newFileSystem(url.toURI(), java.util.Map.of()).getPath("/");
            } else {
                root = Path.of(url.toURI());
                for (String ignored : dir.split("/")) root = root.getParent();
            }
            List<Class<?>> out = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root.resolve(dir))) {
                for (Path f : files.filter(p -> p.toString().endsWith(".class")).sorted().toList()) {
                    String name = root.relativize(f).toString().replace('\\', '/').replace('/', '.');
                    name = name.substring(0, name.length() - ".class".length());
                    if (name.startsWith(".")) name = name.substring(1);
                    out.add(Class.forName(name, false, Host.class.getClassLoader()));
                }
            }
            return out;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Constructs each @Mod class, then registers the subscribers on their bus and side, as FML would. */
    static int load(List<Class<?>> classes) throws ReflectiveOperationException {
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(Mod.class)) c.getConstructor().newInstance();
        }
        int subscribers = 0;
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !Arrays.asList(sub.value()).contains(Dist.CLIENT)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? FMLJavaModLoadingContext.get().getModEventBus() : MinecraftForge.EVENT_BUS).register(c);
            subscribers++;
        }
        return subscribers;
    }
}
