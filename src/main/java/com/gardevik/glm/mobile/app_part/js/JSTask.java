/*
 * Contract each bridge task follows: loadData stores state that action or actionNew reads
 * afterwards.
 */
package com.gardevik.glm.mobile.app_part.js;

import android.app.Activity;

public interface JSTask {
    void loadData(String jsonData);
    void action(Object object);
    void actionNew(Activity activity, boolean refresh);
}
