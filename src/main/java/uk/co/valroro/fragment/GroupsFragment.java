/*
 * Lists the user's groups and opens a tapped group's wall. onCreate builds a GroupsRepository from
 * the application component. onViewCreated binds the adapter, subscribes to the repository's
 * stream of list states, and then calls refresh() to start a load. Each state sets the spinner,
 * gives the adapter only the group rows and shows a toast on error. The subscription lasts as long
 * as the view and is disposed in onDestroyView.
 */
package uk.co.valroro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.display.image.GlideImageDisplayer;
import app.display.image.ImageCropType;
import app.group.list.entry.GroupListEntry;
import app.groups.repository.GroupsRepository;
import app.injection.component.ApplicationComponent;
import app.navigation.MainNavigator;
import app.ui.common.ActionBarSettings;

import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.disciple.core.kernel.list.EndlessList;
import uk.co.valroro.disciple.core.kernel.model.entity.Group;
import uk.co.valroro.logging.Logger;
import uk.co.valroro.rollingstones.R;

/**
 * The groups of the signed-in user; a tapped group opens its wall.
 */
public class GroupsFragment extends BaseRecyclerFragment2 {

    /**
     * Set in onCreate, so it exists before onViewCreated subscribes to it and before refresh()
     * calls loadGroups().
     */
    public GroupsRepository groupsRepository;
    /**
     * Created once per fragment, so it outlives a destroyed view and is attached again to each new
     * recyclerView in onViewCreated.
     */
    private final GroupsAdapter adapter = new GroupsAdapter();
    /**
     * The stream subscription of the current view; null until the first onViewCreated.
     */
    private Disposable groups;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApplicationComponent component = DiscipleApplication.getAppComponent();
        // Built from the component's api module over the Retrofit instance the component provides,
        // not injected.
        groupsRepository = component.apiModule.provideGroupsRepository(
                component.apiModule.provideGroupsApi(component.retrofitProvider.get()));
    }

    @Override
    public int getLayoutId() {
        // The layout must contain the recycler_view and swipe_refresh that the base list binds.
        return R.layout.fragment_group_info_members;
    }

    @Override
    public ActionBarSettings getActionBarSettings() {
        return ActionBarSettings.Companion.createTitleNoIcons(getString(R.string.groups_title));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is attached before subscribing, so the first state lands in a list that is
        // already bound.
        recyclerView.setAdapter(adapter);
        // The subscription is made before refresh() starts the load, so that load's states reach
        // showGroups on the main thread, where views may be touched; an error ends the stream
        // after it is logged.
        groups = groupsRepository.groups()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showGroups, Logger::logException);
        refresh();
    }

    private void showGroups(EndlessList<? extends GroupListEntry> list) {
        // The spinner runs only for shimmer and loading states; a loaded or error state stops it.
        setRefreshing(list instanceof EndlessList.ShimmerState || list instanceof EndlessList.EndlessListLoading);
        // The rows are rebuilt from scratch on every state, so the adapter always shows exactly
        // the group entries of the latest list.
        List<Group> shown = new ArrayList<>();
        for (GroupListEntry entry : list.getItems()) {
            // The footer row of the list carries no group.
            if (entry instanceof GroupListEntry.GroupItem) {
                shown.add(((GroupListEntry.GroupItem) entry).getGroup());
            }
        }
        adapter.setGroups(shown);
        // An error state still shows whatever group items it carries, then adds the toast.
        if (list instanceof EndlessList.ErrorState) {
            Toast.makeText(getActivity(), R.string.groups_error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void refresh() {
        // The spinner starts at once; the next non-loading state from showGroups turns it off.
        setRefreshing(true);
        groupsRepository.loadGroups();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposed with the view because showGroups touches the adapter and spinner; the next
        // onViewCreated subscribes again.
        if (groups != null) groups.dispose();
    }

    private void openGroup(Group group) {
        // A tap that arrives after the fragment is detached is ignored.
        if (getActivity() != null) {
            new MainNavigator(getActivity()).openWall(group.getKey(), null);
        }
    }

    /**
     * Non-static, so binding can reach the fragment's resources and openGroup.
     */
    private class GroupsAdapter extends RecyclerView.Adapter<GroupHolder> {

        private List<Group> groups = new ArrayList<>();

        void setGroups(List<Group> groups) {
            // Takes the given list as its contents and redraws every row.
            this.groups = groups;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }

        @NonNull
        @Override
        public GroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull GroupHolder holder, int position) {
            final Group group = groups.get(position);
            holder.name.setText(group.getName());
            // The member count is nullable. When it is missing the line is hidden. When present,
            // the plural form follows the count, e.g. 12 selects the plural form with "12".
            Integer members = group.getMembersCount();
            if (members != null) {
                holder.members.setVisibility(View.VISIBLE);
                holder.members.setText(getResources().getQuantityString(R.plurals.members, members, String.valueOf(members)));
            } else {
                holder.members.setVisibility(View.GONE);
            }
            // A group without an image passes null versions to the displayer.
            GlideImageDisplayer.INSTANCE.displayImage(group.getImage() == null ? null : group.getImage().getVersions(),
                    holder.image, ImageCropType.PLAIN);
            // The listener is replaced on each bind, so a recycled row opens the group it now
            // shows.
            holder.itemView.setOnClickListener(v -> openGroup(group));
        }
    }

    /**
     * Looks up its three views once, when the row is created.
     */
    private static class GroupHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView members;

        GroupHolder(View root) {
            super(root);
            image = root.findViewById(R.id.group_image);
            name = root.findViewById(R.id.group_name);
            members = root.findViewById(R.id.group_members);
        }
    }
}
