// Stand-in for the sign-in service client's connection result (Play Services is not served here):
// an error code, 0 meaning success.
package connection;

public final class ConnectionStatus {
    public static final ConnectionStatus SUCCESS = new ConnectionStatus(0);

    private final int errorCode;

    public ConnectionStatus(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ConnectionStatus && errorCode == ((ConnectionStatus) o).errorCode;
    }

    @Override
    public int hashCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionStatus{errorCode=" + errorCode + '}';
    }
}
