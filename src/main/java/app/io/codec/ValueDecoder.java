/*
 * Stream-style reading contract with one read per primitive, string, enum and object. readGroup
 * returns a nested decoder and readMessage switches to a ValueReader, while isNull and close
 * complete the reading lifecycle.
 */
package app.io.codec;

import descriptors.FieldDescriptor;

import strategies.FieldReader;

public interface ValueDecoder {
    boolean isNull();

    void close();

    boolean readBoolean();

    byte readByte();

    char readChar();

    double readDouble();

    int readEnum(FieldDescriptor fieldDescriptor);

    float readFloat();

    ValueDecoder readGroup(FieldDescriptor fieldDescriptor);

    int readInt();

    long readLong();

    ValueReader readMessage(FieldDescriptor fieldDescriptor);

    Object readObject(FieldReader fieldReader);

    short readShort();

    String readString();
}
