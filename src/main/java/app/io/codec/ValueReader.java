/*
 * Descriptor-addressed reading contract: every read takes a FieldDescriptor or a MessageSource
 * plus an int, so values are fetched by argument rather than in stream order. Groups and messages
 * are read through a FieldReader or FieldWriter strategy with an object passed alongside.
 * readNested returns a ValueDecoder for stream-style reading of a nested part, and getDescriptor
 * exposes the schema.
 */
package app.io.codec;

import descriptors.FieldDescriptor;

import messages.MessageSource;

import strategies.FieldReader;
import strategies.FieldWriter;

import schema.Schema;

public interface ValueReader {
    boolean readBoolean(FieldDescriptor fieldDescriptor, int i);

    /**
     * Byte, short, char and float reads are keyed by a MessageSource rather than a field
     * descriptor, unlike the other value reads.
     */
    byte readByte(MessageSource messageSource, int i);

    short readShort(MessageSource messageSource, int i);

    Object readGroup(FieldDescriptor fieldDescriptor, int i, FieldReader fieldReader, Object obj);

    void finish(FieldDescriptor fieldDescriptor);

    char readChar(MessageSource messageSource, int i);

    int readOrdinal(FieldDescriptor fieldDescriptor);

    double readDouble(FieldDescriptor fieldDescriptor, int i);

    Object readMessage(FieldDescriptor fieldDescriptor, int i, FieldWriter fieldWriter, Object obj);

    void close();

    int readInt(FieldDescriptor fieldDescriptor, int i);

    String readString(FieldDescriptor fieldDescriptor, int i);

    ValueDecoder readNested(MessageSource messageSource, int i);

    long readLong(FieldDescriptor fieldDescriptor, int i);

    float readFloat(MessageSource messageSource, int i);

    Schema getDescriptor();
}
