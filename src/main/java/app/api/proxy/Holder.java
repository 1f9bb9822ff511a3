/*
 * Holder is one container that plays several roles; the kind code and the constructor used decide
 * which objects the three untyped slots hold. It can be a Hilt activity component builder, a
 * wrapper over a Context and its styled attributes, a builder of image load options and error
 * results, a segment URL template, a writer of timestamped samples for one fixed format, and a
 * chooser of a stream extractor by sniffing. It can also load an extension extractor through a
 * lazily found constructor, queue DRM provisioning for sessions, chain audio stages, or describe a
 * deep-link request built from an Intent. Each method casts the slots to the types its own role
 * needs and never checks kind. Calling a method that belongs to another role therefore fails with
 * ClassCastException or reads the wrong object.
 */
package app.api.proxy;

import android.app.Activity;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.Preconditions;

import java.io.EOFException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import arrays.ArrayHelpers;
import audio.AudioStage;
import audio.PcmFormat;
import audio.SpeedPitchStage;
import base.Callback;
import collect.ArrayFixedList;
import collect.FixedList;
import collect.FixedListBuilder;
import collect.FixedListCursor;
import collect.FixedListIterator;
import collect.Intrinsics;
import common.Assertions;
import core.Entry;
import di.ActivityComponentImpl;
import di.ApplicationContextProvider;
import di.RetainedComponentImpl;
import drm.DrmSessionImpl;
import drm.ProvisionRequest;
import drm.RequestTask;
import drm.SessionManager;
import errors.UnreadableStreamException;
import extractor.ExtractorFactory;
import extractor.FixedHardwareGuard;
import extractor.ReadableInput;
import extractor.SampleSink;
import extractor.StreamExtractor;
import extractor.StreamInput;
import extractor.TrackSink;
import fonts.FontLoadCallback;
import imageutil.BitmapConfigs;
import app.imageload.DiskCacheGuard;
import imageutil.HardwareGuard;
import imageutil.HardwareSupport;
import app.imageload.MemoryAwareListener;
import app.imageload.RequestUtils;
import imaging.ImageLoaderImpl;
import inputcontent.ContentInfoSource;
import lists.ListTransforms;
import media.FormatBuilder;
import media.MimeTypeUtil;
import media.TrackFormat;
import playback.SilenceSkipStage;
import request.CacheMode;
import request.ErrorOutcome;
import request.LoadOptions;
import request.LoadRequest;
import request.MissingDataException;
import res.ResourceHelper;
import scope.ScopeSet;
import sizing.ScaleMode;
import sizing.SizeValue;
import sizing.TargetSize;
import source.LoadInfo;
import text.ListJoiner;
import tsreader.SectionReader;
import tsreader.TrackIdSource;
import ui.HiltViewModelHelper;
import upstream.QualityOption;
import util.ByteReader;
import util.Compat;
import util.TimestampSync;

// Shared holder; what the three object slots contain depends on kind.
public class Holder implements ContentInfoSource, SectionReader, ResponseAdapter, ActivityComponentBuilder {
    /**
     * Only toString switches on this value; every other method relies on what the constructor put
     * in the slots.
     */
    public int kind;
    /**
     * Untyped slot; the role set up by the constructor decides its type, and every accessor casts
     * it on each read.
     */
    public Object primary;
    public Object secondary;

    public Object tertiary;

    public Holder(int kind) {
        this.kind = kind;
    }

    /**
     * tertiary stays null here; obtainAttributes uses this form with kind 1 to pair a Context with
     * its TypedArray.
     */
    public Holder(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Hilt builder role, kind 18: the activity is stored in tertiary later by activity(), and
     * build() must come after it.
     */
    public Holder(ApplicationContextProvider singleton, RetainedComponentImpl retained) {
        this(18, singleton, retained);
    }

    @Override
    public final Type getType() {
        return (Type)this.primary;
    }

    /**
     * A non-null Executor in secondary gets the call wrapped in an ExecutorBoundCall for that
     * executor; with no executor the same call is returned.
     */
    @Override
    public final Object wrapWithExecutor(SubscriptionSpacing call) {
        return this.secondary != null ? new ExecutorBoundCall((Executor)this.secondary, call) : call;
    }

    public Holder(Object primary, Object secondary, Object tertiary, int kind){
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * The argument order differs from the constructor above (tertiary comes first), so callers
     * must match it exactly.
     */
    public Holder(Object tertiary, Object primary, Object secondary, int kind, int i) {
        this.kind=kind;
        this.tertiary = tertiary;
        this.primary = primary;
        this.secondary=secondary;
    }

    /**
     * Kind 15 keeps the URL in tertiary, the scope set in primary and the callback in secondary.
     */
    public Holder(final String url, ScopeSet dia, Callback sub) {
        this.kind = 15;
        this.tertiary = url;
        this.primary = dia;
        this.secondary = sub;
    }

    /**
     * Image options role, kind 14. The hardware guard in tertiary is a fixed guard built with
     * false when HardwareSupport.blocked is set, a DiskCacheGuard on API 26 and 27, and a fixed
     * guard built with true on other versions.
     */
    public Holder(ImageLoaderImpl diver, MemoryAwareListener listener) {
        this.kind = 14;
        this.primary = diver;
        this.secondary = listener;
        if (HardwareSupport.blocked) {
            this.tertiary = new FixedHardwareGuard(false);
        } else if (Build.VERSION.SDK_INT != 26 && Build.VERSION.SDK_INT != 27) {
            this.tertiary = new FixedHardwareGuard(true);
        } else {
            this.tertiary = new DiskCacheGuard();
        }
    }

    /**
     * Sample writer role, kind 10: primary is a TrackFormat whose sample MIME type is the
     * normalized argument, and prepare() later fills secondary with the TimestampSync and tertiary
     * with the sink.
     */
    public Holder(String searchQueryOrUrl) {
        this.kind = 10;
        final FormatBuilder builder = new FormatBuilder();
        builder.sampleMimeType = MimeTypeUtil.normalize(searchQueryOrUrl);
        this.primary = new TrackFormat(builder);
    }

    /**
     * Extractor chooser role, kind 8: selectExtractor later stores the current input in tertiary
     * and the chosen extractor in secondary.
     */
    public Holder(ExtractorFactory extractorFactory) {
        this.kind = 8;
        this.primary = extractorFactory;
    }

    /**
     * Deep-link role, kind 11: the intent's data URI, action and MIME type land in primary,
     * secondary and tertiary, which toString prints.
     */
    public Holder(Intent intent) {
        this(intent.getData(), intent.getAction(), intent.getType(), 11);
    }

    /**
     * Appends a default silence-skipping stage and a fresh speed/pitch stage after the caller's
     * stages.
     */
    public Holder(AudioStage[] array) {
        this(array, new SilenceSkipStage(), createSpeedPitchStage());
    }

    /**
     * Speed and pitch of 1.0 leave audio unchanged; every format starts as NOT_SET, every buffer
     * as the shared empty buffer, and the pending output sample rate as -1 until the stage is
     * configured.
     */
    private static SpeedPitchStage createSpeedPitchStage() {
        final SpeedPitchStage stage = new SpeedPitchStage();
        stage.speed = 1.0f;
        stage.pitch = 1.0f;
        final PcmFormat notSet = PcmFormat.NOT_SET;
        stage.pendingInputFormat = notSet;
        stage.pendingOutputFormat = notSet;
        stage.inputFormat = notSet;
        stage.outputFormat = notSet;
        final ByteBuffer emptyBuffer = AudioStage.EMPTY_BUFFER;
        stage.buffer = emptyBuffer;
        stage.shortBuffer = emptyBuffer.asShortBuffer();
        stage.outputBuffer = emptyBuffer;
        stage.pendingOutputSampleRate = -1;
        return stage;
    }

    /**
     * The chain array is two longer than the input, which is copied and not changed. For example
     * three stages give an array of five, with silence skipping at index 3 and speed/pitch at
     * index 4, so both run after the caller's stages.
     */
    public Holder(AudioStage[] primary, SilenceSkipStage secondary, SpeedPitchStage speedPitchStage) {
        this.kind = 5;
        this.primary = new AudioStage[2 + primary.length];
        System.arraycopy(primary, 0, this.primary, 0, primary.length);
        this.secondary = secondary;
        this.tertiary = speedPitchStage;
        ((AudioStage[])this.primary)[primary.length] = (AudioStage)this.secondary;
        ((AudioStage[])this.primary)[primary.length + 1] = (AudioStage)this.tertiary;
    }

    /**
     * Extension loader role, kind 9: the AtomicBoolean in secondary is both the lock and the flag
     * that lookup failed for good; tertiary holds the fallback constructor, null unless set
     * elsewhere.
     */
    public Holder(androidx.compose.foundation.gestures.snapping.a_2 constructorSupplier) {
        this.kind = 9;
        this.primary = constructorSupplier;
        this.secondary = new AtomicBoolean(false);
    }

    /**
     * DRM role, kind 7: primary is the set of sessions awaiting provisioning, and secondary the
     * session whose request is in flight (null when none).
     */
    public Holder(SessionManager manager) {
        this.kind = 7;
        this.tertiary = manager;
        this.primary = new HashSet<>();
    }

    @Override
    public final void release() {
    }

    /**
     * A null activity is rejected here; the activity is kept only so build() can check that it was
     * set.
     */
    @Override
    public final ActivityComponentBuilder activity(final Activity activity) {
        this.tertiary = (Activity) Preconditions.checkNotNull(activity);
        return this;
    }

    /**
     * Fails unless activity() ran first; the component is built from the provider and retained
     * component alone, not from the activity.
     */
    @Override
    public final ActivityComponent build() {
        Preconditions.checkBuilderRequirement((Activity) this.tertiary, Activity.class);
        return new ActivityComponentImpl((ApplicationContextProvider)this.primary, (RetainedComponentImpl)this.secondary);
    }

    @Override
    public final Object getPlaceholder() {
        return null;
    }

    /**
     * Must run before writeSample: it stores the timestamp sync, generates a fresh track id, opens
     * a track for that id on the output and sends the current format to it.
     */
    @Override
    public final void prepare(final TimestampSync secondary, final TrackSink tertiary, final TrackIdSource idSource) {
        this.secondary = secondary;
        idSource.generateNewId();
        idSource.ensureInitialized();
        this.tertiary = tertiary.track(idSource.trackId, 5);
        SampleSink sampleSink = (SampleSink)this.tertiary;
        TrackFormat format = (TrackFormat)this.primary;
        sampleSink.format(format);
    }

    /**
     * Each call writes the reader's remaining bytes as one sample, stamped with the timestamp
     * sync's adjusted time, and re-sends the format first when the sync's offset has changed.
     */
    @Override
    public final void writeSample(final ByteReader data) {
        Assertions.checkStateNotNull((TimestampSync)this.secondary);
        final int sdkInt = Compat.SDK_INT;
        final TimestampSync secondary = (TimestampSync)this.secondary;
        final long sampleTimeUs;
        // Each read holds the TimestampSync monitor, so the timestamp and offset are read
        // consistently with any other code locking that object.
        synchronized (secondary) {
            final long lastUnadjustedUs = secondary.lastUnadjustedTimestampUs;
            // -9223372036854775807 is treated as an unset time. For example, a last unadjusted
            // time of 1000 with an offset of 500 gives 1500; if no timestamp is known yet, the
            // sync's first sample timestamp is used instead.
            sampleTimeUs = lastUnadjustedUs != -9223372036854775807L ? lastUnadjustedUs + secondary.timestampOffsetUs : secondary.getFirstSampleTimestampUs();
        }
        final TimestampSync secondary2 = (TimestampSync)this.secondary;
        final long offsetUs;
        synchronized (secondary2) {
            offsetUs = secondary2.timestampOffsetUs;
        }
        // While either value is unset, the sample is dropped without reading its bytes.
        if (sampleTimeUs != -9223372036854775807L && offsetUs != -9223372036854775807L) {
            final TrackFormat format = (TrackFormat)this.primary;
            // The format is re-sent only on a change. If the offset moves from 0 to 2000, a copy
            // with subsampleOffsetUs 2000 becomes primary, so later samples compare against the
            // new value.
            if (offsetUs != format.subsampleOffsetUs) {
                final FormatBuilder builder = format.buildUpon();
                builder.subsampleOffsetUs = offsetUs;
                final TrackFormat updated = new TrackFormat(builder);
                this.primary = updated;
                ((SampleSink)this.tertiary).format(updated);
            }
            final int size = data.bytesLeft();
            ((SampleSink)this.tertiary).sampleData(size, 0, data);
            ((SampleSink)this.tertiary).sampleMetadata(sampleTimeUs, 1, size, 0, null);
        }
    }

    /**
     * Content info role: the URI is read from primary, the ClipDescription from secondary and the
     * alternate URI from tertiary.
     */
    @Override
    public final ClipDescription getDescription() {
        return (ClipDescription)this.secondary;
    }

    @Override
    public final Uri getAlternateUri() {
        return (Uri)this.tertiary;
    }

    @Override
    public final Uri getUri() {
        return (Uri)this.primary;
    }

    /**
     * Recycling returns the TypedArray to the platform, so no getter of this role may be called
     * afterwards.
     */
    public final void recycleAttributes() {
        ((TypedArray) this.secondary).recycle();
    }

    public final boolean getBoolean2(int index, boolean defValue) {
        return ((TypedArray) this.secondary).getBoolean(index, defValue);
    }

    public final int getResourceIdOrDefault(int index, int defValue) {
        return ((TypedArray) this.secondary).getResourceId(index, defValue);
    }

    /**
     * Pixel size rounds and keeps any non-zero dimension at least 1 pixel, while the offset method
     * below truncates: 0.4px gives 1 here and 0 there.
     */
    public final int getDimensionSize(int index, int defValue) {
        return ((TypedArray) this.secondary).getDimensionPixelSize(index, defValue);
    }

    public final int getDimensionOffset(int index, int defValue) {
        return ((TypedArray) this.secondary).getDimensionPixelOffset(index, defValue);
    }

    /**
     * A non-zero resource id is resolved through the helper with the stored Context. If there is
     * no value, or the id is 0 (as for a raw color), the TypedArray's own drawable is returned.
     */
    public final Drawable getDrawableOrResource(int index) {
        if (((TypedArray) this.secondary).hasValue(index)) {
            int resourceId = ((TypedArray) this.secondary).getResourceId((int) index, (int) 0);
            if (resourceId != 0) {
                return HiltViewModelHelper.getDrawable((Context) this.primary, resourceId);
            }
        }
        return ((TypedArray) this.secondary).getDrawable((int) index);
    }

    /**
     * Returns null when the attribute has no resource id or the context is restricted. The
     * TypedValue is created once, kept in tertiary and reused by later font lookups.
     */
    public final Typeface getFont(int index, int styleId, FontLoadCallback callback) {
        int resourceId = ((TypedArray) this.secondary).getResourceId(index, 0);
        Typeface typeface = null;
        if (resourceId == 0) {
            return null;
        }
        if ((TypedValue) this.tertiary == null) {
            this.tertiary = new TypedValue();
        }
        Context context = (Context) this.primary;
        TypedValue value = (TypedValue) this.tertiary;
        ThreadLocal tempValue = ResourceHelper.TEMP_VALUE;
        return !context.isRestricted() ? ResourceHelper.loadFont(context, resourceId, value, styleId, callback, true) : typeface;
    }

    /**
     * Also falls back to the TypedArray's own list when the helper returns null for the resource.
     */
    public final ColorStateList getColorStateListOrResource(int index) {
        if (((TypedArray) this.secondary).hasValue(index)) {
            int resourceId = ((TypedArray) this.secondary).getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = HiltViewModelHelper.getColorStateList((Context) this.primary, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return ((TypedArray) this.secondary).getColorStateList(index);
    }

    public final int getIntValue(int index, int defaultValue) {
        return ((TypedArray) this.secondary).getInt(index, defaultValue);
    }

    public final boolean hasValueAt(int index) {
        return ((TypedArray) this.secondary).hasValue(index);
    }

    public final String getStringValue(int index) {
        return ((TypedArray) this.secondary).getString(index);
    }

    public final CharSequence getTextValue(int index) {
        return ((TypedArray) this.secondary).getText(index);
    }

    /**
     * resId is passed as the default style attribute, with no default style resource; the caller
     * must call recycleAttributes after the last read.
     */
    public static Holder obtainAttributes(Context context, AttributeSet attrs, int[] set, int resId) {
        return new Holder(1, (context), context.obtainStyledAttributes(attrs, set, resId, 0));
    }

    /**
     * A MissingDataException prefers the fallback drawable and uses the error drawable only when
     * no fallback resolves; any other throwable goes straight to the error drawable.
     */
    public static ErrorOutcome createErrorResult(LoadRequest request, Throwable throwable) {
        Drawable drawable;
        if (throwable instanceof MissingDataException) {
            drawable = RequestUtils.resolveDrawable(request, request.fallbackDrawable, request.fallbackResId, request.defaults.fallback);
            if (drawable == null) {
                drawable = RequestUtils.resolveDrawable(request, request.errorDrawable, request.errorResId, request.defaults.error);
            }
        } else {
            drawable = RequestUtils.resolveDrawable(request, request.errorDrawable, request.errorResId, request.defaults.error);
        }
        return new ErrorOutcome(drawable, request, throwable);
    }

    /**
     * Combines a request with its resolved target size into LoadOptions, adjusting bitmap config,
     * network policy, scale and RGB_565 use to the device and size.
     */
    public final LoadOptions createLoadOptions(LoadRequest request, TargetSize size) {
        Bitmap.Config config;
        // The requested config survives only if no transformations apply or the config is one the
        // transformations accept; otherwise ARGB_8888 is used.
        if (request.transformations.isEmpty() || ArrayHelpers.contains(BitmapConfigs.TRANSFORMABLE, request.bitmapConfig)) {
            final Bitmap.Config requested = request.bitmapConfig;
            final Bitmap.Config hardware = Bitmap.Config.HARDWARE;
            // For HARDWARE this reduces to allowHardware and the guard allowing this size; any
            // other config is kept as requested.
            if (requested != hardware || (requested != hardware || request.allowHardware) && ((HardwareGuard) this.tertiary).allows(size)) {
                config = request.bitmapConfig;
            } else {
                config = Bitmap.Config.ARGB_8888;
            }
        } else {
            config = Bitmap.Config.ARGB_8888;
        }

        CacheMode networkPolicy;
        // While offline, network caching is disabled whatever the request asks for.
        if (((MemoryAwareListener) this.secondary).isOnline) {
            networkPolicy = request.networkCachePolicy;
        } else {
            networkPolicy = CacheMode.DISABLED;
        }

        ScaleMode scale;
        SizeValue undefined = SizeValue.UNDEFINED;
        // The request's scale is used only when both dimensions are defined; a width of 100 with
        // an UNDEFINED height gives FIT.
        if (!Intrinsics.areEqual(size.width, undefined) && !Intrinsics.areEqual(size.height, undefined)) {
            scale = request.scale;
        } else {
            scale = ScaleMode.FIT;
        }

        // RGB_565 needs the request's permission, no transformations and a config other than
        // ALPHA_8.
        final boolean allowRgb565 = request.allowRgb565 && request.transformations.isEmpty() && config != Bitmap.Config.ALPHA_8;

        return new LoadOptions(request.context, config, request.colorSpace, size, scale, RequestUtils.allowInexactSize(request), allowRgb565, request.premultipliedAlpha, request.diskCacheKey, request.headers, request.tags, request.parameters, request.memoryCachePolicy, request.diskCachePolicy, networkPolicy);
    }

    /**
     * primary holds literal pieces, one more than the identifier codes in secondary, and tertiary
     * holds format strings. With pieces ["seg-", "-", ".m4s"], codes [1, 2] and format "%05d" at
     * index 1, inputs "v" and 7 give "seg-v-00007.m4s".
     */
    public final String buildUri(String representationId, long segmentNumber, int bandwidth, long time) {
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < ((List) this.secondary).size(); index++) {
            builder.append((String) ((List) this.primary).get(index));
            int identifier = ((Integer) ((List) this.secondary).get(index)).intValue();
            if (identifier == 1) {
                builder.append(representationId);
            } else if (identifier == 2) {
                // Locale.US keeps the formatted numbers in ASCII digits whatever the device
                // locale.
                builder.append(String.format(Locale.US, (String) ((List) this.tertiary).get(index), Long.valueOf(segmentNumber)));
            } else if (identifier == 3) {
                builder.append(String.format(Locale.US, (String) ((List) this.tertiary).get(index), Integer.valueOf(bandwidth)));
            } else if (identifier == 4) {
                builder.append(String.format(Locale.US, (String) ((List) this.tertiary).get(index), Long.valueOf(time)));
            }
        }
        // The last literal follows the final code, so primary must have exactly one more entry
        // than secondary or this throws IndexOutOfBoundsException.
        return builder.append((String) ((List) this.primary).get(((List) this.secondary).size())).toString();
    }

    /**
     * -1 means no input has been opened yet by selectExtractor.
     */
    public final long getCurrentInputPosition() {
        Object input = this.tertiary;
        return input != null ? ((ReadableInput) input).getPosition() : -1L;
    }

    /**
     * Once the flag is set, the fallback constructor in tertiary is used without asking the
     * supplier again. A ClassNotFoundException sets that flag; any other lookup failure is wrapped
     * in a RuntimeException.
     */
    public final StreamExtractor createExtractor(Object... args) {
        AtomicBoolean lock = (AtomicBoolean) this.secondary;
        Constructor constructor;
        synchronized (lock) {
            if (((AtomicBoolean) this.secondary).get()) {
                constructor = (Constructor) this.tertiary;
            } else {
                try {
                    constructor = ((androidx.compose.foundation.gestures.snapping.a_2) this.primary).e();
                } catch (ClassNotFoundException e) {
                    ((AtomicBoolean) this.secondary).set(true);
                    constructor = (Constructor) this.tertiary;
                } catch (Exception e) {
                    throw new RuntimeException("Error instantiating extension", e);
                }
            }
        }
        // With no constructor found and no fallback, no extractor is made and null is returned.
        if (constructor == null) {
            return null;
        }
        try {
            return (StreamExtractor) constructor.newInstance(args);
        } catch (Exception e) {
            throw new IllegalStateException("Unexpected error creating extractor", e);
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 0:
                return ((Entry) this.primary).toString();
            case 11:
                {
                    // Only the fields that are set are printed; a URI alone gives
                    // "NavDeepLinkRequest{ uri=...  }" with the URI in place of the dots.
                    StringBuilder builder = new StringBuilder("NavDeepLinkRequest{");
                    if ((Uri) this.primary != null) {
                        builder.append(" uri=");
                        builder.append(String.valueOf((Uri) this.primary));
                    }
                    if ((String) this.secondary != null) {
                        builder.append(" action=");
                        builder.append((String) this.secondary);
                    }
                    if ((String) this.tertiary != null) {
                        builder.append(" mimetype=");
                        builder.append((String) this.tertiary);
                    }
                    String s = builder.append(" }").toString();
                    Intrinsics.checkNotNullExpressionValue(s, "sb.toString()");
                    return s;
                }
            default:
                return super.toString();
        }
    }

    /**
     * The cast to T is erased, so any throwable, checked or not, is thrown as is; the return type
     * lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        throw (T) exception;
    }

    /**
     * Only the first queued session starts provisioning. Others wait in the set, and adding the
     * same session twice leaves the set unchanged.
     */
    public final void enqueueRequest(DrmSessionImpl request) {
        ((Set)this.primary).add(request);
        if ((DrmSessionImpl)this.secondary != null) {
            return;
        }
        this.secondary = request;
        final ProvisionRequest provisionRequest = request.mediaDrm.getProvisionRequest();
        request.currentProvisionRequest = provisionRequest;
        final Handler handler = request.requestHandler;
        final int sdkInt = Compat.SDK_INT;
        // These getClass calls throw NullPointerException early if the request or handler is null.
        provisionRequest.getClass();
        handler.getClass();
        // Message 1 carries a task with a fresh id, the current elapsed time and the provisioning
        // request to the session's handler.
        handler.obtainMessage(1, new RequestTask(LoadInfo.idCounter.getAndIncrement(), true, SystemClock.elapsedRealtime(), provisionRequest)).sendToTarget();
    }

    /**
     * Clears the in-flight slot, then notifies every queued session. Error source 1 is used when
     * the media DRM threw, 3 otherwise.
     */
    public final void failAll(final Exception value, final boolean thrownByMediaDrm) {
        this.secondary = null;

        // The loop runs over a copy taken before clearing, so changes to the set during onError do
        // not affect it.
        final FixedList sessions = FixedList.copyOf((Set)this.primary);
        ((Set)this.primary).clear();
        final FixedListIterator iterator = sessions.listIterator(0);
        while (iterator.hasNext()) {
            DrmSessionImpl session = (DrmSessionImpl)iterator.next();
            session.getClass();
            int errorSource;
            if (thrownByMediaDrm) {
                errorSource = 1;
            } else {
                errorSource = 3;
            }
            session.onError(value, errorSource);
        }
    }

    /**
     * Each call opens a new input at the given position. Once an extractor has been chosen, later
     * calls return right after that and do not call init again.
     */
    public final void selectExtractor(final QualityOption qualityOption, final Uri uri, final Map map, long position, final long formatSegments, final TrackSink output) {
        try {
            final StreamInput input = new StreamInput(qualityOption, position, formatSegments);
            this.tertiary = input;
            if (((StreamExtractor)this.secondary) != null) {
                return;
            }
            final StreamExtractor[] extractors = ((ExtractorFactory)this.primary).createExtractors(uri, map);
            final int length = extractors.length;
            FixedListCursor emptyCursor = FixedList.EMPTY_ITERATOR;
            Assertions.checkNonNegative(length, "expectedSize");
            final FixedListBuilder failures = new FixedListBuilder(length);
            // A single candidate is accepted without sniffing.
            if (extractors.length == 1) {
                this.secondary = extractors[0];
            } else {
                for (final StreamExtractor extractor : extractors) {
                    try {
                        if (extractor.sniff(input)) {
                            this.secondary = extractor;
                            break;
                        }
                        // Sniff failure details are kept for every extractor that rejects the
                        // stream.
                        failures.addAll((List) extractor.getSniffFailureDetails());
                    } catch (final EOFException e) {
                        // A stream too short to sniff counts as a failed sniff.
                    } finally {
                        // Sniffing may only peek: the read position must stay where it started
                        // unless an extractor was chosen, and the peek offset is reset so the next
                        // extractor sniffs from the start.
                        Assertions.checkState((StreamExtractor)this.secondary != null || input.position == position);
                        input.peekOffset = 0;
                    }
                }
                // When no extractor accepts the stream, the candidates are mapped and joined with
                // ", " into the message of an UnreadableStreamException.
                if (((StreamExtractor)this.secondary) == null) {
                    final ListJoiner joiner = new ListJoiner(", ");
                    final ArrayFixedList extractorList = FixedList.copyOfArray(extractors);
                    final Iterator iterator = ListTransforms.map(new androidx.compose.foundation.gestures.snapping.a_2(2), extractorList).iterator();
                    final StringBuilder builder = new StringBuilder();
                    joiner.appendTo(builder, iterator);
                    final String s = "None of the available extractors (" + builder.toString() + ") could read the stream.";
                    uri.getClass();
                    final ArrayFixedList failureList = failures.build();
                    final UnreadableStreamException exception = new UnreadableStreamException(s, null, false, 1);
                    FixedList.copyOf(failureList);
                    throw exception;
                }
            }
            ((StreamExtractor)this.secondary).init(output);
        } catch (Throwable t) {
            // Checked exceptions such as I/O errors pass through unwrapped.
            throw rethrow(t);
        }
    }
}
