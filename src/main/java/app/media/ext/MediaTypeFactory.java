/*
 * Another kind-switched multi-role class. It supplies ExoPlayer extractor sets, an ID3 frame
 * predicate, an installer-based value for a Context, a DRM keys-loaded consumer, an empty setup
 * hook and JSON readers. Only the two createExtractors methods and readJson depend on kind.
 * KIND_FRAME_LIST (kind 9) is the reader FrameGroupFactory passes for a frames array, and it takes
 * the generic parseObject branch.
 */
package app.media.ext;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.util.JsonReader;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.util.Consumer;
import com.google.firebase.FirebaseCommonRegistrar;

import java.io.IOException;
import java.util.Map;

import report.KotlinIntrinsics;

import provider.BaseActivity;
import provider.EventBusHolder;

import encoding.DataEncoder;

import component.ComponentInfo;

import extractor.ExtractorsFactoryCompat;

import session.model.FileEntry;

@SuppressWarnings("rawtypes")
public final class MediaTypeFactory implements Consumer,
        ExtractorsFactory, Id3Decoder.FramePredicate, ComponentInfo.ValueExtractor,
        BaseActivity.SetupListener, KotlinIntrinsics.ValueReader {

    /**
     * Fixed per instance; the static instances use the values 0 to 9.
     */
    public final int kind;

    @SuppressWarnings("unchecked")
    public MediaTypeFactory(int kind) {
        this.kind = kind;
    }

    public static final MediaTypeFactory KIND_CONFIG = new MediaTypeFactory(0);

    public static final MediaTypeFactory KIND_EXTRACTOR_A = new MediaTypeFactory(1);

    public static final MediaTypeFactory KIND_EXTRACTOR_B = new MediaTypeFactory(2);

    public static final MediaTypeFactory KIND_EXTRACTOR_C = new MediaTypeFactory(3);

    public static final MediaTypeFactory KIND_EXTRACTOR_D = new MediaTypeFactory(4);

    public static final MediaTypeFactory KIND_EXTRACTOR_E = new MediaTypeFactory(5);

    public static final MediaTypeFactory KIND_EXTRACTOR_F = new MediaTypeFactory(6);

    public static final MediaTypeFactory KIND_EXTRACTOR_G = new MediaTypeFactory(7);

    public static final MediaTypeFactory KIND_EXTRACTOR_H = new MediaTypeFactory(8);

    public static final MediaTypeFactory KIND_FRAME_LIST = new MediaTypeFactory(9);

    /**
     * Every case makes the identical call, so the result does not depend on kind. Each branch
     * repeats the delegation to ExtractorsFactoryCompat with this factory.
     */
    @Override
    public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
        switch (kind) {
            case 0:
                return ExtractorsFactoryCompat.createExtractors(this, uri, responseHeaders);
            case 1:
                return ExtractorsFactoryCompat.createExtractors(this, uri, responseHeaders);
            case 2:
                return ExtractorsFactoryCompat.createExtractors(this, uri, responseHeaders);
            case 3:
                return ExtractorsFactoryCompat.createExtractors(this, uri, responseHeaders);
            case 4:
                return ExtractorsFactoryCompat.createExtractors(this, uri, responseHeaders);
            default:
                return ExtractorsFactoryCompat.createExtractors(this, uri, responseHeaders);
        }
    }

    @Override
    public Extractor[] createExtractors() {
        // Kinds 1 to 3 pick a specific extractor set; every other kind falls back to ADTS.
        switch (kind) {
            case 1:
                return ExtractorsFactoryCompat.defaultExtractors();
            case 2:
                return MatroskaExtractor.OooO00o();
            case 3:
                return Mp4Extractor.OooO0O0();
            default:
                return AdtsExtractor.OooO00o();
        }
    }

    /**
     * Forwards all five ID3 header values unchanged to a static Id3Decoder method and returns its
     * answer as the predicate result.
     */
    @Override
    public boolean evaluate( int i, int i1, int payloadLength, int frameId, int id3Size) {
        return Id3Decoder.OooO00o(i, i1, payloadLength, frameId, id3Size);
    }

    /**
     * Empty body: registering this object as a SetupListener has no effect on the EventBusHolder.
     */
    @Override
    public void onSetup(EventBusHolder provider) {
    }

    /**
     * Looks up which package installed this app. PackageManager returns null when no installer is
     * recorded, and then "" is returned without calling FirebaseCommonRegistrar. Any non-null name
     * is passed to FirebaseCommonRegistrar.OooO0O0 and its result is returned.
     */
    @Override
    public String extract(Object context) {
        Context context_ = (Context) context;
        String installerPackageName = context_.getPackageManager().getInstallerPackageName(context_.getPackageName());
        return installerPackageName != null ? FirebaseCommonRegistrar.OooO0O0(installerPackageName) : "";
    }

    /**
     * Ignores kind: every instance casts the value to a DRM EventDispatcher and tells it the keys
     * were loaded.
     */
    @Override
    public void accept(Object value) {
        ((DrmSessionEventListener.EventDispatcher) value).drmKeysLoaded();
    }

    @Override
    public Object readJson(JsonReader reader) throws IOException {
        Object object;
        // Kind 8 parses a FileEntry inline; every other kind, including 9, defers to
        // KotlinIntrinsics.parseObject.
        switch (kind){
            case 8:{
                DataEncoder encoder = KotlinIntrinsics.ENCODER;
                FileEntry.Builder builder = new FileEntry.Builder();
                reader.beginObject();
                while (reader.hasNext()) {
                    String next = reader.nextName();
                    switch (next) {
                        case "filename":
                            builder.setFilename(reader.nextString());
                            break;
                        // contents holds Base64 text, and the decoded bytes, not the text, go into
                        // the builder. Unknown keys are skipped, and a repeated key replaces the
                        // earlier value.
                        case "contents":
                            builder.setContents(Base64.decode(reader.nextString(), 2));
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();
                object = builder.build();
            }break;
            default:{
                object = KotlinIntrinsics.parseObject(reader);
            }break;
        }
        return object;
    }
}
