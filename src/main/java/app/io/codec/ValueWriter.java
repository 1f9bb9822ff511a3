/*
 * Write-side contract for structured fields: writeObject hands an object to a FieldWriter
 * strategy, hasNext queries a descriptor, and finish ends a field.
 */
package app.io.codec;

import descriptors.FieldDescriptor;

import strategies.FieldWriter;

public interface ValueWriter {
    void finish(FieldDescriptor fieldDescriptor);

    boolean hasNext(FieldDescriptor fieldDescriptor);

    void writeObject(FieldDescriptor fieldDescriptor, int i, FieldWriter fieldWriter, Object obj);
}
