/*
 * Tests RFIDICManager against Robolectric's USB manager and ICReaderApi's card helpers. placeCard
 * puts a 1024-byte card image, 64 blocks of 16 bytes, on the reader. Results arrive through the
 * onResponseIC callback and are collected into read and failures. With the reader attached, text
 * in block 12 is read while the main looper idles. Without a reader, the constructor reports a
 * failure at once, and starting later adds another.
 */
package com.galvitra.dpxlibrary.utils.RFIDManager.RFIDManager;

import android.app.Activity;
import android.content.Context;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import com.galvitra.dpxlibrary.base.DPXApp;
import com.galvitra.dpxlibrary.utils.RFIDManager.usbrfidreader.ICReaderApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.Charset;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading a card through the USB reader (vendor 0xFFFF, product 0x0035). */
@RunWith(RobolectricTestRunner.class)
@Config(application = DPXApp.class)
public class RFIDICManagerTest {

    private final List<ICModel> read = new ArrayList<>();
    private final List<String> failures = new ArrayList<>();
    /**
     * JUnit makes a new test instance for each test, so both lists start empty in every test.
     */
    private final onResponseIC rsp = new onResponseIC() {
        @Override
        public void onResponseSuccessIC(ICModel model) {
            read.add(model);
        }

        @Override
        public void onResponseFailIC(ICModel model) {
            failures.add(model.msg);
        }
    };

    @After
    public void takeCardAway() {
        // placeCard and removeCard are static calls, so the card is taken away here to keep it out
        // of the next test.
        ICReaderApi.removeCard();
    }

    @Test
    public void readsTheNumberAndNameOfTheCardOnTheReader() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // addOrUpdateUsbDevice(reader, true) below lists this device and grants permission to use
        // it.
        UsbDevice reader = new UsbDevice.Builder("/dev/bus/usb/001/002", 0xFFFF, 0x0035, 0, 0, 0, "reader", "IC", "1.0",
                new UsbConfiguration[0], "1", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "1";
                    }
                });
        shadowOf((UsbManager) activity.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(reader, true);
        byte[] card = new byte[64 * 16];
        // Block 12 holds "XX", the type tag HUAY, ten digits of user number and then the name.
        // That is 16 ASCII bytes plus 4 GB2312 bytes for the two Chinese characters, 20 bytes in
        // all; the rest of the card stays zero.
        byte[] text = "XXHUAY1234567890张三".getBytes(Charset.forName("GB2312"));
        System.arraycopy(text, 0, card, 12 * 16, text.length);
        ICReaderApi.placeCard(card);

        RFIDICManager manager = new RFIDICManager(activity, rsp);
        manager.start();
        // 1100 ms of main-looper time lets the scheduled reads run, and exactly one success is
        // expected, so the same card is not reported twice within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        manager.stop();

        assertEquals(0, failures.size());
        assertEquals(1, read.size());
        assertEquals(1, read.get(0).code);
        assertEquals(CardType.HUAY, read.get(0).cardType);
        assertEquals("1234567890", read.get(0).userNumber);
        assertTrue(read.get(0).userName.startsWith("张三"));

        // stopped twice, started again: the next card is read
        manager.stop();
        // This text is also 20 bytes long, so it overwrites all of the first card's text at block
        // 12.
        text = "XXHUAY0987654321李四".getBytes(Charset.forName("GB2312"));
        System.arraycopy(text, 0, card, 12 * 16, text.length);
        ICReaderApi.placeCard(card);
        manager.start();
        // Only 600 ms this time; the restarted manager must still read the new card within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        manager.stop();
        assertEquals("0987654321", read.get(1).userNumber);
    }

    @Test
    public void reportsTheMissingReader() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A card is placed but no USB device is added, so the failures come from the missing
        // reader rather than from a blank card.
        ICReaderApi.placeCard(new byte[64 * 16]);

        RFIDICManager manager = new RFIDICManager(activity, rsp);
        // The constructor reports the missing driver itself, before start is called.
        assertEquals("没有找到刷卡驱动", failures.get(0));
        manager.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        manager.stop();

        assertEquals(0, read.size());
        // Starting without a reader ends with a second, general failure as the last message, and
        // no card is read.
        assertEquals("发生未知错误,请重新启动仪器", failures.get(failures.size() - 1));
    }
}
