package com.dorronex.xblerge.util;

import android.arch.lifecycle.AndroidViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ClassUtil {

    /**
     * The view-model type given as the first type argument of the object's generic superclass,
     * or null when there is none.
     */
    public static Class getViewModel(Object obj) {
        Type type = obj.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
        if (arguments.length > 0 && arguments[0] instanceof Class
                && AndroidViewModel.class.isAssignableFrom((Class) arguments[0])) {
            return (Class) arguments[0];
        }
        return null;
    }
}
