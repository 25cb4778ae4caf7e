// Stand-in for the BLE library's device base class (obfuscated y4.a_2), the base of ble.BleDevice:
// keeps the address and name it was built with.
package y4;

public class a_2 {

    private final String address;
    private final String name;

    public a_2(String address, String name) {
        this.address = address;
        this.name = name;
    }
}
