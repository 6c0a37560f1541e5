/*
 * Creates a class_304 instance by reflection, so the same call works whether its constructor takes
 * the category as a String or as a category object. The String constructor is tried first. If it
 * is absent, a four-argument constructor with a non-String fourth parameter is used, and
 * category() resolves the object for it.
 */
package com.veldatro.stratos.client;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;

public final class KeyBindingCompat {
    /**
     * Holds the first category object that category() resolves. It is then returned for every
     * later call, whatever type or id is passed, and synchronized guards its first assignment.
     */
    private static Object category;
    private KeyBindingCompat() { }

    public static class_304 create(String translationKey, int glfwKey, String legacyCategory, class_2960 categoryId) {
        try {
            Constructor<class_304> legacy = class_304.class.getConstructor(String.class, class_3675.class_307.class, int.class, String.class);
            return legacy.newInstance(translationKey, class_3675.class_307.field_1668, glfwKey, legacyCategory);
        } catch (NoSuchMethodException ignored) {
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // No String-category constructor: look for one taking a category object as its fourth parameter
        for (Constructor<?> candidate : class_304.class.getConstructors()) {
            Class<?>[] p = candidate.getParameterTypes();
            // The parameter order must match the legacy constructor, and String is excluded in the
            // fourth slot because that constructor was already tried above.
            if (p.length != 4 || p[0] != String.class || p[1] != class_3675.class_307.class || p[2] != int.class || p[3] == String.class) {
                continue;
            }
            try {
                return (class_304) candidate.newInstance(translationKey, class_3675.class_307.field_1668, glfwKey, category(p[3], categoryId));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("No usable KeyBinding constructor found");
    }

    private static synchronized Object category(Class<?> type, class_2960 id) {
        if (category != null) return category;
        try {
            for (Method m : type.getMethods()) {
                // This looks for a public static factory that takes an identifier and returns
                // something assignable to the category type, then invokes it with categoryId. Any
                // Throwable here falls through to the field scan.
                if (Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == 1 && m.getParameterTypes()[0] == class_2960.class && type.isAssignableFrom(m.getReturnType())) {
                    category = m.invoke(null, id);
                    return category;
                }
            }
        } catch (Throwable ignored) { }
        // As a fallback, the first readable static field of exactly this type is used, and
        // categoryId is ignored.
        for (Field f : type.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == type) {
                try { category = f.get(null); return category; } catch (IllegalAccessException ignored) { }
            }
        }
        throw new IllegalStateException("No KeyBinding category available");
    }
}
