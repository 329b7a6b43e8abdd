// Stand-in for FML's ModList: the loaded mod plus the optional mods a run names in -Dhost.mods (host stand-in, not FML).
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final List<ModContainer> mods = new ArrayList<>();
    private final Set<String> optional = Set.of(System.getProperty("host.mods", "").split(","));

    public static ModList get() { return INSTANCE; }

    void add(ModContainer mod) { mods.add(mod); }

    /**
     * This is also true for ids listed in host.mods that have no container, while FML's ModList
     * answers true only for mods that are loaded.
     */
    public boolean isLoaded(String modId) { return optional.contains(modId) || getModContainerById(modId).isPresent(); }

    public Optional<ModContainer> getModContainerById(String modId) {
        return mods.stream().filter(m -> m.getModId().equals(modId)).findFirst();
    }

    public List<ModContainer> getMods() { return mods; }

    public List<String> getNamespaces() {
        List<String> out = new ArrayList<>(List.of("minecraft"));
        mods.forEach(m -> out.add(m.getModId()));
        return out;
    }
}
