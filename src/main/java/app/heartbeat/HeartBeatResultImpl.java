/*
 * Holds the user agent and used dates behind HeartBeatResult, and the constructor rejects a null
 * for either one.
 */
package app.heartbeat;

import java.util.List;

final class HeartBeatResultImpl extends HeartBeatResult {
  private final String userAgent;
  private final List<String> usedDates;

  HeartBeatResultImpl(String userAgent, List<String> usedDates) {
    if (userAgent == null) {
      throw new NullPointerException("Null userAgent");
    }
    this.userAgent = userAgent;
    if (usedDates == null) {
      throw new NullPointerException("Null usedDates");
    }
    this.usedDates = usedDates;
  }

  @Override
  public String getUserAgent() {
    return userAgent;
  }

  @Override
  public List<String> getUsedDates() {
    return usedDates;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof HeartBeatResult) {
      HeartBeatResult that = (HeartBeatResult) o;
      // Equal to any HeartBeatResult, not only this class, whose user agent and date list are both
      // equal.
      return this.userAgent.equals(that.getUserAgent()) && this.usedDates.equals(that.getUsedDates());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and XORs in each field's hash in turn, so both fields shape the result
    // and equal objects hash equally.
    int h = 1;
    h *= 1000003;
    h ^= userAgent.hashCode();
    h *= 1000003;
    h ^= usedDates.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "HeartBeatResult{"
        + "userAgent=" + userAgent + ", "
        + "usedDates=" + usedDates
        + "}";
  }
}
