/*
 * Writing counterpart to the decoder, with one write method per primitive and string. writeEnum
 * takes an index together with its field descriptor. beginGroup returns a nested encoder and
 * beginMessage returns a ValueWriter for structured fields, while flush and getDescriptor complete
 * the contract.
 */
package app.io.codec;

import descriptors.FieldDescriptor;

import schema.Schema;

import strategies.FieldWriter;

public interface ValueEncoder {
    ValueEncoder beginGroup(FieldDescriptor fieldDescriptor);

    ValueWriter beginMessage(FieldDescriptor fieldDescriptor);

    void flush();

    Schema getDescriptor();

    void writeBoolean(boolean value);

    void writeByte(byte value);

    void writeChar(char value);

    void writeDouble(double value);

    void writeEnum(FieldDescriptor fieldDescriptor, int index);

    void writeFloat(float value);

    void writeInt(int value);

    void writeLong(long value);

    void writeObject(FieldWriter fieldWriter, Object obj);

    void writeShort(short value);

    void writeString(String value);
}
