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

    /** The folder or jar that holds META-INF/mods.toml: the mod, as FML finds it. */
    static Path modRoot() {
        try {
            var url = ModLoader.class.getClassLoader().getResource("META-INF/mods.toml");
            if (url == null) throw new IllegalStateException("no META-INF/mods.toml on the class path");
            if (url.getProtocol().equals("jar")) {
                return java.nio.file.FileSystems.newFileSystem(url.toURI(), java.util.Map.of()).getPath("/");
            }
            return Path.of(url.toURI()).getParent().getParent();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every class of the mod below the package. */
    static List<Class<?>> scan(Path root, String pkg) {
        String dir = pkg.replace('.', '/');
        List<Class<?>> out = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root.resolve(dir))) {
            for (Path f : files.filter(p -> p.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(f).toString().replace('\\', '/').replace('/', '.');
                out.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, ModLoader.class.getClassLoader()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return out;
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
