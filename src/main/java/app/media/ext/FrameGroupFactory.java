/*
 * One class serves as ExoPlayer extractor factory, DRM event consumer, string filter,
 * report-to-bytes transformer, Context value extractor and JSON reader for thread entries. The
 * kind field changes only which extractor set createExtractors() returns and which DRM event
 * accept() sends; the other methods ignore it. readJson relies on MediaTypeFactory.KIND_FRAME_LIST
 * for the frames array.
 */
package app.media.ext;

import android.content.Context;
import android.net.Uri;
import android.util.JsonReader;

import com.google.android.datatransport.Transformer;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;
import com.google.android.exoplayer2.extractor.ts.Ac3Extractor;
import com.google.android.exoplayer2.extractor.wav.WavExtractor;
import com.google.android.exoplayer2.util.Consumer;
import com.google.firebase.FirebaseCommonRegistrar;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Objects;

import check.StringChecks;

import filter.Condition;

import report.KotlinIntrinsics;

import session.model.Report;
import session.model.ThreadEntry;

import serialization.ReportSerialization;

import encoding.DataEncoder;

import component.ComponentInfo;

import extractor.ExtractorsFactoryCompat;

public final class FrameGroupFactory implements Consumer,
        ExtractorsFactory, Condition, ComponentInfo.ValueExtractor, KotlinIntrinsics.ValueReader, Transformer {

    /**
     * Fixed per instance; the static instances use the values 0 to 8.
     */
    public final int kind;

    @SuppressWarnings("unchecked")
    public FrameGroupFactory(int kind) {
        this.kind = kind;
    }

    public static final FrameGroupFactory KIND_FLAC = new FrameGroupFactory(0);

    public static final FrameGroupFactory KIND_AC3 = new FrameGroupFactory(1);

    public static final FrameGroupFactory KIND_WAV = new FrameGroupFactory(2);

    public static final FrameGroupFactory KIND_E = new FrameGroupFactory(3);

    public static final FrameGroupFactory KIND_G = new FrameGroupFactory(4);

    public static final FrameGroupFactory KIND_F = new FrameGroupFactory(5);

    public static final FrameGroupFactory KIND_H = new FrameGroupFactory(6);

    public static final FrameGroupFactory KIND_DRM_START = new FrameGroupFactory(7);

    public static final FrameGroupFactory KIND_DRM_END = new FrameGroupFactory(8);

    /**
     * All kinds delegate the same way to ExtractorsFactoryCompat, passing this factory along with
     * the URI and headers.
     */
    @Override
    public Extractor[] createExtractors(Uri sourceUri, Map responseHeaders) {
        Extractor[] localResult;
        switch (kind) {
            case 0:
            case 1:
            case 2:
            default:
                localResult = ExtractorsFactoryCompat.createExtractors(this, sourceUri, responseHeaders);
                break;
        }
        return localResult;
    }

    /**
     * Kind 2 returns the FLAC set and kind 3 the AC-3 set. Every other kind, 0, 1 and 4 to 8
     * included, returns the WAV set.
     */
    @Override
    public Extractor[] createExtractors() {
        switch (kind) {
            case 2:
                return FlacExtractor.OooO00o();
            case 3:
                return Ac3Extractor.OooO00o();
            default:
                return WavExtractor.OooO00o();
        }
    }

    /**
     * Kind 0 reports a DRM session acquired; any other kind reports it released.
     */
    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0:
                ((DrmSessionEventListener.EventDispatcher)value).drmSessionAcquired();break;
            default:
                ((DrmSessionEventListener.EventDispatcher)value).drmSessionReleased();break;
        }
    }

    /**
     * Casts to String, so a non-String input throws ClassCastException. The decision itself
     * belongs to StringChecks.isAccepted.
     */
    @Override
    public boolean apply(Object x) {
        return StringChecks.isAccepted((String) x);
    }

    /**
     * Serializes the Report to JSON text and returns its UTF-8 bytes as a byte[] typed as Object.
     */
    @Override
    public Object apply_2(Object input) {
        return ReportSerialization.JSON_ENCODER.encode((Report) input).getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public String extract(Object x) {
        return  FirebaseCommonRegistrar.OooO00o((Context) x);
    }

    /**
     * Ignores kind. Reads one JSON object and skips unknown keys; a repeated key overwrites the
     * earlier value.
     */
    @Override
    public Object readJson(JsonReader jsonReader) throws IOException {
        DataEncoder encoder = KotlinIntrinsics.ENCODER;
        ThreadEntry.Builder builder = new ThreadEntry.Builder();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String tag = jsonReader.nextName();
            switch (tag) {
                case "name":
                    String payload = jsonReader.nextString();
                    Objects.requireNonNull(payload, "Null name");
                    builder.name=payload;
                    break;
                case "importance":
                    builder.importance=jsonReader.nextInt();
                    break;
                // The frames array is parsed with MediaTypeFactory.KIND_FRAME_LIST as the element
                // reader. For that kind (9), MediaTypeFactory.readJson falls to
                // KotlinIntrinsics.parseObject.
                case "frames":
                    builder.frames= KotlinIntrinsics.parseArray(jsonReader,
                            MediaTypeFactory.KIND_FRAME_LIST);
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        return builder.build();
    }
}
