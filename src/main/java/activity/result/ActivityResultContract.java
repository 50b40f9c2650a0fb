package activity.result;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

/**
 * An {@code ActivityResultContract} describes how to build the intent of an
 * activity-for-result call and how to turn its result into an output.
 *
 * @param <I> type of the input required to execute this contract.
 * @param <O> result type produced by this contract.
 */
public abstract class ActivityResultContract<I, O> {

    /**
     * Subclasses should construct an intent from the input passed this contract.
     *
     * @param input value passed to this contract to create the intent.
     * @return the intent to launch.
     */
    public abstract Intent createIntent(@SuppressLint("UnknownNullness") Object input);

    /**
     * Optional method that allows short-circuiting the launching of an activity
     * for result if a synchronous result is available for this input.
     *
     * @param context Context that can be used by the contract implementation for
     *                checks such as determining if a permission is already granted.
     * @param input   value passed to this contract.
     * @return null if a synchronous result is not available. Otherwise returns
     * a {@link SynchronousResult} instance holding the result.
     */
    public SynchronousResult<O> getSynchronousResult(
            Context context,
            @SuppressLint("UnknownNullness") I input) {
        // The base contract never has a synchronous result, so the caller always falls through to
        // launching the activity. Subclasses override this to skip the launch when the answer is
        // already known.
        return null;
    }

    /**
     * Convert result obtained from an activity (represented by {@code resultcode}
     * and {@code intent}) to an output of type O.
     *
     * @param resultcode {@code resultCode} representing the result obtained from
     *                   an activity
     * @param intent     {@code intent} representing the result returned by the activity.
     * @return parsed output corresponding to the result.
     */
    @SuppressLint("UnknownNullness")
    public abstract O parseResult(int resultcode, Intent intent);

    /**
     * The synchronous result type returned from {@link #getSynchronousResult(Context, Object)}.
     */
    public static final class SynchronousResult<T> {

        /**
         * May itself be null. The holder separates a null result value from the null return that
         * means there is no synchronous result.
         */
        @SuppressLint("UnknownNullness")
        public final T mValue;

        /**
         * Constructs a {@link SynchronousResult} instance with the synchronous result.
         *
         * @param value The synchronous result value
         */
        public SynchronousResult(@SuppressLint("UnknownNullness") T value) {
            mValue = value;
        }

    }

}
