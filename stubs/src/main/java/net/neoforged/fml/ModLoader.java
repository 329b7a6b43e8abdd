// Stand-in for FML's loader: finds the mod by its neoforge.mods.toml, constructs it and joins its events (host stand-in, not FML).
package net.neoforged.fml;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.fml.loading.MixinAgent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import squeek.appleskin.client.TooltipOverlayHandler;

public final class ModLoader {
    private static boolean loaded;

    private ModLoader() {}

    public static synchronized void load(Path gameDir) {
        if (loaded) return;
        loaded = true;
        FMLPaths.setGameDir(gameDir);
        Objects.requireNonNull(Items.AIR);
        Objects.requireNonNull(MobEffects.SLOWNESS);
        Objects.requireNonNull(RecipeType.CRAFTING);
        try {
            for (String modId : MixinAgent.modsToml("mods", "modId")) loadMod(modId);
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        if (ModList.get().isLoaded("appleskin")) NeoForge.EVENT_BUS.addListener(TooltipOverlayHandler::onItemTooltip);
        // Only client configs are read here, while FML also reads common and startup configs
        // during loading and server configs when a server starts.
        loadConfig(ModConfig.Type.CLIENT);
        if (!MixinAgent.FAILURES.isEmpty()) throw new IllegalStateException("Mixins failed", MixinAgent.FAILURES.get(0));
    }

    private static void loadMod(String modId) throws ReflectiveOperationException, IOException {
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(modId);
        ModList.get().add(container);
        List<Class<?>> classes = modClasses();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                // An (IEventBus, ModContainer) constructor is required, while FML also accepts
                // other parameter mixes, including Dist or no parameters at all.
                type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            }
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            // The sides in value are never checked, so client-only subscribers join here too,
            // while FML skips subscribers whose sides exclude the running one.
            if (subscriber != null && subscriber.modid().equals(modId)) subscribe(type, modBus);
        }
        for (Registry<?> registry : BuiltInRegistries.ALL) modBus.post(new RegisterEvent(registry));
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterGuiLayersEvent(Minecraft.getInstance().gui.layers));
    }

    private static List<Class<?>> modClasses() throws IOException, ReflectiveOperationException {
        ClassLoader loader = ModLoader.class.getClassLoader();
        List<String> mixinPackages = new ArrayList<>();
        for (String config : MixinAgent.modsToml("mixins", "config")) {
            try (var reader = new InputStreamReader(loader.getResourceAsStream(config), StandardCharsets.UTF_8)) {
                mixinPackages.add(JsonParser.parseReader(reader).getAsJsonObject().get("package").getAsString() + ".");
            }
        }
        URI toml;
        try {
            toml = loader.getResource("META-INF/neoforge.mods.toml").toURI();
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
        if (toml.getScheme().equals("jar")) FileSystems.newFileSystem(toml, Map.of());
        Path root = Path.of(toml).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                if (!name.endsWith(".class")) continue;
                String className = name.substring(0, name.length() - ".class".length());
                if (mixinPackages.stream().noneMatch(className::startsWith)) classes.add(Class.forName(className, false, loader));
            }
        }
        return classes;
    }

    @SuppressWarnings("unchecked")
    private static void subscribe(Class<?> type, IEventBus modBus) {
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || !Modifier.isStatic(method.getModifiers())) continue;
            Class<Event> event = (Class<Event>) method.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(event) ? modBus : NeoForge.EVENT_BUS;
            bus.addListener(subscribe.priority(), subscribe.receiveCanceled(), event, e -> {
                try {
                    method.invoke(null, e);
                } catch (InvocationTargetException ex) {
                    if (ex.getCause() instanceof RuntimeException r) throw r;
                    throw new IllegalStateException(ex.getCause());
                } catch (IllegalAccessException ex) {
                    throw new IllegalStateException(ex);
                }
            });
        }
    }

    public static void loadConfig(ModConfig.Type type) {
        for (ModContainer mod : ModList.get().getMods()) {
            ModConfigSpec spec = mod.getConfig(type);
            if (spec == null) continue;
            Path file = FMLPaths.CONFIGDIR.get().resolve(mod.getModId() + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
            spec.load(readToml(file));
        }
    }

    /**
     * Only key = value lines and [section] headers are read, and values stay raw text with their
     * quotes and trailing comments, while FML parses the file as full TOML.
     */
    private static Map<String, String> readToml(Path file) {
        Map<String, String> values = new HashMap<>();
        if (!Files.exists(file)) return values;
        String section = "";
        try {
            for (String line : Files.readAllLines(file)) {
                line = line.strip();
                int eq = line.indexOf('=');
                if (line.startsWith("[")) section = line.substring(1, line.length() - 1).strip() + ".";
                else if (eq > 0 && !line.startsWith("#")) values.put(section + line.substring(0, eq).strip(), line.substring(eq + 1));
            }
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return values;
    }
}
