/*
 * Writes a String or a Boolean as a single JSON value through the encoder context: kind 0 handles
 * strings and any other kind handles booleans.
 */
package app.json.encoding;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import java.io.IOException;

public final class StringBooleanEncoder implements ValueEncoder {
    public final int kind;

    public StringBooleanEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // The value is cast to the type its kind expects, so registering the wrong kind for a type
        // throws ClassCastException. Any IOException from add propagates to the caller.
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                ValueEncoderContext valueEncoderContext = (ValueEncoderContext) obj2;
                ThrowingObjectEncoder throwingObjectEncoder = JsonDataEncoderBuilder.e;
                valueEncoderContext.add(str);
                return;
            default:
                Boolean bool = (Boolean) obj;
                ValueEncoderContext valueEncoderContext2 = (ValueEncoderContext) obj2;
                ThrowingObjectEncoder throwingObjectEncoder2 = JsonDataEncoderBuilder.e;
                valueEncoderContext2.add(bool);
                return;
        }
    }
}
