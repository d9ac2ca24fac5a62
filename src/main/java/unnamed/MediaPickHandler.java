/*
 * Turns the result of a media pick into records written to the result channel's sink and, on
 * success, a manifest map that is returned. The session properties are written first; a cancelled
 * pick then returns null, and only RESULT_OK with one content URI that agrees with the intent's
 * clip data goes further. That path reads the provider's display name and MIME type, merges them
 * into session.properties as UTF-16 code-unit lists, writes them, streams the content through
 * MediaHasher, and writes and returns a manifest of size, SHA-256, MIME type, name and per-chunk
 * hashes. Every other path ends in Failures.fail or Problems.error.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import java.io.InputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public final class MediaPickHandler implements Transform {
      public final ExportSession session;
      public final int resultCode;
      public final Uri uri;
      /**
       * Must be non-null whenever uri is a content URI, since getClipData is called on it.
       */
      public final Intent data;
      public final ArtifactContext artifact;

      public MediaPickHandler(
         ExportSession session,
         int resultCode,
         Uri uri,
         Intent data,
         ArtifactContext artifact
      ) {
         this.session = session;
         this.resultCode = resultCode;
         this.uri = uri;
         this.data = data;
         this.artifact = artifact;
      }

      @Override
      public final Object apply(Object input) {
         try {
            ArtifactContext artifact = this.artifact;
            // Any input other than a ResultChannel throws ClassCastException, which the outer
            // catch rethrows.
            ResultChannel channel = (ResultChannel) input;
            ExportSession session = this.session;
            Map properties = session.properties;
            Context context = session.activity;
            // Record the session properties before the result is handled.
            String json = new JSONObject(Objects.requireNonNull(properties)).toString();
            byte[] bytes = json.getBytes(Encodings.CHARSET);
            MessageSink sink = channel.sink;
            // The key is hashed with the sink's own context, not with this.artifact.
            sink.write(((ArtifactContext) sink.context).hash("first_return"), bytes);
            int resultCode = this.resultCode;
            // A cancelled pick returns null quietly. Only RESULT_OK continues, and any other code
            // reaches the failure at the end.
            if (resultCode == Activity.RESULT_CANCELED) {
               return null;
            }
            if (resultCode == Activity.RESULT_OK) {
               Uri uri = this.uri;
               Intent data = this.data;
               // Only a single content URI is accepted.
               boolean singleContent;
               // A missing clip counts as one item; a clip of 3 items fails at the end of this
               // branch.
               if (uri != null && Utils.equal(uri.getScheme(), "content")) {
                  ClipData clipData = data.getClipData();
                  if ((clipData != null ? clipData.getItemCount() : 1) <= 1) {
                     singleContent = true;
                  } else {
                     singleContent = false;
                  }
               } else {
                  singleContent = false;
               }

               if (singleContent) {
                  boolean matchesClip;
                  // No clip data means the URI alone is used; a clip of exactly one item must
                  // carry the same URI, and an empty clip, which passed the size check above,
                  // fails here.
                  if (data.getClipData() != null) {
                     ClipData clipData = data.getClipData();
                     if (clipData.getItemCount() == 1) {
                        matchesClip = Utils.equal(clipData.getItemAt(0).getUri(), uri);
                     } else {
                        matchesClip = false;
                     }
                  } else {
                     matchesClip = true;
                  }

                  if (matchesClip) {
                     // A null cursor or one with no rows leaves displayName null.
                     Cursor cursor = context.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
                     String displayName;
                     if (cursor != null) {
                        try {
                           if (cursor.moveToFirst()) {
                              displayName = cursor.getString(0);
                           } else {
                              displayName = null;
                           }
                        } catch (Throwable e) {
                           // Utils.closeFinally closes the cursor before the error is rethrown;
                           // the normal path closes it below.
                           Utils.closeFinally(cursor, e);
                           throw e;
                        }
                        cursor.close();
                     } else {
                        displayName = null;
                     }

                     String type = context.getContentResolver().getType(uri);
                     // Each char becomes its Integer code unit, so "ab" becomes [97, 98]; a
                     // missing name gives an empty list.
                     String name = displayName == null ? "" : displayName;
                     ArrayList nameChars = new ArrayList<>(name.length());
                     for (int index = 0; index < name.length(); index++) {
                        nameChars.add(Integer.valueOf(name.charAt(index)));
                     }
                     JsonEntry nameEntry = new JsonEntry("nameUtf16", nameChars);
                     String mime = type == null ? "" : type;
                     ArrayList mimeChars = new ArrayList<>(mime.length());
                     for (int index = 0; index < mime.length(); index++) {
                        mimeChars.add(Integer.valueOf(mime.charAt(index)));
                     }
                     Map addition = MapUtils.mapOf(nameEntry, new JsonEntry("providerMimeUtf16", mimeChars));
                     Map current = session.properties;
                     // getClass throws NullPointerException if properties is null.
                     current.getClass();
                     // Copying into a LinkedHashMap leaves the old map unchanged, keeps its order,
                     // and lets the two new keys replace any existing ones.
                     AbstractMap merged = new LinkedHashMap<>(current);
                     merged.putAll(addition);
                     session.properties = merged;
                     // Only the two added entries are written, not the merged map.
                     String additionJson = new JSONObject(addition).toString();
                     byte[] additionBytes = additionJson.getBytes(Encodings.CHARSET);
                     sink.write(((ArtifactContext) sink.context).hash("invocation"), additionBytes);
                     // Limits apply to raw lengths, with null counted as 0: up to 4096 chars of
                     // name and 256 of MIME type.
                     if ((displayName != null ? displayName.length() : 0) <= 4096
                           && (type != null ? type.length() : 0) <= 256) {
                        // A null stream skips hashing and fails through Problems.error with no
                        // completed record.
                        InputStream stream = context.getContentResolver().openInputStream(uri);
                        if (stream != null) {
                           MediaInfo info;
                           try {
                              // The stream is closed via Utils.closeFinally on failure and
                              // directly after success.
                              info = MediaHasher.hash(artifact, stream, new ReadCallback(0, channel));
                           } catch (Throwable e) {
                              Utils.closeFinally(stream, e);
                              throw e;
                           }
                           stream.close();
                           JsonEntry versionEntry = new JsonEntry("version", Integer.valueOf(1));
                           JsonEntry bindingEntry = new JsonEntry("bindingHash", artifact.hash("reservation"));
                           JsonEntry kindEntry = new JsonEntry("kind", artifact.kind);
                           JsonEntry bytesEntry = new JsonEntry("bytes", info.byteCount);
                           JsonEntry shaEntry = new JsonEntry("sha256", info.sha256);
                           JsonEntry mimeEntry = new JsonEntry("mime", info.mime);
                           // Rebuilds the same code-unit lists as above, again treating null as
                           // empty.
                           if (displayName == null) {
                              displayName = "";
                           }
                           ArrayList finalNameChars = new ArrayList<>(displayName.length());
                           for (int index = 0; index < displayName.length(); index++) {
                              finalNameChars.add(Integer.valueOf(displayName.charAt(index)));
                           }
                           JsonEntry finalNameEntry = new JsonEntry("nameUtf16", finalNameChars);
                           if (type == null) {
                              type = "";
                           }
                           ArrayList finalMimeChars = new ArrayList<>(type.length());
                           for (int index = 0; index < type.length(); index++) {
                              finalMimeChars.add(Integer.valueOf(type.charAt(index)));
                           }
                           JsonEntry finalMimeEntry = new JsonEntry("providerMimeUtf16", finalMimeChars);
                           Iterable chunks = info.chunks;
                           // Each ChunkInfo becomes a four-entry map, added in the iterator's
                           // order.
                           ArrayList chunkList = new ArrayList<>(CollectionUtils.sizeOf(chunks));
                           Iterator iterator = chunks.iterator();
                           while (iterator.hasNext()) {
                              JsonEntry[] chunkEntries = new JsonEntry[4];
                              ChunkInfo chunk = (ChunkInfo) iterator.next();
                              chunkEntries[0] = new JsonEntry("index", chunk.index);
                              chunkEntries[1] = new JsonEntry("key", chunk.key);
                              chunkEntries[2] = new JsonEntry("bytes", chunk.byteCount);
                              chunkEntries[3] = new JsonEntry("sha256", chunk.sha256);
                              chunkList.add(MapUtils.mapOf(chunkEntries));
                           }
                           JsonEntry[] entries = new JsonEntry[9];
                           entries[0] = versionEntry;
                           entries[1] = bindingEntry;
                           // Built between other entries but placed last, at index 8.
                           JsonEntry chunksEntry = new JsonEntry("chunks", chunkList);
                           entries[2] = kindEntry;
                           entries[3] = bytesEntry;
                           entries[4] = shaEntry;
                           entries[5] = mimeEntry;
                           entries[6] = finalNameEntry;
                           entries[7] = finalMimeEntry;
                           entries[8] = chunksEntry;
                           Map result = MapUtils.mapOf(entries);
                           String resultJson = new JSONObject(result).toString();
                           byte[] resultBytes = resultJson.getBytes(Encodings.CHARSET);
                           // The same map that is written under "completed" is returned to the
                           // caller.
                           sink.write(((ArtifactContext) sink.context).hash("completed"), resultBytes);
                           return result;
                        }
                        // openInputStream returned null, so the pick fails with no hash or
                        // completed record.
                        Problems.error("Original selected media unavailable");
                        return null;
                     }
                     // Reached when the name or MIME type is over its limit.
                     Failures.fail("Failed requirement.");
                     return null;
                  }
                  // Reached when clip data disagrees with the URI.
                  Failures.fail("Failed requirement.");
                  return null;
               }
               // Reached for a null or non-content URI, or a clip with more than one item.
               Failures.fail("Failed requirement.");
               return null;
            }
            // Reached for any result code other than RESULT_OK or RESULT_CANCELED.
            Failures.fail("Failed requirement.");
            return null;
         } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, including checked exceptions from closing
            // streams or building JSON.
            throw sneakyThrow(thrown);
         }
      }

      private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
         // The unchecked cast lets a checked throwable leave apply without being declared or
         // wrapped.
         throw (T) thrown;
      }
   }
