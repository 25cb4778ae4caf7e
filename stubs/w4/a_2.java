// Stand-in for the BLE library's GATT event callback base (obfuscated w4.a_2<T>): the 15 event
// methods ble.BleGattAdapter overrides. The base does nothing with an event; a subclass acts on it.
package w4;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

public abstract class a_2<T> {

    public void a(T device, int newState) {
    }

    public void b(T device) {
    }

    public void c(T device, BluetoothGattCharacteristic characteristic) {
    }

    public void d(T device, BluetoothGattCharacteristic characteristic) {
    }

    public void e(T device) {
    }

    public void f(T device, BluetoothGatt gatt) {
    }

    public void g(T device, int status) {
    }

    public void h(T device, BluetoothGattDescriptor descriptor) {
    }

    public void i(T device) {
    }

    public void j(T device, int offset, int status) {
    }

    public void k(T device, BluetoothGattDescriptor descriptor) {
    }

    public void l(T device) {
    }

    public void n(T device, BluetoothGattCharacteristic characteristic) {
    }

    public void q(T device, int rssi, byte[] scanRecord) {
    }

    public void u() {
    }
}
