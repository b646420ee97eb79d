// Stand-in for Forge 47's mod loading (no registry serves it): finds the mod by the modId in its
// META-INF/mods.toml, builds its @Mod class and registers its @Mod.EventBusSubscriber classes.
package net.minecraftforge.fml;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

public final class ModLoader {
    private ModLoader() {}

    /** Loads the mod whose classes lie beside META-INF/mods.toml on the class path; returns its @Mod instance. */
    public static Object load() throws Exception {
        ClassLoader loader = ModLoader.class.getClassLoader();
        Path toml = Path.of(loader.getResource("META-INF/mods.toml").toURI());
        String modId = Files.readAllLines(toml).stream().filter(line -> line.trim().startsWith("modId"))
                .map(line -> line.split("\"")[1]).findFirst().orElseThrow();
        Path root = toml.getParent().getParent();
        List<String> names;
        try (Stream<Path> files = Files.walk(root)) {
            names = files.map(file -> root.relativize(file).toString()).filter(name -> name.endsWith(".class"))
                    .map(name -> name.substring(0, name.length() - 6).replace(root.getFileSystem().getSeparator(), "."))
                    .toList();
        }
        Object mod = null;
        for (String name : names) {
            Class<?> type = Class.forName(name, false, loader);
            Mod main = type.getAnnotation(Mod.class);
            if (main != null && main.value().equals(modId)) mod = type.getConstructor().newInstance();
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId)) MinecraftForge.EVENT_BUS.register(type);
        }
        if (mod == null) throw new IllegalStateException("no @Mod class for " + modId);
        return mod;
    }
}
