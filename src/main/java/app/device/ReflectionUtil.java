/*
 * Reflection helpers that call public methods by name, letting Google Play services' advertising
 * ID client be reached without compiling against it. Lookups go through getMethod, so only public
 * methods, including inherited ones, are found. Reflection exceptions pass through to the caller.
 */
package app.device;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtil {
    public static Object getGoogleAdvertisingInfo(Context context)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return invokeStaticMethod("com.google.android.gms.ads.identifier.AdvertisingIdClient", "getAdvertisingIdInfo", new Class[]{Context.class}, new Object[]{context});
    }

    /**
     * Looks the method up on the object's runtime class; a null paramObject throws
     * NullPointerException before any lookup.
     */
    public static Object invokeInstanceMethod(Object paramObject, String paramString, Class[] paramArrayOfClass, Object... paramVarArgs) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return invokeMethod(paramObject.getClass(), paramString, paramObject, paramArrayOfClass, paramVarArgs);
    }

    public static Object invokeStaticMethod(String paramString1, String paramString2, Class[] paramArrayOfClass, Object... paramVarArgs) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return invokeMethod(Class.forName(paramString1), paramString2, null, paramArrayOfClass, paramVarArgs);
    }

    /**
     * paramObject is null for static methods; exceptions thrown by the target arrive wrapped in
     * InvocationTargetException.
     */
    public static Object invokeMethod(Class paramClass, String paramString, Object paramObject, Class[] paramArrayOfClass, Object... paramVarArgs) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method = paramClass.getMethod(paramString, paramArrayOfClass);
        if (method == null) {
            return null;
        }
        return method.invoke(paramObject, paramVarArgs);
    }

    /** The class of that name, or null when it is not on the class path. */
    public static Class<?> loadClass(String name) {
        // LinkageError is caught too, so a class that fails to link or initialize is also reported
        // as null.
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }
}
