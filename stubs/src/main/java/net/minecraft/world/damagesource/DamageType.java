// Stand-in for Minecraft's DamageType: its message id and exhaustion, readable from a data file.
package net.minecraft.world.damagesource;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public record DamageType(String msgId, float exhaustion) {
    private static final Pattern FIELD = Pattern.compile("\"(message_id|exhaustion)\"\\s*:\\s*\"?([^\",}\\s]+)");

    /** Reads the two fields of data/<namespace>/damage_type/<path>.json; both are required. */
    public static DamageType fromJson(String json) {
        String msgId = null, exhaustion = null;
        Matcher m = FIELD.matcher(json);
        while (m.find()) {
            if (m.group(1).equals("message_id")) msgId = m.group(2); else exhaustion = m.group(2);
        }
        if (msgId == null || exhaustion == null) throw new IllegalArgumentException("Bad damage type: " + json);
        return new DamageType(msgId, Float.parseFloat(exhaustion));
    }
}
