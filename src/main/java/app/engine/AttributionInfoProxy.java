/*
 * Client-side Binder proxy that reads attribution data from a remote object. Each getter sends an
 * empty request parcel under its own transaction code, reads one value from the reply, and
 * recycles the reply before returning.
 */
package app.engine;

import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public final class AttributionInfoProxy extends RemoteProxy implements AttributionInfo {
    public AttributionInfoProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.IAttributionInfo");
    }

    @Override
    public final List getAttributions() {
        Parcel reply = transactAndReadReply(3, obtainData());
        ArrayList list = reply.readArrayList(ParcelSupport.classLoader);
        reply.recycle();
        return list;
    }

    @Override
    public final String getText() {
        // Transaction code 2; the string is read before the reply is recycled.
        Parcel reply = transactAndReadReply(2, obtainData());
        String string = reply.readString();
        reply.recycle();
        return string;
    }
}
