// Stand-in for Minecraft's CompoundTag: named values (numbers, strings, lists, compounds).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public int getInt(String key) {
        return values.get(key) instanceof Number number ? number.intValue() : 0;
    }

    public boolean getBoolean(String key) {
        return getInt(key) != 0;
    }

    public String getString(String key) {
        return values.get(key) instanceof String text ? text : "";
    }

    /**
     * Minecraft's getList also takes an element type and returns a ListTag; this one returns a
     * plain list of whatever was read.
     */
    public List<?> getList(String key) {
        return values.get(key) instanceof List<?> list ? list : List.of();
    }
}
