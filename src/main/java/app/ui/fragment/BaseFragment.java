/*
 * Base for fragments that log their lifecycle steps and register with EventBus from construction
 * until finalization. The app component fills their injected fields during onCreate. The activity
 * title comes from getScreenTitle. On pause the fragment hides the soft keyboard and then
 * dispatches the pause hooks held in callbacks.
 */
package app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import app.navigation.LifecycleHooks;
import app.navigation.NavHelper;
import app.navigation.UserHelper;

import app.events.EventBus;
import uk.co.valroro.logging.Logger;
import app.subscription.SubscriptionStatusManager;
import app.trace.TraceRecorder;

import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.application.DiscipleApplication;

public abstract class BaseFragment extends Fragment {

    /**
     * Like the next three fields, this stays null until onCreate runs the app component's inject.
     */
    public NavHelper navigator;

    public UserHelper userHelper;

    public SubscriptionStatusManager dataStore;

    public ConfigurationServiceUncached configurationService;

    public LifecycleHooks callbacks = new LifecycleHooks();

    public BaseFragment() {
        // The handler and runnable are created but never kept.
        new Handler();
        new Runnable() {
            @Override
            public void run() {
                onPosted();
            }
        };
        Logger.log(this);
        // Registration is per instance at construction and is undone only in finalize, so a
        // constructed fragment stays registered until it is collected.
        EventBus.register(this);
    }

    public void runPauseHooks() {
        callbacks.dispatchPause();
    }

    public String getScreenTitle() {
        return "";
    }

    public void onPosted() {
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        Logger.log(this);
        EventBus.unregister(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The title is set here and again in onViewCreated. Subclasses override getScreenTitle,
        // whose default is an empty string.
        activity.setTitle(getScreenTitle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The true and false marks bracket the work of onCreate, including injection.
        TraceRecorder.getInstance().mark(this, true);

        Logger.log(this);

        super.onCreate(savedInstanceState);
        // setRetainInstance throws IllegalStateException for a fragment nested in another
        // fragment. The exception is logged and creation continues without retaining the instance.
        try {
            setRetainInstance(true);
        } catch (IllegalStateException e) {
            Logger.log(e);
        }

        DiscipleApplication.getInstance();
        DiscipleApplication.getAppComponent().inject(this);

        TraceRecorder.getInstance().mark(this, false);
    }

    @Override
    public void onPause() {
        Logger.log(this);

        super.onPause();

        // Hides the keyboard using the decor view's window token, before the pause hooks run.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);

        runPauseHooks();

    }

    @Override
    public void onResume() {
        Logger.log(this);

        super.onResume();
    }

    @Override
    public void onStop() {
        Logger.log(this);

        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.log();
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        getActivity().setTitle(getScreenTitle());
    }

    @Override
    public String toString() {
        // getView() is null before onCreateView and after the view is destroyed, so the string
        // then ends in "null".
        return super.toString() + " " + getView();
    }
}
