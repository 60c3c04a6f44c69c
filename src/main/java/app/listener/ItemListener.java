package app.listener;

import android.view.View;

/**
 * Told which row of a list was tapped: the row's view and its adapter position.
 */
public interface ItemListener {
    void onItemClick(View view, int position);
}
