package standin;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** Finds the row of a list on the screen that shows a text, e.g. the post to tap. */
public final class PostViews {

    private PostViews() {
    }

    /** The row of a RecyclerView under root whose views show the text; null when none does. */
    public static View rowShowing(View root, String text) {
        if (root instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) root;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppTestCase.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
            }
        }
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View row = rowShowing(((ViewGroup) root).getChildAt(i), text);
                if (row != null) return row;
            }
        }
        return null;
    }

    /** The visible TextView under root that shows exactly the text; null when none does. */
    public static View showing(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof android.widget.TextView && ((android.widget.TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View view = showing(((ViewGroup) root).getChildAt(i), text);
                if (view != null) return view;
            }
        }
        return null;
    }
}
