// Stand-in for the USB IC card reader driver: answers from a Mifare card a run places on the reader.
package com.galvitra.dpxlibrary.utils.RFIDManager.usbrfidreader;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import java.util.Arrays;

public class ICReaderApi {

    /** Return codes: 0 ok, 1 no card / card read failure, anything else a reader error. */
    public static final int OK = 0;
    public static final int ERR_CARD = 1;
    public static final int ERR_DEVICE = 0x10;

    private static final int BLOCK = 16;

    /** The card on the reader: its blocks, 16 bytes each (block 0 holds the serial, every 4th block from 3 a sector trailer). */
    private static volatile byte[] card;

    private final UsbDevice device;
    private final UsbManager manager;
    private UsbDeviceConnection connection;

    public ICReaderApi(UsbDevice device, UsbManager manager) {
        this.device = device;
        this.manager = manager;
    }

    public static void placeCard(byte[] blocks) {
        card = blocks.clone();
    }

    public static void removeCard() {
        card = null;
    }

    /** Opens the reader on first use; false without a device or without permission. */
    private boolean open() {
        if (connection == null && device != null && manager != null && manager.hasPermission(device)) {
            connection = manager.openDevice(device);
        }
        return connection != null;
    }

    /** Selects the card: its 4-byte serial into rec, the first 9 bytes of block 0 into databuf. */
    public int MF_Anticoll(byte[] rec, byte[] databuf) {
        if (!open()) {
            return ERR_DEVICE;
        }
        byte[] c = card;
        if (c == null || c.length < BLOCK) {
            return ERR_CARD;
        }
        System.arraycopy(c, 0, rec, 0, Math.min(4, rec.length));
        System.arraycopy(c, 0, databuf, 0, Math.min(9, databuf.length));
        return OK;
    }

    /**
     * Reads num_blk blocks from blk_add into buffer after checking the key (mode 0 key A, 1 key B)
     * against the trailer of each sector read.
     */
    public int API_PCDRead(byte mode, byte blk_add, byte num_blk, byte[] key, byte[] buffer) {
        if (!open()) {
            return ERR_DEVICE;
        }
        byte[] c = card;
        int first = blk_add & 0xFF;
        int count = num_blk & 0xFF;
        if (c == null || key == null || key.length < 6 || buffer.length < count * BLOCK
                || (first + count) * BLOCK > c.length) {
            return ERR_CARD;
        }
        int keyOffset = mode == 0 ? 0 : 10;
        for (int b = first; b < first + count; b++) {
            int trailer = (b / 4 * 4 + 3) * BLOCK + keyOffset;
            if (trailer + 6 > c.length || !Arrays.equals(Arrays.copyOfRange(c, trailer, trailer + 6), Arrays.copyOf(key, 6))) {
                return ERR_CARD;
            }
        }
        System.arraycopy(c, first * BLOCK, buffer, 0, count * BLOCK);
        return OK;
    }
}
