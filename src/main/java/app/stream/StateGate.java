package app.stream;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.model.ScheduledTask;
import app.util.Logger;

/**
 * Pairs each ScheduledTask with a subject. An online report cancels pending tasks, sends true to
 * every subject, then schedules each task with an action that sends false. Entries are never
 * removed.
 */
public class StateGate {
    public Map<ScheduledTask, s.o.c<Boolean, Boolean>> subscriptions = new HashMap<>();

    public final void cancelAll() {
        Logger.log();
        final Set<ScheduledTask> scheduledTasks = subscriptions.keySet();
        for (ScheduledTask scheduledTask : scheduledTasks) {
            scheduledTask.cancel();
        }
    }

    public void setActive(boolean online) {
        Logger.log(online);
        // An offline report does nothing here. Subjects hear false only from the scheduled
        // actions.
        if (online) {
            // Cancelling first stops an earlier false action from firing after this round's true.
            cancelAll();
            for (s.o.c<Boolean, Boolean> subject : subscriptions.values()) {
                emit(subject, true);
            }

            deactivateAll();
        }
    }

    public final void deactivateAll() {
        for (final Map.Entry<ScheduledTask, s.o.c<Boolean, Boolean>> entry : subscriptions.entrySet()) {
            bindAction(entry.getKey(), new s.i.a() {
                @Override
                public void call() {
                    final s.o.c<Boolean, Boolean> value = entry.getValue();
                    Logger.log(value);
                    emit(value, false);
                }
            });
        }
    }

    public final void bindAction(ScheduledTask scheduledTask, s.i.a action) {
        Logger.log(scheduledTask);
        scheduledTask.schedule(action);
    }

    public final void emit(final s.o.c<Boolean, Boolean> value, Boolean b) {
        Logger.log(b);
        value.onNext(b);
    }

    /**
     * The delay goes to the ScheduledTask. Nothing is sent to the subject before the first online
     * report, and each call adds one map entry.
     */
    public s.a<Boolean> createSubscription(int delay) {
        final s.o.a<Boolean> subject = s.o.a.f();
        ScheduledTask scheduledTask = new ScheduledTask(delay);
        subscriptions.put(scheduledTask, subject);
        Logger.log(delay, scheduledTask, subject);
        return subject;
    }
}
