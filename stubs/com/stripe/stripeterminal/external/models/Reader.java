// Stand-in for the Stripe Terminal SDK (card readers), written from the app's callers: not the SDK's code. One stand-in reader is found; its card is declined, unless a test's own call (Terminal.approveNextPayment) approves the next payment.
package com.stripe.stripeterminal.external.models;

/** A card reader: its model, serial number, label and location. */
public class Reader {
    private final DeviceType deviceType;
    private final String serialNumber;
    private final String label;
    private final Location location;
    private final Float batteryLevel;

    public Reader(DeviceType deviceType, String serialNumber, String label, Location location, Float batteryLevel) {
        this.deviceType = deviceType;
        this.serialNumber = serialNumber;
        this.label = label;
        this.location = location;
        this.batteryLevel = batteryLevel;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getLabel() {
        return label;
    }

    public Location getLocation() {
        return location;
    }

    public Float getBatteryLevel() {
        return batteryLevel;
    }

    @Override
    public String toString() {
        return "Reader(" + deviceType + ", " + serialNumber + ")";
    }
}
