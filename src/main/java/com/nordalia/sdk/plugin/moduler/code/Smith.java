package com.nordalia.sdk.plugin.moduler.code;

import java.lang.reflect.Field;

/**
 * Reads a named field of an object, looking in its class and then each superclass.
 */
public class Smith<T> {

    private final Object object;
    private final String fieldName;

    public Smith(Object object, String fieldName) {
        this.object = object;
        this.fieldName = fieldName;
    }

    @SuppressWarnings("unchecked")
    public T get() throws NoSuchFieldException, IllegalAccessException {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return (T) field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(fieldName);
    }
}
