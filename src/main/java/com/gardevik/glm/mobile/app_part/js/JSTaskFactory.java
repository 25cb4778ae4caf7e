/*
 * Static registry that maps an option key to one shared JSTask instance. loadJsonData reads the
 * option field from incoming JSON, finds the task registered under it, loads the whole JSON into
 * that task and returns it for the caller to run.
 */
package com.gardevik.glm.mobile.app_part.js;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JSTaskFactory {

    public final static String TAG = "JSTaskFactory";
    public static Map<String , JSTask> taskMap = new HashMap<>();

    public static Map<String, JSTask> getTaskMap() {
        return taskMap;
    }

    /**
     * The JSON is parsed twice, once here for the key and again inside the task's loadData.
     * Returns null for malformed JSON, a missing option, or an unregistered key, and prints any
     * exception instead of throwing.
     */
    public static JSTask loadJsonData(String jsonData){
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            String key = jsonObject.getString("option");
            JSTask jsTask = taskMap.get(key);
            if(jsTask == null) return null;
            jsTask.loadData(jsonData);
            return jsTask;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * One instance per key, so registering the same key again replaces the earlier task.
     */
    public static void registerTask(String key , JSTask jsonTask){
        taskMap.put(key,jsonTask);
    }

    /**
     * Removing a key that is not present does nothing.
     */
    public static void unRegisterTask(String key ){
        if(taskMap.containsKey(key)){
            taskMap.remove(key);
        }
    }
}
