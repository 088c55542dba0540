/*
 * Bundles several unrelated callbacks in one class: each constructor sets kind and fills the
 * untyped slots first and second, and the methods cast those slots to the types that kind stores.
 * Kind 0 keeps a Context and a u_2, and start and unregister use them to add or drop one broadcast
 * receiver. Kind 2 wraps a binder, kind 3 parses entries into a w4_2, kinds 5 and 6 react in f and
 * t, and kind 7 answers lookups from a copied SparseArray. A method used on the wrong kind meets
 * slots of the wrong type and fails a cast.
 */
package app.billing.core;

import android.content.Context;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

import app.engine.cf2;
import app.engine.f62;
import app.engine.fo1;
import app.engine.i30;
import app.engine.i90;
import app.engine.iy0;
import app.engine.j40;
import app.engine.ji;
import app.engine.o4_2;
import app.engine.pu0;
import app.engine.q4_2;
import app.engine.rf2;
import app.engine.ro1;
import app.engine.sd1;
import app.engine.sm0;
import app.engine.td1;
import app.engine.ut;
import app.engine.v4_2;
import app.engine.w4_2;
import app.engine.y4_2;
import app.engine.zo1;

import java.util.Map;
import java.util.Objects;

import k7.i2_2;
import k7.q1_2;

import o5.b0_2;

import p4.f0_2;

import app.billing.core.u_2;

import app.quran.ui.PurchaseHandler;

public final class MultiTask implements fo1, o4_2, ro1, sm0, b0_2, r7.q {

    // Selects which of the merged behaviours this instance carries out.
    public final int kind;
    public final Object first;
    /**
     * For kind 0 this is the u_2, for kind 3 the w4_2 being filled, for kind 6 the td1 whose lock
     * f and t take, and for kind 7 the copied SparseArray.
     */
    public final Object second;

    public MultiTask(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Keeps only the keys listed in keys: for keys 3 and 7 the copy holds the source values at 3
     * and 7, in the order keys.a(i) returns them. A listed key missing from source makes
     * requireNonNull throw, so construction fails instead of leaving a gap that get would hit
     * later.
     */
    public MultiTask(cf2 keys, SparseArray source) {
        this.kind = 7;
        this.first = keys;
        SparseArray copy = new SparseArray(keys.b());
        for (int i = 0; i < keys.b(); i++) {
            int key = keys.a(i);
            f62 value = (f62) source.get(key);
            Objects.requireNonNull(value);
            copy.append(key, value);
        }
        this.second = copy;
    }

    public MultiTask(w4_2 reader) {
        this.kind = 3;
        this.second = reader;
        // The four-byte ji is built once here and reused for every entry that e() reads.
        this.first = new ji(new byte[4], 4);
    }

    public MultiTask(td1 queue, sd1 entry) {
        this.kind = 6;
        this.second = queue;
        this.first = entry;
    }

    /**
     * Only two descriptors are accepted, and each leaves the other slot null. Anything else,
     * including a null descriptor that String.valueOf turns into "null", is logged and rejected
     * with RemoteException.
     */
    public MultiTask(IBinder binder) throws RemoteException {
        this.kind = 2;
        String descriptor = binder.getInterfaceDescriptor();
        if (!"android.os.IMessenger".equals(descriptor)) {
            if ("com.google.android.gms.iid.IMessengerCompat".equals(descriptor)) {
                this.second = new v4.h(binder);
                this.first = null;
                return;
            }
            String descriptorText = String.valueOf(descriptor);
            Log.w("MessengerIpcClient", descriptorText.length() != 0 ? "Invalid interface descriptor: ".concat(descriptorText) : new String("Invalid interface descriptor: "));
            throw new RemoteException();
        }
        this.first = new Messenger(binder);
        this.second = null;
    }

    public MultiTask(String name, ut callback) {
        this.kind = 5;
        this.first = name;
        this.second = callback;
    }

    @Override
    public final a0.a_2 b(o5.p_2 value) {
        // Works on the object returned by h(), not on first itself: the value goes in under the
        // name held in second, and that name is then marked TRUE in the object's q map.
        a0.a_2 copy = ((a0.a_2) this.first).h();
        String str = (String) this.second;
        copy.m(str, value);
        Map map = (Map) copy.q;
        map.put(str, Boolean.TRUE);
        return copy;
    }

    public final void start() {
        // Kind 0 checks the c flag so a repeated start does not register the receiver twice.
        switch (this.kind) {
            case 0:
                {
                    IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
                    u_2 receiver = (u_2) this.second;
                    Context context = (Context) this.first;
                    if (!receiver.c) {
                        context.registerReceiver((u_2) receiver.d.second, filter);
                        receiver.c = true;
                    }
                    return;
                }
            default:
                ((i30) this.second).b(-1, ((d5.c_2) this.first).a());
                return;
        }
    }

    /**
     * Only meaningful for kind 0. The c flag keeps unregisterReceiver from being called for a
     * receiver that is not registered, which the platform rejects with IllegalArgumentException;
     * that case is only logged.
     */
    public final void unregister() {
        u_2 receiver = (u_2) this.second;
        Context context = (Context) this.first;
        if (receiver.c) {
            context.unregisterReceiver((u_2) receiver.d.second);
            receiver.c = false;
            return;
        }
        q5.i_2.f("BillingBroadcastManager", "Receiver is not registered.");
    }

    @Override
    public final zo1 zza_2() {
        f0_2 source = (f0_2) this.first;
        j40 request = (j40) this.second;
        return source.d4(source.p, request.n, request.o, request.p, request.q).a();
    }

    public MultiTask(Context context, PurchaseHandler purchaseHandler) {
        this.kind = 0;
        this.first = context;
        // The u_2 is given this instance, and start and unregister reach the receiver to register
        // through its d.second.
        this.second = new u_2(this, purchaseHandler);
    }

    @Override // o5.b0_2
    public final void a(iy0 adjuster, rf2 output, y4_2 generator) {
    }

    /**
     * Both branches return at once, so every kind ignores d.
     */
    @Override
    public final void d(Object obj) {
        switch (this.kind) {
            case 8:
                return;
            default:
                return;
        }
    }

    /**
     * Kind 5 forwards its name and callback to the i90 it receives. Every other kind ignores the
     * argument and, under the td1 lock, clears d and puts the held sd1 back at the front of c, so
     * it is taken before later entries. It calls a() only when e is 1.
     */
    @Override
    public final void f(Object obj) {
        switch (this.kind) {
            case 5:
                ((i90) obj).j0((String) this.first, (ut) this.second);
                return;
            default:
                Void ignored = (Void) obj;
                synchronized (((td1) this.second)) {
                    Object queue = this.second;
                    ((td1) queue).d = null;
                    ((td1) queue).c.addFirst((sd1) this.first);
                    td1 owner = (td1) this.second;
                    if (owner.e == 1) {
                        owner.a();
                    }
                }
                return;
        }
    }

    @Override // r7.q
    public final Object zza_4() {
        Context context = ((i2_2) ((r7.q) this.first)).a();
        Object component = ((r7.q) this.second).zza_4();
        return new k7.y_2(context, (q1_2) component);
    }

    @Override // i5.sm0
    public final void e(pu0 data) {
        // Returns early unless the first o() value is 0 and the second has bit 0x80 set.
        if (data.o() != 0) {
            return;
        }
        if ((data.o() & 128) == 0) {
            return;
        }
        data.g(6);
        // Each entry is four bytes long; a reader is added for every new non-zero id.
        int count = (data.c - data.b) / 4;
        for (int i = 0; i < count; i++) {
            data.a((ji) this.first, 4);
            int number = ((ji) this.first).d(16);
            ((ji) this.first).i(3);
            // A zero number means the next 13 are skipped with i(13) instead of being read as an
            // id.
            if (number == 0) {
                ((ji) this.first).i(13);
            } else {
                int id = ((ji) this.first).d(13);
                // An id already present keeps its q4_2, and k counts only the ones added here, so
                // a repeated id adds nothing.
                if (((w4_2) this.second).e.get(id) == null) {
                    w4_2 reader = (w4_2) this.second;
                    reader.e.put(id, new q4_2(new v4_2(reader, id)));
                    ((w4_2) this.second).k++;
                }
            }
        }
        ((w4_2) this.second).e.remove(0);
    }

    /**
     * Kind 5 ignores failures. Other kinds clear d under the td1 lock but, unlike f, do not put
     * the entry back.
     */
    @Override // i5.ro1
    public final void t(Throwable error) {
        if (this.kind == 5) {
            return;
        }
        synchronized (((td1) this.second)) {
            ((td1) this.second).d = null;
        }
    }

    /**
     * Throws NullPointerException for a key that the kind 7 constructor did not copy.
     */
    public final f62 get(int key) {
        f62 value = (f62) ((SparseArray) this.second).get(key);
        Objects.requireNonNull(value);
        return value;
    }

    /**
     * Answers from the cf2 key set in first, not from the copied array.
     */
    public final boolean contains(int key) {
        return ((cf2) this.first).a.get(key);
    }
}
