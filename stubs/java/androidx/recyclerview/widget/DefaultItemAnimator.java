// Stand-in for the library class.
package androidx.recyclerview.widget;

public class DefaultItemAnimator {
}
