/*
 * A task finds a method through the host, stores it in the method field, then runs the subclass's
 * invokeTarget and reports the elapsed time to the host's timing listener.
 */
package app.engine;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

/**
 * Looks up a method through the host, invokes it and reports the elapsed time in microseconds.
 */
public abstract class ReflectiveTask implements Callable<Object> {

    public final ReflectionHost host;
    public final String methodName;
    public final String signature;
    public final CallbackHolder callbackHolder;
    public final int tag;
    public final int kind;

    /**
     * Set before invokeTarget runs, so subclasses can read it there. It is left null when the
     * lookup fails.
     */
    public Method method;

    public ReflectiveTask(ReflectionHost host, String methodName, String signature, CallbackHolder callbackHolder, int tag, int kind) {
        this.host = host;
        this.methodName = methodName;
        this.signature = signature;
        this.callbackHolder = callbackHolder;
        this.tag = tag;
        this.kind = kind;
    }

    public abstract void invokeTarget() throws IllegalAccessException, InvocationTargetException;

    public void execute() {
        try {
            // Timing starts before the lookup, so the reported time includes findMethod.
            long t0 = System.nanoTime();
            Method m = host.findMethod(methodName, signature);
            method = m;
            if (m == null) {
                return;
            }
            invokeTarget();
            TimingListener sink = host.timingListener;
            // Integer.MIN_VALUE as tag turns reporting off. Example: 2,500,000 ns elapsed divided
            // by 1000 reports 2500.
            if (sink != null && tag != Integer.MIN_VALUE) {
                sink.report(kind, tag, (System.nanoTime() - t0) / 1000L, null, null);
            }
        } catch (IllegalAccessException | InvocationTargetException ignored) {
        }
    }

    @Override
    public Object call() {
        execute();
        // Always returns null.
        return null;
    }
}
