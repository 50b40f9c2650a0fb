/*
 * One class implements six callback interfaces, so shared instances can serve as a JSON parser, a
 * target SDK version source, a Consumer that calls drmKeysRestored, an ExtractorsFactory, an
 * Id3Decoder frame predicate and a ListenerSet iteration-finished callback. Only the no-argument
 * createExtractors reads kind to pick a path: kind 3 takes the Ogg path and every other kind the
 * Ts path. All other methods ignore kind, so every instance behaves the same in those roles.
 */
package analytics.events;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.util.JsonReader;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.util.MutableFlags;

import java.io.IOException;
import java.util.Map;

import extractors.ExtractorsFactoryDefaults;

import json.JsonValues;

import platform.VersionComponents;

public final class MultiPurposeFactory implements
        ListenerSet.IterationFinishedEvent,
        Consumer,
        Id3Decoder.FramePredicate,
        ExtractorsFactory,
        VersionComponents.VersionSource,
        JsonValues.Parser {

    /**
     * Only the no-argument createExtractors branches on this; its two-argument overload switches
     * on it too but makes the same call either way.
     */
    public final int kind;

    /**
     * Instances for kinds 0 to 6; kind is final and the only field, so these shared objects carry
     * no mutable state.
     */
    public static final MultiPurposeFactory kindZero = new MultiPurposeFactory(0);
    public static final MultiPurposeFactory kindOne = new MultiPurposeFactory(1);
    public static final MultiPurposeFactory kindTwo = new MultiPurposeFactory(2);
    public static final MultiPurposeFactory kindThree = new MultiPurposeFactory(3);
    public static final MultiPurposeFactory kindFour = new MultiPurposeFactory(4);
    public static final MultiPurposeFactory kindFive = new MultiPurposeFactory(5);
    public static final MultiPurposeFactory kindSix = new MultiPurposeFactory(6);

    public MultiPurposeFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object readJson(JsonReader jsonReader) throws IOException {
        // The whole read is left to JsonValues.parse, and any IOException from the reader
        // propagates to the caller.
        return JsonValues.parse(jsonReader);
    }

    @Override
    public final String getTargetSdkVersion(Object value) {

        // Casts the argument to Context, so a value of another type throws ClassCastException.
        ApplicationInfo applicationInfo = ((Context) value).getApplicationInfo();
        // A null ApplicationInfo gives an empty string; otherwise the int is turned to text, e.g.
        // targetSdkVersion 33 becomes "33".
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    /**
     * The value must be a DrmSessionEventListener.EventDispatcher; each accept calls
     * drmKeysRestored once.
     */
    @Override
    public final void accept(Object value) {
        ((DrmSessionEventListener.EventDispatcher) value).drmKeysRestored();
    }

    @Override
    public final Extractor[] createExtractors() {
        // Kind 3 returns OggExtractor.OooO00o(); kinds 0 to 2, 4 to 6 and any other value return
        // TsExtractor.OooO00o().
        switch (kind) {
            case 3:
                return OggExtractor.OooO00o();
            default:
                return TsExtractor.OooO00o();
        }
    }

    @Override
    public final Extractor[] createExtractors(Uri uri, Map map) {
        // Both branches make the same call with this factory, uri and map, so kind does not change
        // which method runs here.
        switch (kind) {
            case 3:
                return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
            default:
                return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
        }
    }

    @Override
    public final boolean evaluate(int first, int second, int third, int fourth, int fifth) {
        // The five ints go to Mp3Extractor.OooO0O0 in the same order and its boolean is returned
        // as is.
        return Mp3Extractor.OooO0O0(first, second, third, fourth, fifth);
    }

    @Override
    public final void invoke(Object analyticsListener, MutableFlags mutableFlags) {
        // The MutableFlags argument is cast to AnalyticsListener.Events, so any other MutableFlags
        // subtype throws ClassCastException.
        AnalyticsCollector.OooOO0O((AnalyticsListener) analyticsListener, (AnalyticsListener.Events) mutableFlags);
    }
}
