/*
 * Release guard. Its Once variant throws IllegalStateException from release when the volatile
 * released flag is already true.
 */
package app.pool;

public abstract class Releasable {
    public static final class Once extends Releasable {
        public volatile boolean released;

        public final void release() {
            //noinspection PointlessBooleanExpression
            if (this.released == true) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
