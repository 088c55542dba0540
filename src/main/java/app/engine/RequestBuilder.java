/*
 * Base for request builders; subclasses supply the handler and settings, and create a pending
 * request from the request parameters and context.
 */
package app.engine;

public abstract class RequestBuilder {
    public abstract PendingRequest createRequest(RequestParams request, RequestContext context);
    public abstract RequestHandler getHandler();
    public abstract RequestSettings getSettings();
}
