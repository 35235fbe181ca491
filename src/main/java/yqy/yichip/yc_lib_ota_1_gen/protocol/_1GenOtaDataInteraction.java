/*
 * Builds and checks the hex-encoded frames of a firmware-update exchange: a start request,
 * numbered data packets, an end frame carrying CRC and file length, and a reset. Outgoing frames
 * are assembled as hex strings and turned into bytes by TypeConversion, and replies are turned
 * back into hex and matched against the expected reply header. The static curPacketId links each
 * sent data or end frame to the next judgeData or judgeEnd call, so the build call must come
 * first.
 */
package yqy.yichip.yc_lib_ota_1_gen.protocol;

import android.util.Log;

import com.example.bluetoothlibrary.utils.TypeConversion;

public class _1GenOtaDataInteraction {
    private static final String TAG = "_1GenOtaDataInteraction";
    private static final String CMD_OTA_START = "bac0";
    public static final String CMD_OTA_START_H = "abc0";
    private static final String CMD_OTA_DATA = "bac1";
    public static final String CMD_OTA_DATA_H = "abc1";
    private static final String CMD_OTA_END = "bac2";
    public static final String CMD_OTA_END_H = "abc2";
    private static final String CMD_OTA_RESET = "baff";
    private static final String OTA_SUCCESS = "55";
    /**
     * Lowercase, byte-swapped hex id of the most recent data or end frame; null until one is
     * built.
     */
    private static String curPacketId;
    //----------------------------------- CMD_OTA_START -------------------------------------------


    public static byte[] start() {
        return TypeConversion.hexString2Bytes(CMD_OTA_START);
    }


    /**
     * Returns 0 for null input or a wrong header, -1 for fewer than four bytes, otherwise the
     * length read little-endian, e.g. "abc00002" gives 0200, which is 512.
     */
    public static int judgeStart(byte[] data) {
        if (data == null) return 0;
        int length = 0;
        String isStartStr = TypeConversion.bytes2HexString(data);
        if (isStartStr.length() < 8) return -1;
        String startH = isStartStr.substring(0, 4);
        String dataLength = isStartStr.substring(4);
        Log.d(TAG, "isStartStr = " + isStartStr + ",startH = " + startH + ",dataLength = " + dataLength);
        // length is sent little-endian; swap the two bytes
        dataLength = dataLength.substring(2) + dataLength.substring(0, 2);
        Log.d(TAG, "isStartStr = " + isStartStr + ",startH = " + startH + ",dataLength = " + dataLength);
        // Lowercasing lets uppercase hex from the converter still match.
        if (startH.toLowerCase().equals(CMD_OTA_START_H)) {
            length = Integer.parseInt(dataLength, 16);
        }
        return length;
    }

    //----------------------------------- CMD_OTA_DATA --------------------------------------------
    public static byte[] data(int packId, String data) {
        // The swap below moves the first two hex digits to the end, so a four-digit id 0001
        // becomes 0100.
        String curPackId = TypeConversion.intToHexString(packId, 2).toLowerCase();
        // Halving the hex string gives the payload's byte count, e.g. 40 characters give 20.
        String dataLengthStr = TypeConversion.intToHexString(data.length() / 2, 2);
        curPacketId = curPackId = curPackId.substring(2) + curPackId.substring(0, 2);
        dataLengthStr = dataLengthStr.substring(2) + dataLengthStr.substring(0, 2);
        return TypeConversion.hexString2Bytes(CMD_OTA_DATA + curPackId + dataLengthStr + data);
    }

    public static byte[] reset() {
        return TypeConversion.hexString2Bytes(CMD_OTA_RESET);
    }

    public static boolean judgeData(byte[] data) {
        if (data == null) return false;
        String isDataStr = TypeConversion.bytes2HexString(data);
        if (isDataStr.trim().toLowerCase().startsWith(CMD_OTA_DATA_H)) {
            String rPackId = isDataStr.trim().toLowerCase().substring(4);
            Log.d(TAG, "curPacketId = " + curPacketId);
            // The id part must be exactly four characters, so the reply must be exactly the header
            // plus the two-byte id.
            if (rPackId.length() == 4 && rPackId.equals(curPacketId)) {
                return true;
            }
        }
        return false;
    }


    //----------------------------------- CMD_OTA_END ---------------------------------------------
    public static byte[] end(int packId, String crc, String filelength) {
        String curPackId = TypeConversion.intToHexString(packId, 2).toLowerCase();
        curPacketId = curPackId = curPackId.substring(2) + curPackId.substring(0, 2);
        // 3-byte values are reversed to little-endian order
        String crcStr = crc.substring(4) + crc.substring(2, 4) + crc.substring(0, 2);
        String fileLengStr = filelength.substring(4) + filelength.substring(2, 4) + filelength.substring(0, 2);
        return TypeConversion.hexString2Bytes(CMD_OTA_END + curPackId + crcStr + fileLengStr);
    }

    public static boolean judgeEnd(byte[] data) {
        if (data == null) return false;
        String isDataStr = TypeConversion.bytes2HexString(data);
        if (isDataStr.trim().toLowerCase().startsWith(CMD_OTA_END_H)) {
            String rPackId = isDataStr.trim().toLowerCase().substring(4, 8);
            // The reply needs at least five bytes; the fifth is the status, and only 55 counts as
            // success.
            String result = isDataStr.trim().toLowerCase().substring(8, 10);
            Log.d(TAG, "isDataStr = " + isDataStr + ",rPackId = " + rPackId + ",result = " + result);
            if (rPackId.equals(curPacketId)) {
                return result.equals(OTA_SUCCESS);
            }
        }
        return false;
    }
}
