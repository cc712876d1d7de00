// Stand-in for JobIntentService's CommandProcessor: the service it works for and the main handler.
package jobqueue;

public class JobServiceHolder {
    public final Object engine;
    public final Object handler;

    public JobServiceHolder(Object engine, Object handler) {
        this.engine = engine;
        this.handler = handler;
    }
}
