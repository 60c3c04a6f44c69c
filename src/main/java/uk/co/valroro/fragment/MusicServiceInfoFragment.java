/*
 * Dialog with information shown after the other streaming option is picked in
 * MusicServiceChooserFragment; its only action is onClose, reached through
 * MusicServiceInfoFragment_ViewBinding.
 */
package uk.co.valroro.fragment;

import app.ui.fragment.BaseDialogFragment;

import uk.co.valroro.model.MusicService;
import uk.co.valroro.rollingstones.R;

public class MusicServiceInfoFragment extends BaseDialogFragment<MusicService> {

    public static MusicServiceInfoFragment newInstance() {
        return new MusicServiceInfoFragment();
    }

    /**
     * Closing clears the cached views and dismisses the dialog.
     */
    public void onClose() {
        clearCachedViews();
        dismiss();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_music_service_info;
    }
}
