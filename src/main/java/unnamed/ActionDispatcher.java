/*
 * Implements several callback interfaces in one class and picks each method's behaviour by the
 * integer kind fixed at construction. Each method casts the single payload object to the type that
 * kind expects. The calls it answers are timed and untimed event dispatch, chunk consumption with
 * decryption, key-event replies decoded from JSON, state updates on layouts and listeners, content
 * commits from an input method, media-time to frame mapping, list planning, and method-channel
 * calls for media picking, draft storage and export picks. Because kind and payload are final, an
 * instance can only serve the calls its kind was built for, and a mismatched payload fails with a
 * ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.ContentInfo;
import android.view.inputmethod.InputConnection;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/** Callback whose behaviour is chosen by {@link #kind}. */
public final class ActionDispatcher
    implements ReplyHandler, PlanFactory, MethodHandler, StateAction, ValueConsumer, TimeMapper {

  /**
   * Kind 17 dispatches timed on a Stream payload's lane and kind 24 timed on a Writer's stream;
   * every other kind treats the payload as a Writer and dispatches untimed.
   */
  public void dispatchEvent(long offsetUs, BitReader reader) {
    switch (kind) {
      case 17:
        Events.dispatchTimed(offsetUs, reader, ((Stream) payload).lane);
        break;
      case 24:
        Events.dispatchTimed(offsetUs, reader, ((Writer) payload).stream);
        break;
      default:
        Events.dispatchUntimed(offsetUs, reader, ((Writer) payload).stream);
    }
  }

  /**
   * Selects the branch taken in each switch; a constructor sets it once.
   */
  public final int kind;
  /**
   * Its runtime type must match the kind, since each branch casts it without checking.
   */
  public final Object payload;

  /**
   * Kind 26 decrypts the chunk with its tokens, records the sample and may emit it; every other
   * kind appends the chunk to a ListBuilder payload.
   */
  @Override
  public void accept(Object t) {
    switch (kind) {
      case 26:
        Extractor extractor = (Extractor) payload;
        Chunk chunk = (Chunk) t;
        long timeUs = chunk.timeUs;
        Tokens tokens = chunk.tokens;
        byte[] plain = Crypto.decrypt(chunk.data, tokens);
        Sample sample = new Sample(timeUs, plain);
        // The sample is stored even when it is not emitted, so samples before the seek target are
        // kept but not passed on.
        extractor.samples.add(sample);
        long seek = extractor.seekTimeUs;
        // The constant is Long.MIN_VALUE + 1; while seekTimeUs holds it, every chunk is emitted.
        // With seek 5000, a chunk at offset 4999 is only stored and one at 5000 is emitted.
        if (seek == -9223372036854775807L || chunk.offsetUs >= seek) {
          extractor.emit(sample);
        }
        break;
      default:
        ((ListBuilder) payload).add((Chunk) t);
    }
  }

  /**
   * Passes the handled flag to the ResultSink held by the nested dispatcher's payload, so the sink
   * always completes, with false when the result is null or the flag cannot be read.
   */
  @Override
  public void onResult(Object result) {
    ActionDispatcher payload = (ActionDispatcher) this.payload;
    boolean handled = false;
    if (result != null) {
      try {
        JSONObject resultMap = (JSONObject) result;
        handled = resultMap.getBoolean("handled");
      } catch (JSONException e) {
        // A missing or non-boolean handled key ends here and leaves handled false.
        Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
      }
    }
    ((ResultSink) payload.payload).complete(handled);
  }

  /**
   * Fixes the kind at 4 and keeps only the connection, which apply later reads as a Binding.
   */
  public ActionDispatcher(Owner owner, DispatchHost host, Binding connection, IOException error, boolean fatal) {
    this.kind = 4;
    this.payload = connection;
  }

  /**
   * Kinds 2 to 4 write into a Layout target, kind 5 does nothing, and kinds 9 to 13 and the
   * default each call one EventListener method with the payload or a value read from it.
   */
  @Override
  public void apply(Object target) {
    switch (kind) {
      case 2:
        Message message = (Message) payload;
        ((Layout) target).message = message;
        break;
      case 3:
        Offset op = (Offset) payload;
        Layout state = (Layout) target;
        // Offsets accumulate: applying the same kind 3 instance twice with dx 2 moves x by 4.
        state.x += op.dx;
        state.y += op.dy;
        break;
      case 4:
        Binding binding = (Binding) payload;
        ((Layout) target).value = binding.value;
        break;
      case 5:
        // Instances from the fps constructor get this kind, so applying them leaves the target
        // unchanged.
        break;
      case 9:
        Event event = (Event) payload;
        ((EventListener) target).onEvent(event);
        break;
      case 10:
        Track track = (Track) payload;
        ((EventListener) target).onTrack(track);
        break;
      case 11:
        Cue cue = (Cue) payload;
        ((EventListener) target).onCue(cue);
        break;
      case 12:
        MessageDispatcher dispatcher = (MessageDispatcher) payload;
        ((EventListener) target).onEvent(dispatcher.source.rawState);
        break;
      case 13:
        Frame frame = (Frame) payload;
        ((EventListener) target).onFrame(frame);
        break;
      // Every unlisted kind lands here and needs a List payload.
      default:
        List<?> images = (List<?>) payload;
        ((EventListener) target).onList(images);
        break;
    }
  }

  /**
   * Always kind 5, which apply treats as a no-op; owner and fps are not kept.
   */
  public ActionDispatcher(Owner owner, Object payload, long fps) {
    this.kind = 5;
    this.payload = payload;
  }

  /**
   * The caller chooses the kind; the owner is not kept.
   */
  public ActionDispatcher(Owner owner, Object task, int kind) {
    this.kind = kind;
    this.payload = task;
  }

  public ActionDispatcher(int kind, Object payload) {
    this.kind = kind;
    this.payload = payload;
  }

  /**
   * Turns input-method content into a one-item clip and commits it through the Connection payload,
   * returning true when that commit returns null. On API 25 and later, when the read-permission
   * flag is set, it first requests URI permission and returns false if that throws.
   */
  public boolean commitContent(ContentInput node, int flags, Bundle opts) {
    Connection result = (Connection) payload;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
      // On API 25+ when input content is being inserted, grant permissions to content provider.
      if ((flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
        try {
          ((InputContentHandle) node.host).requestPermission();
        } catch (Exception e) {
          Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
          return false;
        }
        Parcelable info = (Parcelable) ((InputContentHandle) node.host).unwrap();
        // A null opts becomes a new Bundle, and otherwise a copy is made, so the caller's Bundle
        // is never written to; without the flag, opts passes through as given, possibly null.
        if (opts == null) {
          opts = new Bundle();
        } else {
          opts = new Bundle(opts);
        }
        opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
      }
    }
    InputContentHandle wrappedObj;
    // The single clip item holds the content URI, and the handle supplies the clip description.
    ClipData clip = new ClipData(
            (wrappedObj = (InputContentHandle) node.host).getDescription(),
            new ClipData.Item(wrappedObj.getContentUri()));
    ClipBuilder impl;
    // Both branches build from the same clip and source.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      impl = new ClipBuilderApi31(clip, ContentInfo.SOURCE_INPUT_METHOD);
    } else {
      // Below API 31 the compat builder gets its clip and source by direct field writes rather
      // than a constructor.
      ClipBuilderCompat compat = new ClipBuilderCompat();
      impl = compat;
      compat.clip = clip;
      compat.source = ContentInfo.SOURCE_INPUT_METHOD;
    }
    impl.setLinkUri(wrappedObj.getLinkUri());
    impl.setExtras(opts);
    return InputConnections.commit(result, impl.build()) == null;
  }

  /**
   * Converts microseconds to a frame index at timescale frames per second, clamped to 0 and the
   * last frame. With timescale 30, 1,500,000 us gives 45 and 1,499,999 us truncates to 44; with
   * frameCount 40 the result 45 becomes 39.
   */
  @Override
  public long map(long mediaTimeUs) {
    TimeBase fps = (TimeBase) payload;
    return TimeUtils.clamp(mediaTimeUs * fps.timescale / 1000000L, 0L, fps.frameCount - 1L);
  }

  /**
   * Builds one Entry per counted element, pairing position i with indices[i] and sharing the
   * state; indices needs at least request.count values, and a count of zero yields an empty list.
   */
  @Override
  public ListPlan plan(int requested, Request request, int[] indices) {
    SessionState state = (SessionState) payload;
    ListBuilder builder = ImmutableListBase.builder();
    for (int i = 0; i < request.count; i++) {
      builder.add(new Entry(requested, request, i, state, indices[i]));
    }
    return builder.build();
  }

  /**
   * Kind 7 handles media picking, kind 8 draft read and compare-and-set, and every other kind the
   * export pick flow; unknown method names get notImplemented.
   */
  @Override
  public void onMethodCall(MethodCall call, MethodResult result) {
    switch (kind) {
      case 7: {
        MediaPicker picker = (MediaPicker) payload;
        Object args = call.arguments;
        String method = call.method;
        // A return can be awaited only while a brand-logo request is pending and the arguments are
        // exactly requestCode, nonce and sourceHash, each matching that request.
        if (Utils.equal(method, "awaitBrandLogoReturn")) {
          PendingRequests flight = (PendingRequests) picker.pendingResult;
          if (flight != null) {
            Map<?, ?> map = args instanceof Map ? (Map<?, ?>) args : null;
            // The key sets are compared whole, so one extra or missing key fails the match.
            if (Utils.equal(map != null ? map.keySet() : null,
                    Preconditions.setOf(new String[] {"requestCode", "nonce", "sourceHash"}))) {
              Integer requestCode = (Integer) call.argument("requestCode");
              if (requestCode != null
                      && requestCode.intValue() == flight.requestCode
                      && Utils.equal(call.argument("nonce"), flight.nonce)
                      && Utils.equal(call.argument("sourceHash"), flight.sourceHash)) {
                ReplyResult reply = (ReplyResult) result;
                // A false claim is answered with an error and no callback is attached.
                if (!flight.claim(new ReturnCallback(picker, flight, reply, 0))) {
                  reply.error("unavailable", "Original picker return already claimed", null);
                }
                // Returns instead of breaking, so the error below is not sent as well.
                return;
              }
            }
          }
          result.error("unavailable", "Original picker resource unavailable", null);
        } else if (!Preconditions.setOf(
                new String[] {"pickImages", "pickInboxAudio", "pickThemeAvatar", "pickBrandLogo"})
                .contains(method)) {
          result.notImplemented();
        } else {
          boolean brand = Utils.equal(method, "pickBrandLogo");
          boolean audio = Utils.equal(method, "pickInboxAudio");
          boolean theme = Utils.equal(method, "pickThemeAvatar");
          Integer max;
          // Only pickImages reads a limit; the other three methods pick exactly one item.
          if (!audio && !theme && !brand) {
            max = (Integer) call.argument("limit");
          } else {
            max = 1;
          }
          String nonce = brand ? (String) call.argument("nonce") : null;
          String hash = brand ? (String) call.argument("sourceHash") : null;
          Map<?, ?> map = args instanceof Map ? (Map<?, ?>) args : null;
          // Rejects a missing limit or one outside 1 to 20, any pick while a brand request is
          // pending, a false host value, and, for pickBrandLogo, keys other than exactly nonce and
          // sourceHash, a nonce that is not 1 to 128 of letters, digits, underscore or hyphen, or
          // a hash that is not 64 lowercase hex characters.
          if (max == null
                  || max < 1
                  || max > 20
                  || picker.pendingResult != null
                  || !((Boolean) ((ValueSource) picker.host).get())
                  || (brand && (!Utils.equal(map != null ? map.keySet() : null,
                          Preconditions.setOf(new String[] {"nonce", "sourceHash"}))
                  || nonce == null
                  || !Pattern.compile("[A-Za-z0-9_-]{1,128}").matcher(nonce).matches()
                  || hash == null
                  || !Pattern.compile("[a-f0-9]{64}").matcher(hash).matches()))) {
            result.error("unavailable", "Gallery picker unavailable", null);
            break;
          }
          // The registry assigns the request code, and a null Selection means no request was
          // registered.
          RequestRegistry calls = (RequestRegistry) picker.state;
          HostWrapper holder = new HostWrapper(0);
          ReplyResult reply = (ReplyResult) result;
          Selection request =
                  calls.request(
                          max,
                          audio,
                          theme,
                          new ReturnCallback(holder, reply, picker));
          if (request == null) {
            reply.error("unavailable", "Gallery picker unavailable", null);
            break;
          }
          int nextId = request.requestCode;
          if (brand) {
            // Only brand picks record a pending request, which later awaitBrandLogoReturn calls
            // are checked against; the holder shares it with the return callback.
            picker.pendingResult = holder.value =
                    new PendingRequests(nextId, Objects.requireNonNull(nonce), Objects.requireNonNull(hash));
          }
          // Audio picks ask for audio types and others for images; multiple selection is allowed
          // only when the limit is above 1.
          try {
            Activity activity = (Activity) picker.context;
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(audio ? "audio/*" : "image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
            activity.startActivityForResult(intent, nextId);
          } catch (Exception e) {
            PendingRequests flight = (PendingRequests) holder.value;
            if (flight != null) {
              flight.dispatch(new ResetTask(flight, 2));
            }
            calls.finish(request, null, "Could not open gallery picker");
          }
        }
        break;
      }
      // Only read and compareAndSet are accepted, and the key must match the controller's pattern.
      case 8: {
        ExportController controller = (ExportController) payload;
        HostWrapper allowedKeys = controller.keyPattern;
        String method = call.method;
        if (!Lists.of(new String[] {"read", "compareAndSet"}).contains(method)) {
          result.notImplemented();
          break;
        }
        String key = (String) call.argument("key");
        if (key == null || !((Pattern) allowedKeys.value).matcher(key).matches()) {
          result.error("invalid", "Invalid private draft key", null);
          break;
        }
        String expectedHash = (String) call.argument("expectedHash");
        byte[] sourceBytes = (byte[]) call.argument("bytes");
        // compareAndSet needs non-empty bytes no longer than maxBytes, and any expected hash must
        // match the key pattern; read skips these checks.
        if (Utils.equal(method, "compareAndSet")
                && (sourceBytes == null
                || sourceBytes.length == 0
                || sourceBytes.length > controller.maxBytes
                || (expectedHash != null && !((Pattern) allowedKeys.value).matcher(expectedHash).matches()))) {
          result.error("invalid", "Invalid private draft bytes", null);
          break;
        }
        // The work runs on the shared executor and answers through the reply.
        ExportController.executor.execute(
                new DraftTask(controller, key, call, expectedHash, sourceBytes, (ReplyResult) result));
        break;
      }
      // awaitReturn claims a running export pick, and pick starts one.
      default: {
        ExportSession session = (ExportSession) payload;
        Object args = call.arguments;
        String type = call.method;
        if (Utils.equal(type, "awaitReturn")) {
          PendingRequests flight = session.dispatcher;
          ArtifactContext pending = session.request;
          if (flight != null && pending != null) {
            Map<?, ?> map = args instanceof Map ? (Map<?, ?>) args : null;
            // Requires exactly requestCode and bindingHash, matched against the pending request
            // code and the context's reservation hash.
            if (Utils.equal(map != null ? map.keySet() : null,
                    Preconditions.setOf(new String[] {"requestCode", "bindingHash"}))) {
              Integer requestCode = (Integer) call.argument("requestCode");
              if (requestCode != null
                      && requestCode.intValue() == flight.requestCode
                      && Utils.equal(call.argument("bindingHash"), pending.hash("reservation"))) {
                ReplyResult reply = (ReplyResult) result;
                if (!flight.claim(new ReturnCallback(session, flight, reply, 2))) {
                  reply.error("unavailable", "Original Spotlight return already claimed", null);
                }
                return;
              }
            }
          }
          result.error("unavailable", "Original Spotlight resource unavailable", null);
        } else if (!Utils.equal(type, "pick")) {
          result.notImplemented();
        } else {
          ArtifactContext pending = null;
          try {
            // A parse failure leaves pending null, which is reported as unavailable below.
            pending = ExportSession.parse(args);
          } catch (Exception ignored) {
            // Malformed arguments leave the source unset.
          }
          // A pick starts only while the session is open, no other pick is pending and the flag
          // reads true.
          if (!session.closed && pending != null && session.dispatcher == null
                  && (Boolean) session.flag.get()) {
            HostWrapper holder = new HostWrapper(0);
            ReplyResult reply = (ReplyResult) result;
            Selection request =
                    session.registry.request(
                            1,
                            false,
                            false,
                            new PickerResultCallback(holder, session, reply, pending));
            if (request == null) {
              reply.error("unavailable", "Original Spotlight picker busy", null);
            } else {
              PendingRequests flight =
                      new PendingRequests(
                              request.requestCode, pending.nonce, pending.sourceHash);
              // The session records the new pending request and context and clears any earlier
              // result before the source task is queued.
              session.dispatcher = (PendingRequests) (holder.value = flight);
              session.request = pending;
              session.result = null;
              session.launched = true;
              ExportController exportController = session.exportController;
              SessionDispatch spotlightSource = new SessionDispatch(pending, 4, request);
              PickerResultCallback listener =
                      new PickerResultCallback(session, request, flight, pending);
              ExportController.executor.execute(
                      new SourceTask(exportController, pending, spotlightSource, false, listener));
            }
          } else {
            result.error("unavailable", "Original Spotlight source unavailable", null);
          }
        }
        break;
      }
    }
  }
}
