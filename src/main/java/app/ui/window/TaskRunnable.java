/*
 * Runs one of many two-argument actions selected by an integer kind, with a target and a second
 * object whose type depends on the kind, all fixed at construction. run() casts both arguments to
 * what the case expects, then either acts directly or delegates to a single method. The larger
 * cases fold batched player state updates into the player, deliver a queued message, and acquire a
 * quality session. Others install a seek index, report player events, schedule a profile install
 * and notify table observers. Kind 10 has no case, so it falls into the kind-2 branch like any
 * unlisted kind.
 */
package app.ui.window;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.profileinstaller.ProfileInstallerInitializer;

import analytics.ErrorEvent;
import analytics.EventCollector;
import analytics.EventTime;
import analytics.TextEvent;

import checks.Checks;

import events.SizeEvent;

import extract.FixedSeekIndex;
import extract.SeekIndex;

import io.appmetrica.analytics.billinginterface.internal.ProductInfo;
import io.appmetrica.analytics.idsync.internal.model.RequestConfig;
import io.appmetrica.analytics.impl.Eb;
import io.appmetrica.analytics.impl.L0;
import io.appmetrica.analytics.impl.V;
import io.appmetrica.analytics.impl.dd;
import io.appmetrica.analytics.impl.ig;
import io.appmetrica.analytics.impl.jg;
import io.appmetrica.analytics.impl.tg;
import io.appmetrica.analytics.plugins.PluginErrorDetails;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import media.FrameSize;
import media.MediaTimeline;
import media.PeriodInfo;
import media.TrackFormat;

import output.ValueConsumer;

import p5.x1_2;

import player.PlayerCallbacks;
import player.PlayerCore;
import player.PlayerError;
import player.PlayerState;
import player.PlaylistTimeline;
import player.QueuedMessage;
import player.SettingsOptionsKt;
import player.SourceHolder;
import player.StateUpdate;

import profile.HandlerFactory;
import profile.InstallTask;

import quality.QualityManager;
import quality.QualityOption;

import render.RenderListener;

import source.PeriodId;
import source.ProgressiveSource;

import strictmode.PolicyViolation;
import strictmode.StrictModeChecks;

import support.ClientHolder;
import support.FontCallback;

import util.Logger;
import util.Platform;
import util.ValueSource;

import yads.ao0;
import yads.ao3;
import yads.bt1;
import yads.do0;
import yads.fo2;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * This is the second argument of the action; its expected type changes with kind, for example
     * a Typeface for kind 1 and a StateUpdate for kind 5.
     */
    public final Object wantedGroup;

    public TaskRunnable(int kind, Object target, Object wantedGroup) {
        this.kind = kind;
        this.target = target;
        this.wantedGroup = wantedGroup;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        Object wantedGroup = this.wantedGroup;
        // Shared defaults for the larger cases. -9223372036854775807 is Long.MIN_VALUE + 1, the
        // same value case 9 compares durations against. changed is read only in case 5, while
        // unbounded and unboundedMode are read only in case 9.
        long positionUs = -9223372036854775807L;
        int unboundedMode = 7;
        boolean changed = true;
        boolean unbounded = false;
        switch (kind) {
            case 0: {
                HostActivity activity = (HostActivity) target;
                BackDispatcher dispatcher = (BackDispatcher) wantedGroup;
                x1_2.p(activity, "this$0");
                x1_2.p(dispatcher, "$dispatcher");
                HostActivity._access$addObserverForBackInvoker(activity, dispatcher);
                return;
            }
            case 1:
                ((FontCallback) target).onFontRetrieved((Typeface) wantedGroup);
                return;
            case 2:
            default:
                bt1.a((bt1) target, (fo2) wantedGroup);
                return;
            case 3: {
                String violationMessage = (String) target;
                PolicyViolation violation = (PolicyViolation) wantedGroup;
                int checksFlags = StrictModeChecks.flags;
                x1_2.p(violation, "$violation");
                // Logs the violation and then rethrows it, so it propagates out of run() and fails
                // the thread running this task.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + violationMessage, violation);
                throw violation;
            }
            case 4: {
                ValueSource valueSource = (ValueSource) target;
                ((ValueConsumer) wantedGroup).accept(valueSource.get());
                return;
            }
            case 5: {
                PlayerCore core = (PlayerCore) target;
                StateUpdate update = (StateUpdate) wantedGroup;
                // Acknowledgements are subtracted, and state is applied only when the count
                // reaches exactly 0; earlier updates only record discontinuities, with the latest
                // reason winning. Example: pending 3 and an update with acks 2 leaves 1 and
                // applies nothing. The next update with acks 1 reaches 0 and applies that update's
                // state.
                int pendingAcks = core.pendingAcks -= update.acks;
                if (update.discontinuity) {
                    core.discontinuityReason = update.reason;
                    core.hasDiscontinuity = true;
                }
                if (pendingAcks == 0) {
                    MediaTimeline newTimeline = ((PlayerState) update.state).timeline;
                    // The masked index and position are reset only when the timeline goes from
                    // non-empty to empty.
                    if (!core.state.timeline.isEmpty() && newTimeline.isEmpty()) {
                        core.maskedIndex = -1;
                        core.maskedPositionMs = 0L;
                    }
                    if (!newTimeline.isEmpty()) {
                        List timelines = Arrays.asList(((PlaylistTimeline) newTimeline).children);
                        // The playlist must hold exactly one child timeline per source holder;
                        // each holder then takes the child at its own index.
                        Checks.checkState(timelines.size() == core.holders.size());
                        for (int index = 0; index < timelines.size(); index++) {
                            ((SourceHolder) core.holders.get(index)).timeline = (MediaTimeline) timelines.get(index);
                        }
                    }
                    if (core.hasDiscontinuity) {
                        // A discontinuity counts as a change unless the period ids are equal and
                        // the requested position equals the current one. For example, requested 0
                        // with current 0 in the same period leaves changed false, so positionUs
                        // keeps its default.
                        if (((PlayerState) update.state).periodId.equals(core.state.periodId)
                                && ((PlayerState) update.state).requestedPositionUs == core.state.positionUs) {
                            changed = false;
                        }
                        if (changed) {
                            if (!newTimeline.isEmpty() && !((PlayerState) update.state).periodId.isAd()) {
                                PlayerState newState = (PlayerState) update.state;
                                PeriodId periodId = newState.periodId;
                                long requestedPositionUs = newState.requestedPositionUs;
                                Object uid = periodId.uid;
                                PeriodInfo period = core.period;
                                newTimeline.getPeriod(uid, period);
                                // Shifts the requested position by period.offsetUs, which
                                // getPeriod fills for this uid: 2000000 with an offset of 500000
                                // gives 2500000. Ad periods and empty timelines keep the requested
                                // position.
                                positionUs = requestedPositionUs + period.offsetUs;
                            } else {
                                positionUs = ((PlayerState) update.state).requestedPositionUs;
                            }
                        }
                    } else {
                        positionUs = -9223372036854775807L;
                        changed = false;
                    }
                    // Cleared before applyState, so the next batch of updates starts without a
                    // carried-over discontinuity.
                    core.hasDiscontinuity = false;
                    core.applyState((PlayerState) update.state, 1, changed, core.discontinuityReason, positionUs);
                }
                return;
            }
            case 6: {
                SettingsOptionsKt internal = (SettingsOptionsKt) target;
                QueuedMessage message = (QueuedMessage) wantedGroup;
                int flags = SettingsOptionsKt.FLAGS;
                internal.getClass();
                try {
                    synchronized (message) {
                    }
                    try {
                        // markProcessed(true) runs in finally, so the message is marked processed
                        // even when the handler throws. A PlayerError is logged and rethrown
                        // wrapped in a RuntimeException.
                        message.target.handleMessage(message.type, message.payload);
                    } finally {
                        message.markProcessed(true);
                    }
                    return;
                } catch (PlayerError error) {
                    Logger.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", error);
                    throw new RuntimeException(error);
                }
            }
            case 7: {
                ClientHolder holder = (ClientHolder) target;
                String label = (String) wantedGroup;
                PlayerCallbacks callbacks = (PlayerCallbacks) holder.listener;
                int sdkLevel = Platform.sdkLevel;
                EventCollector collector = (EventCollector) callbacks.player.collector;
                EventTime eventTime = collector.readingEventTime();
                // Cases 7, 12 and 14 report to the player's event collector with the reading event
                // time, using event ids 1012, 1030 and 1019. The TextEvent's last argument is 0
                // here and 1 in case 14.
                collector.sendEvent(eventTime, 1012, new TextEvent(eventTime, label, 0));
                return;
            }
            case 8: {
                QualityOption option = (QualityOption) target;
                TrackFormat format = (TrackFormat) wantedGroup;
                QualityManager manager = option.manager;
                // A session is acquired only while the manager's activeCount is non-zero and the
                // option is unreleased; the option is then tracked in manager.options, which
                // ActionRunnable kind 10 reverses. looper.getClass() throws NullPointerException
                // here, before acquire, when the looper is null.
                if (manager.activeCount != 0 && !option.released) {
                    Looper looper = manager.looper;
                    looper.getClass();
                    option.session = manager.acquire(looper, option.eventInfo, format, false);
                    manager.options.add(option);
                }
                return;
            }
            case 9: {
                ProgressiveSource progressiveSource = (ProgressiveSource) target;
                SeekIndex seekIndex = (SeekIndex) wantedGroup;
                // When metadata headers are present, a FixedSeekIndex built from
                // -9223372036854775807 is stored instead of the given index. The duration and
                // seekability used below still come from the given index.
                progressiveSource.seekIndex = progressiveSource.metadataHeaders == null ? seekIndex
                        : new FixedSeekIndex(-9223372036854775807L);
                progressiveSource.durationUs = seekIndex.getDurationUs();
                // The source is unbounded only when its length is unknown and the index reports a
                // duration of -9223372036854775807; mode is then 7, otherwise 1.
                if (!progressiveSource.lengthKnown && seekIndex.getDurationUs() == -9223372036854775807L) {
                    unbounded = true;
                }
                progressiveSource.unbounded = unbounded;
                progressiveSource.mode = !unbounded ? 1 : unboundedMode;
                // If the source is not yet prepared, finishPrepare is called. Once prepared, the
                // listener is only refreshed with the duration, seekability and unbounded flag.
                if (progressiveSource.prepared) {
                    long durationUs = progressiveSource.durationUs;
                    boolean seekable = seekIndex.isSeekable();
                    boolean isUnbounded = progressiveSource.unbounded;
                    progressiveSource.listener.onSourceInfoRefreshed(durationUs, seekable, isUnbounded);
                } else {
                    progressiveSource.finishPrepare();
                }
                return;
            }
            case 11:
                ((r5.d_2) target).getClass();
                throw null;
            case 12: {
                ClientHolder holder = (ClientHolder) target;
                Exception exception = (Exception) wantedGroup;
                RenderListener renderListener = (RenderListener) holder.listener;
                int sdkLevel = Platform.sdkLevel;
                EventCollector collector = (EventCollector) ((PlayerCallbacks) renderListener).player.collector;
                EventTime eventTime = collector.readingEventTime();
                collector.sendEvent(eventTime, 1030, new ErrorEvent(eventTime, exception, 0));
                return;
            }
            case 13: {
                ClientHolder holder = (ClientHolder) target;
                FrameSize size = (FrameSize) wantedGroup;
                RenderListener renderListener = (RenderListener) holder.listener;
                int sdkLevel = Platform.sdkLevel;
                PlayerCore playerCore = ((PlayerCallbacks) renderListener).player;
                playerCore.getClass();
                SizeEvent event = new SizeEvent(size, 7);
                playerCore.listeners.send(25, event);
                return;
            }
            case 14: {
                ClientHolder holder = (ClientHolder) target;
                String label = (String) wantedGroup;
                RenderListener renderListener = (RenderListener) holder.listener;
                int sdkLevel = Platform.sdkLevel;
                EventCollector collector = (EventCollector) ((PlayerCallbacks) renderListener).player.collector;
                EventTime eventTime = collector.readingEventTime();
                collector.sendEvent(eventTime, 1019, new TextEvent(eventTime, label, 1));
                return;
            }
            case 15: {
                ProfileInstallerInitializer initializer = (ProfileInstallerInitializer) target;
                Context appContext = (Context) wantedGroup;
                initializer.getClass();
                // API 28 and above gets an async handler from HandlerFactory.createAsync on the
                // main looper; older versions get a plain main-looper Handler.
                Handler handler = Build.VERSION.SDK_INT >= 28 ? HandlerFactory.createAsync(Looper.getMainLooper())
                        : new Handler(Looper.getMainLooper());
                // Runs five to six seconds later, with random jitter.
                int nextInt = new Random().nextInt(Math.max(1000, 1));
                // nextInt(1000) returns 0 to 999, so a draw of 250 posts the InstallTask for
                // appContext after 5250 ms.
                handler.postDelayed(new InstallTask(appContext, 0), nextInt + 5000);
                return;
            }
            case 16: {
                androidx.room.x_2 client = (androidx.room.x_2) target;
                String[] tables = (String[]) wantedGroup;
                int roomState = androidx.room.v_2.d;
                x1_2.p(client, "this$0");
                x1_2.p(tables, "$tables");
                androidx.room.t_2 tracker = client.b;
                // The caller's array is copied, and observers are visited under the lock of
                // tracker.j. Entries whose observer, cast to d_2, has b equal to 1 are skipped;
                // every other entry receives the copy through its wrapper's b method.
                String[] tablesCopy = Arrays.copyOf(tables, tables.length);
                tracker.getClass();
                x1_2.p(tablesCopy, "tables");
                synchronized (tracker.j) {
                    Iterator iterator = tracker.j.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        x1_2.o(entry, "(observer, wrapper)");
                        androidx.room.r_2 observer = (androidx.room.r_2) entry.getKey();
                        androidx.room.s_2 wrapper = (androidx.room.s_2) entry.getValue();
                        switch (((androidx.room.d_2) observer).b) {
                            case 1:
                                break;
                            default:
                                wrapper.b(tablesCopy);
                                break;
                        }
                    }
                }
                return;
            }
            case 17: {
                Runnable command = (Runnable) target;
                androidx.room.k0_2 executor = (androidx.room.k0_2) wantedGroup;
                x1_2.p(command, "$command");
                x1_2.p(executor, "this$0");
                try {
                    // executor.a() runs in finally, so it is called whether or not the command
                    // throws; an exception from the command still propagates afterwards.
                    command.run();
                } finally {
                    executor.a();
                }
                return;
            }
            // Kinds 18 to 28 only cast both arguments and pass them to one method.
            case 18:
                io.appmetrica.analytics.billing.impl.j_2.a((io.appmetrica.analytics.billing.impl.j_2) target,
                        (ProductInfo) wantedGroup);
                return;
            case 19:
                io.appmetrica.analytics.idsync.impl.p_2.a((io.appmetrica.analytics.idsync.impl.p_2) target,
                        (RequestConfig) wantedGroup);
                return;
            case 20:
                io.appmetrica.analytics.idsync.impl.p_2.a((io.appmetrica.analytics.idsync.impl.y) target,
                        (io.appmetrica.analytics.idsync.impl.p_2) wantedGroup);
                return;
            case 21:
                Eb.a((Eb) target, (V) wantedGroup);
                return;
            case 22:
                L0.a((L0) target, (PluginErrorDetails) wantedGroup);
                return;
            case 23:
                dd.a((dd) target, (List) wantedGroup);
                return;
            case 24:
                ig.a((jg) target, (tg) wantedGroup);
                return;
            case 25:
                jg.b((tg) target, (Throwable) wantedGroup);
                return;
            case 26:
                ((ao0) target).a((do0) wantedGroup);
                return;
            case 27:
                ao3.a((ao3) target, (Map) wantedGroup);
                return;
            case 28:
                bt1.a((bt1) target, (Throwable) wantedGroup);
                return;
        }
    }
}
