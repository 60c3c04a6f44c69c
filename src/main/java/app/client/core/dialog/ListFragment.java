package app.client.core.dialog;

import androidx.fragment.app.Fragment;

/**
 * Base of the screens that show a list.
 */
public abstract class ListFragment extends Fragment {
}
