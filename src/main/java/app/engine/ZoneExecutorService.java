/*
 * Executor service base that makes every submitted task a RunnableTaskFuture.
 * AbstractExecutorService.submit builds each task through newTaskFor and then passes it to
 * execute, which subclasses implement, so overriding both newTaskFor methods covers every submit
 * path. The submit variants cast the result to TaskFuture, which relies on RunnableTaskFuture
 * being one.
 */
package app.engine;

import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;

public abstract class ZoneExecutorService extends AbstractExecutorService implements TaskExecutor {
    @Override
    public final RunnableFuture newTaskFor(Runnable runnable, Object value) {
        // Executors.callable adapts the Runnable so the future yields the given value once it has
        // run.
        return new RunnableTaskFuture(Executors.callable(runnable, value));
    }

    public final TaskFuture submitRunnable(Runnable runnable) {
        // Same as submit(Runnable), returning the narrower TaskFuture type.
        return (TaskFuture) super.submit(runnable);
    }

    @Override
    public final TaskFuture submitCallable(Callable callable) {
        return (TaskFuture) super.submit(callable);
    }

    @Override
    public final RunnableFuture newTaskFor(Callable callable) {
        return new RunnableTaskFuture(callable);
    }

    @Override
    public final Future submit(Runnable runnable) {
        return (TaskFuture) super.submit(runnable);
    }

    @Override
    public final Future submit(Runnable runnable, Object value) {
        return (TaskFuture) super.submit(runnable, value);
    }

    @Override
    public final Future submit(Callable callable) {
        return (TaskFuture) super.submit(callable);
    }
}
