// Stand-in for Minecraft's Language: en_us, read from assets/<namespace>/lang/en_us.json on the
// classpath for each namespace a key names (the segments of the key).
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Language {
    private static final Language INSTANCE = new Language();
    private static final Pattern ENTRY = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    private final Map<String, String> entries = new HashMap<>();
    private final Set<String> loaded = new HashSet<>();

    public static Language getInstance() { return INSTANCE; }

    public String getOrDefault(String key) {
        for (String ns : key.split("[.:]")) load(ns);
        return entries.getOrDefault(key, key);
    }

    public boolean has(String key) {
        getOrDefault(key);
        return entries.containsKey(key);
    }

    private void load(String namespace) {
        if (!loaded.add(namespace)) return;
        try (InputStream in = Language.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) return;
            Matcher m = ENTRY.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            while (m.find()) entries.put(unescape(m.group(1)), unescape(m.group(2)));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Undoes only quote, newline and backslash escapes, where Minecraft's JSON parsing handles
     * every JSON escape.
     */
    private static String unescape(String s) { return s.replace("\\\"", "\"").replace("\\n", "\n").replace("\\\\", "\\"); }
}
