package app.heartbeat;

import app.task.Task;

/**
 * Supplies stored heartbeats as one header value, produced asynchronously through a Task.
 */
public interface HeartBeatSource {
  /**
   * Returns header value which contain all the heart beats stored on the client.
   *
   * <p>The value returned is base64 encoded gzipped json string containing all the local stored
   * heart beats.
   */
  Task<String> getHeartBeatsHeader();
}
