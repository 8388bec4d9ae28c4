/*
 * Stand-in for the MVVMHabit library (no registry serves it): finds the view-model class a
 * screen declares as its second type argument.
 */
package me.goldze.mvvmhabit.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

final class ViewModelTypes {
    private ViewModelTypes() {
    }

    static Class<BaseViewModel> viewModelClass(Class<?> screen) {
        for (Class<?> c = screen; c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (args.length == 2 && args[1] instanceof Class) {
                    return (Class<BaseViewModel>) args[1];
                }
            }
        }
        return BaseViewModel.class;
    }
}
