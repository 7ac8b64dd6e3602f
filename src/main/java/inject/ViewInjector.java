/*
 * Fills the annotated view fields of a holder object by reflection, setting each one to the view
 * found under the id its @ViewInject gives.
 */
package inject;

import android.view.View;

import java.lang.reflect.Field;

/**
 * Sets each field of holder that carries @ViewInject(id) to view.findViewById(id).
 */
public class ViewInjector {

    public static void inject(Object holder, View view) {
        // Only fields declared by the holder's own class are seen, so inherited annotated fields
        // stay unset.
        for (Field field : holder.getClass().getDeclaredFields()) {
            ViewInject inject = field.getAnnotation(ViewInject.class);
            if (inject != null) {
                try {
                    field.setAccessible(true);
                    field.set(holder, view.findViewById(inject.value()));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
