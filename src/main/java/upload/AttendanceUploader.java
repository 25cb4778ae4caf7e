package upload;

/**
 * The MQTT model's side of the upload codes: each method sends, or reconnects, on the channel.
 */
public interface AttendanceUploader {

    void sendGpsAttendance();

    void sendBleAttendance();

    void sendDoubleAttendance();

    void refreshToken();

    void reconnect();
}
