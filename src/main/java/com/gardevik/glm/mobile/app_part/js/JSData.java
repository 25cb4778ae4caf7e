/*
 * Holds one bridge message: option is the task key that JSTaskFactory reads, and data is the
 * payload typed by the owning task.
 */
package com.gardevik.glm.mobile.app_part.js;

public class JSData<T> {

    private T data;
    private String option;

    public T getData() {
        return data;
    }

    public String getOption() {
        return option;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setOption(String option) {
        this.option = option;
    }
}
