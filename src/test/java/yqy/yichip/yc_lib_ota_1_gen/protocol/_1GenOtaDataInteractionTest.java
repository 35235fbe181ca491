/*
 * Checks the frames _1GenOtaDataInteraction builds and the replies it accepts. Requests begin with
 * ba and replies with ab, followed by a command byte: c0 start, c1 data, c2 end, ff reset.
 * Multi-byte numbers are little-endian. The reject tests send a frame first, then check replies to
 * it.
 */
package yqy.yichip.yc_lib_ota_1_gen.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class _1GenOtaDataInteractionTest {
    /**
     * Keeps each int's low byte, so values like 0xba need no casts.
     */
    private static byte[] bytes(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) bytes[i] = (byte) values[i];
        return bytes;
    }

    @Test
    public void startRequestAndReply() {
        assertArrayEquals(bytes(0xba, 0xc0), _1GenOtaDataInteraction.start());
        // The reply's last two bytes, 00 02, read little-endian give 0x0200 = 512.
        assertEquals(512, _1GenOtaDataInteraction.judgeStart(bytes(0xab, 0xc0, 0x00, 0x02)));
    }

    @Test
    public void dataPacketAndAck() {
        // Sequence 1 and payload length 2 each take two little-endian bytes, followed by the
        // payload 01 02.
        assertArrayEquals(bytes(0xba, 0xc1, 0x01, 0x00, 0x02, 0x00, 0x01, 0x02),
                _1GenOtaDataInteraction.data(1, "0102"));
        assertTrue(_1GenOtaDataInteraction.judgeData(bytes(0xab, 0xc1, 0x01, 0x00)));
    }

    @Test
    public void endFrameAndStatus() {
        // Sequence 03 00, then "123456" byte-reversed to 56 34 12, while "000400" is copied as 00
        // 04 00.
        assertArrayEquals(bytes(0xba, 0xc2, 0x03, 0x00, 0x56, 0x34, 0x12, 0x00, 0x04, 0x00),
                _1GenOtaDataInteraction.end(3, "123456", "000400"));
        // Status 0x55 is accepted; 0x01 below is not.
        assertTrue(_1GenOtaDataInteraction.judgeEnd(bytes(0xab, 0xc2, 0x03, 0x00, 0x55)));
    }

    @Test
    public void resetFrame() {
        assertArrayEquals(bytes(0xba, 0xff), _1GenOtaDataInteraction.reset());
    }

    @Test
    public void judgeStartRejects() {
        assertEquals(0, _1GenOtaDataInteraction.judgeStart(null));
        assertEquals(0, _1GenOtaDataInteraction.judgeStart(bytes(0xab, 0xc1, 0x00, 0x02)));
        // A right header that is too short gives -1, unlike the 0 for null or a wrong command.
        assertEquals(-1, _1GenOtaDataInteraction.judgeStart(bytes(0xab, 0xc0, 0x00)));
    }

    @Test
    public void judgeDataRejects() {
        // With packet 1 sent, an ack for packet 2 or an ack with an extra byte is refused.
        _1GenOtaDataInteraction.data(1, "0102");
        assertFalse(_1GenOtaDataInteraction.judgeData(bytes(0xab, 0xc1, 0x02, 0x00)));
        assertFalse(_1GenOtaDataInteraction.judgeData(bytes(0xab, 0xc1, 0x01, 0x00, 0x00)));
    }

    @Test
    public void judgeEndRejects() {
        _1GenOtaDataInteraction.end(3, "123456", "000400");
        assertFalse(_1GenOtaDataInteraction.judgeEnd(bytes(0xab, 0xc2, 0x03, 0x00, 0x01)));
        assertFalse(_1GenOtaDataInteraction.judgeEnd(bytes(0xab, 0xc2, 0x04, 0x00, 0x55)));
    }
}
