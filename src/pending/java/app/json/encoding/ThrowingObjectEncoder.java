/*
 * Rejects every object it is asked to encode: both kinds throw an EncodingException whose message
 * names the object's canonical class name.
 */
package app.json.encoding;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

public final class ThrowingObjectEncoder implements ObjectEncoder {
    public final int kind;

    public ThrowingObjectEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                ThrowingObjectEncoder fallbackEncoder = JsonDataEncoderBuilder.e;
                // A null object throws NullPointerException before the message is built. Classes
                // without a canonical name, such as anonymous ones, appear as "null" in the
                // message.
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            }
            default:
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }
    }
}
