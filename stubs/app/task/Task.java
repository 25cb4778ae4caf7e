// Stand-in for the component runtime's Task (Play Services tasks are not served here): the result
// or failure of work that completes once, set by Tasks.
package app.task;

public final class Task<T> {
    private boolean complete;
    private T result;
    private Exception exception;

    Task() {
    }

    synchronized void setResult(T result) {
        this.result = result;
        this.complete = true;
        notifyAll();
    }

    synchronized void setException(Exception exception) {
        this.exception = exception;
        this.complete = true;
        notifyAll();
    }

    synchronized void awaitCompletion() throws InterruptedException {
        while (!complete) {
            wait();
        }
    }

    public synchronized Exception getException() {
        return exception;
    }

    public synchronized T getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }
}
