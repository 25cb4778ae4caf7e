/*
 * Holds four strings for a face detection request; the underscore field names match the keys
 * listed in the comment above, and no value is checked or defaulted.
 */
package com.gardevik.glm.mobile.mobile_http_api.bean.params;

public class FaceVerifyBean {
    /**
     * image_type : URL
     * face_field : age
     * option : age,beauty,expression,faceshape,gender,glasses,landmark,eye_status,emotion
     */

    private String image;
    /**
     * Nothing here ties this value to what image actually holds; keeping the two consistent is
     * left to the caller.
     */
    private String image_type;
    private String face_field;
    private String option;

    public String getFace_field() {
        return face_field;
    }

    public String getImage() {
        return image;
    }

    public String getImage_type() {
        return image_type;
    }

    public String getOption() {
        return option;
    }

    public void setFace_field(String face_field) {
        this.face_field = face_field;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImage_type(String image_type) {
        this.image_type = image_type;
    }

    public void setOption(String option) {
        this.option = option;
    }
}
