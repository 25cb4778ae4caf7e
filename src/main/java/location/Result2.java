/*
 * Success-or-failure envelope. On success, data holds the payload. On failure, errorCode and
 * errorMessage describe the problem and data is left unset.
 */
package location;

import java.io.Serializable;

public class Result2<T> implements Serializable {

    /**
     * Defaults to false, so an instance never marked successful reads as a failure.
     */
    private boolean success;
    private String errorCode;
    private String errorMessage;
    private T data;

    public String getErrorCode() {
        return errorCode;
    }

    public T getData() {
        return data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
