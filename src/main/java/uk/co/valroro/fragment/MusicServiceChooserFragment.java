/*
 * Dialog that asks which music service the user streams with. Each choice saves the service name
 * to the default shared preferences, clears cached views and reports the choice through
 * notifyResult; choosing the other option also opens MusicServiceInfoFragment. Both choices do
 * nothing when no callback is set.
 */
package uk.co.valroro.fragment;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.ui.fragment.BaseDialogFragment;

import uk.co.valroro.model.MusicService;
import uk.co.valroro.rollingstones.R;

public class MusicServiceChooserFragment extends BaseDialogFragment<MusicService> {

    public static MusicServiceChooserFragment newInstance() {
        return new MusicServiceChooserFragment();
    }

    public final void saveStreamingService(MusicService service) {
        FragmentActivity activity = getActivity();
        // Does nothing when the fragment is not attached to an activity; the name is stored under
        // the key from prefs_streaming_service_key.
        if (activity != null) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
            if (sharedPref != null) {
                sharedPref.edit().putString(getString(R.string.prefs_streaming_service_key), service.getName()).apply();
            }
        }
    }

    public void onChooseOther() {
        // Without a callback the click is ignored entirely: nothing is saved, reported or shown.
        if (callback != null) {
            clearCachedViews();
            saveStreamingService(MusicService.OTHER);
            notifyResult(MusicService.OTHER);
            // The info dialog is added only after the choice is saved and reported, under a fixed
            // tag.
            MusicServiceInfoFragment f = new MusicServiceInfoFragment();
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.add(f, "music_service_info_fragment");
            ft.commit();
        }
    }

    public void onChooseSpotify() {
        if (callback != null) {
            clearCachedViews();
            saveStreamingService(MusicService.SPOTIFY);
            notifyResult(MusicService.SPOTIFY);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_music_service_chooser;
    }
}
