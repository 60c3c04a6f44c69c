package uk.co.valroro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.navigation.MainNavigator;
import app.subscription.ui.SectionAdapter;
import app.ui.common.ActionBarSettings;
import app.ui.fragment.BaseFragment2;

import uk.co.valroro.helpers.navmenu.Section;
import uk.co.valroro.rollingstones.R;

/**
 * The menu tab: the sections of the app's configuration, one row each. A tapped section opens
 * its screen: a wall, the groups, the feed, live, events, music, friends, the archive, the store,
 * support or a web page.
 */
public class MenuFragment extends BaseFragment2 {

    @Override
    public ActionBarSettings getActionBarSettings() {
        return ActionBarSettings.Companion.createTitleNoIcons(getString(R.string.menu_title));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final ListView list = new ListView(requireActivity());
        final SectionAdapter adapter = new SectionAdapter(requireActivity(), jsonConfiguration.getSections());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Section section = adapter.getItem(position);
                if (section != null) {
                    new MainNavigator(requireActivity()).openSection(section);
                }
            }
        });
        return list;
    }
}
