/*
 * Subclasses w4.a_2 for y4.a_2 devices. Each override does nothing but call the superclass method
 * with the same arguments, so behavior matches the base exactly. The overrides are the places
 * where device-specific handling can be added.
 */
package ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

/**
 * Fixing the type parameter to y4.a_2, which is also BleDevice's superclass, lets BleDevice
 * instances be passed to every device parameter here.
 */
public class BleGattAdapter extends w4.a_2<y4.a_2> {
    @Override
    public void a(y4.a_2 device, int newState) {
        // If a body replaces this super call, whatever the base method does for that event no
        // longer runs. The same holds for every override below.
        super.a(device, newState);
    }

    @Override
    public void b(y4.a_2 device) {
        super.b(device);
    }

    @Override
    public void c(y4.a_2 device, BluetoothGattCharacteristic characteristic) {
        super.c(device, characteristic);
    }

    @Override
    public void u() {
        super.u();
    }

    @Override
    public void n(y4.a_2 device, BluetoothGattCharacteristic characteristic) {
        super.n(device, characteristic);
    }

    @Override
    public void f(y4.a_2 device, BluetoothGatt gatt) {
        super.f(device, gatt);
    }

    @Override
    public void e(y4.a_2 device) {
        super.e(device);
    }

    @Override
    public void d(y4.a_2 device, BluetoothGattCharacteristic characteristic) {
        super.d(device, characteristic);
    }

    @Override
    public void l(y4.a_2 device) {
        super.l(device);
    }

    @Override
    public void i(y4.a_2 device) {
        super.i(device);
    }

    @Override
    public void j(y4.a_2 device, int offset, int status) {
        super.j(device, offset, status);
    }

    @Override
    public void q(y4.a_2 device, int rssi, byte[] scanRecord) {
        // The rssi and scanRecord values reach the superclass unchanged.
        super.q(device, rssi, scanRecord);
    }

    @Override
    public void k(y4.a_2 device, BluetoothGattDescriptor descriptor) {
        super.k(device, descriptor);
    }

    @Override
    public void g(y4.a_2 device, int status) {
        super.g(device, status);
    }

    @Override
    public void h(y4.a_2 device, BluetoothGattDescriptor descriptor) {
        super.h(device, descriptor);
    }

}
