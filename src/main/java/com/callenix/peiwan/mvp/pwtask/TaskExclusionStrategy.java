/*
 * A Gson exclusion strategy that skips any field named baseObjId on any class, such as the one
 * LitePal models inherit, and never skips whole classes.
 */
package com.callenix.peiwan.mvp.pwtask;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class TaskExclusionStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        // The match is by field name alone, whatever class declares the field.
        return f.getName().equals("baseObjId");
    }


    @Override
    public boolean shouldSkipClass(Class<?> theclass) {
        return false;
    }

}
