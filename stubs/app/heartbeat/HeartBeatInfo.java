// Stand-in for the component runtime's heartbeat-info contract (not served here): which heartbeat,
// if any, is due for a library.
package app.heartbeat;

public interface HeartBeatInfo {

    HeartBeat getHeartBeatCode(String heartBeatTag);

    enum HeartBeat {
        NONE,
        GLOBAL
    }
}
