// Stand-in for androidx.recyclerview.widget.DefaultItemAnimator (AndroidX RecyclerView, not
// served here): the list's default item animator.
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
