/*
 * Holds mutable per-device readings in plain fields exposed through getters and setters, on top of
 * the y4.a_2 base type it extends.
 */
package ble;

public class BleDevice extends y4.a_2 {
    /**
     * Numeric fields start at 0 or 0.0 until their setters run.
     */
    private double distance;

    private int rssi;

    private int state;

    private long timestamp;

    private String name;

    private String address;

    private int count;

    private int level;


    /**
     * Address and name go only to the y4.a_2 constructor. The name and address fields declared
     * here are separate and stay null until setName or setAddress runs, so getName and getAddress
     * return null on a new instance.
     */
    public BleDevice(String address, String name) {
        super(address, name);
    }

    public double getDistance() {
        return distance;
    }

    public int getRssi() {
        return rssi;
    }

    public int getState() {
        return state;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
    public void setCount(int count) {
        this.count = count;
    }

    public void setLevel(int level) {
        this.level = level;
    }
    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
