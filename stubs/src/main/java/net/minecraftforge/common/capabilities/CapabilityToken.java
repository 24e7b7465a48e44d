// Stand-in for Minecraft Forge: net.minecraftforge.common.capabilities.CapabilityToken, captures a capability's type.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CapabilityToken<T> {
    /** The type name from the subclass's CapabilityToken<X> declaration. */
    String getType() {
        Type t = getClass().getGenericSuperclass();
        if (!(t instanceof ParameterizedType p)) throw new IllegalStateException("CapabilityToken needs a type argument");
        Type arg = p.getActualTypeArguments()[0];
        return (arg instanceof ParameterizedType pa ? pa.getRawType() : arg).getTypeName();
    }
}
