/*
 * Reads and writes fields by name through reflection, including private fields and fields declared
 * in a superclass. Each public method resolves the field with getField, starting from the object's
 * runtime class, and then reads or writes it. A missing field and an IllegalAccessException both
 * become IllegalArgumentException, so callers handle one exception type.
 */
package se.pridenex.kit.reflect;

import java.lang.reflect.Field;

public final class ReflectHelper
{
    // Looks the field up in the class and then in each of its superclasses
    private static Field getField(Class clazz, String name)
        throws IllegalArgumentException
    {
        while(true)
        {
            Field field;
            try
            {
                field = clazz.getDeclaredField(name);
            }
            catch(NoSuchFieldException nosuchfieldexception)
            {
                // The field is not declared at this level, so the lookup retries on the
                // superclass. Past Object the superclass is null, and the lookup fails with the
                // original exception as its cause.
                clazz = clazz.getSuperclass();
                if(clazz == null)
                {
                    throw new IllegalArgumentException(nosuchfieldexception.getMessage(), nosuchfieldexception);
                }
                continue;
            }
            // Lifts the access check so the get and set calls can reach private fields.
            field.setAccessible(true);
            return field;
        }
    }

    public static Object getPrivateField(Object object, String name)
        throws IllegalArgumentException
    {
        Field field = getField(object.getClass(), name);
        try
        {
            // Primitive field values come back boxed, e.g. a double field yields a Double.
            object = field.get(object);
        }
        catch(IllegalAccessException illegalaccessexception)
        {
            throw new IllegalArgumentException(illegalaccessexception.getMessage(), illegalaccessexception);
        }
        return object;
    }

    public static void setPrivateField(Object object, String name, double value)
        throws IllegalArgumentException
    {
        Field field = getField(object.getClass(), name);
        try
        {
            // Field.setDouble accepts only double fields; an int field, for example, makes Field
            // throw IllegalArgumentException itself.
            field.setDouble(object, value);
        }
        catch(IllegalAccessException illegalaccessexception)
        {
            throw new IllegalArgumentException(illegalaccessexception.getMessage(), illegalaccessexception);
        }
    }

    public static void setPrivateField(Object object, String name, int value)
        throws IllegalArgumentException
    {
        Field field = getField(object.getClass(), name);
        try
        {
            // Widening lets setInt also write long, float and double fields, so 5 written to a
            // double field stores 5.0.
            field.setInt(object, value);
        }
        catch(IllegalAccessException illegalaccessexception)
        {
            throw new IllegalArgumentException(illegalaccessexception.getMessage(), illegalaccessexception);
        }
    }

    public static void setPrivateField(Object object, String name, Object value)
        throws IllegalArgumentException
    {
        Field field = getField(object.getClass(), name);
        try
        {
            field.set(object, value);
        }
        catch(IllegalAccessException illegalaccessexception)
        {
            throw new IllegalArgumentException(illegalaccessexception.getMessage(), illegalaccessexception);
        }
    }
}
