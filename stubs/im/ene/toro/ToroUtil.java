// Stand-in for Toro (im.ene.toro), the RecyclerView video autoplay library: no real playback; written for this project.
package im.ene.toro;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/** Helpers for players. */
public final class ToroUtil {

    private ToroUtil() {
    }

    /**
     * Part of the player view that is visible inside parent, from 0 (hidden) to 1 (fully
     * visible). When parent is not a ViewGroup holding the view, the view's visible part on
     * screen is used.
     */
    public static float visibleAreaOffset(ToroPlayer player, ViewParent parent) {
        View view = player.getPlayerView();
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0 || view.getWindowToken() == null) return 0f;

        Rect visible = new Rect();
        if (parent instanceof ViewGroup && isAncestor((ViewGroup) parent, view)) {
            ViewGroup group = (ViewGroup) parent;
            view.getDrawingRect(visible);
            group.offsetDescendantRectToMyCoords(view, visible);
            if (!visible.intersect(0, 0, group.getWidth(), group.getHeight())) return 0f;
        } else if (!view.getGlobalVisibleRect(visible)) {
            return 0f;
        }
        float offset = (float) visible.width() * visible.height() / ((float) width * height);
        return Math.max(0f, Math.min(1f, offset));
    }

    private static boolean isAncestor(ViewGroup group, View view) {
        ViewParent p = view.getParent();
        while (p != null) {
            if (p == group) return true;
            p = p.getParent();
        }
        return false;
    }
}
