/*
 * Holds a command as one id byte and a list of data bytes. create builds it from bytes and
 * fromHexString from a notification's hex text; getBytes lays them out id first for writing, and
 * getDescription formats them for logs.
 */
package com.cyvetro.bluetoothrobotcontrollib;

import java.util.ArrayList;
import java.util.Arrays;

public class RobotCommand {
    private byte commandId;

    private ArrayList<Byte> data = new ArrayList<Byte>();

    public static RobotCommand create(byte commandId, byte... data) {
        RobotCommand command = new RobotCommand();
        command.commandId = commandId;
        for (byte b : data) {
            command.data.add(b);
        }
        return command;
    }

    // A notification is ASCII text of hex digits, two a byte, starting with the command code
    public static RobotCommand fromHexString(String text) {
        // Needs at least one whole pair of characters; for example, "7A" gives id 0x7A and no
        // data.
        if (text == null || text.length() < 2 || text.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[text.length() / 2];
        try {
            for (int i = 0; i < bytes.length; i++) {
                // Each pair of characters is one byte. A pair that is not hex returns null for the
                // whole text, and pairs above 7F, such as "FF", become negative bytes through the
                // cast.
                bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return create(bytes[0], Arrays.copyOfRange(bytes, 1, bytes.length));
    }

    public byte getCommandId() {
        return commandId;
    }

    /**
     * Returns the command's own list, so changes to it change the command.
     */
    public ArrayList<Byte> getData() {
        return data;
    }

    public byte[] getBytes() {
        byte[] bytes = new byte[data.size() + 1];
        bytes[0] = commandId;
        for (int i = 0; i < data.size(); i++) {
            bytes[i + 1] = data.get(i);
        }
        return bytes;
    }

    public String getDescription() {
        StringBuilder builder = new StringBuilder(String.format("0x%02X", commandId));
        for (Byte b : data) {
            builder.append(String.format(" %02X", b));
        }
        return builder.toString();
    }
}
