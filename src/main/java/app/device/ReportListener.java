/*
 * Callback that receives an operation type and its sign time as a long.
 */
package app.device;

public interface ReportListener {

    void onReport(int operationType, long signTime);
}
