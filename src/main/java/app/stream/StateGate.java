/*
 * Keeps one BehaviorSubject per ScheduledTask as a timeout signal driven by online reports. Each
 * online report cancels every task and emits true to every subject. It then schedules each task
 * again with an action that emits false to that task's subject. Offline reports change nothing.
 */
package app.stream;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.model.ScheduledTask;
import uk.co.valroro.logging.Logger;

import rx.Observable;
import rx.functions.Action0;
import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

public class StateGate {
    /**
     * Each createSubscription call adds an entry here, and nothing here removes one.
     */
    public Map<ScheduledTask, Subject<Boolean, Boolean>> subscriptions = new HashMap<>();

    public final void cancelAll() {
        Logger.log();
        final Set<ScheduledTask> scheduledTasks = subscriptions.keySet();
        for (ScheduledTask scheduledTask : scheduledTasks) {
            scheduledTask.cancel();
        }
    }

    public void setActive(boolean online) {
        Logger.log(online);
        if (online) {
            cancelAll();
            for (Subject<Boolean, Boolean> subject : subscriptions.values()) {
                emit(subject, true);
            }

            deactivateAll();
        }
    }

    public final void deactivateAll() {
        for (final Map.Entry<ScheduledTask, Subject<Boolean, Boolean>> entry : subscriptions.entrySet()) {
            bindAction(entry.getKey(), new Action0() {
                @Override
                public void call() {
                    final Subject<Boolean, Boolean> value = entry.getValue();
                    Logger.log(value);
                    emit(value, false);
                }
            });
        }
    }

    public final void bindAction(ScheduledTask scheduledTask, Action0 action) {
        Logger.log(scheduledTask);
        scheduledTask.schedule(action);
    }

    public final void emit(final Subject<Boolean, Boolean> value, Boolean b) {
        Logger.log(b);
        value.onNext(b);
    }

    /**
     * Emits nothing until the first online report, because only setActive schedules the task.
     */
    public Observable<Boolean> createSubscription(int delay) {
        final BehaviorSubject<Boolean> subject = BehaviorSubject.create();
        ScheduledTask scheduledTask = new ScheduledTask(delay);
        subscriptions.put(scheduledTask, subject);
        Logger.log(delay, scheduledTask, subject);
        return subject;
    }
}
