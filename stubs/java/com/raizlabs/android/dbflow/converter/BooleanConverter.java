// Stand-in for DBFlow 2.x (com.raizlabs.android:DBFlow, not served by any registry): only the members this app calls.
package com.raizlabs.android.dbflow.converter;

/** Booleans are stored as INTEGER 1/0; null stays null. */
public class BooleanConverter extends TypeConverter<Integer, Boolean> {

    @Override
    public Integer getDBValue(Boolean model) {
        return model == null ? null : (model ? 1 : 0);
    }

    @Override
    public Boolean getModelValue(Integer data) {
        return data == null ? null : data != 0;
    }
}
