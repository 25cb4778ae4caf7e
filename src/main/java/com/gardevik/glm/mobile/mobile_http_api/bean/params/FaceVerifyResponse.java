/*
 * Maps the JSON reply of a face liveness check into nested objects. The top level carries status,
 * log and cache fields plus a ResultBean. The ResultBean holds an overall liveness score, a
 * ThresholdsBean and a list of FaceListBean entries, each with angle, location, probability and
 * its own liveness score. Field names copy the JSON keys, so Gson fills them by name, and
 * @SerializedName appears only where a key is not a legal Java name. Every field is public and
 * also has a getter and setter, so either route reads the same value.
 */
package com.gardevik.glm.mobile.mobile_http_api.bean.params;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Every class in this tree implements Serializable, which Java serialization needs for each object
 * in the graph; adding a field whose type is not Serializable would make serializing a response
 * fail with NotSerializableException.
 */
public class FaceVerifyResponse implements Serializable {


    /**
     * result : {"face_liveness":0.000001485057775218226,"face_list":[{"angle":{"pitch":-2.1640670299530029,
     * "roll":1.219092607498169,"yaw":13.531364440917969},"face_token":"df5897479b274ba2e7e48d4fb8d8003f","location":
     * {"height":118,"left":103.39086151123047,"rotation":3,"top":34.967315673828125,"width":128},
     * "face_probability":1,"liveness":{"livemapscore":0.47593000531196594}}],"thresholds":{"frr_1e-2":0.519,
     * "frr_1e-3":0.7959,"frr_1e-4":0.9453}}
     * error_msg : SUCCESS
     * log_id : 3522133918
     * timestamp : 1587360930
     * cached : 0
     * error_code : 0
     */

    public ResultBean result;
    /**
     * In the sample, error_code 0 arrives with error_msg SUCCESS; the two are separate fields and
     * nothing here keeps them consistent.
     */
    public String error_msg;
    /**
     * Must be a long: the sample 3522133918 is larger than Integer.MAX_VALUE, 2147483647, so an
     * int field could not hold it.
     */
    public long log_id;
    /**
     * An int is enough for the sample 1587360930, which is below 2147483647; a value above that
     * would not fit this field.
     */
    public int timestamp;
    public int cached;
    public int error_code;

    public int getCached() {
        return cached;
    }

    public int getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public long getLog_id() {
        return log_id;
    }

    public ResultBean getResult() {
        return result;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setCached(int cached) {
        this.cached = cached;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setLog_id(long log_id) {
        this.log_id = log_id;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Holds the result object; its field names equal the JSON keys face_liveness, thresholds and
     * face_list, so none of them needs an annotation.
     */
    public static class ResultBean implements Serializable {
        /**
         * face_liveness : 0.000001485057775218226
         * face_list : [{"angle":{"pitch":-2.1640670299530029,"roll":1.219092607498169,"yaw":13.531364440917969},
         * "face_token":"df5897479b274ba2e7e48d4fb8d8003f","location":{"height":118,"left":103.39086151123047,"rotation":3,"top":34.967315673828125,"width":128},"face_probability":1,"liveness":{"livemapscore":0.47593000531196594}}]
         * thresholds : {"frr_1e-2":0.519,"frr_1e-3":0.7959,"frr_1e-4":0.9453}
         */

        public double face_liveness;
        /**
         * Null if the reply has no thresholds key, since Gson only sets fields whose keys it
         * finds.
         */
        public ThresholdsBean thresholds;
        /**
         * When the reply has no face_list key, Gson leaves this null rather than an empty list, so
         * check for null before iterating.
         */
        public List<FaceListBean> face_list;


        public double getFace_liveness() {
            return face_liveness;
        }

        public List<FaceListBean> getFace_list() {
            return face_list;
        }

        public ThresholdsBean getThresholds() {
            return thresholds;
        }

        public void setFace_liveness(double face_liveness) {
            this.face_liveness = face_liveness;
        }

        public void setFace_list(List<FaceListBean> face_list) {
            this.face_list = face_list;
        }

        public void setThresholds(ThresholdsBean thresholds) {
            this.thresholds = thresholds;
        }

        public static class ThresholdsBean implements Serializable {
            /**
             * frr_1e-2 : 0.519
             * frr_1e-3 : 0.7959
             * frr_1e-4 : 0.9453
             */

            @SerializedName("frr_1e-2")
            public double frr_1e2;
            @SerializedName("frr_1e-3")
            public double frr_1e3;
            @SerializedName("frr_1e-4")
            public double frr_1e4;

            /**
             * Getters follow the Java field names, not the JSON keys; removing an annotation would
             * leave its field at 0.0, because Gson would then look for a key such as frr_1e2 that
             * the reply lacks.
             */
            public double getFrr_1e2() {
                return frr_1e2;
            }

            public double getFrr_1e3() {
                return frr_1e3;
            }

            public double getFrr_1e4() {
                return frr_1e4;
            }

            public void setFrr_1e2(double frr_1e2) {
                this.frr_1e2 = frr_1e2;
            }

            public void setFrr_1e3(double frr_1e3) {
                this.frr_1e3 = frr_1e3;
            }

            public void setFrr_1e4(double frr_1e4) {
                this.frr_1e4 = frr_1e4;
            }
        }


        /**
         * One detected face; face_list holds one of these for each face in the reply.
         */
        public static class FaceListBean implements Serializable {
            /**
             * angle : {"pitch":-2.1640670299530029,"roll":1.219092607498169,"yaw":13.531364440917969}
             * face_token : df5897479b274ba2e7e48d4fb8d8003f
             * location : {"height":118,"left":103.39086151123047,"rotation":3,"top":34.967315673828125,"width":128}
             * face_probability : 1
             * liveness : {"livemapscore":0.47593000531196594}
             */

            public AngleBean angle;
            public String face_token;
            public LocationBean location;
            /**
             * A probability from 0 to 1; the sample value is 1.
             */
            public double face_probability;
            /**
             * A per-face liveness object holding one livemapscore, kept apart from face_liveness
             * on ResultBean.
             */
            public LivenessBean liveness;

            public AngleBean getAngle() {
                return angle;
            }

            public double getFace_probability() {
                return face_probability;
            }

            public String getFace_token() {
                return face_token;
            }

            public LivenessBean getLiveness() {
                return liveness;
            }

            public LocationBean getLocation() {
                return location;
            }

            public void setAngle(AngleBean angle) {
                this.angle = angle;
            }

            public void setFace_probability(double face_probability) {
                this.face_probability = face_probability;
            }

            public void setFace_token(String face_token) {
                this.face_token = face_token;
            }

            public void setLiveness(LivenessBean liveness) {
                this.liveness = liveness;
            }

            public void setLocation(LocationBean location) {
                this.location = location;
            }

            /**
             * All three values are doubles because the sample values are signed and fractional,
             * such as pitch -2.1640670299530029.
             */
            public static class AngleBean  implements Serializable {
                /**
                 * pitch : -2.1640670299530029
                 * roll : 1.219092607498169
                 * yaw : 13.531364440917969
                 */

                public double pitch;
                public double roll;
                public double yaw;

                public double getPitch() {
                    return pitch;
                }

                public double getRoll() {
                    return roll;
                }

                public double getYaw() {
                    return yaw;
                }

                public void setPitch(double pitch) {
                    this.pitch = pitch;
                }

                public void setRoll(double roll) {
                    this.roll = roll;
                }

                public void setYaw(double yaw) {
                    this.yaw = yaw;
                }
            }

            /**
             * Mixes types to match the sample: left and top are fractional, so they are doubles,
             * while height, width and rotation arrive as whole numbers and are ints. Gson rejects
             * a fractional number for an int field, so such a value would fail parsing.
             */
            public static class LocationBean  implements Serializable {
                /**
                 * height : 118
                 * left : 103.39086151123047
                 * rotation : 3
                 * top : 34.967315673828125
                 * width : 128
                 */

                public int height;
                public double left;
                public int rotation;
                public double top;
                public int width;

                public int getHeight() {
                    return height;
                }

                public double getLeft() {
                    return left;
                }

                public int getRotation() {
                    return rotation;
                }

                public double getTop() {
                    return top;
                }

                public int getWidth() {
                    return width;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                public void setLeft(double left) {
                    this.left = left;
                }

                public void setRotation(int rotation) {
                    this.rotation = rotation;
                }

                public void setTop(double top) {
                    this.top = top;
                }

                public void setWidth(int width) {
                    this.width = width;
                }
            }

            /**
             * Wraps the single livemapscore value; a missing liveness key leaves the enclosing
             * field null, and a missing livemapscore leaves this at 0.0.
             */
            public static class LivenessBean  implements Serializable {
                /**
                 * livemapscore : 0.47593000531196594
                 */

                public double livemapscore;

                public double getLivemapscore() {
                    return livemapscore;
                }

                public void setLivemapscore(double livemapscore) {
                    this.livemapscore = livemapscore;
                }
            }
        }
    }
}
