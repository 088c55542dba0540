/*
 * Runs one of several small jobs on its target, chosen by kind in run(). The jobs include
 * resolving a helper once under a shared lock, loading a class and method by reflection, attaching
 * a spacer view, reporting a timeout, and handing work to an executor. The instance keeps only
 * kind and target, and each case casts target to the type its kind expects.
 */
package app.billing.core;

import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import app.engine.d31;
import app.engine.e70;
import app.engine.ej;
import app.engine.f60;
import app.engine.fa_2;
import app.engine.gi0;
import app.engine.ho;
import app.engine.k60;
import app.engine.k9_2;
import app.engine.mb_2;
import app.engine.op0;
import app.engine.ri1;
import app.engine.u9_2;
import app.engine.uu0;
import app.engine.vc1;
import app.engine.w91;
import app.engine.yd0;

import j4.g1_2;

import java.io.UnsupportedEncodingException;
import java.util.Objects;

import app.billing.core.q;

public final class TaskRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Used only by case 1; a failure in either step leaves its flag false.
        boolean available = false;
        boolean enabled = false;
        switch (this.kind) {
            case 0:
                ((n3.b_2) this.target).e(q.l);
                return;
            case 1:
                // Resolves the ADSHIELD helper once, guarded by the shared lock.
                if (((k9_2) this.target).b == null) {
                    // The second null check inside the static lock k9_2.c keeps two runners from
                    // both resolving.
                    synchronized (k9_2.c) {
                        if (((k9_2) this.target).b == null) {
                            try {
                                // If reading the setting throws IllegalStateException, enabled
                                // stays false and the helper is not looked up.
                                enabled = (Boolean) ho.Q1.e();
                            } catch (IllegalStateException e) {
                            }
                            if (enabled) {
                                try {
                                    k9_2.d = ri1.a(((k9_2) this.target).a.a, "ADSHIELD");
                                    available = true;
                                } catch (Throwable ignored) {
                                }
                            } else {
                                available = false;
                            }
                            ((k9_2) this.target).b = Boolean.valueOf(available);
                            k9_2.c.open();
                        }
                    }
                    return;
                }
                return;
            case 2:
                mb_2 loader = (mb_2) this.target;
                try {
                    try {
                        // Both the class name and the method name come from loader.a applied to
                        // loader.a.e together with b and c, respectively. The method is looked up
                        // with parameter types e, and d is set only when the class loads.
                        Class<?> loadedClass = loader.a.c.loadClass(loader.a(loader.a.e, loader.b));
                        if (loadedClass != null) {
                            loader.d = loadedClass.getMethod(loader.a(loader.a.e, loader.c), loader.e);
                        }
                        return;
                    } catch (u9_2 | UnsupportedEncodingException | ClassNotFoundException | NoSuchMethodException | NullPointerException e) {
                        // Any of these failures leaves d unchanged, and the job ends without
                        // error.
                        return;
                    }
                } finally {
                    // Runs on every path, including the early returns and caught failures, so f is
                    // counted down whether or not the load worked.
                    loader.f.countDown();
                }
            case 3:
                ((ej) this.target).e(3);
                return;
            case 4:
                f60 listener = ((e70) this.target).s;
                // Without a listener nothing happens. Otherwise r.b() runs on this thread and the
                // j4.d_2 follow-up is posted to g1_2.i to run later.
                if (listener != null) {
                    k60 controller = (k60) listener;
                    controller.r.b();
                    g1_2.i.post(new j4.d_2(controller, 2));
                    return;
                }
                return;
            case 5:
                ((yd0) this.target).a();
                return;
            case 6:
                gi0 task = (gi0) this.target;
                synchronized (task) {
                    // The task lock and the isDone check keep a second completion from being
                    // attempted once r has finished.
                    if (!task.r.isDone()) {
                        task.r.g(Boolean.TRUE);
                    }
                }
                return;
            case 7:
                op0 layout = (op0) this.target;
                // The view is created lazily, with a width of -1 (MATCH_PARENT) and a height of 0.
                if (layout.s == null) {
                    layout.s = new View(layout.p.getContext());
                    layout.s.setLayoutParams(new FrameLayout.LayoutParams(-1, 0));
                }
                // Added only when p is not already its parent, so running this job again does not
                // add the view twice.
                if (layout.p != layout.s.getParent()) {
                    layout.p.addView(layout.s);
                    return;
                }
                return;
            case 8:
                // Reports a timeout when initialization has not completed yet.
                uu0 tracker = (uu0) this.target;
                synchronized (tracker) {
                    // Skipped once c is true, so nothing is reported after that point.
                    if (!tracker.c) {
                        Objects.requireNonNull(g4.r_2.B.j);
                        // Elapsed time is the clock minus tracker.d in milliseconds, narrowed to
                        // int: with d at 1000 and the clock at 6000, it reports 5000.
                        tracker.d("com.google.android.gms.ads.MobileAds", false, "Timeout.", (int) (SystemClock.elapsedRealtime() - tracker.d));
                        tracker.l.a("com.google.android.gms.ads.MobileAds", "timeout");
                        tracker.o.v("com.google.android.gms.ads.MobileAds", "timeout");
                        tracker.e.b(new Exception());
                    }
                }
                return;
            case 9:
                d31 owner = (d31) this.target;
                // Hands the work to owner.d instead of running it on the calling thread.
                owner.d.execute(new fa_2(owner, 2));
                return;
            default:
                ((w91) this.target).d.q(vc1.d(6, null, null));
                return;
        }
    }
}
