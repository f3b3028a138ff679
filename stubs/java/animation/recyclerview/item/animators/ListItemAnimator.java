package animation.recyclerview.item.animators;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * A stand-in for the ListItemAnimator of a list-animation library that no registry serves. The
 * callers only set its add, change, move and remove durations, so the support library's
 * DefaultItemAnimator (fades for adds and removes, slides for moves) serves as is.
 */
public class ListItemAnimator extends DefaultItemAnimator {
}
