/*
 * Bundles several roles in one class: ExoPlayer extractor creation, cache-key building, a DRM
 * keys-removed notification, a device-type lookup from a Context and a JSON reader. Each shared
 * static instance carries a fixed kind, but only the no-argument createExtractors and readJson
 * switch on it. Callers pass whichever instance fits wherever one of the implemented interfaces is
 * expected.
 */
package app.media.ext;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.JsonReader;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.extractor.ts.Ac4Extractor;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.util.Consumer;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import cache.CacheKeys;

import report.KotlinIntrinsics;

import session.model.ColorHelper;
import session.model.Report;

import encoding.DataEncoder;

import component.ComponentInfo;

import extractor.ExtractorsFactoryCompat;

public final class DeviceExtractorFactory implements Consumer,
        ExtractorsFactory, CacheKeyFactory, ComponentInfo.ValueExtractor, KotlinIntrinsics.ValueReader {

    /**
     * Set at construction and never changed; it selects the branch in createExtractors() and
     * readJson(). The static instances below use the values 0 to 7.
     */
    public final int kind;

    @SuppressWarnings("unchecked")
    public DeviceExtractorFactory(int kind) {
        this.kind = kind;
    }

    public static final DeviceExtractorFactory KIND_AC4 = new DeviceExtractorFactory(0);

    public static final DeviceExtractorFactory KIND_FLV = new DeviceExtractorFactory(1);

    public static final DeviceExtractorFactory KIND_FMP4 = new DeviceExtractorFactory(2);

    public static final DeviceExtractorFactory KIND_D = new DeviceExtractorFactory(3);

    public static final DeviceExtractorFactory KIND_E = new DeviceExtractorFactory(4);

    public static final DeviceExtractorFactory KIND_F = new DeviceExtractorFactory(5);

    public static final DeviceExtractorFactory KIND_H = new DeviceExtractorFactory(6);

    public static final DeviceExtractorFactory KIND_G = new DeviceExtractorFactory(7);

    /**
     * Every kind takes the same path: the URI and response headers go to ExtractorsFactoryCompat
     * together with this factory, so the case labels do not change the outcome.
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
     * Kind 1 yields the FLV extractor set and kind 2 the fragmented MP4 set. Every other kind,
     * including 0 and 3 to 7, falls to the AC-4 set.
     */
    @Override
    public Extractor[] createExtractors() {
        Extractor[] localResult;
        switch (kind) {
            case 1:
                localResult = FlvExtractor.OooO00o();
                break;
            case 2:
                localResult = FragmentedMp4Extractor.OooO00o();
                break;
            default:
                localResult = Ac4Extractor.OooO00o();
                break;
        }
        return localResult;
    }

    @Override
    public String buildCacheKey(DataSpec dataSpec) {
        return CacheKeys.buildKey(dataSpec);
    }

    /**
     * Checks system features in a fixed order and returns the first match, so a device declaring
     * both television and watch reports "tv". The automotive check runs only on API 23 (M) or
     * newer, and the embedded check only on API 26 (O) or newer. On API 22, a device with only the
     * automotive feature therefore gets "", which means no listed feature matched.
     */
    @Override
    @SuppressWarnings("NewApi")
    public String extract(Object context) {
        Context x= (Context) context;
        return x.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEVISION)
                        ? "tv" : (x.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WATCH) ?
                        "watch" : (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && x
                        .getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE) ?
                        "auto" : (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        && x.getPackageManager().hasSystemFeature(
                        PackageManager.FEATURE_EMBEDDED) ? "embedded" : "")));
    }

    /**
     * Ignores kind. The value must be a DRM EventDispatcher or the cast throws ClassCastException;
     * the dispatcher is told the keys were removed.
     */
    @Override
    public void accept(Object value) {
        ((DrmSessionEventListener.EventDispatcher) value).drmKeysRemoved();
    }

    @Override
    public Object readJson(JsonReader jsonReader) throws IOException {
        Object localResult;
        switch (kind) {
            // Every kind except 6 reads one JSON object into a ColorHelper. Unknown keys are
            // skipped, so extra fields do not stop parsing. A repeated key overwrites the earlier
            // value, because each case assigns a builder field.
            default:
                DataEncoder task = KotlinIntrinsics.ENCODER;
                ColorHelper.Builder builder = new ColorHelper.Builder();
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String cookie = jsonReader.nextName();
                    switch (cookie) {
                        case "size":
                            builder.size=jsonReader.nextLong();
                            break;
                        case "name":
                            String tag = jsonReader.nextString();
                            Objects.requireNonNull(tag, "Null name");
                            builder.name=tag;
                            break;
                        case "baseAddress":
                            builder.baseAddress=jsonReader.nextLong();
                            break;
                        case "uuid":
                            // The uuid arrives as Base64 text. The decoded bytes are turned back
                            // into a String using Report.CHARSET.
                            String id = new String(Base64.decode(jsonReader.nextString(), 2),
                                    Report.CHARSET);
                            builder.uuid=id;
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                localResult = builder.build();
                break;
            // Kind 6 hands the whole value to KotlinIntrinsics.parseEntry instead of the inline
            // loop.
            case 6:
                localResult = KotlinIntrinsics.parseEntry(jsonReader);
                break;
        }
        return localResult;
    }
}
