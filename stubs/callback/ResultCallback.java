// Stand-in for the permission helper library's result callback: receives the answer of one
// permission.PermissionHelper request.
package callback;

public interface ResultCallback<T> {
    void onResult(T result);
}
