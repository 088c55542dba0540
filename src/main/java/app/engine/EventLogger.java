/*
 * Routes log messages either straight to an EventSink with the formatter or, when
 * settings.useEventQueue is set, into an EventQueue as timestamped QueuedEvents tagged with the
 * session id.
 */
package app.engine;

import java.util.List;
import java.util.Objects;

public final class EventLogger {
    public final LoggingSettings settings;
    public final SessionInfo session;
    public final EventQueue eventBus;
    public final EventSink sink;
    public final EventFormatter formatter;

    public EventLogger(EventQueue eventBus, EventSink sink, LoggingSettings settings, SessionInfo session, EventFormatter formatter) {
        this.settings = settings;
        this.session = session;
        this.eventBus = eventBus;
        this.sink = sink;
        this.formatter = formatter;
    }

    /**
     * Logs each message at level 2. An empty list logs nothing, and a null list throws
     * NullPointerException.
     */
    public void logAll(List<String> messages) {
        for (String msg : messages) {
            log(msg, 2);
        }
    }

    public void logAllAt(List<String> messages, int level) {
        for (String msg : messages) {
            log(msg, level);
        }
    }

    /**
     * When the queue is off, the message goes directly to the sink and level is dropped.
     */
    public void log(String msg, int level) {
        if (!settings.useEventQueue) {
            sink.send(msg, formatter);
            return;
        }
        // Throws NullPointerException if the registry's clock is null, before any event is queued.
        Objects.requireNonNull(services.ServiceRegistry.instance.clock);
        long timestamp = System.currentTimeMillis();
        String sessionId = session.id;
        eventBus.enqueue(new QueuedEvent(timestamp, sessionId, msg, level));
    }
}
