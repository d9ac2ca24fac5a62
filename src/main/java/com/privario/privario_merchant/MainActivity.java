/*
 * Connects the Flutter engine to native code through two method channels, a media picker, an
 * export controller and an export session, then routes Android activity results and lifecycle
 * events to them. An activity result goes first to the export session, then to the media picker,
 * and finally to the pending document save. Each consumer returns as soon as it recognizes the
 * request code. The pendingResult and pendingData fields hold one outstanding save, and finishSave
 * always clears both before replying. Every helper stays null until configureFlutterEngine runs,
 * so earlier callbacks skip them, and onDestroy nulls them again after tearing them down.
 */
package com.privario.privario_merchant;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ActivityBase;
import unnamed.ArtifactContext;
import unnamed.BindingMessenger;
import unnamed.ChannelMethodHandler;
import unnamed.CodecBase;
import unnamed.CollectionUtils;
import unnamed.Dispatcher;
import unnamed.Disposable;
import unnamed.EmptyList;
import unnamed.ExportController;
import unnamed.ExportSession;
import unnamed.ExportTask;
import unnamed.Failures;
import unnamed.FocusChange;
import unnamed.FocusEvent;
import unnamed.IntIterator;
import unnamed.IntProgression;
import unnamed.JsonEntry;
import unnamed.Lists;
import unnamed.MapUtils;
import unnamed.MediaChannel;
import unnamed.MediaPickHandler;
import unnamed.MediaPicker;
import unnamed.MessageHost;
import unnamed.ResetTask;
import unnamed.ResultCallback;
import unnamed.RequestRegistry;
import unnamed.SaveRunnable;
import unnamed.SaveTask;
import unnamed.Selection;
import unnamed.Strings;
import unnamed.UriList;
import unnamed.Result;

public final class MainActivity extends ActivityBase {
    public static final int DEFAULT_VALUE;
    /**
     * Reply for the outstanding save; finishSave takes it and sets it to null, so each save is
     * answered at most once.
     */
    public Result pendingResult;
    /**
     * Bytes to write once the user has chosen a target; cleared together with pendingResult.
     */
    public byte[] pendingData;
    public ExportController exportController;
    public MediaPicker mediaPicker;
    public ExportSession exportSession;
    /**
     * Single thread for SaveRunnable work, so at most one save writes at a time; it is shut down
     * in onDestroy.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    static {
        DEFAULT_VALUE = 0;
    }

    /** The start: creates the app's handlers and registers each on its channel. */
    @Override
    public void configureFlutterEngine(BindingMessenger messenger) {
        // Each channel gets a ChannelMethodHandler bound to this activity, with a different int
        // argument for the two channel names.
        new MediaChannel(messenger, "com.privario.merchant/open").setHandler(new ChannelMethodHandler(this, 0));
        new MediaChannel(messenger, "com.privario.merchant/document_export").setHandler(new ChannelMethodHandler(this, 1));
        mediaPicker = new MediaPicker(this, messenger, new MessageHost(this));
        // The controller must exist before the session, because the session is constructed with
        // it.
        exportController = new ExportController(this, messenger);
        exportSession = new ExportSession(this, messenger, exportController);
    }

    /**
     * Reads the reply and clears both pending fields before answering, so a repeated call finds no
     * reply and does nothing. A null error answers success(value); a non-null error answers with
     * code "save_failed" and that message. With no pending reply, neither branch replies.
     */
    public final void finishSave(String error, boolean value) {
        Result result = this.pendingResult;
        this.pendingResult = null;
        this.pendingData = null;
        if (error == null) {
            if (result != null) {
                result.success(value);
                return;
            }
        } else if (result != null) {
            result.error("save_failed", error, null);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Consumers are tried in a fixed order: export session, media picker, then request code
        // 7419. The first one that finds the code returns, so a code registered with the session
        // never reaches the picker.
        super.onActivityResult(requestCode, resultCode, data);
        ExportSession session = this.exportSession;
        if (session != null) {
            RequestRegistry registry = session.registry;
            // A null request means the session did not register this code, and control falls
            // through to the picker.
            Selection request = registry.findRequest(requestCode);
            if (request != null) {
                // A registered but invalid request ends handling here; it does not fall through to
                // the other consumers.
                if (!registry.isValid(request)) {
                    return;
                }
                ArtifactContext context = session.request;
                Dispatcher dispatcher = session.dispatcher;
                boolean resumed = session.resumed;
                boolean hasWindowFocus = session.activity.hasWindowFocus();
                // The current resumed and focus state is dispatched before the result itself is
                // processed.
                dispatcher.dispatch(new FocusChange(dispatcher, resumed, hasWindowFocus));
                Uri resultUri;
                if (data != null) {
                    resultUri = data.getData();
                } else {
                    resultUri = null;
                }
                JsonEntry requestCodeEntry = new JsonEntry("requestCode", requestCode);
                JsonEntry resultCodeEntry = new JsonEntry("resultCode", resultCode);
                String uriString;
                // A missing intent, missing URI or null string becomes "", so "uriUtf16" is then
                // an empty list.
                if (resultUri == null || (uriString = resultUri.toString()) == null) {
                    uriString = "";
                }
                // URIs are passed on as lists of UTF-16 code units
                ArrayList uriUnits = new ArrayList<>(uriString.length());
                for (int i = 0; i < uriString.length(); i++) {
                    uriUnits.add(Integer.valueOf(uriString.charAt(i)));
                }
                JsonEntry uriEntry = new JsonEntry("uriUtf16", uriUnits);
                // Without an intent the flags are reported as 0.
                Integer flags = data != null ? data.getFlags() : 0;
                JsonEntry flagsEntry = new JsonEntry("flags", flags);
                ClipData clipData;
                int itemCount;
                // With no clip data the count is 0, and the range 0..-1 below yields no indices.
                if (data != null && (clipData = data.getClipData()) != null) {
                    itemCount = clipData.getItemCount();
                } else {
                    itemCount = 0;
                }
                IntProgression range;
                if (itemCount <= Integer.MIN_VALUE) {
                    range = IntProgression.EMPTY;
                } else {
                    // Inclusive range with step 1; for example, 3 clip items give indices 0, 1 and
                    // 2.
                    range = new IntProgression(0, itemCount - 1, 1);
                }
                ArrayList clipUris = new ArrayList<>(CollectionUtils.sizeOf(range));
                Iterator iterator = range.iterator();
                while (true) {
                    IntIterator rangeIterator = (IntIterator) iterator;
                    if (!rangeIterator.hasMore) {
                        break;
                    }
                    int index = rangeIterator.nextInt();
                    // The loop only runs when itemCount is above 0, and that requires a non-null
                    // intent with clip data, so data is non-null here.
                    ClipData clips = data.getClipData();
                    Uri itemUri = clips.getItemAt(index).getUri();
                    String itemString;
                    ArrayList itemUnits;
                    if (itemUri != null && (itemString = itemUri.toString()) != null) {
                        itemUnits = new ArrayList<>(itemString.length());
                        for (int i = 0; i < itemString.length(); i++) {
                            itemUnits.add(Integer.valueOf(itemString.charAt(i)));
                        }
                    } else {
                        // A clip item without a URI adds null, so each position in clipUris still
                        // matches its clip item index.
                        itemUnits = null;
                    }
                    clipUris.add(itemUnits);
                }
                // The five entries are stored on the session before the save task is queued.
                session.properties = MapUtils.mapOf(requestCodeEntry, resultCodeEntry, uriEntry, flagsEntry, new JsonEntry("clipUrisUtf16", clipUris));
                ExportController controller = session.exportController;
                MediaPickHandler handler = new MediaPickHandler(session, resultCode, resultUri, data, context);
                ResultCallback callback = new ResultCallback(session, request);
                // The save runs on ExportController's shared executor; the handler receives the
                // result data, and the callback receives the request.
                ExportController.executor.execute(new SaveTask(controller, context, handler, true, callback));
                return;
            }
        }
        MediaPicker picker = this.mediaPicker;
        if (picker != null) {
            RequestRegistry registry = (RequestRegistry) picker.state;
            Selection request = registry.findRequest(requestCode);
            if (request != null) {
                if (!registry.isValid(request)) {
                    return;
                }
                // The picker's dispatcher only gets the focus update if it belongs to this same
                // request code.
                Dispatcher dispatcher = (Dispatcher) picker.pendingResult;
                if (dispatcher != null) {
                    if (dispatcher.requestCode != requestCode) {
                        dispatcher = null;
                    }
                    if (dispatcher != null) {
                        boolean active = picker.inProgress;
                        boolean hasWindowFocus = ((Activity) picker.context).hasWindowFocus();
                        dispatcher.dispatch(new FocusChange(dispatcher, active, hasWindowFocus));
                    }
                }
                // Stays empty for a non-OK result, for a count of 0, and when count-limited taking
                // yields nothing.
                List uris = EmptyList.INSTANCE;
                // Any result other than Activity.RESULT_OK completes the request with an empty
                // list.
                if (resultCode != Activity.RESULT_OK) {
                    registry.finish(request, uris, null);
                    return;
                }
                UriList picked = new UriList(10);
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        // The main URI goes first, then the clip items, so after de-duplication
                        // the main URI keeps first place.
                        picked.add(uri);
                    }
                }
                if (data != null) {
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        // at most 20 items are taken from the clip data
                        int min = Math.min(clipData.getItemCount(), 20);
                        for (int i = 0; i < min; i++) {
                            picked.add(clipData.getItemAt(i).getUri());
                        }
                    }
                }
                // After sealing, the list takes no more items; an empty result is replaced by the
                // shared EMPTY list.
                picked.checkMutable();
                picked.sealed = true;
                if (picked.length <= 0) {
                    picked = UriList.EMPTY;
                }
                // LinkedHashSet drops duplicates and keeps first-seen order; for example, [A, B,
                // A] becomes [A, B].
                List distinct = Lists.toList(new LinkedHashSet<>(picked));
                // The count limits how many URIs are returned. A count of 0 returns nothing, a
                // count at or above the distinct size returns all of them, a count of 1 returns
                // the first, and any other count returns the first count items. For example, a
                // count of 2 over [A, B, C] gives [A, B].
                int count = request.count;
                if (count >= 0) {
                    if (count != 0) {
                        if (count >= distinct.size()) {
                            uris = Lists.toList(distinct);
                        } else if (count != 1) {
                            ArrayList taken = new ArrayList<>(count);
                            Iterator iterator = distinct.iterator();
                            int i = 0;
                            while (iterator.hasNext()) {
                                taken.add(iterator.next());
                                if (++i == count) {
                                    break;
                                }
                            }
                            int size = taken.size();
                            if (size != 0) {
                                if (size != 1) {
                                    uris = taken;
                                } else {
                                    // A single taken item is wrapped with Lists.of instead of
                                    // returning the ArrayList.
                                    uris = Lists.of(taken.get(0));
                                }
                            }
                        } else {
                            // With a count of 1, an empty distinct list throws instead of
                            // completing the request.
                            if (distinct.isEmpty()) {
                                throw new NoSuchElementException("List is empty.");
                            }
                            uris = Lists.of(distinct.get(0));
                        }
                    }
                    boolean allowMultiple = request.allowMultiple;
                    boolean persistable = request.persistable;
                    ((ExecutorService) picker.executor).execute(new ExportTask(uris, allowMultiple, picker, persistable, request));
                    return;
                }
                // A negative count is reported through Failures.fail and no export task is started.
                Failures.fail(Strings.surround(count, "Requested element count ", " is less than zero."));
                return;
            }
        }
        // Code 7419 is handled only while a save reply is pending; otherwise the result is
        // ignored.
        if (requestCode == 7419 && pendingResult != null) {
            Uri targetUri;
            if (data != null) {
                targetUri = data.getData();
            } else {
                targetUri = null;
            }
            byte[] payload = this.pendingData;
            // Writing needs an OK result, a target URI and bytes to write; if any is missing, the
            // reply is success(false).
            if (resultCode == Activity.RESULT_OK && targetUri != null && payload != null) {
                SaveRunnable saveRunnable = new SaveRunnable(this, targetUri, payload, 4);
                this.executor.execute(saveRunnable);
                return;
            }
            finishSave(null, false);
        }
    }

    @Override
    public final void onDestroy() {
        ExportSession session = this.exportSession;
        if (session != null) {
            // The session is marked destroyed first; its registry is only cleared if the session
            // has not already finished.
            session.destroyed = true;
            Dispatcher dispatcher = session.dispatcher;
            if (dispatcher != null) {
                dispatcher.dispatch(new ResetTask(dispatcher, 2));
            }
            if (!session.finished) {
                session.registry.clear();
            }
            session.disposable.dispose(null);
        }
        // Nulling each helper makes later callbacks skip it.
        this.exportSession = null;
        ExportController controller = this.exportController;
        if (controller != null) {
            controller.disposable.dispose(null);
        }
        this.exportController = null;
        MediaPicker picker = this.mediaPicker;
        if (picker != null) {
            // The picker is marked inactive, its dispatcher gets ResetTask 2, and then its
            // registry, channel and executor are released in that order.
            picker.inProgress = false;
            Dispatcher dispatcher = (Dispatcher) picker.pendingResult;
            if (dispatcher != null) {
                dispatcher.dispatch(new ResetTask(dispatcher, 2));
            }
            ((RequestRegistry) picker.state).clear();
            ((Disposable) picker.channel).dispose(null);
            ((ExecutorService) picker.executor).shutdown();
        }
        this.mediaPicker = null;
        // A save still waiting at this point is answered with a "save_failed" error before the
        // save executor is shut down. shutdown() still lets a save that is already queued run.
        finishSave("Document export interrupted", false);
        this.executor.shutdown();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // ResetTask gets 0 here, 1 in onResume and 2 in onDestroy. Both helpers are notified
        // before super.onPause.
        ExportSession session = this.exportSession;
        if (session != null) {
            session.resumed = false;
            Dispatcher dispatcher = session.dispatcher;
            if (dispatcher != null) {
                dispatcher.dispatch(new ResetTask(dispatcher, 0));
            }
        }
        MediaPicker picker = this.mediaPicker;
        if (picker != null) {
            picker.inProgress = false;
            Dispatcher dispatcher = (Dispatcher) picker.pendingResult;
            if (dispatcher != null) {
                dispatcher.dispatch(new ResetTask(dispatcher, 0));
            }
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        // super.onResume runs first, then the picker is marked active and gets ResetTask 1
        // followed by the current focus; the session is updated after the picker.
        super.onResume();
        MediaPicker picker = this.mediaPicker;
        if (picker != null) {
            picker.inProgress = true;
            Dispatcher dispatcher = (Dispatcher) picker.pendingResult;
            if (dispatcher != null) {
                dispatcher.dispatch(new ResetTask(dispatcher, 1));
            }
            Dispatcher focusDispatcher = (Dispatcher) picker.pendingResult;
            if (focusDispatcher != null) {
                boolean hasWindowFocus = ((Activity) picker.context).hasWindowFocus();
                focusDispatcher.dispatch(new FocusEvent(focusDispatcher, hasWindowFocus));
            }
        }
        ExportSession session = this.exportSession;
        if (session != null) {
            session.resumed = true;
            Dispatcher dispatcher = session.dispatcher;
            if (dispatcher != null) {
                dispatcher.dispatch(new ResetTask(dispatcher, 1));
            }
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // The new focus state is forwarded to both dispatchers, whichever of them exist.
        super.onWindowFocusChanged(hasFocus);
        MediaPicker mediaPicker = this.mediaPicker;
        if (mediaPicker != null) {
            Dispatcher dispatcher = (Dispatcher) mediaPicker.pendingResult;
            if (dispatcher != null) {
                dispatcher.dispatch(new FocusEvent(dispatcher, hasFocus));
            }
        }
        ExportSession exportSession = this.exportSession;
        if (exportSession != null) {
            Dispatcher dispatcher = exportSession.dispatcher;
            if (dispatcher != null) {
                dispatcher.dispatch(new FocusEvent(dispatcher, hasFocus));
            }
        }
    }
}
