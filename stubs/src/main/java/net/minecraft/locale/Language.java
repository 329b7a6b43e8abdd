// Stand-in for Minecraft's Language: English texts from assets/<mod id>/lang/en_us.json on the classpath (host stand-in, not the game).
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import net.neoforged.fml.ModList;

public final class Language {
    private static Map<String, String> texts;

    private Language() {}

    public static synchronized String getOrDefault(String key) {
        // Reads only en_us files of mod namespaces, once; the game's Language follows the chosen
        // locale and includes vanilla texts.
        if (texts == null) {
            texts = new HashMap<>();
            for (String namespace : ModList.get().getNamespaces()) {
                InputStream in = Language.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json");
                if (in == null) continue;
                try (var reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                            .forEach(e -> texts.put(e.getKey(), e.getValue().getAsString()));
                } catch (java.io.IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
            }
        }
        return texts.getOrDefault(key, key);
    }
}
